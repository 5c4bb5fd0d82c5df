/*
 * Shows a paged, pull-to-refresh list of either user messages or system messages, chosen by the
 * int "data" extra compared against MsgType values. That choice sets the title and decides which
 * request bean getMsg sends for the page held in mCurrentPage. Replies are routed by method name:
 * "channel.GetMyMessageList" for user messages and "channel.GetNotifyList" for system ones.
 * onAsyncParse keeps the reply bean and its total and items, onSuccess converts the items to
 * MessageBean and fills the adapter, and onFinished ends the pull gesture. Tapping a row opens the
 * detail screen with that row's MessageBean.
 */
package com.belsavex.activities;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.dradera.mobile.core.annotation.ViewInject;
import com.dradera.mobile.core.net.DraderaCoreBean;
import com.dradera.mobile.core.pull.PullToRefreshListView;
import com.belsavex.R;
import com.belsavex.adapter.SysMsgOrUserMsgAdapter;
import com.belsavex.api.UserAbsApi;
import com.belsavex.api.netBean.SystemMessageBean;
import com.belsavex.api.netBean.UserMessageBean;
import com.belsavex.base.JumiBaseNetListActivity;
import com.belsavex.utils.L;

import org.json.JSONObject;

/**
 * @Description 我的消息或系统消息
 */
