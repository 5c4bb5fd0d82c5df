/*
 * Starts an AlipayPayThread so the blocking Alipay pay call runs off the caller's thread and this
 * method returns at once.
 */
package com.dradera.pay.alipay;

import android.app.Activity;
import android.os.Handler;

public class AlipayLauncher {

	public static void pay( String pTn, Activity pContext, Handler pHandler ) {
		AlipayPayThread payThread = new AlipayPayThread( pContext, pTn, pHandler );
		payThread.start();
	}
}
