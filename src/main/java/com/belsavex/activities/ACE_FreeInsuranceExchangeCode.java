/*
 * Lists the current partner's promo codes and shows a header with counts. On the first qualifying
 * onResume it calls "jm.GetPromoCodeByPatnerId" and parses the JSON data into mDatas. A successful
 * parse hands off to showView, which inflates one row per code and builds the colored notice text.
 * contentType, read from the intent in init, selects the title, the UseState sent to the server
 * and the header format.
 */
package com.belsavex.activities;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.dradera.mobile.core.annotation.ViewInject;
import com.dradera.mobile.core.activity.YunActivity.ANIM_TYPE;
import com.dradera.mobile.core.util.GsonUtil;
import com.belsavex.R;
import com.belsavex.base.JumiBaseActivity;
import com.belsavex.bean.freeInsurance.PromoCodeBean;
import com.belsavex.callbacks.ReportOrderCallback;
import com.belsavex.network.VolleyHelper;
import com.belsavex.network.callback.ProgressCallback;
import com.belsavex.network.netReq.RequestParams;
import com.belsavex.network.response.NetResponseBean;
import com.belsavex.utils.AppPreferences;

import java.util.List;

public class ACE_FreeInsuranceExchangeCode extends JumiBaseActivity implements ReportOrderCallback {

  /**
   * Value 0 selects the first view (UseState 1 and a count of State 1 codes in the header). Any
   * other value sends UseState 2, but showView fills the header only for 0 or 1.
   */
  private int contentType;
  @ViewInject(id = R.id.free_insurance_exchange_code_notice_title)
  private TextView noticeTitle;
  @ViewInject(id = R.id.free_insurance_exchange_code_notice_subtitle)
  private TextView noticeSubTitle;
  @ViewInject(id = R.id.free_insurance_exchange_code_container)
  private LinearLayout container;
  /**
   * Stays null until a response parses successfully. addItems and showView iterate it, so they run
   * only after the null check in onSucceed.
   */
  List<PromoCodeBean> mDatas;

  private void addItems() {
    for (PromoCodeBean bean : mDatas) {
      // Inflating with a null parent drops the row layout's root layout parameters, so the
      // container applies its defaults when the row is added.
      View view = LayoutInflater.from(this).inflate(R.layout.ace_free_insurance_exchange_code_item, null);
      TextView code = (TextView) view.findViewById(R.id.free_insurance_item_code);
      TextView adaptPro = (TextView) view.findViewById(R.id.free_insurance_item_adapt_pro);
      TextView useTime = (TextView) view.findViewById(R.id.free_insurance_item_code_time);
      TextView status = (TextView) view.findViewById(R.id.free_insurance_item_code_status);
      code.setText(getString(R.string.free_insurance_exchanged_code_num) + bean.Num);
      adaptPro.setText(getString(R.string.free_insurance_exchanged_code_product) + bean.ProductName);
      useTime.setText(getString(R.string.free_insurance_exchanged_code_expire) + getDateText(bean.ExpireTime));
      // State 0 shows empty text, 1 a blue label and 3 an orange label. Any other state leaves the
      // status view as it was inflated.
      if (bean.State == 0) {
        status.setText("");
      } else if (bean.State == 1) {
        status.setText(getStatus(bean.State));
        status.setTextColor(getResources().getColor(R.color.jumi_but_blue));
      } else if (bean.State == 3) {
        status.setText(getStatus(bean.State));
        status.setTextColor(getResources().getColor(R.color.orange));
      }
      // An identity comparison with the last list element hides the divider under the final row
      // only.
      if (bean == mDatas.get(mDatas.size() - 1)) {
        view.findViewById(R.id.free_insurance_item_divider).setVisibility(View.GONE);
      }

      container.addView(view);
    }
  }

  private String getDateText(String dateTime) {
    // A value shaped like "YYYY-MM-DD hh:mm:ss" becomes "YYYY.MM.DD": dashes become dots and
    // everything after the first space is dropped.
    return dateTime.replace("-", ".").split(" ")[0];
  }

