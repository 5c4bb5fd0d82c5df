/*
 * Stores client records in the local LitePal database and keeps them in step with server data.
 * Lookups and deletes match the server-side client_id column, while updates target the local
 * primary key, so the bulk sync copies the stored local id onto each incoming record before
 * updating. Every save and update recomputes sort_key from the name, which the client list query
 * orders by. The form-bean overloads first convert the bean through getClient. Most saves attach
 * the current user found by UserJumi18Dao.findByUser.
 */
package com.belsavex.clientManagerModule.dao.daoImpl;

import android.database.Cursor;
import android.text.TextUtils;

import com.belsavex.clientManagerModule.dao.Client;
import com.belsavex.clientManagerModule.dao.User;
import com.belsavex.clientManagerModule.dao.constant.DAO;
import com.belsavex.clientManagerModule.net.netBean.AddOrEditClientBean;
import com.belsavex.utils.AppLogger;
import com.belsavex.utils.CommonUtils;

import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 内容摘要：客户信息操作方法
 */
public class ClientJumi18Dao extends Jumi18DaoDataSupport {

    /**
     * Returns the first row whose client_id matches, or null when there is none.
     */
    public static Client findById(String clientId) {
        List<Client> clients = DataSupport.where("client_id= ?", clientId).find(Client.class);
        if (clients != null && clients.size() > 0) {
            return clients.get(0);
        }
        return null;
    }

    /**
     * Takes a comma-separated id list; for example, "12,15" runs two deleteAll calls. It returns
     * true for any non-empty input, whatever the per-id row counts. A string of only commas splits
     * to an empty array and returns false.
     */
    public static boolean deleteClients(String delId) {
        boolean isSuccess = false;
        if (!TextUtils.isEmpty(delId)) {
            String[] arrs = delId.split(",");
            if (arrs != null && arrs.length > 0) {
                int len = arrs.length;
                for (int i = 0; i < len; i++) {
                    int rowNum = deleteClient(arrs[i]);
                    AppLogger.logDebug("删除客户结果-->" + rowNum);
                }
                isSuccess = true;
            }
        }
        return isSuccess;
    }

    /**
     * Upserts by client_id: a known id updates the stored row and an unknown id inserts a new one.
     * It returns true whenever the list is non-empty, without checking the individual results.
     */
    public static boolean updateClients(List<Client> clientList, User user) {
        boolean isSuccess = false;
        if (clientList != null && clientList.size() > 0) {
            int len = clientList.size();
            for (int i = 0; i < len; i++) {
                Client client = clientList.get(i);
                Client stored = findById(client.getClient_id());
                if (stored != null) {
                    // 服务器数据没有本地id，按已存记录的id更新
                    client.setId(stored.getId());
                    AppLogger.logInfo("更新客户-->" + client.getName());
                    updateClient(client);
                } else {
                    AppLogger.logInfo("增加客户-->" + client.getName());
                    saveClient(client, user);
                }
            }
            isSuccess = true;
        }
        return isSuccess;
    }

    /**
     * Recomputes the pinyin sort key before writing, so a renamed client moves in the sorted list.
     * It returns the number of rows updated for the local id.
     */
    public static int updateClient(Client client) {
        client.setSort_key(CommonUtils.toPinyinUpper(client.getName()));
        return client.update(client.getId());
    }

    public static boolean saveClient(Client client) {
        return saveClient(client, UserJumi18Dao.findByUser());
    }

    /**
     * Refuses to save without a user or a non-empty name.
     */
    public static boolean saveClient(Client client, User user) {
        boolean isSuccess = false;
        String name = client.getName();
        if (user != null && !TextUtils.isEmpty(name)) {
            client.setSort_key(CommonUtils.toPinyinUpper(name));
            client.setUser(user);
            isSuccess = client.save();
        }
        return isSuccess;
    }

    public static int deleteClient(String clientID) {
        return DataSupport.deleteAll(Client.class, "client_id = ?", clientID);
    }

    /**
     * 增加客户接口
     *
     * @param bean
     */
    public static boolean saveClient(AddOrEditClientBean bean) {
        // Returns false when no current user is stored, without touching the database.
        boolean isSuccess = false;
        User user = UserJumi18Dao.findByUser();
        if (user != null) {
            isSuccess = saveClient(getClient(bean), user);
        }
        return isSuccess;
    }


    /**
     * 编辑客户
     *
     * @param bean
     */
    public static Client updateClient(AddOrEditClientBean bean, int clientId) {
        // clientId here is the local primary key, not the server client_id. A null result means no
        // row was updated.
        Client client = getClient(bean);
        client.setId(clientId);
        int row = updateClient(client);
        if (row <= 0) client = null;
        return client;
    }

    private static Client getClient(AddOrEditClientBean bean) {
        Client client = new Client();
        client.setBirthdate(CommonUtils.toTimestampString(bean.Birthdate));
        // Gender and CardType arrive as strings, and Integer.parseInt throws NumberFormatException
        // on non-numeric values.
        client.setGender(Integer.parseInt(bean.Gender));
        client.setMobile(bean.Mobile);
        client.setOccupation(bean.Occupation);
        client.setIncomeOfYear(bean.IncomeOfYear);
        // The bean's numeric id becomes the server-side client_id string that findById later
        // matches.
        client.setClient_id(String.valueOf(bean.id));
        client.setCardType(Integer.parseInt(bean.CardType));
        client.setCustomerGradeId(bean.CustomerGradeId);
        client.setDisease(bean.Disease);
        client.setQQ(bean.QQ);
        client.setName(bean.Name);
        client.setProvinceId(bean.ProvinceId);
        client.setProvinceName(bean.ProvinceName);
        client.setCityId(bean.CityId);
        client.setCityName(bean.CityName);
        // Area is always reset to "0" with an empty name, whatever the bean holds.
        client.setAreaId("0");
        client.setAreaName("");
        client.setAddress(bean.Address);
        client.setCardNumber(bean.CardNumber);
        client.setEmail(bean.Email);
        client.setDescription(bean.Description);
        client.setLastContactTime("");//暂时置空
        return client;
    }

    public static int checkCardNumberExist(String cardNumber) {
        User user = UserJumi18Dao.findByUser();
        String sql;
        // A result of -1 means there was no current user or no cursor; any other value is the row
        // count.
        int cardCountResult = -1;
        if (user != null) {
            // The user's local id is concatenated into the SQL, while the card number is bound as
            // a parameter.
            sql = "select count(*) count from " + DAO.TABNAME_CLIENT + " where " + DAO.TABNAME_CLIENT_FIELD_USER_ID + " = " + user.getId()
                    + " AND " + DAO.TABNAME_CLIENT_FIELD_CARDNUMBER + " = ?";
            AppLogger.logInfo("根据证件类型和号码查询客户 SQL语句:" + sql);
            Cursor cursor = DataSupport.findBySQL(sql, String.valueOf(cardNumber));
            if (cursor != null) {
                // count(*) always yields exactly one row, so a single moveToNext positions the
                // cursor on it.
                cursor.moveToNext();
                try {
                    cardCountResult = cursor.getInt(cursor.getColumnIndex("count"));
                } finally {
                    cursor.close();
                }
            }
        }
        return cardCountResult;
    }
}
