// Replacement of the app's server for tests: the customer-management methods (customers, family members, alerts, follow-up logs, policies, FAQ).
package com.belsavex.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Each agent's customers, family members, contact alerts and follow-up logs, seeded from seed.json
 * "Crm" by PartnerId. Every record carries its change time ("_t"); deletions are kept as {Id, _t}
 * so that channel.GetUpdatedData can send what changed since the app's SyncTime. A customer's
 * policies are the agent's orders (Store.User.insures) whose applicant or an insurant is the
 * customer; the seeded "Policies" are seeded among them.
 */
public class CustomerHandlers {

    /** One agent's customer data. */
    public static class Crm {
        public final List<JsonObject> customers = new ArrayList<JsonObject>();
        public final List<JsonObject> members = new ArrayList<JsonObject>();
        public final List<JsonObject> alerts = new ArrayList<JsonObject>();
        public final List<JsonObject> logs = new ArrayList<JsonObject>();
        /** deleted records per GetUpdatedData type ("1", "3", "6"): {Id, _t} */
        final Map<String, List<JsonObject>> deleted = new java.util.HashMap<String, List<JsonObject>>();
        /** set by channel.StartToSync: the next sync sends everything, whatever its SyncTime */
        boolean fullSync;
        public boolean autoSync;
        /** set by the first channel.StartToSync: GetPartnerCRMSetting's FirstVisit is false from then on */
        boolean synced;

        public JsonObject customer(String id) {
            return find(customers, id);
        }
    }

    private static final Map<Store, Map<String, Crm>> STATE = new WeakHashMap<Store, Map<String, Crm>>();

    static Handlers register(Handlers h) {
        return h
                // hub and expiring policies
                .add("jm.GetCustomerData", true, CustomerHandlers::customerData)
                .add("channel.GetThreeDayRenewable", true, r -> renewable(r, 3))
                .add("channel.GetSevenDayRenewable", true, r -> renewable(r, 7))
                .add("channel.GetHalfMonthRenewable", true, r -> renewable(r, 15))
                .add("channel.GetOneMonthRenewable", true, r -> renewable(r, 30))
                // list and sync
                .add("channel.StartToSync", true, CustomerHandlers::startToSync)
                .add("channel.GetUpdatedData", true, CustomerHandlers::updatedData)
                .add("channel.GetPartnerCRMSetting", true, CustomerHandlers::crmSetting)
                .add("channel.SyncCustomer", true, CustomerHandlers::syncCustomer)
                // add, edit, delete customers
                .add("channel.GetArea", false, CustomerHandlers::area)
                .add("channel.CreateCustomer", true, CustomerHandlers::saveCustomer)
                .add("channel.UpdateCustomer", true, CustomerHandlers::saveCustomer)
                .add("channel.CreateCustomers", true, CustomerHandlers::createCustomers)
                .add("channel.DeleteCustomer", true, CustomerHandlers::deleteCustomers)
                // details
                .add("channel.CreateFamilyMember", true, CustomerHandlers::saveFamilyMember)
                .add("channel.UpdateFamilyMember", true, CustomerHandlers::saveFamilyMember)
                .add("channel.DeleteFamilyMember", true, CustomerHandlers::deleteFamilyMember)
                .add("channel.SaveContactReminder", true, CustomerHandlers::saveContactReminder)
                .add("channel.DeleteContactReminder", true, CustomerHandlers::deleteContactReminder)
                .add("channel.SaveFollowUpLog", true, CustomerHandlers::saveFollowUpLog)
                .add("channel.GetFollowUpLogs", true, CustomerHandlers::followUpLogs)
                .add("channel.GetFamilyInsurances", true, CustomerHandlers::familyInsurances)
                // schedule and birthdays
                .add("channel.GetBirthdayReminders", true, CustomerHandlers::birthdayReminders)
                .add("channel.GetDailyFollowUpLogs", true, CustomerHandlers::dailyFollowUpLogs);
    }

