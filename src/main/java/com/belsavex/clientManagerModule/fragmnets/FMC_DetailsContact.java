/*
 * Shows the contact side of a client's details. The first stored schedule alert is loaded from the
 * local database on a background task, and the newest three follow-up logs are fetched from the
 * server with channel.GetFollowUpLogs. Both clickable entries open ACE_ClientCRDContactAlert with
 * the client id and name, a title and a "return_code" extra. onActivityResult then dispatches on
 * the result code alone, comparing it with those same constants. Alerts travel through the static
 * ConstantValue.SCHEDULEALERT rather than intent extras. A full page of three records gets a
 * footer whose tap opens ACE_ClientContactRecode.
 */
package com.belsavex.clientManagerModule.fragmnets;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dradera.mobile.core.annotation.ViewInject;
import com.dradera.mobile.core.thread.TaskExecutor;
import com.dradera.mobile.core.util.GsonUtil;
import com.belsavex.R;
import com.belsavex.base.JumiBaseFragment;
import com.belsavex.clientManagerModule.activityes.ACE_ClientCRDContactAlert;
import com.belsavex.clientManagerModule.activityes.ACE_ClientContactRecode;
import com.belsavex.clientManagerModule.activityes.ACE_ClientDetails;
import com.belsavex.clientManagerModule.adapter.ContactRecodeAdapter;
import com.belsavex.clientManagerModule.collections.BoundedArrayList;
import com.belsavex.clientManagerModule.dao.ScheduleAlert;
import com.belsavex.clientManagerModule.dao.daoImpl.ScheduleAlertJumi18Dao;
import com.belsavex.clientManagerModule.net.netBean.ContactRecodeBean;
import com.belsavex.network.VolleyHelper;
import com.belsavex.network.callback.ProgressCallback;
import com.belsavex.network.netReq.RequestParams;
import com.belsavex.network.request.BeanHashMap;
import com.belsavex.network.response.NetResponseBean;
import com.belsavex.utils.CommonUtils;
import com.belsavex.utils.ConstantValue;
import com.belsavex.widget.DefaultView;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class FMC_DetailsContact extends JumiBaseFragment implements AdapterView.OnItemClickListener {

    @ViewInject(id = R.id.contact_recode_ll_contactAlert)
    private LinearLayout contact_recode_ll_contactAlert;
    @ViewInject(id = R.id.contact_recode_tv_addContactRecode)
    private TextView contact_recode_tv_addContactRecode;
    // 联系提醒
    @ViewInject(id = R.id.contact_recode_tv_date)
    private TextView contact_recode_tv_date;
    @ViewInject(id = R.id.contact_recode_tv_lastContactTime)
    private TextView contact_recode_tv_lastContactTime;
    @ViewInject(id = R.id.contact_recode_tv_time)
    private TextView contact_recode_tv_time;
    @ViewInject(id = R.id.contact_recode_tv_method)
    private TextView contact_recode_tv_method;
    // 联系记录
    @ViewInject(id = R.id.contact_recode_lv)
    private ListView contact_recode_lv;
    @ViewInject(id = R.id.default_view)
    DefaultView default_view;
    @ViewInject(id = R.id.contact_recode_ll_div)
    private View contact_recode_ll_div;
    //DB
    ScheduleAlert sa;
    private ContactRecodeAdapter mAdapter;
    // 变量
    public final static int ADD_CONTACT_ALERT_CODE = 0;
    public final static int EDIT_CONTACT_ALERT_CODE = 1;
    public final static int ADD_CONTACT_RECODE_CODE = 2;
    private ACE_ClientDetails mActivity;

    /**
     * Holds the records currently shown. It is replaced wholesale on a successful fetch and
     * prepended to when records are added.
     */
    private BoundedArrayList<ContactRecodeBean.ContactRecode> datas;
    /**
     * Inflated at most once; the null check in showView keeps a second footer from being added to
     * the list.
     */
    private View footerView;
    int client_id;

    /**
     * Lets the host ask whether any alert result was handled; once the flag is set it is not
     * cleared here.
     */
    public boolean cahngeLastTime() {
        return chanageLastTime;
    }

    private boolean chanageLastTime;

    /**
     * The intent is built before the switch, so both registered views share the client id and name
     * extras and differ only in title and return_code.
     */
    @Override
    public void onClick(View view) {
        Intent intent = new Intent(mContext, ACE_ClientCRDContactAlert.class);
        intent.putExtra("client_id", mActivity.getClient_id());
        intent.putExtra("client_name", mActivity.getClientName());
        switch (view.getId()) {
            case R.id.contact_recode_ll_contactAlert:
                clickContactAlert(intent);
                break;

            case R.id.contact_recode_tv_addContactRecode:
                clickContactRecode(intent);
                break;
            default:
                break;
        }
        // Every launch uses the same request code, so results are told apart only by their result
        // code.
        mActivity.startActivityForResult(intent, ADD_CONTACT_ALERT_CODE);
        mActivity.overridePendingTransition(R.anim.from_right_in, R.anim.none);
    }

    private void clickContactRecode(Intent intent) {
        intent.putExtra("title_name", "增加联系记录");
        intent.putExtra("return_code", ADD_CONTACT_RECODE_CODE);
    }

    private void clickContactAlert(Intent intent) {
        if (sa == null) {
            intent.putExtra("title_name", "增加联系提醒");
            intent.putExtra("return_code", ADD_CONTACT_ALERT_CODE);
        } else {
            intent.putExtra("title_name", "编辑联系提醒");
            intent.putExtra("return_code", EDIT_CONTACT_ALERT_CODE);
            ConstantValue.SCHEDULEALERT = sa;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fmc_client_details_contact;
    }

    @Override
    public boolean isCopyParentTitle() {
        return true;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity != null && activity instanceof ACE_ClientDetails) {
            mActivity = (ACE_ClientDetails) activity;
            client_id = mActivity.getClient_id();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        contact_recode_ll_contactAlert.setOnClickListener(this);
        contact_recode_tv_addContactRecode.setOnClickListener(this);

        getContactAlert();

        getContactRecode();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A return with no data, such as backing out, is ignored.
        if (data == null) return;
        // Add and edit share one handler because the new alert state is read from
        // ConstantValue.SCHEDULEALERT either way.
        if (resultCode == ADD_CONTACT_ALERT_CODE) {
            editContactAlertResult(data);
        } else if (EDIT_CONTACT_ALERT_CODE == resultCode) {
            editContactAlertResult(data);
        } else if (ADD_CONTACT_RECODE_CODE == resultCode) {
            addContactRecodeResult(data);
        }
    }

    private void addContactRecodeResult(Intent data) {

        // The new records arrive as a raw serialized list under the "data" extra.
        ArrayList mVdatas = (ArrayList) data.getSerializableExtra("data");
        if (mVdatas != null && mVdatas.size() > 0) {
            // 首次加载失败时还没有列表，按详情页的3条建一个
            if (datas == null) {
                datas = new BoundedArrayList<ContactRecodeBean.ContactRecode>(true, 3);
            }
            final int size = mVdatas.size();
            // Each record is inserted at index 0 in turn, so new [a, b] before old x becomes [b,
            // a, x].
            for (int i = 0; i < size; i++) {
                ((BoundedArrayList) datas).add(0, mVdatas.get(i));
            }
        }

        // Passing null is fine because showView does not read its argument.
        showView(null);
    }

    private void editContactAlertResult(Intent data) {
        // The flag is set even when the alert was removed, since the host's last-time label
        // changes either way.
        chanageLastTime = true;
        sa = ConstantValue.SCHEDULEALERT;
        if (sa != null) {
            // The host's last-contact time follows the alert's begin time and is cleared when no
            // alert remains.
            mActivity.setLastTime(sa.getBeginTime());
            showContactAlert();
        } else {
            mActivity.setLastTime(null);
            showNoContactAlert();
        }
    }

    protected void showNoContactAlert() {
        contact_recode_tv_method.setText(R.string.noDataAlert);
        contact_recode_tv_time.setVisibility(View.GONE);
        contact_recode_tv_date.setVisibility(View.GONE);
        contact_recode_tv_lastContactTime.setVisibility(View.GONE);
    }

    protected void showContactAlert() {
        // The formatted date-time must contain a space, because time[0] is read as the date and
        // time[1] as the time.
        String[] time = CommonUtils.formatMillisAsDateTime(sa.getBeginTime()).split(" ");
        contact_recode_tv_date.setText(time[0]);
        contact_recode_tv_time.setText(time[1]);
        contact_recode_tv_method.setText(CommonUtils.getVisitTypeName(sa.getContactTypeId()));

        contact_recode_tv_lastContactTime.setVisibility(View.VISIBLE);
        contact_recode_tv_date.setVisibility(View.VISIBLE);
        contact_recode_tv_time.setVisibility(View.VISIBLE);
    }

    private void getContactAlert() {
        AsyncTask<Void, Void, ScheduleAlert> task = new AsyncTask<Void, Void, ScheduleAlert>() {

            @Override
            protected ScheduleAlert doInBackground(Void... params) {
                // Only the first alert returned for the client is shown.
                List<ScheduleAlert> datea = ScheduleAlertJumi18Dao.findAll(client_id);
                if (datea != null && datea.size() > 0) {
                    return datea.get(0);
                }
                return null;
            }

            @Override
            protected void onPostExecute(ScheduleAlert result) {
                if (result != null) {
                    sa = (ScheduleAlert) result;
                    FMC_DetailsContact.this.showContactAlert();
                } else {
                    FMC_DetailsContact.this.showNoContactAlert();
                }
            }
        };
        TaskExecutor.executeTask(task);
    }

    final void getContactRecode() {
        BeanHashMap hashMap = new BeanHashMap();
        // Three rows are requested, matching bean.rows below and the size and position checks in
        // showView and onItemClick.
        hashMap.setRows(0, 3);
        hashMap.put("CustomerId", client_id);

        RequestParams params = new RequestParams();
        params.setArgs(GsonUtil.toJson(hashMap));
        params.setMethod("channel.GetFollowUpLogs");

        VolleyHelper.execute(params, new ProgressCallback(FMC_DetailsContact.this.getJumiActivity()) {
            @Override
            public void onFailed(NetResponseBean error) {
                FMC_DetailsContact.this.showNoDataView(error);
            }

            @Override
            public void onSucceed(NetResponseBean resultBean) {
                ContactRecodeBean bean = new ContactRecodeBean();
                bean.rows = 3;
                bean.CustomerId = client_id;
                // If parsing throws, the trace is printed and the bean is still passed on with
                // whatever fields were set before the exception.
                try {
                    JSONObject object = new JSONObject(resultBean.getData());
                    bean.datas = bean.parser(object);
                    bean.total = object.optInt("total");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                resultSuccess(bean, resultBean);
            }
        });
    }

    /**
     * The error is not read. The retry button hides the default view and repeats the whole
     * request.
     */
    final void showNoDataView(NetResponseBean httpResult) {
        default_view.setVisibility(View.VISIBLE);
        default_view.setButtonClickListener(null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                default_view.setVisibility(View.GONE);
                FMC_DetailsContact.this.getContactRecode();
            }
        });
    }

    final void resultSuccess(ContactRecodeBean resultBean, NetResponseBean netResponseBean) {
        datas = resultBean.datas;
        showView(netResponseBean);
    }

    private void showView(NetResponseBean netResponseBean) {
        default_view.setVisibility(View.GONE);
        // An empty result only hides the default view; the list and divider keep their previous
        // visibility.
        if (datas != null && datas.size() > 0) {
            final int size = datas.size();
            // The footer is added only when exactly three records are shown, e.g. two records get
            // no footer.
            if (size == 3 && footerView == null) {
                footerView = View.inflate(mContext, R.layout.load_contact_recode_more, null);
                contact_recode_lv.addFooterView(footerView);
            }
            // The adapter is created once and then only given new data.
            if (mAdapter == null) {
                mAdapter = new ContactRecodeAdapter(mContext);
                contact_recode_lv.setAdapter(mAdapter);
            }
            mAdapter.setData(datas);
            mAdapter.setEditable(false);
            contact_recode_lv.setOnItemClickListener(this);
            contact_recode_lv.setVisibility(View.VISIBLE);
            contact_recode_ll_div.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Records occupy positions 0 to 2, so position 3 is the footer row; taps on the records
        // themselves do nothing.
        if (position == 3) {
            Intent intent = new Intent(mContext, ACE_ClientContactRecode.class);
            intent.putExtra("client_id", client_id);
            intent.putExtra("client_name", mActivity.getClientName());
            mActivity.startActivity(intent);
            mActivity.overridePendingTransition(R.anim.from_right_in, R.anim.none);
        }
    }
}
