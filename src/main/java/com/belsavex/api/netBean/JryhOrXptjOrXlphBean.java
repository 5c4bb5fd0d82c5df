package com.belsavex.api.netBean;

/**
 * <p>
 * 描述：系列排行/热销排行/今日优惠
 * 
 */
public class JryhOrXptjOrXlphBean extends PageBean {
}
