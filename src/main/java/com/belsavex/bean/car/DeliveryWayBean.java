/*
 * Serializable pair of delivery and self-pickup details, each a DeliveryBaseBean; CarInsureBean
 * holds it as its shipping info.
 */
package com.belsavex.bean.car;

import java.io.Serializable;

/**
 * describe:交付方式
 */
public class DeliveryWayBean implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * 配送信息
     */
    public DeliveryBaseBean Delivery;
    /**
     * 自取信息
     */
    public DeliveryBaseBean CarryYourSelf;
}
