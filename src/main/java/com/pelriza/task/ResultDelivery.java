package com.pelriza.task;

/**
 * TaskDispatcher calls this after doInBackground. The implementation decides the thread.
 */
public interface ResultDelivery {

    /**
     * Posts a result.
     */
     void postResult(Task task, Object result);
}
