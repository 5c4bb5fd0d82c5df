/*
 * Broadcast receiver tied to the detail activity that checks each intent for the global config
 * change action, and the branch for a matching intent has an empty body.
 */
package com.belsavex.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ConfigChangeReceiver extends BroadcastReceiver {

	final ACT_ProDetail act;

	ConfigChangeReceiver(ACT_ProDetail act) {
		this.act = act;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("android_action_global_config_change")) {
		}
	}

}
