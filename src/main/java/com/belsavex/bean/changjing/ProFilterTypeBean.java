/*
 * Filter node that forms a tree through children of the same type. Each node has a position, name,
 * id, product count, image and redirect URL.
 */
package com.belsavex.bean.changjing;

import java.io.Serializable;
import java.util.List;

/**
 * 筛选列表数据实体
 */
public class ProFilterTypeBean implements Serializable{

    public int position;
    public String name;
    public List<ProFilterTypeBean> children;

    public int id;
    public int productCount;
    public String imageUrl;
    public String redirectUrl;
}
