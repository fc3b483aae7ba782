/*
 * Performs simple HTTP GETs off the main thread and builds query strings. fetch reads the whole
 * response body on an AsyncTask background thread and hands it to the callback on the main thread
 * through onPostExecute; buildQueryString joins map entries as key=value pairs separated by
 * ampersands.
 */
package com.obrevex.http;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;

public class HttpFetcher {
    public static final String TAG = "s2";

    public interface ResultCallback {
        void onResult(String str);
    }

    public static String buildQueryString(Map<String, String> map) {
        // A null or empty map yields an empty string; keys and values are appended without URL
        // encoding, so a null value becomes the text "null".
        if (map == null || map.keySet().size() <= 0) return "";

        StringBuilder sb = new StringBuilder();
        for (String k : map.keySet()) {
            sb.append(k).append("=").append(map.get(k)).append("&");
        }

        String result = sb.toString();
        // The loop leaves a trailing ampersand, removed here: for {a=1, b=2} the builder holds
        // "a=1&b=2&" and returns "a=1&b=2", with pair order following the map's key iteration.
        if (result.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
            return sb.toString();
        }
        return "";
    }

    public static void fetch(final String url, final ResultCallback callback) {
        Log.e(TAG, "get : " + url);

        final StringBuilder result = new StringBuilder();

        new AsyncTask<Void, Void, String>() {
            @Override
            public String doInBackground(Void... params) {
                InputStreamReader isr = null;
                BufferedReader br = null;
                try {
                    URL u = new URL(url);
                    URLConnection conn = u.openConnection();
                    conn.connect();

                    isr = new InputStreamReader(conn.getInputStream());
                    br = new BufferedReader(isr);

                    String line;
                    while ((line = br.readLine()) != null) {
                        // Lines are joined with no separator, since readLine strips line endings,
                        // so a multi-line body arrives as a single line.
                        result.append(line);
                    }
                } catch (Throwable t) {
                    // On any failure the text read so far is kept, so the callback can receive a
                    // partial or empty body rather than an error.
                    t.printStackTrace();
                } finally {
                    if (br != null) {
                        try {
                            br.close();
                            isr.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                try {
                    return result.toString();
                } catch (Throwable t) {
                    t.printStackTrace();
                }
                return "";
            }

            @Override
            public void onPostExecute(String s) {
                super.onPostExecute(s);
                callback.onResult(s);
            }
        }.execute();
    }
}
