/*
 * Gson type token describing a List of InsuranceListItemOfTypes, used when parsing a product's
 * contents JSON into a list.
 */
package com.belsavex.adapter;

import com.google.gson.reflect.TypeToken;
import com.belsavex.network.netBean.InsuranceListItemOfTypes;

import java.util.List;

class ContentsTypeToken extends TypeToken<List<InsuranceListItemOfTypes>> {
    final SimilarProductItemHolder adapter;

    ContentsTypeToken(SimilarProductItemHolder adapter) {
        this.adapter = adapter;
    }

}
