// Replacement of the app's server for tests: the account methods (log-in pop-up, register, passwords, mobile, profile, settlement account, balance).
package com.belsavex.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.UUID;

import javax.imageio.ImageIO;

/** Handlers of the account screens, grouped by job; registered by Handlers.standard(). */
public class AccountHandlers {

    private static final Random RANDOM = new Random();

    static Handlers add(Handlers h) {
        return h
                // log-in
                .add("jm.IsOpenAuditRedPacketDialog", true, AccountHandlers::auditRedPacket)
                // register
                .add("jm.GetAreaCodeProvinceCity", false, AccountHandlers::areaOfMobile)
                .add("jm.GetProvincesAndCities", false, AccountHandlers::provincesAndCities)
                .add("jm.CheckVerifyCode", false, AccountHandlers::pictureCode)
                .add("jm.SendRegisterVerificationCodeNew", false, AccountHandlers::sendRegisterCode)
                .add("jm.SubmitRegisterNew", false, AccountHandlers::submitRegister)
                .add("channel.SubmitRegister", false, AccountHandlers::submitRegisterStepThree)
                .add("channel.AddRegisterInfo", false, Handlers::record)
                // find password
                .add("channel.Retrieve", false, AccountHandlers::retrieve)
                .add("channel.RetrievePwdSendMobile", false, AccountHandlers::retrieveSendCode)
                .add("channel.RetrievePwdCheckCode", false, AccountHandlers::retrieveCheckCode)
                .add("channel.ChangePassword", false, AccountHandlers::changePassword)
                // change password
                .add("channel.AfterLoginUpdatePassword", true, AccountHandlers::updatePassword)
                // bind / change mobile
                .add("channel.BindingMobileSendMobile", true, AccountHandlers::bindSendCode)
                .add("channel.BindingMobileCheckCode", true, AccountHandlers::bindMobile)
                .add("jm.SendUpdatePartnerMobileVerificationCode", true, AccountHandlers::changeMobileSendCode)
                .add("jm.UpdatePartnerMobile", true, AccountHandlers::bindMobile)
                // profile
                .add("channel.GetPersonalBasicInfo", true, AccountHandlers::basicInfo)
                .add("channel.GetPersonalCompanyType", true, AccountHandlers::companyTypes)
                .add("jm.UpdateParnterCompany", true, AccountHandlers::updateCompany)
                .add("jm.UpdateParnterArea", true, AccountHandlers::updateArea)
                .add("jm.UploadCpsAvatar", true, AccountHandlers::uploadAvatar)
                .add("jm.UpdatePartnerName", true, AccountHandlers::updateName)
                .add("jm.UpdatePartnerEmail", true, AccountHandlers::updateEmail)
                // settlement account
                .add("channel.GetPartnerFinancialInfo", true, AccountHandlers::financialInfo)
                .add("jm.AddFinancialInfo", true, AccountHandlers::addFinancialInfo)
                // balance and account detail
                .add("channel.GetAccountMoney", true, AccountHandlers::accountMoney)
                .add("jm.GetSign_V200", true, AccountHandlers::sign)
                .add("alipay/notify/topUp", false, AccountHandlers::topUpNotify)
                .add("channel.GetAccountDetail", true, AccountHandlers::accountDetail);
    }

    // ---- log-in ----

    /** AutoAuditResult of the user's new-user red packet; ReturnCode 1 once while one is waiting. */
    static Reply auditRedPacket(Request r) {
        JsonElement packet = r.user.account.remove("NewUserRedPacket");
        Reply reply = Reply.ok(packet == null ? new JsonObject() : packet);
        reply.returnCode = packet == null ? 0 : 1;
        return reply;
    }

    // ---- register ----

    /** AreaCodeProvinceCityBean of the seeded "MobileAreas" entry for the mobile's first 3 digits; empty Data when none. */
    static Reply areaOfMobile(Request r) {
        String mobile = r.arg("mobile");
        JsonObject prefixes = r.store.seedObject("MobileAreas");
        String prefix = mobile == null || mobile.length() < 3 ? "" : mobile.substring(0, 3);
        Store.Area a = prefixes.has(prefix) ? r.store.area(prefixes.get(prefix).getAsString()) : null;
        if (a == null) return Reply.ok();
        JsonObject d = new JsonObject();
        d.addProperty("AreaCode", Integer.parseInt(a.areaCode));
        d.addProperty("City", a.city);
        d.addProperty("Province", a.province);
        d.addProperty("ProvinceAreaCode", a.areaCode.substring(0, 2));
        return Reply.ok(d);
    }

