/*
 * Share request in which shareType defaults to 0, a link share, and dataType picks a local or
 * network image. It also holds media URLs, title, summary, link, picture, and source and
 * statistics tags.
 */
package com.belsavex.bean.changjing;

import java.io.Serializable;

public class ShareBean implements Serializable{

    public int shareType=0;//分享类型：0分享链接；1分享图片；2分享语音; 3分享视频
    public int dataType;//图片来源：0分享本地图片，1分享网络图片
    public String imageDataUrl;//图片、语音、视频地址
    public String shareSource;//来源标记
    public String statisticData;//统计标记
    public String title;
    public String summary;
    public String url;
    public String pic;
    public String audioUrl;//语音
    public String videoUrl;//视频
}
