package com.draberia;

/**
 * Receives the body of DownloadWebpageTaskString on the main thread. An empty string means the
 * download failed.
 */
public interface AsyncStringResult {
    void onResult(String result);
}
