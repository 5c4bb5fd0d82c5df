/*
 * Holds version-update details (version number, update content, download address) in private
 * fields behind plain getters and setters, with no parsing or checks of its own.
 */
package com.belsavex.api.netBean;

/**
 * 版本升级实体类
 */
public class UpdateInfo {

	/**
	 * 版本号
	 */
	private String VersionNumber;

	/**
	 * 升级内容
	 */
	private String UpdateContent;

	/**
	 * 下载地址
	 */
	private String APPDownLoad;

	public String getAPPDownLoad() {
		return APPDownLoad;
	}

	public void setAPPDownLoad(String aPPDownLoad) {
		APPDownLoad = aPPDownLoad;
	}

	public String getVersionNumber() {
		return VersionNumber;
	}

	public void setVersionNumber(String versionNumber) {
		VersionNumber = versionNumber;
	}

	public String getUpdateContent() {
		return UpdateContent;
	}

	public void setUpdateContent(String updateContent) {
		UpdateContent = updateContent;
	}

}
