/*
 * Lists either the user's own messages or system notices in a paged list, picking the source by
 * comparing the "msgType" argument with the R.string.mymsg text. Loading waits until the page is
 * visible: whichever of initView or setUserVisibleHint first sees a visible page with a view fires
 * autoRefresh plus a mark-all-read request, and isGetData makes that happen once per instance. A
 * tapped message opens its detail URL in CommonWebActivity. A successful mark-all-read flags every
 * loaded row read and reports the page index to the host ACE_MessageList.
 */
package com.belsavex.fragments;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.reflect.TypeToken;
import com.dradera.mobile.core.activity.YunActivity;
import com.dradera.mobile.core.activity.YunActivity.ANIM_TYPE;
import com.dradera.mobile.core.util.GsonUtil;
import com.belsavex.R;
import com.belsavex.activities.ACE_MessageList;
import com.belsavex.adapter.SysMsgOrUserMsgAdapter;
import com.belsavex.base.JumiYunBaseListFragment;
import com.belsavex.bean.user.MessageBean;
import com.belsavex.network.VolleyHelper;
import com.belsavex.network.callback.ListCallback;
import com.belsavex.network.callback.ProgressCallback;
import com.belsavex.network.netBean.ListBaseBean;
import com.belsavex.network.netReq.RequestParams;
import com.belsavex.network.request.BeanHashMap;
import com.belsavex.network.response.NetResponseBean;
import com.belsavex.utils.AppPreferences;
import com.belsavex.utils.CommonUtils;
import com.belsavex.web.CommonWebActivity;
import com.belsavex.web.bean.LocalUrlBean;

public class FMT_MessageList extends JumiYunBaseListFragment<MessageBean> {
	SysMsgOrUserMsgAdapter mSysMsgOrUserMsgAdapter;
	private int type;
	/**
	 * Page index within the host, read in onAttach and passed back through setTagFlag.
	 */
	int postion;
	String title;
	/**
	 * Set only when the host activity is an ACE_MessageList.
	 */
	ACE_MessageList ace_messageList;
	/* 是否已经获取到数据 */
	private boolean isGetData = false;
	@Override
	protected int getLayoutId() {
		return R.layout.fmt_message_list;
	}

	@Override
	public void initTitle() {
	}

