/*
 * Lets the user send a promo code for one product to a customer through QQ, WeChat or WeChat
 * moments. On the first qualifying resume it starts two requests: the product's codes and the
 * partner's site info. Whichever reply arrives second calls showView, because both callbacks check
 * that data and userInfo are present. showView sorts the codes by expiry and takes the first as
 * SharedCode, which the share buttons send. Leaving the screen while a code is chosen locks it on
 * the server, and the screen closes after that.
 */
package com.belsavex.activities;

import android.content.pm.PackageManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradera.mobile.core.annotation.ViewInject;
import com.dradera.mobile.core.util.GsonUtil;
import com.belsavex.R;
import com.belsavex.base.JumiBaseActivity;
import com.belsavex.bean.freeInsurance.PromoCodeBean;
import com.belsavex.bean.freeInsurance.PromoCodeForProductBean;
import com.belsavex.bean.freeInsurance.PromoCodeProduct;
import com.belsavex.callbacks.ReportOrderCallback;
import com.belsavex.domain.ShareInfoBean;
import com.belsavex.domain.ShareInfoBean.QQShareListener;
import com.belsavex.domain.ShareInfoBean.WXOpenID;
import com.belsavex.network.VolleyHelper;
import com.belsavex.network.callback.ProgressCallback;
import com.belsavex.api.netBean.GetUserInfoBean;
import com.belsavex.network.netReq.ParamsSource;
import com.belsavex.network.netReq.RequestParams;
import com.belsavex.network.response.NetResponseBean;
import com.belsavex.pop.ShareType;
import com.belsavex.utils.ShareHelper;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;

