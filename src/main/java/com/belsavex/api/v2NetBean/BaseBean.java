/*
 * Base for request beans: both check hooks return null by default, and getString resolves a string
 * resource through a Context.
 */
package com.belsavex.api.v2NetBean;

import android.content.Context;
import android.content.res.Resources;

public abstract class BaseBean {

	public String check(Context mContext) {
		return null;
	}

	public String check() {
		return null;
	}

	public Resources getResources(Context mContext) {
		if (mContext != null)
			return mContext.getResources();

		return null;
	}

	/**
	 * 获取制定语言文字
	 * 
	 * @param resId
	 * @return
	 */
	public String getString(Context mContext, int resId) {

		if (null == mContext)
			return null;

		// Ids of zero or below return null early instead of reaching Resources.getString, which
		// throws for an unknown id.
		if (0 >= resId)
			return null;

		Resources resources = getResources(mContext);

		if (null == resources)
			return null;

		return resources.getString(resId);

	}
}
