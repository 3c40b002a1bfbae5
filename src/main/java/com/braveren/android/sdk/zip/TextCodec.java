package com.braveren.android.sdk.zip;

import android.util.Base64;

/**
 * Carries ZipUtil's archive bytes as plain text (Base64); null passes through as null.
 */
class TextCodec
{
    static String encode(byte[] data)
    {
        return data == null ? null : Base64.encodeToString(data, Base64.NO_WRAP);
    }

    static byte[] decode(String text)
    {
        return text == null ? null : Base64.decode(text, Base64.NO_WRAP);
    }
}
