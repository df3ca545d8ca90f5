/*
 * Runs a GET on a background thread and hands the parsed body to an AsyncResult on the UI thread.
 * The body takes one of two shapes. A Google Visualization query response has its inner object cut
 * out and passed on as is. Any other body must be a JSON array, which is passed on wrapped as
 * {"rows": [...]}. Every failure, whether network or parse, ends in callback.onResult(null).
 */
package com.draberia;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DownloadWebpageTask extends AsyncTask<String, Void, String> {

    /**
     * Receives exactly one onResult call per executed task.
     */
    AsyncResult callback;

    public DownloadWebpageTask(AsyncResult callback) {
        this.callback = callback;
    }

    @Override
    protected String doInBackground(String... urls) {

        String result = "";
        try {
            result = downloadUrl(urls[0]);
        } catch (IOException e) {
            // This fallback text is not JSON, so onPostExecute ends in the JSONArray parse
            // exception and the callback gets null.
            result = "Unable to download the requested page.";
        }
        return result;
    }

    @Override
    protected void onPostExecute(String result) {

        boolean isGoogleVisualizationResponse = false;
        // The check is > 0, not >= 0, so the marker must come after at least one leading character
        // to be detected.
        if (result.indexOf("google.visualization.Query.setResponse") > 0) {
            isGoogleVisualizationResponse = true;
            int json_start = result.indexOf("{");
            // Skips the first brace, which opens setResponse's argument, and starts at the second.
            // For `setResponse({"status":"ok","table":{"rows":[]}});` the substring runs to just
            // before the last }, giving {"rows":[]}. If anything follows the nested object inside
            // the outer one, it stays in the text and the JSONObject parse fails.
            json_start = result.indexOf("{", json_start+1);
            result = result.substring(json_start, result.lastIndexOf("}"));
        }

        try {

            if(isGoogleVisualizationResponse) {
                JSONObject googleSpreadJsonObj = new JSONObject(result);
                callback.onResult(googleSpreadJsonObj);
            } else {
                // A bare array gets the same top-level "rows" key, so callers can read it the same
                // way in both shapes.
                JSONObject json_obj = new JSONObject();
                JSONArray JSARR = new JSONArray(result);
                json_obj.put("rows", JSARR);
                callback.onResult(json_obj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onResult(null);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(null);
        }
    }

    /**
     * Times out after 15 s connecting or 10 s waiting for data. For HTTP error statuses,
     * getInputStream throws IOException, which doInBackground turns into the fallback text.
     */
    private String downloadUrl(String myurl) throws IOException {
        InputStream is = null;

        try {
            URL url = new URL(myurl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setReadTimeout(10000 /* milliseconds */);
            conn.setConnectTimeout(15000 /* milliseconds */);
            conn.setRequestMethod("GET");
            conn.setDoInput(true);
            conn.setUseCaches(false);
            // Starts the query
            conn.connect();
            // Sends the request and waits for the status line; the status itself is not checked.
            conn.getResponseCode();
            is = conn.getInputStream();

            String contentAsString = convertStreamToString(is);

            return contentAsString;

        } finally {
            if (is != null) {
                is.close();
            }
        }
    }

    /** A read error reaches the caller: a body cut off in the middle is a failed download. */
    private String convertStreamToString(final InputStream is) throws IOException {

        final BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        final StringBuilder sb = new StringBuilder();
        String line = null;
        try {
            while ((line = reader.readLine()) != null) {
                // readLine strips line terminators, so each line gets "\n" added back, including
                // the last one.
                sb.append(line + "\n");
            }
        } finally {
            try {
                is.close();
            } catch (final IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }
}