    /** The agent's data, seeded on first use (the Store seeds its agents' when it is made). */
    public static synchronized Crm crm(Store store, String partnerId) {
        Map<String, Crm> all = STATE.get(store);
        if (all == null) STATE.put(store, all = new java.util.HashMap<String, Crm>());
        Crm c = all.get(partnerId);
        if (c == null) {
            all.put(partnerId, c = new Crm());
            JsonObject seed = store.seedObject("Crm");
            if (seed.has(partnerId)) seed(store, partnerId, c, seed.getAsJsonObject(partnerId));
        }
        return c;
    }

    /**
     * Seeded dates are days from today ("BirthdayInDays", "EndInDays", "BeginInDays"), so the lists
     * that count from today stay filled; an alert is at 23:59 of its day, so today's is still ahead. "Policies" are orders in OrderHandlers' form, issued a year
     * before they end; they join the agent's orders.
     */
    private static void seed(Store store, String partnerId, Crm c, JsonObject s) {
        long now = System.currentTimeMillis();
        for (JsonElement e : Handlers.arrayOf(s, "Customers")) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("BirthdayInDays")) {
                Calendar cal = dayFromToday(o.remove("BirthdayInDays").getAsInt());
                cal.add(Calendar.YEAR, -o.remove("Age").getAsInt());
                o.addProperty("Birthdate", "/Date(" + cal.getTimeInMillis() + ")/");
            }
            c.customers.add(touch(o, now));
        }
        for (JsonElement e : Handlers.arrayOf(s, "FamilyMembers")) c.members.add(touch(e.getAsJsonObject(), now));
        for (JsonElement e : Handlers.arrayOf(s, "Alerts")) {
            JsonObject o = e.getAsJsonObject();
            o.addProperty("BeginTime", iso(dayFromToday(o.remove("BeginInDays").getAsInt()).getTimeInMillis() + (23 * 60 + 59) * 60000L));
            c.alerts.add(touch(o, now));
        }
        for (JsonElement e : Handlers.arrayOf(s, "Logs")) c.logs.add(touch(e.getAsJsonObject(), now));
        for (JsonElement e : Handlers.arrayOf(s, "Policies")) {
            JsonObject o = e.getAsJsonObject();
            long end = dayFromToday(o.remove("EndInDays").getAsInt()).getTimeInMillis();
            String start = day(end - 365L * 86400000L);
            o.addProperty("InsureTime", start + " 00:00:00");
            o.addProperty("ExpiredTime", start + " 00:00:00");
            o.addProperty("StartTime", start);
            o.addProperty("EndTime", day(end));
            for (Store.User u : store.users) if (partnerId.equals(u.partnerId)) u.insures.add(o);
        }
        for (JsonObject o : c.customers) while (1000 + store.count("crmId") < o.get("Id").getAsInt()) store.increment("crmId");
    }

    /** A new id for a customer, family member, alert or log of the server's agents. */
    private static int nextId(Store store) {
        return 1000 + store.increment("crmId");
    }

    private static Crm crm(Request r) {
        return crm(r.store, r.user.partnerId);
    }

    // ---- hub and expiring policies ----

    /** GetCustomerData: policies ending within a month, today's alerts, birthdays in the next 7 days. */
    static Reply customerData(Request r) {
        Crm c = crm(r);
        JsonObject d = new JsonObject();
        d.addProperty("InsureOutDateCount", expiring(r, 30).size());
        d.addProperty("ContactRemindedCount", alertsOn(c, dayFromToday(0)).size());
        d.addProperty("BirthdayCount", birthdays(c, dayFromToday(0), 7).size());
        return Reply.ok(d);
    }

    /**
     * ListBaseBean<ExpireClient> of the customers' policies ending within the given days, soonest
     * first, paged: to be renewed by their end; "即将到期" (IsRemind) when that is within 7 days.
     */
    static Reply renewable(Request r, int days) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject p : expiring(r, days)) {
            JsonObject o = new JsonObject();
            o.addProperty("InsureNum", Handlers.str(p, "Insurenum"));
            o.addProperty("CompanyName", Handlers.str(p, "CompanyName"));
            o.addProperty("CompanyShareUrl", Handlers.str(p, "companyLogo"));
            o.addProperty("ProdId", Handlers.intOf(p, "productId"));
            o.addProperty("ProdName", Handlers.str(p, "ProductName"));
            o.addProperty("PlanName", Handlers.str(p, "PlanName"));
            o.addProperty("Applicant", Handlers.str(p, "Applicant"));
            o.addProperty("ContactMob", people(p).get(0).getOrDefault("手机号码", ""));
            o.addProperty("EndDate", time(p, "EndTime"));
            o.addProperty("LastEndDate", time(p, "EndTime"));
            o.addProperty("IsRemind", millis(Handlers.str(p, "EndTime")) < dayFromToday(8).getTimeInMillis());
            out.add(o);
        }
        return Reply.ok(Handlers.page(r, out));
    }

    private static List<JsonObject> expiring(Request r, int days) {
        long from = dayFromToday(0).getTimeInMillis(), to = dayFromToday(days + 1).getTimeInMillis();
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject p : policiesOf(r, crm(r).customers)) {
            long end = millis(Handlers.str(p, "EndTime"));
            if (end >= from && end < to) out.add(p);
        }
        out.sort((a, b) -> Long.compare(millis(Handlers.str(a, "EndTime")), millis(Handlers.str(b, "EndTime"))));
        return out;
    }

    // ---- list and sync ----

    static Reply startToSync(Request r) {
        Crm c = crm(r);
        c.fullSync = c.synced = true;
        return Reply.ok();
    }

    /**
     * [[deleted ids], record…] of type "1" customers, "3" family members or "6" alerts changed at or
     * after SyncTime ("yyyy-MM-dd HH:mm:ss"); everything after StartToSync, until type "6" is sent.
     */
    static Reply updatedData(Request r) {
        Crm c = crm(r);
        String type = r.arg("CrmDataSourceType");
        List<JsonObject> list = "1".equals(type) ? c.customers : "3".equals(type) ? c.members : "6".equals(type) ? c.alerts : null;
        if (list == null) return Reply.error(Reply.BAD_ARGS, "未知的数据类型 " + type);
        long since = c.fullSync ? 0 : millis(r.arg("SyncTime")) / 1000 * 1000;
        if ("6".equals(type)) c.fullSync = false;
        JsonArray gone = new JsonArray(), out = new JsonArray();
        if (since > 0)
            for (JsonObject d : c.deleted.getOrDefault(type, new ArrayList<JsonObject>()))
                if (d.get("_t").getAsLong() >= since) gone.add(d.get("Id").getAsInt());
        out.add(gone);
        for (JsonObject o : list) if (o.get("_t").getAsLong() >= since) out.add(visible(o));
        return Reply.ok(out);
    }

    /** AutoSyncState of the agent. */
    static Reply crmSetting(Request r) {
        JsonObject d = new JsonObject();
        d.addProperty("PartnerId", Integer.parseInt(r.user.partnerId));
        d.addProperty("AutoSyncToMyCustomer", crm(r).autoSync);
        d.addProperty("FirstVisit", !crm(r).synced);
        return Reply.ok(d);
    }

    static Reply syncCustomer(Request r) {
        crm(r).autoSync = Boolean.parseBoolean(r.arg("AutoSyncToMyCustomer"));
        return Reply.ok();
    }

    // ---- add, edit, delete customers ----

    /** Province.parser: [{Model{AreaNum, AreaName}, AreaList[{AreaNum, AreaName}]}] from the seeded areas. */
    static Reply area(Request r) {
        Map<String, JsonObject> provinces = new java.util.LinkedHashMap<String, JsonObject>();
        for (Store.Area a : r.store.areas) {
            JsonObject p = provinces.get(a.province);
            if (p == null) {
                provinces.put(a.province, p = new JsonObject());
                JsonObject m = new JsonObject();
                m.addProperty("AreaNum", Integer.parseInt(a.areaCode.substring(0, 2)));
                m.addProperty("AreaName", a.province);
                p.add("Model", m);
                p.add("AreaList", new JsonArray());
            }
            JsonObject city = new JsonObject();
            city.addProperty("AreaNum", Integer.parseInt(a.areaCode));
            city.addProperty("AreaName", a.city);
            p.getAsJsonArray("AreaList").add(city);
        }
        JsonArray out = new JsonArray();
        for (JsonObject p : provinces.values()) out.add(p);
        return Reply.ok(out);
    }

    /** CreateCustomer / UpdateCustomer (AddOrEditClientBean) -> {"Id": n}. */
    static Reply saveCustomer(Request r) {
        if (r.arg("Name") == null) return Reply.error(Reply.BAD_ARGS, "客户姓名不能为空");
        Crm c = crm(r);
        JsonObject o = r.method.endsWith("UpdateCustomer") ? c.customer(r.arg("Id")) : new JsonObject();
        if (o == null) return Reply.error(Reply.BAD_ARGS, "客户不存在 " + r.arg("Id"));
        String[] keys = {"Name", "Gender", "Mobile", "Email", "QQ", "Occupation", "CardType", "CardNumber", "Disease",
                "IncomeOfYear", "Description", "CustomerGradeId", "LastContactTime", "ProvinceId", "ProvinceName",
                "CityId", "CityName", "AreaId", "Address"};
        for (String k : keys) o.addProperty(k, r.arg(k) == null ? "" : r.arg(k));
        long birth = millis(r.arg("Birthdate"));
        o.addProperty("Birthdate", birth != 0 ? "/Date(" + birth + ")/" : "");
        if (!o.has("Id")) {
            o.addProperty("Id", nextId(r.store));
            c.customers.add(o);
        }
        touch(o, System.currentTimeMillis());
        JsonObject d = new JsonObject();
        d.add("Id", o.get("Id"));
        return Reply.ok(d);
    }

    /** CreateCustomers {Customers:[{Name, Mobile, Email…}]} -> [{Id}] in the order sent. */
    static Reply createCustomers(Request r) {
        JsonElement list = JsonParser.parseString(r.arg("Customers") == null ? "[]" : r.arg("Customers"));
        Crm c = crm(r);
        JsonArray out = new JsonArray();
        for (JsonElement e : list.getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            o.addProperty("Id", nextId(r.store));
            c.customers.add(touch(o, System.currentTimeMillis()));
            JsonObject id = new JsonObject();
            id.add("Id", o.get("Id"));
            out.add(id);
        }
        return Reply.ok(out);
    }

    /** DeleteCustomer {Ids:"12,15"}: the customers, their members and alerts. */
    static Reply deleteCustomers(Request r) {
        Crm c = crm(r);
        String ids = r.arg("Ids");
        if (ids == null) return Reply.error(Reply.BAD_ARGS, "请选择客户");
        for (String id : ids.split(",")) if (c.customer(id.trim()) == null) return Reply.error(Reply.BAD_ARGS, "客户不存在 " + id);
        for (String id : ids.split(",")) {
            remove(c, "1", c.customers, find(c.customers, id.trim()));
            for (JsonObject m : new ArrayList<JsonObject>(c.members)) if (id.trim().equals(Handlers.str(m, "CustomerId"))) remove(c, "3", c.members, m);
            for (JsonObject a : new ArrayList<JsonObject>(c.alerts)) if (id.trim().equals(Handlers.str(a, "CustomerId"))) remove(c, "6", c.alerts, a);
        }
        return Reply.ok();
    }

    // ---- details ----

    /** CreateFamilyMember -> the new id as a bare number; UpdateFamilyMember -> the id. */
    static Reply saveFamilyMember(Request r) {
        Crm c = crm(r);
        if (c.customer(r.arg("CustomerId")) == null) return Reply.error(Reply.BAD_ARGS, "客户不存在 " + r.arg("CustomerId"));
        JsonObject o = r.method.endsWith("UpdateFamilyMember") ? find(c.members, r.arg("Id")) : new JsonObject();
        if (o == null) return Reply.error(Reply.BAD_ARGS, "家庭成员不存在 " + r.arg("Id"));
        for (String k : new String[]{"Name", "RelationShipId", "Mobile", "Email", "Gender", "CustomerId", "CardNumber", "CardType"})
            o.addProperty(k, r.arg(k) == null ? "" : r.arg(k));
        long birth = millis(r.arg("Birthdate"));
        o.addProperty("Birthdate", birth != 0 ? "/Date(" + birth + ")/" : "");
        if (!o.has("Id")) {
            o.addProperty("Id", nextId(r.store));
            c.members.add(o);
        }
        touch(o, System.currentTimeMillis());
        return Reply.ok(o.get("Id"));
    }

    static Reply deleteFamilyMember(Request r) {
        Crm c = crm(r);
        JsonObject m = find(c.members, r.arg("FamilyMemberId"));
        if (m == null) return Reply.error(Reply.BAD_ARGS, "家庭成员不存在 " + r.arg("FamilyMemberId"));
        remove(c, "3", c.members, m);
        return Reply.ok();
    }

    /** SaveContactReminder (AddContactAlert; Id 0 = new) -> the alert's id as a bare number. */
    static Reply saveContactReminder(Request r) {
        Crm c = crm(r);
        JsonObject customer = c.customer(r.arg("CustomerId"));
        if (customer == null) return Reply.error(Reply.BAD_ARGS, "客户不存在 " + r.arg("CustomerId"));
        JsonObject o = "0".equals(r.arg("Id")) || r.arg("Id") == null ? new JsonObject() : find(c.alerts, r.arg("Id"));
        if (o == null) return Reply.error(Reply.BAD_ARGS, "提醒不存在 " + r.arg("Id"));
        o.addProperty("CustomerId", Integer.parseInt(r.arg("CustomerId")));
        o.addProperty("CustomerName", Handlers.str(customer, "Name"));
        o.addProperty("ContactTypeId", r.arg("ContactTypeId") == null ? "0" : r.arg("ContactTypeId"));
        o.addProperty("Content", r.arg("Content") == null ? "" : r.arg("Content"));
        o.addProperty("BeginTime", iso(millis(r.arg("BeginTime"))));
        if (!o.has("Id")) {
            o.addProperty("Id", nextId(r.store));
            c.alerts.add(o);
        }
        touch(o, System.currentTimeMillis());
        return Reply.ok(o.get("Id"));
    }

    /** DeleteContactReminder {CustomerId, id}: also the "done" of a day's alert. */
    static Reply deleteContactReminder(Request r) {
        Crm c = crm(r);
        JsonObject a = find(c.alerts, r.arg("id", "Id"));
        if (a == null) return Reply.error(Reply.BAD_ARGS, "提醒不存在 " + r.arg("id", "Id"));
        remove(c, "6", c.alerts, a);
        return Reply.ok();
    }

    /** SaveFollowUpLog (AddContactRecode) -> the log's id. */
    static Reply saveFollowUpLog(Request r) {
        Crm c = crm(r);
        JsonObject customer = c.customer(r.arg("CustomerId"));
        if (customer == null) return Reply.error(Reply.BAD_ARGS, "客户不存在 " + r.arg("CustomerId"));
        JsonObject o = new JsonObject();
        o.addProperty("Id", nextId(r.store));
        o.addProperty("CustomerId", Integer.parseInt(r.arg("CustomerId")));
        o.addProperty("CustomerName", Handlers.str(customer, "Name"));
        o.addProperty("ContactTypeId", r.arg("ContactTypeId") == null ? "0" : r.arg("ContactTypeId"));
        o.addProperty("FollowUpContent", r.arg("FollowUpContent") == null ? "" : r.arg("FollowUpContent"));
        o.addProperty("FollowUpTime", iso(millis(r.arg("FollowUpTime"))));
        o.addProperty("CreateTime", iso(System.currentTimeMillis()));
        c.logs.add(touch(o, System.currentTimeMillis()));
        return Reply.ok(o.get("Id"));
    }

    /** {total, rows} of a customer's logs, latest first. */
    static Reply followUpLogs(Request r) {
        Crm c = crm(r);
        if (c.customer(r.arg("CustomerId")) == null) return Reply.error(Reply.BAD_ARGS, "客户不存在 " + r.arg("CustomerId"));
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject l : c.logs) if (r.arg("CustomerId").equals(Handlers.str(l, "CustomerId"))) out.add(visible(l));
        out.sort((a, b) -> Long.compare(millis(Handlers.str(b, "FollowUpTime")), millis(Handlers.str(a, "FollowUpTime"))));
        return Reply.ok(Handlers.page(r, out));
    }

    /** {total, rows} of the policies (InsurancesOrder, Number the order's) of a customer and the customer's family. */
    static Reply familyInsurances(Request r) {
        Crm c = crm(r);
        JsonObject customer = c.customer(r.arg("CustomerId"));
        if (customer == null) return Reply.error(Reply.BAD_ARGS, "客户不存在 " + r.arg("CustomerId"));
        List<JsonObject> family = new ArrayList<JsonObject>();
        family.add(customer);
        for (JsonObject m : c.members) if (r.arg("CustomerId").equals(Handlers.str(m, "CustomerId"))) family.add(m);
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject p : policiesOf(r, family)) {
            JsonObject o = new JsonObject();
            o.addProperty("Number", Handlers.str(p, "Insurenum"));
            o.addProperty("Owner", Handlers.str(p, "Applicant"));
            o.addProperty("Insurant", Handlers.str(p, "Insurant"));
            o.addProperty("ProductId", Handlers.intOf(p, "productId"));
            o.addProperty("ProductName", Handlers.str(p, "ProductName"));
            o.addProperty("PlanName", Handlers.str(p, "PlanName"));
            o.addProperty("CompanyShareUrl", Handlers.str(p, "companyLogo"));
            o.addProperty("BeginTime", time(p, "StartTime"));
            o.addProperty("EndTime", time(p, "EndTime"));
            o.addProperty("State", Handlers.intOf(p, "State"));
            o.addProperty("TotalNum", Handlers.intOf(p, "TotalNum"));
            out.add(o);
        }
        return Reply.ok(Handlers.page(r, out));
    }

    // ---- schedule and birthdays ----

    /** [{Date, Birthday, Days, CustomerName, CustomerId}] of birthdays from Date ("yyyy/M/d") within days (default 7). */
    static Reply birthdayReminders(Request r) {
        Calendar from = Calendar.getInstance();
        from.setTimeInMillis(millis(r.arg("Date")));
        Double days = r.number("days");
        JsonArray out = new JsonArray();
        for (Object[] b : birthdays(crm(r), from, days == null ? 7 : days.intValue())) {
            JsonObject c = (JsonObject) b[0];
            int in = (Integer) b[1];
            JsonObject o = new JsonObject();
            o.addProperty("CustomerId", c.get("Id").getAsInt());
            o.addProperty("CustomerName", Handlers.str(c, "Name"));
            o.addProperty("Birthday", iso(millis(Handlers.str(c, "Birthdate"))));
            o.addProperty("Days", in);
            o.addProperty("Date", in == 0 ? "今天" : in + "天");
            out.add(o);
        }
        return Reply.ok(out);
    }

    /** The follow-up logs of the given Date ("yyyy/M/d"). */
    static Reply dailyFollowUpLogs(Request r) {
        String day = day(millis(r.arg("Date")));
        JsonArray out = new JsonArray();
        for (JsonObject l : crm(r).logs) if (day.equals(day(millis(Handlers.str(l, "FollowUpTime"))))) out.add(visible(l));
        return Reply.ok(out);
    }

    // ---- helpers ----

    /** customers whose birthday falls within days from the day given: {customer, days until} */
    private static List<Object[]> birthdays(Crm c, Calendar from, int days) {
        List<Object[]> out = new ArrayList<Object[]>();
        for (JsonObject o : c.customers) {
            long birth = millis(Handlers.str(o, "Birthdate"));
            if (birth == 0) continue;
            Calendar b = Calendar.getInstance();
            b.setTimeInMillis(birth);
            for (int i = 0; i < days; i++) {
                Calendar d = (Calendar) from.clone();
                d.add(Calendar.DAY_OF_YEAR, i);
                if (d.get(Calendar.MONTH) == b.get(Calendar.MONTH) && d.get(Calendar.DAY_OF_MONTH) == b.get(Calendar.DAY_OF_MONTH)) {
                    out.add(new Object[]{o, i});
                    break;
                }
            }
        }
        return out;
    }

    /** The agent's orders whose applicant or an insurant is one of the people: the same ID number, or the same name and mobile. */
    private static List<JsonObject> policiesOf(Request r, List<JsonObject> people) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        synchronized (r.user) {
            for (JsonObject o : r.user.insures) {
                boolean theirs = false;
                for (Map<String, String> p : people(o))
                    for (JsonObject c : people) {
                        String card = Handlers.str(c, "CardNumber"), mobile = Handlers.str(c, "Mobile");
                        theirs |= !card.isEmpty() && card.equals(p.get("证件号码"))
                                || !mobile.isEmpty() && mobile.equals(p.get("手机号码")) && Handlers.str(c, "Name").equals(p.get("姓名"));
                    }
                if (theirs) out.add(o);
            }
        }
        return out;
    }

    /** The applicant (first) and the insurants of an order, each as its detail's rows: item -> content. */
    private static List<Map<String, String>> people(JsonObject order) {
        List<Map<String, String>> out = new ArrayList<Map<String, String>>();
        for (JsonElement e : Handlers.arrayOf(order, "Content")) {
            if ("受益人信息".equals(Handlers.str(e.getAsJsonObject(), "MainHeading"))) continue;
            Map<String, String> p = new java.util.HashMap<String, String>();
            for (JsonElement row : Handlers.arrayOf(e.getAsJsonObject(), "ContentDetail"))
                p.put(Handlers.str(row.getAsJsonObject(), "Item"), Handlers.str(row.getAsJsonObject(), "Content"));
            out.add(p);
        }
        return out;
    }

    /** An order's date as the app reads it ("…T…"), or "" where it has none. */
    private static String time(JsonObject order, String key) {
        long t = millis(Handlers.str(order, key));
        return t == 0 ? "" : iso(t);
    }

    private static List<JsonObject> alertsOn(Crm c, Calendar dayCal) {
        String day = day(dayCal.getTimeInMillis());
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject a : c.alerts) if (day.equals(day(millis(Handlers.str(a, "BeginTime"))))) out.add(a);
        return out;
    }

    private static JsonObject touch(JsonObject o, long time) {
        o.addProperty("_t", time);
        return o;
    }

    private static void remove(Crm c, String type, List<JsonObject> list, JsonObject o) {
        list.remove(o);
        List<JsonObject> d = c.deleted.get(type);
        if (d == null) c.deleted.put(type, d = new ArrayList<JsonObject>());
        JsonObject gone = new JsonObject();
        gone.add("Id", o.get("Id"));
        d.add(touch(gone, System.currentTimeMillis()));
    }

    private static JsonObject find(List<JsonObject> list, String id) {
        if (id == null) return null;
        for (JsonObject o : list) if (id.trim().equals(Handlers.str(o, "Id"))) return o;
        return null;
    }

    /** the record without its change time */
    private static JsonObject visible(JsonObject o) {
        JsonObject v = o.deepCopy();
        v.remove("_t");
        return v;
    }

    private static Calendar dayFromToday(int days) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DAY_OF_YEAR, days);
        return c;
    }

    static String iso(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(new java.util.Date(millis));
    }

    private static String day(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new java.util.Date(millis));
    }

    /** Milliseconds of a date as the app sends or the server keeps it; 0 when empty or unreadable. */
    static long millis(String s) {
        if (s == null || s.trim().isEmpty()) return 0;
        s = s.trim();
        if (s.startsWith("/Date(")) s = s.substring(6, s.indexOf(')')).replaceAll("[+-]\\d{4}$", "");
        if (s.matches("-?\\d{9,}")) return Long.parseLong(s);
        String[] patterns = {"yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd HH:mm:ss", "yyyy/M/d HH:mm", "yyyy-MM-dd HH:mm",
                "yyyy年M月d日 HH:mm", "yyyy年M月d日", "yyyy/M/d", "yyyy-MM-dd"};
        for (String p : patterns) {
            try {
                SimpleDateFormat f = new SimpleDateFormat(p, Locale.CHINA);
                f.setLenient(false);
                java.text.ParsePosition pos = new java.text.ParsePosition(0);
                java.util.Date d = f.parse(s, pos);
                if (d != null && pos.getIndex() == s.length()) return d.getTime();
            } catch (RuntimeException ignored) {
            }
        }
        return 0;
    }
}
