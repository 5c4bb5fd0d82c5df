/*
 * Stores family members in the local database and links each one to its owning client. Members are
 * matched by the server-side familymember_id, and updates go through the local primary key,
 * following the same upsert pattern as the client DAO. Every save resolves the owning client from
 * the member's customerId. The save is refused when that client or the member's name is missing.
 */
package com.belsavex.clientManagerModule.dao.daoImpl;

import android.text.TextUtils;

import com.belsavex.clientManagerModule.dao.Client;
import com.belsavex.clientManagerModule.dao.FamilyMember;
import com.belsavex.clientManagerModule.net.netBean.AddOrEditFamilyMemberBean;
import com.belsavex.utils.AppLogger;
import com.belsavex.utils.CommonUtils;

import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 内容摘要：家庭成员操作方法
 */
public class FamilyMemberJumi18Dao extends Jumi18DaoDataSupport {

    /**
     * customerId is bound as text, so both findAll overloads run the same query.
     */
    public static List<FamilyMember> findAll(String customerId) {
        return DataSupport.where("customerId = ? ", customerId).find(FamilyMember.class);
    }

    /**
     * Matches the server-side familymember_id and returns the first hit, or null.
     */
    public static FamilyMember findById(int familyMemberId) {
        List<FamilyMember> list = DataSupport.where("familymember_id = ?", String.valueOf(familyMemberId)).find(FamilyMember.class);
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    /**
     * Deletes each comma-separated id and ignores the per-id row counts. It returns true for any
     * non-empty string that splits into at least one element.
     */
    public static boolean deleteFamilyMembers(String delId) {
        boolean isSuccess = false;
        if (!TextUtils.isEmpty(delId)) {
            String[] arrs = delId.split(",");
            if (arrs != null && arrs.length > 0) {
                int len = arrs.length;
                for (int i = 0; i < len; i++) {
                    deleteFamilyMember(arrs[i]);
                }
                isSuccess = true;
            }
        }
        return isSuccess;
    }

    public static boolean updateFamilyMembers(List<FamilyMember> familyMembers) {
        boolean isSuccess = false;
        if (familyMembers != null && familyMembers.size() > 0) {
            int len = familyMembers.size();
            for (int i = 0; i < len; i++) {
                FamilyMember familyMember = familyMembers.get(i);
                // Integer.parseInt throws when a synced familymember_id is not numeric, which
                // stops the rest of the loop.
                FamilyMember stored = findById(Integer.parseInt(familyMember.getFamilyMember_id()));
                if (stored != null) {
                    // 服务器数据没有本地id，按已存记录的id更新
                    familyMember.setId(stored.getId());
                    AppLogger.logInfo("更新家庭成员-->" + familyMember.getName());
                    updateFamilyMember(familyMember);
                } else {
                    AppLogger.logInfo("增加家庭成员-->" + familyMember.getName());
                    saveFamilyMember(familyMember);
                }
            }
            isSuccess = true;
        }
        return isSuccess;
    }

    /**
     * Returns the number of rows changed for the local primary key.
     */
    public static int updateFamilyMember(FamilyMember familyMember) {
        return familyMember.update(familyMember.getId());
    }

    public static boolean saveFamilyMember(FamilyMember familyMember) {
        // The null client has no effect, because the two-argument overload looks up the owner
        // itself.
        return saveFamilyMember(familyMember, null);
    }

    public static boolean saveFamilyMember(FamilyMember familyMember, Client client) {
        boolean isSuccess = false;
        // 所属客户总是按成员的customerId重新查找
        Client customer = ClientJumi18Dao.findById(String.valueOf(familyMember.getCustomerId()));
        // A missing client or an empty name leaves the record unsaved and returns false.
        if (customer != null && !TextUtils.isEmpty(familyMember.getName())) {
            familyMember.setClient(customer);
            isSuccess = familyMember.save();
        }
        return isSuccess;
    }

    public static int deleteFamilyMember(String familyMemberID) {
        return DataSupport.deleteAll(FamilyMember.class, "familymember_id = ?", familyMemberID);
    }


    /**
     * 增加家庭成员
     *
     * @param bean
     */
    public static FamilyMember saveFamilyMember(AddOrEditFamilyMemberBean bean) {
        // Checks that the client exists before building the member. It returns null when the
        // client is missing or the save fails.
        FamilyMember familyMember = null;
        Client client = ClientJumi18Dao.findById(String.valueOf(bean.CustomerId));
        if (client != null) {
            familyMember = getFamilyMember(bean);
            if (!saveFamilyMember(familyMember, client))
                familyMember = null;
        }
        return familyMember;
    }

    /**
     * 编辑家庭成员
     *
     * @param bean
     */
    public static FamilyMember updateFamilyMember(AddOrEditFamilyMemberBean bean, int familyMemberId) {
        // familyMemberId is the local primary key. The result is null when no row matched.
        FamilyMember familyMember = getFamilyMember(bean);
        familyMember.setId(familyMemberId);
        int row = updateFamilyMember(familyMember);
        if (row <= 0) familyMember = null;
        return familyMember;
    }

    private static FamilyMember getFamilyMember(AddOrEditFamilyMemberBean bean) {
        FamilyMember familyMember = new FamilyMember();
        familyMember.setFamilyMember_id(String.valueOf(bean.id));
        familyMember.setCardType(bean.CardType);
        familyMember.setGender(bean.Gender);
        familyMember.setCustomerId(bean.CustomerId);
        // RelationShipId is parsed with Integer.parseInt, so a non-numeric value throws.
        familyMember.setRelationShipId(Integer.parseInt(bean.RelationShipId));
        familyMember.setName(bean.Name);
        familyMember.setCardNumber(bean.CardNumber);
        familyMember.setBirthdate(CommonUtils.toTimestampString(bean.Birthdate));
        familyMember.setMobile(bean.Mobile);
        familyMember.setEmail(bean.Email);
        return familyMember;
    }

    public static List<FamilyMember> findAll(int customerId) {
        return findAll(String.valueOf(customerId));
    }

}
