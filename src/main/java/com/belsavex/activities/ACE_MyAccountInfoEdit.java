/*
 * Activity screen where the user fills in or reviews payout account details and submits them. init
 * loads an optional existing record from the intent, initItems lists the field labels,
 * fillPaymentView builds the personal-info fields, and addAccount either fixes the account kind
 * from the record or lets the user pick one; refreshAccountView then rebuilds the kind-specific
 * fields. Both field maps are keyed by the resolved label strings, and the validators, getItemData
 * and createRequestBean all read them. Saving runs isCommitDataValid, then a confirm dialog, then
 * sends the built request and closes the screen on success.
 */
package com.belsavex.activities;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradera.mobile.core.annotation.ViewInject;
import com.dradera.mobile.core.util.GsonUtil;
import com.belsavex.R;
import com.belsavex.adapter.StringListAdapter;
import com.belsavex.base.JumiBaseActivity;
import com.belsavex.bean.user.SettlementExtensionFeeBean;
import com.belsavex.dialog.ConfirmDialog;
import com.belsavex.dialog.DialogList;
import com.belsavex.fragments.regist.FMC_RegistThree;
import com.belsavex.network.VolleyHelper;
import com.belsavex.network.callback.ProgressCallback;
import com.belsavex.api.netBean.FinanciaInfoParams;
import com.belsavex.api.netBean.FinancialInfoBean;
import com.belsavex.network.netBean.Province;
import com.belsavex.network.netReq.RequestParams;
import com.belsavex.network.response.NetResponseBean;
import com.belsavex.utils.AppPreferences;
import com.belsavex.utils.SpinnerDialogManager;
import com.belsavex.utils.SpinnerSelectListener;
import com.belsavex.utils.CertificateValidator;
import com.belsavex.utils.CommonUtils;
import com.belsavex.utils.IdCardInfo;
import com.belsavex.utils.IdCardValidator;
import com.belsavex.widget.OnCheckListener;
import com.belsavex.widget.SimpleCheckLayoutItem;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 账户信息中: 编辑页面
 */
public class ACE_MyAccountInfoEdit extends JumiBaseActivity implements View.OnClickListener
{
	/**
	 * Shows the chosen account kind as one of the ACCOUNT_TYPE names. Its text is the only
	 * selector that refreshAccountView, createRequestBean and isCommitDataValid branch on.
	 */
	@ViewInject(id = R.id.my_account_bank_kind_selector)
	TextView			accountKind;
	@ViewInject(id = R.id.my_account_account_info_content)
	private LinearLayout accountInfoContent;
	@ViewInject(id = R.id.my_account_payment_info_content)
	private LinearLayout paymentInfoContent;

	/**
	 * Field labels per account kind, stored under the keys bankInfo, alipayInfo and jumiInfo;
	 * jumiInfo maps to null because that kind has no extra fields.
	 */
	private HashMap<String, List<String>>  accountInfoItemMap = new HashMap<>();
	/**
	 * Personal-info labels in display order; isCommitDataValid checks them in this same order.
	 */
	private List<String>                   paymentInfoList    = new ArrayList<>();
	/**
	 * Label-to-item map for the account fields currently shown. Each refreshAccountView replaces
	 * it, so it holds only the selected kind's items.
	 */
	HashMap<String, SimpleCheckLayoutItem> accountCheckItemMap;
	/**
	 * Label-to-item map for the personal-info fields, built once by fillPaymentView.
	 */
	HashMap<String, SimpleCheckLayoutItem> paymentCheckItemMap;
	/**
	 * Replaced in init by the intent extra when one is given. A non-null FinancialInfo means an
	 * existing record whose values prefill fields and lock them.
	 */
	private SettlementExtensionFeeBean             mSettlementBean    = new SettlementExtensionFeeBean();

