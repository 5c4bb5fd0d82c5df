/*
 * Bean built from a Context that adds an integer id to JumiBaseBean.
 */
package com.belsavex.bean.share;

import android.content.Context;

import com.belsavex.network.netBean.JumiBaseBean;

public class ShareCpsArticlebean extends JumiBaseBean{

	public int id;

	public ShareCpsArticlebean(Context context){
		super(context);
	}
}
