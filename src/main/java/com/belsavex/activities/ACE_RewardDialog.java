/*
 * Shows a reward popup built from an IncentiveBean passed in the intent's data extra, with the
 * window stretched to full width and content height. Each reward row (red packet, MiBei) appears
 * only when its amount text is non-empty. The close icon is the only way to dismiss it, because
 * the back key is consumed.
 */
package com.belsavex.activities;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsavex.R;
import com.belsavex.bean.user.IncentiveBean;

public class ACE_RewardDialog extends Activity {
	private IncentiveBean incentiveBean;
	TextView bonuds;
	ImageView share_colse;
	TextView bonud_message;
	TextView mibei;
	TextView mibei_message;
	TextView mi_bei_message;
	LinearLayout mibei_linearlayout;
	LinearLayout bonud_linearlayout;
	 	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reward_dialog);
        // Without a bean there is nothing to show, so the activity finishes at once.
        incentiveBean = (IncentiveBean) getIntent().getSerializableExtra("data");
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (incentiveBean != null) {
        	initViews();
        } else {
        	finish();
        }
    }
    
    private void initViews() {
        bonuds = (TextView) findViewById(R.id.bonuds);
        share_colse = (ImageView) findViewById(R.id.share_colse);
        bonud_message = (TextView) findViewById(R.id.bonud_message);
        mibei = (TextView) findViewById(R.id.mibei);
        mibei_message = (TextView) findViewById(R.id.mibei_message);
        mi_bei_message = (TextView) findViewById(R.id.mi_bei_message);
        mibei_linearlayout = (LinearLayout) findViewById(R.id.mibei_linearlayout);
        bonud_linearlayout = (LinearLayout) findViewById(R.id.bonud_linearlayout);

        // Red packet texts are set before the visibility check, so a hidden row still holds them;
        // MiBei texts are set only when that row is shown.
        bonuds.setText(incentiveBean.RedPacket);
        bonud_message.setText(incentiveBean.RedPacketInfo);
        if (!TextUtils.isEmpty(incentiveBean.RedPacket)) {  // 有奖励
        	bonud_linearlayout.setVisibility(View.VISIBLE);
        } else {
        	bonud_linearlayout.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(incentiveBean.MiBei)) {
        	mibei.setText(incentiveBean.MiBei);
        	mibei_message.setText(incentiveBean.MiBeiInfo);
        	mibei_linearlayout.setVisibility(View.VISIBLE);
        } else {
        	mibei_linearlayout.setVisibility(View.GONE);
        }
        // The description is always set, even when both reward rows are hidden.
        mi_bei_message.setText(incentiveBean.Desc);
        
        share_colse.setOnClickListener(new View.OnClickListener() {
        	@Override
        	public void onClick(View v) {
        		ACE_RewardDialog.this.finish();
        	}
        });
    }

    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Swallowing back keeps the popup open until the close icon is tapped; other keys get the
		// default handling.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
