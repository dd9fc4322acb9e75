/*
 * Callbacks for a download: start, integer progress, finished path, error text.
 */
package com.pg.publishinggroup.download;

public interface DownloadListener {
    void onStart();

    void onProgress(int progress);

    void onFinish(String path);

    void onFailure(String error);
}
