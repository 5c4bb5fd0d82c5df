/*
 * Shows a dialog listing the user's clients and their family members from the local database, with
 * a letter index for jumping. It hands the chosen person's details back as a list of field
 * name/value pairs. onCreate inflates the layout and wires the views, then a background task fills
 * datas, and onPostExecute shows either the list or the no-data view. Scrolling keeps the title
 * text and the letter index in step with the first visible row. A tap dismisses the dialog,
 * reloads the full record by id, and passes seven InsuranceModel entries to the listener.
 */
package com.belsavex.clientManagerModule.pop;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradera.mobile.core.thread.TaskExecutor;
import com.belsavex.R;
import com.belsavex.clientManagerModule.adapter.InsuranceListAdapter;
import com.belsavex.clientManagerModule.bean.ClientManagerListBean;
import com.belsavex.clientManagerModule.bean.ClientOrFamilyMemberBean;
import com.belsavex.clientManagerModule.dao.Client;
import com.belsavex.clientManagerModule.dao.FamilyMember;
import com.belsavex.clientManagerModule.dao.User;
import com.belsavex.clientManagerModule.dao.daoImpl.ClientJumi18Dao;
import com.belsavex.clientManagerModule.dao.daoImpl.FamilyMemberJumi18Dao;
import com.belsavex.clientManagerModule.dao.daoImpl.UserJumi18Dao;
import com.belsavex.utils.BaseUtils;
import com.belsavex.utils.FieldUtil;
import com.belsavex.widget.JumiTitleView;
import com.belsavex.widget.LetterIndexView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ClientListDialog extends Dialog implements AdapterView.OnItemClickListener, View.OnClickListener {
    private JumiTitleView titleBar;
    private TextView clientList_tv_textTitle;
    private LetterIndexView clientList_letterIndexView;
    private ListView clientList_lv;
    private TextView clientList_tv_section_toast_text;
    private RelativeLayout clientList_rl_section_toast_layout;
    private LinearLayout llayout_no_data;
    private TextView clientList_tv_bottom;
    private Context mContext;
    /**
     * Filled on the background thread and then read on the UI thread. Its order is the list's row
     * order, so onItemClick can index it by position.
     */
    private List<ClientOrFamilyMemberBean> datas = new ArrayList<ClientOrFamilyMemberBean>();
    /**
     * Stays null until setOnSelectClientListener is called; without it, taps only dismiss the
     * dialog.
     */
    private SelectClientListener l;
    /**
     * Created on the first showView call and reused after that.
     */
    private InsuranceListAdapter mAdapter;
    private ProgressBar progressBar;

    public ClientListDialog(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
    }

    /*
     *点击选中客户之后回调的接口
	 */
    public interface SelectClientListener {
        /**
         * Receives the seven entries built in onItemClick, in a fixed order: name, sex, ID type,
         * ID number, birth date, mobile, email.
         */
        void onSelectClientItemClick(ArrayList<InsuranceModel> models);
    }

    /*
     *投保单字段model
     */
    public static class InsuranceModel implements Serializable {
        private static final long serialVersionUID = 1L;
        /**
         * Value holds the text to fill in; FieldName holds the key from FieldUtil that says which
         * form field it fills.
         */
        public String Value;
        public String FieldName;

        public InsuranceModel() {

        }

        /**
         * Assigns both fields as given, so a client with no email yields an entry whose Value is
         * null.
         */
        public InsuranceModel(String value, String fieldName) {
            super();
            this.Value = value;
            this.FieldName = fieldName;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set first because mInitView looks up views inside it.
        setContentView(R.layout.pop_clientmanager_clientlist);
        mInitView();
    }

    /**
     * Caches the views, then runs title, content and data setup in that order. myInitData goes
     * last so the views its result touches are already found.
     */
    private void mInitView() {
        titleBar = (JumiTitleView) findViewById(R.id.clientList_titleBar);
        clientList_tv_textTitle = (TextView) findViewById(R.id.clientList_tv_textTitle);
        clientList_letterIndexView = (LetterIndexView) findViewById(R.id.clientList_letterIndexView);
        clientList_lv = (ListView) findViewById(R.id.clientList_lv);
        clientList_rl_section_toast_layout = (RelativeLayout) findViewById(R.id.clientList_rl_section_toast_layout);
        clientList_tv_section_toast_text = (TextView) findViewById(R.id.clientList_tv_section_toast_text);
        llayout_no_data = (LinearLayout) findViewById(R.id.llayout_no_data);
        clientList_tv_bottom = (TextView) findViewById(R.id.clientList_tv_bottom);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        // Tapping the bottom text closes the dialog, as handled in onClick.
        clientList_tv_bottom.setOnClickListener(this);
        myInitTitle();
        myInitContent();
        myInitData();
    }

    private void myInitData() {
        // Loads from the database off the UI thread. doInBackground returns true whenever a local
        // user exists, even with no clients, and false only when no user is found.
        TaskExecutor.executeTask(new AsyncTask<Void, Void, Boolean>() {

            protected Boolean doInBackground(Void... params) {
                User user = UserJumi18Dao.findByUser();
                if (user != null) {
                    //查询所有客户
                    ArrayList<ClientManagerListBean> clients = UserJumi18Dao.findShowClientManagerListAllClientInfo(user
                            .getId());
                    // Each client becomes an entry with isClient true, using the client ID and its
                    // stored sortKey.
                    if (clients != null && clients.size() > 0) {
                        for (int x = 0, y = clients.size(); x < y; x++) {
                            ClientManagerListBean cb = clients.get(x);
                            ClientOrFamilyMemberBean bean = new ClientOrFamilyMemberBean();
                            bean.id = cb.clientID;
                            bean.name = cb.name;
                            bean.sortKey = cb.sortKey;
                            bean.isClient = true;
                            datas.add(bean);
                        }
                    }
                    // 查询客户的所有家庭成员
                    if (datas.size() > 0) {
                        // Members go into temp rather than straight into datas, so the loop walks
                        // only the clients, with y fixed at the client count.
                        List<ClientOrFamilyMemberBean> temp = new ArrayList<ClientOrFamilyMemberBean>();
                        for (int x = 0, y = datas.size(); x < y; x++) {
                            ClientOrFamilyMemberBean bean = datas.get(x);
                            // Queried once per client by client id; a client with no members adds
                            // nothing.
                            List<FamilyMember> fms = FamilyMemberJumi18Dao.findAll(bean.id);
                            if (fms != null && fms.size() > 0) {
                                for (int i = 0, j = fms.size(); i < j; i++) {
                                    FamilyMember fm = fms.get(i);
                                    ClientOrFamilyMemberBean cf = new ClientOrFamilyMemberBean();
                                    // The member id string must parse as an int, or parseInt
                                    // throws NumberFormatException inside the background task.
                                    cf.id = Integer.parseInt(fm.getFamilyMember_id());
                                    cf.name = fm.getName();
                                    // Members get a sortKey computed from the name with cn2Spell,
                                    // while clients reuse the stored one.
                                    cf.sortKey = BaseUtils.cn2Spell(cf.name);
                                    cf.isClient = false;
                                    temp.add(cf);
                                }
                            }
                        }
                        // Sorting runs only when at least one member was added. With clients
                        // alone, datas keeps the order the DAO returned.
                        if (temp.size() > 0) {
                            datas.addAll(temp);
                            Collections.sort(datas, new Comparator<ClientOrFamilyMemberBean>() {

                                public int compare(ClientOrFamilyMemberBean cf, ClientOrFamilyMemberBean cf2) {

                                    // Orders by sortKey with String.compareTo, so every sortKey
                                    // must be non-null. For example, "li" sorts before "wang".
                                    return cf.sortKey.compareTo(cf2.sortKey);
                                }
                            });
                        }
                    }
                    return true;
                }
                // 本地数据库没有user信息，通知UI线程显示无数据
                return false;
            }

            // Runs on the UI thread. A false result means no local user, so the no-data view shows
            // and the spinner hides.
            protected void onPostExecute(Boolean result) {
                if (result) {
                    showView();
                } else {
                    llayout_no_data.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * With at least one entry, the adapter gets sections and then data; an empty list shows the
     * no-data view instead. Both paths hide the progress bar.
     */
    protected void showView() {
        if (datas.size() > 0) {
            if (mAdapter == null) {
                mAdapter = new InsuranceListAdapter(mContext);
                clientList_lv.setAdapter(mAdapter);
            }
            // Sections are rebuilt from datas before the rows are set from that same list.
            mAdapter.updateSections(datas);
            mAdapter.setData(datas);
            progressBar.setVisibility(View.GONE);
        } else {
            llayout_no_data.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }

    }

    private void myInitContent() {
        // Gives the index view the toast views that show the touched letter, and the list it
        // scrolls.
        clientList_letterIndexView.setSectionToastViews(clientList_tv_section_toast_text, clientList_rl_section_toast_layout);
        clientList_letterIndexView.setListView(clientList_lv);

        clientList_lv.setOnItemClickListener(this);

        clientList_lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            public void onScrollStateChanged(final AbsListView view, final int scrollState) {
            }

            public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount,
                                 final int totalItemCount) {
                if (mAdapter != null) {
                    // The section letter of the top visible row drives both the index highlight
                    // and the title text.
                    String key = mAdapter.getSectionLetter(firstVisibleItem);
                    // While the index is being touched, the highlight follows the finger instead
                    // of the scroll position.
                    if (!LetterIndexView.isTouching) {
                        showRightText(key);
                    }
                    // An empty letter leaves the previous title unchanged.
                    if (!TextUtils.isEmpty(key)) {
                        clientList_tv_textTitle.setText(key);
                    }
                }
            }
        });
    }

    /**
     * Marks key as selected on the index view and forces a redraw.
     */
    protected void showRightText(String key) {
        clientList_letterIndexView.setOldSelect(key);
        clientList_letterIndexView.invalidate();
    }

    private void myInitTitle() {
        // Both the back arrow and the title text close the dialog.
        titleBar.addLeftImage(R.drawable.ico_title_back).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });
        titleBar.addLeftText(R.string.clientList).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Dismisses first, then looks up the record. position indexes datas directly, which matches
     * the rows because the adapter was given the same list.
     */
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dismiss();
        if (l != null) {
            ClientOrFamilyMemberBean cf = datas.get(position);
            // isClient picks the table to query, since clients and family members share the id
            // field.
            if (cf.isClient) {
                // Clients are looked up by id as a string, family members by the int id.
                Client client = ClientJumi18Dao.findById(String.valueOf(cf.id));
                // If no record is found, no callback is made, and the dialog has already closed.
                if (client != null) {
                    ArrayList<InsuranceModel> models = new ArrayList<InsuranceModel>();
                    // FieldName取自FieldUtil中的常量
                    models.add(new InsuranceModel(client.getName(), FieldUtil.getCNameFieldName()));
                    // Gender and card type are turned into display text by BaseUtils; the other
                    // values are passed as stored.
                    models.add(new InsuranceModel(BaseUtils.getGender(client.getGender()), FieldUtil.getSexFieldName()));
                    models.add(new InsuranceModel(BaseUtils.getCardTypeName(client.getCardType()), FieldUtil
                            .getIdentifyTypeFieldName()));
                    models.add(new InsuranceModel(client.getCardNumber(), FieldUtil.getIdentifyNumberFieldName()));
                    models.add(new InsuranceModel(client.getBirthdate(), FieldUtil.getBirthFieldName()));
                    models.add(new InsuranceModel(client.getMobile(), FieldUtil.getMobileFieldName()));
                    models.add(new InsuranceModel(client.getEmail(), FieldUtil.getEmailFieldName()));
                    l.onSelectClientItemClick(models);
                }
            } else {
                FamilyMember fm = FamilyMemberJumi18Dao.findById(cf.id);
                if (fm != null) {
                    // Same seven fields in the same order as for a client, so the listener can
                    // treat both alike.
                    ArrayList<InsuranceModel> models = new ArrayList<InsuranceModel>();
                    models.add(new InsuranceModel(fm.getName(), FieldUtil.getCNameFieldName()));
                    models.add(new InsuranceModel(BaseUtils.getGender(fm.getGender()), FieldUtil.getSexFieldName()));
                    models.add(new InsuranceModel(BaseUtils.getCardTypeName(fm.getCardType()), FieldUtil
                            .getIdentifyTypeFieldName()));
                    models.add(new InsuranceModel(fm.getCardNumber(), FieldUtil.getIdentifyNumberFieldName()));
                    models.add(new InsuranceModel(fm.getBirthdate(), FieldUtil.getBirthFieldName()));
                    models.add(new InsuranceModel(fm.getMobile(), FieldUtil.getMobileFieldName()));
                    models.add(new InsuranceModel(fm.getEmail(), FieldUtil.getEmailFieldName()));
                    l.onSelectClientItemClick(models);
                }
            }
        }
    }

    /**
     * Only the bottom text is handled here; other ids match no case and do nothing.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clientList_tv_bottom:
                dismiss();
                break;
        }

    }

    /*
     * @param l 点击选择客户监听
     */
    public void setOnSelectClientListener(SelectClientListener l) {
        // Replaces any earlier listener, since only one is held.
        this.l = l;
    }

}
