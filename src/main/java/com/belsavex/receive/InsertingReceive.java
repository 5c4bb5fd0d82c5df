/*
 * Handles the going-offline broadcast. clearLogin wipes the in-memory user tag and session and the
 * stored credentials, then a local "action_login_status_change" broadcast tells listeners the
 * login state changed. Finally, ACP_InsertingDialog is started in a new task with the message
 * built from the intent's ErrMsg and ErrCode extras.
 */
package com.belsavex.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dradera.mobile.core.app.AppBaseApplication;
import com.belsavex.R;
import com.belsavex.activities.ACP_InsertingDialog;
import com.belsavex.utils.AppLogger;
import com.belsavex.utils.AppPreferences;
import com.belsavex.utils.CommonUtils;

public class InsertingReceive extends BroadcastReceiver{

	/** Clears the session and the stored credentials; the settings log-out does the same. */
	public static void clearLogin() {
			AppBaseApplication.USERTAG = "";
			// The session is reset to the same fixed value in memory and in preferences.
			AppBaseApplication.SESSION = "12345";
			// 如果下线的话，我们需要清除本地的SharedPreferences。并清除用户信息和用户凭证。下次登录需要重新登陆。
			AppPreferences preferences = AppPreferences.getInstance();
			// 设置非自动登录
			preferences.setAutoLogin(false);
			// 清除本地保存的密码
			preferences.setPassword("");
			// 清除保存的用户标识
			preferences.setUsertag("");
			preferences.setPartnerCode("");
			preferences.setUserType(0);
			
			// The flag records that the user has logged out, separately from the cleared user tag.
			preferences.setUserTagFlag(true);//用户已经退出
			preferences.setSession("12345");
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent != null){
			AppLogger.logDebug("已经下线了！");
			clearLogin();
			String errorMessage = intent.getStringExtra("ErrMsg");
			int errorCode = intent.getIntExtra("ErrCode", 0);
			
			// 发送状态变更广播
			CommonUtils.sendLocalAction(context, "action_login_status_change");
			
			String dialogMessage;
			// Code 1006 wraps the server message between two string resources. Any other code,
			// including the 0 default when ErrCode is absent, shows ErrMsg as it is, which may be
			// null.
			if (1006 == errorCode) {
				dialogMessage = context.getResources().getString(R.string.inserting_one) + errorMessage + context.getResources().getString(R.string.inserting_two);
			} else {
				dialogMessage = errorMessage;
			}
			Intent dialogIntent = new Intent(context, ACP_InsertingDialog.class);
			//传递一些信息。
			dialogIntent.putExtra("message", dialogMessage);
			dialogIntent.putExtra("type", 2);
			// FLAG_ACTIVITY_NEW_TASK is required because the receiver's context is not an
			// activity.
			dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(dialogIntent);
		}
	}

}
