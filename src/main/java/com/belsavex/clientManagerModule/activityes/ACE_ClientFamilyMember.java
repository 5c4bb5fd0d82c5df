/*
 * Lists a client's family members and opens ACE_ClientCRDFamilyMember to add or edit one. The list
 * is shared through static fields of ConstantValue. ALLFMS supplies the initial list and is
 * appended after an add. FAMILYMEMBER carries the clicked member to the editor and the edited
 * member back. onActivityResult applies the returned change to the list and redraws it. exit
 * reports to the caller whether anything changed.
 */
package com.belsavex.clientManagerModule.activityes;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dradera.mobile.core.annotation.ViewInject;
import com.belsavex.R;
import com.belsavex.callbacks.ReportOrderCallback;
import com.belsavex.base.JumiBaseActivity;
import com.belsavex.clientManagerModule.adapter.FamilyMemberAdapter;
import com.belsavex.clientManagerModule.adapter.FamilyMemberItemListener;
import com.belsavex.clientManagerModule.dao.FamilyMember;
import com.belsavex.utils.ConstantValue;
import com.belsavex.utils.AppLogger;

import java.util.List;

/**
 * 修改家庭成员
 */
public class ACE_ClientFamilyMember extends JumiBaseActivity implements ReportOrderCallback , FamilyMemberItemListener{


	@ViewInject(R.id.familyMember_tv_name)
	private TextView familyMember_tv_name;
	@ViewInject(R.id.familyMember_ll_root)
	private LinearLayout familyMember_ll_root;
	@ViewInject(R.id.familyMember_lv)
	private ListView familyMember_lv;
	/**
	 * Read from the extra "client_id", or -1 when absent, and forwarded to the add/edit screen.
	 */
	private int client_id;//客户id
	/**
	 * Set when any add/edit screen returns data; exit then sets a result for the caller.
	 */
	private boolean isUpdateFamilyMember;//是否修改过家庭成员
	private FamilyMemberAdapter mAdapter;
	/**
	 * Set by contentClick; an edit result replaces the row at this index.
	 */
	private int clickItemPosition;//点击项的下标
	public static final String CLIENT_NAME="client_name";
	/**
	 * Assigned the ConstantValue.ALLFMS reference at init, so changes made here act on that same
	 * list object.
	 */
	private List<FamilyMember> aLLFMS;

	/**
	 * Used both as request codes in startFamilyMemberACE and as result codes tested in
	 * onActivityResult.
	 */
	public static final int FAMILYMEMBER_EDIT=0;//编辑家庭成员
	public static final int FAMILYMEMBER_ADD=1;//添加家庭成员

	@Override
	protected int getLayoutId() {
		return R.layout.ace_client_familymember;
	}

	@Override
	public int getPullNoDataViewId() {
		return R.id.default_view;
	}	

	@Override
	public void init() {
		myInitTitle();
		myInitData();
	}

	/**
	 * 我的初始化数据
	 */
	private void myInitData()
	{
		Intent  intent=getIntent();
		familyMember_tv_name.setText("客户姓名：  "+intent.getStringExtra(CLIENT_NAME));
		client_id=intent.getIntExtra("client_id", -1);
		aLLFMS=ConstantValue.ALLFMS;
		showView();
	}

	/**
	 * 我的初始化标题
	 */
	private void myInitTitle() {

		addLeftImageView(R.drawable.ico_title_back, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				exit();
			}
		});
		addLeftTextView(R.string.familyMember, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				exit();
			}
		});
		
		addRightTextView(R.string.add, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startFamilyMemberACE(FAMILYMEMBER_ADD);
			}
		});
		
		setNoDataView();
	}

	/**
	 * 显示数据
	 */
	private void showView() {
		
		// A null or empty list hides the ListView and shows the no-data view without its button.
		if((aLLFMS==null)||(aLLFMS.size()<=0))
		{
			familyMember_lv.setVisibility(View.GONE);
			showNoDataView(null);
			setNoDataViewText(R.string.noFamilyMember);
			setNoDataButtonVisible(View.INVISIBLE);
		}else {
			familyMember_lv.setVisibility(View.VISIBLE);
			hideNoDataView();
			// The adapter is created and attached once; its listener and data are set again on
			// every call.
			if(mAdapter==null)
			{
				mAdapter=new FamilyMemberAdapter(mContext);
				familyMember_lv.setAdapter(mAdapter);
			}
			mAdapter.setListener(this);
			mAdapter.setData(aLLFMS);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result without an intent is ignored and does not count as a change.
		if(data!=null)
		{
			isUpdateFamilyMember=true;


			// Branches on the result code set by the child screen, not on the request code.
			if(resultCode==FAMILYMEMBER_EDIT)
			{

				AppLogger.logDebug("编辑家庭成员返回");	
				FamilyMember member = ConstantValue.FAMILYMEMBER;
				// The old row is removed and the returned member is inserted at the same index; a
				// null member leaves the row removed.
				aLLFMS.remove(clickItemPosition);
				if (member != null){
					aLLFMS.add(clickItemPosition, member);
				}
				
				

			}else if(resultCode==FAMILYMEMBER_ADD)
			{
				AppLogger.logDebug("增加家庭成员返回");	
				List<FamilyMember> list = ConstantValue.ALLFMS;
				// Appends the contents of ConstantValue.ALLFMS as they stand when the child
				// returns.
				aLLFMS.addAll(list);
			}
			showView();
		}
	}



	@Override
	public void contentClick(int position, View v) {
		
		clickItemPosition=position;
		// The clicked member is handed to the edit screen through the static field.
		ConstantValue.FAMILYMEMBER = aLLFMS.get(clickItemPosition);
		startFamilyMemberACE(FAMILYMEMBER_EDIT);
	}

	@Override
	public void titleClick(int position, View v) {
		mAdapter.setSelectedPosition(position);
	}
	
	/**
	 * 退出
	 */
	final void exit()
	{
		if(isUpdateFamilyMember)
		{
			// Result code 1 with an empty intent, sent only when some child screen returned data.
			setResult(FAMILYMEMBER_ADD, new Intent());
		}
		finishActivity();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) // 点击返回键
	{
		if(KeyEvent.KEYCODE_BACK==keyCode){
			exit();

			return true;
		}else{
		 return super.onKeyDown(keyCode, event);
		}

	}
	/**
	 * 启动增加家庭成员或者编辑家庭成员
	 * 
	 * @param requestCode
	 */
	protected void startFamilyMemberACE(int requestCode) {
		Intent intent = new Intent(mContext, ACE_ClientCRDFamilyMember.class);
		if (FAMILYMEMBER_ADD == requestCode) {
			intent.putExtra("title_name", "增加家庭成员");
			
		} else {
			intent.putExtra("title_name", "编辑家庭成员");
		}
		intent.putExtra("client_id", client_id);
		
		startActivityForResult(intent, requestCode);
		overridePendingTransition(R.anim.from_right_in, R.anim.none);
	}
}
