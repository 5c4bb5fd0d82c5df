/*
 * Holds one boolean switch per app section or notification type, all false until set, in a
 * Serializable object that can travel as one value. Each flag is a public field read by is-style
 * getters, and Discover also has getDiscover. Most setters write their field.
 */
package com.belsavex.utils;

import java.io.Serializable;

/**
 * Fields are public and non-final, so any holder of an instance can change a switch without going
 * through a setter.
 */
public class ConfigSettings implements Serializable {

    public boolean Product; //产品中心

    public boolean Customer;//客户通讯录

    public boolean Discover;//发现

    public boolean Msg;//消息

    public boolean MyInfo;//个人中心

    public boolean AwardMsg;//奖励通知

    public boolean SystemMsg;//系统通知

    public boolean MyMsg;

    public boolean RedPacket;

    public boolean BindPhone;

    public boolean isAwardMsg() {
        return AwardMsg;
    }

    // Ignores the value; AwardMsg is only set directly.
    public void setAwardMsg(boolean awardMsg) {
    }

    public boolean isBindPhone() {
        return BindPhone;
    }

    public void setBindPhone(boolean bindPhone) {
        BindPhone = bindPhone;
    }

    public boolean isCustomer() {
        return Customer;
    }

    // Ignores the value; Customer is only set directly.
    public void setCustomer(boolean customer) {
    }

    public boolean isDiscover() {
        return Discover;
    }

    public void setDiscover(boolean discover) {
        Discover = discover;
    }

    /**
     * Reads the same field as isDiscover; both names return one value.
     */
    public boolean getDiscover() {
        return Discover;
    }

    public boolean isMsg() {
        return Msg;
    }

    public void setMsg(boolean msg) {
        Msg = msg;
    }

    public boolean isMyInfo() {
        return MyInfo;
    }

    public void setMyInfo(boolean myInfo) {
        MyInfo = myInfo;
    }

    public boolean isProduct() {
        return Product;
    }

    public void setProduct(boolean product) {
        Product = product;
    }

    public boolean isRedPacket() {
        return RedPacket;
    }

    public void setRedPacket(boolean redPacket) {
        RedPacket = redPacket;
    }

    public boolean isSystemMsg() {
        return SystemMsg;
    }

    public void setSystemMsg(boolean systemMsg) {
        SystemMsg = systemMsg;
    }

    public boolean isMyMsg() {
        return MyMsg;
    }

    public void setMyMsg(boolean myMsg) {
        MyMsg = myMsg;
    }
}
