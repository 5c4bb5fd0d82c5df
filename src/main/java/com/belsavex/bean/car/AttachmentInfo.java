/*
 * Uploaded-resource response extending BaseResponse, holding the resource id, type and URI plus
 * the local path where the file is saved.
 */
package com.belsavex.bean.car;

import com.dradera.mobile.core.response.BaseResponse;

import java.io.Serializable;

public class AttachmentInfo extends BaseResponse implements Serializable{
	private static final long serialVersionUID = 1L;

	public String ResourceId;
	public String ResourceType;
	public String ResourceUri;
	public String localUrl;  //保存本地文件地址
	
}
