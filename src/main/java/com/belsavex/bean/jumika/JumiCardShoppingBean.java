/*
 * Serializable cart that holds card ids with quantities; the list starts empty.
 */
package com.belsavex.bean.jumika;

import java.io.Serializable;
import java.util.ArrayList;

//圉秘卡购物车的类
public class JumiCardShoppingBean implements Serializable{
	public ArrayList<CardIdBean> CardIdList = new ArrayList<CardIdBean>();// 物品名和购买个数
}
