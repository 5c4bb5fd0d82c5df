// Replacement of the app's server for tests: the card methods (rescue cards, activation, card purchase and its orders, i-mi cards).
package com.belsavex.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** Card methods over Store.cards, grouped by job. */
final class CardHandlers {

    private CardHandlers() {
    }

    static Handlers add(Handlers h) {
        return h
                // rescue card catalogue and purchase
                .add("channel.GetJuMiCardFilter", false, CardHandlers::cardFilter)
                .add("channel.GetJuMiCardList", false, CardHandlers::cardList)
                .add("channel.GetRescueCardDetailByRescueCardId", false, CardHandlers::cardDetail)
                .add("channel.GetRescueCardMoreInfoByRescueCardId", false, CardHandlers::cardMoreInfo)
                .add("jm.BuyCards", true, CardHandlers::buyCards)
                // rescue card orders and protection detail
                .add("channel.RescueCardIndentAll", true, CardHandlers::cardIndentAll)
                .add("channel.RescueCardIndentIsActivation", true, CardHandlers::cardIndentActivated)
                .add("channel.RescueCardIndenNotActivation", true, CardHandlers::cardIndentNotActivated)
                .add("channel.ProtectionDetailResult", true, CardHandlers::protectionDetail)
                .add("channel.QueryProtectionInfo", false, CardHandlers::queryProtection)
                // activation and binding
                .add("channel.ActivateRescueCard", true, CardHandlers::activateCard)
                .add("jm.RettungskartenSubmitInsure_V2", true, CardHandlers::submitActivation)
                // card purchase orders
                .add("jm.GetJuMiCardOrderList", true, CardHandlers::orderList)
                .add("jm.GetJuMiCardDetail", true, CardHandlers::orderDetail)
                .add("jm.ConfirmReceiveCard", true, CardHandlers::confirmReceive)
                .add("jm.BindJuMiCard", true, CardHandlers::bindCards)
                // i-mi cards
                .add("jm.GetIMiCardFaceValueAndTag", false, CardHandlers::imiFaceValues)
                .add("jm.GetIMiCardList", false, CardHandlers::imiList)
                .add("jm.GetImiCardRedPackets", true, CardHandlers::imiRedPackets)
                .add("jm.ImiCardPrePay", true, CardHandlers::imiPrePay)
                .add("jm.GetIMiCardStatusList", true, CardHandlers::imiStatusList)
                .add("jm.GetIMiCardNonActivateDetail", true, CardHandlers::imiNonActivateDetail)
                .add("channel.ActivateImiCard", true, CardHandlers::activateImiCard)
                .add("jm.ReturnImiRedPacket", true, CardHandlers::returnImiCard)
                .add("jm.GetIMiCardActivateDetail", true, CardHandlers::imiActivateDetail)
                .add("jm.GetImiCardIssuingStatus", true, CardHandlers::imiIssuingStatus)
                .add("jm.GetPolicyOrServiceDocumentFile", true, CardHandlers::policyFile)
                .add("imi/serviceVoucher", false, CardHandlers::serviceVoucher)
                .add("channel.SendIMiCardServiceVoucherEmail", true, CardHandlers::sendVoucherEmail);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** The last day to activate a card issued today: the card's seeded ActivateDays on. */
    static String deadline(JsonObject card) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + Handlers.intOf(card, "ActivateDays") * 24L * 3600 * 1000));
    }

    static JsonObject without(JsonObject o, String... keys) {
        JsonObject c = o.deepCopy();
        for (String k : keys) c.remove(k);
        return c;
    }

    // ---- rescue card catalogue and purchase ----

    /** RescueFilterBean {CardType, JobType} as seeded. */
    static Reply cardFilter(Request r) {
        return Reply.ok(r.store.seedObject("RescueCardFilter"));
    }

    /** ListBaseBean<RescueCardBean> of the cards matching args Filter "cardType-jobType" (99 = any), paged. */
    static Reply cardList(Request r) {
        String[] f = (r.arg("Filter") == null ? "99-99" : r.arg("Filter")).split("-");
        List<JsonObject> list = new ArrayList<JsonObject>();
        synchronized (r.store.cards) {
            for (JsonObject c : r.store.cards.rescueCards) {
                if (!"99".equals(f[0]) && !f[0].equals(Handlers.str(c, "Type"))) continue;
                if (f.length > 1 && !"99".equals(f[1]) && !f[1].equals(Handlers.str(c, "JobTypeId"))) continue;
                list.add(without(c, "MoreInfo", "Detail", "JobTypeId", "Activation"));
            }
        }
        return Reply.ok(Handlers.page(r, list));
    }

    /** JumikaDetail of args rescueCardId: its list fields and seeded "Detail". */
    static Reply cardDetail(Request r) {
        JsonObject c = r.store.cards.rescueCard(r.arg("rescueCardId"));
        if (c == null) return Reply.error(Reply.BAD_ARGS, "救援卡不存在");
        JsonObject d = without(c, "MoreInfo", "Detail", "Id", "Activation");
        d.addProperty("RescueCardId", Handlers.intOf(c, "Id"));
        if (c.has("Detail")) for (java.util.Map.Entry<String, JsonElement> e : c.getAsJsonObject("Detail").entrySet()) d.add(e.getKey(), e.getValue());
        return Reply.ok(d);
    }

    /** JumikaMoreInfo of args rescueCardId. */
    static Reply cardMoreInfo(Request r) {
        JsonObject c = r.store.cards.rescueCard(r.arg("rescueCardId"));
        if (c == null) return Reply.error(Reply.BAD_ARGS, "救援卡不存在");
        return Reply.ok(c.has("MoreInfo") ? c.getAsJsonObject("MoreInfo").deepCopy() : new JsonObject());
    }

    /**
     * JumiCardPayBean -> ImiPayResultBean: new purchase orders, one a card line (the app reads an
     * order's CardNominalFee as what each of its cards was paid), or the user's unpaid args OrderId,
     * awaiting payment; its pay number turns them to "待收卡" when the gateway reports it paid.
     */
    static Reply buyCards(Request r) {
        CardStore cs = r.store.cards;
        final List<JsonObject> orders = new ArrayList<JsonObject>();
        synchronized (cs) {
            String orderId = r.arg("OrderId");
            if (orderId != null && !"0".equals(orderId)) {
                JsonObject order = cs.order(r.user.partnerId, orderId);
                if (order == null || Handlers.intOf(order, "PurchaseState") != 0) return Reply.error(Reply.BAD_ARGS, "订单不存在或已支付");
                orders.add(order);
            } else {
                if (r.arg("Name") == null || r.arg("Mobile") == null || r.arg("Address") == null)
                    return Reply.error(Reply.BAD_ARGS, "请填写收货信息");
                for (JsonElement e : r.args.has("CardList") ? r.args.getAsJsonArray("CardList") : new JsonArray()) {
                    JsonObject line = e.getAsJsonObject();
                    JsonObject card = cs.rescueCard(Handlers.str(line, "CardId"));
                    if (card == null) return Reply.error(Reply.BAD_ARGS, "救援卡不存在");
                    JsonArray batches = new JsonArray();
                    JsonObject b = new JsonObject();
                    b.addProperty("DetailId", String.valueOf(cs.ids.incrementAndGet()));
                    b.addProperty("PurChaseNum", Handlers.intOf(line, "Num"));
                    b.addProperty("BindCardNum", 0);
                    b.addProperty("RescueCardId", Handlers.str(card, "Id"));
                    b.addProperty("RescueCardName", Handlers.str(card, "Title"));
                    b.addProperty("CardTypeDes", Handlers.str(card, "JobType"));
                    b.addProperty("RescueCardPrice", card.get("RescueCardPrice").getAsDouble());
                    b.addProperty("PurchasePrice", card.get("PurchasePrice").getAsDouble());
                    b.addProperty("CardRange", Handlers.str(card, "CardRange"));
                    batches.add(b);
                    JsonObject order = new JsonObject();
                    String id = String.valueOf(cs.ids.incrementAndGet());
                    order.addProperty("OrderId", id);
                    order.addProperty("OrderNum", "JM" + id);
                    order.addProperty("PartnerId", r.user.partnerId);
                    order.addProperty("PurchaseState", 0);
                    order.addProperty("PurchaseStateName", "待支付");
                    order.addProperty("PurchaseDate", now());
                    order.add("RescueCardBachDetail", batches);
                    order.addProperty("CardNominalFee", card.get("PurchasePrice").getAsDouble());
                    order.addProperty("ReceiveName", r.arg("Name"));
                    order.addProperty("ReceiveTel", r.arg("Mobile"));
                    order.addProperty("ReceiveAddress", r.arg("Address"));
                    order.addProperty("RescueCardName", Handlers.str(card, "Title"));
                    orders.add(order);
                }
                if (orders.isEmpty()) return Reply.error(Reply.BAD_ARGS, "请选择要购买的卡");
                cs.orders.addAll(0, orders);
            }
        }
        final JsonObject express = r.store.seedObject("CardExpress");
        String payNum = cs.newPayment(new Runnable() {
            public void run() {
                for (JsonObject paidOrder : orders) {
                    paidOrder.addProperty("PurchaseState", 8);
                    paidOrder.addProperty("PurchaseStateName", "待收卡");
                    paidOrder.addProperty("ExpressCompany", Handlers.str(express, "ExpressCompany"));
                    paidOrder.addProperty("ExpressNo", Handlers.str(express, "ExpressNoPrefix") + Handlers.str(paidOrder, "OrderId"));
                }
            }
        });
        double fee = 0;
        for (JsonObject order : orders) fee += total(order);
        return Reply.ok(payResult(r, payNum, fee, ""));
    }

    static double total(JsonObject order) {
        double sum = 0;
        for (JsonElement e : Handlers.arrayOf(order, "RescueCardBachDetail")) {
            JsonObject b = e.getAsJsonObject();
            sum += b.get("PurchasePrice").getAsDouble() * Handlers.intOf(b, "PurChaseNum");
        }
        return sum;
    }

    /** ImiPayResultBean whose GatewayData the gateway named by args GatewayId reads. */
    static JsonObject payResult(Request r, String payNum, double fee, String range) {
        // When args GatewayId is "21", this stub returns only a fixed appid, the pay number as
        // prepayid, package "Sign=WXPay" and a result flag. A real WeChat Pay app-payment payload
        // differs: the app also needs partnerid, noncestr, timestamp and a sign computed with the
        // merchant key, and it carries no result field.
        JsonObject gw = new JsonObject();
        if ("21".equals(r.arg("GatewayId"))) {
            gw.addProperty("appid", "wx-app");
            gw.addProperty("prepayid", payNum);
            gw.addProperty("package", "Sign=WXPay");
            gw.addProperty("result", true);
        }
        JsonObject d = new JsonObject();
        d.addProperty("PayNum", payNum);
        // For any other gateway, this stub builds an Alipay-style order string that holds only
        // out_trade_no, subject, total_fee and notify_url, with no signature. A real Alipay order
        // string in this quoted format also names the partner and seller and ends with sign and
        // sign_type, which the Alipay client checks before it pays.
        d.addProperty("GatewayData", gw.size() > 0 ? gw.toString() : String.format(java.util.Locale.US,
                "out_trade_no=\"%s\"&subject=\"%s\"&total_fee=\"%.2f\"&notify_url=\"%salipay/notify\"", payNum, payNum, fee, r.store.baseUrl));
        d.addProperty("CardRange", range);
        return d;
    }

    // ---- rescue card orders and protection detail ----

    static Reply cardIndentAll(Request r) {
        return cardIndent(r, null);
    }

    static Reply cardIndentActivated(Request r) {
        return cardIndent(r, true);
    }

    static Reply cardIndentNotActivated(Request r) {
        return cardIndent(r, false);
    }

    /** {total, rows[JmkOrder]} of the user's issued cards, all or by activation, paged. */
    static Reply cardIndent(Request r, Boolean activated) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        synchronized (r.store.cards) {
            for (JsonObject c : r.store.cards.cardNumbers) {
                if (!Handlers.str(c, "PartnerId").equals(r.user.partnerId) || c.has("ImiCardId")) continue;
                boolean on = c.has("Activated") && c.get("Activated").getAsBoolean();
                if (activated != null && activated != on) continue;
                JsonObject card = r.store.cards.rescueCard(Handlers.str(c, "RescueCardId"));
                JsonObject o = new JsonObject();
                o.addProperty("RescueCardId", Handlers.intOf(card, "Id"));
                o.addProperty("RescueCardName", Handlers.str(card, "Title"));
                o.addProperty("StateStr", on ? "已激活" : "未激活");
                o.addProperty("cardNumber", Handlers.str(c, "CardNumber"));
                o.addProperty("insureNum", Handlers.str(c, "InsureNum"));
                o.addProperty("CardImage", Handlers.str(card, "ImageUrl"));
                o.addProperty("Type", Handlers.intOf(card, "Type"));
                JsonArray content = new JsonArray();
                if (on) {
                    content.add(item("持卡人:", Handlers.str(c, "Holder")));
                    content.add(item("激活人", Handlers.str(c, "Activator")));
                    content.add(item("面值:", Handlers.str(card, "CardNominalFee") + "元"));
                } else {
                    content.add(item("卡号:", Handlers.str(c, "CardNumber")));
                    content.add(item("激活截止日期:", Handlers.str(c, "ActivateDeadline")));
                }
                o.add("ContentList", content);
                list.add(o);
            }
        }
        return Reply.ok(Handlers.page(r, list));
    }

    static JsonObject item(String name, String content) {
        JsonObject o = new JsonObject();
        o.addProperty("Item", name);
        o.addProperty("Content", content);
        return o;
    }

    /** JumikaOrderDetail of the user's activated card args CardNumber (or InsureNum). */
    static Reply protectionDetail(Request r) {
        JsonObject c = r.store.cards.cardNumber(r.arg("CardNumber"));
        if (c == null && r.arg("InsureNum") != null)
            for (JsonObject n : r.store.cards.cardNumbers) if (r.arg("InsureNum").equals(Handlers.str(n, "InsureNum"))) c = n;
        if (c == null || !Handlers.str(c, "PartnerId").equals(r.user.partnerId)) return Reply.error(Reply.BAD_ARGS, "保单不存在");
        return Reply.ok(protection(r, c));
    }

    /** JumikaOrderDetail of card args cardNumber when args iDNumber is its holder's. */
    static Reply queryProtection(Request r) {
        JsonObject c = r.store.cards.cardNumber(r.arg("cardNumber"));
        if (c == null || r.arg("iDNumber") == null || !r.arg("iDNumber").equalsIgnoreCase(Handlers.str(c, "HolderIdNumber")))
            return Reply.error(Reply.BAD_ARGS, "未查询到该卡的保障信息");
        return Reply.ok(protection(r, c));
    }

    static JsonObject protection(Request r, JsonObject c) {
        JsonObject card = r.store.cards.rescueCard(Handlers.str(c, "RescueCardId"));
        boolean on = c.has("Activated") && c.get("Activated").getAsBoolean();
        boolean family = Handlers.intOf(card, "Type") == 2;
        JsonObject d = new JsonObject();
        d.addProperty("CardName", Handlers.str(card, "Title"));
        d.addProperty("FaceValueStr", Handlers.str(card, "CardNominalFee") + "元");
        d.addProperty("StateStr", on ? "已激活" : "未激活");
        d.addProperty("IsFamilyCard", family);
        d.addProperty("IsIssuing", on);
        d.addProperty("SuccessMessage", on ? "激活成功，保单号 " + Handlers.str(c, "InsureNum") : "");
        JsonArray contents = new JsonArray();
        JsonObject holder = new JsonObject();
        holder.addProperty("MainHeading", "持卡人信息");
        JsonArray items = new JsonArray();
        items.add(item("姓名", Handlers.str(c, "Holder")));
        items.add(item("保单号", Handlers.str(c, "InsureNum")));
        items.add(item("起保日期", Handlers.str(c, "StartDate")));
        holder.add("ContentDetail", items);
        if (!family) contents.add(holder);
        JsonObject cover = new JsonObject();
        cover.addProperty("MainHeading", "保障内容");
        JsonArray covers = new JsonArray();
        for (JsonElement e : Handlers.arrayOf(card.getAsJsonObject("Detail"), "InsuranceContentList"))
            covers.add(item(Handlers.str(e.getAsJsonObject(), "InsuranceItem"), Handlers.str(e.getAsJsonObject(), "InsuranceValue")));
        cover.add("ContentDetail", covers);
        contents.add(cover);
        if (family) {
            // A family card's last block holds its people: the holder first (moved up to a block
            // of its own by JumikaOrderDetailBean.parser), then the members.
            JsonArray people = new JsonArray();
            people.add(holder);
            for (JsonElement e : Handlers.arrayOf(c, "Members")) {
                JsonObject m = new JsonObject();
                JsonArray rows = new JsonArray();
                rows.add(item("姓名", Handlers.str(e.getAsJsonObject(), "CName")));
                rows.add(item("证件号码", Handlers.str(e.getAsJsonObject(), "CardNumber")));
                m.add("ContentDetail", rows);
                people.add(m);
            }
            JsonObject members = new JsonObject();
            members.addProperty("MainHeading", "家庭成员");
            members.add("QueryProtectionSecondContent", people);
            contents.add(members);
        }
        d.add("QueryProtectionContent", contents);
        return d;
    }

    // ---- card purchase orders ----

    /** Tab Status 1/2/3 of ACE_JumiBuyOrder -> PurchaseState 0 (待支付) / 8 (待收卡) / 9 (待绑定). */
    static final int[] TAB_STATES = {-1, 0, 8, 9};

    /** ListBaseBean<JumiBuyBean> of the user's orders, all (Status 0) or of one tab, newest first, paged. */
    static Reply orderList(Request r) {
        Double status = r.number("Status");
        int state = status == null || status < 1 || status >= TAB_STATES.length ? -1 : TAB_STATES[status.intValue()];
        List<JsonObject> list = new ArrayList<JsonObject>();
        synchronized (r.store.cards) {
            for (JsonObject o : r.store.cards.orders)
                if (Handlers.str(o, "PartnerId").equals(r.user.partnerId) && (state < 0 || Handlers.intOf(o, "PurchaseState") == state))
                    list.add(without(o, "PartnerId"));
        }
        return Reply.ok(Handlers.page(r, list));
    }

    /** JumiBuyBean of the user's args OrderId. */
    static Reply orderDetail(Request r) {
        JsonObject o = r.store.cards.order(r.user.partnerId, r.arg("OrderId"));
        return o == null ? Reply.error(Reply.BAD_ARGS, "订单不存在") : Reply.ok(without(o, "PartnerId"));
    }

    /** Cards of args OrderId received: 待收卡 -> 待绑定. */
    static Reply confirmReceive(Request r) {
        synchronized (r.store.cards) {
            JsonObject o = r.store.cards.order(r.user.partnerId, r.arg("OrderId"));
            if (o == null || Handlers.intOf(o, "PurchaseState") != 8) return Reply.error(Reply.BAD_ARGS, "订单不存在或不是待收卡状态");
            o.addProperty("PurchaseState", 9);
            o.addProperty("PurchaseStateName", "待绑定");
        }
        return Reply.ok();
    }

    /**
     * JumiCardBindBean -> ImiPayResultBean: binding BindNum cards of batch RescueCardDetailId costs
     * BindNum x (PurchasePrice - the order's CardNominalFee); once paid (at once when free) the cards
     * are issued to the user, and the order is done when every card is bound.
     */
    static Reply bindCards(Request r) {
        final CardStore cs = r.store.cards;
        final String partnerId = r.user.partnerId;
        final JsonObject[] found = new JsonObject[2];
        synchronized (cs) {
            for (JsonObject o : cs.orders)
                if (Handlers.str(o, "PartnerId").equals(partnerId) && Handlers.intOf(o, "PurchaseState") == 9)
                    for (JsonElement e : Handlers.arrayOf(o, "RescueCardBachDetail"))
                        if (Handlers.str(e.getAsJsonObject(), "DetailId").equals(r.arg("RescueCardDetailId"))) {
                            found[0] = o;
                            found[1] = e.getAsJsonObject();
                        }
        }
        final JsonObject batch = found[1];
        final int n = r.number("BindNum") == null ? 0 : r.number("BindNum").intValue();
        if (batch == null) return Reply.error(Reply.BAD_ARGS, "采购批次不存在或不可绑定");
        if (n < 1 || n > Handlers.intOf(batch, "PurChaseNum") - Handlers.intOf(batch, "BindCardNum"))
            return Reply.error(Reply.BAD_ARGS, "绑定数量有误");
        Runnable bind = new Runnable() {
            public void run() {
                batch.addProperty("BindCardNum", Handlers.intOf(batch, "BindCardNum") + n);
                for (int i = 0; i < n; i++) {
                    JsonObject c = new JsonObject();
                    c.addProperty("CardNumber", "JK" + cs.ids.incrementAndGet());
                    c.addProperty("Password", String.valueOf(100000 + cs.ids.get()));
                    c.addProperty("RescueCardId", Handlers.str(batch, "RescueCardId"));
                    c.addProperty("PartnerId", partnerId);
                    c.addProperty("Activated", false);
                    c.addProperty("ActivateDeadline", deadline(cs.rescueCard(Handlers.str(batch, "RescueCardId"))));
                    cs.cardNumbers.add(c);
                }
                boolean done = true;
                for (JsonElement e : Handlers.arrayOf(found[0], "RescueCardBachDetail"))
                    done &= Handlers.intOf(e.getAsJsonObject(), "BindCardNum") >= Handlers.intOf(e.getAsJsonObject(), "PurChaseNum");
                if (done) {
                    found[0].addProperty("PurchaseState", 10);
                    found[0].addProperty("PurchaseStateName", "已完成");
                }
            }
        };
        double fee = n * (batch.get("PurchasePrice").getAsDouble() - found[0].get("CardNominalFee").getAsDouble());
        if (fee <= 0) {
            synchronized (cs) {
                bind.run();
            }
            JsonObject d = new JsonObject();
            d.addProperty("CardRange", Handlers.str(batch, "CardRange"));
            return Reply.ok(d);
        }
        return Reply.ok(payResult(r, cs.newPayment(bind), fee, Handlers.str(batch, "CardRange")));
    }

    // ---- activation and binding ----

    /** RescueCard of args cardNumber when args cardPwd is its password and it is not yet activated. */
    static Reply activateCard(Request r) {
        JsonObject c = r.store.cards.cardNumber(r.arg("cardNumber"));
        if (c == null || !Handlers.str(c, "Password").equals(r.arg("cardPwd"))) return Reply.error(Reply.BAD_ARGS, "卡号或密码错误");
        return rescueCardToBind(r, c);
    }

    static Reply rescueCardToBind(Request r, JsonObject c) {
        if (c.has("Activated") && c.get("Activated").getAsBoolean()) return Reply.error(Reply.BAD_ARGS, "该卡已激活");
        JsonObject card = r.store.cards.rescueCard(Handlers.str(c, "RescueCardId"));
        JsonObject d = card.has("Activation") ? card.getAsJsonObject("Activation").deepCopy() : new JsonObject();
        d.addProperty("Id", Handlers.str(c, "CardNumber"));
        d.addProperty("Name", Handlers.str(card, "Title"));
        d.addProperty("ProductId", Handlers.intOf(card.getAsJsonObject("Detail"), "ProductId"));
        d.addProperty("PartnerId", Integer.parseInt(Handlers.str(c, "PartnerId")));
        long day = 24L * 3600 * 1000, now = System.currentTimeMillis();
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        d.addProperty("InsureStartDay", 1);
        d.addProperty("InsureStartTime", f.format(new Date(now + day)));
        d.addProperty("InsureEndTime", f.format(new Date(now + 30 * day)));
        return Reply.ok(d);
    }

    /**
     * ActivatJumiBean: activates card args id for the insurants (the holder, then a family card's members)
     * and applicant given; a card whose product has a health notice needs a known answer id in
     * InsOtherInfo. Data: JumikaOrderDetail.
     */
    static Reply submitActivation(Request r) {
        synchronized (r.store.cards) {
            JsonObject c = r.store.cards.cardNumber(r.arg("id"));
            if (c == null) return Reply.error(Reply.BAD_ARGS, "卡号不存在");
            if (c.has("Activated") && c.get("Activated").getAsBoolean()) return Reply.error(Reply.BAD_ARGS, "该卡已激活");
            JsonObject card = r.store.cards.rescueCard(Handlers.str(c, "RescueCardId"));
            JsonObject other = r.args.has("InsOtherInfo") ? r.args.getAsJsonObject("InsOtherInfo") : new JsonObject();
            JsonObject product = ProductHandlers.rowOfProduct(r.store, Handlers.intOf(card.getAsJsonObject("Detail"), "ProductId"));
            if (product != null && !ProductHandlers.healthToldUrl(r.store, product).isEmpty() && !"1".equals(r.store.notifyAnswers.get(Handlers.intOf(other, "NotifyAnswerId"))))
                return Reply.error(Reply.BAD_ARGS, "请先完成健康告知");
            JsonArray insurants = r.args.has("insurant") ? r.args.getAsJsonArray("insurant") : new JsonArray();
            if (insurants.size() == 0 || Handlers.str(insurants.get(0).getAsJsonObject(), "CName").isEmpty())
                return Reply.error(Reply.BAD_ARGS, "请填写被保人");
            JsonObject insurant = insurants.get(0).getAsJsonObject();
            JsonObject applicant = r.args.has("applicant") && r.args.get("applicant").isJsonObject() ? r.args.getAsJsonObject("applicant") : insurant;
            c.addProperty("Activated", true);
            c.addProperty("InsureNum", "IN" + r.store.cards.ids.incrementAndGet());
            c.addProperty("Holder", Handlers.str(insurant, "CName"));
            c.addProperty("HolderIdNumber", Handlers.str(insurant, "CardNumber"));
            c.addProperty("Activator", Handlers.str(applicant, "CName"));
            c.addProperty("StartDate", r.arg("startDate") == null ? "" : r.arg("startDate"));
            c.addProperty("PartnerId", r.user.partnerId);
            JsonArray members = new JsonArray();
            for (int i = 1; i < insurants.size(); i++) members.add(insurants.get(i).deepCopy());
            c.add("Members", members);
            return Reply.ok(protection(r, c));
        }
    }

    // ---- i-mi cards ----

    /** List<ImiPriceTagBean>: each face value of the catalogue with "全部" and its tags. */
    static Reply imiFaceValues(Request r) {
        java.util.Map<String, JsonArray> tags = new java.util.LinkedHashMap<String, JsonArray>();
        for (JsonObject c : r.store.cards.imiCards) {
            JsonArray t = tags.get(Handlers.str(c, "FaceValue"));
            if (t == null) {
                t = new JsonArray();
                t.add("全部");
                tags.put(Handlers.str(c, "FaceValue"), t);
            }
            if (!t.contains(c.get("tag"))) t.add(c.get("tag"));
        }
        JsonArray d = new JsonArray();
        for (java.util.Map.Entry<String, JsonArray> e : tags.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("FaceValue", e.getKey());
            o.add("TagList", e.getValue());
            d.add(o);
        }
        return Reply.ok(d);
    }

    /** ListBaseBean<GetJuMiCardListBean> of args FaceValue and tag ("全部" = any), paged. */
    static Reply imiList(Request r) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonObject c : r.store.cards.imiCards) {
            if (r.arg("FaceValue") != null && !r.arg("FaceValue").equals(Handlers.str(c, "FaceValue"))) continue;
            if (r.arg("tag") != null && !"全部".equals(r.arg("tag")) && !r.arg("tag").equals(Handlers.str(c, "tag"))) continue;
            list.add(without(c, "RescueCardId"));
        }
        return Reply.ok(Handlers.page(r, list));
    }

    /** The user's unused red packets whose MinAmount the price of args Quantity cards of args CardId reaches. */
    static Reply imiRedPackets(Request r) {
        JsonObject card = r.store.cards.imiCard(r.arg("CardId"));
        if (card == null) return Reply.error(Reply.BAD_ARGS, "i米卡不存在");
        double sum = card.get("ImiCardPrice").getAsDouble() * (r.number("Quantity") == null ? 1 : r.number("Quantity"));
        JsonArray d = new JsonArray();
        synchronized (r.store.cards) {
            for (JsonObject p : r.store.cards.redPackets)
                if (usable(r, p, sum)) d.add(without(p, "PartnerId", "MinAmount"));
        }
        return Reply.ok(d);
    }

    static boolean usable(Request r, JsonObject p, double sum) {
        return Handlers.str(p, "PartnerId").equals(r.user.partnerId) && Handlers.intOf(p, "state") == 0
                && sum >= p.get("MinAmount").getAsDouble();
    }

    /**
     * ImiPrePayBean -> ImiPayResultBean: Quantity cards of CardId, less the red packet RedPacketId
     * (held once this purchase is paid); the cards are issued once paid (at once when the packet covers it).
     */
    static Reply imiPrePay(Request r) {
        final CardStore cs = r.store.cards;
        final JsonObject card = cs.imiCard(r.arg("CardId"));
        final int n = r.number("Quantity") == null ? 0 : r.number("Quantity").intValue();
        if (card == null) return Reply.error(Reply.BAD_ARGS, "i米卡不存在");
        if (n < 1 || n > Handlers.intOf(card, "LimitCount")) return Reply.error(Reply.BAD_ARGS, "购买数量有误");
        double fee = card.get("ImiCardPrice").getAsDouble() * n;
        final JsonObject packet;
        synchronized (cs) {
            String packetId = r.arg("RedPacketId");
            packet = packetId == null || "0".equals(packetId) ? null : cs.redPacket(r.user.partnerId, packetId);
            if (packetId != null && !"0".equals(packetId) && (packet == null || !usable(r, packet, fee)))
                return Reply.error(Reply.BAD_ARGS, "红包不可用");
            if (packet != null) fee = Math.max(0, fee - packet.get("amount").getAsDouble());
        }
        final String partnerId = r.user.partnerId;
        Runnable issue = new Runnable() {
            public void run() {
                for (int i = 0; i < n; i++) {
                    JsonObject c = new JsonObject();
                    c.addProperty("CardNumber", "IM" + cs.ids.incrementAndGet());
                    c.addProperty("ImiCardId", Handlers.str(card, "Id"));
                    c.addProperty("RescueCardId", Handlers.str(card, "RescueCardId"));
                    c.addProperty("PartnerId", partnerId);
                    c.addProperty("Activated", false);
                    c.addProperty("ActivateDeadline", deadline(card));
                    if (packet != null) c.addProperty("RedPacketId", Handlers.str(packet, "id"));
                    cs.cardNumbers.add(c);
                }
                if (packet != null) packet.addProperty("state", 1);
            }
        };
        if (fee <= 0) {
            synchronized (cs) {
                issue.run();
            }
            return Reply.ok(new JsonObject());
        }
        return Reply.ok(payResult(r, cs.newPayment(issue), fee, ""));
    }

    /** Status values of the i-mi card tabs; the search sends 5 for all. */
    static final List<String> TAB_STATUSES = java.util.Arrays.asList("0", "1", "6");

    /** ListBaseBean<ImikaOrder> of the user's i-mi cards of args Status (0 not activated, 1 activated, 6 refunded, else all), args keyword in number or title. */
    static Reply imiStatusList(Request r) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        String keyword = r.arg("keyword");
        synchronized (r.store.cards) {
            for (JsonObject c : r.store.cards.cardNumbers) {
                JsonObject card = r.store.cards.imiCard(Handlers.str(c, "ImiCardId"));
                if (card == null || !Handlers.str(c, "PartnerId").equals(r.user.partnerId)) continue;
                int status = c.has("Refunded") ? 6 : c.get("Activated").getAsBoolean() ? 1 : 0;
                if (TAB_STATUSES.contains(r.arg("Status")) && !r.arg("Status").equals(String.valueOf(status))) continue;
                if (keyword != null && !Handlers.str(c, "CardNumber").contains(keyword) && !Handlers.str(card, "Title").contains(keyword)) continue;
                JsonObject o = new JsonObject();
                o.addProperty("Id", Handlers.str(c, "CardNumber"));
                o.addProperty("Title", Handlers.str(card, "Title"));
                o.addProperty("Status", status);
                o.addProperty("StatusName", status == 6 ? "已退款" : status == 1 ? "已激活" : "未激活");
                o.addProperty("CardFacePrice", Handlers.str(card, "CardFacePrice"));
                o.addProperty("InsuredMan", Handlers.str(c, "Holder"));
                o.addProperty("CardNo", Handlers.str(c, "CardNumber"));
                o.addProperty("Deadline", Handlers.str(c, "ActivateDeadline"));
                list.add(o);
            }
        }
        return Reply.ok(Handlers.page(r, list));
    }

    /** The user's not activated i-mi card args CardNumber, or null when it is not one. */
    static JsonObject ownImiCard(Request r) {
        JsonObject c = r.store.cards.cardNumber(r.arg("CardNumber"));
        return c == null || !c.has("ImiCardId") || !Handlers.str(c, "PartnerId").equals(r.user.partnerId)
                || c.has("Refunded") || c.get("Activated").getAsBoolean() ? null : c;
    }

    /** ImikaUnActivebean of args CardNumber. */
    static Reply imiNonActivateDetail(Request r) {
        JsonObject c = ownImiCard(r);
        if (c == null) return Reply.error(Reply.BAD_ARGS, "未找到未激活的i米卡");
        JsonObject card = r.store.cards.imiCard(Handlers.str(c, "ImiCardId"));
        JsonObject d = new JsonObject();
        d.addProperty("ICardId", Handlers.str(card, "Id"));
        d.addProperty("ICardName", Handlers.str(card, "Title"));
        d.addProperty("CardPrice", Handlers.str(card, "ImiCardPrice"));
        d.addProperty("CardNumber", Handlers.str(c, "CardNumber"));
        d.addProperty("Deadline", Handlers.str(c, "ActivateDeadline"));
        d.addProperty("ProductId", Handlers.intOf(r.store.cards.rescueCard(Handlers.str(c, "RescueCardId")).getAsJsonObject("Detail"), "ProductId"));
        for (String k : new String[]{"AgeLimit", "JobType", "LimitCount", "ShareTitle", "ShareLogo", "ShareUrl", "ShareContent", "ProductDetailUrl", "InsuranceContentList", "Services"})
            if (card.has(k)) d.add(k, card.get(k));
        return Reply.ok(d);
    }

    /** RescueCard to bind for the user's not activated i-mi card args CardNumber. */
    static Reply activateImiCard(Request r) {
        JsonObject c = ownImiCard(r);
        if (c == null || r.arg("Sign") == null) return Reply.error(Reply.BAD_ARGS, "未找到未激活的i米卡");
        return rescueCardToBind(r, c);
    }

    /** Refunds the user's not activated i-mi card args CardNumber; its red packet can be used again once no card it discounted remains. */
    static Reply returnImiCard(Request r) {
        synchronized (r.store.cards) {
            JsonObject c = ownImiCard(r);
            if (c == null) return Reply.error(Reply.BAD_ARGS, "未找到未激活的i米卡");
            c.addProperty("Refunded", true);
            JsonObject p = r.store.cards.redPacket(r.user.partnerId, Handlers.str(c, "RedPacketId"));
            for (JsonObject o : r.store.cards.cardNumbers)
                if (p != null && Handlers.str(o, "RedPacketId").equals(Handlers.str(p, "id")) && !o.has("Refunded")) p = null;
            if (p != null) p.addProperty("state", 0);
        }
        return Reply.ok();
    }

    /** ImikaActiveBean of the user's activated i-mi card args CardNumber, with its protection detail. */
    static Reply imiActivateDetail(Request r) {
        JsonObject c = r.store.cards.cardNumber(r.arg("CardNumber"));
        if (c == null || !c.has("ImiCardId") || !Handlers.str(c, "PartnerId").equals(r.user.partnerId) || !c.get("Activated").getAsBoolean())
            return Reply.error(Reply.BAD_ARGS, "未找到已激活的i米卡");
        JsonObject card = r.store.cards.imiCard(Handlers.str(c, "ImiCardId"));
        JsonObject d = new JsonObject();
        d.addProperty("Status", "1");
        d.addProperty("StatusName", "已激活");
        d.addProperty("CardFacePrice", Handlers.str(card, "CardFacePrice"));
        d.addProperty("CardName", Handlers.str(card, "Title"));
        d.addProperty("CardNo", Handlers.str(c, "CardNumber"));
        d.addProperty("CardId", Handlers.str(card, "Id"));
        d.addProperty("InsureNum", Handlers.str(c, "InsureNum"));
        d.addProperty("ShareTitle", Handlers.str(card, "ShareTitle"));
        d.addProperty("ShareUrl", Handlers.str(card, "ShareUrl"));
        d.addProperty("SmsContent", Handlers.str(card, "Title") + " 已激活，保单号 " + Handlers.str(c, "InsureNum"));
        d.addProperty("ServiceVoucherQrCodeUrl", r.store.baseUrl + "imi/serviceVoucher?InsureNum=" + Handlers.str(c, "InsureNum"));
        d.add("ProtectionDatail", protection(r, c));
        return Reply.ok(d);
    }

    /** The user's card whose policy number is insureNum, or null. */
    static JsonObject ownPolicy(Request r, String insureNum) {
        synchronized (r.store.cards) {
            for (JsonObject c : r.store.cards.cardNumbers)
                if (Handlers.str(c, "InsureNum").equals(insureNum) && Handlers.str(c, "PartnerId").equals(r.user.partnerId)) return c;
        }
        return null;
    }

    /** Succeeds once the policy args InsureNum of an activated card is issued. */
    static Reply imiIssuingStatus(Request r) {
        return ownPolicy(r, r.arg("InsureNum")) != null ? Reply.ok() : Reply.error(Reply.BAD_ARGS, "保单出单中，请稍后再试");
    }

    /** Sends the service voucher of the user's issued policy args Insurenum: kept in CardStore.voucherEmails. */
    static Reply sendVoucherEmail(Request r) {
        if (ownPolicy(r, r.arg("Insurenum")) == null) return Reply.error(Reply.BAD_ARGS, "保单不存在");
        r.store.cards.voucherEmails.add(r.arg("Insurenum"));
        return Reply.ok();
    }

    /** The PDF of the user's policy args InsureNum: FileType 0 the policy, 1 the service voucher, named as the app caches it. */
    static Reply policyFile(Request r) {
        JsonObject c = ownPolicy(r, r.arg("InsureNum"));
        String type = r.arg("FileType");
        if (c == null || !("0".equals(type) || "1".equals(type))) return Reply.error(Reply.BAD_ARGS, "保单不存在");
        return Reply.pdf(r.arg("InsureNum") + type + ".pdf", pdf(("0".equals(type) ? "Policy " : "Service voucher of policy ")
                + r.arg("InsureNum") + ", card " + Handlers.str(c, "CardNumber")));
    }

    /** The service voucher of policy field InsureNum, which the voucher's QR code names. */
    static Reply serviceVoucher(Request r) {
        synchronized (r.store.cards) {
            for (JsonObject c : r.store.cards.cardNumbers)
                if (c.has("InsureNum") && Handlers.str(c, "InsureNum").equals(r.field("InsureNum")))
                    return Reply.pdf(r.field("InsureNum") + "1.pdf", pdf("Service voucher of policy " + r.field("InsureNum") + ", card " + Handlers.str(c, "CardNumber")));
        }
        return Reply.error(Reply.BAD_ARGS, "保单不存在");
    }

    /** A one-page PDF showing text (ASCII), its cross-reference offsets counted. */
    static byte[] pdf(String text) {
        String page = "BT /F1 12 Tf 72 720 Td (" + text + ") Tj ET";
        String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + page.length() + " >>\nstream\n" + page + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder b = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", b.length()));
            b.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = b.length();
        b.append(xref).append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        return b.toString().getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
    }
}
