/*
 * Checks a server-supplied UpdateInfo against the installed version, asks the user whether to
 * upgrade, downloads the package and launches the system installer. checkVersion sets info and
 * isQZSJ, which the dialog, download and handler all read later. The download runs on a background
 * task and saveApk reports back only through handler messages, which update either the full-screen
 * progress image (isQZSJ) or a custom notification. When isQZSJ is set, finishing or declining
 * ends with FINISH, which clears the whole task stack. Each getInstance call builds a fresh
 * object, so all of this state belongs to one update check.
 */
package com.belsavex.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import com.dradera.mobile.core.thread.TaskExecutor;
import com.dradera.mobile.core.utils.AndroidUtils;
import com.belsavex.R;
import com.belsavex.api.ActionSuccessAbsApi;
import com.belsavex.api.netBean.UpdateInfo;
import com.belsavex.base.JumiApplication;
import com.belsavex.widget.MyProgressImage;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * app更新
 *
 */
@SuppressLint("HandlerLeak")
public class AppUpdateUtils {

    /**
     * Bytes written so far, summed by saveApk and read by the UPDATE_VIEW handler; it starts at
     * zero on each new instance.
     */
    private int dlCount; // 大小
    private final int CACHE_SIZE = 2048;
    protected static final int UPDATE_VIEW = 0;
    protected static final int UPDATE_ERROR = 1;
    protected static final int FINISH = 2;
    // 0 sdcard 1 手机内存 -1 什么都没有
    public static final int SAVE_SDCARD = 0, SAVE_MOBILE = 1, SAVE_NO = -1;
    /**
     * Minimum gap in milliseconds between progress messages, so the UI is refreshed at most twice
     * a second however small the reads are.
     */
    private final int UPVIEW_TIME = 500;
    private boolean isQZSJ; // 是否强制升级
    private Dialog qzsjDialog;
    private Activity mContext;
    private NotificationManager mnotiManager;
    private Notification noti;
    private RemoteViews remoteView;
    private MyProgressImage proimg;
    private Dialog upgradeDialog;
    private UpdateInfo info;
    /**
     * Content length from the response; progress percentages divide by it.
     */
    private int maxLength;
    /**
     * Suffix appended to the failure toast; set only when there is too little free space.
     */
    private String errmsg = "";
    /**
     * Non-200 HTTP status copied from the download task so the failure toast can show it;
     * otherwise it stays 0.
     */
    private int responseCode;
    private String maxSize;
    private File file;

    //私有构造方法.不让外界new
    private AppUpdateUtils(Activity mContext) {
        this.mContext = mContext;
    }

    //获得工具类的新实例
    public static AppUpdateUtils getInstance(Activity mContext) {
        return new AppUpdateUtils(mContext);
    }

    public boolean checkVersion(UpdateInfo info) {
        return checkVersion(info, true);
    }

