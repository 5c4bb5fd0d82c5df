// Replacement of the app's server for tests: the insure and order methods (insure form and save, confirm and pay, order lists, order detail).
package com.belsavex.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * A plan's form is its entry in the seeded "InsureForms" (items' "Json" names the saved field). A
 * saved insure is an unpaid order of its agent (Store.User.insures); it turns paid when the pay
 * covers it (red packet, balance, exchange code) or when Alipay's notify for its pay number says so.
 */
final class OrderHandlers {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final int UNPAID = 3, ISSUED = 6, WITHHOLD_FAILED = 11;

    private OrderHandlers() {
    }

    static Handlers add(Handlers h) {
        return h
                // insure form
                .add("jm.GetInsureDetail", true, OrderHandlers::insureDetail)
                .add("jm.SaveInsure_V2", true, OrderHandlers::saveInsure)
                .add("jm.GetAllAreaJosn", true, OrderHandlers::allAreas)
                .add("jm.GetPropertyAddressArea", true, OrderHandlers::propertyAreas)
                .add("jm.GetDestination", true, OrderHandlers::destinations)
                // confirm and pay
                .add("jm.GetOrderPackets", true, OrderHandlers::orderPackets)
                .add("jm.PrePay_V200", true, OrderHandlers::prePay)
                .add("alipay/notify", false, OrderHandlers::alipayNotify)
                .add("h5/pay", false, OrderHandlers::payPage)
                // orders
                .add("insure/queryInsurePagination", true, OrderHandlers::queryInsures)
                .add("channel.GetAllPolicyList", true, OrderHandlers::queryInsures) // the order hub's old all-orders list: unfiltered
                .add("jm.DeletePolicyOrder", true, OrderHandlers::deleteOrder)
                .add("pay/prepay", true, OrderHandlers::combinePrepay)
                .add("pay/pay", true, OrderHandlers::combinePay)
                // order detail
                .add("insure/isOld", true, OrderHandlers::isOld)
                .add("channel.GetPolicyDetail", true, OrderHandlers::policyDetail)
                .add("channel.SaveOrder", true, OrderHandlers::saveOrder)
                .add("jm.DownloadPolicy", true, OrderHandlers::downloadPolicy)
                .add("channel.SendElectronPolicyEmail", true, OrderHandlers::sendPolicyEmail)
                .add("jm.CancelWithHoldInsure", true, OrderHandlers::cancelWithHold);
    }

    // ---- insure form ----

    /** InsureDetail of args planId: the plan's seeded form; IsError for a plan without one. */
    static Reply insureDetail(Request r) {
        JsonObject form = form(r.store, r.number("planId"));
        if (form == null) return Reply.error(Reply.BAD_ARGS, "该产品暂不支持投保");
        form.remove("planId");
        return Reply.ok(form);
    }

