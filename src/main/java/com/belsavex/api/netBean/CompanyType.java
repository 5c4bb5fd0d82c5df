/*
 * Parses a JSON array of insurer categories, each with its own list of companies, into CompanyType
 * objects. The public array parser walks the elements and calls the private object parser. That
 * parser reads Id and Name from a nested Model object and passes CompanyList to Company's array
 * parser, which builds a Company from each element.
 */
package com.belsavex.api.netBean;

import com.dradera.mobile.core.net.DraderaCoreBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 保司的返回数据
 */
public class CompanyType extends DraderaCoreBean {

    /**
     * 保司类型id
     */
    public int Id;

    /**
     * 保司类型名称
     */
    public String Name;

    /** 该保司类型的公司集合 */
    public List<Company> companys;

    /**
     * 具体某个保司的属性
     */
    public static class Company {

        /** 保司id */
        public int Id;

        /** 保司名称 */
        public String Name;

        /**
         * 解析
         * 
         * @param json
         * @return
         */
        public static Company parser(JSONObject json) {
            if (json == null) {
                return null;
            }
            Company c = new Company();
            c.Id = json.optInt("Id");
            c.Name = json.optString("Name");
            return c;
        }

        /**
         * 解析
         * 
         * @param Jarr
         * @return
         */
        public static List<Company> parser(JSONArray Jarr) {
            // Null input gives null, while an empty array gives an empty list.
            if (Jarr == null) {
                return null;
            }
            List<Company> companys = new ArrayList<Company>();

            if (Jarr != null && Jarr.length() > 0) {
                for (int i = 0, y = Jarr.length(); i < y; i++) {
                    // Elements that are not JSON objects come back null from optJSONObject and are
                    // skipped.
                    Company companysT = Company.parser(Jarr.optJSONObject(i));
                    if (companysT != null) {
                        companys.add(companysT);
                    }
                }
            }

            return companys;
        }
    }

    /**
     * 解析数据
     * 
     * @param Jarr
     * @return
     */
    public static List<CompanyType> parser(JSONArray Jarr) {
        if (Jarr == null) {
            return null;
        }
        List<CompanyType> companys = new ArrayList<CompanyType>();

        if (Jarr != null && Jarr.length() > 0) {
            for (int i = 0, y = Jarr.length(); i < y; i++) {
                // Resolves to the private JSONObject overload below, chosen by argument type.
                CompanyType companyType = parser(Jarr.optJSONObject(i));
                if (companyType != null) {
                    companys.add(companyType);
                }
            }
        }

        return companys;
    }

    /**
     * 解析数据
     * 
     * @param json
     * @return
     */
    private static CompanyType parser(JSONObject json) {
        if (json == null) {
            return null;
        }

        CompanyType companyType = new CompanyType();

        // Each element must carry a Model object. Id and Name come from it, while CompanyList is
        // read from the element itself.
        JSONObject Model = json.optJSONObject("Model");

        companyType.Id = Model.optInt("Id");
        companyType.Name = Model.optString("Name");
        // A missing or non-array CompanyList gives null companys, not an empty list.
        companyType.companys = Company.parser(json.optJSONArray("CompanyList"));
        return companyType;
    }

}
