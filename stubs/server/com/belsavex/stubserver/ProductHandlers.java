// Replacement of the app's server for tests: the product methods (detail and price, more information, lists and search, favourites and bought).
package com.belsavex.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.net.URI;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Products are the seeded "HotProducts" rows (one per plan); a plan's detail, options, prices,
 * clauses and notices are its entry in "ProductPlans" (a row without one is not on sale).
 */
final class ProductHandlers {

    private static final Gson GSON = new Gson();

    private ProductHandlers() {
    }

    static Handlers add(Handlers h) {
        return h
                // product detail
                .add("product/isOld", false, ProductHandlers::isOld)
                .add("jm.GetProductDetail", false, ProductHandlers::productDetail)
                .add("channel.GetProductCalculatePriceDetail", false, ProductHandlers::calculatePrice)
                .add("channel.GetDiscountRate", true, ProductHandlers::discountRate)
                .add("channel.GetHealthTold", false, ProductHandlers::healthTold)
                .add("vip/getVipProductInfo", true, ProductHandlers::vipProductInfo)
                .add("channel.GetProductMoreInfo", false, ProductHandlers::moreInfo)
                .add("product/similar/list", false, ProductHandlers::similarList)
                .add("jm.GetCityAirports", false, ProductHandlers::cityAirports)
                .add("channel.ClickCollect", true, ProductHandlers::clickCollect)
                .add("channel.CancelCollect", true, ProductHandlers::cancelCollect)
                // more information
                .add("channel.GetProductClause", false, ProductHandlers::productClause)
                .add("channel.GetProductClauseShowById", false, ProductHandlers::clauseById)
                .add("jm.GetProductJobJson", false, ProductHandlers::productJobs)
                .add("channel.GetProductClaim", false, ProductHandlers::productClaim)
                // lists and search
                .add("product/list", false, ProductHandlers::productList)
                .add("product/category/list", false, ProductHandlers::categoryList)
                .add("product/tag/list", false, ProductHandlers::tagList)
                .add("jm.GetAreaProducts", false, ProductHandlers::areaProducts)
                .add("jm.GetCompanyProducts", false, ProductHandlers::companyProducts)
                .add("jm.GetNewProducts", false, ProductHandlers::newProducts)
                // favourites and bought
                .add("collection/list", true, ProductHandlers::collectionList)
                .add("bought/list", true, ProductHandlers::boughtList);
    }

    // ---- product detail ----

    /** Empty Data for a product the server sells; IsError for an unknown plan/product. */
    static Reply isOld(Request r) {
        return row(r) == null ? unknown() : Reply.ok();
    }