public class ACE_MySysMsgOrUserMsg extends JumiBaseNetListActivity implements
		AdapterView.OnItemClickListener {
	/**
	 * The values 1 and 2 are the ints expected in the "data" extra; the default -1 used in init
	 * matches neither, which leaves the title empty and makes getMsg send nothing.
	 */
	public static enum MsgType {
		SYSMSG(1), USERMSG(2);

		private int value;

		private MsgType(int msgType) {
			this.value = msgType;
		}

		public int getValue() {
			return value;
		}
	}

	private SysMsgOrUserMsgAdapter mAdapter;
	private int msgType;
	/**
	 * Assigned only in onAsyncParse from the reply bean; getSysMsg and getUserMsg build local
	 * beans of the same names for the request.
	 */
	private SystemMessageBean sysMsg;
	private UserMessageBean userMsg;

	@ViewInject(R.id.include_noDataView)
	private View include_noDataView;
	@ViewInject(R.id.iv_noDataRefresh_logo)
	private ImageView iv_noDataRefresh_logo;
	@ViewInject(R.id.pulllist)
	private PullToRefreshListView pulllist;

	@Override
	public void onRefresh() {
		// The last-refresh key joins the class name and msgType, e.g. "ACE_MySysMsgOrUserMsg1" for
		// system messages, the same key finished() passes to pullDownComplete.
		setLastTime(ACE_MySysMsgOrUserMsg.class.getSimpleName() + msgType);
		mCurrentPage = 1;
		getMsg();
	}

	@Override
	public void onLoadMore() {
		// Advanced before the request; onFailed steps it back so the same page is asked for again
		// next time.
		mCurrentPage++;
		getMsg();
	}

	@Override
	public View getPullListView() {
		return pulllist;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.ace_allorder;
	}

	@Override
	public void init() {
		super.init();
		// Must be read before myInitTitle and myInitData, since both the title and the first
		// autoRefresh depend on msgType.
		msgType = getIntent().getIntExtra("data", -1);
		myInitTitle();
		myInitData();
	}

	private void myInitData() {
		// 取消分割线
		getListView().setDivider(new ColorDrawable(android.R.color.transparent));
		getListView().setDividerHeight(0);
		// 取消背景色
		getListView().setSelector(
				new ColorDrawable(R.drawable.bg_white_2_gray));
		mAdapter = new SysMsgOrUserMsgAdapter(mContext);
		getListView().setAdapter(mAdapter);
		getListView().setOnItemClickListener(this);
		autoRefresh();
	}

	private void getMsg() {
		// Only the two MsgType values send a request; any other msgType leaves the list unloaded.
		if (MsgType.USERMSG.getValue() == msgType) {
			getUserMsg();
		} else if (MsgType.SYSMSG.getValue() == msgType) {
			getSysMsg();
		}
	}

	/** 获取系统消息 */
	private void getSysMsg() {
		SystemMessageBean sysMsg = new SystemMessageBean();
		sysMsg.page = mCurrentPage;
		sysMsg.rows = mRows;
		UserAbsApi.getInstance().getSysMsg(sysMsg, this);
	}

	/** 获取用户消息 */
	private void getUserMsg() {
		UserMessageBean userMsg = new UserMessageBean();
		userMsg.page = mCurrentPage;
		userMsg.rows = mRows;
		UserAbsApi.getInstance().getSysMsg(userMsg, this);
	}

	@SuppressWarnings("deprecation")
	private void myInitTitle() {
		String title = "";
		if (MsgType.USERMSG.getValue() == msgType) {
			title = getString(R.string.my_msg);
		} else if (MsgType.SYSMSG.getValue() == msgType) {
			title = getString(R.string.sys_msg);
		}
		addLeftTextView(title, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finishActivity();
			}
		});
		iv_noDataRefresh_logo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				autoRefresh();
			}
		});
	}

	public void showNoDataView() {
		include_noDataView.setVisibility(View.VISIBLE);
	}

	@Override
	public void hideNoDataView() {
		include_noDataView.setVisibility(View.GONE);
	}

	private void showUserView() {
		// Page 1 replaces the adapter contents; later pages are appended to what is already shown.
		if (mCurrentPage == 1) {
			mAdapter.setData(toMessages(userMsg.userMessageItems));
		} else {
			mAdapter.addData(toMessages(userMsg.userMessageItems));
		}
	}

	private void showSysView() {
		if (mCurrentPage == 1) {
			mAdapter.setData(toMessages(sysMsg.systemMessageItems));
		} else {
			mAdapter.addData(toMessages(sysMsg.systemMessageItems));
		}
	}

	private void finished() {
		if (isPullDown) {
			pullDownComplete(ACE_MySysMsgOrUserMsg.class.getSimpleName()
					+ msgType);
		}else{
			pullUpComplete();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		L.d("onItemClick--->msg");
		Intent i = new Intent(mContext, ACE_MsgDetail.class);
		// The adapter holds MessageBeans; ACE_MsgDetail shows one given as "messageBean" without a
		// request.
		i.putExtra("messageBean", mAdapter.getItem(position));
		startActivity(i);
	}

	@Override
	public void onAsyncParse(DraderaCoreBean bean, String methodName) {
		if ("channel.GetMyMessageList".equals(methodName)) {
			try {
				// The reply bean is cast to the request's type and kept. On a JSON error the
				// exception is only printed, so mDataTotal keeps its earlier value and the item
				// list is not set.
				userMsg = (UserMessageBean) bean;
				JSONObject obj = new JSONObject(bean.getData());
				// optInt gives 0 when "total" is missing.
				mDataTotal = obj.optInt("total");
				userMsg.userMessageItems = userMsg.parser(obj);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if ("channel.GetNotifyList".equals(methodName)) {
			try {
				sysMsg = (SystemMessageBean) bean;
				JSONObject obj = new JSONObject(bean.getData());
				mDataTotal = obj.optInt("total");
				sysMsg.systemMessageItems = sysMsg.parser(obj);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/** 消除状态 */
	@Override
	public void onFinished(DraderaCoreBean bean, String methodName) {
		// 得到用户消息
		if ("channel.GetMyMessageList".equals(methodName)) {
			// Both method names end the pull the same way; any other method name leaves the pull
			// gesture running.
			finished();
		} else if ("channel.GetNotifyList".equals(methodName)) {
			finished();
		}
	}

	/** 成功执行 */
	@Override
	public void onSuccess(DraderaCoreBean bean, String methodName) {
		// 得到用户消息
		if ("channel.GetMyMessageList".equals(methodName)) {
			showUserView();
		} else if ("channel.GetNotifyList".equals(methodName)) {
			showSysView();
		}
	}

	/** 失败 */
	@Override
	public void onFailed(DraderaCoreBean bean, String methodName) {
		// Page 1 is never decremented, so the counter stays at 1 or above.
		if (mCurrentPage > 1) {
			mCurrentPage--;
		}
		// 得到用户消息
		if ("channel.GetMyMessageList".equals(methodName)) {
			showToast(bean.getErrMsg());
		} else if ("channel.GetNotifyList".equals(methodName)) {
			showToast(bean.getErrMsg());
		}
	}

	/** 准备开始执行 */
	@Override
	public void onPreExecute(DraderaCoreBean bean, String methodName) {
		// 得到用户消息
		if ("channel.GetMyMessageList".equals(methodName)) {

		} else if ("channel.GetNotifyList".equals(methodName)) {

		}
	}


	/** 旧接口的消息条目经 JSON 转成列表适配器用的 MessageBean */
	private java.util.List<com.belsavex.bean.user.MessageBean> toMessages(java.util.List<Object> items) {
		// Items are converted by a JSON round trip: they are serialized as they are and read back
		// as MessageBean, so fields carry over by matching JSON names and extra fields are
		// dropped. A null list serializes to "null" and comes back as null.
		com.google.gson.Gson gson = new com.google.gson.Gson();
		return gson.fromJson(gson.toJson(items),
				new com.google.gson.reflect.TypeToken<java.util.List<com.belsavex.bean.user.MessageBean>>() {
				}.getType());
	}
}
