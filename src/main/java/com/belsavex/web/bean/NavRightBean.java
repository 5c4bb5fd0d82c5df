/*
 * Title plus a ready-made empty list of right-side navigation items. NavRightItem is an inner
 * class, so each item is bound to an enclosing NavRightBean.
 */
package com.belsavex.web.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NavRightBean{
	
	public String title;
	public List<NavRightItem> items = new ArrayList<NavRightItem>();
	
	
	
	public class NavRightItem implements Serializable{
		
		public int appFuncType;
		public String img;
		public String text;
		public String h5Func;
		public String appFunc;
	}
	
	
	
}
