/*
 * Shows one list of the current user's clients and their family members, indexed by letter. On
 * resume, when the inherited isPass and isInitData flags allow, a background task reads the
 * clients, then each client's family members. It merges them into datas and sorts them by sortKey.
 * On the main thread, showView hands the list to the adapter, or shows a DefaultView when there is
 * nothing to show. Scrolling sets the title and the index highlight from the adapter's section
 * letter, and tapping a row logs that entry.
 */
package com.belsavex.clientManagerModule.activityes;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradera.mobile.core.annotation.ViewInject;
import com.dradera.mobile.core.thread.TaskExecutor;
import com.belsavex.R;
import com.belsavex.callbacks.ActivityCallback;
import com.belsavex.base.JumiBaseActivity;
import com.belsavex.clientManagerModule.adapter.InsuranceListAdapter;
import com.belsavex.clientManagerModule.bean.ClientManagerListBean;
import com.belsavex.clientManagerModule.bean.ClientOrFamilyMemberBean;
import com.belsavex.clientManagerModule.dao.FamilyMember;
import com.belsavex.clientManagerModule.dao.User;
import com.belsavex.clientManagerModule.dao.daoImpl.FamilyMemberJumi18Dao;
import com.belsavex.clientManagerModule.dao.daoImpl.UserJumi18Dao;
import com.belsavex.utils.L;
import com.belsavex.utils.CommonUtils;
import com.belsavex.widget.DefaultView;
import com.belsavex.widget.LetterIndexView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ACE_InsuranceList extends JumiBaseActivity implements AdapterView.OnItemClickListener,ActivityCallback{
	
	
	@ViewInject(id = R.id.insuranceList_lv)
	private ListView insuranceList_lv;
	@ViewInject(id = R.id.insuranceList_letterIndexView)
	private LetterIndexView insuranceList_letterIndexView;
	@ViewInject(id = R.id.insuranceList_rl_section_toast_layout)
	private RelativeLayout insuranceList_rl_section_toast_layout;
	@ViewInject(id = R.id.insuranceList_tv_section_toast_text)
	private TextView insuranceList_tv_section_toast_text;
	@ViewInject(id = R.id.insuranceList_rl_root)
	private RelativeLayout insuranceList_rl_root;
	@ViewInject(id = R.id.insuranceList_tv_textTitle)
	TextView insuranceList_tv_textTitle;
	
	InsuranceListAdapter mAdapter;
	/**
	 * Filled on the background thread and read by the adapter and onItemClick, so a list position
	 * is also an index into this list.
	 */
	List<ClientOrFamilyMemberBean> datas = new ArrayList<ClientOrFamilyMemberBean>();

	@Override
	protected int getLayoutId() {
		return R.layout.ace_client_insurance_list;
	}
	
	@Override
	public void init() {
		super.init();
		myInitTitle();
		// The index view gets the toast views and the list, so touching a letter can show the
		// toast and move the list.
		insuranceList_letterIndexView.setSectionToastViews(insuranceList_tv_section_toast_text, insuranceList_rl_section_toast_layout);
		insuranceList_letterIndexView.setListView(insuranceList_lv);
		insuranceList_lv.setOnItemClickListener(this);
		insuranceList_lv.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// The adapter is null until showView creates it, so scroll events before loading
				// finishes are ignored.
				if (mAdapter != null){
					String section = mAdapter.getSectionLetter(firstVisibleItem);
					// While the finger is on the index view, the index sets its own highlight, so
					// scrolling must not override it.
					if (!LetterIndexView.isTouching)
						showRightText(section);
					
					// An empty section keeps the previous title instead of blanking it.
					if (!TextUtils.isEmpty(section)){
						insuranceList_tv_textTitle.setText(section);
					}
				}
	
			}
		});
	}
	
	private void myInitTitle() {
		addLeftTextView(R.string.clientList, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishActivity();
			}
		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
			// The flag is cleared before loading starts, so later resumes do not run the load
			// again.
			if (isPass && isInitData) {
				isInitData = false;
				myInitData();
			}

	}
	private void myInitData() {
		toShowProgressMsg();
		AsyncTask<Void, Void, Boolean> task = new AsyncTask<Void, Void, Boolean>() {

			@Override
			protected Boolean doInBackground(Void... params) {
				boolean flag = false;
				User user = UserJumi18Dao.findByUser();
				if (user != null) {
					ArrayList<ClientManagerListBean> allClientInfoList = UserJumi18Dao.findShowClientManagerListAllClientInfo(user.getId());
					// Clients keep the sortKey stored with them and are marked isClient true.
					if (allClientInfoList != null && allClientInfoList.size()>0) {
						for (int i = 0; i < allClientInfoList.size(); i++) {
							ClientManagerListBean clientManagerListBean = allClientInfoList.get(i);
							ClientOrFamilyMemberBean clientOrFamilyMemberBean = new ClientOrFamilyMemberBean();
							clientOrFamilyMemberBean.id = clientManagerListBean.clientID;
							clientOrFamilyMemberBean.name = clientManagerListBean.name;
							clientOrFamilyMemberBean.sortKey = clientManagerListBean.sortKey;
							clientOrFamilyMemberBean.isClient = true;
							datas.add(clientOrFamilyMemberBean);
						}
					}
					
					// Family members go into a separate list because the loop re-reads
					// datas.size(). Adding to datas inside the loop would also look up relatives
					// of the family entries.
					if (datas.size()>0) {
						//添加家人信息到datas中
						List<ClientOrFamilyMemberBean> familys = new ArrayList<ClientOrFamilyMemberBean>();
						for (int i = 0; i < datas.size(); i++) {
							List<FamilyMember> all = FamilyMemberJumi18Dao.findAll(datas.get(i).id);
							if (all != null && all.size()>0) {
								for (int j = 0; j < all.size(); j++) {
									FamilyMember familyMember = all.get(j);
									ClientOrFamilyMemberBean clientOrFamilyMemberBean = new ClientOrFamilyMemberBean();
									// A non-numeric family member id throws NumberFormatException
									// here and ends the task with an exception.
									clientOrFamilyMemberBean.id = Integer.parseInt(familyMember.getFamilyMember_id());
									clientOrFamilyMemberBean.name = familyMember.getName();
									// Family members have no stored key, so it is derived from the
									// name with toPinyinUpper.
									clientOrFamilyMemberBean.sortKey = CommonUtils.toPinyinUpper(clientOrFamilyMemberBean.name);
									clientOrFamilyMemberBean.isClient = false;
									familys.add(clientOrFamilyMemberBean);
								}
							}
						}
						if (familys.size()>0) {
							datas.addAll(familys);
							// The list is sorted only when relatives were added, so a list of
							// clients alone keeps the order the DAO returned. The sort is a plain
							// String compare, so keys "ZHANG" and "LI" end up as LI, then ZHANG.
							Collections.sort(datas, new Comparator<ClientOrFamilyMemberBean>() {
								@Override
								public int compare(ClientOrFamilyMemberBean a, ClientOrFamilyMemberBean b) {
									return a.sortKey.compareTo(b.sortKey);
								}
							});
						}
					}
					// The task returns true whenever a user exists, even with no clients. showView
					// then handles the empty list.
					flag = true;
				}
				return flag;
			}

			@Override
			protected void onPostExecute(Boolean result) {
				// false means no user was found. The progress message is closed and the whole
				// content is replaced by a DefaultView with its button hidden.
				if (result) {
					showView();
				}else {
					toCloseProgressMsg();
					DefaultView defaView = new DefaultView(ACE_InsuranceList.this);
					defaView.setButtonVisible(View.INVISIBLE);
					setContentView(defaView);
				}
			}

		};
		TaskExecutor.executeTask(task);
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		// The position is used directly on datas, which only works while the adapter shows datas
		// in the same order.
		ClientOrFamilyMemberBean clientOrFamilyMemberBean = datas.get(position);
		if (clientOrFamilyMemberBean.isClient) {
			L.d(clientOrFamilyMemberBean.toString());
		}else {
			L.d(clientOrFamilyMemberBean.toString());
		}
		
	}
	
	protected void showView() {
		if (datas.size() > 0) {
			if (mAdapter == null) {
				mAdapter = new InsuranceListAdapter(mContext);
				insuranceList_lv.setAdapter(mAdapter);
			}
			// Sections are rebuilt from the same list given to setData, so getSectionLetter
			// matches the rows.
			mAdapter.updateSections(datas);
			mAdapter.setData(datas);
			insuranceList_rl_root.setVisibility(View.VISIBLE);
		} else {
			DefaultView defaView = new DefaultView(this);
			defaView.setButtonVisible(View.INVISIBLE);
			setContentView(defaView);
		}
		// The progress dialog is closed on both branches.
		toCloseProgressMsg();
	}
	
	protected void showRightText(String section) {
		// The selected letter is stored, then invalidate redraws the index so the highlight
		// appears.
		insuranceList_letterIndexView.setOldSelect(section);
		insuranceList_letterIndexView.invalidate();

	}
	
	

}
