// Replacement of the app's server for tests: the methods it answers, registered in standard(). Start: java -cp target/test-classes:$HOME/.m2/repository/com/google/code/gson/gson/2.10.1/gson-2.10.1.jar com.belsavex.stubserver.StubServer
package com.belsavex.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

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
        Handlers h = OrderHandlers.add(CustomerHandlers.register(ClaimHandlers.add(ProductHandlers.add(CardHandlers.add(AccountHandlers.add(MemberHandlers.add(new Handlers())))))))
                // start-up
                .add("jm.GetGlobalConfig", false, Handlers::globalConfig)
                .add("jm.GetLocatedArea", false, Handlers::locatedArea)
                .add("jm.GetPartnerArea", false, Handlers::partnerArea)
                .add("jm.GetConfigSettings", false, Handlers::configSettings)
                .add("advert/list", false, Handlers::advertList)
                .add("channel.AddAppActivateInfo", false, Handlers::record)
                .add("channel.AddAppOpenNumberInfo", false, Handlers::record)
                .add("channel.GetJumiAppVersionInfo", false, Handlers::versionInfo)
                .add("download/app", false, Handlers::appPackage)
                .add("vip/getVipUpdateMessage", true, Handlers::vipMessage)
                // log-in
                .add("jm.login", false, Handlers::login)
                .add("channel.AddLoginInfo", true, Handlers::addLoginInfo)
                .add("jm.RegisterAppClient", true, Handlers::registerAppClient)
                // home tab
                .add("/product/interest/list", false, Handlers::interestProducts)
                .add("jm.GetHomeRefreshData", false, Handlers::homeRefreshData)
                .add("jm.GetNavigation", false, Handlers::navigation)
                .add("jm.GetFeaturedProducts", false, Handlers::featuredProducts)
                .add("jm.GetHomeRollingList", false, Handlers::homeRollingList)
                .add("jm.PerfectInformationPopup", true, Handlers::perfectInformationPopup)
                // find tab
                .add("jm.GetFindRecommendations", false, Handlers::findRecommendations)
                .add("jm.GetDefaultRecommendations", false, Handlers::defaultRecommendations)
                .add("discover/recommend", false, Handlers::discoverRecommend)
                .add("jm.UpdateReadDiscoverStatus", false, Handlers::updateReadDiscoverStatus)
                // share tab
                .add("jm.GetCpsCategories", false, Handlers::cpsCategories)
                .add("jm.GetCpsArticles", false, Handlers::cpsArticles)
                .add("jm.GetCpsRollingArticles", false, Handlers::cpsRollingArticles)
                // me tab
                .add("jm.GetTextByWeekInsureState", false, Handlers::weekInsureState)
                .add("jm.GetPendingCounts", true, Handlers::pendingCounts)
                .add("channel.GetPartnerSiteLogo", true, Handlers::partnerSiteLogo)
                .add("vip/getVipPermissionList", false, Handlers::vipPermissionList)
                .add("vip/personalCenter", false, Handlers::vipPersonalCenter)
                // health notice before insuring
                .add("channel.AddNotifyAnswer", true, HealthNoticeHandlers::addNotifyAnswer);
        MessageHandlers.add(h);
        return h;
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

    /** AreaBean of the seeded city named by areaCode/city, else the default. */
    static Reply locatedArea(Request r) {
        Store.Area a = r.store.area(r.arg("areaCode"));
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
            MessageHandlers.unreadSwitches(r, d);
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
        d.addProperty("APPDownLoad", r.store.baseUrl + "/download/app");
        try {
            d.addProperty("MD5", String.format("%032x", new java.math.BigInteger(1,
                    java.security.MessageDigest.getInstance("MD5").digest(appPackage(r).file))));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        return Reply.ok(d);
    }

    /** The installation package of the seeded latest version; a stand-in file, not an APK. */
    static Reply appPackage(Request r) {
        String latest = r.store.seedObject("Version").get("VersionNumber").getAsString();
        return Reply.pdf("belsavex-" + latest + ".apk", ("belsavex " + latest).getBytes(java.nio.charset.StandardCharsets.UTF_8));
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

    // ---- home tab ----

    /** List<HotProductBean>: the seeded "HotProducts" sold in args areaCode (an item without "areas" is sold everywhere), best sellers first. */
    static Reply interestProducts(Request r) {
        String area = r.arg("areaCode");
        if (area == null && r.user != null) area = r.user.areaCode;
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonElement e : r.store.seedArray("HotProducts")) {
            JsonObject p = e.getAsJsonObject();
            JsonElement areas = p.remove("areas");
            if (area != null && areas != null && !areas.getAsJsonArray().contains(new JsonPrimitive(area))) continue;
            list.add(p);
        }
        Collections.sort(list, new Comparator<JsonObject>() {
            public int compare(JsonObject a, JsonObject b) {
                return Integer.compare(intOf(b, "sellCount"), intOf(a, "sellCount"));
            }
        });
        JsonArray out = new JsonArray();
        for (JsonObject p : list) out.add(p);
        return Reply.ok(out);
    }

    /** HomeDataBean: the seeded "HomeData" texts; WhetherAuthentication and CurrentMonthIncome of the user (logged out: false, "0.00"). */
    static Reply homeRefreshData(Request r) {
        JsonObject d = r.store.seedObject("HomeData");
        d.remove("MoreUrl");
        JsonObject u = userState(r);
        d.addProperty("WhetherAuthentication", u != null && u.has("Authenticated") && u.get("Authenticated").getAsBoolean());
        d.addProperty("CurrentMonthIncome", String.format(java.util.Locale.US, "%.2f", r.user == null ? 0d : r.user.monthIncome));
        return Reply.ok(d);
    }

    /** NavigationsBean: SearchPlaceHolder and the seeded Navigations by Sort; entries with IsLogin are left out when logged out. */
    static Reply navigation(Request r) {
        JsonObject seed = r.store.seedObject("Navigation");
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonElement e : arrayOf(seed, "Navigations")) {
            JsonObject n = e.getAsJsonObject();
            if (r.user == null && n.has("IsLogin") && n.get("IsLogin").getAsBoolean()) continue;
            list.add(n);
        }
        Collections.sort(list, new Comparator<JsonObject>() {
            public int compare(JsonObject a, JsonObject b) {
                return Integer.compare(intOf(a, "Sort"), intOf(b, "Sort"));
            }
        });
        JsonObject d = new JsonObject();
        d.add("SearchPlaceHolder", seed.get("SearchPlaceHolder"));
        JsonArray out = new JsonArray();
        for (JsonObject n : list) out.add(n);
        d.add("Navigations", out);
        return Reply.ok(d);
    }

    /** FeaturedProductsBean {MoreUrl, Products[{CompanyLogoUrl, ProductRecommendName, RedirectUrl}]}: the first 3 hot products, with their seeded RedirectUrl. */
    static Reply featuredProducts(Request r) {
        JsonObject d = new JsonObject();
        d.addProperty("MoreUrl", r.store.seedObject("HomeData").has("MoreUrl") ? r.store.seedObject("HomeData").get("MoreUrl").getAsString() : "");
        JsonArray products = new JsonArray();
        for (JsonElement e : ((JsonArray) interestProducts(r).data)) {
            if (products.size() == 3) break;
            JsonObject p = e.getAsJsonObject(), f = new JsonObject();
            f.add("CompanyLogoUrl", p.get("companyLogo"));
            f.addProperty("ProductRecommendName", str(p, "productName") + " " + str(p, "planName"));
            f.add("RedirectUrl", p.get("RedirectUrl"));
            products.add(f);
        }
        d.add("Products", products);
        return Reply.ok(d);
    }

    /** RollinglistBean {RollingList[{Name, Id, Title, Url, PublishTime}]}: the seeded messages, newest first. */
    static Reply homeRollingList(Request r) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonElement e : r.store.seedArray("RollingList")) list.add(e.getAsJsonObject());
        Collections.sort(list, new Comparator<JsonObject>() {
            public int compare(JsonObject a, JsonObject b) {
                return str(b, "PublishTime").compareTo(str(a, "PublishTime"));
            }
        });
        JsonArray out = new JsonArray();
        for (JsonObject o : list) out.add(o);
        JsonObject d = new JsonObject();
        d.add("RollingList", out);
        return Reply.ok(d);
    }

    /** AuthCenterBean {RedirectUrl, WhetherPop, PopImageUrl}: the user's seeded AuthCenter; pops only for a user not yet authenticated. */
    static Reply perfectInformationPopup(Request r) {
        JsonObject u = userState(r);
        boolean authenticated = u.has("Authenticated") && u.get("Authenticated").getAsBoolean();
        JsonObject d = u.has("AuthCenter") ? u.getAsJsonObject("AuthCenter").deepCopy() : new JsonObject();
        d.addProperty("WhetherPop", !authenticated);
        return Reply.ok(d);
    }

    // ---- find tab ----

    /** ListBaseBean<GetRecommendationBean> {rows, total}: the seeded "Discover" items of args page/rows; tag and tagColor become {name, color}. */
    static Reply findRecommendations(Request r) {
        List<JsonObject> all = new ArrayList<JsonObject>();
        for (JsonElement e : r.store.seedArray("Discover")) {
            JsonObject o = e.getAsJsonObject();
            JsonObject tag = new JsonObject();
            tag.addProperty("name", str(o, "tag"));
            tag.add("color", o.remove("tagColor"));
            o.add("tag", tag);
            o.remove("clickCount");
            all.add(o);
        }
        return Reply.ok(page(r, all));
    }

    /** List<GetRecommendationBean>: the recommended ("type" 1) items of the first page. */
    static Reply defaultRecommendations(Request r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : ((JsonObject) findRecommendations(r).data).getAsJsonArray("rows")) {
            if (intOf(e.getAsJsonObject(), "type") == 1) out.add(e);
        }
        return Reply.ok(out);
    }

    /** {rows[FindBean], total, hasLastActivity}: the seeded "Discover" items of args pullKeyWord ("special"/"activity"), paged by page/rows; hasLastActivity when an activity is seeded. */
    static Reply discoverRecommend(Request r) {
        String key = r.arg("pullKeyWord");
        List<JsonObject> all = new ArrayList<JsonObject>();
        boolean activity = false;
        for (JsonElement e : r.store.seedArray("Discover")) {
            JsonObject o = e.getAsJsonObject();
            String kind = str(o, "pullKeyWord");
            if ("activity".equals(kind)) activity = true;
            if (key != null && !key.equals(kind)) continue;
            o.remove("pullKeyWord");
            o.remove("tagColor");
            all.add(o);
        }
        JsonObject d = page(r, all);
        d.addProperty("hasLastActivity", activity);
        return Reply.ok(d);
    }

    /** Marks the discover page read: the user's Discover red point goes off (logged out: nothing to mark). */
    static Reply updateReadDiscoverStatus(Request r) {
        if (r.user != null) r.user.configSettings.addProperty("Discover", false);
        return Reply.ok();
    }

    // ---- share tab ----

    /** List<String>: the categories of the seeded "CpsArticles", in first-seen order. */
    static Reply cpsCategories(Request r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : r.store.seedArray("CpsArticles")) {
            JsonPrimitive c = new JsonPrimitive(str(e.getAsJsonObject(), "category"));
            if (!out.contains(c)) out.add(c);
        }
        return Reply.ok(out);
    }

    /** ListBaseBean<CategorizedArticles> {rows, total}: the articles of args category (all when absent), newest first, paged by page/rows. */
    static Reply cpsArticles(Request r) {
        String category = r.arg("category");
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonElement e : r.store.seedArray("CpsArticles")) {
            JsonObject o = e.getAsJsonObject();
            if (category == null || category.equals(str(o, "category"))) list.add(o);
        }
        Collections.sort(list, new Comparator<JsonObject>() {
            public int compare(JsonObject a, JsonObject b) {
                return str(b, "issueTime").compareTo(str(a, "issueTime"));
            }
        });
        return Reply.ok(page(r, list));
    }

    /** List<CpsRollingArticles> {id, title, url, image}: the most viewed articles (max 4) of args categoryName that have an image. */
    static Reply cpsRollingArticles(Request r) {
        String category = r.arg("categoryName");
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonElement e : r.store.seedArray("CpsArticles")) {
            JsonObject o = e.getAsJsonObject();
            if (str(o, "image").isEmpty()) continue;
            if (category == null || category.equals(str(o, "category"))) list.add(o);
        }
        Collections.sort(list, new Comparator<JsonObject>() {
            public int compare(JsonObject a, JsonObject b) {
                return Integer.compare(intOf(b, "views"), intOf(a, "views"));
            }
        });
        JsonArray out = new JsonArray();
        for (JsonObject o : list) {
            if (out.size() == 4) break;
            JsonObject a = new JsonObject();
            a.add("id", o.get("id"));
            a.add("title", o.get("title"));
            a.add("url", o.get("url"));
            a.add("image", o.get("image"));
            out.add(a);
        }
        return Reply.ok(out);
    }

    // ---- me tab ----

    /**
     * IncentiveBean: the user's week insure state, State true when the agent paid an order since this
     * week's Monday; the seeded "Incentive" texts, then its "Paid" ones (the agent's own "Incentive" where it has one).
     */
    static Reply weekInsureState(Request r) {
        JsonObject u = userState(r);
        JsonObject d = r.store.seedObject("Incentive"), texts = d.getAsJsonObject("Paid");
        d.remove("Paid");
        boolean paid = false;
        if (r.user != null) synchronized (r.user) {
            for (JsonObject o : r.user.insures)
                paid |= o.has("PayTime") && !java.time.LocalDate.parse(str(o, "PayTime").substring(0, 10)).isBefore(java.time.LocalDate.now().with(java.time.DayOfWeek.MONDAY));
        }
        if (paid) {
            if (u.has("Incentive")) texts = u.getAsJsonObject("Incentive");
            for (Map.Entry<String, JsonElement> e : texts.entrySet()) d.add(e.getKey(), e.getValue());
        }
        d.addProperty("State", paid);
        return Reply.ok(d);
    }

    /** GetPendingCountsBean {messages (the agent's unread ones), privateInsurances (the agent's unpaid orders), isShowCardCenter, carInsuranceUrl} of the user's state. */
    static Reply pendingCounts(Request r) {
        JsonObject u = userState(r);
        JsonObject d = new JsonObject();
        int unread = 0, unpaid = 0;
        if (r.user != null)
            for (int type : new int[]{MessageHandlers.MY_MSG, MessageHandlers.SYSTEM_MSG})
                for (JsonObject m : MessageHandlers.messages(r, type, null)) if (!m.get("isRead").getAsBoolean()) unread++;
        d.addProperty("messages", unread);
        if (r.user != null) synchronized (r.user) {
            for (JsonObject o : r.user.insures) if (!o.get("IsPay").getAsBoolean()) unpaid++;
        }
        d.addProperty("privateInsurances", unpaid);
        d.addProperty("isShowCardCenter", u != null && u.has("ShowCardCenter") && u.get("ShowCardCenter").getAsBoolean());
        d.addProperty("carInsuranceUrl", u != null ? str(u, "CarInsuranceUrl") : "");
        return Reply.ok(d);
    }

    /** GetUserInfoBean.UserInfo of the user: name, area, money, red packets, uploaded avatar, and the user's seeded SiteLogo (authentication, links, recommend texts). */
    static Reply partnerSiteLogo(Request r) {
        JsonObject u = userState(r);
        Store.Area area = r.store.area(r.user.areaCode);
        JsonObject d = u.has("SiteLogo") ? u.getAsJsonObject("SiteLogo").deepCopy() : new JsonObject();
        d.addProperty("SiteLogoUrl", str(r.user.account, "SiteLogoUrl"));
        d.addProperty("Name", r.user.realName);
        d.addProperty("Area", area == null ? "" : area.province + " " + area.city);
        d.addProperty("AnonymousRecommend", u != null && u.has("AnonymousRecommend") && u.get("AnonymousRecommend").getAsBoolean());
        d.addProperty("Payment", String.format(java.util.Locale.US, "%.2f", r.user.monthIncome));
        d.addProperty("AccountMoney", String.format(java.util.Locale.US, "%.2f", r.user.balance));
        d.addProperty("RedPacketCount", MemberHandlers.packets(r, true).size());
        return Reply.ok(d);
    }

    /** List<VipPermissionListBean> {icon, name, url, id, hightLight}: the seeded permissions, lit up to the user's level. */
    static Reply vipPermissionList(Request r) {
        JsonObject u = userState(r);
        int level = u != null ? MemberHandlers.level(r.store, MemberHandlers.agent(r)) : 0;
        JsonArray out = new JsonArray();
        for (JsonElement e : r.store.seedArray("VipPermissions")) {
            JsonObject o = e.getAsJsonObject();
            int need = o.has("level") ? o.remove("level").getAsInt() : 0;
            o.addProperty("hightLight", level >= need);
            out.add(o);
        }
        return Reply.ok(out);
    }

    /** VipMemberMessageBean {icon, vipMessage, howTo, url, fightVip{display, tip, url}}: the seeded "VipLevels" entry of the user's level, with the user's CheckIn as checkIn. */
    static Reply vipPersonalCenter(Request r) {
        JsonObject u = userState(r);
        int level = u != null ? MemberHandlers.level(r.store, MemberHandlers.agent(r)) : 0;
        JsonArray levels = r.store.seedArray("VipLevels");
        JsonObject d = levels.get(Math.max(0, Math.min(level, levels.size() - 1))).getAsJsonObject();
        if (u != null && u.has("CheckIn")) d.add("checkIn", u.get("CheckIn"));
        return Reply.ok(d);
    }

    /** The user's own state (seeded from its object in "Users", empty for a registered agent), or null when logged out. */
    static JsonObject userState(Request r) {
        return r.user == null ? null : r.user.state;
    }

    /** {rows, total} of list for args page (from 1) and rows (default 10). */
    static JsonObject page(Request r, List<JsonObject> list) {
        Double p = r.number("page"), n = r.number("rows");
        int page = p == null || p < 1 ? 1 : p.intValue(), rows = n == null || n < 1 ? 10 : n.intValue();
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * rows; i < list.size() && i < page * rows; i++) out.add(list.get(i));
        JsonObject d = new JsonObject();
        d.add("rows", out);
        d.addProperty("total", list.size());
        return d;
    }

    static JsonArray arrayOf(JsonObject o, String k) {
        return o.has(k) && o.get(k).isJsonArray() ? o.getAsJsonArray(k) : new JsonArray();
    }

    static int intOf(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsInt() : 0;
    }

    static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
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
