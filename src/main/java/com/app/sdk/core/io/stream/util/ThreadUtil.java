/*
 * Provides a sleep that resumes for the remaining time when interrupted.
 */
package com.app.sdk.core.io.stream.util;

public class ThreadUtil {

    /**
     * 睡满指定时间，被中断时继续睡剩余的时间
     *
     * @param timeMs 毫秒
     */
    public static void sleepFully(long timeMs) {
        long currentTime = 0;
        long lastTime = 0;

        while (true) {
            long elapsed = currentTime - lastTime;
            // Zero or negative time returns at once; sleepFully(100) interrupted after 30 ms
            // leaves timeMs at 70, so it sleeps 70 more, then returns.
            if (elapsed >= timeMs) {
                return;
            }
            timeMs -= elapsed;
            try {
                lastTime = System.currentTimeMillis();
                Thread.sleep(timeMs);
                currentTime = System.currentTimeMillis();
            } catch (InterruptedException e) {
                currentTime = System.currentTimeMillis();
            }
        }
    }
}