    /**
     * SaveInsureBean for the SaveInsure in args: each required item of the plan's form must be in
     * the part its SettingTypeId names (10 applicant, 20 each insurant, 30 each beneficiary when
     * BenefTypeId is 2, 40 other), else IsError naming it; a plan with a health notice needs the id of
     * an agreed answer in InsOtherInfo. The insure is kept as an unpaid order, its InsOtherInfo with it.
     */
    static Reply saveInsure(Request r) {
        JsonObject form = form(r.store, r.number("PlanId"));
        JsonObject row = ProductHandlers.rowOfPlan(r.store, r.number("PlanId") == null ? -1 : r.number("PlanId").intValue());
        if (form == null || row == null) return Reply.error(Reply.BAD_ARGS, "产品不存在或已下架");
        if (!ProductHandlers.healthToldUrl(r.store, row).isEmpty() && !"1".equals(r.store.notifyAnswers.get(Handlers.intOf(obj(r.args, "InsOtherInfo"), "NotifyAnswerId"))))
            return Reply.error(Reply.BAD_ARGS, "请先完成健康告知");
        JsonObject applicant = obj(r.args, "InsApplicant");
        List<JsonObject> insurants = objects(r.args, "InsInsurants"), beneficiaries = objects(r.args, "InsBeneficiarys");
        for (JsonElement e : Handlers.arrayOf(form, "ProductAttributeAll")) {
            JsonObject item = e.getAsJsonObject(), model = item.getAsJsonObject("Model");
            if (!model.get("IsRequired").getAsBoolean()) continue;
            String key = Handlers.str(item, "Json");
            int type = Handlers.intOf(model, "SettingTypeId");
            List<JsonObject> parts = new ArrayList<JsonObject>();
            if (type == 10) parts.add(applicant);
            if (type == 20) parts.addAll(insurants.isEmpty() ? Collections.singletonList(new JsonObject()) : insurants);
            if (type == 30 && Handlers.intOf(r.args, "BenefTypeId") == 2) parts.addAll(beneficiaries);
            if (type == 40) parts.add(obj(r.args, "InsOtherInfo"));
            String[] role = {"", "投保人", "被保险人", "受益人", "其他信息"};
            for (JsonObject part : parts) {
                if (!part.has(key) || part.get(key).isJsonNull() || part.get(key).toString().replace("\"", "").trim().isEmpty())
                    return Reply.error(Reply.BAD_ARGS, "请填写" + role[type / 10] + model.get("Name").getAsString());
            }
        }
        int count = Math.max(1, Handlers.intOf(r.args, "TotalNum"));
        double price = r.number("Price") == null ? 0 : r.number("Price");
        int n = r.store.increment("insure");
        JsonObject o = new JsonObject();
        // Digits only: the unpaid list hands several numbers on as longs.
        o.addProperty("Insurenum", String.format(Locale.US, "%s%04d", LocalDate.now().toString().replace("-", ""), n));
        o.addProperty("OrderNum", String.format(Locale.US, "JM%08d", n));
        o.addProperty("InsureTime", LocalDateTime.now().format(TIME));
        o.addProperty("ExpiredTime", LocalDateTime.now().plusDays(7).format(TIME));
        o.addProperty("StartTime", Handlers.str(r.args, "StartDate"));
        o.addProperty("EndTime", Handlers.str(r.args, "EndDate"));
        o.addProperty("Applicant", Handlers.str(applicant, "CName"));
        o.addProperty("Insurant", insurants.isEmpty() ? "" : Handlers.str(insurants.get(0), "CName"));
        for (String k : new String[]{"productId", "productName", "planId", "planName", "companyId", "companyName", "companyLogo"})
            o.add(k, row.get(k));
        o.add("ProductName", row.get("productName"));
        o.add("PlanId", row.get("planId"));
        o.add("PlanName", row.get("planName"));
        o.add("CompanyName", row.get("companyName"));
        o.add("CompanyId", row.get("companyId"));
        o.addProperty("Price", price);
        o.addProperty("TotalNum", count);
        o.addProperty("Email", Handlers.str(applicant, "Email"));
        o.add("Content", content(applicant, insurants, beneficiaries));
        o.add("InsOtherInfo", obj(r.args, "InsOtherInfo"));
        setPaid(o, false);
        synchronized (r.user) {
            r.user.insures.add(0, o);
        }
        return Reply.ok(saveInsureBean(r, o));
    }

    /** List<RegionBaseBean> {id, text, code, children}: the seeded areas by province, their cities as children. */
    static Reply allAreas(Request r) {
        JsonArray out = new JsonArray();
        for (List<Store.Area> cities : AccountHandlers.byProvince(r.store)) {
            JsonObject p = region(cities.get(0).areaCode.substring(0, 2), cities.get(0).province);
            JsonArray children = new JsonArray();
            for (Store.Area a : cities) children.add(region(a.areaCode, a.city));
            p.add("children", children);
            out.add(p);
        }
        return Reply.ok(out);
    }

