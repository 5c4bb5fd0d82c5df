/*
 * Drives an in-app update from a server UpdateInfo. checkUpdateInfo decides whether an update is
 * due and whether it is forced, then shows a dialog of release notes whose listeners start a
 * DownloadTask. The task streams the APK through downloadApk, which posts progress to
 * UpdateHandler at most every half second. Progress goes to a blocking dialog for forced updates
 * and to a notification otherwise. After the download, the file's MD5 must equal the server's
 * value before the system installer is opened. The package-private fields are the state shared
 * with the listener, task and handler classes.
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
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.NotificationCompat.Builder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.dradera.mobile.core.thread.TaskExecutor;
import com.dradera.mobile.core.util.GsonUtil;
import com.belsavex.R;
import com.belsavex.dialog.ConfirmDialog;
import com.belsavex.network.UrlRequest;
import com.belsavex.network.netBean.UpdateInfo;
import com.belsavex.network.netBean.UpdateInfo.Content;
import com.belsavex.widget.MyProgressImage;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

@SuppressLint("HandlerLeak")
public class UpdateManager {
	/** 进度对话框主页 */
	Activity activity;

	/** 更新提示对话框 */
	Dialog updateDialog;

	/** 更新进度对话框 */
	Dialog progressDialog;

	/** 强制更新进度条 */
	MyProgressImage progressImage;

	private final int bufferSize = 2048;

	/** 升级包大小 */
	int totalSize;

	/**
	 * Formatted once by the download task, so every progress refresh reuses the same total text.
	 */
	String totalSizeText;

	/**
	 * Running byte count, added to on the download thread and read by UpdateHandler to compute the
	 * percentage.
	 */
	int downloadedSize;

	private final int progressIntervalMs = 500; // 进度更新每半秒更新一次

	/*** 通知栏消息通知管理 *********************************************/
	private RemoteViews notificationView;
	private Notification notification;
	private File apkFile;
	/**
	 * Stays null until showNotification runs; the handler and installApk check for null before
	 * cancelling notifications.
	 */
	NotificationManager notificationManager = null;

	/** 错误码 */
	int errorCode;
	/**
	 * Appended to the failure toast; it stays empty unless the storage check failed.
	 */
	String errorSuffix = "";

	/** 升级信息 */
	UpdateInfo updateInfo;

	/** 是否强制更新 */
	boolean forceUpdate;

	/**
	 * Instances come only from newInstance. Each is bound to one activity, which hosts its
	 * dialogs, notifications and installer launch.
	 */
	private UpdateManager(Activity activity) {
		this.activity = activity;
	}

	public static UpdateManager newInstance(Activity activity) {
		return new UpdateManager(activity);
	}

	/**
	 * Created as a field initializer, so it is bound to the Looper of the thread that calls
	 * newInstance. The download thread reaches views only through it.
	 */
	Handler handler = new UpdateHandler(this);

	/******************** 安装 **************************/
	private void installApk(File apkFile, boolean isOnSd) {
		// Files in the app's internal cache are readable only by the app, so mode 644 lets the
		// package installer read the APK. Files on the SD card skip this step.
		if (!isOnSd) {// 如果不是在sd卡上面的，需要执行如下命令来修改文件的访问权限
			AppLogger.logDebug("修改文件权限");
			String command = "chmod 644 " + apkFile.toString();
			AppLogger.logDebug("文件地址-->" + apkFile.toString());
			try {
				Runtime.getRuntime().exec(command);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		AppPreferences.getInstance().setBeginDownloadApp(false);
		UrlRequest.get("channel.AddUpgradeLogInfo");
		if (notificationManager != null) {
			notificationManager.cancelAll();
		}
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		// A file Uri with the APK MIME type hands the package to the system installer.
		intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
		activity.startActivityForResult(intent, 0);
	}

	/**
	 * Requires a prior showNotification call, because it updates the same RemoteViews and
	 * notification under id 0.
	 */
	final void updateProgress(int percent, String message) {
		notificationView.setProgressBar(R.id.pb, 100, percent, false);
		notificationView.setTextViewText(R.id.tv_progress, message);
		notification.contentView = notificationView;
		notificationManager.notify(0, notification);
	}

	/*************** 更新对话框 *********************/
	private void showUpdateDialog() {
		View view = View.inflate(activity, R.layout.dialog_update_upgrade,
				null);
		TextView title = (TextView) view.findViewById(R.id.tv_title);
		LinearLayout content = (LinearLayout) view.findViewById(R.id.tv_content);
		Button btn = (Button) view.findViewById(R.id.button);
		ImageView close = (ImageView) view.findViewById(R.id.close_updata);
		// Together with setCancelable(false), a forced update leaves the update button as the only
		// way out of the dialog.
		if (forceUpdate) {
			close.setVisibility(View.GONE);
		}
		title.setText("聚米：" + updateInfo.getVersionNumber());
		String contentStr = updateInfo.getContent();
		if (!TextUtils.isEmpty(contentStr)) {
			// The notes are a JSON array of Content entries, and each entry becomes one
			// title-and-text row in the list.
			List<Content> contentList = GsonUtil.fromJson2(contentStr, new UpdateContentListToken(this));
			for (Content entity : contentList) {
				View item = View.inflate(activity, R.layout.update_message_item, null);
				LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				TextView titleUpdate = (TextView) item.findViewById(R.id.title_update);
				TextView contentUpdate = (TextView) item.findViewById(R.id.content_update);
				titleUpdate.setText(entity.Title);
				contentUpdate.setText(entity.Content);
				content.addView(item, itemParams);
			}
		}
		close.setOnClickListener(new UpdateCancelListener(this));
		btn.setOnClickListener(new UpdateConfirmListener(this));

		updateDialog = new Dialog(activity, R.style.dialog);
		updateDialog.setContentView(view, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		updateDialog.setCancelable(false);
		updateDialog.show();
	}

	protected void showProgressDialog() {
		View view = View.inflate(activity, R.layout.dialog_update_qzsj, null);
		LinearLayout ll = (LinearLayout) view.findViewById(R.id.dialog_view);
		ImageView img = (ImageView) view.findViewById(R.id.img);
		// Kept in a field so UpdateHandler can advance this image for forced updates.
		progressImage = (MyProgressImage) view.findViewById(R.id.proimg);
		progressImage.setImageResource(R.drawable.ic_logo_2);
		img.startAnimation(AnimationUtils
				.loadAnimation(activity, R.anim.dialog_animation));
		progressDialog = new Dialog(activity, R.style.dialog);
		progressDialog.setContentView(ll, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	/******************** 更新通知栏消息通知************************* */
	@SuppressWarnings("deprecation")
	protected void showNotification(int percent, String message) {
		// Cancels and drops any earlier notification manager first, so only one update
		// notification exists.
		if (notificationManager != null) {
			notificationManager.cancelAll();
			notificationManager = null;
		}
		Builder b = new Builder(activity);
		b.setTicker("聚米app下载");
		b.setSmallIcon(R.drawable.ic_logo);
		b.setWhen(System.currentTimeMillis());
		b.setAutoCancel(true);
		Intent resultIntent = new Intent(Intent.ACTION_DELETE);
		b.setContentIntent(PendingIntent.getActivity(activity, 0, resultIntent, 0));
		notification = b.build();
		// Plain assignment replaces the flags the builder set, including auto-cancel, so the
		// notification stays until it is cancelled in code.
		notification.flags = Notification.FLAG_ONGOING_EVENT;
		notificationView = new RemoteViews(activity.getPackageName(),
				R.layout.notification_appupgrade);
		notificationView.setTextViewText(R.id.tv_progress, message);
		notificationView.setProgressBar(R.id.pb, 100, percent, false);
		notification.contentView = notificationView;
		notificationManager = (NotificationManager) activity
				.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancel(0);
		// Uses id 0, the same id as updateProgress, so later progress replaces this notification
		// instead of adding new ones.
		notificationManager.notify(0, notification);
	}

	/***************** 网络 下载APK *******************/
	protected void downloadApk(HttpURLConnection connection, boolean localOnSd)
			throws IOException {
		// 计算MD5

		if (apkFile == null) {
			// An apkFile already set is reused. Otherwise a fixed name is used, either at the
			// external storage root or in the app's cache directory.
			if (localOnSd) {
				apkFile = new File(Environment.getExternalStorageDirectory(),
						"/jumi.apk");
			} else {
				apkFile = new File(activity.getCacheDir(), "/jumi.apk");
			}
		}
		InputStream in = connection.getInputStream();
		BufferedOutputStream out = new BufferedOutputStream(
				new FileOutputStream(apkFile));
		final byte[] buffer = new byte[bufferSize];
		int len = 0;
		// The timer starts now, so the first progress message comes only after 500 ms; a download
		// that finishes in 300 ms sends none.
		long lastUpdateTime = System.currentTimeMillis();
		try {
			// 创建MD5消息摘要并更新这个对象的摘要，进行运算
			MessageDigest mMessageDigest = MessageDigest.getInstance("MD5");
			while ((len = in.read(buffer)) != -1) {
				downloadedSize += len;
				out.write(buffer, 0, len);
				// Hashing each chunk as it is written avoids reading the file again to check it.
				mMessageDigest.update(buffer, 0, len);
				long downloadTime = System.currentTimeMillis();
				if (downloadTime - lastUpdateTime >= progressIntervalMs) {
					handler.sendEmptyMessage(0);
					lastUpdateTime = downloadTime;
				}
			}
			out.close();
			in.close();
			// Records whether the APK went to the SD card or to internal storage.
			AppPreferences.getInstance().setApkFileLocation(localOnSd ? AppUpdateUtils.SAVE_SDCARD : AppUpdateUtils.SAVE_MOBILE);
			Log.e("An", "下载完成,提示安装");
			String md5 = HexUtils.toHexString(mMessageDigest.digest());
			// The comparison is an exact string match, so the hex produced by HexUtils and the
			// server value must use the same letter case.
			if (md5.equals(updateInfo.getMD5())) {
				installApk(apkFile, localOnSd);
			} else {
				// On a mismatch the downloaded file is deleted and an alert is shown; the
				// installer is not launched.
				CommonUtils.deleteRecursively(apkFile);
				new ConfirmDialog(activity).showSimpleAlert("安装包被篡改请重新到官网下载");
			}
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			out.close();
			in.close();
		}

		if (progressDialog != null) {
			// For a forced update, once the MD5 check is done either way, the progress dialog
			// closes and message 2 ends the app 500 ms later.
			if (forceUpdate == true) {
				progressDialog.dismiss();
				handler.sendEmptyMessageDelayed(2, 500);
			}
		}
	}

	/*********************/
	public boolean checkUpdate(UpdateInfo data) {
		// Same as checkUpdateInfo with the dialog shown.
		return checkUpdateInfo(data, true);
	}

	/**
	 * Returns true only when data is non-null, the app is in the foreground, the version string is
	 * non-empty and contains "v", and an update is needed. Passing showUpdate as false only runs
	 * the check. updateInfo is stored before the version test, and forceUpdate is only ever set to
	 * true, never cleared.
	 */
	public boolean checkUpdateInfo(UpdateInfo data, boolean showUpdate) {
		if (data != null) {
			boolean isOnTop = CommonUtils.isAppOnTop(activity);
			if (isOnTop) {
				updateInfo = data;
				String versionNumber = data.getVersionNumber();
				if (!TextUtils.isEmpty(versionNumber) && versionNumber.contains("v")) {
					try {
						if (data.getIsNeedUpdate()) {
							boolean needForceUpdate = data.getDemanded();
							if (needForceUpdate) {
								AppLogger.logDebug("强制升级");
								forceUpdate = true;
							} else {
								AppLogger.logDebug("正常升级");
							}
							if (showUpdate) {
								showUpdateDialog();
							}
							return true;
						} else {
							AppLogger.logDebug("暂不升级");
						}
					} catch (Exception e) {
						e.printStackTrace();
						AppLogger.logDebug("检查版本更新功能出错");
					}
				}
			} else {
				AppLogger.logDebug("检查更新功能提示:已经离开本应用了，不做任务处理");
			}
		}
		return false;
	}

	protected void startDownload() {
		// DownloadTask then calls downloadApk on its background thread.
		TaskExecutor.executeTask(new DownloadTask(this), new Void[0]);
	}
}
