/*
 * Delivers task results by wrapping each task and its result in a Runnable that calls
 * task.onPostExecute, then handing that Runnable to an Executor. The Handler constructor builds an
 * Executor that posts to that Handler, so results run on the Handler's thread; the other
 * constructor uses the given Executor as is.
 */
package com.pelriza.task;

import android.os.Handler;

import java.util.concurrent.Executor;

public class ExecutorDelivery  implements ResultDelivery {
    private final Executor mResultPoster;

    public ExecutorDelivery(final Handler handler) {
        mResultPoster = new Executor() {
            @Override
            public void execute(Runnable command) {
                handler.post(command);
            }
        };
    }

    public ExecutorDelivery(Executor executor){
        this.mResultPoster = executor;
    }

    @Override
    public void postResult(Task task, Object result) {
        mResultPoster.execute(new DeliveryRunnable(task,result));
    }

    private class DeliveryRunnable implements Runnable {
        private Task task;
        private Object result;

        public DeliveryRunnable(Task task, Object result){
            this.task = task;
            this.result = result;
        }

        @Override
        public void run() {
            task.onPostExecute(result);
        }
    }
}