    /** List<RegionBaseBean> of args planId's form: each seeded city as "province-city"; IsError for a plan without a form. */
    static Reply propertyAreas(Request r) {
        if (form(r.store, r.number("planId")) == null) return Reply.error(Reply.BAD_ARGS, "该产品暂不支持投保");
        JsonArray out = new JsonArray();
        for (Store.Area a : r.store.areas) out.add(region(a.areaCode, a.province.equals(a.city) ? a.city : a.province + "-" + a.city));
        return Reply.ok(out);
    }

    /** ListBaseBean<Destination> {rows, total} of args planId's form: the seeded "Destinations"; IsError for a plan without a form. */
    static Reply destinations(Request r) {
        if (form(r.store, r.number("planId")) == null) return Reply.error(Reply.BAD_ARGS, "该产品暂不支持投保");
        JsonArray rows = r.store.seedArray("Destinations");
        JsonObject d = new JsonObject();
        d.add("rows", rows);
        d.addProperty("total", rows.size());
        return Reply.ok(d);
    }

    private static JsonObject region(String code, String text) {
        JsonObject o = new JsonObject();
        o.addProperty("id", code);
        o.addProperty("code", code);
        o.addProperty("text", text);
        return o;
    }

    // ---- confirm and pay ----

    /** List<GetPartnerPacketsBean>: the agent's usable red packets that apply to args OrderNum's product and args orderAmount. */
    static Reply orderPackets(Request r) {
        JsonObject o = insure(r, r.arg("OrderNum"));
        if (o == null) return unknown();
        JsonArray out = new JsonArray();
        for (JsonObject p : packets(r, o, r.number("orderAmount") == null ? o.get("Price").getAsDouble() : r.number("orderAmount"))) out.add(MemberHandlers.packetNow(p));
        return Reply.ok(out);
    }

    /**
     * PayBean for args OrderNum: the order's price less the red packet args RedPacketId and the
     * balance args Golden (yuan, spent when the order turns paid); PayGatewayId -2 (CODEPLAY) pays it
     * with the agent's usable code args SerialNum of the order's plan, which turns exchanged (62401
     * for a code no longer usable, 62402 for one that is not the agent's for this plan). Nothing
     * left: paid at once (GatewayData empty); else a pay number and, for args PayGatewayId, Alipay's
     * order text (with the notify address) or WeChat's pay request. 60804 for a paid order.
     */
    static Reply prePay(Request r) {
        JsonObject o = insure(r, r.arg("OrderNum"));
        if (o == null) return unknown();
        if (o.get("IsPay").getAsBoolean()) return Reply.error(60804, "订单已经支付");
        double amount = o.get("Price").getAsDouble();
        JsonObject packet = null, code = null;
        if (r.arg("RedPacketId") != null) {
            for (JsonObject p : packets(r, o, amount)) if (Handlers.str(p, "id").equals(r.arg("RedPacketId"))) packet = p;
            if (packet == null) return Reply.error(Reply.BAD_ARGS, "红包不可用");
            amount -= packet.get("amount").getAsDouble();
        }
        if ("-2".equals(r.arg("PayGatewayId"))) {
            for (JsonElement c : MemberHandlers.list(MemberHandlers.agent(r), "PromoCodes"))
                if (Handlers.str(c.getAsJsonObject(), "Num").equals(r.arg("SerialNum")) && Handlers.intOf(c.getAsJsonObject(), "PlanId") == Handlers.intOf(o, "planId")) code = c.getAsJsonObject();
            if (code == null) return Reply.error(62402, "兑换码已被占用");
            if (Handlers.intOf(MemberHandlers.codeNow(code), "State") != 0) return Reply.error(62401, "兑换码已用完");
            amount = 0;
        }
        double golden = Math.min(amount, r.number("Golden") == null ? 0 : r.number("Golden"));
        if (golden > r.user.balance) return Reply.error(Reply.BAD_ARGS, "账户余额不足");
        amount = cents(amount - golden);
        o.addProperty("Golden", golden);
        if (code != null) {
            code.addProperty("State", 3);
            o.addProperty("SerialNum", r.arg("SerialNum"));
        }
        o.addProperty("PacketId", packet == null ? "" : Handlers.str(packet, "id"));
        JsonObject d = new JsonObject();
        String payNum = "PAY" + Handlers.str(o, "OrderNum");
        o.addProperty("PayNum", payNum);
        d.addProperty("PayNum", payNum);
        d.add("orderNum", o.get("OrderNum"));
        if (amount <= 0) {
            paid(r.store, r.user, o);
            d.addProperty("GatewayData", "");
        } else {
            String data = gatewayData(r, r.arg("PayGatewayId"), payNum, Handlers.str(o, "ProductName"), amount);
            if (data == null) return Reply.error(Reply.BAD_ARGS, "请重新选择支付方式");
            d.addProperty("GatewayData", data);
        }
        return Reply.ok(d);
    }