    /** ProDetail of args planId/proId: the row, its plan entry (CalculateInfo as JSON text), IsCollect of the user. */
    static Reply productDetail(Request r) {
        JsonObject row = row(r);
        if (row == null) return unknown();
        int planId = Handlers.intOf(row, "planId");
        JsonObject plan = plan(r.store, planId);
        JsonObject d = new JsonObject(), detail = new JsonObject();
        JsonObject company = new JsonObject(), p = new JsonObject(), product = new JsonObject();
        company.add("ImgLogo", row.get("companyLogo"));
        company.add("SimpName", row.get("companyName"));
        company.add("CompanyId", row.get("companyId"));
        p.addProperty("Id", planId);
        p.add("ProductId", row.get("productId"));
        p.add("Name", row.get("planName"));
        p.add("BuyQuota", row.get("buyQuota"));
        product.add("ProductId", row.get("productId"));
        product.add("ProductName", row.get("productName"));
        detail.add("Company", company);
        detail.add("Plan", p);
        detail.add("Product", product);
        if (plan != null) {
            p.add("ServiceFeeDetail", plan.get("ServiceFeeDetail"));
            p.add("SettlementPreferential", plan.get("SettlementPreferential"));
            product.add("Introduction", plan.get("Introduction"));
            detail.add("InsureSet", plan.get("InsureSet"));
            detail.add("ProtectItemList", plan.get("ProtectItemList"));
            d.addProperty("CalculateInfo", GSON.toJson(plan.get("CalculateInfo")));
        }
        d.add("ProductProtectPlanDetail", detail);
        d.addProperty("IsBuy", plan != null && plan.get("IsBuy").getAsBoolean());
        d.addProperty("Notice", plan == null ? "该产品暂停销售" : "");
        d.add("ServiceFee", row.get("serviceFee"));
        d.add("SellCount", row.get("sellCount"));
        d.addProperty("IsCollect", r.user != null && r.user.collected.contains(planId));
        d.addProperty("DiscountRate", r.user == null ? 1 : r.user.discountRate);
        boolean promo = false;
        for (JsonElement c : r.store.seedArray("PromoCodeProducts")) promo |= Handlers.intOf(c.getAsJsonObject(), "PlanId") == planId;
        d.addProperty("IsPromoCode", promo);
        d.addProperty("ShareUrl", r.store.baseUrl + URI.create(Handlers.str(row, "RedirectUrl")).getPath().substring(1));
        d.addProperty("OnlineServiceUrlParam", "?planId=" + planId + "&proId=" + Handlers.intOf(row, "productId"));
        return Reply.ok(d);
    }

    /**
     * The price of args key ("Y1_G18_N:2": option values joined by "_", ":n" a count) for args
     * planId: the sum of the plan's OptionPrices of the parts, times the counts, times args
     * memberPreferential when given; IsError for an option the plan does not have.
     */
    static Reply calculatePrice(Request r) {
        JsonObject plan = plan(r.store, r.number("planId") == null ? -1 : r.number("planId").intValue());
        String key = r.arg("key");
        if (plan == null || key == null) return unknown();
        JsonObject prices = plan.getAsJsonObject("OptionPrices");
        double sum = 0, count = 1;
        for (String part : key.split("_")) {
            String[] vc = part.split(":");
            if (!prices.has(vc[0])) return Reply.error(Reply.BAD_ARGS, "没有该选项的价格：" + vc[0]);
            sum += prices.get(vc[0]).getAsDouble();
            if (vc.length > 1) count *= Double.parseDouble(vc[1]);
        }
        Double rate = r.number("memberPreferential");
        double price = sum * count * (rate == null || rate <= 0 ? 1 : rate);
        return Reply.ok(new JsonPrimitive(String.format(Locale.US, "%.2f", price)));
    }

    /** The user's member rate for args planId/proId, as text. */
    static Reply discountRate(Request r) {
        if (row(r) == null) return unknown();
        return Reply.ok(new JsonPrimitive(String.valueOf(r.user.discountRate)));
    }

    /** The health notice page of the plan of args ProductId ("" when it has none). */
    static Reply healthTold(Request r) {
        JsonObject row = row(r);
        return row == null ? unknown() : Reply.ok(new JsonPrimitive(healthToldUrl(r.store, row)));
    }

    /** The health notice page of a product row's plan; "" when it has none. */
    static String healthToldUrl(Store store, JsonObject row) {
        JsonObject plan = plan(store, Handlers.intOf(row, "planId"));
        return plan == null ? "" : Handlers.str(plan, "HealthToldUrl");
    }

