// Stand-in for Netroid (com.duowan.mobile.netroid): runs requests on its own pool of background threads.
package com.duowan.mobile.netroid;

import com.duowan.mobile.netroid.cache.DiskCache;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestQueue {

    private final Network network;
    private final int threadPoolSize;
    private ExecutorService executor;

    public RequestQueue(Network network, int threadPoolSize, DiskCache cache) {
        this.network = network;
        this.threadPoolSize = threadPoolSize;
    }

    public synchronized void start() {
        if (executor == null) {
            executor = Executors.newFixedThreadPool(threadPoolSize);
        }
    }

    public Network getNetwork() {
        return network;
    }

    public synchronized void add(Runnable task) {
        // Unlike Netroid, adding starts the queue itself; there, requests wait until start() is
        // called.
        start();
        executor.execute(task);
    }
}
