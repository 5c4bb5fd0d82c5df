/*
 * Shows one client across three fragment tabs whose radio buttons and pages are kept in sync.
 * Public getters and setters expose client_id and receive the name, grade and last contact time
 * used for the title and the result, while exit marks a deletion. finish looks the client up in
 * ClientJumi18Dao unless it was deleted, then builds the result for the source screen.
 * FMC_ScheduleAlert gets the name and birthdate, ACE_ClientBirthAlert gets the name, and any other
 * source gets a ClientManagerListBean or an empty string. Activity results are forwarded to the
 * fragment of the current tab.
 */
package com.belsavex.clientManagerModule.activityes;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dradera.mobile.core.annotation.ViewInject;

import java.util.List;
import com.belsavex.R;
import com.belsavex.base.JumiBaseActivity;
import com.belsavex.clientManagerModule.adapter.MainFragmentPagerAdapter;
import com.belsavex.clientManagerModule.bean.ClientManagerListBean;
import com.belsavex.clientManagerModule.dao.Client;
import com.belsavex.clientManagerModule.dao.ScheduleAlert;
import com.belsavex.clientManagerModule.dao.daoImpl.ClientJumi18Dao;
import com.belsavex.clientManagerModule.dao.daoImpl.ScheduleAlertJumi18Dao;
import com.belsavex.clientManagerModule.fragmnets.FMC_DetailsClient;
import com.belsavex.clientManagerModule.fragmnets.FMC_DetailsContact;
import com.belsavex.clientManagerModule.fragmnets.FMC_DetailsOrder;
import com.belsavex.clientManagerModule.fragmnets.FMC_ScheduleAlert;
import com.belsavex.utils.ConstantValue;

/**
 * 客户详情：客户资料 / 联系记录 / 保单记录 三个页签
 * 入参：client_id（客户服务器Id），source（ACE_MainView / ACE_ClientBirthAlert / FMC_ScheduleAlert）
 * 返回：ACE_MainView 结果码3 + data（更新后的 ClientManagerListBean，删除后为空字符串）；
 * ACE_ClientBirthAlert 结果码0 + data；FMC_ScheduleAlert 结果码0 + name（删除后为空）+ birthdate（毫秒）
 */