    /**
     * MibeiMissionInfoBean: member entries shown from VIP level 1 (the VIP permissions the agent's
     * level reaches), the plan's service fee, and the share mission's MiBei while the agent has not
     * finished it (code 2, the mission the app finishes on a share).
     */
    static Reply vipProductInfo(Request r) {
        JsonObject row = row(r);
        if (row == null) return unknown();
        int level = r.user == null ? 0 : MemberHandlers.level(r.store, MemberHandlers.agent(r));
        boolean member = level > 0;
        JsonObject d = new JsonObject();
        d.addProperty("isShowMemberButton", member);
        d.addProperty("isShowMemeber", member);
        d.addProperty("memberTitle", member ? "会员专享 " + Math.round(r.user.discountRate * 100) / 10.0 + " 折" : "");
        d.addProperty("feeDesc", Handlers.str(plan(r.store, Handlers.intOf(row, "planId")), "ServiceFeeDetail"));
        JsonArray done = MemberHandlers.list(MemberHandlers.agent(r), "FinishedMissions"), content = new JsonArray();
        for (JsonElement m : r.store.seedArray("VipMissions")) {
            if (Handlers.intOf(m.getAsJsonObject(), "code") != 2) continue;
            d.addProperty("shared", !done.contains(m.getAsJsonObject().get("code")));
            d.add("sharedMibei", m.getAsJsonObject().get("bizDesc"));
        }
        for (JsonElement e : r.store.seedArray("VipPermissions")) {
            JsonObject o = e.getAsJsonObject(), c = new JsonObject();
            if (!member || Handlers.intOf(o, "level") > level) continue;
            c.add("imageUrl", o.get("icon"));
            c.add("content", o.get("name"));
            content.add(c);
        }
        d.add("memberContent", content);
        return Reply.ok(d);
    }

    /** ProductDealMoreInfo of args proId: the plan's "MoreInfo". */
    static Reply moreInfo(Request r) {
        JsonObject row = row(r);
        if (row == null) return unknown();
        JsonObject plan = plan(r.store, Handlers.intOf(row, "planId"));
        return Reply.ok(plan == null || !plan.has("MoreInfo") ? new JsonObject() : plan.getAsJsonObject("MoreInfo"));
    }

    /** List<InsuranceListItemBean>: the other products sharing a tag with args planId's product. */
    static Reply similarList(Request r) {
        JsonObject row = row(r);
        if (row == null) return unknown();
        JsonArray out = new JsonArray();
        for (JsonObject o : rows(r.store)) {
            if (Handlers.intOf(o, "planId") == Handlers.intOf(row, "planId")) continue;
            for (JsonElement t : Handlers.arrayOf(o, "tags")) {
                if (Handlers.arrayOf(row, "tags").contains(t)) {
                    out.add(listItem(r.store, o));
                    break;
                }
            }
        }
        return Reply.ok(out);
    }

    /** List<CityAirportBean>: the seeded "CityAirports". */
    static Reply cityAirports(Request r) {
        return Reply.ok(r.store.seedArray("CityAirports"));
    }

    /** Adds args planId to the user's favourites (first); true. */
    static Reply clickCollect(Request r) {
        Integer planId = planOf(r);
        if (planId == null) return unknown();
        synchronized (r.user) {
            r.user.collected.remove(planId);
            r.user.collected.add(0, planId);
        }
        return Reply.ok(new JsonPrimitive(true));
    }

    /** Removes args planId from the user's favourites; true. */
    static Reply cancelCollect(Request r) {
        Integer planId = planOf(r);
        if (planId == null) return unknown();
        synchronized (r.user) {
            r.user.collected.remove(planId);
        }
        return Reply.ok(new JsonPrimitive(true));
    }

    // ---- more information ----

    /** ClauseListBean of args planId: its clauses [{Id, Title}] split by the ids in MoreInfo's MasterProvisionId / AdditionalProvisionId. */
    static Reply productClause(Request r) {
        JsonObject row = row(r);
        JsonObject plan = row == null ? null : plan(r.store, Handlers.intOf(row, "planId"));
        if (plan == null) return unknown();
        JsonObject more = plan.getAsJsonObject("MoreInfo");
        JsonObject d = new JsonObject();
        d.add("MasterProvision", clauses(plan, Handlers.str(more, "MasterProvisionId")));
        d.add("AdditionalProvision", clauses(plan, Handlers.str(more, "AdditionalProvisionId")));
        return Reply.ok(d);
    }

