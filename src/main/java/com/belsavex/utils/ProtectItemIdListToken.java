/*
 * Subclassing fixes List<String> in the generic superclass, where TypeToken reads it by reflection
 * at runtime.
 */
package com.belsavex.utils;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Gson type token for List<String>, used to serialise protect item ids.
 */
final class ProtectItemIdListToken extends TypeToken<List<String>> {
  ProtectItemIdListToken(){}
}
