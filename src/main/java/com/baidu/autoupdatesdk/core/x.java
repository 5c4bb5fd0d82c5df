/*
 * Captures its three constructor arguments so that run can later pass the result and listener to
 * the target's b.
 */
package com.baidu.autoupdatesdk.core;

/**
 * 分派任务
 * 
 */
class x implements Runnable {
    final com.baidu.autoupdatesdk.f b;
    final w c;
    final aa a;

    x(w target, aa result, com.baidu.autoupdatesdk.f listener) {
        this.c = target;
        this.a = result;
        this.b = listener;
    }

    @Override
    public void run() {
        c.b(a, b);
    }

}
