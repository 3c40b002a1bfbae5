package com.welvilio.common.http;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import com.braveren.android.sdk.util.HttpRequester;

/** A plain GET on the caller's thread; the sdk.server setting applies (HttpRequester.serverUrl). */
public class DirectHttpUtil
{
    /** The body of the answer, or null when the request fails. */
    public static String getResponse(String url)
    {
        // Every failure gives null: a non-200 status, a timeout and a bad URL alike. A caller
        // cannot tell them apart.
        try
        {
            HttpURLConnection conn = (HttpURLConnection) new URL(HttpRequester.serverUrl(url)).openConnection();
            // The calling thread can block for up to ten seconds to connect and another ten to
            // read.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
            {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1;)
            {
                body.write(buffer, 0, n);
            }
            in.close();
            return body.toString("UTF-8");
        }
        catch (Exception e)
        {
            return null;
        }
    }
}
