/*
 * Runs doWork repeatedly on its own thread until stop or abort sets the stopped flag, then passes
 * any captured exception to onError. Each start after a stop creates a fresh Thread, and volatile
 * flags let the worker see changes made from other threads.
 */
package com.app.sdk.core.io.stream.thread;

import com.app.sdk.base.log.Logger;

/**
 * 循环线程
 */
public abstract class LoopThread implements Runnable {
    public volatile Thread thread = null;
    protected volatile String threadName = "";

    private volatile boolean stopped = false;
    private volatile boolean finished = true;
    private volatile Exception error = null;
    private volatile long loopCount = 0;

    public LoopThread() {
        // Begins stopped so the first start call passes its check.
        stopped = true;
        threadName = this.getClass().getSimpleName();
    }

    public LoopThread(String threadName) {
        stopped = true;
        this.threadName = threadName;
    }
    //开启一个新线程，并且启动
    public synchronized void start() {
        if (stopped) {
            thread = new Thread(this, threadName);
            stopped = false;
            loopCount = 0;
            thread.start();
            Logger.info(threadName + " is starting");
        }
    }
    //运行线程
    @Override
    public final void run() {
        try {
            finished = false;
            onStart();
            // The flag is checked only between iterations; the interrupt from stop can only cut
            // short a doWork that blocks interruptibly.
            while (!stopped) {
                doWork();
                loopCount++;
            }
        } catch (Exception t) {
            // An error already set by abort is kept over the thrown one.
            if (error == null) {
                error = t;
            }
        } finally {
            finished = true;
            // Runs on every exit, with null after a plain stop; error is then cleared for the next
            // run.
            onError(error);
            error = null;
            Logger.info(threadName + " is shutting down");
        }
    }

    //停止线程
    public synchronized void stop() {
        if (thread != null && !stopped) {
            stopped = true;
            thread.interrupt();
            thread = null;
        }
    }
    //终止
    public synchronized void abort(Exception e) {
        error = e;
        stop();
    }
    //是否完成
    public boolean isFinished() {
        return finished;
    }


    protected void onStart() throws Exception {
    }

    //线程结束时调用，附带出错时的异常（可能为 null）
    protected abstract void onError(Exception e);

    //做些什么
    protected abstract void doWork() throws Exception;

}
