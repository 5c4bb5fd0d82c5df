// Replacement of the app's server for tests: the health notice answer that ACT_HealthHold sends before insuring or activating a card.
package com.belsavex.stubserver;

import com.google.gson.JsonPrimitive;

class HealthNoticeHandlers {

    /** Keeps args NotifyAnswer (AddNotifyAnswerBean) under a new id; Data is that id. */
    static Reply addNotifyAnswer(Request r) {
        String answer = r.arg("NotifyAnswer");
        if (answer == null) return Reply.error(Reply.BAD_ARGS, "NotifyAnswer不能为空");
        int id = r.store.notifyAnswers.size() + 1;
        r.store.notifyAnswers.put(id, answer);
        return Reply.ok(new JsonPrimitive(id));
    }
}