public class ACE_ClientDetails extends JumiBaseActivity implements RadioGroup.OnCheckedChangeListener,
        ViewPager.OnPageChangeListener {

    public static final String CLIENT_ID = "client_id";
    public static final String SOURCE = "source";

    @ViewInject(R.id.client_details_rg)
    private RadioGroup client_details_rg;
    @ViewInject(R.id.client_details_rb_client)
    private RadioButton client_details_rb_client;
    @ViewInject(R.id.client_details_rb_contact)
    private RadioButton client_details_rb_contact;
    @ViewInject(R.id.client_details_rb_order)
    private RadioButton client_details_rb_order;
    @ViewInject(R.id.client_details_vp)
    private ViewPager client_details_vp;

    private MainFragmentPagerAdapter pagerAdapter;
    private TextView titleText;

    private int client_id;
    private String source;
    private String clientName;
    private String grade;
    // 最近一次联系提醒时间（毫秒字符串），没有为null
    private String lastTime;
    private boolean isLastTimeSet;
    // 客户已被删除
    private boolean isDeleted;

    @Override
    protected int getLayoutId() {
        return R.layout.ace_client_details;
    }

    @Override
    public void init() {
        super.init();
        Intent intent = getIntent();
        // A missing id extra gives -1.
        client_id = intent.getIntExtra(CLIENT_ID, -1);
        source = intent.getStringExtra(SOURCE);
        titleText = addMiddleTextView("", null);
        addRightTextView(R.string.edit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 编辑客户：客户经 ConstantValue.CLIENT 交给编辑页，结果由客户资料页签处理
                client_details_rb_client.setChecked(true);
                // The client is handed over through the static ConstantValue.CLIENT, taken from
                // the first page's fragment.
                ConstantValue.CLIENT = ((FMC_DetailsClient) pagerAdapter.getItem(0)).getClient();
                Intent edit = new Intent(mContext, ACE_ClientCRDClient.class);
                edit.putExtra(ACE_ClientCRDClient.TITLE_NAME, ACE_ClientCRDClient.EDIT_CLIENT);
                startActivityForResult(edit, FMC_DetailsClient.EDIT);
            }
        });

        pagerAdapter = new MainFragmentPagerAdapter(getSupportFragmentManager());
        pagerAdapter.addFragment(new FMC_DetailsClient());
        pagerAdapter.addFragment(new FMC_DetailsContact());
        pagerAdapter.addFragment(new FMC_DetailsOrder());
        // A limit of 2 keeps all three pages alive, so none is torn down when the user moves to
        // the far tab.
        client_details_vp.setOffscreenPageLimit(2);
        client_details_vp.setAdapter(pagerAdapter);
        client_details_vp.addOnPageChangeListener(this);
        client_details_rg.setOnCheckedChangeListener(this);
        // Checking the first button fires onCheckedChanged, which selects page 0.
        client_details_rb_client.setChecked(true);
    }

    public int getClient_id() {
        return client_id;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
        showTitle();
    }

    public void setGrade(String grade) {
        this.grade = grade;
        showTitle();
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
        // isLastTimeSet tells "set to null" apart from "never set": once a setter has run, even a
        // null lastTime is returned instead of the database value.
        isLastTimeSet = true;
    }

    /**
     * 关闭详情页；客户被删除时传入空字符串
     */
    public void exit(String result) {
        // A null or empty result marks the client deleted; for example, exit("") makes finish send
        // empty values.
        isDeleted = TextUtils.isEmpty(result);
        finish();
    }

    private void showTitle() {
        // The setters may run before init creates titleText; the value is kept but shows only on a
        // later call.
        if (titleText == null) {
            return;
        }
        String text = clientName == null ? "" : clientName;
        if (!TextUtils.isEmpty(grade)) {
            // A name N with grade A is shown as N（A）; a null name leaves only the grade part.
            text = text + "（" + grade + "）";
        }
        titleText.setText(text);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any id other than contact or order, including the client button, maps to page 0.
        int page = 0;
        if (checkedId == R.id.client_details_rb_contact) {
            page = 1;
        } else if (checkedId == R.id.client_details_rb_order) {
            page = 2;
        }
        // Both sync listeners skip no-op changes, so a tab tap and the page selection it causes do
        // not call each other back and forth.
        if (client_details_vp.getCurrentItem() != page) {
            client_details_vp.setCurrentItem(page);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        RadioButton[] tabs = {client_details_rb_client, client_details_rb_contact, client_details_rb_order};
        // The bounds check ignores positions outside the three tabs.
        if (position >= 0 && position < tabs.length && !tabs[position].isChecked()) {
            tabs[position].setChecked(true);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * 子页面都由当前页签的fragment打开，结果交给它处理
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (pagerAdapter != null) {
            Fragment current = pagerAdapter.getItem(client_details_vp.getCurrentItem());
            // The result is forwarded only if the current tab's fragment is attached.
            if (current != null && current.isAdded()) {
                current.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * 按来源把结果交回上一页
     */
    @Override
    public void finish() {
        // A deleted client skips the lookup; a client missing from the database also gives null,
        // and both cases send empty values.
        Client client = isDeleted ? null : ClientJumi18Dao.findById(String.valueOf(client_id));
        Intent data = new Intent();
        // The source is compared by simple class name; a null or unknown source falls through to
        // the ACE_MainView branch.
        if (FMC_ScheduleAlert.class.getSimpleName().equals(source)) {
            data.putExtra(FMC_ScheduleAlert.NAME, client == null ? "" : client.getName());
            data.putExtra(FMC_ScheduleAlert.BIRTHDATE, client == null ? "" : client.getBirthdate());
            setResult(FMC_ScheduleAlert.BIRTHALERT, data);
        } else if (ACE_ClientBirthAlert.class.getSimpleName().equals(source)) {
            // new String() is the empty-string marker for a deleted client.
            data.putExtra("data", client == null ? new String() : client.getName());
            setResult(ACE_ClientBirthAlert.CLIENT_BIRTHALERT, data);
        } else {
            if (client == null) {
                data.putExtra("data", new String());
            } else {
                ClientManagerListBean bean = new ClientManagerListBean();
                bean.clientID = client_id;
                bean.name = client.getName();
                bean.mobile = client.getMobile();
                bean.sortKey = client.getSort_key();
                if (isLastTimeSet) {
                    bean.lastTime = lastTime;
                } else {
                    // 与客户列表一致：取本地第一条联系提醒的时间
                    List<ScheduleAlert> alerts = ScheduleAlertJumi18Dao.findAll(client_id);
                    // Without a value from a fragment, the first entry from
                    // ScheduleAlertJumi18Dao.findAll is used, or null when there are none.
                    bean.lastTime = (alerts != null && alerts.size() > 0) ? alerts.get(0).getBeginTime() : null;
                }
                data.putExtra("data", bean);
            }
            setResult(ACE_MainView.CLIENT_DETILS, data);
        }
        // Overriding finish sets the result on every path that closes the page, including back and
        // exit, and it must run before super.finish.
        super.finish();
    }
}
