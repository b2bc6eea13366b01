/*
 * Fetches config data by GET and reads the whole body into memory. The given URL is rewritten to
 * http, its host is replaced by the applock.server property, and the bundle's entries are added as
 * query parameters. get decodes the body as UTF-8 and getBytes returns it raw; any status other
 * than 200 is raised as IOException.
 */
package com.zennolix.util;

import android.net.Uri;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HTTP GET of the app's config files. The system property applock.server (host[:port], default
 * 127.0.0.1), reached over plain http, takes the place of the host that the code names.
 */
public final class HttpClient2 {

    /** url over plain http with the applock.server setting in place of its host. */
    private static Uri.Builder onServer(String url) {
        return Uri.parse(url).buildUpon().scheme("http").encodedAuthority(System.getProperty("applock.server", "127.0.0.1"));
    }

    /** The body of the GET of url, with the bundle's entries as query parameters. */
    public static String get(String url, Bundle params) throws IOException {
        return new String(getBytes(url, params), "UTF-8");
    }

    /** The raw body of the GET of url (an image, say), with the bundle's entries as query parameters. */
    public static byte[] getBytes(String url, Bundle params) throws IOException {
        Uri.Builder builder = onServer(url);
        for (String key : params.keySet()) {
            // Values go through String.valueOf, so 3 is sent as "3" and a null entry as "null".
            builder.appendQueryParameter(key, String.valueOf(params.get(key)));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(builder.build().toString()).openConnection();
        connection.setConnectTimeout(20000);
        connection.setReadTimeout(30000);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // The loop ends when read returns -1 at end of stream; the 4 KB buffer bounds each
            // chunk, not the body's size.
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            return body.toByteArray();
        } finally {
            // Runs after both a full read and the non-200 throw, so the connection is released
            // either way.
            connection.disconnect();
        }
    }
}