    private static JsonArray clauses(JsonObject plan, String ids) {
        JsonArray out = new JsonArray();
        for (JsonElement e : Handlers.arrayOf(plan, "Clauses")) {
            JsonObject c = e.getAsJsonObject();
            if (!Arrays.asList(ids.split(",")).contains(Handlers.str(c, "Id"))) continue;
            JsonObject p = new JsonObject();
            p.add("Id", c.get("Id"));
            p.add("Title", c.get("Title"));
            out.add(p);
        }
        return out;
    }

    /** ProDetailMoreClaim {Material{Text}} of the clause args clauseId. */
    static Reply clauseById(Request r) {
        String id = r.arg("clauseId");
        for (JsonElement p : r.store.seedArray("ProductPlans")) {
            for (JsonElement c : Handlers.arrayOf(p.getAsJsonObject(), "Clauses")) {
                if (Handlers.str(c.getAsJsonObject(), "Id").equals(id)) return material(Handlers.str(c.getAsJsonObject(), "Text"));
            }
        }
        return Reply.error(Reply.BAD_ARGS, "条款不存在");
    }

    /** List<JobBaseBean>: the seeded "Occupations" up to the plan's JobGrade ("1-3"), as Parent -> Group -> occupation. */
    static Reply productJobs(Request r) {
        JsonObject row = row(r);
        JsonObject plan = row == null ? null : plan(r.store, Handlers.intOf(row, "planId"));
        if (plan == null) return unknown();
        String grade = Handlers.str(plan.getAsJsonObject("MoreInfo"), "JobGrade");
        int max = grade.isEmpty() ? 0 : Integer.parseInt(grade.substring(grade.lastIndexOf('-') + 1));
        JsonObject root = new JsonObject();
        root.add("Childs", new JsonArray());
        for (JsonElement e : r.store.seedArray("Occupations")) {
            JsonObject job = e.getAsJsonObject();
            if (Handlers.intOf(job, "Level") > max) continue;
            JsonObject group = child(child(root, Handlers.str(job, "Parent")), Handlers.str(job, "Group"));
            job.remove("Parent");
            job.remove("Group");
            group.getAsJsonArray("Childs").add(job);
        }
        return Reply.ok(root.getAsJsonArray("Childs"));
    }

    /** The child of parent named name, added when missing. */
    private static JsonObject child(JsonObject parent, String name) {
        for (JsonElement c : parent.getAsJsonArray("Childs")) {
            if (Handlers.str(c.getAsJsonObject(), "Name").equals(name)) return c.getAsJsonObject();
        }
        JsonObject c = new JsonObject();
        c.addProperty("Name", name);
        c.add("Childs", new JsonArray());
        parent.getAsJsonArray("Childs").add(c);
        return c;
    }

    /** ProDetailMoreClaim of args planId: the plan's claim guide (no Material when it has none). */
    static Reply productClaim(Request r) {
        JsonObject row = row(r);
        JsonObject plan = row == null ? null : plan(r.store, Handlers.intOf(row, "planId"));
        if (plan == null) return unknown();
        return plan.has("Claim") ? material(Handlers.str(plan, "Claim")) : Reply.ok(new JsonObject());
    }

    private static Reply material(String text) {
        JsonObject m = new JsonObject(), d = new JsonObject();
        m.addProperty("Text", text);
        d.add("Material", m);
        return Reply.ok(d);
    }

    // ---- lists and search ----

