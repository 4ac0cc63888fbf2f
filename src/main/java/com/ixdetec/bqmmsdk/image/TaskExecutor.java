/*
 * A thread pool of three that orders queued work by priority. Callables passed to submit are
 * wrapped by newTaskFor into PriorityTask, which the PriorityBlockingQueue sorts, taking higher
 * Task.getPriority() values first.
 */
package com.ixdetec.bqmmsdk.image;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs download tasks on a few threads, higher getPriority() first.
 */
public class TaskExecutor extends ThreadPoolExecutor {

    public interface Task {
        int getPriority();
    }

    public TaskExecutor(TaskFactory factory) {
        super(3, 3, 30, TimeUnit.SECONDS, new PriorityBlockingQueue<Runnable>(), factory);
    }

    @Override
    public <T> RunnableFuture<T> newTaskFor(Callable<T> callable) {
        return new PriorityTask<T>(callable);
    }

    private static class PriorityTask<T> extends FutureTask<T> implements Comparable<PriorityTask<?>> {
        private final int priority;

        PriorityTask(Callable<T> callable) {
            super(callable);
            // Callables that are not Tasks get priority 0.
            priority = callable instanceof Task ? ((Task) callable).getPriority() : 0;
        }

        @Override
        public int compareTo(PriorityTask<?> other) {
            // The arguments are reversed so a larger priority sorts first: 5 is taken before 1.
            // Equal priorities have no guaranteed order.
            return Integer.compare(other.priority, priority);
        }
    }
}
