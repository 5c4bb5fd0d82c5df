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
                .add("channel.AddFeedBackDetail", true, MessageHandlers::addFeedBack)
                .add("jm.GetFAQList", false, MessageHandlers::faqList)
                // messages
                .add("jm.GetSystemNotices", false, MessageHandlers::systemNotices)
                .add("jm.GetPartnerMessages", true, MessageHandlers::partnerMessages)
                .add("jm.UpdateReadMsgStatus", false, MessageHandlers::updateReadMsgStatus)
                .add("jm.GetMessage", false, MessageHandlers::message)
                // recommend
                .add("jm.SetJoinRecommend", true, MessageHandlers::joinRecommend)
                .add("jm.GetRecommendAwardShareInfo", true, MessageHandlers::recommendShareInfo)
                .add("jm.GetRecommendedIncomeList", true, MessageHandlers::recommendedIncomeList)
                // web pages and share
                .add("jm.ShareCpsArticle", false, MessageHandlers::shareCpsArticle)
                .add("channel.AddShareProductLogInfo", false, Handlers::record)
                .add("channel.AddShareAPPLogInfo", false, Handlers::record)
                // crash report, statistics, update and its gift
                .add("channel.AddBugInfo", false, MessageHandlers::addBugInfo)
                .add("event/submit", false, MessageHandlers::submitEvents)
                .add("channel.AddUpgradeLogInfo", false, Handlers::record)
                .add("jm.GeneratePromoCodeGift", true, MessageHandlers::versionGift);
    }

    // ---- settings ----

    /** Ends the session; a PartnerId, when sent, must be the user's. */
    static Reply logout(Request r) {
        String partnerId = r.arg("PartnerId");
        if (partnerId != null && !partnerId.equals(r.user.partnerId)) return Reply.error(Reply.BAD_ARGS, "PartnerId与登录用户不符");
        r.store.endSession(r.session);
        return Reply.ok();
    }

    /** Keeps args suggest (with mobileDetail) as the user's feedback; empty text is refused. */
    static Reply addFeedBack(Request r) {
        String suggest = r.arg("suggest");
        if (suggest == null) return Reply.error(Reply.BAD_ARGS, "反馈内容不能为空");
        JsonObject kept = new JsonObject();
        kept.addProperty("PartnerId", r.user.partnerId);
        kept.addProperty("suggest", suggest);
        kept.addProperty("mobileDetail", r.arg("mobileDetail"));
        r.store.keep("feedback", kept);
        return Reply.ok();
    }

    /** ShakeBean: the seeded "FAQ" (customer service and its questions). */
    static Reply faqList(Request r) {
        return Reply.ok(r.store.seedObject("FAQ"));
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

    // ---- recommend ----

    /** The seeded "Recommended" partners that the user brought in. */
    static List<JsonObject> recommended(Request r) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonElement e : r.store.seedArray("Recommended")) {
            JsonObject p = e.getAsJsonObject();
            if (r.user.partnerId.equals(p.remove("Referrer").getAsString())) list.add(p);
        }
        return list;
    }

    static double income(JsonObject p, String key) {
        return Double.parseDouble(Handlers.str(p, key).isEmpty() ? "0" : Handlers.str(p, key));
    }

    /** The user's recommend overview: seeded "Recommend" per PartnerId, with count and income from the recommended partners. */
    static Reply joinRecommend(Request r) {
        JsonObject d = r.store.seedObject("Recommend");
        JsonObject own = d.has(r.user.partnerId) ? d.getAsJsonObject(r.user.partnerId) : new JsonObject();
        double total = 0, most = 0;
        List<JsonObject> list = recommended(r);
        for (JsonObject p : list) {
            total += income(p, "TotalRecommendIncome");
            most = Math.max(most, income(p, "TotalRecommendIncome"));
        }
        own.addProperty("RecommendPartnerCount", String.valueOf(list.size()));
        own.addProperty("RecommendIncome", String.format("%.2f", total));
        own.addProperty("MostIncome", String.format("%.2f", most));
        return Reply.ok(own);
    }

    /** {ShareInfo: JSON text}: the seeded "RecommendShare" texts, its Url followed by the user's PartnerCode. */
    static Reply recommendShareInfo(Request r) {
        JsonObject share = r.store.seedObject("RecommendShare");
        share.addProperty("Url", Handlers.str(share, "Url") + r.user.partnerCode);
        JsonObject d = new JsonObject();
        d.addProperty("ShareInfo", share.toString());
        return Reply.ok(d);
    }

    /** RecommendRecordBean: one row with the totals and the page of partners, args sort 0 newest, 1 this month's income, 2 total income. */
    static Reply recommendedIncomeList(Request r) {
        String partnerId = r.arg("PartnerId");
        if (partnerId != null && !partnerId.equals(r.user.partnerId)) return Reply.error(Reply.BAD_ARGS, "PartnerId与登录用户不符");
        Double sort = r.number("sort");
        final String key = sort == null || sort.intValue() == 0 ? "RegTime" : sort.intValue() == 1 ? "CurrentMonthRecommendIncome" : "TotalRecommendIncome";
        List<JsonObject> list = recommended(r);
        double total = 0;
        for (JsonObject p : list) total += income(p, "TotalRecommendIncome");
        java.util.Collections.sort(list, new java.util.Comparator<JsonObject>() {
            public int compare(JsonObject a, JsonObject b) {
                return key.equals("RegTime") ? Handlers.str(b, key).compareTo(Handlers.str(a, key)) : Double.compare(income(b, key), income(a, key));
            }
        });
        JsonObject page = Handlers.page(r, list), row = new JsonObject();
        row.addProperty("TotalIncome", total);
        row.addProperty("TotalPartner", list.size());
        row.add("RecommendPartnerList", page.get("rows"));
        com.google.gson.JsonArray rows = new com.google.gson.JsonArray();
        if (page.getAsJsonArray("rows").size() > 0) rows.add(row);
        page.add("rows", rows);
        return Reply.ok(page);
    }

    // ---- web pages and share ----

    /** Counts a share of the seeded CPS article args id; an unknown id is an error. */
    static Reply shareCpsArticle(Request r) {
        String id = r.arg("id");
        for (JsonElement e : r.store.seedArray("CpsArticles")) {
            if (Handlers.str(e.getAsJsonObject(), "id").equals(id)) {
                r.store.increment("share:" + id);
                return Reply.ok();
            }
        }
        return Reply.error(Reply.BAD_ARGS, "文章不存在");
    }

    // ---- crash report and statistics ----

    /** Keeps the crash report: args BugMessage (the stack trace) and MobileInfo. */
    static Reply addBugInfo(Request r) {
        String bug = r.arg("BugMessage");
        if (bug == null) return Reply.error(Reply.BAD_ARGS, "BugMessage不能为空");
        JsonObject kept = new JsonObject();
        kept.addProperty("BugMessage", bug);
        kept.addProperty("MobileInfo", r.arg("MobileInfo"));
        r.store.keep("bugs", kept);
        return Reply.ok();
    }

    /** PromoCodeGiftBean: the seeded "VersionGift" for args VersionStr the first time the agent asks for that version; none after. */
    static Reply versionGift(Request r) {
        String version = r.arg("VersionStr");
        if (version == null) return Reply.error(Reply.BAD_ARGS, "VersionStr不能为空");
        JsonObject state = Handlers.userState(r);
        if (!state.has("GiftVersions")) state.add("GiftVersions", new com.google.gson.JsonArray());
        boolean first = !state.getAsJsonArray("GiftVersions").contains(new com.google.gson.JsonPrimitive(version));
        if (first) state.getAsJsonArray("GiftVersions").add(version);
        JsonObject d = new JsonObject();
        d.addProperty("IsGeneratedPromoCode", first);
        d.add("PromoCodeGenerateResults", first ? r.store.seedArray("VersionGift") : new com.google.gson.JsonArray());
        return Reply.ok(d);
    }

    /** The statistics body: DES/CBC with the seeded StatisticsDesKey as key and IV, as DesEncryptor encodes it; keeps each event. */
    static Reply submitEvents(Request r) {
        try {
            byte[] key = r.store.seedString("StatisticsDesKey").getBytes("UTF-8");
            javax.crypto.Cipher c = javax.crypto.Cipher.getInstance("DES/CBC/PKCS5Padding");
            c.init(javax.crypto.Cipher.DECRYPT_MODE, javax.crypto.SecretKeyFactory.getInstance("DES")
                    .generateSecret(new javax.crypto.spec.DESKeySpec(key)), new javax.crypto.spec.IvParameterSpec(key));
            String text = new String(c.doFinal(java.util.Base64.getDecoder().decode(r.field("body"))), "UTF-8");
            JsonObject req = com.google.gson.JsonParser.parseString(text).getAsJsonObject();
            for (JsonElement e : req.getAsJsonArray("datas"))
                r.store.keep("events", e.isJsonObject() ? e.getAsJsonObject() : com.google.gson.JsonParser.parseString(e.getAsString()).getAsJsonObject());
            return Reply.ok();
        } catch (Exception e) {
            return Reply.error(Reply.BAD_ARGS, "统计数据无法解读");
        }
    }
}