    /**
     * ListBaseBean<InsuranceListItemBean> {rows, total, companyList, catetoryList} paged by args
     * page/rows: the products whose name, plan, company, summary or tags hold args keyWords, of args
     * companyId, categoryId (a category or its child) and tagName when given, in args order (1 best
     * sellers, 2 price up, 3 price down, else recommended first). catetoryList is args categoryId's
     * level ("全部" for its parent, then the parent's children); without a categoryId, the tree.
     */
    static Reply productList(Request r) {
        String key = r.arg("keyWords"), tag = r.arg("tagName"), order = r.arg("order");
        Double company = r.number("companyId"), category = r.number("categoryId");
        JsonArray categories = new JsonArray(), level = r.store.seedArray("ProductCategories");
        if (category != null) {
            categories.add(category.intValue());
            for (JsonElement c : r.store.seedArray("ProductCategories")) {
                if (Handlers.intOf(c.getAsJsonObject(), "id") != category.intValue()) continue;
                for (JsonElement child : Handlers.arrayOf(c.getAsJsonObject(), "children")) categories.add(child.getAsJsonObject().get("id"));
            }
            for (JsonElement c : r.store.seedArray("ProductCategories")) {
                JsonArray children = Handlers.arrayOf(c.getAsJsonObject(), "children");
                boolean in = Handlers.intOf(c.getAsJsonObject(), "id") == category.intValue();
                for (JsonElement child : children) in |= Handlers.intOf(child.getAsJsonObject(), "id") == category.intValue();
                if (!in) continue;
                JsonObject all = new JsonObject();
                all.add("id", c.getAsJsonObject().get("id"));
                all.addProperty("name", "全部");
                level = new JsonArray();
                level.add(all);
                level.addAll(children);
            }
        }
        List<JsonObject> list = new ArrayList<JsonObject>();
        JsonArray companies = new JsonArray();
        List<Integer> companyIds = new ArrayList<Integer>();
        for (JsonObject o : rows(r.store)) {
            String text = Handlers.str(o, "productName") + Handlers.str(o, "planName") + Handlers.str(o, "companyName")
                    + Handlers.str(o, "summary") + Handlers.arrayOf(o, "tags");
            if (key != null && !text.contains(key)) continue;
            if (category != null && category > 0 && !categories.contains(new JsonPrimitive(Handlers.intOf(o, "categoryId")))) continue;
            if (tag != null && !Handlers.arrayOf(o, "tags").contains(new JsonPrimitive(tag))) continue;
            if (!companyIds.contains(Handlers.intOf(o, "companyId"))) {
                companyIds.add(Handlers.intOf(o, "companyId"));
                JsonObject c = new JsonObject();
                c.add("id", o.get("companyId"));
                c.add("companyName", o.get("companyName"));
                companies.add(c);
            }
            if (company != null && company > 0 && Handlers.intOf(o, "companyId") != company.intValue()) continue;
            list.add(listItem(r.store, o));
        }
        final String by = order == null ? "0" : order;
        Collections.sort(list, new Comparator<JsonObject>() {
            public int compare(JsonObject a, JsonObject b) {
                if ("2".equals(by)) return Integer.compare(Handlers.intOf(a, "defaultPrice"), Handlers.intOf(b, "defaultPrice"));
                if ("3".equals(by)) return Integer.compare(Handlers.intOf(b, "defaultPrice"), Handlers.intOf(a, "defaultPrice"));
                if ("1".equals(by)) return 0;
                return Boolean.compare(b.has("recommended") && b.get("recommended").getAsBoolean(), a.has("recommended") && a.get("recommended").getAsBoolean());
            }
        });
        JsonObject d = Handlers.page(r, list);
        d.add("companyList", companies);
        d.add("catetoryList", level);
        return Reply.ok(d);
    }

    /** ProFilterBean {appList: the seeded categories with their product counts, h5List: the seeded web entries, card entries when the agent's ShowCardCenter is on}. */
    static Reply categoryList(Request r) {
        JsonArray categories = r.store.seedArray("ProductCategories");
        for (JsonElement c : categories) {
            int count = 0;
            for (JsonElement child : Handlers.arrayOf(c.getAsJsonObject(), "children")) {
                int n = 0;
                for (JsonObject o : rows(r.store)) if (Handlers.intOf(o, "categoryId") == Handlers.intOf(child.getAsJsonObject(), "id")) n++;
                child.getAsJsonObject().addProperty("productCount", n);
                count += n;
            }
            c.getAsJsonObject().addProperty("productCount", count);
        }
        JsonObject u = Handlers.userState(r);
        boolean cards = u != null && u.has("ShowCardCenter") && u.get("ShowCardCenter").getAsBoolean();
        JsonObject d = new JsonObject();
        d.addProperty("isDisplayCard", cards);
        d.addProperty("isDisplayJuMiCard", cards);
        d.addProperty("isDisplayIMiCard", cards);
        d.add("appList", categories);
        d.add("h5List", r.store.seedArray("ProductH5Categories"));
        return Reply.ok(d);
    }

