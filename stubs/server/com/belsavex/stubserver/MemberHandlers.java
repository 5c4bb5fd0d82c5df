// Replacement of the app's server for tests: member centre, red packets, service fee, rank, free insurance and wei shop methods.
package com.belsavex.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

import static com.belsavex.stubserver.Handlers.intOf;
import static com.belsavex.stubserver.Handlers.page;
import static com.belsavex.stubserver.Handlers.str;

/** The agent's member/money state (seed "MemberAgents", copied per server) and the methods over it. */
public final class MemberHandlers {

    private MemberHandlers() {
    }

    private static final Map<Store, JsonObject> AGENTS = new WeakHashMap<Store, JsonObject>();

    static Handlers add(Handlers h) {
        return h
                // member centre
                .add("vip/vipIndex", true, MemberHandlers::vipIndex)
                .add("vip/finishMission", true, MemberHandlers::finishMission)
                .add("vip/getMibeiRecordList", true, MemberHandlers::mibeiRecordList)
                .add("h5/vip/rob", false, MemberHandlers::robPage)
                .add("h5/vip/level", false, MemberHandlers::levelPage)
                // red packets
                .add("jm.GetPartnerPackets", true, MemberHandlers::partnerPackets)
                .add("jm.GetPartnerPacketCount", true, MemberHandlers::partnerPacketCount)
                .add("product/redPacket/list", true, MemberHandlers::redPacketProducts)
                // service fee
                .add("channel.GetMyServiceDetail", true, MemberHandlers::myServiceDetail)
                .add("channel.GetMyServiceCostByMonth", true, MemberHandlers::serviceCostByMonth)
                .add("channel.GetAllServiceCostDetail", true, r -> feeDetail(r, null))
                .add("channel.GetYesSettlementServiceCostDetail", true, r -> feeDetail(r, "yes"))
                .add("channel.GetNoSettlementServiceCostDetail", true, r -> feeDetail(r, "no"))
                .add("channel.GetSettlementingServiceCostDetail", true, r -> feeDetail(r, "ing"))
                .add("channel.SubmitSettlement", true, MemberHandlers::submitSettlement)
                .add("jm.PromotionExpensesHistorys", true, MemberHandlers::settlementHistory)
                // rank
                .add("jm.IncomeTopTen", false, MemberHandlers::incomeTopTen)
                .add("jm.MyPromotionIncome", true, MemberHandlers::myPromotionIncome)
                // free insurance
                .add("jm.GetPromoCodeCount", true, MemberHandlers::promoCodeCount)
                .add("jm.GetAllPromoCodeProduct", false, r -> Reply.ok(r.store.seedArray("PromoCodeProducts")))
                .add("jm.GetPromoCodeByPatnerId", true, MemberHandlers::promoCodesOfPartner)
                .add("jm.GetPromoCodeForProduct", false, MemberHandlers::promoCodesForProduct)
                .add("jm.LockPromoCode", true, MemberHandlers::lockPromoCode)
                // wei shop
                .add("jm.GetCpsInfo", true, MemberHandlers::cpsInfo);
    }

    /** The agent's state (records, packets, fees, codes, shop); what the calls change is kept here. */
    public static synchronized JsonObject agent(Store store, String partnerId) {
        JsonObject all = AGENTS.get(store);
        if (all == null) {
            all = store.seedObject("MemberAgents");
            AGENTS.put(store, all);
        }
        if (!all.has(partnerId)) all.add(partnerId, new JsonObject());
        return all.getAsJsonObject(partnerId);
    }

    static JsonObject agent(Request r) {
        return agent(r.store, r.user.partnerId);
    }

    static JsonArray list(JsonObject agent, String key) {
        if (!agent.has(key)) agent.add(key, new JsonArray());
        return agent.getAsJsonArray(key);
    }

