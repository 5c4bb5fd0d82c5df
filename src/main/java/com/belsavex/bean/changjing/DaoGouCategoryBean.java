/*
 * Category with an id, a name, an image and its special recommendations.
 */
package com.belsavex.bean.changjing;

import java.util.List;

public class DaoGouCategoryBean {

    public int id;
    public String name;
    public String image;
    public List<SpecialRecommendBean> recommendations;
}