	/* 消息中心 */
	@Override
	public void initView() {
		mSysMsgOrUserMsgAdapter = new SysMsgOrUserMsgAdapter(mContext);
		setAdapter(mSysMsgOrUserMsgAdapter);
		/* 判断是否被选中，来执行不同的加载 */
		if (getUserVisibleHint() && !isGetData) {
			autoRefresh();
			getUpdateReadMsgStatus();
			isGetData = true;
		}
		setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				/* 跳入消息详情 */
				MessageBean item = mSysMsgOrUserMsgAdapter.getItem(position);
				// title comes from onAttach, so it is set before any click; 1 marks a user
				// message, 2 a system notice.
				if (title.equals(getString(R.string.mymsg))) {
					item.type = 1;
				} else {
					item.type = 2;
				}
				/* 标识已经点击读取 */
				if(!item.isRead){
					item.isRead = true;
					item.isGetRead = true;
				}
				requestMessageDetail(item);
			}
		});
	}

	/* 跳入消息详情 */
	final void requestMessageDetail(MessageBean message) {
		LocalUrlBean bean = new LocalUrlBean();
		bean.isJoin = true;
		bean.Url = message.detailUrl;
		bean.PageTitle = "消息详情";
		putExtra("data", bean);
		startActivity(CommonWebActivity.class, YunActivity.ANIM_TYPE.RIGHT_IN);
		// Redraws the list so the row just marked read loses its unread look; FMT_MeTab is then
		// told to reload on its next refresh.
		mSysMsgOrUserMsgAdapter.notifyDataSetChanged();
		FMT_MeTab.isForceRefresh = true;
		if(message.isGetRead){
			CommonUtils.sendLocalAction(mContext,"android_action_update_config_setting");
		}

	}

	/* 所有消息设为已读 */
	final void setRead() {
		// Any exception during the update is swallowed, leaving the rows as they were.
		try {
			if (mSysMsgOrUserMsgAdapter.dataList != null
					&& mSysMsgOrUserMsgAdapter.dataList.size() > 0) {
				for (MessageBean data : mSysMsgOrUserMsgAdapter.dataList) {
					data.isRead = true;
				}
			}
			mSysMsgOrUserMsgAdapter.notifyDataSetChanged();

		} catch (Exception e) {
		}
	}

	@Override
	public int getPullListViewId() {
		return R.id.fmt_message_list_pulllist;
	}

	@Override
	public int getPullNoDataViewId() {
		return R.id.default_view;
	}

	@Override
	public boolean isCopyParentTitle() {
		return true;
	}

	/* 把消息设为已读 */
	public void getUpdateReadMsgStatus() {
		BeanHashMap map = new BeanHashMap();
		map.put("MsgType", type);
		RequestParams rp = new RequestParams(this);
		rp.setArgs(GsonUtil.toJson(map));
		rp.setMethod("jm.UpdateReadMsgStatus");
		VolleyHelper.execute(rp, new ProgressCallback(getJumiActivity(), true) {

			@Override
			public void onFailed(NetResponseBean response) {
			}

			@Override
			public void onSucceed(NetResponseBean response) {
				CommonUtils.sendLocalAction(mContext,"android_action_update_config_setting");
				setRead();
				ace_messageList.setTagFlag(postion);
			}
		});

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// type and postion come from the base class bundle, while title is read from
		// getArguments().
		type = bundle.getInt("type");
		postion = bundle.getInt("postion");
		title = getArguments().getString("msgType");
		if (activity != null && activity instanceof ACE_MessageList) {
			ace_messageList = (ACE_MessageList) activity;
		}

	}

	@Override
	public void requestNetData() {
		if (title.equals(getString(R.string.mymsg))) {
			getUserMsg();
		} else {
			getSysMsg();
		}
	}

	/* 获取系统消息 */
	private void getSysMsg() {
		BeanHashMap map = new BeanHashMap();
		map.setPageRows(mCurrentPage);
		// The area code is the text after the first colon of the saved location, e.g.
		// "city:310000" gives "310000"; with no colon, no areaCode is sent.
		if(AppPreferences.getInstance().getLastLocation().contains(":")){
			map.put("areaCode", AppPreferences.getInstance().getLastLocation().split(":", -1)[1]);
		}
		RequestParams rp = new RequestParams(this);
		rp.setArgs(GsonUtil.toJson(map));
		rp.setMethod("jm.GetSystemNotices");
		VolleyHelper.execute(rp, new ListCallback(FMT_MessageList.this) {
			@Override
			public void onSucceed(NetResponseBean response) {
				ListBaseBean<MessageBean> listbean = GsonUtil
						.fromJson2(
								response.getData(),
								new TypeToken<ListBaseBean<MessageBean>>() {
								});
				// An empty page leaves the list untouched here; mDataTotal mirrors the server
				// total.
				if (listbean != null && listbean.getRows().size() != 0) {
					mDataTotal = listbean.getTotal();
					notifyDataSetChanged(listbean.getRows(), listbean.getTotal());
				}

			}
		});
	}

	/* 获取用户消息 */
	private void getUserMsg() {
		BeanHashMap map = new BeanHashMap();
		map.setPageRows(mCurrentPage);
		RequestParams rp = new RequestParams();
		rp.setArgs(GsonUtil.toJson(map));
		rp.setMethod("jm.GetPartnerMessages");
		VolleyHelper.execute(rp, new ListCallback(FMT_MessageList.this) {
			@Override
			public void onSucceed(NetResponseBean response) {
				ListBaseBean<MessageBean> listbean = GsonUtil
						.fromJson2(
								response.getData(),
								new TypeToken<ListBaseBean<MessageBean>>() {
								});
				if (listbean != null && listbean.getRows().size() != 0) {
					mDataTotal = listbean.getTotal();
					notifyDataSetChanged(listbean.getRows(), listbean.getTotal());
				}
			}
		});
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		/* 判断是否被选中，来执行不同的加载 */
		if (!isGetData && isVisibleToUser && getView() != null) {
			autoRefresh();
			getUpdateReadMsgStatus();
			isGetData = true;
		}
	}
}
