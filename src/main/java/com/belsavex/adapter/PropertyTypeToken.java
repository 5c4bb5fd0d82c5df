/*
 * Gson type token for a List of InsuranceListItemOfTypes, used to parse a product's property JSON
 * into a list.
 */
package com.belsavex.adapter;

import com.google.gson.reflect.TypeToken;
import com.belsavex.network.netBean.InsuranceListItemOfTypes;

import java.util.List;

class PropertyTypeToken extends TypeToken<List<InsuranceListItemOfTypes>> {

    final SimilarProductItemHolder adapter;

    PropertyTypeToken(SimilarProductItemHolder adapter) {
        this.adapter = adapter;
    }
}