    /** List<ProviceBean> {code, name, children}: the seeded areas by province; code is the area code as a number. */
    static Reply provincesAndCities(Request r) {
        JsonArray out = new JsonArray();
        for (List<Store.Area> cities : byProvince(r.store)) {
            JsonObject p = item("code", "name", cities.get(0).areaCode.substring(0, 2), cities.get(0).province);
            p.add("children", cityItems(cities, "code", "name"));
            out.add(p);
        }
        return Reply.ok(out);
    }

    /** CheckVerifyCodeBean: a new 4-digit picture code under a new VerifyCodeKey, drawn as a PNG in Base64. */
    static Reply pictureCode(Request r) {
        String code = digits(4), key = UUID.randomUUID().toString();
        r.store.smsCodes.put("picture:" + key, code);
        BufferedImage image = new BufferedImage(80, 30, BufferedImage.TYPE_INT_RGB);
        image.getGraphics().drawString(code, 20, 20);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (java.io.IOException e) {
            return Reply.error(Reply.SERVER_ERROR, e.getMessage());
        }
        JsonObject d = new JsonObject();
        d.addProperty("VerifyCodeKey", key);
        d.addProperty("VerifyCodeData", Base64.getEncoder().encodeToString(png.toByteArray()));
        return Reply.ok(d);
    }

    /** Checks the picture code of VerifyCodeKey, then "sends" a 6-digit code to a mobile not yet registered. */
    static Reply sendRegisterCode(Request r) {
        String mobile = r.arg("Mobile"), key = r.arg("VerifyCodeKey");
        String picture = key == null ? null : r.store.smsCodes.remove("picture:" + key);
        if (picture == null || !picture.equals(r.arg("VerifyCodeNum"))) return Reply.error(Reply.BAD_ARGS, "图形验证码错误");
        if (mobile == null || !mobile.matches("1\\d{10}")) return Reply.error(Reply.BAD_ARGS, "手机号码格式不正确");
        if (userOfMobile(r.store, mobile) != null) return Reply.error(Reply.BAD_ARGS, "该手机号已注册");
        return sendCode(r.store, mobile);
    }

    /** RegistVerificationCodeBean -> a new agent (LoginName the mobile) with the seeded new-user red packet, waiting to be shown; Data AutoAuditResult. */
    static Reply submitRegister(Request r) {
        String mobile = r.arg("mobile"), password = r.store.password(r.arg("password"));
        Reply bad = checkCode(r.store, mobile, r.arg("yzm"));
        if (bad != null) return bad;
        if (userOfMobile(r.store, mobile) != null) return Reply.error(Reply.BAD_ARGS, "该手机号已注册");
        if (password == null) return Reply.error(Reply.BAD_ARGS, "密码无效");
        Store.User u = new Store.User();
        synchronized (r.store) {
            u.partnerId = String.valueOf(10001 + r.store.users.size());
            r.store.users.add(u);
        }
        u.loginName = mobile;
        u.passWord = password;
        u.partnerCode = "P" + u.partnerId;
        u.realName = r.arg("name");
        u.userType = 2;
        Store.Area a = areaOfCode(r.store, r.number("areacode"));
        u.areaCode = a == null ? null : a.areaCode;
        u.account.addProperty("Telephone", mobile);
        u.account.addProperty("AuthMoblie", true);
        JsonObject seeded = r.store.seedObject("NewUserRedPacket"), packet = new JsonObject();
        MemberHandlers.list(MemberHandlers.agent(r.store, u.partnerId), "Packets").add(seeded);
        packet.addProperty("RedPacketId", Handlers.intOf(seeded, "id"));
        packet.addProperty("Amount", Handlers.str(seeded, "amount"));
        u.account.add("NewUserRedPacket", packet);
        JsonObject d = packet.deepCopy();
        d.addProperty("PartnerId", u.partnerId);
        d.addProperty("PartnerCode", u.partnerCode);
        d.addProperty("UserType", u.userType);
        return Reply.ok(d);
    }