    /** HotTagListBean {tagList[{name, value}]}: the products' tags, most used first. */
    static Reply tagList(Request r) {
        final Map<String, Integer> counts = new LinkedHashMap<String, Integer>();
        for (JsonObject o : rows(r.store)) {
            for (JsonElement t : Handlers.arrayOf(o, "tags")) {
                counts.put(t.getAsString(), counts.containsKey(t.getAsString()) ? counts.get(t.getAsString()) + 1 : 1);
            }
        }
        List<String> tags = new ArrayList<String>(counts.keySet());
        Collections.sort(tags, new Comparator<String>() {
            public int compare(String a, String b) {
                return Integer.compare(counts.get(b), counts.get(a));
            }
        });
        JsonArray list = new JsonArray();
        for (String t : tags) {
            JsonObject o = new JsonObject();
            o.addProperty("name", t);
            o.addProperty("value", t);
            list.add(o);
        }
        JsonObject d = new JsonObject();
        d.add("tagList", list);
        return Reply.ok(d);
    }

    /** HotProductListBean of args areaCode: the area's name, this week (Monday to Sunday), the products sold there, best sellers first. */
    static Reply areaProducts(Request r) {
        Store.Area area = r.store.area(r.arg("areaCode"));
        if (area == null) return Reply.error(Reply.BAD_ARGS, "未知地区");
        LocalDate monday = LocalDate.now().with(DayOfWeek.MONDAY);
        JsonObject d = new JsonObject();
        d.addProperty("areaName", area.city);
        d.addProperty("areaCode", area.areaCode);
        d.addProperty("from", monday.toString());
        d.addProperty("to", monday.plusDays(6).toString());
        JsonArray products = new JsonArray();
        for (JsonElement p : (JsonArray) Handlers.interestProducts(r).data) products.add(inYuan(p.getAsJsonObject()));
        d.add("products", products);
        return Reply.ok(d);
    }

    /** HotProductListBean: the products the agents bought most (then best sellers). */
    static Reply companyProducts(Request r) {
        final Map<Integer, Integer> bought = new HashMap<Integer, Integer>();
        for (Store.User u : r.store.users) {
            for (Integer id : bought(u)) bought.put(id, bought.containsKey(id) ? bought.get(id) + 1 : 1);
        }
        List<JsonObject> list = rows(r.store);
        Collections.sort(list, new Comparator<JsonObject>() {
            public int compare(JsonObject a, JsonObject b) {
                Integer x = bought.get(Handlers.intOf(a, "planId")), y = bought.get(Handlers.intOf(b, "planId"));
                return Integer.compare(y == null ? 0 : y, x == null ? 0 : x);
            }
        });
        JsonArray products = new JsonArray();
        for (JsonObject o : list) if (products.size() < 10) products.add(inYuan(o));
        JsonObject d = new JsonObject();
        d.add("products", products);
        return Reply.ok(d);
    }

    /** ArrayList<HotProductBean>: the products labelled new (lableType 2). */
    static Reply newProducts(Request r) {
        JsonArray out = new JsonArray();
        for (JsonObject o : rows(r.store)) if (Handlers.intOf(o, "lableType") == 2) out.add(inYuan(o));
        return Reply.ok(out);
    }