	/**
	 * 增加支付账户
	 */
	private void addAccount()
	{
		// An existing record with an AccountType other than 2 fixes the kind: the label is set
		// from the code and no selector is attached, so the user cannot change it. A null record
		// or type 2 leaves the kind open for the user to pick.
		if (mSettlementBean.FinancialInfo != null && mSettlementBean.FinancialInfo.AccountType != 2)
		{
			switch (mSettlementBean.FinancialInfo.AccountType)
			{
				case 0:
					accountKind.setText(ACCOUNT_TYPE.银行账户.toString());
					break;
				case 1:
					accountKind.setText(ACCOUNT_TYPE.支付宝.toString());
					break;
				case 3:
					accountKind.setText(ACCOUNT_TYPE.聚米账户.toString());
					break;
			}
			// A code outside 0, 1 and 3 sets no label, so the rebuild that follows adds no account
			// fields.
			refreshAccountView();
		} else
		{

			accountKind.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					// The options come from the enum, so the labels match exactly what
					// createRequestBean and refreshAccountView compare against.
					final ArrayList<String> list = new ArrayList<>();
					list.add(ACCOUNT_TYPE.银行账户.toString());
					list.add(ACCOUNT_TYPE.支付宝.toString());
					list.add(ACCOUNT_TYPE.聚米账户.toString());
					final DialogList list1 = new DialogList(ACE_MyAccountInfoEdit.this);
					list1.setOnItemClickListener(new AdapterView.OnItemClickListener()
					{
						@Override
						public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
						{
							accountKind.setText(list.get(i));
							list1.dismiss();
							// Clears the missing-kind error that isCommitDataValid may have shown.
							// It then rebuilds the account fields for the new kind, which discards
							// anything typed for the previous kind.
							final TextView error = (TextView) findViewById(R.id.my_account_bank_kind_item_error);
							if (TextUtils.isEmpty(accountKind.getText()))
							{
								error.setVisibility(View.VISIBLE);
							} else
							{
								error.setVisibility(View.GONE);
							}
							refreshAccountView();
						}
					});
					list1.setAdapter(new StringListAdapter(ACE_MyAccountInfoEdit.this, list));
					list1.show();
				}
			});
		}
	}

	/**
	 * 创建结算账户绑定请求bean
	 */
	final FinancialInfoBean createRequestBean()
	{
		// Runs after isCommitDataValid in the save flow. Each value is read from the live field
		// items through getItemData by its label key.
		FinancialInfoBean requestBean = new FinancialInfoBean();
		requestBean.Params = new FinanciaInfoParams();
		// Integer.parseInt throws NumberFormatException if the stored user tag is not a decimal
		// integer.
		requestBean.Params.PartnerId = Integer.parseInt(AppPreferences.getInstance().getUsertag());
		//保存结算信息

		if (accountKind.getText().toString().equals(ACCOUNT_TYPE.银行账户.toString()))
		{

			// The type codes sent are 0 for 银行账户, 1 for 支付宝 and 3 otherwise. These are the same
			// codes that addAccount reads back.
			requestBean.Params.AccountType = 0;

			// An empty chosen bank means the other-bank checkbox was used, because checking it
			// clears that value. In that case the free-text other-bank field supplies the name.
			if (!TextUtils.isEmpty(getItemData(getStringResource(R.string.bank_created))))
			{
				requestBean.Params.BankName = getItemData(getStringResource(R.string.bank_created));
			} else
			{
				requestBean.Params.BankName = getItemData(getStringResource(R.string.my_account_account_bank_other));
			}
			requestBean.Params.BankBranchName = getItemData(getStringResource(R.string.my_account_account_bank_branch));
			requestBean.Params.BankAccountName = getItemData(getStringResource(R.string.account_name));
			requestBean.Params.BankAccount = getItemData(getStringResource(R.string.account_number));
			String address = getItemData(getStringResource(R.string.my_account_account_create_address));
			// The area picker joins province and city with two spaces, and splitting on runs of
			// two or more spaces recovers them: "A  B" gives [A, B]. With only a province chosen,
			// the split yields one part, so the whole text goes to BankProvince and BankCity stays
			// unset.
			String[] addressStr = address.split("  +");
			if (addressStr.length == 2)
			{
				requestBean.Params.BankProvince = addressStr[0];
				requestBean.Params.BankCity = addressStr[1];
			} else
			{
				requestBean.Params.BankProvince = getItemData(getStringResource(R.string.my_account_account_create_address));
			}
		} else if (getText(accountKind).equals(ACCOUNT_TYPE.支付宝.toString()))
		{
			requestBean.Params.AccountType = 1;
			requestBean.Params.AlipayAccountName = getItemData(getStringResource(R.string.my_account_payment_account_alipay_real_name));
			requestBean.Params.AlipayAccount = getItemData(getStringResource(R.string.my_account_payment_account_alipay));
		} else
		{

			// The third kind sends only its type code plus the shared personal fields below.
			requestBean.Params.AccountType = 3;
		}

		requestBean.Params.RealName = getItemData(getStringResource(R.string.my_account_payment_account_name));
		String sex = getItemData(getStringResource(R.string.gender));
		// Only the exact text 女 maps to 0; any other value maps to 1. This matches the reverse
		// mapping used to prefill the gender field.
		requestBean.Params.Sex = (short) (sex.equals("女") ? 0 : 1);
		requestBean.Params.CardNumber = getItemData(getStringResource(R.string.my_account_identity_id));
		String address = getItemData(getStringResource(R.string.my_account_domicile_address));
		// Same two-space split as the bank address: "A  B" becomes province A and city B,
		// otherwise the whole text becomes the province.
		String[] addressStr = address.split("  +");
		if (addressStr.length == 2)
		{
			requestBean.Params.Provinces = addressStr[0];
			requestBean.Params.City = addressStr[1];
		} else
		{
			requestBean.Params.Provinces = getItemData(getStringResource(R.string.my_account_domicile_address));
		}

		requestBean.Params.Unit = getItemData(getStringResource(R.string.my_account_company));
		requestBean.Params.Address = getItemData(getStringResource(R.string.address));
		requestBean.Params.Zipcode = getItemData(getStringResource(R.string.post_code));
		return requestBean;
	}

	/**
	 * 按项目名配置银行账户输入项
	 */
	private void fillCheckData(String keyStr, final SimpleCheckLayoutItem.builder builder)
	{

		// The bank is picked from a list, with a checkbox for a bank not on it. Checking the box
		// makes the bank optional, reveals the other-bank field and clears any chosen bank.
		// Unchecking hides that field and makes the bank required again.
		if (keyStr.equals(getStringResource(R.string.bank_created)))
		{
			final CheckBox box = new CheckBox(this);
			box.setText(getStringResource(R.string.my_account_account_bank_other));
			box.setButtonDrawable(R.drawable.bg_xuanze);

			box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
			{
				@Override
				public void onCheckedChanged(CompoundButton compoundButton, boolean b)
				{
					if (b)
					{
						compoundButton.setChecked(true);
						builder.setOptional(true);
						// The map is looked up at click time, after refreshAccountView has added
						// the other-bank item that follows this one in the list.
						accountCheckItemMap.get(getStringResource(R.string.my_account_account_bank_other)).setKey("");
						accountCheckItemMap.get(getStringResource(R.string.my_account_account_bank_other)).rootView.setVisibility(View.VISIBLE);
						accountCheckItemMap.get(getStringResource(R.string.bank_created)).setValue("");
					} else
					{
						compoundButton.setChecked(false);
						builder.setOptional(false);
						accountCheckItemMap.get(getStringResource(R.string.my_account_account_bank_other)).rootView.setVisibility(View.GONE);
					}
				}
			});
			builder.addContentView(box);
			// With the box checked the bank is optional and passes; with it unchecked, an empty
			// bank fails.
			builder.setCheckListener(new OnCheckListener()
			{
				@Override
				public boolean onCheck(TextView v)
				{
					if (box.isChecked())
					{
						builder.setOptional(true);
					} else
					{
						builder.setOptional(false);
						if (TextUtils.isEmpty(getText(v)))
						{
							return false;
						}
					}
					return true;
				}
			});
			builder.setOptional(false);
			builder.setTextOnly();
			// An existing record fixes the bank: its value is set, the checkbox is hidden and no
			// picker is attached.
			if (mSettlementBean.FinancialInfo != null && !TextUtils.isEmpty(mSettlementBean.FinancialInfo.BankName))
			{
				String bank = mSettlementBean.FinancialInfo.BankName;
				builder.build().setValue(bank);
				box.setVisibility(View.GONE);
			} else
			{
				builder.setRightClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View view)
					{
						showBankSelector((TextView) view);
						// Picking a listed bank unchecks the other-bank box, which hides the
						// free-text field again.
						box.setChecked(false);
					}
				});
			}
		}
		// The other-bank input gets no visible label, so it sits under the bank row as its
		// continuation. It starts hidden and its length range is set to 4-10.
		if (keyStr.equals(getStringResource(R.string.my_account_account_bank_other)))
		{
			builder.setKeyText("");
			builder.setKeyVisibility(View.INVISIBLE);
			builder.setLengthRange(4, 10);
		}
		if (keyStr.equals(getStringResource(R.string.my_account_account_create_address)))
		{
			builder.setTextOnly();
			// The prefill uses the same two-space join that createRequestBean splits. Without a
			// record, a tap opens the area picker instead.
			if (mSettlementBean.FinancialInfo != null && !TextUtils.isEmpty(mSettlementBean.FinancialInfo.BankProvince))
			{
				builder.build().setValue(mSettlementBean.FinancialInfo.BankProvince + "  " + mSettlementBean.FinancialInfo.BankCity);
			} else
			{
				builder.setRightClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View view)
					{
						showAreaSelector((TextView) view);
					}
				});
			}

		}
		if (keyStr.equals(getStringResource(R.string.my_account_account_bank_branch)))
		{
			builder.setLengthRange(4, 20);
			if (mSettlementBean.FinancialInfo != null && !TextUtils.isEmpty(mSettlementBean.FinancialInfo.BankBranchName))
			{
				builder.build().setValue(mSettlementBean.FinancialInfo.BankBranchName);
				builder.build().setEditable(false);
			}
		}
		if (keyStr.equals(getStringResource(R.string.account_number)))
		{
			// The error text names the 4-30 range, and the listener also checks the number format
			// through CertificateValidator.
			builder.setLengthRange(4, 30);
			builder.setErrorText(getString(R.string.my_account_number_length_error, "4-30"));
			builder.setCheckListener(new OnCheckListener()
			{
				@Override
				public boolean onCheck(TextView v)
				{
					return CertificateValidator.isValidAccountNumber(getText(v));
				}
			});
			if (mSettlementBean.FinancialInfo != null && !TextUtils.isEmpty(mSettlementBean.FinancialInfo.BankAccount))
			{
				builder.build().setValue(mSettlementBean.FinancialInfo.BankAccount);
				builder.build().setEditable(false);
			}

		}
		if (keyStr.equals(getStringResource(R.string.account_name)))
		{
			builder.setHint(getStringResource(R.string.my_account_name_hint));
			builder.setLengthRange(2, 40);
			// The bank account holder must equal the payment real name when that name is filled;
			// an empty real name lets any value pass. On a mismatch, the hint is set as the error
			// text before the check fails.
			builder.setCheckListener(new OnCheckListener()
			{
				@Override
				public boolean onCheck(TextView v)
				{
					SimpleCheckLayoutItem item = paymentCheckItemMap.get(getStringResource(R.string.my_account_payment_account_name));
					if (item != null && !TextUtils.isEmpty(item.getValue()))
					{
						boolean equals = item.getValue().equals(getText(v));
						if (!equals)
						{
							builder.setErrorText(getStringResource(R.string.my_account_name_hint));
						}
						return equals;
					}
					return true;
				}
			});
			if (mSettlementBean.FinancialInfo != null && !TextUtils.isEmpty(mSettlementBean.FinancialInfo.BankAccountName))
			{
				builder.build().setValue(mSettlementBean.FinancialInfo.BankAccountName);
				builder.build().setEditable(false);
			}

		}

	}

	/**
	 * 填充支付账户信息
	 */
	private void fillPaymentView()
	{
		// Creates one item per label in paymentInfoList order, configures it by its label, adds
		// its view and records it under the label.
		paymentCheckItemMap = new HashMap<>();
		for (String s : paymentInfoList)
		{
			SimpleCheckLayoutItem.builder builder = new SimpleCheckLayoutItem.builder(this);
			final String keyStr = s;
			builder.setKeyText(keyStr);
			// Gender is a display-only optional field that the ID number normally fills. An
			// existing record is recognised by a non-empty RealName, and there Sex 0 shows 女 while
			// any other value shows 男.
			if (keyStr.equals(getStringResource(R.string.gender)))
			{
				builder.setTextOnly();
				builder.setOptional(true);
				builder.setErrorText(getStringResource(R.string.please_select));
				builder.setHint(getStringResource(R.string.please_select));
				if (mSettlementBean.FinancialInfo != null && !TextUtils.isEmpty(mSettlementBean.FinancialInfo.RealName))
				{
					String gender = mSettlementBean.FinancialInfo.Sex == 0 ? "女" : "男";
					builder.build().setValue(gender);
				}
			}
			if (keyStr.equals(getStringResource(R.string.my_account_payment_account_name)))
			{
				builder.setLengthRange(2, 40);
				builder.setHint(getStringResource(R.string.my_account_payment_account_name_hint));
				builder.setErrorText(getStringResource(R.string.my_account_payment_account_name_hint));
				// Never fails itself. It re-runs the account-name check, trying the Alipay real
				// name first and the bank holder name otherwise, so their match error updates when
				// this name changes.
				builder.setCheckListener(new OnCheckListener()
				{
					@Override
					public boolean onCheck(TextView v)
					{
						if (accountCheckItemMap != null)
						{
							if (accountCheckItemMap.containsKey(getStringResource(R.string.my_account_payment_account_alipay_real_name)))
							{
								accountCheckItemMap.get(getStringResource(R.string.my_account_payment_account_alipay_real_name)).check();
							} else if (accountCheckItemMap.containsKey(getStringResource(R.string.account_name)))
							{
								accountCheckItemMap.get(getStringResource(R.string.account_name)).check();
							}
						}
						return true;
					}
				});
				if (mSettlementBean.FinancialInfo != null && !TextUtils.isEmpty(mSettlementBean.FinancialInfo.RealName))
				{
					builder.build().setValue(mSettlementBean.FinancialInfo.RealName);
					builder.build().setEditable(false);
				}
			}
			// Text-only field filled by the area picker, whose two-step choice produces "province
			// city". An existing record is shown in the same format and gets no picker.
			if (keyStr.equals(getStringResource(R.string.my_account_domicile_address)))
			{
				builder.setTextOnly();
				if (mSettlementBean.FinancialInfo != null && !TextUtils.isEmpty(mSettlementBean.FinancialInfo.Provinces))
				{
					builder.build().setValue(mSettlementBean.FinancialInfo.Provinces + "  " + mSettlementBean.FinancialInfo.City);
				} else
				{
					builder.setRightClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View view)
						{
							showAreaSelector((TextView) view);
						}
					});
				}

			}
			if (keyStr.equals(getStringResource(R.string.post_code)))
			{
				// CertificateValidator.isValidPostCode decides validity; the error text names a
				// length of 6.
				builder.setErrorText(getString(R.string.my_account_number_length_error, "6"));
				builder.setLengthRange(0, 0);
				builder.setCheckListener(new OnCheckListener()
				{
					@Override
					public boolean onCheck(TextView v)
					{
						return CertificateValidator.isValidPostCode(getText(v));
					}
				});
				if (mSettlementBean.FinancialInfo != null && !TextUtils.isEmpty(mSettlementBean.FinancialInfo.Zipcode))
				{
					builder.build().setValue(mSettlementBean.FinancialInfo.Zipcode);
					builder.build().setEditable(false);
				}
			}
			if (keyStr.equals(getStringResource(R.string.my_account_identity_id)))
			{
				// The range admits both the 15- and 18-character ID forms.
				builder.setLengthRange(15, 18);
				builder.setErrorText("请输入正确的身份证号码");
				builder.setErrorText(getStringResource(R.string.my_account_identity_code_error));
				builder.setCheckListener(new OnCheckListener()
				{
					@Override
					public boolean onCheck(TextView v)
					{

						// Lengths 16 and 17 fall strictly between the two forms, so they fail at
						// once and clear any gender derived earlier; for example, a 17-character
						// entry empties the gender field. All other lengths go to IdCardValidator.
						if (15 < getText(v).length() && getText(v).length() < 18)
						{
							paymentCheckItemMap.get(getStringResource(R.string.gender)).setValue("");
							return false;
						}
						return IdCardValidator.getInstance().isValid(getText(v));
					}
				});
				if (mSettlementBean.FinancialInfo != null && !TextUtils.isEmpty(mSettlementBean.FinancialInfo.CardNumber))
				{
					builder.build().setValue(mSettlementBean.FinancialInfo.CardNumber);
					builder.build().setEditable(false);
				} else
				{
					// Attached only when no record locks the ID. At 15 or 18 characters the item's
					// check runs, and if the number is valid its parsed gender fills the gender
					// field.
					builder.addTextWatcher(new TextWatcher()
					{
						@Override
						public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3)
						{

						}

						@Override
						public void onTextChanged(CharSequence charSequence, int i, int i2, int i3)
						{

						}

						@Override
						public void afterTextChanged(Editable editable)
						{
							// Only these two lengths can pass, so any other length skips the check
							// and leaves gender as it is.
							if (editable.toString().length() == 15 || editable.toString().length() == 18)
							{
								if (paymentCheckItemMap.get(getStringResource(R.string.my_account_identity_id)).check())
								{
									if (IdCardValidator.getInstance().isValid(editable.toString().trim()))
									{
										IdCardInfo info = CommonUtils.parseIdCard(
												paymentCheckItemMap.get(getStringResource(R.string.my_account_identity_id)).getValue());
										paymentCheckItemMap.get(getStringResource(R.string.gender)).setValue(info.getGender());
									}
								}
							}
						}
					});
				}
			}

			if (keyStr.equals(getStringResource(R.string.my_account_company)))
			{
				if (mSettlementBean.FinancialInfo != null && !TextUtils.isEmpty(mSettlementBean.FinancialInfo.Unit))
				{
					builder.build().setValue(mSettlementBean.FinancialInfo.Unit);
					builder.build().setEditable(false);
				}
			}
			if (keyStr.equals(getStringResource(R.string.address)))
			{
				if (mSettlementBean.FinancialInfo != null && !TextUtils.isEmpty(mSettlementBean.FinancialInfo.Address))
				{
					builder.build().setValue(mSettlementBean.FinancialInfo.Address);
					builder.build().setEditable(false);
				}
			}

			// The item built here is both added to the layout and stored under its label for later
			// lookup.
			SimpleCheckLayoutItem item = builder.build();
			paymentInfoContent.addView(item.rootView);
			paymentCheckItemMap.put(keyStr, item);
		}
	}

	/**
	 * 从本地获取一项数据
	 */
	private String getItemData(String keyStr)
	{

		// Account fields are searched first, then personal fields. The method returns null only
		// when neither map has been built yet.
		if (accountCheckItemMap != null && accountCheckItemMap.containsKey(keyStr))
		{
			return accountCheckItemMap.get(keyStr).getValue();
		} else if (paymentCheckItemMap != null)
		{
			return paymentCheckItemMap.get(keyStr).getValue();
		}
		return null;
	}

	/**
	 * 取getResources的一个String
	 */
	final String getStringResource(int resID)
	{
		return getResources().getString(resID);
	}

	private String getText(TextView view)
	{
		// Trimmed text, used by the validators for length and equality checks.
		return view.getText().toString().trim();
	}

	@Override
	protected int getLayoutId()
	{
		return R.layout.ace_my_account_info_editor;
	}

	/**
	 * 初始化绑定数据
	 */
	private void initItems()
	{
		// Each list's order is the on-screen field order. The labels are resolved strings, so they
		// also serve as map keys.
		List<String> list = new ArrayList<>();
		list.add(getStringResource(R.string.account_name));
		list.add(getStringResource(R.string.my_account_account_create_address));

		list.add(getStringResource(R.string.bank_created));
		list.add(getStringResource(R.string.my_account_account_bank_other));
		list.add(getStringResource(R.string.my_account_account_bank_branch));
		list.add(getStringResource(R.string.account_number));
		accountInfoItemMap.put("bankInfo", list);

		List<String> list1 = new ArrayList<>();
		list1.add(getStringResource(R.string.my_account_payment_account_alipay_real_name));
		list1.add(getStringResource(R.string.my_account_payment_account_alipay));
		accountInfoItemMap.put("alipayInfo", list1);

		// Null marks a kind with no extra fields, and isCommitDataValid skips it.
		accountInfoItemMap.put("jumiInfo", null);

		//:提交信息=======================================
		paymentInfoList.add(getStringResource(R.string.my_account_payment_account_name));
		paymentInfoList.add(getStringResource(R.string.my_account_identity_id));
		paymentInfoList.add(getStringResource(R.string.gender));
		paymentInfoList.add(getStringResource(R.string.my_account_domicile_address));
		paymentInfoList.add(getStringResource(R.string.my_account_company));
		paymentInfoList.add(getStringResource(R.string.address));
		paymentInfoList.add(getStringResource(R.string.post_code));
		//:提交信息=======================================

	}

	/**
	 * 校验账户类型及各输入项, 遇到第一个无效项即停止
	 */
	final boolean isCommitDataValid()
	{
		// Starts false, so an empty account kind fails at once after the kind error is shown.
		boolean judge = false;
		final TextView error = (TextView) findViewById(R.id.my_account_bank_kind_item_error);
		if (TextUtils.isEmpty(accountKind.getText()))
		{
			error.setVisibility(View.VISIBLE);
		} else
		{
			error.setVisibility(View.GONE);
			judge = true;
			// Walks every label of every kind, but only labels present in accountCheckItemMap,
			// which are the selected kind's fields, are checked. Once judge turns false no later
			// check runs, so only the first failing field shows its error.
			for (String key : accountInfoItemMap.keySet())
			{
				if (accountInfoItemMap.get(key) != null)
				{
					for (String s : accountInfoItemMap.get(key))
					{
						if (judge && accountCheckItemMap != null && accountCheckItemMap.get(s) != null)
						{

							// check() is evaluated before judge, so the item still runs its own
							// validation.
							judge = accountCheckItemMap.get(s).check() && judge;

						}
					}
				}
			}

			// Personal fields are checked in paymentInfoList order under the same
			// stop-at-first-failure rule.
			for (String s : paymentInfoList)
			{
				if (judge)
				{
					judge = paymentCheckItemMap.get(s).check() && judge;
				}
			}

		}

		return judge;
	}

	/**
	 * 刷新账户项目
	 */
	final void refreshAccountView()
	{
		// Drops the old kind's views and items before rebuilding. Kinds other than the two handled
		// below, such as 聚米账户, end with an empty section and an empty map.
		accountInfoContent.removeAllViews();
		accountCheckItemMap = new HashMap<>();
		String kind = accountKind.getText().toString();

		if (kind.equals(ACCOUNT_TYPE.银行账户.toString()))
		{
			List<String> list = accountInfoItemMap.get("bankInfo");

			accountCheckItemMap = new HashMap<>();
			for (String s : list)
			{
				SimpleCheckLayoutItem.builder builder = new SimpleCheckLayoutItem.builder(this);
				builder.setKeyText(s);
				fillCheckData(s, builder);
				SimpleCheckLayoutItem item = builder.build();
				accountInfoContent.addView(item.rootView);
				accountCheckItemMap.put(s, item);
			}
			// The other-bank field starts hidden; only checking the other-bank box reveals it.
			accountCheckItemMap.get(getStringResource(R.string.my_account_account_bank_other)).rootView.setVisibility(View.GONE);

		} else if (kind.equals(ACCOUNT_TYPE.支付宝.toString()))
		{
			List<String> list = accountInfoItemMap.get("alipayInfo");
			accountCheckItemMap = new HashMap<>();
			for (String s : list)
			{
				final SimpleCheckLayoutItem.builder builder = new SimpleCheckLayoutItem.builder(this);
				builder.setKeyText(s);
				// The Alipay real name follows the same must-match rule as the bank holder name,
				// comparing against the payment real name.
				if (s.equals(getStringResource(R.string.my_account_payment_account_alipay_real_name)))
				{
					builder.setLengthRange(2, 40);
					builder.setHint(getStringResource(R.string.my_account_name_hint));
					builder.setCheckListener(new OnCheckListener()
					{
						@Override
						public boolean onCheck(TextView v)
						{
							SimpleCheckLayoutItem item = paymentCheckItemMap.get(getStringResource(R.string.my_account_payment_account_name));
							if (item != null && !TextUtils.isEmpty(item.getValue()))
							{
								boolean equals = item.getValue().equals(getText(v));
								if (!equals)
								{
									builder.setErrorText(getStringResource(R.string.my_account_name_hint));
								}
								return equals;
							}
							return true;
						}
					});
					// Existing Alipay values are shown and made read-only, as with the bank
					// fields.
					if (mSettlementBean.FinancialInfo != null && !TextUtils.isEmpty(mSettlementBean.FinancialInfo.AlipayAccountName))
					{
						builder.build().setValue(mSettlementBean.FinancialInfo.AlipayAccountName);
						builder.build().setEditable(false);
					}

				} else
				{
					if (mSettlementBean.FinancialInfo != null && !TextUtils.isEmpty(mSettlementBean.FinancialInfo.AlipayAccount))
					{
						builder.build().setValue(mSettlementBean.FinancialInfo.AlipayAccount);
						builder.build().setEditable(false);
					}
				}
				SimpleCheckLayoutItem item = builder.build();
				accountInfoContent.addView(item.rootView);
				accountCheckItemMap.put(s, item);
			}

		}
	}

	/**
	 * The shared singleton selector and the cached area list; the list is fetched once and reused
	 * by later calls.
	 */
	SpinnerDialogManager dialog;
	List<Province>     provinces;

	/**
	 * 显示地址选择
	 */
	final void showAreaSelector(final TextView view)
	{
		// The singleton's listener is rebound on each call so that results go to the field that
		// opened it.
		dialog = SpinnerDialogManager.getInstance();
		dialog.setListener(new SpinnerSelectListener()
		{
			@Override
			public void clickOne(FMC_RegistThree.SpinnerDialogAction action, int index, String name)
			{
				view.setText(name);
			}

			@Override
			public void clickTwo(FMC_RegistThree.SpinnerDialogAction action, int index, String name)
			{
				// Appends the second-level choice after two spaces, producing the "province  city"
				// text that createRequestBean splits.
				view.setText(view.getText().toString() + "  " + name);
			}
		});
		// On first use, areas are fetched through channel.GetArea and the picker opens once they
		// are parsed. A JSON error only prints the trace, so no picker opens and provinces stays
		// null, which makes the next tap fetch again.
		if (provinces == null)
		{
			final RequestParams params = new RequestParams(this);
			params.setMethod("channel.GetArea");
			VolleyHelper.execute(params, new ProgressCallback(ACE_MyAccountInfoEdit.this, getString(R.string.load))
			{
				@Override
				public void onSucceed(NetResponseBean responseBean)
				{
					try
					{
						final JSONArray json = new JSONArray(responseBean.getData());
						provinces = Province.parser(json);
						dialog.show(FMC_RegistThree.SpinnerDialogAction.PROVINCE, provinces, getString(R.string.please_select), mContext);
					} catch (JSONException e)
					{
						e.printStackTrace();
					}

				}
			});
		} else
		{
			dialog.show(FMC_RegistThree.SpinnerDialogAction.PROVINCE, provinces, getString(R.string.please_select), mContext);
		}

	}

	/**
	 * 银行选择器
	 *
	 * @param view 存放数据
	 */
	final void showBankSelector(final TextView view)
	{
		// The adapter lists this same array, so the clicked position indexes straight into it.
		final String[] banks = getResources().getStringArray(R.array.banks);

		final DialogList list = new DialogList(this);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view1, int i, long l)
			{
				view.setText(banks[i]);
				list.dismiss();
			}
		});
		list.setAdapter(new StringListAdapter(this, Arrays.asList(banks)));
		list.show();
	}

	/**
	 * 提交信息确认
	 */
	final void showConfirmDialog()
	{
		// On confirm, the request is built and sent with method jm.AddFinancialInfo, and the
		// dialog closes without waiting for the reply. Success closes the screen, while failure
		// only runs the base callback, so the user stays on the form.
		final ConfirmDialog dialog = new ConfirmDialog(this);
		dialog.showDialogWithTitle(getStringResource(R.string.notice), getStringResource(R.string.my_account_commit_once_notice_confirm),
				getStringResource(R.string.confirm_save), getStringResource(R.string.cancel), new View.OnClickListener()
				{
					@Override
					public void onClick(View view)
					{
						//保存结算信息
						FinancialInfoBean requestBean = createRequestBean();
						RequestParams params = new RequestParams(this);
						params.setArgs(GsonUtil.toJson(requestBean));
						params.setMethod("jm.AddFinancialInfo");

						VolleyHelper.execute(params, new ProgressCallback(ACE_MyAccountInfoEdit.this, getString(R.string.load))
						{
							@Override
							public void onFailed(NetResponseBean responseBean)
							{
								super.onFailed(responseBean);
							}

							@Override
							public void onSucceed(NetResponseBean responseBean)
							{
								super.onSucceed(responseBean);
								finish();
							}
						});

						dialog.dismiss();
					}
				}, new View.OnClickListener()
				{
					@Override
					public void onClick(View view)
					{
						dialog.dismiss();
					}
				});
	}

	@Override
	public void init()
	{
		super.init();
		CommonUtils.setAdjustResizeMode(this);
		addMiddleTextView(getString(R.string.my_account_account_info), null);
		// Save validates first; the confirm dialog appears only when every checked field passes.
		addRightTextView(getString(R.string.save), new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				if (isCommitDataValid())
				{
					showConfirmDialog();

				}
			}
		});
		// The record must be read before the builders below run, since they prefill and lock
		// fields from mSettlementBean.
		if (getIntent().getSerializableExtra("data") != null)
		{
			mSettlementBean = (SettlementExtensionFeeBean) getIntent().getSerializableExtra("data");
		}

		initItems();
		fillPaymentView();
		addAccount();
	}

	/**
	 * The constant names are the visible labels: toString returns them, and both the selector text
	 * and every kind comparison use that value.
	 */
	enum ACCOUNT_TYPE
	{
		银行账户, 支付宝, 聚米账户
	}
}
