package com.draberia;

import org.json.JSONObject;

/**
 * Receives the parsed response of DownloadWebpageTask on the main thread, or null when the
 * download or the parsing fails.
 */
public interface AsyncResult {
    void onResult(JSONObject object);
}