    static List<JsonObject> objects(JsonArray a) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonElement e : a) out.add(e.getAsJsonObject());
        return out;
    }

    static double num(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsDouble() : 0;
    }

    static String money(double d) {
        return String.format(Locale.US, "%.2f", d);
    }

    // ---- member centre ----

    /** Growth: every MiBei earned (spending does not lower it). */
    static int growth(JsonObject agent) {
        int g = 0;
        for (JsonObject o : objects(list(agent, "MiBeiRecords"))) g += Math.max(0, intOf(o, "quantity"));
        return g;
    }

    /** The agent's level: the last seeded "VipLevels" entry whose growth the agent's growth reaches. */
    static int level(Store store, JsonObject agent) {
        List<JsonObject> levels = objects(store.seedArray("VipLevels"));
        int growth = growth(agent), level = 0;
        for (int i = 0; i < levels.size(); i++) if (growth >= intOf(levels.get(i), "growth")) level = i;
        return level;
    }

    /** MemberCenterBean: level from growth, MiBei balance, the missions with the agent's finished ones, a tab per level. */
    static Reply vipIndex(Request r) {
        JsonObject agent = agent(r);
        List<JsonObject> levels = objects(r.store.seedArray("VipLevels"));
        int growth = growth(agent), level = level(r.store, agent), balance = 0;
        for (JsonObject o : objects(list(agent, "MiBeiRecords"))) balance += intOf(o, "quantity");
        JsonObject d = new JsonObject();
        JsonObject user = new JsonObject();
        user.addProperty("userName", r.user.realName);
        user.addProperty("userPicture", str(r.user.account, "SiteLogoUrl"));
        d.add("userInfo", user);
        JsonObject vip = new JsonObject();
        vip.addProperty("isVip", String.valueOf(level > 0));
        vip.addProperty("vipRemain", level + 1 < levels.size()
                ? "成长值" + growth + "，距" + str(levels.get(level + 1), "name") + "还差" + (intOf(levels.get(level + 1), "growth") - growth)
                : "成长值" + growth + "，已是最高等级");
        vip.addProperty("vipRob", levels.get(level).has("robTip"));
        vip.addProperty("vipRobTip", str(levels.get(level), "robTip"));
        vip.addProperty("vipRobLink", r.store.baseUrl + "h5/vip/rob?partnerId=" + r.user.partnerId);
        d.add("vipInfo", vip);
        JsonObject score = new JsonObject();
        score.addProperty("scoreBalance", balance);
        JsonArray done = list(agent, "FinishedMissions"), tasks = new JsonArray();
        for (JsonObject m : objects(r.store.seedArray("VipMissions"))) {
            m.addProperty("isFinish", done.contains(m.get("code")));
            m.remove("mibei");
            tasks.add(m);
        }
        score.add("scoreTaskList", tasks);
        d.add("scoreInfo", score);
        JsonArray tabs = new JsonArray();
        for (int i = 0; i < levels.size(); i++) {
            JsonObject tab = new JsonObject(), p;
            tab.addProperty("name", str(levels.get(i), "name"));
            tab.addProperty("remind", i == level ? "当前等级：" + str(levels.get(i), "name") : "成长值达到" + intOf(levels.get(i), "growth") + "可升级");
            tab.addProperty("url", r.store.baseUrl + "h5/vip/level?level=" + i);
            JsonArray perms = new JsonArray();
            for (JsonElement e : r.store.seedArray("VipPermissions")) {
                p = e.getAsJsonObject();
                int need = intOf(p, "level");
                p.remove("level");
                p.addProperty("hightLight", level >= need && i >= need);
                perms.add(p);
            }
            tab.add("allPermissionList", perms);
            tabs.add(tab);
        }
        d.add("tabList", tabs);
        d.addProperty("selectTabIndex", level);
        return Reply.ok(d);
    }

    /** The grab-orders page of the agent of query partnerId, while its level has one (a "robTip"). */
    static Reply robPage(Request r) {
        for (Store.User u : r.store.users) {
            if (!u.partnerId.equals(r.field("partnerId"))) continue;
            JsonObject level = objects(r.store.seedArray("VipLevels")).get(level(r.store, agent(r.store, u.partnerId)));
            if (level.has("robTip")) return Reply.page(str(level, "robTip"), u.realName + " " + str(level, "name"));
        }
        return Reply.error(Reply.BAD_ARGS, "代理人不能抢单");
    }

    /** The page of the seeded level of query level: the growth it needs and its permissions. */
    static Reply levelPage(Request r) {
        List<JsonObject> levels = objects(r.store.seedArray("VipLevels"));
        String n = r.field("level");
        int i = n != null && n.matches("\\d{1,3}") ? Integer.parseInt(n) : levels.size();
        if (i >= levels.size()) return Reply.error(Reply.BAD_ARGS, "会员等级不存在");
        StringBuilder body = new StringBuilder("成长值达到" + intOf(levels.get(i), "growth"));
        for (JsonObject p : objects(r.store.seedArray("VipPermissions"))) if (intOf(p, "level") <= i) body.append(" ").append(str(p, "name"));
        return Reply.page(str(levels.get(i), "name"), body.toString());
    }

    /** Args missionCode: the mission is marked finished and its MiBei recorded; once only. */
    static Reply finishMission(Request r) {
        String code = r.arg("missionCode");
        JsonObject mission = null;
        for (JsonObject m : objects(r.store.seedArray("VipMissions"))) if (str(m, "code").equals(code)) mission = m;
        if (mission == null) return Reply.error(Reply.BAD_ARGS, "任务不存在");
        JsonObject agent = agent(r);
        JsonArray done = list(agent, "FinishedMissions");
        if (done.contains(mission.get("code"))) return Reply.error(Reply.BAD_ARGS, "任务已完成");
        done.add(mission.get("code"));
        JsonObject rec = new JsonObject();
        rec.addProperty("Id", "m" + (list(agent, "MiBeiRecords").size() + 1));
        rec.addProperty("bizName", str(mission, "bizName"));
        rec.addProperty("quantity", intOf(mission, "mibei"));
        rec.addProperty("date", LocalDate.now().toString());
        list(agent, "MiBeiRecords").add(rec);
        return Reply.ok();
    }

    /** ListBaseBean<MIBeiRecordBean>: the agent's records, newest first, paged. */
    static Reply mibeiRecordList(Request r) {
        List<JsonObject> records = objects(list(agent(r), "MiBeiRecords"));
        Collections.reverse(records);
        return Reply.ok(page(r, records));
    }

    // ---- red packets ----

    /** The packet with its state as of today: an unused one past expirationTime is expired (3). */
    static JsonObject packetNow(JsonObject p) {
        JsonObject o = p.deepCopy();
        if (intOf(o, "state") == 1 && LocalDate.parse(str(o, "expirationTime")).isBefore(LocalDate.now())) o.addProperty("state", 3);
        o.addProperty("available", intOf(o, "state") == 1);
        o.remove("products");
        return o;
    }

    static List<JsonObject> packets(Request r, boolean available) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject p : objects(list(agent(r), "Packets"))) {
            JsonObject o = packetNow(p);
            if (o.get("available").getAsBoolean() == available) out.add(o);
        }
        return out;
    }

    /** ListBaseBean<GetPartnerPacketsBean>: args available picks the usable packets or the used and expired ones. */
    static Reply partnerPackets(Request r) {
        return Reply.ok(page(r, packets(r, !"false".equals(r.arg("available")))));
    }

    static Reply partnerPacketCount(Request r) {
        return Reply.ok(new JsonPrimitive(String.valueOf(packets(r, true).size())));
    }

    /** BonusRelateProductBean: args id's packet and, while usable, the products it applies to (in args areaCode). */
    static Reply redPacketProducts(Request r) {
        JsonObject packet = null;
        for (JsonObject p : objects(list(agent(r), "Packets"))) if (str(p, "id").equals(r.arg("id"))) packet = p;
        if (packet == null) return Reply.error(Reply.BAD_ARGS, "红包不存在");
        JsonObject d = packetNow(packet);
        if (intOf(d, "state") != 1) return Reply.error(Reply.BAD_ARGS, intOf(d, "state") == 2 ? "红包已使用" : "红包已过期");
        JsonArray rows = new JsonArray(), ids = packet.getAsJsonArray("products");
        String area = r.arg("areaCode");
        for (JsonObject hp : objects(r.store.seedArray("HotProducts"))) {
            if (!ids.contains(hp.get("productId"))) continue;
            if (area != null && hp.has("areas") && !hp.getAsJsonArray("areas").contains(new JsonPrimitive(area))) continue;
            JsonObject row = new JsonObject();
            for (String k : new String[]{"productId", "planId", "productName", "planName", "companyId", "companyName", "serviceFee", "sellCount", "recommended"}) row.add(k, hp.get(k));
            row.add("ProductId", hp.get("productId"));
            row.add("PlanId", hp.get("planId"));
            row.add("defaultPrice", hp.get("defaultPrice"));
            row.addProperty("productProperties", properties(r.store, intOf(hp, "planId")));
            rows.add(row);
        }
        d.add("rows", rows);
        return Reply.ok(d);
    }

    /** productProperties (JSON text of [{item, value}]) of a plan: each seeded protect item with its first amount. */
    static String properties(Store store, int planId) {
        JsonObject plan = ProductHandlers.plan(store, planId);
        JsonArray out = new JsonArray();
        for (JsonObject p : objects(plan == null || !plan.has("CalculateInfo") ? new JsonArray() : Handlers.arrayOf(plan.getAsJsonObject("CalculateInfo"), "ProtectItems"))) {
            JsonObject o = new JsonObject();
            o.add("item", p.get("text"));
            o.add("value", p.getAsJsonArray("option").get(0).getAsJsonObject().get("text"));
            out.add(o);
        }
        return out.toString();
    }

    // ---- service fee ----

    static double feeTotal(JsonObject f) {
        return num(f, "IncomeCost") + num(f, "InsureCost") + num(f, "AwardCost");
    }

    static double feeSum(Request r, String state) {
        double sum = 0;
        for (JsonObject f : objects(list(agent(r), "Fees"))) if (state == null || state.equals(str(f, "State"))) sum += feeTotal(f);
        return sum;
    }

    /** MyServiceFeeBean: this month's fee (the agent's month income), all-time income, what can be settled, the last six months. */
    static Reply myServiceDetail(Request r) {
        double unsettled = feeSum(r, "no");
        List<JsonObject> fees = objects(list(agent(r), "Fees"));
        JsonArray chart = new JsonArray();
        double max = r.user.monthIncome, most = r.user.monthIncome;
        for (JsonObject f : fees.subList(Math.max(0, fees.size() - 5), fees.size())) {
            YearMonth m = YearMonth.parse(str(f, "YearAndMonth"));
            JsonObject c = new JsonObject();
            c.addProperty("Item", (m.getYear() % 100) + "年" + m.getMonthValue() + "月");
            c.addProperty("Content", feeTotal(f));
            chart.add(c);
            max = Math.max(max, feeTotal(f));
        }
        YearMonth now = YearMonth.now();
        JsonObject c = new JsonObject();
        c.addProperty("Item", (now.getYear() % 100) + "年" + now.getMonthValue() + "月");
        c.addProperty("Content", r.user.monthIncome);
        chart.add(c);
        for (JsonObject f : fees) most = Math.max(most, feeTotal(f));
        JsonObject d = new JsonObject();
        d.addProperty("Settlement", money(unsettled));
        d.addProperty("HistoryIncome", money(feeSum(r, null) + r.user.monthIncome));
        d.addProperty("CMonthServicesCost", money(r.user.monthIncome));
        d.addProperty("fee_max", (int) Math.ceil(max));
        JsonObject recommend = r.store.seedObject("Recommend").getAsJsonObject(r.user.partnerId);
        d.addProperty("ShowJoinRecommend", recommend == null || !recommend.get("IsAgentPartner").getAsBoolean());
        d.addProperty("ShowSettlement", unsettled > 0);
        d.addProperty("MostIncome", "单月最高 " + money(most));
        d.add("IncomDetailList", chart);
        return Reply.ok(d);
    }

    /** {money} of args time ("yyyy-M"): this month the month income, an earlier month its fee record, else 0. */
    static Reply serviceCostByMonth(Request r) {
        String time = r.arg("time");
        if (time == null) return Reply.error(Reply.BAD_ARGS, "time不能为空");
        YearMonth m = YearMonth.parse(time, DateTimeFormatter.ofPattern("yyyy-M"));
        double money = m.equals(YearMonth.now()) ? r.user.monthIncome : 0;
        for (JsonObject f : objects(list(agent(r), "Fees"))) if (YearMonth.parse(str(f, "YearAndMonth")).equals(m)) money = feeTotal(f);
        JsonObject d = new JsonObject();
        d.addProperty("money", money);
        return Reply.ok(d);
    }

    /** ListBaseBean<ServiceFeeDetail>: the fee records in the given state (all when null), newest first, paged. */
    static Reply feeDetail(Request r, String state) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject f : objects(list(agent(r), "Fees").deepCopy())) {
            String s = str(f, "State");
            if (state != null && !state.equals(s)) continue;
            f.addProperty("TotalIncome", feeTotal(f));
            f.addProperty("StateStr", "yes".equals(s) ? "已结算" : "ing".equals(s) ? "结算中" : "未结算");
            f.remove("State");
            rows.add(0, f);
        }
        return Reply.ok(page(r, rows));
    }

    /** Moves every unsettled fee to settling and records the application; nothing unsettled is an error. */
    static Reply submitSettlement(Request r) {
        JsonObject agent = agent(r);
        List<String> months = new ArrayList<String>();
        double sum = 0;
        for (JsonObject f : objects(list(agent, "Fees"))) {
            if (!"no".equals(str(f, "State"))) continue;
            f.addProperty("State", "ing");
            months.add(str(f, "YearAndMonth"));
            sum += feeTotal(f);
        }
        if (months.isEmpty()) return Reply.error(Reply.BAD_ARGS, "暂无可结算的服务费");
        JsonObject rec = new JsonObject();
        rec.addProperty("State", 2);
        rec.addProperty("ApplyFee", sum);
        rec.addProperty("PayFee", 0);
        rec.addProperty("DeductTax", 0);
        rec.addProperty("CreateTime", LocalDateTime.now().withNano(0).toString());
        rec.addProperty("CompanyName", "");
        rec.addProperty("Range", YearMonth.parse(months.get(0)).atDay(1) + "|" + YearMonth.parse(months.get(months.size() - 1)).atEndOfMonth());
        rec.addProperty("ServiceObject", r.user.realName);
        rec.addProperty("InvoiceNumber", r.arg("InvoiceNumber"));
        list(agent, "Settlements").add(rec);
        return Reply.ok();
    }

    /** ListBaseBean<SettlementHistoryBean>: the agent's applications, newest first, paged. */
    static Reply settlementHistory(Request r) {
        List<JsonObject> rows = objects(list(agent(r), "Settlements").deepCopy());
        Collections.reverse(rows);
        for (JsonObject o : rows) o.remove("InvoiceNumber");
        return Reply.ok(page(r, rows));
    }

    // ---- rank ----

    /** TopIncomeBean of every agent, by this month's income; lastMonthRanking is the places risen since last month (by its fee record). */
    static List<JsonObject> ranking(Request r) {
        final Store store = r.store;
        List<Store.User> users = new ArrayList<Store.User>(store.users);
        final String last = YearMonth.now().minusMonths(1).toString();
        Comparator<Store.User> byLast = Comparator.comparingDouble(u -> -lastMonth(store, u, last));
        List<Store.User> lastOrder = new ArrayList<Store.User>(users);
        Collections.sort(lastOrder, byLast);
        Collections.sort(users, Comparator.comparingDouble(u -> -u.monthIncome));
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (Store.User u : users) {
            JsonObject o = new JsonObject();
            o.addProperty("PartnerID", Integer.parseInt(u.partnerId));
            o.addProperty("PartnerName", u.realName);
            o.addProperty("Incomes", u.monthIncome);
            o.addProperty("monthRanking", out.size() + 1);
            o.addProperty("lastMonthRanking", lastOrder.indexOf(u) + 1 - out.size() - 1);
            out.add(o);
        }
        return out;
    }

    static double lastMonth(Store store, Store.User u, String month) {
        for (JsonObject f : objects(list(agent(store, u.partnerId), "Fees"))) if (month.equals(str(f, "YearAndMonth"))) return feeTotal(f);
        return 0;
    }

    static Reply incomeTopTen(Request r) {
        JsonArray out = new JsonArray();
        for (JsonObject o : ranking(r)) if (out.size() < 10) out.add(o);
        return Reply.ok(out);
    }

    static Reply myPromotionIncome(Request r) {
        for (JsonObject o : ranking(r)) if (str(o, "PartnerID").equals(r.user.partnerId)) return Reply.ok(o);
        return Reply.error(Reply.BAD_ARGS, "代理人不存在");
    }

    // ---- free insurance ----

    static final DateTimeFormatter CODE_TIME = DateTimeFormatter.ofPattern("yyyy-M-d HH:mm:ss");

    /** The code with State 2 once its ExpireTime has passed while still usable. */
    static JsonObject codeNow(JsonObject c) {
        JsonObject o = c.deepCopy();
        if (intOf(o, "State") == 0 && LocalDateTime.parse(str(o, "ExpireTime"), CODE_TIME).isBefore(LocalDateTime.now())) o.addProperty("State", 2);
        return o;
    }

    /** PromoCodeCountBean: usable and exchanged codes of the agent. */
    static Reply promoCodeCount(Request r) {
        int usable = 0, used = 0;
        for (JsonObject c : objects(list(agent(r), "PromoCodes"))) {
            int s = intOf(codeNow(c), "State");
            if (s == 0) usable++;
            if (s == 3) used++;
        }
        JsonObject d = new JsonObject();
        d.addProperty("CanUseCodesCount", usable);
        d.addProperty("UsedCodesCount", used);
        return Reply.ok(d);
    }

    /** List<PromoCodeBean> of args PatnerId (the agent's own): UseState 1 the codes not exchanged, 2 the exchanged ones. */
    static Reply promoCodesOfPartner(Request r) {
        if (!r.user.partnerId.equals(r.arg("PatnerId"))) return Reply.error(Reply.BAD_ARGS, "PatnerId与登录用户不符");
        boolean exchanged = "2".equals(r.arg("UseState"));
        JsonArray out = new JsonArray();
        for (JsonObject c : objects(list(agent(r), "PromoCodes"))) {
            JsonObject o = codeNow(c);
            if ((intOf(o, "State") == 3) == exchanged) out.add(o);
        }
        return Reply.ok(out);
    }

    /** PromoCodeForProductBean: whether args ProductId/PlanId gives codes, and the agent's usable codes for it (none for a guest). */
    static Reply promoCodesForProduct(Request r) {
        boolean promo = false;
        for (JsonObject p : objects(r.store.seedArray("PromoCodeProducts"))) {
            if (str(p, "ProductId").equals(r.arg("ProductId")) && str(p, "PlanId").equals(r.arg("PlanId"))) promo = true;
        }
        JsonArray codes = new JsonArray();
        for (JsonObject c : r.user == null ? new ArrayList<JsonObject>() : objects(list(agent(r), "PromoCodes"))) {
            JsonObject o = codeNow(c);
            if (promo && intOf(o, "State") == 0 && str(o, "ProductId").equals(r.arg("ProductId"))) codes.add(o);
        }
        JsonObject d = new JsonObject();
        d.addProperty("IsPromoCodeProduct", promo);
        d.add("Codes", codes);
        return Reply.ok(d);
    }

    /** Locks args Num (handed to a customer): unknown or no longer usable codes are errors. */
    static Reply lockPromoCode(Request r) {
        for (JsonObject c : objects(list(agent(r), "PromoCodes"))) {
            if (!str(c, "Num").equals(r.arg("Num"))) continue;
            if (intOf(codeNow(c), "State") != 0) return Reply.error(Reply.BAD_ARGS, "优惠码已不可用");
            c.addProperty("State", 1);
            return Reply.ok();
        }
        return Reply.error(Reply.BAD_ARGS, "优惠码不存在");
    }

    // ---- wei shop ----

    /** WeiNumber {number, direction}: today's value, direction its sign against yesterday. */
    static JsonObject weiNumber(JsonObject cps, String k) {
        JsonArray a = cps.has(k) ? cps.getAsJsonArray(k) : new JsonArray();
        double today = a.size() > 0 ? a.get(0).getAsDouble() : 0, yesterday = a.size() > 1 ? a.get(1).getAsDouble() : 0;
        JsonObject o = new JsonObject();
        o.addProperty("number", today == Math.rint(today) ? String.valueOf((long) today) : String.valueOf(today));
        o.addProperty("direction", (int) Math.signum(today - yesterday));
        return o;
    }

    /** GetCpsInfoBean: the agent's shop; performance is the share of other agents with fewer views today. */
    static Reply cpsInfo(Request r) {
        JsonObject cps = agent(r).has("Cps") ? agent(r).getAsJsonObject("Cps") : new JsonObject();
        int views = (int) Double.parseDouble(weiNumber(cps, "views").get("number").getAsString()), fewer = 0, others = 0;
        for (Store.User u : r.store.users) {
            if (u == r.user) continue;
            JsonObject o = agent(r.store, u.partnerId);
            others++;
            if (o.has("Cps") && Double.parseDouble(weiNumber(o.getAsJsonObject("Cps"), "views").get("number").getAsString()) < views) fewer++;
        }
        JsonObject d = new JsonObject();
        d.addProperty("avatar", str(r.user.account, "SiteLogoUrl"));
        d.addProperty("name", r.user.realName);
        d.add("money", weiNumber(cps, "money"));
        d.addProperty("performance", others == 0 ? 0 : fewer * 100 / others);
        d.add("views", weiNumber(cps, "views"));
        d.add("customers", weiNumber(cps, "customers"));
        for (String k : new String[]{"cpsUrl", "cpsEditUrl", "cardUrl", "cardName"}) d.addProperty(k, str(cps, k));
        return Reply.ok(d);
    }
}
