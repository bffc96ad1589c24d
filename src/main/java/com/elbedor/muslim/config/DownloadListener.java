/*
 * Callbacks for one download: progress updates, the saved file, and a final success or failure
 * result.
 */
package com.elbedor.muslim.config;

import java.io.File;

/**
 * Progress and outcome of one ContentDownloader download.
 */
public interface DownloadListener {

    void onComplete(PeUrlResult result);

    void onFailure(PeUrlResult result);

    /**
     * progressInPercent comes with the raw byte counts total and current, so listeners need not
     * divide them themselves.
     */
    void onDownloading(long total, long current, int progressInPercent);

    void onSavingComplete(File file);
}