    /** Alipay's notify (form out_trade_no, trade_status): TRADE_SUCCESS turns the orders (or the card pay) of that pay number paid. */
    static Reply alipayNotify(Request r) {
        boolean found = r.store.cards.payments.containsKey(String.valueOf(r.field("out_trade_no")))
                && (!"TRADE_SUCCESS".equals(r.field("trade_status")) || r.store.cards.paid(r.field("out_trade_no")));
        for (Store.User u : r.store.users) {
            synchronized (u) {
                for (JsonObject o : u.insures) {
                    if (!Handlers.str(o, "PayNum").equals(r.field("out_trade_no"))) continue;
                    if ("TRADE_SUCCESS".equals(r.field("trade_status"))) paid(r.store, u, o);
                    found = true;
                }
            }
        }
        return found ? Reply.ok(new JsonPrimitive("success")) : Reply.error(Reply.BAD_ARGS, "交易不存在");
    }

    /** The pay-by-link page (a saved insure's ShareUrl) of query orderNum: the order, its amount and whether it is paid. */
    static Reply payPage(Request r) {
        for (Store.User u : r.store.users) {
            synchronized (u) {
                for (JsonObject o : u.insures) {
                    if (!Handlers.str(o, "OrderNum").equals(r.field("orderNum"))) continue;
                    return Reply.page("保单支付", Handlers.str(o, "ProductName") + " " + Handlers.str(o, "PlanName") + " 应付 "
                            + o.get("Price").getAsString() + " 元，" + Handlers.str(o, "StateDescription"));
                }
            }
        }
        return Reply.error(Reply.BAD_ARGS, "订单不存在");
    }

    /** CombineBean (amounts in cents) of the unpaid orders args insureNums; validStatus false naming one that is not. */
    static Reply combinePrepay(Request r) {
        JsonObject d = new JsonObject();
        JsonArray infos = new JsonArray();
        double total = 0;
        for (JsonElement e : Handlers.arrayOf(r.args, "insureNums")) {
            JsonObject o = insure(r, e.getAsString());
            if (o == null || o.get("IsPay").getAsBoolean()) {
                d.addProperty("validStatus", false);
                d.addProperty("validMessage", "订单" + e.getAsString() + "不能支付");
                return Reply.ok(d);
            }
            JsonObject info = new JsonObject();
            info.add("productName", o.get("ProductName"));
            info.add("productId", o.get("productId"));
            info.add("planId", o.get("PlanId"));
            info.add("planName", o.get("PlanName"));
            info.addProperty("buyPrice", Math.round(o.get("Price").getAsDouble() * 100));
            info.add("totalNum", o.get("TotalNum"));
            info.add("insureNum", e);
            infos.add(info);
            total += o.get("Price").getAsDouble() * 100;
        }
        d.addProperty("validStatus", true);
        d.addProperty("totalPrice", Math.round(total));
        d.addProperty("balance", Math.round(r.user.balance * 100));
        d.add("gatewayIds", r.store.seedArray("PaymentGatewayIds"));
        d.add("productInfos", infos);
        return Reply.ok(d);
    }