    /** RegisterSubmitBean of step three: the agent of guid gets contact name, ID number, company and province. */
    static Reply submitRegisterStepThree(Request r) {
        Store.User u = userOfId(r.store, r.arg("guid"));
        if (u == null) return Reply.error(Reply.BAD_ARGS, "注册信息不存在");
        if (r.arg("ContactName") == null || r.arg("CardNumber") == null) return Reply.error(Reply.BAD_ARGS, "请填写姓名和身份证号");
        u.realName = r.arg("ContactName");
        u.account.addProperty("CardNumber", r.arg("CardNumber"));
        u.account.addProperty("CompanyName", r.arg("CompanyName"));
        u.account.addProperty("Province", r.arg("Province"));
        return Reply.ok();
    }

    // ---- find password ----

    /** UserName is a mobile (a code is "sent") or an e-mail (counted as a sent mail) of a known agent. */
    static Reply retrieve(Request r) {
        String name = r.arg("UserName");
        if (name != null && name.contains("@")) {
            for (Store.User u : r.store.users) {
                if (name.equals(Handlers.str(u.account, "Email"))) {
                    r.store.increment("mail:" + name);
                    return Reply.ok();
                }
            }
            return Reply.error(Reply.BAD_ARGS, "该邮箱未注册");
        }
        return retrieveSendCode(r, name);
    }

    static Reply retrieveSendCode(Request r) {
        return retrieveSendCode(r, r.arg("Mobile"));
    }

    private static Reply retrieveSendCode(Request r, String mobile) {
        if (userOfMobile(r.store, mobile) == null) return Reply.error(Reply.BAD_ARGS, "该手机号未注册");
        return sendCode(r.store, mobile);
    }

    /** Checks the code; a right code lets channel.ChangePassword set this mobile's password once. */
    static Reply retrieveCheckCode(Request r) {
        String mobile = r.arg("Mobile");
        Reply bad = checkCode(r.store, mobile, r.arg("yzm"));
        if (bad != null) return bad;
        userOfMobile(r.store, mobile).account.addProperty("PasswordResetAllowed", true);
        return Reply.ok();
    }

    static Reply changePassword(Request r) {
        Store.User u = userOfMobile(r.store, r.arg("Mobile"));
        String password = r.store.password(r.arg("PassWord"));
        if (u == null || u.account.remove("PasswordResetAllowed") == null) return Reply.error(Reply.BAD_ARGS, "请先验证手机号");
        if (password == null) return Reply.error(Reply.BAD_ARGS, "密码无效");
        u.passWord = password;
        return Reply.ok();
    }

    // ---- change password ----

    /** AlterPassWordBean {oldPassword, password}: the old one must match; the session ends with it. */
    static Reply updatePassword(Request r) {
        String password = r.store.password(r.arg("password"));
        if (!r.store.passwordMatches(r.user, r.arg("oldPassword"))) return Reply.error(Reply.BAD_ARGS, "旧密码错误");
        if (password == null) return Reply.error(Reply.BAD_ARGS, "密码无效");
        r.user.passWord = password;
        r.store.endSession(r.session);
        return Reply.ok();
    }

    // ---- bind / change mobile ----

    static Reply bindSendCode(Request r) {
        String mobile = r.arg("mobile");
        Store.User owner = userOfMobile(r.store, mobile);
        if (owner != null) return Reply.error(Reply.BAD_ARGS, owner == r.user ? "该手机号已绑定" : "该手机号已被其他账号绑定");
        return sendCode(r.store, mobile);
    }

    /** The user's password must match before a code goes to the new mobile. */
    static Reply changeMobileSendCode(Request r) {
        if (!r.store.passwordMatches(r.user, r.arg("password"))) return Reply.error(Reply.BAD_ARGS, "密码错误");
        return bindSendCode(r);
    }

    /** A right code binds the mobile to the user (bound and checked). */
    static Reply bindMobile(Request r) {
        String mobile = r.arg("mobile");
        Reply bad = checkCode(r.store, mobile, r.arg("yzm"));
        if (bad != null) return bad;
        r.user.account.addProperty("Telephone", mobile);
        r.user.account.addProperty("AuthMoblie", true);
        return Reply.ok();
    }

