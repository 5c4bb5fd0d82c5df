/*
 * Shows the signed-in user's client list sorted by sortKey, with a letter index and header that
 * follow scrolling, and keeps that list in step with the server. On resume with no stored local
 * user it calls channel.StartToSync, builds a User and then chains three channel.GetUpdatedData
 * requests in a fixed order: person clients, family members, contact alerts. Each parsed response
 * starts the next request, and the last one hands the collected data to resultUpdateData, which
 * saves it on a background task and then either shows the list or, for a first sync, asks for
 * confirmation and posts a notification. Screens started for a result send back lists that replace
 * or extend the current one, chosen by resultCode. The static flags ISUPDATE and ISREFRESHDATA are
 * shared by every instance and decide whether onResume syncs.
 */
package com.belsavex.clientManagerModule.activityes;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradera.mobile.core.activity.YunActivity;
import com.dradera.mobile.core.app.AppBaseApplication;
import com.dradera.mobile.core.thread.TaskExecutor;
import com.dradera.mobile.core.util.GsonUtil;
import com.dradera.mobile.core.annotation.ViewInject;
import com.belsavex.R;
import com.belsavex.callbacks.ReportOrderCallback;
import com.belsavex.activities.ACT_JumiTabMain;
import com.belsavex.base.JumiBaseActivity;
import com.belsavex.clientManagerModule.popup.AddMenuAction;
import com.belsavex.clientManagerModule.popup.AddMenuListener;
import com.belsavex.clientManagerModule.popup.AddMenuPopup;
import com.belsavex.clientManagerModule.popup.SearchDialog;
import com.belsavex.clientManagerModule.popup.SelectAction;
import com.belsavex.clientManagerModule.popup.SelectCallback;
import com.belsavex.clientManagerModule.popup.SelectPopup;
import com.belsavex.clientManagerModule.adapter.MainViewAdapter;
import com.belsavex.clientManagerModule.bean.ClientManagerListBean;
import com.belsavex.clientManagerModule.dao.User;
import com.belsavex.clientManagerModule.dao.constant.CrmDataSourceType;
import com.belsavex.clientManagerModule.dao.daoImpl.UserJumi18Dao;
import com.belsavex.clientManagerModule.net.netBean.UpdatedDataBean;
import com.belsavex.dialog.ConfirmDialog;
import com.belsavex.network.VolleyHelper;
import com.belsavex.network.callback.ProgressCallback;
import com.belsavex.network.netReq.ParamsSource;
import com.belsavex.network.netReq.RequestParams;
import com.belsavex.network.request.BeanHashMap;
import com.belsavex.network.response.NetResponseBean;
import com.belsavex.utils.AppLogger;
import com.belsavex.utils.AppPreferences;
import com.belsavex.utils.CommonUtils;
import com.belsavex.widget.LetterIndexView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.litepal.tablemanager.Connector;

public class ACE_MainView extends JumiBaseActivity implements AdapterView.OnItemClickListener, ReportOrderCallback {
    /**
     * These values serve both as request codes and as the result codes that onActivityResult
     * tests, so a child screen must return the matching code as its resultCode. showAddPop passes
     * the literals 0, 1 and 2, which equal EDIT, INPUT and ADD.
     */
    public static final int EDIT = 0, INPUT = 1, ADD = 2, CLIENT_DETILS = 3, CLIENT_SERACH = 4;
    /**
     * Intent extra keys. TARGET_SOURCE is this class's simple name, "ACE_MainView", and is sent to
     * the details screen under SOURCE.
     */
    public static final String TYPE = "type", SOURCE = "source", TARGET_SOURCE = ACE_MainView.class.getSimpleName(),
            CLIENT_ID = "client_id", CLIENT_NAME = "client_name";
    /**
     * Index in clients of the last tapped row. The CLIENT_DETILS result removes the entry at this
     * index, so it only points at the right client if the list is not reordered between the tap
     * and the result.
     */
    private int clickPosition;
    /**
     * Static, so shared across instances. ISUPDATE set to true makes the next onResume that finds
     * a stored user run a sync. It is cleared when a sync starts and set again in onDestroy and
     * when a request fails. ISREFRESHDATA is only cleared in this class.
     */
    public static boolean ISUPDATE = true, ISREFRESHDATA = false;

