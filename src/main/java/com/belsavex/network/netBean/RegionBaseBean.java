/*
 * A serializable region node with an id, display text, code and child regions, which forms a
 * region tree.
 */
package com.belsavex.network.netBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 地区选择返回
 * 
 */
public class RegionBaseBean implements Serializable {
	private static final long	serialVersionUID	= 1L;
	public String			id;
	public String			text;
	public String code;
	public List<RegionBaseBean> children;
	
	/**
	 * The copy gets a new children list holding the same child objects, so editing one list leaves
	 * the other alone, but the children are shared; null children stay null.
	 */
	public RegionBaseBean copy(){
		RegionBaseBean mRegionBaseBean = new RegionBaseBean();
		mRegionBaseBean.id = id;
		mRegionBaseBean.text = text;
		mRegionBaseBean.code = code;
		if (children != null) {
			mRegionBaseBean.children = new ArrayList<RegionBaseBean>();
			mRegionBaseBean.children.addAll(children);
		}
		return mRegionBaseBean;
	}

}
