// Replacement of the app's server for tests: the methods of messages, settings, feedback, recommend, web pages, push, share, crash report and statistics.
package com.belsavex.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** Handlers of the messages, settings, share and report jobs; registered by add(). */
class MessageHandlers {

    static Handlers add(Handlers h) {
        return h
                // settings
                .add("jm.Logout", true, MessageHandlers::logout)
                // messages
                .add("jm.GetSystemNotices", false, MessageHandlers::systemNotices)
                .add("jm.GetPartnerMessages", true, MessageHandlers::partnerMessages)
                .add("jm.UpdateReadMsgStatus", false, MessageHandlers::updateReadMsgStatus)
                .add("jm.GetMessage", false, MessageHandlers::message);
    }

    // ---- settings ----

    /** Ends the session; a PartnerId, when sent, must be the user's. */
    static Reply logout(Request r) {
        String partnerId = r.arg("PartnerId");
        if (partnerId != null && !partnerId.equals(r.user.partnerId)) return Reply.error(Reply.BAD_ARGS, "PartnerId与登录用户不符");
        r.store.endSession(r.session);
        return Reply.ok();
    }

    // ---- messages ----

    static final int MY_MSG = 1, SYSTEM_MSG = 2;

    /** The seeded "Messages" of a MsgType the user sees (system notices of an area: that area's and all-area ones), newest first, with isRead. */
    static List<JsonObject> messages(Request r, int type, String areaCode) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonElement e : r.store.seedArray("Messages")) {
            JsonObject m = e.getAsJsonObject();
            String owner = m.has("PartnerId") ? m.remove("PartnerId").getAsString() : null;
            if (Handlers.intOf(m, "type") != type) continue;
            if (type == MY_MSG && (r.user == null || !r.user.partnerId.equals(owner))) continue;
            String area = Handlers.str(m, "areaCode");
            if (areaCode != null && !area.isEmpty() && !area.equals(areaCode)) continue;
            m.addProperty("isRead", r.user != null && r.user.readMessages.contains(Handlers.str(m, "id")));
            list.add(0, m);
        }
        return list;
    }

    /** ListBaseBean<MessageBean> of the system notices for args areaCode, paged. */
    static Reply systemNotices(Request r) {
        return Reply.ok(Handlers.page(r, messages(r, SYSTEM_MSG, r.arg("areaCode"))));
    }

    /** ListBaseBean<MessageBean> of the user's own messages, paged. */
    static Reply partnerMessages(Request r) {
        return Reply.ok(Handlers.page(r, messages(r, MY_MSG, null)));
    }

    /** Marks every message of args MsgType (1 mine, 2 system) read for the user; logged out nothing is kept. */
    static Reply updateReadMsgStatus(Request r) {
        Double type = r.number("MsgType");
        if (type == null || (type.intValue() != MY_MSG && type.intValue() != SYSTEM_MSG)) return Reply.error(Reply.BAD_ARGS, "MsgType不正确");
        if (r.user != null) {
            for (JsonObject m : messages(r, type.intValue(), null)) r.user.readMessages.add(Handlers.str(m, "id"));
        }
        return Reply.ok();
    }

    /** MessageBean of args Id that the user may see, marked read; an unknown Id is an error. */
    static Reply message(Request r) {
        String id = r.arg("Id");
        for (int type : new int[]{MY_MSG, SYSTEM_MSG}) {
            for (JsonObject m : messages(r, type, null)) {
                if (!Handlers.str(m, "id").equals(id)) continue;
                if (r.user != null) r.user.readMessages.add(id);
                m.addProperty("isRead", r.user != null);
                return Reply.ok(m);
            }
        }
        return Reply.error(Reply.BAD_ARGS, "消息不存在");
    }

    /** ConfigSettings' unread switches of a logged-in user: SystemMsg, MyMsg and Msg (either). */
    static void unreadSwitches(Request r, JsonObject settings) {
        boolean system = false, mine = false;
        for (JsonObject m : messages(r, SYSTEM_MSG, r.user.areaCode)) system |= !m.get("isRead").getAsBoolean();
        for (JsonObject m : messages(r, MY_MSG, null)) mine |= !m.get("isRead").getAsBoolean();
        settings.addProperty("SystemMsg", system);
        settings.addProperty("MyMsg", mine);
        settings.addProperty("Msg", system || mine);
    }
}
