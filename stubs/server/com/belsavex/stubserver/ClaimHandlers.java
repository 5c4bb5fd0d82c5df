// Replacement of the app's server for tests: accident reports, claims and their papers, car insurance. Start: java -cp target/test-classes:$HOME/.m2/repository/com/google/code/gson/gson/2.10.1/gson-2.10.1.jar com.belsavex.stubserver.StubServer
package com.belsavex.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** Methods of the claims and car-insurance jobs, over the state in {@link State}. */
public class ClaimHandlers {

    /** Claim cases (seeded "ClaimCases", then reported), their papers and uploaded files, car orders. */
    public static class State {
        /**
         * Holds the seeded cases plus every case that saveDangerDetail appends, so the newest
         * cases sit at the end. customerList walks the list backwards to put them first, and
         * findCase only matches a case whose PartnerId is the caller's.
         */
        public final List<JsonObject> cases = new ArrayList<JsonObject>();
        /** "CaseId/MaterialType" -> AttachmentInfo rows of the papers uploaded for it. */
        public final Map<String, List<JsonObject>> papers = new LinkedHashMap<String, List<JsonObject>>();
        /** ResourceId -> the uploaded file (claims papers and car photos). */
        public final Map<String, Request.Upload> files = new LinkedHashMap<String, Request.Upload>();
        /**
         * Holds the seeded orders plus those created by submitCarInsApplication. Every row keeps
         * its PartnerId, so order() can limit lookups to the caller.
         */
        public final List<JsonObject> carOrders = new ArrayList<JsonObject>();
        /**
         * A single counter serves every prefix passed to id() ("C" cases, "CI" car orders, "F"
         * files), so the numbers never restart per prefix.
         */
        int next = 1;

        State(Store store) {
            // Each seed array must hold JSON objects only, since getAsJsonObject throws on any
            // other element.
            for (JsonElement e : store.seedArray("ClaimCases")) cases.add(e.getAsJsonObject());
            for (JsonElement e : store.seedArray("CarOrders")) carOrders.add(e.getAsJsonObject());
        }

        String id(String prefix) {
            // Because next starts at 1, the value is always at least 1001 and the %04d padding
            // never adds zeros. The first call id("C") gives "C1001" and leaves next at 2; a
            // following id("F") gives "F1002".
            return prefix + String.format(Locale.US, "%04d", 1000 + next++);
        }
    }

    /** Claim statuses that end a case (ACP_DangerPensonList: 5 system cancel, 8 paid, 9 refused, 10 customer cancel). */
    private static final List<Integer> CLOSED = Arrays.asList(5, 8, 9, 10);
    /**
     * Used only in uploadClaimsMaterial, to turn a Java list of paper rows into a JsonArray tree.
     */
    private static final Gson GSON = new Gson();

    static Handlers add(Handlers h) {
        // Registers each route name with its handler and returns h, so calls chain. The two plain
        // routes, "res" and "h5/carpay", pass false and read query fields through r.field; the jm.
        // methods pass true and read r.arg.
        return h
                // accident report
                .add("jm.SelectInsurePolicy", true, ClaimHandlers::selectInsurePolicy)
                .add("jm.GetDangerDetailInfo", true, ClaimHandlers::dangerDetailInfo)
                .add("jm.SaveDangerDetail", true, ClaimHandlers::saveDangerDetail)
                .add("jm.SelectDangerPeople", true, ClaimHandlers::selectDangerPeople)
                // claims and their papers
                .add("jm.CustomerList", true, ClaimHandlers::customerList)
                .add("jm.CaseDetail", true, ClaimHandlers::caseDetail)
                .add("jm.GetUploadClaimsMaterial", true, ClaimHandlers::uploadClaimsMaterial)
                .add("jm.ClaimsFileUpload", true, ClaimHandlers::claimsFileUpload)
                .add("jm.DeleteClaimsFile", true, ClaimHandlers::deleteClaimsFile)
                .add("jm.SaveClaimsMaterial", true, ClaimHandlers::saveClaimsMaterial)
                .add("res", false, ClaimHandlers::resource)
                // car insurance
                .add("jm.GetDeliveryBasicInfo", true, ClaimHandlers::deliveryBasicInfo)
                .add("jm.UploadResources", true, ClaimHandlers::uploadResources)
                .add("jm.SubmitCarInsApplication", true, ClaimHandlers::submitCarInsApplication)
                .add("jm.CarInsOrderList", true, ClaimHandlers::carInsOrderList)
                .add("jm.CarInsDetail", true, ClaimHandlers::carInsDetail)
                .add("jm.GetCarInsurePayUrl", true, ClaimHandlers::carInsurePayUrl)
                .add("h5/carpay", false, ClaimHandlers::carPayPage)
                .add("jm.CarInsEnquiryList", true, ClaimHandlers::carInsEnquiryList)
                .add("jm.GetCarInsEnquiryDetail", true, ClaimHandlers::carInsEnquiryDetail);
    }

