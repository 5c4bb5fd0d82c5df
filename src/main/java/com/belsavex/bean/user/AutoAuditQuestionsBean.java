package com.belsavex.bean.user;

import java.io.Serializable;
import java.util.List;

/**
 * 心理测试题
 * 
 */
public class AutoAuditQuestionsBean implements Serializable {

	/**
	 * 心里测试题
	 */
	public String Question;

	/**
	 * 测试题选项
	 */
	public List<String> Options;

	/**
	 * 正确答案
	 */
	public int CorrectAnswer;

}
