/*
 * Gson type token for serialising price item value id lists as List<String>.
 */
package com.belsavex.utils;

import com.google.gson.reflect.TypeToken;

import java.util.List;

final class PriceItemValueIdListToken extends TypeToken<List<String>> {
  PriceItemValueIdListToken(){}
}