    /** A row for ACP_HotProducts' rows, which show defaultPrice as yuan (the seed holds fen). */
    private static JsonObject inYuan(JsonObject row) {
        row.addProperty("defaultPrice", row.get("defaultPrice").getAsDouble() / 100);
        return row;
    }

    // ---- favourites and bought ----

    /** ListBaseBean<InsuranceListItemBean> of the user's favourites, newest first, paged by args page/rows. */
    static Reply collectionList(Request r) {
        return Reply.ok(Handlers.page(r, itemsOf(r, r.user.collected)));
    }

    /** ListBaseBean<InsuranceListItemBean> of the products the user bought, paged by args page/rows. */
    static Reply boughtList(Request r) {
        return Reply.ok(Handlers.page(r, itemsOf(r, bought(r.user))));
    }

    /** Plan ids of the user's paid orders (newest first), then of the seeded "Bought", each once. */
    static List<Integer> bought(Store.User u) {
        List<Integer> ids = new ArrayList<Integer>();
        synchronized (u) {
            for (JsonObject o : u.insures) if (o.get("IsPay").getAsBoolean() && !ids.contains(Handlers.intOf(o, "PlanId"))) ids.add(Handlers.intOf(o, "PlanId"));
            for (Integer id : u.bought) if (!ids.contains(id)) ids.add(id);
        }
        return ids;
    }

    // ---- helpers ----

    private static List<JsonObject> itemsOf(Request r, List<Integer> planIds) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        synchronized (r.user) {
            for (Integer id : planIds) {
                JsonObject o = rowOfPlan(r.store, id);
                if (o != null) out.add(listItem(r.store, o));
            }
        }
        return out;
    }

    /** The seeded product rows, best sellers first. */
    static List<JsonObject> rows(Store store) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonElement e : store.seedArray("HotProducts")) list.add(e.getAsJsonObject());
        Collections.sort(list, new Comparator<JsonObject>() {
            public int compare(JsonObject a, JsonObject b) {
                return Integer.compare(Handlers.intOf(b, "sellCount"), Handlers.intOf(a, "sellCount"));
            }
        });
        return list;
    }

    static JsonObject rowOfPlan(Store store, int planId) {
        for (JsonObject o : rows(store)) if (Handlers.intOf(o, "planId") == planId) return o;
        return null;
    }

    /** The row named by args planId (any spelling), else by args proId/productId. */
    static JsonObject row(Request r) {
        Double plan = r.number("planId", "PlanId");
        if (plan != null) return rowOfPlan(r.store, plan.intValue());
        Double product = r.number("proId", "productId", "ProductId");
        return product == null ? null : rowOfProduct(r.store, product.intValue());
    }

    static JsonObject rowOfProduct(Store store, int productId) {
        for (JsonObject o : rows(store)) if (Handlers.intOf(o, "productId") == productId) return o;
        return null;
    }

    private static Integer planOf(Request r) {
        JsonObject row = row(r);
        return row == null ? null : Handlers.intOf(row, "planId");
    }

    static JsonObject plan(Store store, int planId) {
        for (JsonElement e : store.seedArray("ProductPlans")) {
            if (Handlers.intOf(e.getAsJsonObject(), "planId") == planId) return e.getAsJsonObject();
        }
        return null;
    }

    /** A row as InsuranceListItemBean: its fields, tags as productFeatures (JSON text), its plan's ServiceFeeDetail. */
    static JsonObject listItem(Store store, JsonObject row) {
        JsonObject o = row.deepCopy();
        o.addProperty("productFeatures", GSON.toJson(Handlers.arrayOf(row, "tags")));
        o.addProperty("serviceFeeDetail", Handlers.str(plan(store, Handlers.intOf(row, "planId")), "ServiceFeeDetail"));
        o.remove("tags");
        o.remove("areas");
        return o;
    }

    private static Reply unknown() {
        return Reply.error(Reply.BAD_ARGS, "产品不存在或已下架");
    }
}
