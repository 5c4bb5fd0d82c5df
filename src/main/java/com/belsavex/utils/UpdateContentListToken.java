/*
 * Gson type token for List<Content>, used to parse the release-notes JSON; the updater it holds is
 * only stored.
 */
package com.belsavex.utils;

import com.google.gson.reflect.TypeToken;
import com.belsavex.network.netBean.UpdateInfo.Content;

import java.util.List;

class UpdateContentListToken extends TypeToken<List<Content>> {
    final UpdateManager updater;
    UpdateContentListToken(UpdateManager updater) {
        this.updater = updater;
    }
}
