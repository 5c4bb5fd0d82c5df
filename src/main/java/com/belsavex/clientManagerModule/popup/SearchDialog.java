/*
 * Lets the user type a query and lists the clients from ACE_MainView whose names contain it,
 * updating on every text change. onCreate builds the views and puts a search field into the title
 * bar. Each keystroke then runs search, which filters the clients and refreshes the adapter and
 * count text. A tapped result is mapped back to its unfiltered position and passed to
 * ACE_MainView. Dismissing clears the query through SearchDismissListener, and showing the dialog
 * raises the keyboard after a short delay.
 */
package com.belsavex.clientManagerModule.popup;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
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
import com.belsavex.utils.CommonUtils;
import com.belsavex.widget.JumiTitleView;
import com.belsavex.widget.WithDeteleEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchDialog extends Dialog implements TextWatcher, AdapterView.OnItemClickListener {
	private JumiTitleView titleBar;
	private LinearLayout titleLayout;
	private ListView historyList;
	private TextView alertText;
	/**
	 * Package-private, like context, so ShowKeyboardRunnable can reach it; null until initTitleBar
	 * runs during onCreate.
	 */
	WithDeteleEditText searchEdit;
	Context context;
	private ACE_MainView mainView;

	private SerachAdapter adapter;
	private android.view.View.OnClickListener clickListener = new SearchClickListener(this);
	private ArrayList<ClientManagerListBean> clients;
	/**
	 * Display strings of the current matches, each in the form name_clientID.
	 */
	private List<String> names;
	/**
	 * Maps a row index in the filtered list to the client's index in the full list from
	 * getClientInfo.
	 */
	private Map<Integer, Integer> positions;

	public SearchDialog(Context context, int theme, ACE_MainView mainView) {
		super(context, theme);
		this.context = context;
		this.mainView = mainView;
		setOnDismissListener(new SearchDismissListener(this));
	}

	@Override
	public void afterTextChanged(Editable arg0) {
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pop_clientmanager_mainview_serach);
		initViews();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		dismiss();
		// Forwards the original list position, not the filtered one, so ACE_MainView opens the
		// right client.
		mainView.onItemClick(parent, view, positions.get(position), id);
	}

	@Override
	protected void onStart() {
		super.onStart();

		showKeyboardDelayed();
	}

	private void onQueryChanged(CharSequence text) {
		if (text.length() > 0) {
			search(text.toString());
		} else {
			titleLayout.setVisibility(View.GONE);
			historyList.setVisibility(View.GONE);

			CommonUtils.showKeyboard(context, searchEdit);
		}
	}

	@Override
	public void onTextChanged(CharSequence text, int arg1, int arg2, int arg3) {
		onQueryChanged(text);
	}

	private void initViews() {
		LinearLayout layout = (LinearLayout) findViewById(R.id.llayout_pop);
		titleBar = (JumiTitleView) findViewById(R.id.client_serach_titleBar);
		titleLayout = (LinearLayout) findViewById(R.id.client_serach_ll_title);
		alertText = (TextView) findViewById(R.id.client_serach_tv_alert);
		historyList = (ListView) findViewById(R.id.client_serach_lv_history);

		titleLayout.setOnClickListener(clickListener);
		layout.setOnClickListener(clickListener);

		initTitleBar();
	}

	@SuppressLint("UseSparseArrays")
	private void filterClients(String key) {
		// The client list is fetched anew on each search, so it reflects the main view's current
		// data.
		clients = mainView.getClientInfo();
		if (null != clients) {
			if (null == names) {
				names = new ArrayList<String>();
			}
			names.clear();

			if (null == positions) {
				positions = new HashMap<Integer, Integer>();
			}
			positions.clear();

			ClientManagerListBean client;
			String name;
			int size = clients.size();
			for (int i = 0; i < size; i++) {
				client = clients.get(i);
				name = client.name;
				// Case-sensitive substring match. Example: clients Ann, Bob, Anna with key An give
				// two names, and positions maps 0 to 0 and 1 to 2.
				if (name.contains(key)) {
					// 记录该客户包含查询字段
					names.add(name + "_" + client.clientID);

					// 记录搜索后的列表中每一项所对应的未过滤之前客户列表的项
					positions.put(names.size() - 1, i);
				}
			}
		}
	}

	private void showKeyboardDelayed() {
		if (null != searchEdit) {
			// Runs ShowKeyboardRunnable 200 ms later on a Handler tied to the calling thread's
			// looper.
			new Handler().postDelayed(new ShowKeyboardRunnable(this), 200);
		}
	}

	@SuppressWarnings("deprecation")
	private void initTitleBar() {
		titleBar.addLeftImage(R.drawable.ico_title_back);
		LinearLayout middletLayout = titleBar.getMiddletLayout();
		middletLayout.removeAllViews();

		// The title bar's middle area is replaced by a search field layout whose right text
		// becomes the cancel action.
		View view = View.inflate(context, R.layout.search_title_edit, null);
		middletLayout.addView(view);
		TextView rightText = (TextView) view.findViewById(R.id.tv_search_right);
		view.findViewById(R.id.iv_serach_yuyin).setVisibility(View.GONE);
		rightText.setText(R.string.cancel);
		rightText.setOnClickListener(clickListener);
		rightText.setVisibility(View.VISIBLE);
		rightText.setOnClickListener(clickListener);
		searchEdit = (WithDeteleEditText) view.findViewById(R.id.wdet_search);
		searchEdit.setHint(R.string.clientSerachHintText);
		// Registering the dialog as TextWatcher is what drives onTextChanged and so every search.
		searchEdit.addTextChangedListener(this);
	}

	private void updateAlertText() {
		String font1 = "<font color=#0ba7ec>";
		// Example: the query Ann with two matches shows Ann in blue followed by the count 2.
		String text = "与 " + font1 + CommonUtils.getTrimmedText(searchEdit) + "</font> 相关的客户有" + names.size() + "个";
		alertText.setText(Html.fromHtml(text));
	}

	protected void clearSearch() {
		if (null != names) {
			names.clear();
		}
		// Setting empty text also fires onTextChanged, so the empty-query branch of onQueryChanged
		// runs here too.
		searchEdit.setText("");

		titleLayout.setVisibility(View.GONE);
		historyList.setVisibility(View.GONE);
	}

	@SuppressWarnings("deprecation")
	public void search(String key) {
		filterClients(key);

		// 如果有搜索结果的时候才显示搜索结果的信息，如果没有就不显示
		if (null != names && names.size() > 0) {

			// The adapter and its click listener are set up once, on the first search that has
			// results; later searches only swap the data.
			if (null == adapter) {
				adapter = new SerachAdapter(context);
				historyList.setAdapter(adapter);
				historyList.setOnItemClickListener(this);
			}

			adapter.setHideArrow(false);
			adapter.setData(names);

			updateAlertText();

			titleLayout.setVisibility(View.VISIBLE);
			historyList.setVisibility(View.VISIBLE);
		} else {
			titleLayout.setVisibility(View.GONE);
			historyList.setVisibility(View.GONE);
		}
	}
}
