/*
 * Runs a wrapped Runnable and prints any Exception it throws, so the calling thread carries on;
 * Errors still propagate.
 */
package com.dradera.mobile.core.util;

/**
 * 包装Runnable，捕获其抛出的异常，避免异常终止执行线程
 */
final class SafeRunnable implements Runnable {
    final Runnable task;

    SafeRunnable(Runnable runnable) {
        this.task = runnable;
    }

    @Override
    public void run() {
        try {
            this.task.run();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
