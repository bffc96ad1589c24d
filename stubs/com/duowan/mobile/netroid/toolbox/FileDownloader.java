// Stand-in for Netroid (com.duowan.mobile.netroid): queues file downloads, at most parallelTaskCount running at once.
package com.duowan.mobile.netroid.toolbox;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.RequestQueue;
import com.duowan.mobile.netroid.request.FileDownloadRequest;

import java.util.LinkedList;

public class FileDownloader {

    private final RequestQueue requestQueue;
    private final int parallelTaskCount;
    private final LinkedList<DownloadController> tasks = new LinkedList<>();

    /**
     * Netroid rejects a parallelTaskCount that is not below the queue's thread pool size; this
     * stub accepts any value.
     */
    public FileDownloader(RequestQueue requestQueue, int parallelTaskCount) {
        this.requestQueue = requestQueue;
        this.parallelTaskCount = parallelTaskCount;
    }

    public FileDownloadRequest buildRequest(String storeFilePath, String url) {
        return new FileDownloadRequest(storeFilePath, url);
    }

    public DownloadController add(String storeFilePath, String url, Listener<Void> listener) {
        DownloadController controller = new DownloadController(buildRequest(storeFilePath, url));
        controller.request.setListener(listener);
        synchronized (this) {
            tasks.add(controller);
        }
        schedule();
        return controller;
    }

    public void clearAll() {
        synchronized (this) {
            for (DownloadController controller : tasks) {
                controller.request.cancel();
            }
            tasks.clear();
        }
    }

    private synchronized void schedule() {
        int running = 0;
        for (DownloadController controller : tasks) {
            if (controller.started) {
                running++;
            }
        }
        for (final DownloadController controller : tasks) {
            if (running >= parallelTaskCount) {
                break;
            }
            if (!controller.started) {
                controller.started = true;
                running++;
                requestQueue.add(new Runnable() {
                    @Override
                    public void run() {
                        controller.request.perform(requestQueue.getNetwork());
                        synchronized (FileDownloader.this) {
                            tasks.remove(controller);
                        }
                        schedule();
                    }
                });
            }
        }
    }

    /**
     * Netroid's controller offers pause, resume, discard and a status; this stub's controller
     * holds only the request and a started flag.
     */
    public class DownloadController {
        private final FileDownloadRequest request;
        private boolean started;

        DownloadController(FileDownloadRequest request) {
            this.request = request;
        }
    }
}
