package com.pelriza.task;

import java.util.concurrent.BlockingQueue;

/**
 * Worker thread that takes tasks from the shared queue until quit is called.
 */
public class TaskDispatcher extends Thread {
    private final BlockingQueue<Task> mQueue;
    private volatile boolean mQuit = false;
    private ResultDelivery mDelivery;

    public TaskDispatcher(BlockingQueue<Task> queue, ResultDelivery delivery){
        mQueue = queue;
        mDelivery = delivery;
    }

    public void quit(){
        mQuit = true;
        // The interrupt wakes a blocking take so that run can see mQuit.
        interrupt();
    }

    @Override
    public void run() {
        // Background priority keeps this worker below the UI thread.
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);

        while (true){
            try {
                processTask();
            } catch (InterruptedException e) {
                // 被中断时，只有调用过quit()才退出线程
                if (mQuit){
                    return;
                }
            } catch (RuntimeException e) {
                // A failing task gets no result; the thread goes on with the next one.
                e.printStackTrace();
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void processTask() throws InterruptedException{
        // 阻塞直到队列中有任务
        Task task = mQueue.take();
        // 已经交付过结果的任务直接跳过
        if (task.hasHadResponseDelivered()) {
            return;
        }
        // An exception thrown here is caught by run, and the task gets no result.
        Object result = task.doInBackground();
        task.markDelivered();
        mDelivery.postResult(task,result);
    }
}