    /**
     * PayBean of one pay number for the orders args insureNums (no red packet): args balance (fen)
     * from the agent's balance, spent when the orders turn paid; the rest by the third-party gateway
     * in args gatewayIds (its order text); nothing left: paid at once (gatewayData empty).
     */
    static Reply combinePay(Request r) {
        String payNum = "PAYC" + r.store.increment("combine");
        double total = 0;
        List<JsonObject> orders = new ArrayList<JsonObject>();
        for (JsonElement e : Handlers.arrayOf(r.args, "insureNums")) {
            JsonObject o = insure(r, e.getAsString());
            if (o == null) return unknown();
            if (o.get("IsPay").getAsBoolean()) return Reply.error(60804, "订单已经支付");
            orders.add(o);
            total += o.get("Price").getAsDouble();
        }
        double golden = Math.min(total, r.number("balance") == null ? 0 : r.number("balance") / 100);
        if (golden > r.user.balance) return Reply.error(Reply.BAD_ARGS, "账户余额不足");
        String data = cents(total - golden) <= 0 ? "" : null;
        for (JsonElement g : Handlers.arrayOf(r.args, "gatewayIds")) if (data == null) data = gatewayData(r, g.getAsString(), payNum, "合并支付", cents(total - golden));
        if (data == null) return Reply.error(Reply.BAD_ARGS, "请重新选择支付方式");
        for (JsonObject o : orders) {
            double part = Math.min(golden, o.get("Price").getAsDouble());
            golden = cents(golden - part);
            o.addProperty("Golden", part);
            o.addProperty("PayNum", payNum);
            o.addProperty("PacketId", "");
            if (data.isEmpty()) paid(r.store, r.user, o);
        }
        JsonObject form = new JsonObject();
        form.addProperty("orderNum", payNum);
        form.addProperty("gatewayData", data);
        JsonObject d = new JsonObject();
        d.addProperty("PayNum", payNum);
        d.add("gatewayPaymentForm", form);
        return Reply.ok(d);
    }

    // ---- orders ----

    /**
     * ListBaseBean<OrderBean.Order> of the agent's orders, newest first, paged: args payStatus 1
     * unpaid (insureStatus 6 expiring within a day, 3 expired) or 2 paid (insureStatus 2 issued),
     * insureStatus 0 all; args keyWords in the number, product, applicant, insurant or a person's card number.
     */
    static Reply queryInsures(Request r) {
        Double pay = r.number("payStatus"), status = r.number("insureStatus");
        String key = r.arg("keyWords");
        List<JsonObject> out = new ArrayList<JsonObject>();
        LocalDateTime now = LocalDateTime.now();
        synchronized (r.user) {
            for (JsonObject o : r.user.insures) {
                boolean isPay = o.get("IsPay").getAsBoolean();
                if (pay != null && pay.intValue() == 1 && isPay || pay != null && pay.intValue() == 2 && !isPay) continue;
                LocalDateTime expires = LocalDateTime.parse(Handlers.str(o, "ExpiredTime"), TIME);
                int s = status == null ? 0 : status.intValue();
                if (!isPay && (s == 3 && !expires.isBefore(now) || s == 6 && (expires.isBefore(now) || expires.isAfter(now.plusDays(1))))) continue;
                if (isPay && s != 0 && s != 2) continue;
                String text = Handlers.str(o, "Insurenum") + Handlers.str(o, "ProductName") + Handlers.str(o, "Applicant") + Handlers.str(o, "Insurant");
                for (JsonElement section : Handlers.arrayOf(o, "Content"))
                    for (JsonElement row : Handlers.arrayOf(section.getAsJsonObject(), "ContentDetail"))
                        if ("证件号码".equals(Handlers.str(row.getAsJsonObject(), "Item"))) text += "\n" + Handlers.str(row.getAsJsonObject(), "Content");
                if (key != null && !text.contains(key)) continue;
                JsonObject row = o.deepCopy();
                row.remove("Content");
                out.add(row);
            }
        }
        return Reply.ok(Handlers.page(r, out));
    }

