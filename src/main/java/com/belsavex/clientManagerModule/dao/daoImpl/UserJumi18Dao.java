/*
 * Handles the current user and drives the full sync. UpdateData applies the server's
 * UpdatedDataBean by deleting, then upserting, clients, family members and schedule alerts, and
 * then records the sync time on the user. The client list query reads client rows with raw SQL and
 * adds, for each client, the begin time of one of its alerts.
 */
package com.belsavex.clientManagerModule.dao.daoImpl;

import android.database.Cursor;

import com.dradera.mobile.core.app.AppBaseApplication;
import com.belsavex.clientManagerModule.bean.ClientManagerListBean;
import com.belsavex.clientManagerModule.dao.ScheduleAlert;
import com.belsavex.clientManagerModule.dao.User;
import com.belsavex.clientManagerModule.dao.constant.DAO;
import com.belsavex.clientManagerModule.net.netBean.UpdatedDataBean;
import com.belsavex.utils.AppLogger;
import com.belsavex.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 内容摘要：用户信息操作方法
 */
public class UserJumi18Dao extends Jumi18DaoDataSupport {

    public static ArrayList<ClientManagerListBean> findShowClientManagerListAllClientInfo(int userId) {
        ArrayList<ClientManagerListBean> allResult = null;

        // userId is concatenated into the SQL, and the rows are ordered by the pinyin sort_key.
        String sqlStr = "SELECT " +
                "name,client_id,sort_key,mobile " +
                "FROM " + DAO.TABNAME_CLIENT + " " +
                "WHERE " + DAO.TABNAME_CLIENT_FIELD_USER_ID + " = " + userId + " " +
                "ORDER BY " + DAO.TABNAME_CLIENT_FIELD_SORT_KEY;
        AppLogger.logInfo("找出显示在客户管理界面的所有客户信息的SQL语句：" + sqlStr);

        // A null cursor gives a null result, while a query with no rows gives an empty list.
        Cursor cursor = DataSupport.findBySQL(sqlStr);

        if (cursor != null) {
            allResult = new ArrayList<>();
            while (cursor.moveToNext()) {
                ClientManagerListBean clientManagerListBean = new ClientManagerListBean();
                int clientId = cursor.getInt(cursor.getColumnIndex(DAO.TABNAME_CLIENT_FIELD_CLIENT_ID));
                // Runs one alert query per client and takes the first alert returned, in whatever
                // order the query yields.
                List<ScheduleAlert> scheduleAlertList = ScheduleAlertJumi18Dao.findAll(clientId);
                if (scheduleAlertList != null && scheduleAlertList.size() > 0) {
                    clientManagerListBean.lastTime = scheduleAlertList.get(0).getBeginTime();
                }

                clientManagerListBean.clientID = clientId;
                clientManagerListBean.name = cursor.getString(cursor.getColumnIndex("name"));
                clientManagerListBean.sortKey = cursor.getString(cursor.getColumnIndex("sort_key"));
                clientManagerListBean.mobile = cursor.getString(cursor.getColumnIndex("mobile"));

                allResult.add(clientManagerListBean);

            }
            cursor.close();
        }

        return allResult;
    }

    public static User findByUser() {
        // Matches the user_id column against the application's USERTAG and returns the first
        // match, or null.
        List<User> userList = DataSupport.where("user_id = ?", AppBaseApplication.USERTAG).find(User.class);
        if (userList != null && userList.size() > 0) {
            return userList.get(0);
        }
        return null;
    }

    public static boolean UpdateData(User user) {
        // Returns false when the user or its updateDataBean is null.
        boolean isSuccess = false;
        if (user != null) {
            UpdatedDataBean updatedDataBean = user.updateDataBean;
            if (updatedDataBean != null) {
                // 新用户先入库，同步的客户才能记下 user_id
                if (user.getId() == 0) {
                    user.save();
                }
                solveSync(user, updatedDataBean);
                // The sync time is stamped after all sync steps have run.
                user.setLastTime(CommonUtils.getCurrentDateTime());
                if (user.getId() == 0) {
                    isSuccess = user.save();
                } else {
                    isSuccess = user.update(user.getId()) > 0;
                }
            }
        }
        return isSuccess;
    }

    private static void solveSync(User user, UpdatedDataBean bean) {
        // Clients are synced first because saving family members and alerts looks up the owning
        // client by customerId. Within each type, deletes run before upserts.
        ClientJumi18Dao.deleteClients(bean.delClientArrs);
        ClientJumi18Dao.updateClients(bean.clients, user);
        FamilyMemberJumi18Dao.deleteFamilyMembers(bean.delFamilyMemberArrs);
        FamilyMemberJumi18Dao.updateFamilyMembers(bean.familyMembers);
        ScheduleAlertJumi18Dao.deleteScheduleAlerts(bean.delSecheduleAlert);
        ScheduleAlertJumi18Dao.updateScheduleAlerts(bean.scheduleAlerts);
    }

}
