/*
 * Dialog that lists a user's clients and their family members alphabetically and hands the picked
 * person's fields to an OnClientSelectedListener. On creation it looks up the local user; if one
 * exists it first fetches server changes in three chained requests (clients, family members,
 * contact alerts), all collected in one UpdatedDataBean, saves them, and then loads the local
 * list; without a user it loads straight away. A failed request falls back to loading local data.
 * SyncCallback, SaveUpdatedDataTask and LoadClientsTask drive these steps and call back into the
 * package-private members here, and the clients list is the single source both for the adapter and
 * for resolving clicked positions.
 */
package com.belsavex.clientManagerModule.popup;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradera.mobile.core.thread.TaskExecutor;
import com.dradera.mobile.core.util.GsonUtil;
import com.belsavex.R;
import com.belsavex.base.JumiBaseActivity;
import com.belsavex.clientManagerModule.adapter.InsuranceListAdapter;
import com.belsavex.clientManagerModule.bean.ClientOrFamilyMemberBean;
import com.belsavex.clientManagerModule.dao.Client;
import com.belsavex.clientManagerModule.dao.FamilyMember;
import com.belsavex.clientManagerModule.dao.User;
import com.belsavex.clientManagerModule.dao.constant.CrmDataSourceType;
import com.belsavex.clientManagerModule.dao.daoImpl.ClientJumi18Dao;
import com.belsavex.clientManagerModule.dao.daoImpl.FamilyMemberJumi18Dao;
import com.belsavex.clientManagerModule.dao.daoImpl.UserJumi18Dao;
import com.belsavex.clientManagerModule.net.netBean.UpdatedDataBean;
import com.belsavex.network.VolleyHelper;
import com.belsavex.network.netReq.RequestParams;
import com.belsavex.network.request.BeanHashMap;
import com.belsavex.network.response.NetResponseBean;
import com.belsavex.utils.AppLogger;
import com.belsavex.utils.CommonUtils;
import com.belsavex.utils.FieldUtil;
import com.belsavex.widget.DefaultView;
import com.belsavex.widget.JumiTitleView;
import com.belsavex.widget.LetterIndexView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class ClientListDialog extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener {
	private Context context;
	private JumiTitleView titleBar;
	TextView titleText;
	private LetterIndexView letterIndexView;
	private ListView listView;
	private RelativeLayout sectionToastLayout;
	private TextView sectionToastText;
	InsuranceListAdapter adapter;
	/**
	 * Filled by LoadClientsTask, handed to the adapter by refreshList and indexed by position in
	 * onItemClick, so rows and click positions refer to the same order.
	 */
	List<ClientOrFamilyMemberBean> clients = new ArrayList<ClientOrFamilyMemberBean>();
	DefaultView defaultView;
	private TextView bottomButton;
	ProgressBar progressBar;

	private OnClientSelectedListener selectListener;

	/**
	 * Local user found in initViews; its last sync time goes into each request and
	 * SaveUpdatedDataTask persists it together with the fetched data.
	 */
	User user;
	/**
	 * Created on the first sync request and reused by all three, so it collects clients, family
	 * members and alerts before saving; its crmDataSourceType tells which step a reply belongs to.
	 */
	UpdatedDataBean updatedData;
	/**
	 * Set when a reply cannot be parsed; SyncCallback then stops the chain without calling
	 * onSyncFinished.
	 */
	boolean parseFailed;

	/**
	 * Loading does not start here but in onCreate, once the dialog is first shown or created.
	 */
	public ClientListDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		// Only the bottom button uses this listener; the title bar's back icon and title text have
		// their own listeners.
		switch (v.getId()) {
		case R.id.clientList_tv_bottom:
			ClientListDialog.this.dismiss();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pop_clientmanager_clientlist);
		// initViews also starts the sync or local load, so loading begins as soon as the content
		// view exists.
		initViews();
	}

	private void syncData(CrmDataSourceType crmDataSourceType) {
		// Only the first call builds the bean, so SyncTime is fixed at the user's last sync time
		// for the whole chain.
		if (updatedData == null) {
			updatedData = new UpdatedDataBean();
			updatedData.SyncTime = user.getLastTime();
			AppLogger.logDebug("更新时间-->" + updatedData.SyncTime);
		}

		// Overwritten on every step; handleSyncResponse and onSyncFinished read it to tell which
		// reply arrived and what to request next.
		updatedData.crmDataSourceType = crmDataSourceType.getCrmType();

		BeanHashMap beanHashMap = new BeanHashMap();
		beanHashMap.put("CrmDataSourceType", crmDataSourceType.getCrmType());
		// The user is only saved after the chain ends, so all three requests send the same last
		// sync time alongside their own data type.
		beanHashMap.put("SyncTime", user.getLastTime());

		RequestParams reqBean = new RequestParams();
		reqBean.setArgs(GsonUtil.toJson(beanHashMap));
		reqBean.setMethod("channel.GetUpdatedData");
		// The dialog's context must be a JumiBaseActivity, otherwise this cast throws
		// ClassCastException.
		SyncCallback progressCallback = new SyncCallback(this, (JumiBaseActivity) context,
				context.getString(R.string.load));
		VolleyHelper.execute(reqBean, progressCallback);
	}

	void handleSyncResponse(NetResponseBean bean) {
		// The reply data must be a JSON array; the parser is chosen by the step recorded in
		// updatedData, and any type other than clients or family members, in this flow
		// CONTACT_ALERT, goes to the schedule-alert parser.
		try {
			if (CrmDataSourceType.PERSON_CLIENT.getCrmType().equals(updatedData.crmDataSourceType)) {
				updatedData.parserClients(new JSONArray(bean.getData()));
				AppLogger.logInfo("同步客户成功");
			} else if (CrmDataSourceType.FAMILY_MEMBER.getCrmType().equals(updatedData.crmDataSourceType)) {
				updatedData.parserFamilyMember(new JSONArray(bean.getData()));
				AppLogger.logInfo("同步家庭成员成功");
			} else {
				updatedData.parserScheduleAlert(new JSONArray(bean.getData()));
				AppLogger.logInfo("同步日程提醒成功");
			}
		} catch (Exception e) {
			e.printStackTrace();
			parseFailed = true;
			AppLogger.logDebug("同步客户,数据解析失败");
		}
	}

	public void setSelectListener(OnClientSelectedListener selectListener) {
		this.selectListener = selectListener;
	}

	private void initViews() {
		titleBar = (JumiTitleView) findViewById(R.id.clientList_titleBar);
		titleText = (TextView) findViewById(R.id.clientList_tv_textTitle);
		letterIndexView = (LetterIndexView) findViewById(R.id.clientList_letterIndexView);
		listView = (ListView) findViewById(R.id.clientList_lv);
		sectionToastLayout = (RelativeLayout) findViewById(R.id.clientList_rl_section_toast_layout);
		sectionToastText = (TextView) findViewById(R.id.clientList_tv_section_toast_text);
		defaultView = (DefaultView) findViewById(R.id.default_view);
		bottomButton = (TextView) findViewById(R.id.clientList_tv_bottom);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		bottomButton.setOnClickListener(this);

		bindTitleButtons();
		bindListView();

		// With a local user the sync chain runs first and ends in a local load; without one,
		// loadClients runs directly and LoadClientsTask, finding no user, shows the empty view.
		user = UserJumi18Dao.findByUser();
		if (user != null) {
			syncData(CrmDataSourceType.PERSON_CLIENT);
		} else {
			loadClients();
		}
	}

	final void loadClients() {
		LoadClientsTask task = new LoadClientsTask(this);
		// LoadClientsTask queries and sorts in doInBackground and updates the views in
		// onPostExecute.
		TaskExecutor.executeTask(task, new Void[0]);
	}

	private void bindListView() {
		// Links the letter index to the toast views and the list; ClientListScrollListener keeps
		// the index and title in step while scrolling.
		letterIndexView.setSectionToastViews(sectionToastText, sectionToastLayout);
		letterIndexView.setListView(listView);
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(new ClientListScrollListener(this));
	}

	private void bindTitleButtons() {
		titleBar.addLeftImage(R.drawable.ico_title_back).setOnClickListener(new BackClickListener(this));
		titleBar.addMiddleText(Integer.valueOf(R.string.clientList)).setOnClickListener(new TitleClickListener(this));
	}

	final void onSyncFinished() {
		// 客户之后还要同步家庭成员和日程提醒，否则保存时 lastTime 前移，它们的变化就丢了
		if (CrmDataSourceType.PERSON_CLIENT.getCrmType().equals(updatedData.crmDataSourceType)) {
			syncData(CrmDataSourceType.FAMILY_MEMBER);
			return;
		} else if (CrmDataSourceType.FAMILY_MEMBER.getCrmType().equals(updatedData.crmDataSourceType)) {
			syncData(CrmDataSourceType.CONTACT_ALERT);
			return;
		}
		// Reached only after the contact-alert step, so the bean now holds all three kinds of
		// data; SaveUpdatedDataTask assigns it again before saving.
		user.updateDataBean = updatedData;
		// The user is looked up again; if none is found, saving is skipped and the local list is
		// loaded instead.
		User u = UserJumi18Dao.findByUser();
		if (u != null) {
			saveUpdatedData();
		} else {
			loadClients();
		}
	}

	protected void refreshList() {
		// An empty list shows the default view with its button hidden instead of creating an
		// adapter.
		if (clients.size() <= 0) {
			defaultView.setVisibility(View.VISIBLE);
			defaultView.setButtonVisible(View.INVISIBLE);
			progressBar.setVisibility(View.GONE);
		} else {
			// The adapter is created once and reused on later refreshes.
			if (adapter == null) {
				adapter = new InsuranceListAdapter(context);
				listView.setAdapter(adapter);
			}

			// Sections are rebuilt from the same list that is then set as row data.
			adapter.updateSections(clients);
			adapter.setData(clients);

			progressBar.setVisibility(View.GONE);
		}
	}

	protected void updateLetterIndex(String letter) {
		// invalidate makes the index redraw with the new letter.
		letterIndexView.setOldSelect(letter);
		letterIndexView.invalidate();
	}

	protected void saveUpdatedData() {
		// Writing runs in SaveUpdatedDataTask, which reloads the list afterwards whatever the
		// outcome.
		SaveUpdatedDataTask task = new SaveUpdatedDataTask(this);
		TaskExecutor.executeTask(task, new Void[0]);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The dialog closes on every click, even when no listener is set or the record is not
		// found.
		ClientListDialog.this.dismiss();
		if (selectListener != null) {
			// position indexes clients directly because the adapter was given this same list.
			ClientOrFamilyMemberBean tempBean = clients.get(position);
			if (tempBean.isClient) {
				// Clients are looked up by the id as a string, family members below by the int id.
				Client client = ClientJumi18Dao.findById(String.valueOf(tempBean.id));
				if (client != null) {
					// Two lists are built: display pairs pairing a readable value with a label
					// from FieldUtil, and raw pairs keyed by field name.
					ArrayList<FieldPair> personInfoKeyValueList = new ArrayList<FieldPair>();
					ArrayList<FieldPair> personInfoFieldList = new ArrayList<FieldPair>();
					personInfoKeyValueList.add(new FieldPair(client.getName(), FieldUtil.getCNameFieldName()));
					// Gender and ID type codes become readable names for display, while the raw
					// list gets the codes themselves turned into text with + "".
					personInfoKeyValueList.add(new FieldPair(CommonUtils.getGenderName(client.getGender()), FieldUtil
							.getSexFieldName()));
					personInfoKeyValueList.add(new FieldPair(CommonUtils.getIdTypeName(client.getCardType()), FieldUtil
							.getIdentifyTypeFieldName()));
					personInfoKeyValueList.add(new FieldPair(client.getCardNumber(), FieldUtil
							.getIdentifyNumberFieldName()));
					personInfoKeyValueList.add(new FieldPair(client.getBirthdate(), FieldUtil.getBirthFieldName()));
					personInfoKeyValueList.add(new FieldPair(client.getMobile(), FieldUtil.getMobileFieldName()));
					personInfoKeyValueList.add(new FieldPair(client.getEmail(), FieldUtil.getEmailFieldName()));

					// The raw list for a client carries 21 fields, adding address, region ids and
					// names, description, income, occupation and client_id to the basic seven.
					personInfoFieldList.add(new FieldPair(client.getName(), "name"));
					personInfoFieldList.add(new FieldPair(client.getCardType() + "", "cardType"));
					personInfoFieldList.add(new FieldPair(client.getGender() + "", "gender"));
					personInfoFieldList.add(new FieldPair(client.getCardNumber(), "cardNumber"));
					personInfoFieldList.add(new FieldPair(client.getBirthdate(), "birthdate"));
					personInfoFieldList.add(new FieldPair(client.getMobile(), "mobile"));
					personInfoFieldList.add(new FieldPair(client.getEmail(), "email"));
					personInfoFieldList.add(new FieldPair(client.getCityId(), "cityId"));
					personInfoFieldList.add(new FieldPair(client.getNumber(), "number"));
					personInfoFieldList.add(new FieldPair(client.getAddress(), "address"));
					personInfoFieldList.add(new FieldPair(client.getProvinceName(), "provinceName"));
					personInfoFieldList.add(new FieldPair(client.getProvinceId(), "provinceId"));
					personInfoFieldList.add(new FieldPair(client.getAreaName(), "areaName"));
					personInfoFieldList.add(new FieldPair(client.getAreaId(), "areaId"));
					personInfoFieldList.add(new FieldPair(client.getCityName(), "cityName"));
					personInfoFieldList.add(new FieldPair(client.getDescription(), "description"));
					personInfoFieldList.add(new FieldPair(client.getQQ(), "qQ"));
					personInfoFieldList.add(new FieldPair(client.getIncomeOfYear(), "incomeOfYear"));
					personInfoFieldList.add(new FieldPair(client.getDisease(), "disease"));
					personInfoFieldList.add(new FieldPair(client.getOccupation(), "occupation"));
					personInfoFieldList.add(new FieldPair(client.getClient_id(), "client_id"));
					selectListener.onSelectClientItemClick(personInfoKeyValueList, personInfoFieldList);
				}
			} else {
				FamilyMember familyMember = FamilyMemberJumi18Dao.findById(tempBean.id);
				if (familyMember != null) {
					ArrayList<FieldPair> personInfoKeyValueList = new ArrayList<FieldPair>();
					ArrayList<FieldPair> personInfoFieldList = new ArrayList<FieldPair>();
					personInfoKeyValueList.add(new FieldPair(familyMember.getName(), FieldUtil.getCNameFieldName()));
					personInfoKeyValueList.add(new FieldPair(CommonUtils.getGenderName(familyMember.getGender()),
							FieldUtil.getSexFieldName()));
					personInfoKeyValueList.add(new FieldPair(CommonUtils.getIdTypeName(familyMember.getCardType()),
							FieldUtil.getIdentifyTypeFieldName()));
					personInfoKeyValueList.add(new FieldPair(familyMember.getCardNumber(), FieldUtil
							.getIdentifyNumberFieldName()));
					personInfoKeyValueList.add(new FieldPair(familyMember.getBirthdate(), FieldUtil.getBirthFieldName()));
					personInfoKeyValueList.add(new FieldPair(familyMember.getMobile(), FieldUtil.getMobileFieldName()));
					personInfoKeyValueList.add(new FieldPair(familyMember.getEmail(), FieldUtil.getEmailFieldName()));

					// A family member's raw list has only the seven fields that its display list
					// also shows.
					personInfoFieldList.add(new FieldPair(familyMember.getName(), "name"));
					personInfoFieldList.add(new FieldPair(familyMember.getCardType() + "", "cardType"));
					personInfoFieldList.add(new FieldPair(familyMember.getGender() + "", "gender"));
					personInfoFieldList.add(new FieldPair(familyMember.getCardNumber(), "cardNumber"));
					personInfoFieldList.add(new FieldPair(familyMember.getBirthdate(), "birthdate"));
					personInfoFieldList.add(new FieldPair(familyMember.getMobile(), "mobile"));
					personInfoFieldList.add(new FieldPair(familyMember.getEmail(), "email"));
					selectListener.onSelectClientItemClick(personInfoKeyValueList, personInfoFieldList);
				}
			}
		}

	}
}