    /**
     * Digits of both version names are joined after dropping the dots and compared as integers,
     * e.g. current 1.2.3 gives 123 and "v1.3.0" gives 130, so an upgrade is offered. Returns true
     * only when the new number is greater, whether or not the dialog is shown.
     */
    public boolean checkVersion(UpdateInfo info, boolean isShowDialog) {
        if (info != null) {
            // Nothing is set or shown once the app is no longer in the foreground.
            if (BaseUtils.isApplicationTop(mContext)) {
                this.info = info;
                String newVersionName = info.getVersionNumber();
                // Only the text after the first "v" is parsed, so a version name without a "v" is
                // ignored.
                if (!TextUtils.isEmpty(newVersionName) && newVersionName.contains("v")) {
                    try {
                        int version = Integer.parseInt(AndroidUtils.getCurrentAppVersionName(mContext).replace(".", ""));
                        int newVersion = Integer.parseInt(newVersionName.split("v")[1].replace(".", ""));
                        L.e("version-->" + version + "  newVersion-->" + newVersion);
                        if (newVersion > version) {
                            L.e("进行升级");
                            // A change of at least one in the hundreds place sets isQZSJ: 123 to
                            // 200 gives 2 - 1 = 1 (isQZSJ), while 123 to 130 gives 1 - 1 = 0
                            // (normal upgrade).
                            if ((newVersion / 100 - version / 100) >= 1) {
                                L.e("强制升级");
                                isQZSJ = true;
                            } else {
                                L.e("正常升级");
                            }
                            if (isShowDialog) {
                                showUpgradeDialog();
                            }
                            return true;
                        } else {
                            L.e("暂不升级");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        L.e("检查版本更新功能出错");
                    }
                }
            } else {
                L.e("检查更新功能提示:已经离开本应用了，不做任务处理");
            }
        }
        return false;
    }

    /**
     * 更新提示的Dialog
     */
    private void showUpgradeDialog() {
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        // 填充View
        View v = View.inflate(mContext, R.layout.dialog_update_upgrade, null);
        TextView tv_title = (TextView) v.findViewById(R.id.tv_title);
        TextView tv_content = (TextView) v.findViewById(R.id.tv_content);
        Button bt_left = (Button) v.findViewById(R.id.bt_left);
        Button bt_right = (Button) v.findViewById(R.id.bt_right);
        if (isQZSJ) {
            v.findViewById(R.id.tv_content_right).setVisibility(View.VISIBLE);
        }

        // 填充数据
        tv_title.setText("更新版本：" + info.getVersionNumber());
        tv_content.setText(info.getUpdateContent());
        // 设置监听
        bt_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upgradeDialog.dismiss();
                if (isQZSJ) {
                    handler.sendEmptyMessage(FINISH);
                } else {
                    AppPreferences.getInstance().setBeginDownloadApp(false);
                }
            }
        });
        // The progress display has to exist before download starts, because the handler writes to
        // proimg (isQZSJ) or to the notification views as soon as progress arrives.
        bt_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upgradeDialog.dismiss();
                if (isQZSJ) {
                    AppPreferences.getInstance().setBeginDownloadApp(false);
                    showQzsjDialog();
                } else {
                    showNotification(0, "0");
                }
                download();
            }
        });
        // 构建Dialog
        upgradeDialog = new Dialog(mContext, R.style.dialog);
        // The dialog is the screen width minus 50dp wide, with a height that fits its content.
        upgradeDialog.setContentView(v, new LinearLayout.LayoutParams(wm.getDefaultDisplay().getWidth() - BaseUtils.dip2px(mContext, 50), LinearLayout.LayoutParams.WRAP_CONTENT));
        // Not cancelable, so the only way out is one of the two buttons.
        upgradeDialog.setCancelable(false);
        upgradeDialog.show();
    }

    /**
     * 强制升级的Dialog
     */
    protected void showQzsjDialog() {
        View v = View.inflate(mContext, R.layout.dialog_update_qzsj, null);
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);

        ImageView spaceshipImage = (ImageView) v.findViewById(R.id.img);
        proimg = (MyProgressImage) v.findViewById(R.id.proimg);
        proimg.setImageResource(R.drawable.ic_logo_2);
        // Load the animation like this
        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(mContext, R.anim.dialog_animation);
        spaceshipImage.startAnimation(hyperspaceJumpAnimation);
        qzsjDialog = new Dialog(mContext, R.style.dialog);
        qzsjDialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        qzsjDialog.setCancelable(false);
        qzsjDialog.show();
    }

    /**
     * 开启线程进行下载app
     */
    protected void download() {
        TaskExecutor.executeTask(new AsyncTask<Void, Void, Void>() {
            private static final int TIMEOUT = 50 * 1000; // 超时

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    AppPreferences.getInstance().setApkDownLoadTime(System.currentTimeMillis());
                    URL url = new URL(info.getAPPDownLoad());
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setConnectTimeout(TIMEOUT);
                    conn.setReadTimeout(TIMEOUT);
                    // This local shadows the field, so a failing code is copied to the field
                    // explicitly below before UPDATE_ERROR is sent.
                    int responseCode = conn.getResponseCode();
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        maxLength = conn.getContentLength();
                        maxSize = BaseUtils.FormetFileSize(maxLength);
                        // Twice the package size must be free. A 10,000,000-byte package needs
                        // more than 20,000,000 free bytes; the SD card is tried first, then
                        // internal memory, and if neither has room the download is abandoned with
                        // the space message.
                        if (BaseUtils.ExistSDCard() && BaseUtils.getSDFreeSize() > (maxLength * 2)) {
                            L.e("存放在SD卡中-->" + BaseUtils.getSDFreeSize());
                            saveApk(conn, true);
                        } else if (BaseUtils.getAvailableInternalMemorySize() > (maxLength * 2)) {
                            L.e("存在自身包中-->" + BaseUtils.getAvailableInternalMemorySize());
                            saveApk(conn, false);
                        } else {
                            errmsg = ",存储空间不足!";
                            handler.sendEmptyMessage(UPDATE_ERROR);
                        }
                    } else {
                        AppUpdateUtils.this.responseCode = responseCode;
                        handler.sendEmptyMessage(UPDATE_ERROR);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception, including one thrown inside saveApk while writing, ends in
                    // the same error message and toast.
                    handler.sendEmptyMessage(UPDATE_ERROR); // 联网错误
                }
                return null;
            }
        }, new Void[0]);
    }

    /**
     * 保存apk文件
     *
     * @param conn
     * @throws IOException
     */
    protected void saveApk(HttpURLConnection conn, boolean isSaveSD) throws IOException {
        if (file == null) {
            if (isSaveSD)
                file = new File(Environment.getExternalStorageDirectory(), "/jumi.apk");
            else
                file = new File(mContext.getCacheDir(), "/jumi.apk");
        }
        InputStream is = conn.getInputStream();
        BufferedOutputStream accessFile = new BufferedOutputStream(new FileOutputStream(file));
        byte[] buffer = new byte[CACHE_SIZE];
        long curTime = System.currentTimeMillis();
        // read returns -1 at end of stream; each chunk's length is added to dlCount before the
        // write.
        for (int len = 0; (len = is.read(buffer)) != -1; ) {
            dlCount += len;
            accessFile.write(buffer, 0, len);
            long endTime = System.currentTimeMillis();
            if (endTime - curTime >= UPVIEW_TIME) {
                curTime = endTime;
                handler.sendEmptyMessage(UPDATE_VIEW);
            }
        }
        accessFile.close();
        is.close();
        Log.e("An", "下载完成,提示安装");
        // Install is started only after the output stream has been closed, so the installer sees
        // the complete file.
        instanApk(file, isSaveSD);
        if (qzsjDialog != null) {
            if (isQZSJ) {
                qzsjDialog.dismiss();
                // FINISH is delayed 500 ms, giving the installer launch from instanApk time to
                // start before the task stack is cleared.
                handler.sendEmptyMessageDelayed(FINISH, 500);
            }
        }
    }

    /**
     * 安装apk文件
     */
    private void instanApk(File file, boolean isSaveSD) {
        if (!isSaveSD) {
            L.e("修改文件权限");
            String cmd = "chmod 644 " + file.toString();
            L.e("文件地址-->" + file.toString());
            try {
                Runtime.getRuntime().exec(cmd);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        AppPreferences.getInstance().setBeginDownloadApp(false);
        //通知升级成功
        ActionSuccessAbsApi.getInstance().shareSuccessNotify("channel.AddUpgradeLogInfo");
        // Removes the progress notification, since the download is done.
        if (mnotiManager != null) mnotiManager.cancelAll();

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        // Request code 0; no result handling appears here.
        mContext.startActivityForResult(intent, 0);
    }

    /**
     * Created with the default constructor, so it is bound to the Looper of the thread that builds
     * this object, and the background download posts to it for all view and toast work.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_VIEW:
                    if (isQZSJ) {
                        // Long arithmetic keeps the product from overflowing int: 5,000,000 bytes
                        // of 10,000,000 gives 500,000,000 / 10,000,000 = 50 percent.
                        proimg.setProgress((int) (dlCount * 100L / maxLength));
                    } else {
                        updateView((int) (dlCount * 100L / maxLength), BaseUtils.FormetFileSize(dlCount) + "/" + maxSize);
                    }
                    break;
                // Clears the download flag and removes both the notification and the full-screen
                // dialog before showing errmsg and responseCode.
                case UPDATE_ERROR:
                    AppPreferences.getInstance().setBeginDownloadApp(false);
                    if (mnotiManager != null)
                        mnotiManager.cancelAll();
                    if (qzsjDialog != null) {
                        qzsjDialog.dismiss();
                    }
                    Toast.makeText(mContext, "聚米app下载失败" + errmsg + " 错误码-->" + responseCode, Toast.LENGTH_LONG).show();
                    break;
                // Clears the download flag before closing every task in the app.
                case FINISH:
                    AppPreferences.getInstance().setBeginDownloadApp(false);
                    JumiApplication.removeAllTaskStack();
                    break;
            }
        }
    };

    /**
     * 更新自带下载动画UI
     *
     * @param intProgress
     * @param textProgress
     */
    private void updateView(int intProgress, String textProgress) {
        remoteView.setProgressBar(R.id.pb, 100, intProgress, false);
        remoteView.setTextViewText(R.id.tv_progress, textProgress);
        noti.contentView = remoteView;
        mnotiManager.notify(0, noti);
    }

    /**
     * 显示下载动画
     *
     * @param intProgress
     * @param textProgress
     */
    protected void showNotification(int intProgress, String textProgress) {
        if (mnotiManager != null) {
            mnotiManager.cancelAll();
            mnotiManager = null;
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext);
        // 第一步
        builder.setTicker("聚米app下载");
        builder.setSmallIcon(R.drawable.ic_logo);
        // 第二步
        builder.setWhen(System.currentTimeMillis());
        builder.setAutoCancel(true); // 打开应用时吧自己干掉
        // 构建延期意图
        Intent intent = new Intent(Intent.ACTION_DELETE);
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, intent, 0);
        builder.setContentIntent(pendingIntent);
        noti = builder.build();
        // flags is assigned, not or-ed, so after this line the notification carries only
        // FLAG_ONGOING_EVENT.
        noti.flags = Notification.FLAG_ONGOING_EVENT; // 禁止干掉通知
        // 构建通知布局
        remoteView = new RemoteViews(mContext.getPackageName(), R.layout.notification_appupgrade);
        remoteView.setTextViewText(R.id.tv_progress, textProgress);
        remoteView.setProgressBar(R.id.pb, 100, intProgress, false);
        noti.contentView = remoteView;
        mnotiManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        mnotiManager.cancel(0);
        mnotiManager.notify(0, noti);
    }
}
