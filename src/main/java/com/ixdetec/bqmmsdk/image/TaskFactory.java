/*
 * Makes named daemon threads at minimum priority, numbered from 1, for the download pool.
 */
package com.ixdetec.bqmmsdk.image;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Low-priority daemon threads for emoji downloads.
 */
public class TaskFactory implements ThreadFactory {
    private final AtomicInteger count = new AtomicInteger();

    @Override
    public Thread newThread(Runnable r) {
        Thread thread = new Thread(r, "bqmm-download-" + count.incrementAndGet());
        // Daemon threads do not keep the JVM alive.
        thread.setDaemon(true);
        thread.setPriority(Thread.MIN_PRIORITY);
        return thread;
    }
}
