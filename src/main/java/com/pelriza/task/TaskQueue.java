package com.pelriza.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A priority queue of tasks worked off by dispatcher threads. Results are delivered on the main
 * thread. With one thread (the default), tasks of equal priority run in the order they were added.
 */
public class TaskQueue {

    private static final int DEFAULT_THREAD_COUNT = 1;

    private final AtomicInteger mSequenceGenerator = new AtomicInteger();
    private final PriorityBlockingQueue<Task> mQueue = new PriorityBlockingQueue<>();
    private final TaskDispatcher[] mDispatchers;
    private final ResultDelivery mDelivery = new ExecutorDelivery(new Handler(Looper.getMainLooper()));

    public TaskQueue() {
        this(DEFAULT_THREAD_COUNT);
    }

    public TaskQueue(int threadCount) {
        mDispatchers = new TaskDispatcher[threadCount];
    }

    public void start() {
        for (int i = 0; i < mDispatchers.length; i++) {
            mDispatchers[i] = new TaskDispatcher(mQueue, mDelivery);
            mDispatchers[i].start();
        }
    }

    /**
     * Sets the task's queue and next sequence number, then queues it.
     */
    public Task add(Task task) {
        task.setTaskQueue(this);
        task.setSequence(mSequenceGenerator.incrementAndGet());
        mQueue.add(task);
        return task;
    }
}
