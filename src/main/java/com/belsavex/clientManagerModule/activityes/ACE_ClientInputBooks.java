/*
 * Lets the user pick phone contacts and upload them as new customers. When source equals the
 * simple name of ACE_MainView, the intent carries the existing customer list and contacts are read
 * from the device contacts provider. Otherwise the intent carries a ready-made contact list.
 * onResume runs myInitDate once, which loads the contacts (or asks for READ_CONTACTS) and then
 * calls showView to bind them. input builds a batch of selected contacts not yet sent, commitData
 * posts it to "channel.CreateCustomers", and resultSubmintSuccess saves the returned ids and adds
 * them to allClient, which exit sorts and returns as result code 1.
 */
package com.belsavex.clientManagerModule.activityes;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dradera.mobile.core.annotation.ViewInject;
import com.dradera.mobile.core.thread.TaskExecutor;
import com.dradera.mobile.core.util.GsonUtil;
import com.belsavex.R;
import com.belsavex.activities.ACE_Customer;
import com.belsavex.base.JumiBaseActivity;
import com.belsavex.callbacks.ReportOrderCallback;
import com.belsavex.clientManagerModule.adapter.InputClientBooksAdapter;
import com.belsavex.clientManagerModule.bean.ClientManagerListBean;
import com.belsavex.clientManagerModule.dao.Client;
import com.belsavex.clientManagerModule.dao.daoImpl.ClientJumi18Dao;
import com.belsavex.clientManagerModule.net.netBean.InputContactBean;
import com.belsavex.network.VolleyHelper;
import com.belsavex.network.callback.ProgressCallback;
import com.belsavex.network.netReq.RequestParams;
import com.belsavex.network.response.NetResponseBean;
import com.belsavex.utils.AppLogger;
import com.belsavex.utils.CertificateValidator;
import com.belsavex.utils.CommonUtils;
import com.belsavex.widget.DefaultView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 导入通讯录
 */