    /** Forgets the unpaid order args InsureNum; IsError for a paid or unknown one. */
    static Reply deleteOrder(Request r) {
        JsonObject o = insure(r, r.arg("InsureNum"));
        if (o == null) return unknown();
        if (o.get("IsPay").getAsBoolean()) return Reply.error(Reply.BAD_ARGS, "已支付的订单不能删除");
        synchronized (r.user) {
            r.user.insures.remove(o);
        }
        return Reply.ok(new JsonPrimitive(true));
    }

    // ---- order detail ----

    /** Empty Data: every order here has the native detail; IsError for an unknown number. */
    static Reply isOld(Request r) {
        return insure(r, r.arg("insureNum")) == null ? unknown() : Reply.ok();
    }

    /** OrderDetail of args insurenum: 3 unpaid, 6 issued (electronic policy); sections as entered. */
    static Reply policyDetail(Request r) {
        JsonObject o = insure(r, r.arg("insurenum"));
        if (o == null) return unknown();
        JsonObject d = new JsonObject();
        d.add("ProductName", o.get("ProductName"));
        d.add("StartTime", o.get("StartTime"));
        d.add("TotalPrice", o.get("Price"));
        d.add("TotalNum", o.get("TotalNum"));
        d.add("State", o.get("State"));
        d.add("StateDescription", o.get("StateDescription"));
        d.add("PlanID", o.get("PlanId"));
        d.add("ProductID", o.get("productId"));
        d.add("IsElectronPolicy", o.get("IsPay"));
        d.add("QueryOrderNumDetailContent", o.get("Content"));
        return Reply.ok(d);
    }

    /** SaveInsureBean of the unpaid order args InsureNum, to pay it again. */
    static Reply saveOrder(Request r) {
        JsonObject o = insure(r, r.arg("InsureNum"));
        if (o == null) return unknown();
        if (o.get("IsPay").getAsBoolean()) return Reply.error(60804, "订单已经支付");
        return Reply.ok(saveInsureBean(r, o));
    }

    /** DownloadPolicyBean: the paid order's policy as a Base64 PDF. */
    static Reply downloadPolicy(Request r) {
        JsonObject o = insure(r, r.arg("Insurenum"));
        if (o == null) return unknown();
        if (!o.get("IsPay").getAsBoolean()) return Reply.error(Reply.BAD_ARGS, "保单尚未生成");
        byte[] pdf = CardHandlers.pdf("Policy " + Handlers.str(o, "Insurenum") + ", order " + Handlers.str(o, "OrderNum"));
        JsonObject d = new JsonObject();
        d.addProperty("data", Base64.getEncoder().encodeToString(pdf));
        d.addProperty("contentType", "application/pdf");
        d.addProperty("size", pdf.length);
        d.addProperty("name", Handlers.str(o, "Insurenum") + ".pdf");
        return Reply.ok(d);
    }

