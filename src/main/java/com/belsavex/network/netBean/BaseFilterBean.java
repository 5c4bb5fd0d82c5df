/*
 * Serializable pair holding a rescue-card filter option's identifier and display name, both
 * strings.
 */
package com.belsavex.network.netBean;

import java.io.Serializable;

/**
 * 救援卡筛选项：编号和名称
 */
public class BaseFilterBean implements Serializable {

	private String Id;
	private String CName;

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getCName() {
		return CName;
	}

	public void setCName(String cName) {
		CName = cName;
	}
}
