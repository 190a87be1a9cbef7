package com.pelriza.task;

import android.support.annotation.NonNull;

/**
 * Higher priority sorts first. Equal priorities run in ascending sequence order.
 */
public abstract class Task<Result> implements Comparable<Task<Result>>{


    public enum Priority{
        LOW,
        NORMAL,
        HIGH,
        IMMEDIATE
    }

    public abstract Result doInBackground();

    /** Lock to guard mResultDelivered. */
    private final Object mLock = new Object();

    /** Sequence number of this task, used to enforce FIFO ordering. */
    private Integer mSequence;

    private TaskQueue mTaskQueue;

    /** Whether or not this task has had its result delivered. */
    private boolean mResultDelivered= false;
    /**
     * Sets the sequence number of this task.
     */
    public final Task setSequence(int sequence) {
        mSequence = sequence;
        return this;
    }

    public Task setTaskQueue(TaskQueue taskQueue){
        mTaskQueue = taskQueue;
        return this;
    }

    /**
     * Returns the sequence number of this task.
     */
    public final int getSequence() {
        if (mSequence == null) {
            throw new IllegalStateException("getSequence called before setSequence");
        }
        return mSequence;
    }


    @Override
    public int compareTo(@NonNull Task other) {
        Priority left = this.getPriority();
        Priority right = other.getPriority();
        // Higher ordinal sorts first. Ties subtract sequences, so setSequence must run before
        // queuing, or unboxing a null mSequence throws NullPointerException.
        return left == right ?
                this.mSequence - other.mSequence :
                right.ordinal() - left.ordinal();
    }

    public Priority getPriority() {
        return Priority.NORMAL;
    }


    /**
     * Receives the doInBackground result through the ResultDelivery. The default does nothing.
     */
    protected void onPostExecute(Result result){

    }

    /**
     * The dispatcher sets this before posting, so a task taken again is skipped.
     */
    public void markDelivered() {
        synchronized (mLock) {
            mResultDelivered = true;
        }
    }

    /** Returns true if this task has had a response delivered for it. */
    public boolean hasHadResponseDelivered() {
        synchronized (mLock) {
            return mResultDelivered;
        }
    }
}
