/*
 * Captures List<String> as a Gson type token, so string lists can be deserialized with their
 * element type kept.
 */
package com.belsavex.utils;

import com.google.gson.reflect.TypeToken;

import java.util.List;

final class StringListTypeHolder extends TypeToken<List<String>> {

    StringListTypeHolder() {
    }
}