  /**
   * Returns null for any state outside 0 to 3.
   */
  private String getStatus(int status) {
    String str = null;
    if (status == 0) {
      str = "正常";
    } else if (status == 1) {
      str = "已锁定";
    } else if (status == 2) {
      str = "已过期";
    } else if (status == 3) {
      str = "已兑换";
    }
    return str;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.ace_free_insurance_exchange_code;
  }

  @Override
  public void init() {
    showBackBtn(ANIM_TYPE.RIGHT_OUT);
    // Falls back to 0 when the extra is absent.
    contentType = getIntent().getIntExtra("intent_data", 0);

    if (contentType == 0) {
      addMiddleTextView(getString(R.string.free_insurance_my_exchange_code), null);
    } else {
      addMiddleTextView(getString(R.string.free_insurance_exchanged_code), null);
    }
  }

  /**
   * Each call appends rows to the container; it runs once per activity because onResume clears
   * isInitData before requesting.
   */
  final void showView() {
    //设置内容
    addItems();
    if (contentType == 0) {
      int num = 0;
      for (PromoCodeBean bean : mDatas) {
        // Counts the codes whose State is 1; this count goes into the subtitle.
        num = bean.State == 1 ? num + 1 : num;
      }
      // The count is padded with a space on each side. The orange span runs from index 2 to the
      // first 个, so the formatted text must place the count in that range. If 个 is missing,
      // indexOf gives -1 and setSpan throws.
      String topTextStr = getString(R.string.free_insurance_my_exchange_notice_title, " " + mDatas.size() + " ");
      SpannableString topStr = new SpannableString(topTextStr);
      topStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange)), 2, topTextStr.indexOf("个"),
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      noticeTitle.setText(topStr);
      String bottomTextStr =
          getString(R.string.free_insurance_my_exchange_notice_subtitle, " " + num + " ");
      SpannableString bottomStr = new SpannableString(bottomTextStr);
      bottomStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange)), 2,
          bottomTextStr.indexOf("个"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      noticeSubTitle.setText(bottomStr);
    } else if (contentType == 1) {
      // The list size fills two placeholders. The first span starts at index 3 and ends at the
      // first 个; the second covers the text between 了 and the last 个.
      String topTextStr = getString(R.string.free_insurance_exchanged_notice_title,
          " " + mDatas.size() + " ",
          " " + mDatas.size() + " ");
      SpannableString topStr = new SpannableString(topTextStr);
      topStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange)), 3, topTextStr.indexOf("个"),
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

      topStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange)),
          topTextStr.indexOf("了") + 1, topTextStr.lastIndexOf("个"),
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      noticeTitle.setText(topStr);
      noticeSubTitle.setText(getString(R.string.free_insurance_exchanged_notice_subtitle));
    }
  }

  @Override protected void onResume() {
    super.onResume();
    // Clearing isInitData makes the request fire once per activity instance, even though onResume
    // repeats on every return to the screen.
    if (isPass && isInitData) {
      isInitData = false;
      RequestParams params = new RequestParams(this);
      params.setMethod("jm.GetPromoCodeByPatnerId");
      params.putBean("PatnerId", AppPreferences.getInstance().getUsertag());
      if (contentType == 0) {
        params.putBean("UseState", 1);
      } else {
        params.putBean("UseState", 2);
      }
      VolleyHelper.execute(params, new ProgressCallback(this, null) {
        @Override public void onSucceed(NetResponseBean bean) {
          mDatas =
              GsonUtil.fromJson2(bean.getData(), new TypeToken<List<PromoCodeBean>>() {
              }
              );
          // A null parse shows a toast, and onFailed does nothing, so a failed request leaves the
          // screen empty.
          if (mDatas != null) {
            showView();
          } else {
            showToast("暂无数据");
          }
        }

        @Override public void onFailed(NetResponseBean bean) {
        }
      });
    }
  }
}