    /***********************************************
     * 方法区
     *******************************************/
    private void myInitTitle() {
        // Title text in the middle, and a right-hand icon that opens the settings popup.
        addMiddleTextView(R.string.client_ThisClient, null);
        addRightImageView(R.drawable.ico_fenlei_pic, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSettingsPop();
            }
        });
    }

    /***********************************************
     * 变量区
     *******************************************/
    boolean passDataError;
    /**
     * Null until onResume loads it or resultStartTosyncSuccess creates it. syncData and saveData
     * read it, so it must be set before they run.
     */
    User user;
    MainViewAdapter mAdapter;
    /**
     * The list that feeds the adapter. It is replaced by onActivityResult, showLocalClients and
     * saveData.
     */
    ArrayList<ClientManagerListBean> clients;
    /**
     * Created by the first syncData call and reused for all three chained requests. Its
     * crmDataSourceType records which type the pending request is for, and parserUpdateData and
     * onSucceed branch on it.
     */
    UpdatedDataBean updateDataBean;
    /**
     * Each popup or dialog is built on first use and reused after that.
     */
    private AddMenuPopup addPop;
    private SelectPopup settingsPop;
    private SearchDialog serachDialog;

    /***********************************************
     * 控件区
     *******************************************/
    @ViewInject(R.id.clientManager_mainview_ib_add)
    private ImageButton clientManager_mainview_ib_add;
    /**
     * These views are injected through the annotation. The root layout is hidden while a request
     * runs and shown again by showView.
     */
    @ViewInject(R.id.clientManager_mainview_rl_serach_title)
    private RelativeLayout clientManager_mainview_rl_serach_title;
    @ViewInject(R.id.clientManager_mainview_letterIndexView)
    private LetterIndexView clientManager_mainview_letterIndexView;
    @ViewInject(R.id.clientManager_mainview_tv_section_toast_text)
    private TextView clientManager_mainview_tv_section_toast_text;
    @ViewInject(R.id.clientManager_mainview_rl_section_toast_layout)
    private RelativeLayout clientManager_mainview_rl_section_toast_layout;
    @ViewInject(R.id.clientManager_mainview_lv)
    private ListView clientManager_mainview_lv;
    @ViewInject(R.id.clientManager_mainview_rl_root)
    RelativeLayout clientManager_mainview_rl_root;
    @ViewInject(R.id.clientManager_mainview_tv_textTitle)
    TextView clientManager_mainview_tv_textTitle;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Kept so the CLIENT_DETILS result can replace this entry.
        clickPosition = position;
        ClientManagerListBean info = clients.get(position);
        Intent targetIntent = new Intent(mContext, ACE_ClientDetails.class);
        targetIntent.putExtra(CLIENT_ID, info.clientID);
        targetIntent.putExtra(SOURCE, TARGET_SOURCE);
        // The details screen must return resultCode CLIENT_DETILS for its result to be applied.
        startActivityForResult(targetIntent, CLIENT_DETILS);
        animIn();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clientManager_mainview_ib_add:
                // The add popup is sized to the root layout's height.
                showAddPop(clientManager_mainview_rl_root.getHeight());
                break;
            case R.id.clientManager_mainview_rl_serach_title:
                showSerachDialog();
                break;
        }
    }

    /***********************************************
     * 生命周期区
     *******************************************/

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the next instance of this screen sync again on resume.
        ISUPDATE = true;
    }

    @Override
    protected int getLayoutId() {
        // LitePal opens the database, creating its tables if needed, before the layout loads, so
        // later DAO calls have a database to use.
        Connector.getDatabase();
        return R.layout.ace_client_mainview;
    }

    @Override
    public void init() {
        super.init();
        myInitTitle();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The activity itself handles clicks on the add button and the search title. See onClick.
        clientManager_mainview_ib_add.setOnClickListener(this);
        clientManager_mainview_rl_serach_title.setOnClickListener(this);
        // The index gets the views it uses to show the touched letter, and the list it scrolls.
        clientManager_mainview_letterIndexView.setSectionToastViews(clientManager_mainview_tv_section_toast_text, clientManager_mainview_rl_section_toast_layout);
        clientManager_mainview_letterIndexView.setListView(clientManager_mainview_lv);
        clientManager_mainview_lv.setOnItemClickListener(this);
        // 列表滚动时同步字母索引
        clientManager_mainview_lv.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView arg0, int arg1) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // mAdapter stays null until showView first binds data, so scroll events before
                // that do nothing.
                if (mAdapter != null) {
                    String letter = mAdapter.getSectionLetter(firstVisibleItem);
                    // While the finger is on the index, the index sets the highlight itself, so
                    // scrolling does not override it.
                    if (!LetterIndexView.isTouching) {
                        showRightText(letter);
                    }
                    // An empty section letter leaves the previous header text in place.
                    if (!TextUtils.isEmpty(letter)) {
                        clientManager_mainview_tv_textTitle.setText(letter);
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data, such as a plain back press, changes nothing and does not redraw.
        if (data != null) {
            // The branches test resultCode, not requestCode.
            if (resultCode == EDIT) {
                AppLogger.logDebug("编辑客户");
                // EDIT and INPUT take the returned list as it is, without sorting.
                clients = (ArrayList<ClientManagerListBean>) data.getSerializableExtra("data");

            } else if (resultCode == INPUT) {
                AppLogger.logDebug("导入客户");
                clients = (ArrayList<ClientManagerListBean>) data.getSerializableExtra("data");

            } else if (resultCode == ADD) {
                AppLogger.logDebug("增加客户");
                // For example, two new clients returned here are appended to the current list, and
                // then the whole list is re-sorted.
                ArrayList<ClientManagerListBean> tempClients = (ArrayList<ClientManagerListBean>) data.getSerializableExtra("data");
                if (tempClients != null && tempClients.size() > 0) {
                    // ADD appends to the current list, starting an empty one if none is loaded. EDIT,
                    // INPUT and CLIENT_SERACH replace the list with the returned one instead.
                    if (clients == null) {
                        clients = new ArrayList<ClientManagerListBean>();
                    }
                    clients.addAll(tempClients);
                    sort(clients);
                }
            } else if (resultCode == CLIENT_DETILS) {
                AppLogger.logDebug("客户详情");
                Serializable serializable = data.getSerializableExtra("data");
                // The tapped entry is removed first. If the returned extra is a
                // ClientManagerListBean it is added back in its returned form; any other value
                // leaves that client out.
                clients.remove(clickPosition);
                if (serializable instanceof ClientManagerListBean) {
                    ClientManagerListBean o = (ClientManagerListBean) serializable;
                    clients.add(o);
                }
                sort(clients);
            } else if (resultCode == CLIENT_SERACH) {
                AppLogger.logDebug("客户搜索");
                clients = (ArrayList<ClientManagerListBean>) data.getSerializableExtra("data");
                sort(clients);
            }
            // The list is redrawn for any result with data, even one whose code matches no branch.
            showView(true);
        }
    }

    /**
     * 排序方法
     */
    private void sort(ArrayList<ClientManagerListBean> clients) {
        // 调用自定义比较器实现排序
        Collections.sort(this.clients, new Comparator<ClientManagerListBean>() {

            @Override
            public int compare(ClientManagerListBean lhs, ClientManagerListBean rhs) {
                return lhs.sortKey.compareTo(rhs.sortKey);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // isInitData is cleared at once, so this load runs only once per time the inherited flag
        // is set.
        if (isPass && isInitData) {
            isInitData = false;
            user = UserJumi18Dao.findByUser();
            // No stored user means no earlier sync, so the server is first asked to start one.
            if (user == null) {
                // 只有在第一次登陆的时候执行
                AppLogger.logInfo("同步客户");
                RequestParams params = new RequestParams();
                params.setMethod("channel.StartToSync");
                VolleyHelper.execute(params, new ProgressCallback(this, getString(R.string.load)) {

                    @Override
                    public void onSucceed(NetResponseBean response) {
                        resultStartTosyncSuccess();
                    }

                    @Override
                    public void onRequest(ParamsSource requestParams) {
                        super.onRequest(requestParams);
                        // The list is hidden while the progress dialog shows.
                        if (clientManager_mainview_rl_root.getVisibility() == View.VISIBLE) {
                            clientManager_mainview_rl_root.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailed(NetResponseBean response) {
                        super.onFailed(response);
                    }
                });
            } else {
                // 更新客户
                if (ISUPDATE) {
                    AppLogger.logInfo("更新客户");
                    // Cleared before the request, so a second resume during the sync does not
                    // start another. onFailed sets it again.
                    ISUPDATE = false;
                    syncData(CrmDataSourceType.PERSON_CLIENT);
                }
                // 刷新界面
                else if (ISREFRESHDATA) {
                    AppLogger.logInfo("刷新界面");
                    // This branch only clears the flag and does not redraw.
                    ISREFRESHDATA = false;
                }
            }
        }
    }

    /**
     * 解析同步返回的数据
     *
     * @param response 同步接口的响应
     */
    final void parserUpdateData(NetResponseBean response) {
        // The response data is parsed as a JSON array and stored into updateDataBean by type. Any
        // type other than person client or family member is treated as schedule alerts, which
        // covers CONTACT_ALERT. Any exception sets passDataError instead of being thrown.
        try {

            // 解析客户
            if (CrmDataSourceType.PERSON_CLIENT.getCrmType().equals(updateDataBean.crmDataSourceType)) {
                updateDataBean.parserClients(new JSONArray(response.getData()));
                AppLogger.logInfo("同步客户成功");
            }
            // 解析家庭成员
            else if (CrmDataSourceType.FAMILY_MEMBER.getCrmType().equals(updateDataBean.crmDataSourceType)) {
                updateDataBean.parserFamilyMember(new JSONArray(response.getData()));
                AppLogger.logInfo("同步家庭成员成功");
            }
            // 解析日程提醒
            else {
                updateDataBean.parserScheduleAlert(new JSONArray(response.getData()));
                AppLogger.logInfo("同步日程提醒成功");
            }
        } catch (Exception e) {
            e.printStackTrace();
            passDataError = true;
            AppLogger.logDebug("同步客户,数据解析失败");
        }
    }

    /**
     * 开始同步成功后,创建用户并同步客户数据
     */
    final void resultStartTosyncSuccess() {
        // The new User is not saved here. Its lastTime becomes the SyncTime of the requests that
        // follow, and resultUpdateData later asks the DAO whether a stored user exists.
        user = new User();
        user.setUser_id(AppBaseApplication.USERTAG);
        user.setLastTime(CommonUtils.getCurrentDateTime());
        syncData(CrmDataSourceType.PERSON_CLIENT);
    }

    /**
     * 更新客户信息成功后,保存相关信息
     */
    final void resultUpdateData() {
        // Attaches the data gathered by all three requests to the user before saving.
        user.updateDataBean = updateDataBean;
        // 查询是否有该用户信息
        User temp = UserJumi18Dao.findByUser();
        // A stored user means this was an update, so the data is saved and the list is reloaded
        // and shown.
        if (temp != null) {
            // 保存更新数据
            saveData(true);
        }
        // 无本地用户时提示同步成功
        else {
            // First sync: the progress dialog closes, and the confirm dialog only appears if the
            // current activity string matches this class path. Otherwise nothing more happens
            // here.
            closeDialog();
            if (".clientManagerModule.activityes.ACE_MainView".equals(getCurrentActivity())) {
                new ConfirmDialog(mContext).showPassAlert(getString(R.string.client_SyncClientScuuess), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // On confirm, the screen finishes, the sync flag and the download time in
                        // milliseconds are stored, and the data is saved without reloading the
                        // list. That saveData(false) call ends in showView(false), which posts the
                        // notification.
                        finishActivity();
                        AppPreferences.getInstance().setSyncClient(true);
                        AppPreferences.getInstance().setCustomerDownLoadTime(System.currentTimeMillis());
                        saveData(false);
                    }
                });
            }
        }
    }

    /******************************************************************
     ****************************** 方法区 ******************************
     *********************************************************************/

    private void showAddPop(int height) {
        // The popup is built once, with the height from the first call. Later heights are not
        // applied.
        if (addPop == null)
            addPop = new AddMenuPopup(mContext, new AddMenuListener() {
                @Override
                public void onOKClickListener(AddMenuAction action) {
                    Intent targetIntent = null;
                    // The literals 0, 1 and 2 match EDIT, INPUT and ADD, so onActivityResult can
                    // route the returned data.
                    int requestCode = -1;
                    if (action == AddMenuAction.EDIT) {
                        targetIntent = new Intent(mContext, ACE_ClientEditClient.class);
                        // The edit and import screens get the whole current list, because their
                        // result replaces it.
                        targetIntent.putExtra("data", clients);
                        requestCode = 0;
                    } else if (action == AddMenuAction.INPUT) {
                        targetIntent = new Intent(mContext, ACE_ClientInputBooks.class);
                        targetIntent.putExtra(SOURCE, CommonUtils.getClassSimpleName(ACE_MainView.class));
                        targetIntent.putExtra("data", clients);
                        requestCode = 1;
                    } else if (action == AddMenuAction.ADD) {
                        targetIntent = new Intent(mContext, ACE_ClientCRDClient.class);
                        targetIntent.putExtra("title_name", getString(R.string.addClient));
                        requestCode = 2;
                    }
                    startActivityForResult(targetIntent, requestCode);
                    animIn();
                }
            }, height);
        addPop.showAsDropDown(getTitleView());
    }

    private void showSerachDialog() {
        // Built once, with this activity passed in. The layout is set to -1 by -1, which is
        // MATCH_PARENT, after show() so that it applies to the shown window.
        if (serachDialog == null) {
            serachDialog = new SearchDialog(mContext, R.style.serach_dialog, this);
            serachDialog.getWindow().setWindowAnimations(R.style.PopupWindow_anim);
        }
        serachDialog.show();
        serachDialog.getWindow().setLayout(-1, -1);
    }

    /**
     * Returns the live list itself, not a copy.
     */
    public ArrayList<ClientManagerListBean> getClientInfo() {
        return clients;
    }

    /**
     * Marks the letter in the index and forces a redraw so it appears at once.
     */
    protected void showRightText(String str) {
        clientManager_mainview_letterIndexView.setOldSelect(str);
        clientManager_mainview_letterIndexView.invalidate();
    }

    protected void showSettingsPop() {
        if (settingsPop == null) {
            settingsPop = new SelectPopup(mContext, new SelectCallback() {
                @Override
                public void onOKClickListener(SelectAction action) {
                    if (action == SelectAction.BIRTH_ALERT) {
                        // Birth alerts and settings open with a right-in animation. Cancel does
                        // nothing.
                        startActivity(ACE_ClientBirthAlert.class, YunActivity.ANIM_TYPE.RIGHT_IN);
                    } else if (action == SelectAction.SETTINGS) {
                        startActivity(ACE_ClientSettings.class, YunActivity.ANIM_TYPE.RIGHT_IN);
                    } else if (action == SelectAction.CANCEL) {

                    }
                }
            });
        }
        settingsPop.showAsDropDown(getTitleView());
    }

    public void animIn() {
        // New screens slide in from the right while this one stays still.
        overridePendingTransition(R.anim.from_right_in, R.anim.none);
    }

    /**
     * 关闭对话框
     */
    public void closeDialog() {
        // Clears the method name held by the sync bean, then closes the progress message.
        if (updateDataBean != null) {
            updateDataBean.setMethodName("");
        }
        toCloseProgressMsg();
    }

    /**
     * Fallback after a failed or unparsable sync. It loads stored clients only when both the
     * in-memory user and a stored user exist; otherwise the list is not redrawn.
     */
    private void showLocalClients() {
        if (user != null && UserJumi18Dao.findByUser() != null) {
            clients = UserJumi18Dao.findShowClientManagerListAllClientInfo(user.getId());
            showView(true);
        }
    }

    @SuppressLint("NewApi")
    protected void showView(boolean isCompleteSync) {
        if (isCompleteSync) {
            if (clients != null) {
                // The adapter is created once and later only gets new data.
                if (mAdapter == null) {
                    mAdapter = new MainViewAdapter(mContext);
                    clientManager_mainview_lv.setAdapter(mAdapter);
                }
                // Sections are rebuilt before the data is set, so getSectionLetter matches the new
                // rows.
                mAdapter.updateSections(clients);
                mAdapter.setData(clients);

                // An empty list clears the letter header.
                if (clients.size() <= 0) {
                    clientManager_mainview_tv_textTitle.setText("");
                }
            } else {
                showToast("暂无客户信息");
            }
            // Both outcomes close the progress dialog and show the root layout.
            closeDialog();
            clientManager_mainview_rl_root.setVisibility(View.VISIBLE);
        }
        // 第一次进来,同步成功后的操作
        else {
            AppPreferences.getInstance().setSyncClient(false);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext);
            builder.setTicker("星禾消息");
            builder.setSmallIcon(R.drawable.push_small);
            builder.setWhen(System.currentTimeMillis());
            builder.setAutoCancel(true);
            builder.setContentTitle("星禾消息");
            builder.setContentText("同步客户成功");
            // 设置振动
            builder.setVibrate(new long[]{0, 1000});
            Notification notification = builder.build();
            Intent intent = null;
            // If the app is in the foreground, the notification opens this screen. Otherwise it
            // opens the tab main screen, with SOURCE marking this class.
            if (CommonUtils.isAppOnTop(mContext)) {
                intent = new Intent(mContext, ACE_MainView.class);
            } else {
                intent = new Intent(mContext, ACT_JumiTabMain.class);
                intent.putExtra(SOURCE, ACE_MainView.class.getSimpleName());
            }
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The app_name resource id is the request code. FLAG_UPDATE_CURRENT replaces the
            // extras of a matching pending intent that already exists.
            PendingIntent intent2 = PendingIntent.getActivity(mContext, R.string.app_name, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            notification.contentIntent = intent2;
            NotificationManager mgr = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            // The notification id is always 0, so a new sync notification replaces the old one.
            mgr.notify(0, notification);
        }
    }

    /******************************************************************
     ****************************** 同步方法 ******************************
     *******************************************************************/
    final void syncData(final CrmDataSourceType type) {
        // SyncTime is copied from the user only when the bean is first created. Later chained
        // calls keep it.
        if (updateDataBean == null) {
            updateDataBean = new UpdatedDataBean();
            updateDataBean.SyncTime = user.getLastTime();
            AppLogger.logDebug("更新时间-->" + updateDataBean.SyncTime);
        }
        // The type is recorded before sending, so the response is parsed and chained by the type
        // it was asked for.
        updateDataBean.crmDataSourceType = type.getCrmType();
        BeanHashMap beanHashMap = new BeanHashMap();
        beanHashMap.put("CrmDataSourceType", type.getCrmType());
        // The request arguments are a JSON object with the type and the user's last sync time.
        beanHashMap.put("SyncTime", user.getLastTime());
        RequestParams params = new RequestParams();
        params.setArgs(GsonUtil.toJson(beanHashMap));
        params.setMethod("channel.GetUpdatedData");

        VolleyHelper.execute(params, new ProgressCallback(this, getString(R.string.load)) {

            @Override
            public void onFailed(NetResponseBean response) {
                super.onFailed(response);
                // Failure makes the next resume try again, and meanwhile shows whatever is stored
                // locally.
                ISUPDATE = true;
                closeDialog();
                showLocalClients();
            }

            @Override
            public void onRequest(ParamsSource params) {
                super.onRequest(params);
                if (clientManager_mainview_rl_root.getVisibility() == View.VISIBLE) {
                    clientManager_mainview_rl_root.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSucceed(NetResponseBean response) {
                // Chain order: PERSON_CLIENT, then FAMILY_MEMBER, then CONTACT_ALERT, then
                // resultUpdateData. Each step starts only after the previous response, so only one
                // request is in flight at a time.
                parserUpdateData(response);
                // 数据解析成功
                if (!passDataError) {
                    //如果是客户信息
                    if (CrmDataSourceType.PERSON_CLIENT.getCrmType().equals(updateDataBean.crmDataSourceType)) {
                        syncData(CrmDataSourceType.FAMILY_MEMBER);
                    }
                    //如果是家庭信息
                    else if (CrmDataSourceType.FAMILY_MEMBER.getCrmType().equals(updateDataBean.crmDataSourceType)) {
                        syncData(CrmDataSourceType.CONTACT_ALERT);
                    }
                    //如果是联系提醒
                    else if (CrmDataSourceType.CONTACT_ALERT.getCrmType().equals(updateDataBean.crmDataSourceType)) {
                        resultUpdateData();
                    }
                }
                // 数据解析失败
                else {
                    showToast("数据解析失败");
                    closeDialog();
                    showLocalClients();
                }
            }
        });
    }

    protected void saveData(final boolean isShow) {
        // The database write and reload run on a background task. The UI update runs in
        // onPostExecute on the main thread.
        TaskExecutor.executeTask(new AsyncTask<Void, Void, Boolean>() {

            @Override
            protected Boolean doInBackground(Void... params) {
                Boolean result = false;
                try {
                    user.updateDataBean = updateDataBean;
                    // The user and the attached sync data are written through the DAO. The list is
                    // only cleared and reloaded if that write reports success.
                    if (UserJumi18Dao.UpdateData(user)) {
                        if (clients != null) {
                            clients.clear();
                        }
                        // With isShow false, clients is left empty.
                        if (isShow)
                            //查询客户信息
                            clients = UserJumi18Dao.findShowClientManagerListAllClientInfo(user.getId());
                        result = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return result;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                // false covers both a DAO write that returns false and any exception thrown while
                // saving.
                if (result) {
                    AppLogger.logDebug("更新数据成功！" + user.getUser_id());
                    // true redraws the reloaded list; false takes the first-sync notification
                    // path.
                    showView(isShow);
                } else {
                    showToast("同步客户失败,请退出重试!");
                    AppPreferences.getInstance().setSyncClient(false);
                }
            }
        }, new Void[0]);
    }
}
