/*
 * Lets the user pick one bonus from the list passed in the "data" extra and returns the choice to
 * the caller. Tapping a row finishes with RESULT_OK and that row's position. The top button
 * finishes with RESULT_OK and position -1, so the caller can tell "no bonus chosen" apart from any
 * real row.
 */
package com.belsavex.activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.dradera.mobile.core.annotation.ViewInject;
import com.dradera.mobile.core.activity.YunActivity;
import com.belsavex.R;
import com.belsavex.adapter.CashBonusAdapter;
import com.belsavex.base.JumiBaseActivity;

import java.util.List;

/**
 * 红包选择Activity
 */
public class ACE_BonusSelect extends JumiBaseActivity {

    /**
     * Request code exposed for starting this screen for a result; this class never reads it
     * itself.
     */
    public static final int request_code = 1001;

    @ViewInject(value = R.id.ace_list_layout_list)
    private ListView ace_list_layout_list;
    @ViewInject(value = R.id.ace_list_layout_top_button)
    private Button ace_list_layout_top_button;


    @Override
    protected int getLayoutId() {
        return R.layout.ace_list_layout;
    }

    @Override
    public void init() {
        showBackBtn(YunActivity.ANIM_TYPE.RIGHT_OUT);
        addMiddleTextView(getString(R.string.select_bonus), null);

        //获取传递过来的红包数据
        List mList = (List) getIntent().getSerializableExtra("data");

        if (mList == null) {
            showToast("数据传递错误");
        }
        CashBonusAdapter adapter = new CashBonusAdapter(this, 0);
        adapter.setHideFirstDivider(true);
        adapter.setData(mList);
        ace_list_layout_list.setAdapter(adapter);
        ace_list_layout_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // No header view is added here, so the position equals the index into the passed
                // list.
                intent.putExtra("position", position);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        ace_list_layout_top_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("position", -1);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
}
