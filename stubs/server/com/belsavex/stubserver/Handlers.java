// Replacement of the app's server for tests: the methods it answers, registered in standard(). Start: java -cp target/test-classes:$HOME/.m2/repository/com/google/code/gson/gson/2.10.1/gson-2.10.1.jar com.belsavex.stubserver.StubServer
package com.belsavex.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Method name -> handler. Names are kept normalized: "/advert/list" and "advert/list" are one. */
public class Handlers {

    public interface Handler {
        Reply handle(Request req);
    }

    private static final class Entry {
        final boolean needsLogin;
        final Handler handler;

        Entry(boolean needsLogin, Handler handler) {
            this.needsLogin = needsLogin;
            this.handler = handler;
        }
    }

    private final Map<String, Entry> entries = new ConcurrentHashMap<String, Entry>();

    public Handlers add(String name, boolean needsLogin, Handler handler) {
        entries.put(normalize(name), new Entry(needsLogin, handler));
        return this;
    }

    /** "//product/interest/list" -> "product/interest/list"; "jm.login" stays as it is. */
    public static String normalize(String name) {
        if (name == null) return "";
        String n = name.trim().replaceAll("/{2,}", "/");
        while (n.startsWith("/")) n = n.substring(1);
        while (n.endsWith("/")) n = n.substring(0, n.length() - 1);
        return n;
    }

    public Reply dispatch(Request req) {
        Entry e = entries.get(normalize(req.method));
        if (e == null) return Reply.error(Reply.UNKNOWN_METHOD, "未知方法 " + req.method);
        if (e.needsLogin && req.user == null) return Reply.error(Reply.NOT_LOGGED_IN, "登录已过期，请重新登录");
        return e.handler.handle(req);
    }

    /** Every method the server answers; add later methods here. */
    public static Handlers standard() {
        return new Handlers()
                // start-up
                .add("jm.GetGlobalConfig", false, Handlers::globalConfig)
                .add("jm.GetLocatedArea", false, Handlers::locatedArea)
                .add("jm.GetPartnerArea", false, Handlers::partnerArea)
                .add("jm.GetConfigSettings", false, Handlers::configSettings)
                .add("advert/list", false, Handlers::advertList)
                .add("channel.AddAppActivateInfo", false, Handlers::record)
                .add("channel.AddAppOpenNumberInfo", false, Handlers::record)
                .add("channel.GetJumiAppVersionInfo", false, Handlers::versionInfo)
                .add("vip/getVipUpdateMessage", true, Handlers::vipMessage)
                // log-in
                .add("jm.login", false, Handlers::login)
                .add("channel.AddLoginInfo", true, Handlers::addLoginInfo)
                .add("jm.RegisterAppClient", true, Handlers::registerAppClient);
    }

    private static final Gson GSON = new Gson();

    // ---- start-up ----

    /** GlobalConfig: the seeded "Global" fields plus HotCities and Cities as JSON text of [{Name, Code, letter}]. */
    static Reply globalConfig(Request r) {
        JsonObject d = r.store.seedObject("Global");
        List<Store.Area> all = new ArrayList<Store.Area>(r.store.areas);
        Collections.sort(all, new Comparator<Store.Area>() {
            public int compare(Store.Area a, Store.Area b) {
                int c = String.valueOf(a.letter).compareTo(String.valueOf(b.letter));
                return c != 0 ? c : a.areaCode.compareTo(b.areaCode);
            }
        });
        JsonArray hot = new JsonArray(), cities = new JsonArray();
        for (Store.Area a : all) {
            JsonObject c = new JsonObject();
            c.addProperty("Name", a.city);
            c.addProperty("Code", a.areaCode);
            c.addProperty("letter", a.letter);
            cities.add(c);
            if (a.hot) hot.add(c);
        }
        d.addProperty("HotCities", GSON.toJson(hot));
        d.addProperty("Cities", GSON.toJson(cities));
        return Reply.ok(d);
    }

    /** AreaBean of the seeded city nearest to lat/lng, else the one named by areaCode/city, else the default. */
    static Reply locatedArea(Request r) {
        Double lat = r.number("lat", "latitude"), lng = r.number("lng", "lon", "longitude");
        Store.Area a = lat != null && lng != null ? r.store.nearestArea(lat, lng) : null;
        if (a == null) a = r.store.area(r.arg("areaCode"));
        if (a == null) a = r.store.areaByCity(r.arg("city"));
        if (a == null) a = r.store.area(r.field("areaCode"));
        if (a == null) a = r.store.defaultArea();
        return Reply.ok(areaJson(a));
    }

    /** The partner's AreaBean; logged out: the default area; a partner with no area: empty Data. */
    static Reply partnerArea(Request r) {
        if (r.user == null) return Reply.ok(areaJson(r.store.defaultArea()));
        Store.Area a = r.store.area(r.user.areaCode);
        return a == null ? Reply.ok() : Reply.ok(areaJson(a));
    }

    /** ConfigSettings switches: the seeded defaults, overlaid with the logged-in user's own. */
    static Reply configSettings(Request r) {
        JsonObject d = r.store.seedObject("ConfigSettings");
        if (r.user != null) {
            for (Map.Entry<String, JsonElement> e : r.user.configSettings.entrySet()) d.add(e.getKey(), e.getValue());
        }
        return Reply.ok(d);
    }

