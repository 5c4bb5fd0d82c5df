/*
 * Lets the user tick or untick people from a list passed in under the "data" extra, then hands the
 * edited list back. init reads the list, binds it to the adapter and counts the entries whose
 * status is already set. Each row click flips that row's selected state, writes the new value into
 * mList at the row's position, and updates selectedNumber and the counter text. The complete
 * button returns mList under "resultData" with RESULT_OK, while cancel finishes without setting a
 * result.
 */
package com.belsavex.activities;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dradera.mobile.core.annotation.ViewInject;
import com.dradera.mobile.core.activity.YunActivity.ANIM_TYPE;
import com.dradera.mobile.core.adapter.ItemRenderer;
import com.dradera.mobile.core.adapter.YunBaseAdapter;
import com.dradera.mobile.core.activity.YunActivity;
import com.belsavex.R;
import com.belsavex.base.JumiBaseActivity;
import com.belsavex.bean.payment.DangerPeopleBean;

import java.util.ArrayList;

/**
 * 安心报 人员选择Activity
 * 
 */
public class ACE_AccidentPersonSelect extends JumiBaseActivity {
    /** 选中人数*/
    @ViewInject(R.id.accident_person_selected_number)
    TextView accident_person_selected_number;
    /**
     * Row holders reach this list through adapter.activity; its status flags are both what the
     * rows show and what the screen returns.
     */
    ArrayList<DangerPeopleBean> mList;
    private Adapter adapter;
    @ViewInject(R.id.accident_person_select_list)
    private ListView accident_person_list;
    /**
     * Running count of entries whose status is true, kept in step by row clicks; for example,
     * three people with one preselected start at 1, and tapping an unticked row makes it 2.
     */
    int selectedNumber = 0;
    public static final int PERSON_SELECT_REQUEST = 1001;

    static class Adapter extends YunBaseAdapter<DangerPeopleBean> {

        final ACE_AccidentPersonSelect activity;

        public Adapter(ACE_AccidentPersonSelect activity, Context context) {
            super(context);
            this.activity = activity;
        }

        @Override
        public int getConvertViewId(int position) {
            return R.layout.accident_person_select_item;
        }

        @Override
        public ItemRenderer<DangerPeopleBean> getNewHolder(int position) {
            return new ViewHolder(this);
        }

        /**
         * Holds the views of one recycled row; currentPosition is overwritten on every bind.
         */
        static class ViewHolder extends ItemRenderer<DangerPeopleBean> {

            private TextView accident_person_select_item_name;
            private TextView accident_person_select_item_number;
            RadioButton accident_person_select_item_status;
            final Adapter adapter;
            int currentPosition;

            ViewHolder(Adapter adapter) {
                this.adapter = adapter;
            }

            /**
             * The click listener uses the position last bound in loadData, so it matches the row
             * shown even when rows are recycled.
             */
            @Override
            public void initHolder(View convertView, final int position) {
                accident_person_select_item_name = (TextView) convertView.findViewById(R.id.accident_person_select_item_name);
                accident_person_select_item_number = (TextView) convertView.findViewById(R.id.accident_person_select_item_number);
                accident_person_select_item_status = (RadioButton) convertView.findViewById(R.id.accident_person_select_item_status);
                // 点击整行切换选中状态
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 更改状态
                        boolean isSelect = accident_person_select_item_status.isSelected();
                        // The view flag and bean.status are flipped together, so a recycled row
                        // shows the right state when loadData runs again.
                        accident_person_select_item_status.setSelected(!isSelect);
                        // 更改resultData
                        adapter.activity.mList.get(currentPosition).status = !isSelect;
                        // 选择或取消选择
                        if (isSelect) {
                            adapter.activity.selectedNumber--;
                        } else {
                            adapter.activity.selectedNumber++;
                        }
                        adapter.activity.accident_person_selected_number.setText(adapter.activity.getResources()
                            .getString(R.string.accident_report_accident_person_selected_number, adapter.activity.selectedNumber));
                    }
                });

            }

            @Override
            public void loadData(DangerPeopleBean bean, int position) {
                currentPosition = position;
                accident_person_select_item_name.setText(bean.Insurant);
                accident_person_select_item_number.setText(bean.CardNumber);
                // 保留选择状态
                if (bean.status) {
                    accident_person_select_item_status.setSelected(true);
                } else {
                    accident_person_select_item_status.setSelected(false);
                }

            }
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.ace_accident_person_select;
    }

    @Override
    public void init() {
        Intent intent = getIntent();
        Object data = intent.getSerializableExtra("data");
        // Without data the screen closes at once and returns before the adapter is built, so no
        // list is shown.
        if (data == null) {
            showToastShort("数据传递错误");
            finish(YunActivity.ANIM_TYPE.RIGHT_OUT);
            return;
        } else {
            mList = (ArrayList<DangerPeopleBean>) data;
        }

        // 设置Adapter
        adapter = new Adapter(this, this);
        adapter.setData(mList);
        accident_person_list.setAdapter(adapter);

        // 统计传入数据中已选中的数量
        for (DangerPeopleBean bean : mList) {
            if (bean.status) {
                selectedNumber++;
            }
        }
        accident_person_selected_number.setText(getResources().getString(R.string.accident_report_accident_person_selected_number,
            selectedNumber));

    }

    @Override
    public void initTitle() {
        super.initTitle();
        addLeftTextView(getString(R.string.cancel), new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancel closes without calling setResult, so the caller gets no resultData.
                finish(YunActivity.ANIM_TYPE.RIGHT_OUT);
            }
        });
        addMiddleTextView(getString(R.string.accident_report_accident_person_select), null);
        addRightTextView(getString(R.string.complete), new OnClickListener() {

            @Override
            public void onClick(View v) {
                // mList carries the status values changed by row clicks, so the caller reads the
                // selection from each bean's status.
                Intent returnResultData = new Intent();
                returnResultData.putExtra("resultData", mList);
                ACE_AccidentPersonSelect.this.setResult(RESULT_OK, returnResultData);
                finish(YunActivity.ANIM_TYPE.RIGHT_OUT);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish(YunActivity.ANIM_TYPE.RIGHT_OUT);
    }
}
