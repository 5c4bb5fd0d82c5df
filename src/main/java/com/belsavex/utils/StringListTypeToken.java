/*
 * Gson type token for List<String>, letting a JSON array be read as a list of strings and not an
 * untyped list.
 */
package com.belsavex.utils;

import com.google.gson.reflect.TypeToken;

import java.util.List;

final class StringListTypeToken extends TypeToken<List<String>> {

    StringListTypeToken() {
    }
}