    // ---- profile ----

    /** UserBaseInfo of the user: mobile, name, e-mail, area, company, avatar. */
    static Reply basicInfo(Request r) {
        JsonObject d = r.user.account.deepCopy();
        for (String k : new String[] {"AccountDetails", "Financial", "NewUserRedPacket", "PasswordResetAllowed"}) d.remove(k);
        d.addProperty("UserName", r.user.loginName);
        d.addProperty("ContactName", r.user.realName);
        Store.Area a = r.store.area(r.user.areaCode);
        d.addProperty("Province", a == null ? "" : a.province);
        d.addProperty("City", a == null ? "" : a.city);
        JsonObject type = companyType(r.store, Handlers.intOf(d, "CompanyTypeId")), company = company(type, Handlers.intOf(d, "CompanyId"));
        if (company != null) {
            d.addProperty("CompanyTypeName", Handlers.str(type, "Name"));
            d.addProperty("CompanyName", Handlers.str(company, "Name"));
        }
        d.addProperty("IsSetPwd", r.user.passWord != null);
        d.addProperty("IsShowFinancial", r.user.state.has("ShowFinancial") && r.user.state.get("ShowFinancial").getAsBoolean());
        return Reply.ok(d);
    }

    /** List<CompanyType>: [{Model{Id, Name}, CompanyList[{Id, Name}]}] of the seeded "CompanyTypes". */
    static Reply companyTypes(Request r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : r.store.seedArray("CompanyTypes")) {
            JsonObject t = e.getAsJsonObject(), o = new JsonObject(), model = new JsonObject();
            model.add("Id", t.get("Id"));
            model.add("Name", t.get("Name"));
            o.add("Model", model);
            o.add("CompanyList", t.get("Companies"));
            out.add(o);
        }
        return Reply.ok(out);
    }

    static Reply updateCompany(Request r) {
        Double typeId = r.number("CompanyTypeId"), companyId = r.number("CompanyId");
        JsonObject type = companyType(r.store, typeId == null ? 0 : typeId.intValue());
        if (company(type, companyId == null ? 0 : companyId.intValue()) == null) return Reply.error(Reply.BAD_ARGS, "服务公司不存在");
        r.user.account.addProperty("CompanyTypeId", typeId.intValue());
        r.user.account.addProperty("CompanyId", companyId.intValue());
        return Reply.ok();
    }

    static Reply updateArea(Request r) {
        Store.Area a = areaOfCode(r.store, r.number("areacode"));
        if (a == null) return Reply.error(Reply.BAD_ARGS, "地区不存在");
        r.user.areaCode = a.areaCode;
        return Reply.ok();
    }

    /** Keeps the picture (Base64 "data", a JPEG) with the uploaded files the server serves (res?id=); its address is the agent's avatar, answered as Data. */
    static Reply uploadAvatar(Request r) {
        String data = r.arg("data");
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(data == null ? "" : data);
        } catch (IllegalArgumentException e) {
            bytes = new byte[0];
        }
        if (bytes.length == 0) return Reply.error(Reply.BAD_ARGS, "图片不能为空");
        String id = r.store.claims.id("F"), url = r.store.baseUrl + "res?id=" + id;
        r.store.claims.files.put(id, new Request.Upload("data", "avatar-" + r.user.partnerId + ".jpg", bytes));
        r.user.account.addProperty("SiteLogoUrl", url);
        r.user.account.addProperty("AvatarBytes", bytes.length);
        return Reply.ok(new JsonPrimitive(url));
    }

    static Reply updateName(Request r) {
        if (r.arg("Name") == null) return Reply.error(Reply.BAD_ARGS, "姓名不能为空");
        r.user.realName = r.arg("Name");
        return Reply.ok();
    }

    static Reply updateEmail(Request r) {
        String email = r.arg("Email");
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return Reply.error(Reply.BAD_ARGS, "邮箱格式不正确");
        r.user.account.addProperty("Email", email);
        return Reply.ok();
    }

    // ---- settlement account ----

    /** AccountInfo of the user; AccountType 2 while none is bound. */
    static Reply financialInfo(Request r) {
        JsonObject d = r.user.account.has("Financial") ? r.user.account.getAsJsonObject("Financial").deepCopy() : new JsonObject();
        if (!d.has("AccountType")) d.addProperty("AccountType", 2);
        d.addProperty("PartnerId", r.user.partnerId);
        return Reply.ok(d);
    }

    /** FinancialInfoBean {Params}: the user's settlement account, bound once (type 0 bank, 1 Alipay, 3 own account). */
    static Reply addFinancialInfo(Request r) {
        JsonElement p = r.args.get("Params");
        if (p == null || !p.isJsonObject()) return Reply.error(Reply.BAD_ARGS, "参数错误");
        JsonObject params = p.getAsJsonObject();
        int type = Handlers.intOf(params, "AccountType");
        if (type != 0 && type != 1 && type != 3) return Reply.error(Reply.BAD_ARGS, "账户类型不正确");
        if (Handlers.str(params, "RealName").isEmpty() || Handlers.str(params, "CardNumber").isEmpty()) return Reply.error(Reply.BAD_ARGS, "请填写姓名和身份证号");
        if (type == 0 && !Handlers.str(params, "BankAccount").matches("\\d{4,30}")) return Reply.error(Reply.BAD_ARGS, "银行账号不正确");
        if (r.user.account.has("Financial")) return Reply.error(Reply.BAD_ARGS, "结算账户已绑定");
        r.user.account.add("Financial", params.deepCopy());
        return Reply.ok();
    }

    // ---- balance and account detail ----

    static Reply accountMoney(Request r) {
        JsonObject d = new JsonObject();
        d.addProperty("money", String.format(Locale.US, "%.2f", r.user.balance));
        return Reply.ok(d);
    }

    /** PayBean {PayNum, GatewayData} of a top-up of args price through PayGatewayId; the top-up waits unpaid until Alipay's notify. */
    static Reply sign(Request r) {
        Double price = r.number("price");
        if (price == null || price < 0.01) return Reply.error(Reply.BAD_ARGS, "充值金额不正确");
        String payNum = "TU" + r.user.partnerId + r.store.increment("topUp");
        JsonObject topUp = new JsonObject();
        topUp.addProperty("PayNum", payNum);
        topUp.addProperty("Price", price);
        topUp.addProperty("Gateway", r.arg("PayGatewayId"));
        topUp.addProperty("Paid", false);
        if (!r.user.account.has("TopUps")) r.user.account.add("TopUps", new JsonArray());
        r.user.account.getAsJsonArray("TopUps").add(topUp);
        JsonObject d = new JsonObject();
        d.addProperty("PayNum", payNum);
        // GatewayData holds only out_trade_no, total_fee and notify_url, with no partner, subject,
        // service or sign. The order string a real Alipay merchant server hands the app also
        // carries those fields and is signed.
        d.addProperty("GatewayData", "out_trade_no=\"" + payNum + "\"&total_fee=\"" + String.format(Locale.US, "%.2f", price) + "\"&notify_url=\"" + r.store.baseUrl + "alipay/notify/topUp\"");
        return Reply.ok(d);
    }

    /** Alipay's notify of a top-up (form out_trade_no, trade_status): TRADE_SUCCESS adds it once to the agent's balance and details. */
    static Reply topUpNotify(Request r) {
        // The notify's signature is never checked here, and only out_trade_no and trade_status are
        // read. A real Alipay notify carries sign and sign_type, and the merchant verifies them
        // before trusting the notify.
        for (Store.User u : r.store.users) {
            for (JsonElement e : Handlers.arrayOf(u.account, "TopUps")) {
                JsonObject t = e.getAsJsonObject();
                if (!Handlers.str(t, "PayNum").equals(r.field("out_trade_no"))) continue;
                // Only TRADE_SUCCESS adds to the balance. Alipay also reports finished payments as
                // TRADE_FINISHED, and here such a notify leaves the top-up unpaid while still
                // answering success.
                if ("TRADE_SUCCESS".equals(r.field("trade_status")) && !t.get("Paid").getAsBoolean()) {
                    t.addProperty("Paid", true);
                    u.balance += t.get("Price").getAsDouble();
                    addDetail(u, 2, "收入", "充值", t.get("Price").getAsDouble());
                }
                return Reply.ok(new JsonPrimitive("success"));
            }
        }
        return Reply.error(Reply.BAD_ARGS, "交易不存在");
    }

    /** Puts a row (Type 2 收入, 1 支出; Money in yuan) at the top of agent u's account detail. */
    static void addDetail(Store.User u, int type, String typeName, String memo, double money) {
        JsonObject detail = new JsonObject();
        detail.addProperty("Type", type);
        detail.addProperty("TypeName", typeName);
        detail.addProperty("TradeTime", java.time.LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
        detail.addProperty("TradeMemo", memo);
        detail.addProperty("Money", money);
        MemberHandlers.list(u.account, "AccountDetails").asList().add(0, detail);
    }

    /** ListBaseBean<AccountsDetail> of the user's details of args Type (0 all, 2 income, 1 expense), paged. */
    static Reply accountDetail(Request r) {
        Double t = r.number("Type");
        int type = t == null ? 0 : t.intValue();
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonElement e : Handlers.arrayOf(r.user.account, "AccountDetails")) {
            if (type == 0 || Handlers.intOf(e.getAsJsonObject(), "Type") == type) list.add(e.getAsJsonObject().deepCopy());
        }
        return Reply.ok(Handlers.page(r, list));
    }

    // ---- helpers ----

    private static Reply sendCode(Store store, String mobile) {
        store.smsCodes.put(mobile, digits(6));
        return Reply.ok();
    }

    /** Null when yzm is the code last sent to mobile (it is used up), else the error. */
    private static Reply checkCode(Store store, String mobile, String yzm) {
        if (mobile == null || yzm == null || !yzm.equals(store.smsCodes.get(mobile))) return Reply.error(Reply.BAD_ARGS, "验证码错误");
        store.smsCodes.remove(mobile);
        return null;
    }

    private static String digits(int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) b.append(RANDOM.nextInt(10));
        return b.toString();
    }

    /** The agent whose log-in name or bound mobile is this number. */
    static Store.User userOfMobile(Store store, String mobile) {
        if (mobile == null) return null;
        for (Store.User u : store.users) {
            if (mobile.equals(u.loginName) || mobile.equals(Handlers.str(u.account, "Telephone"))) return u;
        }
        return null;
    }

    private static Store.User userOfId(Store store, String partnerId) {
        for (Store.User u : store.users) if (u.partnerId.equals(partnerId)) return u;
        return null;
    }

    private static Store.Area areaOfCode(Store store, Double code) {
        if (code == null) return null;
        for (Store.Area a : store.areas) if (Integer.parseInt(a.areaCode) == code.intValue()) return a;
        return null;
    }

    static List<List<Store.Area>> byProvince(Store store) {
        List<List<Store.Area>> out = new ArrayList<List<Store.Area>>();
        for (Store.Area a : store.areas) {
            List<Store.Area> group = null;
            for (List<Store.Area> g : out) if (g.get(0).province.equals(a.province)) group = g;
            if (group == null) out.add(group = new ArrayList<Store.Area>());
            group.add(a);
        }
        return out;
    }

    /** {codeKey: code as a number, nameKey: name} */
    private static JsonObject item(String codeKey, String nameKey, String code, String name) {
        JsonObject o = new JsonObject();
        o.addProperty(codeKey, Integer.parseInt(code));
        o.addProperty(nameKey, name);
        return o;
    }

    private static JsonArray cityItems(List<Store.Area> cities, String codeKey, String nameKey) {
        JsonArray out = new JsonArray();
        for (Store.Area a : cities) out.add(item(codeKey, nameKey, a.areaCode, a.city));
        return out;
    }

    private static JsonObject companyType(Store store, int id) {
        for (JsonElement e : store.seedArray("CompanyTypes")) if (Handlers.intOf(e.getAsJsonObject(), "Id") == id) return e.getAsJsonObject();
        return null;
    }

    private static JsonObject company(JsonObject type, int id) {
        if (type == null) return null;
        for (JsonElement e : Handlers.arrayOf(type, "Companies")) if (Handlers.intOf(e.getAsJsonObject(), "Id") == id) return e.getAsJsonObject();
        return null;
    }

}