public class ACE_FreeInsuranceToCustomer extends JumiBaseActivity
    implements ReportOrderCallback, QQShareListener {

  /**
   * These package names are checked before sharing, so a missing client app gets a toast instead
   * of a share attempt.
   */
  private static final String QQ_PACKAGE_NAME = "com.tencent.mobileqq";
  private static final String WEIXIN_PACKAGE_NAME = "com.tencent.mm";
  PromoCodeForProductBean data;

  @ViewInject(id = R.id.free_insurance_tocustomer_notify)
  private TextView notifyTextView;
  @ViewInject(id = R.id.free_insurance_exchange_code_selected)
  private TextView codeTextView;
  @ViewInject(id = R.id.free_insurance_share_wechart)
  private TextView weChartShare;
  @ViewInject(id = R.id.free_insurance_share_qq)
  private TextView qqShare;
  @ViewInject(id = R.id.free_insurance_share_friend)
  private TextView weChartFriendShare;
  @ViewInject(id = R.id.ll)
  private LinearLayout shareContent;

  private PromoCodeProduct product;
  /**
   * Null until showView finds at least one code. While it is non-null, the back key locks the code
   * instead of simply closing.
   */
  private PromoCodeBean SharedCode;
  GetUserInfoBean userInfo;
  /**
   * True from the lock request's start until it finishes, so repeated back presses do not send a
   * second lock.
   */
  boolean isCommittingData = false;

  private boolean isAppInstalled(String packageName) {
    boolean res = false;
    try {
      // NameNotFoundException is caught and leaves res false, meaning the app is not installed.
      getPackageManager().getPackageInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
      res = true;
    } catch (PackageManager.NameNotFoundException ex) {
    }
    return res;
  }

  private void lockCode() {
    RequestParams params = new RequestParams(this);
    params.putBean("Num", SharedCode.Num);
    params.setMethod("jm.LockPromoCode");
    VolleyHelper.execute(params, new ProgressCallback(this, null) {
      @Override public void onRequest(ParamsSource source) {
        super.onRequest(source);
        isCommittingData = true;
      }

      @Override public void onFinished(NetResponseBean bean) {
        super.onFinished(bean);
        // The flag is reset before finish, so the screen closes once the lock request finishes.
        isCommittingData = false;
        finish();
      }
    });
  }

  private void requestNetData() {
    RequestParams params = new RequestParams(this);
    params.setMethod("jm.GetPromoCodeForProduct");
    params.putBean("PlanId", product.PlanId);
    params.putBean("ProductId", product.ProductId);
    VolleyHelper.execute(params, new ProgressCallback(this, null) {
      @Override public void onSucceed(NetResponseBean bean) {
        data = GsonUtil.fromJson3(bean.getData(), PromoCodeForProductBean.class);
        // Both callbacks run the same check, so showView runs once both replies are in, in either
        // order. If either request fails, it never runs.
        if (data != null && userInfo != null && userInfo.userInfo != null) showView();
      }
    });
    RequestParams mRequestParams = new RequestParams(this);
    mRequestParams.setMethod("channel.GetPartnerSiteLogo");
    VolleyHelper.execute(mRequestParams, new ProgressCallback(this, getString(R.string.load)) {
      @Override public void onSucceed(NetResponseBean bean) {

        // If the JSON cannot be parsed, userInfo.userInfo stays null and this callback does not
        // trigger showView.
        userInfo = new GetUserInfoBean();
        try {
          userInfo.userInfo = GetUserInfoBean.UserInfo.parser(new JSONObject(bean.getData()));
        } catch (JSONException e) {
          e.printStackTrace();
        }

        if (data != null && userInfo != null && userInfo.userInfo != null) showView();
      }

      @Override public void onFailed(NetResponseBean bean) {
      }
    });
  }

  final void showView() {
    // With no codes, SharedCode stays null and the share area is not made visible.
    if (data.Codes == null || data.Codes.size() == 0) {
      codeTextView.setText(getString(R.string.free_insurance_to_customer_no_code));
    } else {
      Collections.sort(data.Codes, new Comparator<PromoCodeBean>() {
        // Each sort gets its own formatter. A time that fails to parse makes compare return 0, so
        // that pair counts as equal.
        private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-dd hh:mm:ss");

        @Override public int compare(PromoCodeBean o1, PromoCodeBean o2) {
          int flag = 0;
          try {
            flag = sdf.parse(o1.ExpireTime).compareTo(sdf.parse(o2.ExpireTime));
          } catch (ParseException e) {
            e.printStackTrace();
            return 0;
          }
          // Equal times return 0.
          return flag;
        }
      });
      // The ascending sort puts the code with the earliest parsed ExpireTime at index 0; appending
      // "" turns Num into text for setText.
      codeTextView.setText(data.Codes.get(0).Num + "");
      SharedCode = data.Codes.get(0);
      shareContent.setVisibility(View.VISIBLE);
    }
  }

  @Override protected int getLayoutId() {
    return R.layout.ace_free_insurance_to_customer;
  }

  @Override public void init() {
    super.init();
    addMiddleTextView(getString(R.string.free_insurance_send_customer), null);
    // The product comes from the "product" intent extra. Its name, PlanId, ProductId and share
    // image are read from it later.
    product = (PromoCodeProduct) getIntent().getSerializableExtra("product");
    notifyTextView.setText(
        getString(R.string.free_insurance_to_customer_once_notice, product.ProductName));
    // The activity listens for all three buttons; onClick tells them apart by view id.
    qqShare.setOnClickListener(this);
    weChartShare.setOnClickListener(this);
    weChartFriendShare.setOnClickListener(this);
  }

  /**
   * Back locks the code shown (lockCode then closes); without a code it just closes.
   */
  @Override public void onBackPressed() {
    // While a lock is in flight, back only shows a toast.
    if (isCommittingData) {
      showToast("正在同步数据，请稍后");
    } else if (SharedCode != null) {
      lockCode();
    } else {
      finish();
    }
  }

  /** The back key arrives here (JumiBaseActivity.onKeyDown). */
  @Override public void finishActivity() {
    onBackPressed();
  }

  @Override protected void onResume() {
    super.onResume();
    // Clearing isInitData limits the two requests to once per activity instance.
    if (isPass && isInitData) {
      isInitData = false;
      requestNetData();
    }
  }

  @Override public void onCancel() {
  }

  @Override public void onComplete(Object obj) {
    // Reached through the QQ listener set in onClick. After the toast, the share is logged with
    // "channel.AddShareProductLogInfo".
    showToast(R.string.share_success);
    RequestParams params = new RequestParams();
    params.setMethod("channel.AddShareProductLogInfo");
    VolleyHelper.execute(params, new ProgressCallback(this, null));
  }

  @Override public void onClick(View view) {

    // Reads userInfo and SharedCode, which the two requests and showView fill. The buttons sit
    // inside shareContent, which showView reveals only when a code exists.
    String title = getString(R.string.free_insurance_to_customer_share_title, userInfo.userInfo.Name);
    String targetUrl = SharedCode.ShareUrl;
    String summary =
        getString(R.string.free_insurance_to_customer_share_description, userInfo.userInfo.Name);
    String imageUrl = product.CompanyShareSquareUrl;

    ShareType platform = null;
    // This local variable shadows the data field holding the server response.
    ShareInfoBean data = new ShareInfoBean();
    data.title = title;
    data.clickUrl = targetUrl;
    data.content = summary;
    data.image = imageUrl;
    switch (view.getId()) {
      case R.id.free_insurance_share_qq:
        platform = ShareType.TENCENT_QQ;
        // Only QQ shares get this activity as listener, so onComplete, onCancel and onError
        // respond to QQ results only.
        data.qqShareListener = this;
        // If the client app is missing, the method returns after the toast and nothing is shared.
        if (!isAppInstalled(QQ_PACKAGE_NAME)) {
          showToast("请安装QQ");
          return;
        }
        break;
      case R.id.free_insurance_share_wechart:
        platform = ShareType.TENCENT_WECHAT;
        data.openID = WXOpenID.PRODUCTSHARE;
        if (!isAppInstalled(WEIXIN_PACKAGE_NAME)) {
          showToast("请安装微信");
          return;
        }
        break;
      case R.id.free_insurance_share_friend:
        platform = ShareType.TENCENT_WECHAT_FRIEND;
        data.openID = WXOpenID.PRODUCTSHARE;
        if (!isAppInstalled(WEIXIN_PACKAGE_NAME)) {
          showToast("请安装微信");
          return;
        }
        break;
    }

    // The code is locked when the screen is left (onBackPressed).
    ShareHelper.create(this).share(platform, data);
  }

  @Override public void onError(UiError uiError) {
  }
}