    /** Sends the paid order's policy to the applicant's e-mail (kept as the order's "SentTo"); IsError without a valid one. */
    static Reply sendPolicyEmail(Request r) {
        JsonObject o = insure(r, r.arg("InsureNum"));
        if (o == null) return unknown();
        String mail = Handlers.str(o, "Email");
        if (!mail.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return Reply.error(Reply.BAD_ARGS, "投保人未填写有效的电子邮箱");
        o.addProperty("SentTo", mail);
        return Reply.ok(new JsonPrimitive(true));
    }

    /** Cancels the order args insurenum whose bank withholding failed (state 11), so it can be insured again: the agent's orders forget it. */
    static Reply cancelWithHold(Request r) {
        JsonObject o = insure(r, r.arg("insurenum"));
        if (o == null) return unknown();
        if (Handlers.intOf(o, "State") != WITHHOLD_FAILED) return Reply.error(Reply.BAD_ARGS, "该订单不是扣款失败的订单");
        synchronized (r.user) {
            r.user.insures.remove(o);
        }
        return Reply.ok(new JsonPrimitive(true));
    }

    // ---- helpers ----

    static JsonObject form(Store store, Double planId) {
        for (JsonElement e : store.seedArray("InsureForms")) {
            if (planId != null && Handlers.intOf(e.getAsJsonObject(), "planId") == planId.intValue()) return e.getAsJsonObject();
        }
        return null;
    }

    /** The agent's order of that insure or order number, or null. */
    static JsonObject insure(Request r, String num) {
        synchronized (r.user) {
            for (JsonObject o : r.user.insures) {
                if (num != null && (num.equals(Handlers.str(o, "Insurenum")) || num.equals(Handlers.str(o, "OrderNum")))) return o;
            }
        }
        return null;
    }

    /** The agent's red packets (the member area's "Packets") usable now for order o's product and amount, none when its plan's InsureSet does not SupportRedPackets. */
    static List<JsonObject> packets(Request r, JsonObject o, double amount) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        JsonObject plan = ProductHandlers.plan(r.store, Handlers.intOf(o, "planId"));
        if (plan == null || !plan.getAsJsonObject("InsureSet").get("SupportRedPackets").getAsBoolean()) return out;
        for (JsonElement e : MemberHandlers.list(MemberHandlers.agent(r), "Packets")) {
            JsonObject p = e.getAsJsonObject();
            if (Handlers.intOf(MemberHandlers.packetNow(p), "state") == 1 && p.getAsJsonArray("products").contains(o.get("productId"))
                    && (!p.has("MinAmount") || amount >= p.get("MinAmount").getAsDouble())) out.add(p);
        }
        return out;
    }

    /** The order text of gateway for amount yuan: Alipay's (with the notify address) or WeChat's pay request; null for another gateway. */
    private static String gatewayData(Request r, String gateway, String payNum, String subject, double amount) {
        // Alipay's order text here has no sign or sign_type field, which a real Alipay order
        // string carries and which Alipay checks before it takes the payment.
        if ("1".equals(gateway))
            return String.format(Locale.US, "out_trade_no=\"%s\"&subject=\"%s\"&total_fee=\"%.2f\"&notify_url=\"%salipay/notify\"", payNum, subject, amount, r.store.baseUrl);
        if (!"21".equals(gateway)) return null;
        JsonObject wx = new JsonObject();
        // appid, partnerId and appSignature are fixed values here, unlike WeChat Pay, which checks
        // a registered app id, a merchant id and a signature over the other fields before it opens
        // the payment.
        wx.addProperty("appid", "wx-stub");
        wx.addProperty("partnerId", "stub");
        wx.addProperty("prepayId", payNum);
        wx.addProperty("package", "Sign=WXPay");
        wx.addProperty("noncestr", payNum);
        wx.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        wx.addProperty("appSignature", "stub");
        return wx.toString();
    }

    /** Turns order o of agent owner paid: its red packet used, its balance part ("Golden", yuan) taken once from owner's balance, with an expense in owner's account detail. */
    static void paid(Store store, Store.User owner, JsonObject o) {
        setPaid(o, true);
        o.addProperty("PayTime", LocalDateTime.now().format(TIME));
        double golden = o.has("Golden") ? o.remove("Golden").getAsDouble() : 0;
        if (golden > 0) {
            owner.balance = cents(owner.balance - golden);
            AccountHandlers.addDetail(owner, 1, "支出", "保单支付,订单号：" + Handlers.str(o, "OrderNum"), -golden);
        }
        for (Store.User u : store.users)
            for (JsonElement p : MemberHandlers.list(MemberHandlers.agent(store, u.partnerId), "Packets"))
                if (Handlers.str(p.getAsJsonObject(), "id").equals(Handlers.str(o, "PacketId"))) p.getAsJsonObject().addProperty("state", 2);
    }

