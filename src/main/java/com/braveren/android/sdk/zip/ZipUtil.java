/*
 * Round-trips text through a zip archive holding one entry named 0, carried as Base64 without line
 * breaks. Encode zips and then Base64-encodes, while decode Base64-decodes and then unzips. Both
 * sides turn text into bytes with the platform default charset, so the two calls agree only where
 * that charset is the same.
 */
package com.braveren.android.sdk.zip;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Packs a string into a one-entry zip archive and carries it as Base64 text; decode reverses
 * encode. Null stays null.
 */
public class ZipUtil
{

    public static final String encode(String s)
    {
        // zip returns null for null input or a write failure, and that null is returned.
        byte[] data = zip(s);
        return data == null ? null : Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /**
     * Reads the first entry of the archive in 1024-byte chunks until read returns -1, then turns
     * the collected bytes back into text with the default charset. Null input gives null.
     */
    static final String unzip(byte[] data)
    {
        String result = null;
        if(data != null)
        {
            ByteArrayInputStream input = null;
            ByteArrayOutputStream output = null;
            ZipInputStream zipInput = null;
            try
            {
                output = new ByteArrayOutputStream();
                input = new ByteArrayInputStream(data);
                zipInput = new ZipInputStream(input);
                // The entry is not checked by name, so whatever entry comes first is read.
                zipInput.getNextEntry();
                byte[] buffer = new byte[1024];
                do
                {
                    int count = zipInput.read(buffer);
                    if(count == -1)
                        break;
                    output.write(buffer, 0, count);
                } while(true);
                result = output.toString();
            }
            // a read failure leaves the result null
            catch(IOException e) { }
            finally
            {
                if(zipInput != null)
                    try
                    {
                        zipInput.close();
                    }
                    catch(IOException e) { }
                if(input != null)
                    try
                    {
                        input.close();
                    }
                    catch(IOException e) { }
                if(output != null)
                    try
                    {
                        output.close();
                    }
                    catch(IOException e) { }
            }
        }
        return result;
    }

    public static final String decode(String s)
    {
        // Base64.NO_WRAP here matches the flag used in encode. A null string skips decoding and
        // returns null.
        return s == null ? null : unzip(Base64.decode(s, Base64.NO_WRAP));
    }

    static final byte[] zip(String s)
    {
        byte[] result = null;
        if(s != null)
        {
            ZipOutputStream zipOutput = null;
            ByteArrayOutputStream output = null;
            try
            {
                output = new ByteArrayOutputStream();
                zipOutput = new ZipOutputStream(output);
                zipOutput.putNextEntry(new ZipEntry("0"));
                // s.getBytes uses the default charset, the same one that output.toString relies on
                // in unzip.
                zipOutput.write(s.getBytes());
                zipOutput.closeEntry();
                // The bytes are copied after closeEntry but before close, so they hold the entry
                // without the archive's central directory. ZipInputStream reads entries in
                // sequence and does not need that directory.
                result = output.toByteArray();
            }
            // a write failure leaves the result null
            catch(IOException e) { }
            finally
            {
                // Each stream is closed in its own try, so one failing close does not stop the
                // next.
                if(zipOutput != null)
                    try
                    {
                        zipOutput.close();
                    }
                    catch(IOException e) { }
                if(output != null)
                    try
                    {
                        output.close();
                    }
                    catch(IOException e) { }
            }
        }
        return result;
    }
}
