/*
 * Picture-upload limits: the maximum count, the message shown past it, and the client callback
 * function name.
 */
package com.belsavex.bean.car;

import java.io.Serializable;

/**
 * 确定上传图片的条件
 */
public class CarupPicBean implements Serializable{
	public String maxMsg ;      //最大的提示信息
	public int maxSize;         //最大的张数
	public String functionName; //给客户端的回调函数

}
