/*
 * One form attribute definition from the server: display name, field name, control type, required
 * flag, bound entity, value, default selection, parent id and display order. It is used inside
 * ModelItem and AttrReqBean.
 */
package com.belsavex.bean.insure;

import java.io.Serializable;

public class Model implements Serializable {

	private static final long serialVersionUID = 1L;
	public boolean DefaultSelected;// 默认是否被勾选
	public String Value;// 值
	public int Id;
	public String Name;// 中文名称
	public String InitClass;// zHQClient

	public int ControlTypeId;// 格式化字符
	public String FieldName;
	public boolean IsRequired;// 是否是必填项
	public String BindEntity;// Attribute

	public boolean IsSelected; // 是否选择
	public int ParentId;
	public int DisplayOrder; // 格式化字符
	public int SettingTypeId;// 格式化字符

}
