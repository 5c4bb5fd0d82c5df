/*
 * Shows a full-screen search dialog over the client list held by ACE_MainView. Each edit in the
 * title-bar box reruns a case-sensitive substring match on client names, then fills the result
 * list and the count banner, or hides both when the box is empty or nothing matches. onCreate
 * builds the views and the search box, and onStart then brings up the keyboard on that box after a
 * short delay. serachData rebuilds clientSearchContent and indexMap together, so a tapped row can
 * be mapped back to the client's position in the activity's list before the click is forwarded.
 * Every dismissal runs exit, which empties the results and the search text.
 */
package com.belsavex.clientManagerModule.pop;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belsavex.R;
import com.belsavex.clientManagerModule.activityes.ACE_MainView;
import com.belsavex.clientManagerModule.adapter.SerachAdapter;
import com.belsavex.clientManagerModule.bean.ClientManagerListBean;
import com.belsavex.utils.BaseUtils;
import com.belsavex.widget.JumiTitleView;
import com.belsavex.widget.WithDeteleEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainViewSerachDialog extends Dialog implements TextWatcher,
		AdapterView.OnItemClickListener {
	private Context mContext;
	/**
	 * Source of the client list, which is re-read on every search, and receiver of the forwarded
	 * row click.
	 */
	private ACE_MainView mActivity;
	private JumiTitleView titleBar;
	private LinearLayout client_serach_ll_title;
	private TextView client_serach_tv_alert;
	private ListView client_serach_lv_history;
	private SerachAdapter mAdapter;
	/**
	 * Display strings of the current matches, each one name + "_" + clientID, kept in row order;
	 * it stays null until the first search with a non-null client list.
	 */
	private List<String> clientSearchContent;
	private WithDeteleEditText wdet_search;
	/** 客户信息 */
	private ArrayList<ClientManagerListBean> clientInfo;
	/** key=搜索后的index，value更新值的index */
	private Map<Integer, Integer> indexMap;

	/**
	 * pop的所拥有的点击事件
	 */
	private View.OnClickListener mListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// 对应布局中要处理的事件
			switch (v.getId()) {
			// Both the backdrop and the Cancel text close the dialog, and the dismiss listener
			// then runs exit.
			case R.id.llayout_pop:
			case R.id.tv_search_right:
				dismiss();
				break;
			default:
				break;
			}
		}
	};

	public MainViewSerachDialog(Context context, int style, ACE_MainView mActivity) {
		super(context, style);
		this.mContext = context;
		this.mActivity = mActivity;
		
//		下面是对返回的一个处理
		this.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				// Runs on every dismissal, including the back key and an item click, so the next
				// showing starts with an empty box and hidden results.
				exit();
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pop_clientmanager_mainview_serach);
		// Must follow setContentView because the findViewById calls need the inflated layout; it
		// also creates wdet_search, which onStart depends on.
		mInitView();
	}

	@Override
	protected void onStart() {
		super.onStart();
		showKeyView();
	}

	/**
	 * 初始化界面和事件
	 */
	private void mInitView() {
		LinearLayout llayout_pop = (LinearLayout) findViewById(R.id.llayout_pop);
		titleBar = (JumiTitleView) findViewById(R.id.client_serach_titleBar);
		client_serach_ll_title = (LinearLayout) findViewById(R.id.client_serach_ll_title);
		client_serach_tv_alert = (TextView) findViewById(R.id.client_serach_tv_alert);
		client_serach_lv_history = (ListView) findViewById(R.id.client_serach_lv_history);

		client_serach_ll_title.setOnClickListener(mListener);

		// 点击事件
		llayout_pop.setOnClickListener(mListener);

		// 初始化标题
		myInitTitle();
	}
	
	/**
	 * 显示键盘
	 */
	private void showKeyView() {
		// wdet_search exists only after myInitTitle has run; the keyboard request is posted 200 ms
		// later on the calling thread's looper.
		if(wdet_search != null){
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					BaseUtils.showKey(mContext, wdet_search);
				}
			}, 200L);
		}
	}

	/**
	 * 初始化Title的样式
	 */
	private void myInitTitle() {
		// 初始化Title的返回图键
		titleBar.addLeftImage(R.drawable.ico_title_back);
		// 初始化Title得中心的样式
		LinearLayout middleLayout = titleBar.getMiddletLayout();
		// The title bar's default middle content is replaced by the search_title_edit layout,
		// which supplies both the cancel text and the search box.
		middleLayout.removeAllViews();
		View view = View.inflate(mContext, R.layout.search_title_edit, null);
		middleLayout.addView(view);
		TextView tv_search_right = (TextView) view.findViewById(R.id.tv_search_right);
		tv_search_right.setText(R.string.cancel);
		tv_search_right.setOnClickListener(mListener);
		tv_search_right.setVisibility(View.VISIBLE);
		tv_search_right.setOnClickListener(mListener);
		wdet_search = (WithDeteleEditText) view.findViewById(R.id.wdet_search);
		wdet_search.setHint(R.string.clientSerachHintText);
		// With the dialog itself as watcher, every edit goes through the one-argument
		// onTextChanged below.
		wdet_search.addTextChangedListener(this);
	}

	/**
	 * 当有数据变动的时候
	 */
	private void onTextChanged(CharSequence s) {
		// An empty box hides the banner and list and keeps the keyboard up without searching, so
		// an empty string never reaches serachData.
		if (s.length() <= 0) {
			client_serach_ll_title.setVisibility(View.GONE);
			client_serach_lv_history.setVisibility(View.GONE);
			BaseUtils.showKey(mContext, wdet_search);
		} else {
			showView(s.toString());
		}
	}

	/**
	 * 有退出的操作
	 */
	protected void exit() {
		if (clientSearchContent != null) {
			clientSearchContent.clear();
		}
		// Clearing the text fires the watcher, which then takes the empty-text branch of
		// onTextChanged.
		wdet_search.setText("");
		client_serach_ll_title.setVisibility(View.GONE);
		client_serach_lv_history.setVisibility(View.GONE);
	}

	public void showView(String text) {
		serachData(text);
		if (clientSearchContent != null && clientSearchContent.size() > 0) { // 检索显示成功
			// The adapter and the item-click listener are created only once, on the first search
			// that finds anything, and are reused after that.
			if (mAdapter == null) {
				mAdapter = new SerachAdapter(mContext);
				client_serach_lv_history.setAdapter(mAdapter);
				client_serach_lv_history.setOnItemClickListener(this);
			}
			mAdapter.setHideArrow(false);
			mAdapter.setData(clientSearchContent);
			// The banner uses the current box text and the list size, so it must run after
			// serachData for the count to match the rows shown.
			setTitleCount();
			client_serach_ll_title.setVisibility(View.VISIBLE);
			client_serach_lv_history.setVisibility(View.VISIBLE);
		} else {
			// 没有检索出数据
			client_serach_ll_title.setVisibility(View.GONE);
			client_serach_lv_history.setVisibility(View.GONE);
		}
	}

	/**
	 * 检索数据
	 */
	@SuppressLint("UseSparseArrays")
	private void serachData(String text) {
		// The list is fetched again on each call, so changes in the activity appear on the next
		// edit; if it is null, the earlier results and indexMap stay as they were.
		clientInfo = mActivity.getClientInfo();
		if (clientInfo != null) {
			if (clientSearchContent == null) {
				clientSearchContent = new ArrayList<String>();
			}
			clientSearchContent.clear();
			if (indexMap == null) {
				indexMap = new HashMap<Integer, Integer>();
			}
			indexMap.clear();
			for (int x = 0, y = clientInfo.size(); x < y; x++) {
				ClientManagerListBean cmb = clientInfo.get(x);
				String key = cmb.name;
				// For example, with clients Ann, Bob and Anna at positions 0, 1 and 2 and the text
				// "An", the rows become Ann_id and Anna_id, and indexMap becomes {0->0, 1->2}.
				if (key.contains(text)) {
					clientSearchContent.add(key + "_" + cmb.clientID);
					// The key is the size after adding minus one, which is the row this match
					// takes in the adapter.
					indexMap.put(clientSearchContent.size() - 1, x);
				}
			}
		}
	}

	/**
	 * 设置搜索计算
	 */
	private void setTitleCount() {
		// The query is wrapped in a font tag so that Html.fromHtml colours it.
		String text = "与 <font color=#0ba7ec>" + BaseUtils.getText(wdet_search)
				+ "</font> 相关的客户有" + clientSearchContent.size() + "个";
		client_serach_tv_alert.setText(Html.fromHtml(text));
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		onTextChanged(s);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		dismiss();
		// position is a row in the filtered list, and indexMap turns it into an index in
		// getClientInfo(); in the example above, row 1 becomes 2. exit does not clear indexMap, so
		// this lookup still works after dismiss.
		mActivity.onItemClick(parent, view, indexMap.get(position), id);
	}

}
