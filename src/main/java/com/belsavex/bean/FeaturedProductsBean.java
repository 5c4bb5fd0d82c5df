/*
 * Serializable featured-product block with a "more" link and a product list that starts empty
 * rather than null.
 */
package com.belsavex.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class FeaturedProductsBean implements Serializable {

    public String MoreUrl;
    public ArrayList<FeaturedProductsItemBean> Products = new ArrayList<>();
}
