/*
 * Installs a process-wide handler for uncaught exceptions. On the first crash it posts the stack
 * trace to the server if a network is available, then shows a dialog that cannot be cancelled.
 * Pressing the dialog's button writes the trace to external storage, finishes every tracked
 * activity and kills the process. init must run before any crash, because it stores the Context
 * used for the network check, the device info and the dialog, and registers the singleton as the
 * default handler. An uncaught exception that arrives after isCommit has been cleared kills the
 * process at once, without reporting.
 */
package com.belsavex.base;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;
import android.view.WindowManager;

import com.belsavex.R;
import com.belsavex.network.VolleyHelper;
import com.belsavex.network.callback.RequestCallback;
import com.belsavex.network.netReq.ParamsSource;
import com.belsavex.network.netReq.RequestParams;
import com.belsavex.network.response.NetResponseBean;
import com.belsavex.utils.AppLogger;
import com.belsavex.utils.DeviceInfoCollector;
import com.belsavex.utils.NetworkUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

public class GlobalException implements Thread.UncaughtExceptionHandler {

    /**
     * Lazily created singleton; the constructor is private, so getInstance is the only way to get
     * an instance.
     */
    private static GlobalException           myCrashHandler;
    Context                                 mContext;
    /**
     * Cleared on the first uncaught exception, so only that one is reported and shown; any later
     * one goes straight to the process kill.
     */
    private boolean                         isCommit    = true;

    private GlobalException() {
    }

    /**
     * Synchronized so that concurrent first calls still create a single instance.
     */
    public static synchronized GlobalException getInstance() {
        if (myCrashHandler == null) {
            myCrashHandler = new GlobalException();
        }
        return myCrashHandler;
    }

    /**
     * Builds one string from the trace of ex and then from each cause in turn. It writes that
     * string to a single fixed file under /sdcard/crash/, but only when external storage is
     * mounted. Any exception while writing is swallowed, so the dialog handler still goes on to
     * finish activities and kill the process.
     */
    final void saveCrashInfo2File(Throwable ex) {
        StringBuffer sb = new StringBuffer();
        Writer w = new StringWriter();
        PrintWriter pw = new PrintWriter(w);
        ex.printStackTrace(pw);

        Throwable throwable = ex.getCause();

        // Follows the cause chain until getCause returns null.
        while (throwable != null) {
            throwable.printStackTrace(pw);
            throwable = throwable.getCause();
        }

        pw.close();

        String errorLog = w.toString();
        sb.append(errorLog);

        try {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                String path = "/sdcard/crash/";
                String fileName = "crash_error" + ".txt";
                File dir = new File(path);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // Opened without append mode, so each crash replaces the previous file's contents.
                FileOutputStream fos = new FileOutputStream(path + fileName);
                fos.write(sb.toString().getBytes());
                fos.close();
            }
        } catch (Exception e) {

        }

    }

    /**
     * Shows the dialog on a new thread that prepares its own Looper, so the dialog gets a message
     * queue separate from the thread that threw. Looper.loop keeps that thread dispatching the
     * dialog's events until the button kills the process.
     */
    private void showDialog(final Throwable ex) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Looper.prepare();
                AppLogger.logDebug("ThreadName-->" + Thread.currentThread().getName());
                AlertDialog dlg = new AlertDialog.Builder(mContext)
                        .setTitle(R.string.GlobalException_title)
                        .setCancelable(false)
                        .setMessage(R.string.GlobalException_content)
                        .setNeutralButton(R.string.GlobalException_commit,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // The trace is saved first because killProcess ends the
                                        // process, and nothing placed after it runs.
                                        saveCrashInfo2File(ex);
                                        JumiApplication.removeAllTaskStack();
                                        // 结束进程之前可以把你程序的注销或者退出代码放在这段代码之前
                                        android.os.Process.killProcess(android.os.Process.myPid());
                                    }
                                }).create();// 创建对话框

                dlg.setCancelable(false);
                // The system-alert window type lets the dialog be shown without an activity window
                // behind it.
                dlg.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);

                dlg.show();
                Looper.loop();
            }
        }).start();

    }

    /**
     * Sends a "channel.AddBugInfo" request carrying the device info and the stack-trace text.
     * Every callback is empty, so the result is ignored and the dialog does not wait for it.
     */
    private void commitError(Throwable ex) {
        RequestParams requestParams = new RequestParams();
        requestParams.setMethod("channel.AddBugInfo");
        requestParams.putBean("MobileInfo",
                DeviceInfoCollector.getInstance().collectDeviceInfo(mContext));
        requestParams.putBean("BugMessage", getErrmsg(ex));
        VolleyHelper.execute(requestParams, new RequestCallback() {
            @Override
            public void onRequest(ParamsSource request) {
            }

            @Override
            public void onSucceed(NetResponseBean netResponseBean) {
            }

            @Override
            public void onFailed(NetResponseBean netResponseBean) {
            }

            @Override
            public void onFinished(NetResponseBean netResponseBean) {
            }

        });

    }

    /**
     * 将异常堆栈信息转换为字符串
     * 
     * @param ex
     *            异常信息
     * @return 堆栈信息，异常为null时返回空字符串
     */
    protected String getErrmsg(Throwable ex) {
        // A null ex leaves this empty, so the request then carries an empty message.
        String errmsg = "";
        if (ex != null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            PrintStream printStream = new PrintStream(baos);
            ex.printStackTrace(printStream);
            errmsg = new String(baos.toByteArray());
        }
        return errmsg;
    }

    public void init(Context cx) {
        mContext = cx;
        // Registers the singleton field, which is set by the time this runs because getInstance is
        // the only way to obtain an instance.
        Thread.setDefaultUncaughtExceptionHandler(myCrashHandler);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        AppLogger.logDebug("uncaughtException-->" + (throwable == null) + " ThreadName-->"
                + thread.getName());
        if (isCommit) {
            isCommit = false;
            // Only the report depends on connectivity; the dialog is shown either way.
            if (NetworkUtil.isNetworkAvailable(mContext))
                commitError(throwable);
            showDialog(throwable);
        } else {
            android.os.Process.killProcess(android.os.Process.myPid());
        }

    }
}