public class ACE_ClientInputBooks extends JumiBaseActivity implements
		AdapterView.OnItemClickListener, ReportOrderCallback {

	@ViewInject(R.id.inputBooks_client_lv)
	private ListView inputBooks_client_lv;

	/**
	 * getStringExtra replaces this default with null when the extra is absent; isACE_MainView then
	 * returns false, since equals on a non-null string with null is false.
	 */
	private String source = "";
	private TextView addRightTextView;
	/**
	 * Contacts shown by the adapter; queryAll fills it on a background thread when the intent
	 * supplied none.
	 */
	ArrayList<SimpleContact> contacts;
	/**
	 * Existing customers from the intent, plus each customer saved by resultSubmintSuccess; exit
	 * returns this list.
	 */
	private ArrayList<ClientManagerListBean> allClient;

	private InputClientBooksAdapter mAdapter;
	/**
	 * Set by the first successful submit; exit only sets a result when this is true.
	 */
	private boolean isInputSuccess;
	/**
	 * The batch most recently sent; resultSubmintSuccess pairs its entries with the returned ids
	 * by index.
	 */
	private List<SimpleContact> tempSelectClient;
	/**
	 * Keys (name + mobile) of contacts already submitted from this screen, so a later input skips
	 * them.
	 */
	private List<String> inputSd;

	@Override
	protected int getLayoutId() {
		return R.layout.ace_client_input_books;
	}

	@Override
	public void init() {
		source = getIntent().getStringExtra("source");
		addLeftImageView(R.drawable.ico_title_back, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				exit();
			}
		});
		if (isACE_MainView()) {
			addLeftTextView(R.string.input_client, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					exit();
				}
			});
			// The import button exists only in main-view mode; showView hides it when there are no
			// contacts.
			addRightTextView = addRightTextView(R.string.input,
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							input();
						}
					});
		} else {
			addLeftTextView(R.string.contact, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					exit();
				}
			});
		}
	}

	/**
	 * Filled by the commitData callback; ids follows the order of the server's response array.
	 */
	InputContactBean contactBean;

	@SuppressWarnings("unchecked")
	final void input() {
		// mAdapter stays null until showView finds at least one contact.
		if (mAdapter != null) {

			List<InputContactBean.InputContact> list = new ArrayList<InputContactBean.InputContact>();

			// The selection is reduced to contacts not sent before. If every selected contact was
			// already imported, the list is empty and the "please select" toast is shown.
			tempSelectClient = getTempList(mAdapter.getSelectedContacts());
			if (tempSelectClient != null && tempSelectClient.size() > 0) {
				int length = tempSelectClient.size();
				for (int i = 0; i < length; i++) {
					InputContactBean.InputContact bean = new InputContactBean.InputContact();
					SimpleContact client = tempSelectClient.get(i);
					bean.Name = client.name;
					bean.Mobile = client.mobile;
					bean.Email = client.email;

					list.add(bean);
				}
				if (list.size() > 0) {
					commitData(list);
				}
			} else {
				showToast(R.string.please_select_contact);
			}
		} else {
			showToast(R.string.not_contact);
		}
	}

	/**
	 * 根据提交的数据，拿到我们需要加到内存client中的数据
	 */
	private List<SimpleContact> getTempList(List<SimpleContact> list) {
		// Created lazily because input can run before any submit has succeeded.
		if (inputSd == null) {
			inputSd = new ArrayList<String>();
		}
		// 根据已经有的数据，比较得到需要的新数据
		List<SimpleContact> temp = new ArrayList<SimpleContact>();
		List<String> keys = new ArrayList<String>();
		if (list != null && list.size() > 0) {
			int len = list.size();
			for (int i = 0; i < len; i++) {
				SimpleContact simpleCon = list.get(i);
				// The key concatenates name and mobile, e.g. "Li" and "13800000000" give
				// "Li13800000000".
				String str = simpleCon.name + simpleCon.mobile;
				// Checks both earlier batches and the current selection, so a duplicate within one
				// selection keeps only its first occurrence.
				if (!inputSd.contains(str) && !keys.contains(str)) {
					keys.add(str);
					temp.add(simpleCon);
				}
			}

		}
		return temp;
	}

	private void myInitDate() {
		Intent intent = getIntent();
		if (isACE_MainView()) {
			allClient = (ArrayList<ClientManagerListBean>) intent
					.getSerializableExtra("data");
			contacts = new ArrayList<SimpleContact>();

		} else {
			contacts = (ArrayList<SimpleContact>) intent
					.getSerializableExtra("data");
			allClient = new ArrayList<ClientManagerListBean>();
			if (contacts == null)
				contacts = new ArrayList<SimpleContact>();
		}
		// A non-empty list from the intent is shown as is; only an empty one triggers a provider
		// query or a permission prompt.
		if (contacts.size() <= 0) {
			if (CommonUtils.hasPermission(this, Manifest.permission.READ_CONTACTS)) {
				queryAll();
			} else {
				if (CommonUtils.shouldShowPermissionRationale(this,
						Manifest.permission.READ_CONTACTS)) {
					showPermissionDialog(R.string.permission_read_calendar_tip,
							Manifest.permission.READ_CONTACTS);
				} else {
					showSettingsDialog(this,
							R.string.permission_read_calendar_decline);
				}
			}
		} else {
			showView();
		}
	}

	@Override
	@TargetApi(Build.VERSION_CODES.M)
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
			int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// index walks grantResults in step with permissions. The contacts query runs on the first
		// granted READ_CONTACTS entry, whatever the requestCode.
		int index = 0;
		for (String permission : permissions) {
			if (permission.equals(Manifest.permission.READ_CONTACTS)
					&& grantResults[index] == PackageManager.PERMISSION_GRANTED) {
				queryAll();
				break;
			}
			index++;
		}
	}

	final void resultSubmintSuccess() {
		// Sets a static flag on ACE_Customer so it requests its data again.
		ACE_Customer.isGetClientInfo = true;// 让他去重新请求数据
		showToast(R.string.input_client_success);
		// Keys are recorded before saving, so the same contacts are skipped by the next input even
		// if a save fails.
		for (SimpleContact sent : tempSelectClient) {
			inputSd.add(sent.name + sent.mobile);
		}
		int[] ids = contactBean.ids;
		
		// The loop runs over the returned ids, and ids[i] belongs to tempSelectClient.get(i).
		int len = ids.length;
		for (int i = 0; i < len; i++) {
			SimpleContact client = tempSelectClient.get(i);
			Client clientObj = new Client();
			// Every imported customer is saved with grade id 1.
			clientObj.setCustomerGradeId(1);
			clientObj.setName(client.name);
			clientObj.setEmail(client.email);
			clientObj.setMobile(client.mobile);
			clientObj.setClient_id(String.valueOf(ids[i]));
			boolean isok = ClientJumi18Dao.saveClient(clientObj);
			if (isok) {
				AppLogger.logDebug("把新增的客户，加到内存中");
				ClientManagerListBean bean = new ClientManagerListBean();
				bean.name = client.name;
				bean.mobile = client.mobile;
				bean.clientID = ids[i];
				// sortKey is the upper-case pinyin of the name, used by exit to sort allClient.
				bean.sortKey = CommonUtils.toPinyinUpper(client.name);
				// A customer reaches allClient only when the local save succeeded.
				allClient.add(bean);
			}
		}

		isInputSuccess = true;
		showView();
	}

	final void exit() {
		if (isInputSuccess) {
			// Orders by String.compareTo on sortKey, so the returned list matches the pinyin
			// ordering.
			Collections.sort(allClient,
					new Comparator<ClientManagerListBean>() {
						@Override
						public int compare(ClientManagerListBean arg0,
								ClientManagerListBean arg1) {
							return arg0.sortKey.compareTo(arg1.sortKey);
						}
					});
			Intent intent = new Intent();
			intent.putExtra("data", allClient);
			// Result code 1 carries the whole updated list; without a successful import no result
			// is set.
			setResult(1, intent);
		}
		finishActivity();
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// Outside main-view mode a row tap just closes the screen.
		finishActivity();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			// The back key goes through exit so the imported list is returned rather than dropped.
			exit();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Serializable so a list of these can travel as the "data" intent extra.
	 */
	public static class SimpleContact implements Serializable {
		private static final long serialVersionUID = 1L;
		/**
		 * First-letter index of the pinyin name; queryAll sorts contacts by it.
		 */
		public String key;
		public String name;
		public String mobile;
		public String email;
	}

	/**
	 * 查询获取
	 */
	public void queryAll() {
		// 显示ProgressDialog
		toShowProgressMsg();
		// Provider queries run in doInBackground; onPostExecute then runs showView on the UI
		// thread.
		TaskExecutor.executeTask(new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				ContentResolver resolver = getContentResolver();
				// 获取联系人的Uri,查询id字段和sort_key字段
				Uri uri = Uri.parse("content://com.android.contacts/contacts");
				// 定义想要查询的字段
				String[] projection = new String[] { "_id", "sort_key" };
				// 使用ContentResolver查询联系人数据
				Cursor cursor = resolver.query(uri, projection, null, null, null);
				if (cursor != null) {
					// 遍历查询结果，获取每个联系人的id
					while (cursor.moveToNext()) {
						// 获取当前的id
						int id = cursor.getInt(0);
						// 根据id查询该联系人的电话、email等
						Uri dataUri = Uri
								.parse("content://com.android.contacts/contacts/" + id
										+ "/data");
						// Reads this contact's data rows: data1 holds the value and mimetype says
						// whether it is a name, phone or email.
						Cursor dataCursor = resolver.query(dataUri,
								new String[] { "data1", "mimetype" }, null, null,
								null);
						String mobile = "";
						String email = "";
						String name = "";
						StringBuilder mimetype = new StringBuilder("id=" + id);
						if (dataCursor != null) {
							try {
								// If a contact has several phones or emails, the last row read
								// overwrites the earlier ones.
								while (dataCursor.moveToNext()) {
									String data = dataCursor.getString(0);
									String myMimetype = dataCursor.getString(1);
									if ("vnd.android.cursor.item/name"
											.equals(myMimetype)) {
										name = data;
									} else if ("vnd.android.cursor.item/phone_v2"
											.equals(myMimetype)) {
										mobile = data;
									} else if ("vnd.android.cursor.item/email_v2"
											.equals(myMimetype)) {
										email = data;
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
								// A failed read skips this contact; the finally block still closes
								// dataCursor before the loop continues.
								continue;
							} finally {
								dataCursor.close();
							}
							// The number is normalised by keepDigitsLast11. A contact is kept only
							// if the result is non-empty, passes isValidMobile and has a non-empty
							// name.
							mobile = CommonUtils.keepDigitsLast11(mobile);
							if (!TextUtils.isEmpty(mobile)) {
								if (CertificateValidator.isValidMobile(mobile)
										&& !TextUtils.isEmpty(name)) {
									SimpleContact ct = new SimpleContact();
									ct.name = name;
									ct.mobile = mobile;
									ct.email = email;
									ct.key = CommonUtils.getFirstLetterIndex(CommonUtils
											.toPinyinUpper(name));
									contacts.add(ct);
								}

							}
						}
					}
					cursor.close();
				}
				if (contacts.size() > 0) {
					// Sorts by key so contacts appear grouped by first letter.
					Collections.sort(contacts, new Comparator<SimpleContact>() {
						@Override
						public int compare(SimpleContact arg0, SimpleContact arg1) {
							return arg0.key.compareTo(arg1.key);
						}
					});
				}

				return null;
			}

			// Binds the list before closing the progress dialog that queryAll opened.
			protected void onPostExecute(Void result) {
				showView();
				toCloseProgressMsg();
			}
		}, new Void[0]);
	}

	/**
	 * The adapter is created once and reused, so a call after an import only refreshes it with the
	 * updated allClient. With no contacts, the whole content view is replaced by a DefaultView.
	 */
	protected void showView() {
		if (contacts.size() > 0) {
			if (mAdapter == null) {
				mAdapter = new InputClientBooksAdapter(mContext);
				inputBooks_client_lv.setAdapter(mAdapter);
				if (!isACE_MainView()) {
					inputBooks_client_lv.setOnItemClickListener(this);
				}
			}
			// The adapter receives the contacts, the current customer list and source.
			mAdapter.initData(contacts, allClient, source);
			mAdapter.setData(contacts);
		} else {
			// 只有从ACE_MainView进入时才有右侧按钮
			if (addRightTextView != null) {
				addRightTextView.setVisibility(View.INVISIBLE);
			}
			DefaultView defaultView = new DefaultView(this);
			defaultView.setButtonVisible(View.INVISIBLE);
			setContentView(defaultView);
		}
	}

	public boolean isACE_MainView() {
		// Compares the ACE_MainView simple name with the source extra; all mode switching in this
		// screen depends on this check.
		return CommonUtils.getClassSimpleName(ACE_MainView.class).equals(source);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Clearing isInitData makes loading run only once, even though onResume is called again on
		// each return to the screen.
		if (isInitData && isPass) {
			isInitData = false;
			myInitDate();
		}
	}

	/**
	 * 提交客户导入数据
	 */
	private void commitData(final List<InputContactBean.InputContact> ic) {
		// Customers is serialized by Gson as the request args for "channel.CreateCustomers".
		InputContactBean inputContactBean = new InputContactBean();
		inputContactBean.Customers = ic;
		RequestParams params = new RequestParams();
		params.setArgs(GsonUtil.toJson(inputContactBean));
		params.setMethod("channel.CreateCustomers");
		VolleyHelper.execute(params, new ProgressCallback(
				ACE_ClientInputBooks.this, getString(R.string.load)) {
			@Override
			public void onSucceed(NetResponseBean resultBean) {
				try {
					contactBean = new InputContactBean();
					// The response data is a JSON array of objects; a non-object element leaves
					// its id at 0.
					JSONArray an = new JSONArray(resultBean.getData());
					if (an != null && an.length() > 0) {
						int[] ids = new int[an.length()];
						int len = an.length();
						for (int i = 0; i < len; i++) {
							JSONObject idj = an.optJSONObject(i);
							if (idj != null) {
								ids[i] = idj.optInt("Id");
							}
						}
						// For an empty array contactBean.ids is not set.
						contactBean.ids = ids;
					}
					resultSubmintSuccess();
				} catch (Exception e) {
					// A parse failure only prints the stack trace, so nothing is recorded as
					// imported.
					e.printStackTrace();
				}
			}
		});
	}
}
