/*
 * Global uncaught-exception handler: init stores the context, remembers the previous default
 * handler and installs itself. On a crash it writes the stack trace and each cause into one string
 * and reports it through StatisticsAgent, then hands the exception to the previous handler or, if
 * there was none, waits three seconds and kills the process. init must run before a crash for any
 * report to be sent.
 */
package com.dradera.mobile.statistics;

import android.content.Context;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * 应用异常全局捕获类 将错误信息上报
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static CrashHandler instance;// 单例模式
    private Context context;
    // 系统默认的UncaughtException处理类
    private Thread.UncaughtExceptionHandler defaultHandler;
    private Map<String, String> params = new HashMap<String, String>();
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

    private CrashHandler() {
    }

    // 单例模式
    public static CrashHandler getInstance() {
        if (instance == null)
            instance = new CrashHandler();
        return instance;
    }

    /**
     * 处理异常
     */
    private boolean handleException(Throwable ex) {
        if (ex == null) {
            return false;
        }
        saveCrashLog(ex);
        return true;
    }

    /**
     * 保存异常信息
     */
    private void saveCrashLog(Throwable ex) {
        StringWriter info = new StringWriter();
        PrintWriter printWriter = new PrintWriter(info);
        ex.printStackTrace(printWriter);
        Throwable cause = ex.getCause();
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        String result = info.toString();
        // Null until init runs, so a crash before init is not reported.
        if (context != null) {
            StatisticsAgent.reportException(context, result);
        }
    }

    /**
     * 初始化，注册为默认的异常处理器
     */
    public void init(Context context) {
        this.context = context;
        // Captured before setDefaultUncaughtExceptionHandler replaces it, so uncaughtException can
        // still delegate to it.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        handleException(ex);
        if (defaultHandler != null) {
            // 交给系统默认的异常处理器来处理
            defaultHandler.uncaughtException(thread, ex);
        } else {
            // Sleep一下后退出系统
            try {
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                Log.e("CrashHandler", "error : ", e);
            }
            // With no previous handler the process is ended directly, three seconds after the
            // report call.
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
    }

}
