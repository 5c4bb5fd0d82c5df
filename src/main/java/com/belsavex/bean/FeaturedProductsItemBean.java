/*
 * Serializable featured-product entry holding a company logo, a recommendation name and a redirect
 * link.
 */
package com.belsavex.bean;

import java.io.Serializable;

public class FeaturedProductsItemBean implements Serializable {

    public String CompanyLogoUrl;
    public String ProductRecommendName;
    public String RedirectUrl;
}
