/*
 * Fields common to every push. Type, Title, Content and ActionUrl come from the JSON, while
 * PushBeanParser sets targetPage and putExtraKey after parsing.
 */
package com.belsavex.push.bean;

import java.io.Serializable;

public class PushBean implements Serializable
{
    public static final long serialVersionUID = 1;
    /**
     * -1 remains when the JSON has no Type, which sends the push to the main tab page.
     */
    public int     Type = -1;             // 消息类型: 根据不同消息类型区分不同展示样式
    public String  Title;                 // 标题:
    public String  Content;               // 内容
    public String  ActionUrl;             // 跳转的action地址
    public String  StatisticsType;        // 统计需要区分消息类型
    public Class targetPage;            //跳转的目标页面
    public String putExtraKey = "message_bean";//保函 targetPage获取intent数据的 key值
}