    private static double cents(double yuan) {
        return Math.round(yuan * 100) / 100.0;
    }

    private static void setPaid(JsonObject o, boolean paid) {
        o.addProperty("IsPay", paid);
        o.addProperty("State", paid ? ISSUED : UNPAID);
        o.addProperty("StateDescription", paid ? "已出单" : "待支付");
    }

    private static JsonObject saveInsureBean(Request r, JsonObject o) {
        JsonObject d = new JsonObject();
        d.add("InsureNum", o.get("Insurenum"));
        d.add("OrderNum", o.get("OrderNum"));
        d.addProperty("BuySinglePrice", o.get("Price").getAsDouble() / o.get("TotalNum").getAsInt());
        d.add("BuyNum", o.get("TotalNum"));
        d.add("Prem", o.get("Price"));
        d.add("StartTime", o.get("StartTime"));
        d.addProperty("AccountAalance", r.user.balance);
        d.addProperty("ProductIds", Handlers.str(o, "productId"));
        d.addProperty("ShareUrl", r.store.baseUrl + "h5/pay?orderNum=" + Handlers.str(o, "OrderNum"));
        d.addProperty("ShareTitle", "请为保单 " + Handlers.str(o, "Insurenum") + " 付款");
        d.addProperty("ShareContent", Handlers.str(o, "ProductName") + " ￥" + o.get("Price").getAsString());
        d.add("ShareLogo", o.get("companyLogo"));
        JsonObject detail = new JsonObject();
        detail.add("ProductName", o.get("ProductName"));
        detail.add("StartTime", o.get("StartTime"));
        detail.addProperty("IsElectronPolicy", true);
        detail.add("QueryOrderNumDetailContent", o.get("Content"));
        detail.add("PaymentGatewayIds", r.store.seedArray("PaymentGatewayIds"));
        d.add("OrderNumDetailResult", detail);
        return d;
    }

    /** QueryOrderNumDetailContent: the applicant, the insurants and the beneficiaries as entered. */
    private static JsonArray content(JsonObject applicant, List<JsonObject> insurants, List<JsonObject> beneficiaries) {
        JsonArray out = new JsonArray();
        out.add(section("投保人信息", applicant));
        for (JsonObject i : insurants) out.add(section("被保险人信息", i));
        for (JsonObject b : beneficiaries) out.add(section("受益人信息", b));
        return out;
    }

    private static JsonObject section(String heading, JsonObject person) {
        JsonArray rows = new JsonArray();
        String[][] items = {{"CName", "姓名"}, {"CardNumber", "证件号码"}, {"Moblie", "手机号码"}, {"Proportion", "受益比例"}, {"PropertyAddress", "房屋地址"}};
        for (String[] it : items) {
            if (!person.has(it[0])) continue;
            JsonObject row = new JsonObject();
            row.addProperty("Item", it[1]);
            row.add("Content", person.get(it[0]));
            rows.add(row);
        }
        JsonObject s = new JsonObject();
        s.addProperty("MainHeading", heading);
        s.add("ContentDetail", rows);
        return s;
    }

    private static JsonObject obj(JsonObject o, String k) {
        return o.has(k) && o.get(k).isJsonObject() ? o.getAsJsonObject(k) : new JsonObject();
    }

    private static List<JsonObject> objects(JsonObject o, String k) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonElement e : Handlers.arrayOf(o, k)) if (e.isJsonObject()) out.add(e.getAsJsonObject());
        return out;
    }

    private static Reply unknown() {
        return Reply.error(Reply.BAD_ARGS, "订单不存在");
    }
}
