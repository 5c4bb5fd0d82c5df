/*
 * Runs one Alipay PayTask payment on its own thread and posts the raw result string to the given
 * Handler as a message with what set to 1.
 */
package com.dradera.pay.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alipay.sdk.app.PayTask;

final class AlipayPayThread extends Thread {
	final String payInfo;
	final Activity activity;
	final Handler handler;

	AlipayPayThread( Activity pActivity, String pPayInfo, Handler pHandler ) {
		activity = pActivity;
		payInfo = pPayInfo;
		handler = pHandler;
	}

	@Override
	public void run() {
		Log.i("debug", "开启线程去付款咯->");
		PayTask alipay = new PayTask(activity);
		String result = alipay.pay(payInfo,true);

		Message msg = new Message();
		msg.what = 1;
		msg.obj = result;
		// The handler processes this on its own looper; in this program that is PayResultHandler,
		// which parses msg.obj.
		handler.sendMessage(msg);
	}
}
