/*
 * Creates and starts task queues. cacheTaskQueue and reportTaskQueue each return one shared queue,
 * created and started on first access through its own holder class. The newRequestQueue factories
 * build a fresh queue, with the default setup or with threadCount passed to the TaskQueue
 * constructor, and start it before returning it.
 */
package com.pelriza.task;

public class TaskManager {

    private static final class CacheQueueHolder {
        private static final TaskQueue queue = TaskManager.newRequestQueue();
    }

    public static TaskQueue cacheTaskQueue() {
        return CacheQueueHolder.queue;
    }



    private static final class ReportQueueHolder {
        private static final TaskQueue queue = TaskManager.newRequestQueue();
    }

    public static TaskQueue reportTaskQueue() {
        return ReportQueueHolder.queue;
    }


    public static TaskQueue newRequestQueue() {
        TaskQueue queue = new TaskQueue();
        queue.start();
        return queue;
    }

    public static TaskQueue newRequestQueue(int threadCount) {
        TaskQueue queue = new TaskQueue(threadCount);
        queue.start();
        return queue;
    }
}
