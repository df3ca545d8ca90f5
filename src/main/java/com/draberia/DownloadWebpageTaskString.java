package com.draberia;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * String twin of DownloadWebpageTask: it fetches one URL off the main thread and hands the body,
 * unparsed, to AsyncStringResult on the main thread.
 */
public class DownloadWebpageTaskString extends AsyncTask<String, Void, String> {

    AsyncStringResult callback;

    public DownloadWebpageTaskString(AsyncStringResult callback) {
        this.callback = callback;
    }

    /**
     * Any failure, including an error status, gives an empty string rather than an error text, so
     * a caller that splits the body finds nothing to use and keeps its defaults.
     */
    @Override
    protected String doInBackground(String... urls) {

        String result = "";
        try {
            result = downloadUrl(urls[0]);
        } catch (IOException | RuntimeException e) {
            result = "";
        }
        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        if (callback != null) {
            callback.onResult(result);
        }
    }

    private String downloadUrl(String myurl) throws IOException {
        InputStream is = null;
        HttpURLConnection conn = null;

        try {
            URL url = new URL(myurl);
            conn = (HttpURLConnection) url.openConnection();
            conn.setReadTimeout(10000 /* milliseconds */);
            conn.setConnectTimeout(15000 /* milliseconds */);
            conn.setRequestMethod("GET");
            conn.setDoInput(true);
            conn.setUseCaches(false);
            // Starts the query
            conn.connect();
            // Error statuses give no body to the caller.
            if (conn.getResponseCode() >= 400) {
                return "";
            }
            is = conn.getInputStream();

            return convertStreamToString(is);

        } finally {
            if (is != null) {
                is.close();
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Joins the lines without separators and trims the result, so a trailing newline does not end
     * up in the last ";" separated value.
     */
    private String convertStreamToString(final InputStream is) throws IOException {

        final BufferedReader reader = new BufferedReader(new InputStreamReader(is, StandardCharsets.UTF_8));
        final StringBuilder sb = new StringBuilder();
        String line;
        while ((line = reader.readLine()) != null) {
            sb.append(line);
        }
        return sb.toString().trim();
    }
}