    /** HomeAdvertisingBean: CurrentMonthIncome (user's, else 0) and adList of the seeded ads for args position (and keyCode). */
    static Reply advertList(Request r) {
        String position = r.arg("position"), keyCode = r.arg("keyCode");
        List<JsonObject> ads = new ArrayList<JsonObject>();
        for (JsonElement e : r.store.seedArray("Ads")) {
            JsonObject ad = e.getAsJsonObject();
            String adPosition = ad.has("position") ? ad.remove("position").getAsString() : null;
            String adKey = ad.has("keyCode") ? ad.remove("keyCode").getAsString() : null;
            if (position != null && !position.equals(adPosition)) continue;
            if (keyCode != null && adKey != null && !keyCode.equals(adKey)) continue;
            ads.add(ad);
        }
        Collections.sort(ads, new Comparator<JsonObject>() {
            public int compare(JsonObject a, JsonObject b) {
                return Integer.compare(a.has("index") ? a.get("index").getAsInt() : 0, b.has("index") ? b.get("index").getAsInt() : 0);
            }
        });
        JsonObject d = new JsonObject();
        d.addProperty("CurrentMonthIncome", r.user == null ? 0 : r.user.monthIncome);
        JsonArray list = new JsonArray();
        for (JsonObject ad : ads) list.add(ad);
        d.add("adList", list);
        return Reply.ok(d);
    }

    /** Statistics calls: counted under the method name; empty Data. */
    static Reply record(Request r) {
        r.store.increment(normalize(r.method));
        return Reply.ok();
    }

    /** UpdateInfo of the seeded latest version; IsNeedUpdate/Demanded from args VersionStr. */
    static Reply versionInfo(Request r) {
        JsonObject d = r.store.seedObject("Version");
        String min = d.has("MinVersion") ? d.remove("MinVersion").getAsString() : null;
        String latest = d.has("VersionNumber") ? d.get("VersionNumber").getAsString() : "";
        String current = r.arg("VersionStr");
        boolean need = current != null && compareVersions(latest, current) > 0;
        d.addProperty("IsNeedUpdate", need);
        d.addProperty("Demanded", need && min != null && compareVersions(current, min) < 0);
        return Reply.ok(d);
    }

    /** The user's pending VIP message {Month, VipName, RedirectUrl, IsShow}, else empty Data. */
    static Reply vipMessage(Request r) {
        return r.user.vipMessage == null ? Reply.ok() : Reply.ok(r.user.vipMessage.deepCopy());
    }

    // ---- log-in ----

    /** UserBean of the user with args LoginName/PassWord and a new session; see Store.passwordMatches. */
    static Reply login(Request r) {
        String name = r.arg("LoginName"), pass = r.arg("PassWord");
        if (name == null || pass == null) return Reply.error(Reply.BAD_ARGS, "用户名或密码不能为空");
        Store.User u = r.store.findUser(name);
        if (u == null || !r.store.passwordMatches(u, pass)) return Reply.error(Reply.BAD_LOGIN, "用户名或密码错误");
        String session = r.store.newSession(u);
        JsonObject d = new JsonObject();
        // UserBean carries both spellings: PascalCase (native log-in) and camelCase (web log-in data)
        d.addProperty("PartnerId", u.partnerId);
        d.addProperty("partnerId", u.partnerId);
        d.addProperty("UserType", u.userType);
        d.addProperty("userType", u.userType);
        d.addProperty("PartnerCode", u.partnerCode);
        d.addProperty("partnerCode", u.partnerCode);
        d.addProperty("SessionId", session);
        d.addProperty("sessionId", session);
        d.addProperty("LoginName", u.loginName);
        d.addProperty("loginName", u.loginName);
        d.addProperty("RealName", u.realName);
        return Reply.ok(d);
    }

    static Reply addLoginInfo(Request r) {
        r.user.loginInfoCount++;
        r.store.increment("channel.AddLoginInfo");
        return Reply.ok();
    }

    /** Stores args ClientId for the user; a PartnerId, when sent, must be the user's. */
    static Reply registerAppClient(Request r) {
        String clientId = r.arg("ClientId"), partnerId = r.arg("PartnerId");
        if (clientId == null) return Reply.error(Reply.BAD_ARGS, "ClientId不能为空");
        if (partnerId != null && !partnerId.equals(r.user.partnerId)) return Reply.error(Reply.BAD_ARGS, "PartnerId与登录用户不符");
        r.user.clientId = clientId;
        return Reply.ok();
    }

    // ---- helpers ----

    static JsonElement areaJson(Store.Area a) {
        if (a == null) return null;
        JsonObject o = new JsonObject();
        o.addProperty("province", a.province);
        o.addProperty("city", a.city);
        o.addProperty("areaCode", a.areaCode);
        return o;
    }

    /** Compares dotted versions, ignoring a leading "v": "v2.1.0" > "2.0.0". */
    static int compareVersions(String a, String b) {
        String[] x = a.replaceFirst("^[vV]", "").split("\\."), y = b.replaceFirst("^[vV]", "").split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? toInt(x[i]) : 0, q = i < y.length ? toInt(y[i]) : 0;
            if (p != q) return p < q ? -1 : 1;
        }
        return 0;
    }

    private static int toInt(String s) {
        String digits = s.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }
}
