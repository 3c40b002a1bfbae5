/*
 * Checks that ZipUtil.encode changes a mixed Chinese and ASCII string and that decode restores it
 * exactly, and that null passes through both methods as null.
 */
package com.braveren.android.sdk.zip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class ZipUtilTest {

    @Test
    public void decodeGivesBackWhatEncodeTook() {
        String s = "充值金额 100元, order=42&name=张三";
        String packed = ZipUtil.encode(s);
        assertNotEquals(s, packed);
        assertEquals(s, ZipUtil.decode(packed));
    }

    @Test
    public void nullStaysNull() {
        assertNull(ZipUtil.encode(null));
        assertNull(ZipUtil.decode(null));
    }
}
