/*
 * The price tags and face value shown on the card purchase page.
 */
package com.belsavex.bean.imiCard;

import java.util.List;

/**
 * 集米卡购买页面显示价格标签
 */
public class ImiPriceTagBean {
    public List<String> TagList; // 标签列表；
    public String FaceValue; // 面值
}
