package com.belsavex.api.netBean;

/**
 * 收藏或最近投保的分页返回实体
 */
public class CollectOrInsuranceBean extends PageBean {
}