    // ---- accident report ----

    /** ListBaseBean of the user's policies of args type (1 policy, 2 rescue card, 3 group policy); keyword matches names (insured people too) and numbers. */
    static Reply selectInsurePolicy(Request r) {
        // A missing type gives null, and then policies of every type are listed.
        Double type = r.number("type");
        String key = r.arg("keyword");
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonObject p : policies(r)) {
            if (type != null && Handlers.intOf(p, "Type") != type.intValue()) continue;
            // People is appended as its JSON text, so a keyword also matches any value inside the
            // insured-people array, such as a person's name.
            if (key != null && !(Handlers.str(p, "InsureNum") + Handlers.str(p, "Insurant") + Handlers.str(p, "Applicant")
                    + Handlers.str(p, "InsureInsurantName") + Handlers.str(p, "CardNumber") + p.get("People")).contains(key)) continue;
            // The People array is left out of the listed row; dangerDetailInfo gets a policy's
            // people through its own policy() lookup.
            p.remove("People");
            list.add(p);
        }
        return Reply.ok(Handlers.page(r, list));
    }

    /** GetDangerDetailInfo of the user's policy args InsureNum: its people and the case types. */
    static Reply dangerDetailInfo(Request r) {
        // Only the caller's seeded policies are searched. A number that belongs to another user
        // fails in the same way as an unknown one.
        JsonObject p = policy(r, r.arg("InsureNum"));
        if (p == null) return Reply.error(Reply.BAD_ARGS, "保单不存在");
        JsonObject d = new JsonObject();
        d.add("Type", p.get("Type"));
        d.add("InsureNum", p.get("InsureNum"));
        d.add("ProductName", p.get("ProductName"));
        d.add("CompanyName", p.get("CompanyName"));
        d.add("DangerPeopleList", p.get("People"));
        // The case types are the seeded list as it stands and do not depend on the policy.
        d.add("CaseTypeList", r.store.seedArray("ClaimCaseTypes"));
        return Reply.ok(d);
    }

    /** Files a report (FillDangerDetailBean): one case per person in DangerInfoList, waiting for papers; BusinessBean with the policy's BusinessType. */
    static Reply saveDangerDetail(Request r) {
        JsonObject p = policy(r, r.arg("InsureNum"));
        if (p == null) return Reply.error(Reply.BAD_ARGS, "保单不存在");
        // The fields are checked in this order, and the error names the first one missing. When
        // both ApplyTel and AccidentTime are absent, the reply is "联系电话不能为空".
        String[][] required = {{"ApplyName", "申请人"}, {"ApplyTel", "联系电话"}, {"AccidentTime", "出险时间"},
                {"AccidentCountry", "出险地点"}, {"AccidentLocation", "出险详细地址"}, {"AccidentDetails", "出险详情"}};
        for (String[] f : required) {
            if (r.arg(f[0]) == null) return Reply.error(Reply.BAD_ARGS, f[1] + "不能为空");
        }
        // A missing list counts as empty, so the size checks below reject it with a message
        // instead of a null dereference.
        JsonArray people = r.args.has("DangerInfoList") ? r.args.getAsJsonArray("DangerInfoList") : new JsonArray();
        JsonArray types = r.args.has("CaseTypeList") ? r.args.getAsJsonArray("CaseTypeList") : new JsonArray();
        if (people.size() == 0) return Reply.error(Reply.BAD_ARGS, "出险人不能为空");
        if (types.size() == 0) return Reply.error(Reply.BAD_ARGS, "出险类型不能为空");
        State s = r.store.claims;
        JsonObject d = new JsonObject();
        JsonArray ids = new JsonArray();
        List<String> names = new ArrayList<String>();
        // Province and city are each added with a "-" only when present. Country "中国", province
        // "浙江", no city and location "X路1号" give "中国-浙江 X路1号".
        String place = r.arg("AccidentCountry") + (r.arg("AccidentProvince") == null ? "" : "-" + r.arg("AccidentProvince"))
                + (r.arg("AccidentCity") == null ? "" : "-" + r.arg("AccidentCity")) + " " + r.arg("AccidentLocation");
        for (JsonElement e : people) {
            // The person is matched by Insurant name against the policy's People array. The
            // reported name must match exactly.
            JsonObject person = personOf(p, Handlers.str(e.getAsJsonObject(), "Insurant"));
            if (person == null) return Reply.error(Reply.BAD_ARGS, "出险人不在保单内");
            JsonObject c = new JsonObject();
            c.addProperty("PartnerId", r.user.partnerId);
            // Each person gets a separate case and CaseId, so a report with two people yields two
            // cases.
            c.addProperty("CaseId", s.id("C"));
            c.add("PolicyCompanyNum", person.get("PolicyCompanyNum"));
            c.add("InsureNum", p.get("InsureNum"));
            c.add("Insurant", person.get("Insurant"));
            c.add("ProductName", p.get("ProductName"));
            c.add("InsureCompany", p.get("CompanyName"));
            c.add("ProtectionTime", p.get("ProtectionTime"));
            c.addProperty("AccidentTime", r.arg("AccidentTime"));
            c.addProperty("AccidentLocation", place);
            c.addProperty("AccidentDetails", r.arg("AccidentDetails"));
            c.addProperty("ReportName", r.arg("ApplyName"));
            c.addProperty("ApplyTel", r.arg("ApplyTel"));
            c.addProperty("ReportTime", now());
            // All cases of one report hold the same CaseTypeList array instance taken from the
            // request.
            c.add("CaseTypeList", types);
            // This must come before setStatus, which prepends to the existing Schedule array and
            // would fail on a missing one.
            c.add("Schedule", new JsonArray());
            // Status 2 is one of the two statuses in which saveClaimsMaterial accepts papers.
            setStatus(c, 2, "待收资料", "报案成功，请上传理赔资料");
            s.cases.add(c);
            ids.add(c.get("CaseId"));
            names.add(Handlers.str(c, "Insurant"));
        }
        // The names are joined with "、" in request order: people A and B give "A、B".
        d.addProperty("Insurant", String.join("、", names));
        d.add("BusinessType", p.get("BusinessType"));
        d.add("CaseIds", ids);
        return Reply.ok(d);
    }

    /** {rows[Claims], total} of the user's cases named in args CaseIds ("a,b"). */
    static Reply selectDangerPeople(Request r) {
        String ids = r.arg("CaseIds");
        if (ids == null) return Reply.error(Reply.BAD_ARGS, "案件不能为空");
        List<JsonObject> list = new ArrayList<JsonObject>();
        // The ids are split on commas and trimmed, so "C1001, C1002" works. One unknown id, or one
        // owned by another user, fails the whole request.
        for (String id : ids.split(",")) {
            JsonObject c = findCase(r, id.trim());
            if (c == null) return Reply.error(Reply.BAD_ARGS, "案件不存在");
            list.add(claimRow(c));
        }
        JsonObject d = Handlers.page(r, list);
        return Reply.ok(d);
    }

    // ---- claims and their papers ----

    /** {rows[Claims], total} of the user's cases, newest first: args Status 0 open, 1 closed, other all; keyword matches name and numbers. */
    static Reply customerList(Request r) {
        Double status = r.number("Status");
        String key = r.arg("keyword");
        List<JsonObject> list = new ArrayList<JsonObject>();
        // The loop goes from the end of the list to the start, so cases reported later come first.
        for (int i = r.store.claims.cases.size() - 1; i >= 0; i--) {
            JsonObject c = r.store.claims.cases.get(i);
            if (!r.user.partnerId.equals(Handlers.str(c, "PartnerId"))) continue;
            boolean closed = CLOSED.contains(Handlers.intOf(c, "ClaimStatus"));
            // && binds tighter than ||, so this reads as two whole clauses. Status 0 drops closed
            // cases, status 1 drops open ones, and any other value or none keeps all. A case with
            // ClaimStatus 8 appears only under 1 or with no filter.
            if (status != null && status.intValue() == 0 && closed || status != null && status.intValue() == 1 && !closed) continue;
            // The keyword is searched in insurant + InsureNum + PolicyCompanyNum joined together.
            if (key != null && !(Handlers.str(c, "Insurant") + Handlers.str(c, "InsureNum") + Handlers.str(c, "PolicyCompanyNum")).contains(key)) continue;
            list.add(claimRow(c));
        }
        return Reply.ok(Handlers.page(r, list));
    }

    /** DanggerPensonBean of args CaseId: the report, CaseType 0 open / 1 closed, and the progress newest first. */
    static Reply caseDetail(Request r) {
        JsonObject c = findCase(r, r.arg("CaseId"));
        if (c == null) return Reply.error(Reply.BAD_ARGS, "案件不存在");
        // Working on a deep copy keeps the PartnerId removal and the Schedule rename below away
        // from the stored case.
        JsonObject d = c.deepCopy();
        d.remove("PartnerId");
        d.addProperty("CaseType", CLOSED.contains(Handlers.intOf(c, "ClaimStatus")) ? 1 : 0);
        // remove returns the array it takes out, so the progress moves to the key ClaimsSchedule
        // unchanged, still newest first.
        d.add("ClaimsSchedule", d.remove("Schedule"));
        return Reply.ok(d);
    }

    /** List<UploadCalimsData> of args CaseId: each seeded material with the papers uploaded for it. */
    static Reply uploadClaimsMaterial(Request r) {
        JsonObject c = findCase(r, r.arg("CaseId"));
        if (c == null) return Reply.error(Reply.BAD_ARGS, "案件不存在");
        JsonArray out = new JsonArray();
        for (JsonElement e : r.store.seedArray("ClaimMaterials")) {
            JsonObject m = e.getAsJsonObject();
            m.add("CaseId", c.get("CaseId"));
            // Only a case in status 6 shows its current prompt as PatchDesc; every other status
            // sends an empty string.
            m.addProperty("PatchDesc", Handlers.intOf(c, "ClaimStatus") == 6 ? Handlers.str(c, "CaseStatusPrompt") : "");
            // papers() creates an empty list for any material that has no uploads yet, so
            // ResourceFile is always an array, possibly empty.
            m.add("ResourceFile", GSON.toJsonTree(papers(r, Handlers.str(c, "CaseId"), Handlers.str(m, "MaterialType"))));
            out.add(m);
        }
        return Reply.ok(out);
    }

    /** Keeps the multipart files as papers of args CaseId / FileType; List<AttachmentInfo> in the order of the parts' names. */
    static Reply claimsFileUpload(Request r) {
        JsonObject c = findCase(r, r.arg("CaseId"));
        if (c == null) return Reply.error(Reply.BAD_ARGS, "案件不存在");
        String type = r.arg("FileType");
        // The checks run in this order: case ownership, then a FileType that exists among the
        // seeded MaterialType values, then at least one file part.
        if (!isMaterial(r, type)) return Reply.error(Reply.BAD_ARGS, "资料类型不存在");
        if (r.files.isEmpty()) return Reply.error(Reply.BAD_ARGS, "请选择要上传的图片");
        JsonArray out = keepFiles(r, type);
        // The new rows are appended to the case's list for that material under the key
        // "CaseId/FileType", after any earlier uploads.
        for (JsonElement e : out) papers(r, Handlers.str(c, "CaseId"), type).add(e.getAsJsonObject());
        return Reply.ok(out);
    }

    /** Deletes the paper args ResourceId of one of the user's cases. */
    static Reply deleteClaimsFile(Request r) {
        String id = r.arg("ResourceId");
        for (Map.Entry<String, List<JsonObject>> e : r.store.claims.papers.entrySet()) {
            // The key's part before "/" is the case id. Papers of cases the caller does not own
            // are skipped.
            if (findCase(r, e.getKey().split("/")[0]) == null) continue;
            for (JsonObject a : e.getValue()) {
                if (Handlers.str(a, "ResourceId").equals(id)) {
                    // Returning right after the removal means the for-each does not step that list
                    // again, which would throw ConcurrentModificationException.
                    e.getValue().remove(a);
                    // The stored file is dropped as well, so resource() no longer serves it.
                    r.store.claims.files.remove(id);
                    return Reply.ok();
                }
            }
        }
        return Reply.error(Reply.BAD_ARGS, "文件不存在");
    }

    /** Hands in the papers of args CaseId (at least one uploaded): the case goes to review; List<Claims> of it. */
    static Reply saveClaimsMaterial(Request r) {
        JsonObject c = findCase(r, r.arg("CaseId"));
        if (c == null) return Reply.error(Reply.BAD_ARGS, "案件不存在");
        int status = Handlers.intOf(c, "ClaimStatus");
        // Only status 2 or 6 accepts papers. The move to 3 below means a second hand-in is
        // refused.
        if (status != 2 && status != 6) return Reply.error(Reply.BAD_ARGS, "案件当前不能提交资料");
        boolean any = false;
        for (Map.Entry<String, List<JsonObject>> e : r.store.claims.papers.entrySet()) {
            // The trailing "/" keeps case C1001 from matching keys of a case such as C10010.
            if (e.getKey().startsWith(Handlers.str(c, "CaseId") + "/") && !e.getValue().isEmpty()) any = true;
        }
        if (!any) return Reply.error(Reply.BAD_ARGS, "请先上传理赔资料");
        // Besides the status fields, setStatus puts a new step at the head of the case's Schedule.
        setStatus(c, 3, "资料审核", "资料已提交，审核中");
        JsonArray out = new JsonArray();
        out.add(claimRow(c));
        return Reply.ok(out);
    }

    // ---- car insurance ----

    /** List<DeliveryBaseBean>: the seeded pick-up points. */
    static Reply deliveryBasicInfo(Request r) {
        return Reply.ok(r.store.seedArray("CarDeliveryPoints"));
    }

    /** Keeps the multipart files (licence photos); List<AttachmentInfo> in the order of the parts' names. */
    static Reply uploadResources(Request r) {
        if (r.files.isEmpty()) return Reply.error(Reply.BAD_ARGS, "请选择要上传的图片");
        // Car photos are all stored with ResourceType "image" and share the file map and id
        // counter with claims papers.
        return Reply.ok(keepFiles(r, "image"));
    }

    /** The uploaded file of query id (the ResourceUri of a paper or car photo), as itself. */
    static Reply resource(Request r) {
        // The id is a query field, as built into the ResourceUri by keepFiles. Whatever bytes were
        // uploaded come back through Reply.pdf under their original file name.
        Request.Upload f = r.store.claims.files.get(r.field("id"));
        return f == null ? Reply.error(Reply.BAD_ARGS, "文件不存在") : Reply.pdf(f.fileName, f.bytes);
    }

    /** Applies CarInsureBean for a quote of the user's enquiry: a new order (or the order args InsureNumber) goes to review. */
    static Reply submitCarInsApplication(Request r) {
        JsonObject enquiry = enquiry(r, r.arg("EnquiryNumber"));
        if (enquiry == null) return Reply.error(Reply.BAD_ARGS, "询价单不存在");
        // A missing OfferCompanyInfo counts as an empty object and then goes through the offer
        // lookup below.
        JsonObject company = r.args.has("OfferCompanyInfo") ? r.args.getAsJsonObject("OfferCompanyInfo") : new JsonObject();
        if (offer(enquiry, Handlers.intOf(company, "CompanyId")) == null) return Reply.error(Reply.BAD_ARGS, "报价公司不存在");
        for (String k : new String[]{"ApplicantInfo", "InsurantInfo", "ShippingInfo"}) {
            // Each of the three parts must be present and be a JSON object; a string or an array
            // is refused.
            if (!r.args.has(k) || !r.args.get(k).isJsonObject()) return Reply.error(Reply.BAD_ARGS, "投保信息不完整");
        }
        String number = r.arg("InsureNumber");
        // When InsureNumber is given, the call applies to that order of the caller's again. When
        // it is absent, a new order with a "CI" number is created.
        JsonObject o = number == null ? null : order(r, number);
        if (number != null && o == null) return Reply.error(Reply.BAD_ARGS, "订单不存在");
        if (o == null) {
            o = new JsonObject();
            o.addProperty("PartnerId", r.user.partnerId);
            o.addProperty("InsuranceNumber", r.store.claims.id("CI"));
            o.addProperty("InsCreateTime", now());
            r.store.claims.carOrders.add(o);
        }
        o.add("EnquiryNumber", enquiry.get("EnquiryNumber"));
        o.add("CompanyId", company.get("CompanyId"));
        // These request objects are stored as they are, replacing any held by an earlier
        // application of the same order.
        for (String k : new String[]{"ApplicantInfo", "InsurantInfo", "ShippingInfo"}) o.add(k, r.args.get(k));
        o.add("AttachmentInfo", r.args.has("AttachmentInfo") ? r.args.get("AttachmentInfo") : new JsonArray());
        // A new application gets PayStatus 1 and InsuranceStatus 0. carInsurePayUrl only gives a
        // pay address when InsuranceStatus is 5.
        o.addProperty("PayStatus", 1);
        o.addProperty("InsuranceStatus", 0);
        o.addProperty("StatusDisplayName", "审核中");
        // This lookup repeats the one already checked above with the same enquiry and company, so
        // it cannot be null here.
        o.addProperty("PayAmount", offer(enquiry, Handlers.intOf(company, "CompanyId")).get("Price").getAsDouble());
        o.addProperty("ServiceCharge", 0);
        return Reply.ok();
    }

    /** ListBaseBean<CarInsuranceOrder> of the user's orders, newest first; args PayStatus filters (-99 all). */
    static Reply carInsOrderList(Request r) {
        Double pay = r.number("PayStatus");
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (int i = r.store.claims.carOrders.size() - 1; i >= 0; i--) {
            JsonObject o = r.store.claims.carOrders.get(i);
            if (!r.user.partnerId.equals(Handlers.str(o, "PartnerId"))) continue;
            // Status -99, or no status at all, keeps every order; any other value must equal the
            // order's PayStatus.
            if (pay != null && pay.intValue() != -99 && pay.intValue() != Handlers.intOf(o, "PayStatus")) continue;
            JsonObject e = enquiry(r, Handlers.str(o, "EnquiryNumber")), row = new JsonObject();
            for (String k : new String[]{"InsuranceNumber", "PayStatus", "InsuranceStatus", "StatusDisplayName", "FailCause", "InsCreateTime"}) {
                // Only the listed keys the order has are copied, so a row with no FailCause leaves
                // it out.
                if (o.has(k)) row.add(k, o.get(k));
            }
            // The enquiry must carry CarInfo with CarDetailInfo and OwnerInfo, since these lookups
            // are chained without null checks.
            JsonObject detail = e.getAsJsonObject("CarInfo");
            row.add("LicensePlateNumber", detail.getAsJsonObject("CarDetailInfo").get("LicensePlateNumber"));
            row.add("OwnerName", detail.getAsJsonObject("OwnerInfo").get("OwnerName"));
            row.add("OfferCompanyInfo", offer(e, Handlers.intOf(o, "CompanyId")));
            // Premium is the Price of the chosen company's offer, the same value
            // submitCarInsApplication stored as PayAmount.
            row.add("Premium", row.getAsJsonObject("OfferCompanyInfo").get("Price"));
            row.addProperty("CoverageContent", coverage(e));
            list.add(row);
        }
        return Reply.ok(Handlers.page(r, list));
    }

    /** CarOrderDetails of the user's order args InsureNumber, with its enquiry's car and cover. */
    static Reply carInsDetail(Request r) {
        JsonObject o = order(r, r.arg("InsureNumber"));
        if (o == null) return Reply.error(Reply.BAD_ARGS, "订单不存在");
        JsonObject e = enquiry(r, Handlers.str(o, "EnquiryNumber")), d = o.deepCopy();
        d.remove("PartnerId");
        // The stored key InsuranceNumber is sent as InsureNumber, the name this route also takes
        // as its argument.
        d.add("InsureNumber", d.remove("InsuranceNumber"));
        d.add("CarInfoId", e.getAsJsonObject("CarInfo").get("CarInfoId"));
        d.add("CarInfo", e.get("CarInfo"));
        d.add("OfferCompanyId", o.get("CompanyId"));
        d.add("OfferCompanyInfo", offer(e, Handlers.intOf(o, "CompanyId")));
        d.add("ProtectInfo", e.get("ProtectInfo"));
        return Reply.ok(d);
    }

    /** The pay page address of the user's order args InsureNum while it waits for payment (InsuranceStatus 5). */
    static Reply carInsurePayUrl(Request r) {
        JsonObject o = order(r, r.arg("InsureNum"));
        if (o == null) return Reply.error(Reply.BAD_ARGS, "订单不存在");
        // Payment is refused unless InsuranceStatus is 5, and also when PayStatus is 3.
        if (Handlers.intOf(o, "InsuranceStatus") != 5 || Handlers.intOf(o, "PayStatus") == 3) return Reply.error(Reply.BAD_ARGS, "订单当前不能支付");
        // PayAmount is a JSON number, so a stored 1200.0 gives "amount=1200.0" in the address.
        return Reply.ok(new JsonPrimitive(r.store.baseUrl + "h5/carpay?insureNum=" + Handlers.str(o, "InsuranceNumber")
                + "&amount=" + o.get("PayAmount").getAsString()));
    }

    /** The pay page of the car order of query insureNum: its number and the amount it waits for. */
    static Reply carPayPage(Request r) {
        // The order is found by number among all car orders, with no PartnerId check, since this
        // page is opened from the bare link.
        JsonObject o = row(r.store.claims.carOrders, "InsuranceNumber", r.field("insureNum"));
        if (o == null) return Reply.error(Reply.BAD_ARGS, "订单不存在");
        return Reply.page("车险支付", "订单 " + Handlers.str(o, "InsuranceNumber") + " 应付 " + o.get("PayAmount").getAsString() + " 元");
    }

    /** ListBaseBean<CarInsuranceConsultOrder> of the user's enquiries; args EnquiryStatus filters (-99 all). */
    static Reply carInsEnquiryList(Request r) {
        Double status = r.number("EnquiryStatus");
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonObject e : enquiries(r)) {
            // -99, or no filter, keeps every enquiry; otherwise EnquiryStatus must match exactly.
            if (status != null && status.intValue() != -99 && status.intValue() != Handlers.intOf(e, "EnquiryStatus")) continue;
            JsonObject row = new JsonObject();
            row.add("EnquiryNumber", e.get("EnquiryNumber"));
            row.add("LicensePlateNumber", e.getAsJsonObject("CarInfo").getAsJsonObject("CarDetailInfo").get("LicensePlateNumber"));
            row.add("OwnerName", e.getAsJsonObject("CarInfo").getAsJsonObject("OwnerInfo").get("OwnerName"));
            row.add("EnquiryTime", e.get("EnquiryTime"));
            row.add("EnquiryStatus", e.get("EnquiryStatus"));
            row.add("OfferCompanies", e.get("OfferCompanies"));
            for (JsonObject o : r.store.claims.carOrders) {
                // add replaces the key, so when several orders share an enquiry, the one latest in
                // the list is shown.
                if (Handlers.str(o, "EnquiryNumber").equals(Handlers.str(e, "EnquiryNumber"))) row.add("InsuranceNumber", o.get("InsuranceNumber"));
            }
            list.add(row);
        }
        return Reply.ok(Handlers.page(r, list));
    }

    /** CarInsuranceConsultOrderDetails of the user's enquiry args EnquiryNumber. */
    static Reply carInsEnquiryDetail(Request r) {
        JsonObject e = enquiry(r, r.arg("EnquiryNumber"));
        if (e == null) return Reply.error(Reply.BAD_ARGS, "询价单不存在");
        // The seeded row is returned as it stands, less the PartnerId that seeded() removed.
        return Reply.ok(e);
    }

    // ---- helpers ----

    /** Copies of the user's rows of a seeded list, without their PartnerId. */
    private static List<JsonObject> seeded(Request r, String key) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonElement e : r.store.seedArray(key)) {
            JsonObject o = e.getAsJsonObject();
            // Every row of these seed arrays must carry PartnerId; a row without one makes
            // getAsString fail on null.
            if (r.user.partnerId.equals(o.remove("PartnerId").getAsString())) out.add(o);
        }
        return out;
    }

    /** The row of list whose key holds value, or null. */
    private static JsonObject row(List<JsonObject> list, String key, String value) {
        // The first match wins. A null value never equals the string from Handlers.str, so a null
        // argument gives null.
        for (JsonObject o : list) if (Handlers.str(o, key).equals(value)) return o;
        return null;
    }

    private static List<JsonObject> policies(Request r) {
        // The seed is read anew on each call, and every lookup goes through this call.
        return seeded(r, "ClaimPolicies");
    }

    private static JsonObject policy(Request r, String insureNum) {
        return row(policies(r), "InsureNum", insureNum);
    }

    private static JsonObject personOf(JsonObject policy, String name) {
        // The policy must have a People array, and the names are compared exactly.
        for (JsonElement e : policy.getAsJsonArray("People")) {
            if (Handlers.str(e.getAsJsonObject(), "Insurant").equals(name)) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject findCase(Request r, String caseId) {
        // Cases of other users come back as null, and callers report them as not existing.
        return owned(r, r.store.claims.cases, "CaseId", caseId);
    }

    /** The user's row of list whose key holds value, or null. */
    private static JsonObject owned(Request r, List<JsonObject> list, String key, String value) {
        for (JsonObject o : list) {
            // Both the key and the caller's PartnerId must match, so a number owned by someone
            // else reads as absent.
            if (Handlers.str(o, key).equals(value) && r.user.partnerId.equals(Handlers.str(o, "PartnerId"))) return o;
        }
        return null;
    }

    /** ClaimsOrderBean.Claims of a case. */
    private static JsonObject claimRow(JsonObject c) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"CaseId", "PolicyCompanyNum", "ProductName", "CaseStatusPrompt", "ClaimStatus", "ClaimStatusName",
                "Insurant", "InsureNum", "InsureCompany", "ProtectionTime"}) {
            // A key the case lacks gives a null value, which JsonObject.add stores as JSON null.
            o.add(k, c.get(k));
        }
        return o;
    }

    private static void setStatus(JsonObject c, int status, String name, String prompt) {
        c.addProperty("ClaimStatus", status);
        c.addProperty("ClaimStatusName", name);
        c.addProperty("CaseStatusPrompt", prompt);
        JsonObject step = new JsonObject();
        step.addProperty("ScheduleTime", now());
        // The status is written as a string inside the step but as a number on the case itself.
        step.addProperty("ClaimStatus", String.valueOf(status));
        step.addProperty("ClaimStatusName", name);
        step.addProperty("Content", prompt);
        JsonArray schedule = new JsonArray();
        schedule.add(step);
        // The new step comes first, followed by the old steps, so the Schedule stays newest first.
        // The case must already have a Schedule array.
        schedule.addAll(c.getAsJsonArray("Schedule"));
        c.add("Schedule", schedule);
    }

    private static boolean isMaterial(Request r, String type) {
        for (JsonElement e : r.store.seedArray("ClaimMaterials")) {
            // A null type matches nothing and returns false, which claimsFileUpload reports as an
            // unknown material type.
            if (Handlers.str(e.getAsJsonObject(), "MaterialType").equals(type)) return true;
        }
        return false;
    }

    private static List<JsonObject> papers(Request r, String caseId, String type) {
        String key = caseId + "/" + type;
        // Get-or-create: the first upload for "C1001/1" makes the list, and later calls return the
        // same list.
        if (!r.store.claims.papers.containsKey(key)) r.store.claims.papers.put(key, new ArrayList<JsonObject>());
        return r.store.claims.papers.get(key);
    }

    /** Stores the request's files under new ResourceIds, served at their ResourceUri; AttachmentInfo rows, ordered by part name ("upload0", "upload1" ...). */
    private static JsonArray keepFiles(Request r, String type) {
        List<Request.Upload> files = new ArrayList<Request.Upload>(r.files);
        Collections.sort(files, new Comparator<Request.Upload>() {
            public int compare(Request.Upload a, Request.Upload b) {
                // String.valueOf turns a null part name into "null" instead of failing. The order
                // is by text, so "upload10" sorts before "upload2".
                return String.valueOf(a.name).compareTo(String.valueOf(b.name));
            }
        });
        JsonArray out = new JsonArray();
        for (Request.Upload f : files) {
            // Each file gets the next shared id, such as "F1003", with the URI baseUrl +
            // "res?id=F1003" that resource() serves.
            String id = r.store.claims.id("F");
            r.store.claims.files.put(id, f);
            JsonObject a = new JsonObject();
            a.addProperty("ResourceId", id);
            a.addProperty("ResourceType", type);
            a.addProperty("ResourceUri", r.store.baseUrl + "res?id=" + id);
            out.add(a);
        }
        return out;
    }

    private static List<JsonObject> enquiries(Request r) {
        return seeded(r, "CarEnquiries");
    }

    private static JsonObject enquiry(Request r, String number) {
        return row(enquiries(r), "EnquiryNumber", number);
    }

    private static JsonObject offer(JsonObject enquiry, int companyId) {
        // The first offer whose CompanyId matches is returned, or null when the enquiry holds
        // none.
        for (JsonElement c : enquiry.getAsJsonArray("OfferCompanies")) {
            if (Handlers.intOf(c.getAsJsonObject(), "CompanyId") == companyId) return c.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject order(Request r, String number) {
        return owned(r, r.store.claims.carOrders, "InsuranceNumber", number);
    }

    /** "交强险/商业险" for the cover the enquiry holds. */
    private static String coverage(JsonObject enquiry) {
        JsonObject p = enquiry.getAsJsonObject("ProtectInfo");
        // Both covers give "交强险/商业险", business cover alone gives "商业险" and neither gives "". The
        // enquiry must hold ProtectInfo.
        String s = p.has("VehicleInsuranceInfo") ? "交强险" : "";
        if (p.has("BusinessInsuranceInfo")) s += s.isEmpty() ? "商业险" : "/商业险";
        return s;
    }

    private static String now() {
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe; the
        // text is to the minute, in China locale.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
    }
}
