/*
 * Holds the signed-in user's sync record: the user key and the time of the last sync, plus the
 * data fetched during the current sync.
 */
package com.belsavex.clientManagerModule.dao;

import com.belsavex.clientManagerModule.net.netBean.UpdatedDataBean;

import java.io.Serializable;

/**
 * 当前登录用户的本地同步记录（表 user）
 * user_id = AppBaseApplication.USERTAG，lastTime = 上次同步时间 "yyyy-MM-dd HH:mm:ss"
 */
public class User extends Jumi18DB implements Serializable {

	private static final long serialVersionUID = 1L;
	//数据库主键id
	private int id;
	//用户标识
	private String user_id;
	//上次同步时间
	private String lastTime;
	/**
	 * 本次同步从服务器取回的数据，只在内存中，不入库
	 */
	public transient UpdatedDataBean updateDataBean;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getUser_id() {
		return user_id;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public String getLastTime() {
		return lastTime;
	}
	public void setLastTime(String lastTime) {
		this.lastTime = lastTime;
	}
	@Override
	public String toString() {
		return "User [id=" + id + ", user_id=" + user_id + ", lastTime=" + lastTime + "]";
	}
}
