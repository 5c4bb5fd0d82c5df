/*
 * Lets the user tick clients in a full list, review the ticked ones, and delete them on the
 * server. onResume loads the client list passed by the caller and shows it. The two radio buttons
 * switch the one ListView between the full list and the selected list, and showView rebinds the
 * adapter for the active view. delete asks for confirmation, and _delete sends the chosen ids to
 * "channel.DeleteCustomer". After a successful delete, exit returns the list to the caller.
 */
package com.belsavex.clientManagerModule.activityes;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;

import com.dradera.mobile.core.annotation.ViewInject;
import com.dradera.mobile.core.util.GsonUtil;
import com.belsavex.R;
import com.belsavex.callbacks.ReportOrderCallback;
import com.belsavex.base.JumiBaseActivity;
import com.belsavex.clientManagerModule.adapter.EditClientAdapter;
import com.belsavex.clientManagerModule.bean.ClientManagerListBean;
import com.belsavex.clientManagerModule.net.netBean.DelsCustomerBean;
import com.belsavex.dialog.ConfirmDialog;
import com.belsavex.network.VolleyHelper;
import com.belsavex.network.netReq.RequestParams;
import com.belsavex.network.callback.ProgressCallback;
import com.belsavex.network.response.NetResponseBean;

import java.util.ArrayList;

public class ACE_ClientEditClient extends JumiBaseActivity implements ReportOrderCallback {
	@ViewInject(R.id.edit_ll_root)
	private LinearLayout edit_ll_root;

	@ViewInject(R.id.edit_client_rb_all)
	private RadioButton edit_client_rb_all;

	@ViewInject(R.id.edit_client_rb_select)
	private RadioButton edit_client_rb_select;

	@ViewInject(R.id.edit_client_lv)
	private ListView edit_client_lv;

	/**
	 * Holds the full list and the user's ticks; the selected view and delete both read the
	 * selection from it.
	 */
	EditClientAdapter mAllClientAdapter;
	private EditClientAdapter mSelectClientAdapter;

	/**
	 * Refreshed from mAllClientAdapter before use; it keeps its old value if that adapter was
	 * never created.
	 */
	private ArrayList<ClientManagerListBean> selectClient;

	ArrayList<ClientManagerListBean> allClient;

	private int allPosition; // 所有客户点击的相对位置

	private int delPosition; // 编辑客户点击的相对位置

	private boolean isSelectClient; // 是否是已选择客户

	/**
	 * Set only by a successful delete; exit then returns the list to the caller.
	 */
	boolean isDelSuccess; // 是否删除成功

	
	@Override
	protected int getLayoutId() {
		return R.layout.ace_client_edit;
	}

	@Override
	public void init() {
		edit_client_rb_all.setOnClickListener(this);
		edit_client_rb_select.setOnClickListener(this);

		addLeftImageView(R.drawable.ico_title_back, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				exit();
			}
		});

		addLeftTextView(R.string.select_client, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				exit();
			}
		});

		addRightTextView(R.string.delete, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				delete();
			}
		});
	}

	protected void delete() {
		// Stays null when the list passed in was empty, because showView then never creates it.
		if (mAllClientAdapter != null) {
			selectClient = mAllClientAdapter.getSelectedClients();
		}
		// The confirm dialog opens only with at least one client ticked; otherwise a toast asks
		// the user to pick one.
		if ((selectClient != null) && (selectClient.size() > 0)) {
			ConfirmDialog dialog = new ConfirmDialog(mContext);
			dialog.showWarning("", (CharSequence) getString(R.string.delete_alert), getString(R.string.commit),
					getString(R.string.cancel), new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							_delete();
						}
					}, new View.OnClickListener() {

						@Override
						public void onClick(View v) {

						}
					});
		} else {
			showToast(R.string.select_client_alert);
		}

	}

	protected void _delete() {
		DelsCustomerBean bean = new DelsCustomerBean();
		bean.Ids = getIds();
		RequestParams param = new RequestParams();
		param.setArgs(GsonUtil.toJson(bean));
		param.setMethod("channel.DeleteCustomer");
		VolleyHelper.execute(param, new ProgressCallback(this, getString(R.string.load)) {

			@Override
			public void onSucceed(NetResponseBean data) {
				isDelSuccess = true;
				showToast(R.string.delete_success);
				// deleteClients is given allClient, then showView rebinds whichever view is
				// active.
				mAllClientAdapter.deleteClients(allClient);
				showView();
			}
		});
	}

	/**
	 * 获取选中的客户Id
	 * 
	 * @return
	 */
	private String getIds() {
		StringBuilder builder = new StringBuilder();
		if (selectClient != null && selectClient.size() > 0) {
			int size = selectClient.size();
			for (int i = 0; i < size; i++) {
				builder.append(selectClient.get(i).clientID + ",");
			}
			// Drops the trailing comma: ids 3 and 7 build "3,7," and send "3,7"; with nothing
			// selected the result is "".
			builder.deleteCharAt(builder.length() - 1);
		}
		return builder.toString();
	}

	protected void exit() {
		// The caller receives result code 0 and allClient under "data" only after a delete;
		// otherwise the screen closes without setting a result.
		if (isDelSuccess) {
			Intent intent = new Intent();
			intent.putExtra("data", allClient);
			setResult(0, intent);
		}
		finishActivity();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (isPass && isInitData) {
			isInitData = false;
			edit_client_lv.setDivider(null);
			toShowProgressMsg();
			// Unchecked cast of the list the caller put under the extra "data".
			allClient = (ArrayList<ClientManagerListBean>) getIntent().getSerializableExtra("data");
			toCloseProgressMsg();
			showView();
		}
	}

	final void showView() {
		// With no clients nothing is bound, and the root layout is not made visible.
		if ((allClient != null) && (allClient.size() > 0)) {
			if (isSelectClient) {
				if (mSelectClientAdapter == null) {
					mSelectClientAdapter = new EditClientAdapter(mContext);
				}
				// Depends on mAllClientAdapter created by the earlier full-list pass; the first
				// showView always takes that branch because isSelectClient starts false.
				selectClient = mAllClientAdapter.getSelectedClients();
				mSelectClientAdapter.setEditable(true);
				mSelectClientAdapter.setData(selectClient);
				edit_client_lv.setAdapter(mSelectClientAdapter);
				edit_client_lv.setSelection(allPosition);
			} else {

				if(mAllClientAdapter == null){
					mAllClientAdapter = new EditClientAdapter(mContext);
				}
				mAllClientAdapter.setEditable(false);
				// The sort letters are built from the list before it is handed to setData.
				mAllClientAdapter.buildSortLetters(allClient);
				mAllClientAdapter.setData(allClient);
				edit_client_lv.setAdapter(mAllClientAdapter);
				edit_client_lv.setSelection(delPosition);
			}
			edit_ll_root.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.edit_client_rb_all: // 编辑所有客户选项
			// The first visible row of the current list is saved before switching: the full view
			// later restores delPosition and the selected view restores allPosition.
			allPosition = edit_client_lv.getFirstVisiblePosition();
			setRadioState(false);
			break;

		case R.id.edit_client_rb_select: // 编辑已选择客户选项
			delPosition = edit_client_lv.getFirstVisiblePosition();
			setRadioState(true);
			break;
		}
	}

	private void setRadioState(boolean flag) {
		edit_client_rb_all.setChecked(!flag);
		edit_client_rb_select.setChecked(flag);
		isSelectClient = flag;
		showView();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) // 点击返回键
	{
		// Back is routed through exit, so the result is set the same way as with the title
		// buttons.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			exit();

			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}

	}
}
