/*
 * Gson type token for serialising price item id lists as List<String>.
 */
package com.belsavex.utils;

import com.google.gson.reflect.TypeToken;

import java.util.List;

final class PriceItemIdListToken extends TypeToken<List<String>> {
  PriceItemIdListToken(){}
}
