/*
 * Shows product detail text as HTML in a WebView, taking the content either from setDate or from a
 * server lookup. The caller must call setDate before onActivityCreated runs, since that is when
 * the source is chosen. Inline HTML is used first, then a product-claim request when proId is
 * positive, otherwise the empty-state view. A failed or empty lookup also falls back to the
 * empty-state view.
 */
package com.belsavex.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.dradera.mobile.core.annotation.ViewInject;
import com.dradera.mobile.core.util.GsonUtil;
import com.belsavex.R;
import com.belsavex.base.JumiBaseFragment;
import com.belsavex.bean.pro.ProDetailMoreClaim;
import com.belsavex.network.VolleyHelper;
import com.belsavex.network.callback.ProgressCallback;
import com.belsavex.network.netReq.RequestParams;
import com.belsavex.network.request.BeanHashMap;
import com.belsavex.network.response.NetResponseBean;
import com.belsavex.widget.DefaultView;

public class FMT_ProDetailMoreInfo extends JumiBaseFragment {

	private WebSettings wstt;
	private String webData;

	@ViewInject(id = R.id.wv_pro_detail_more)
	private WebView wv_pro_detail_more;

	@ViewInject(id = R.id.default_view)
	DefaultView default_view;

	private int planId;
	/**
	 * -1 means no product, so no claim is requested unless setDate supplies an id above zero.
	 */
	private int proId = -1;

	@Override
	protected int getLayoutId() {
		return R.layout.fmt_pro_detail_more_info;
	}

	@Override
	public boolean isCopyParentTitle() {
		return true;
	}

	/* 加载网页数据 */
	public void loadData(final String webData) {
		// Settings are reapplied on every call; JavaScript is enabled and the page is laid out as
		// a single column with medium zoom.
		wstt = wv_pro_detail_more.getSettings();
		wstt.setSupportZoom(true);
		wstt.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);

		wstt.setJavaScriptEnabled(true);
		wstt.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

		// loadDataWithBaseURL takes the text as is, without URL decoding.
		wv_pro_detail_more.loadDataWithBaseURL(null, webData, "text/html", "UTF-8", null);
		wv_pro_detail_more.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onProgressChanged(WebView webView, int progressInt) {

			}

		});
	}

	public void showNoDataView() {
		default_view.setVisibility(View.VISIBLE);
		// The empty view's button is hidden, so this state offers no retry.
		default_view.setButtonVisible(View.INVISIBLE);
	}

	@Override
	public void initTitle() {
	}

	public void setDate(String webData, int proId, int planId) {
		this.webData = webData;
		this.proId = proId;
		this.planId = planId;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		if (!TextUtils.isEmpty(webData)) {
			loadData(webData);
		} else if (proId > 0) {
			getProductClaim();
		} else {
			showNoDataView();
		}
	}

	// 获取产品声明
	public void getProductClaim() {
		BeanHashMap map = new BeanHashMap();
		// Both ids are sent; planId stays 0 unless setDate gave another value.
		map.put("planId", planId);
		map.put("proId", proId);
		RequestParams rp = new RequestParams(this);
		rp.setArgs(GsonUtil.toJson(map));
		rp.setMethod("channel.GetProductClaim");
		VolleyHelper.execute(rp, new ProgressCallback(getJumiActivity(),
				"页面加载中…") {

			@Override
			public void onFailed(NetResponseBean response) {
				super.onFailed(response);
				showNoDataView();
			}

			@Override
			public void onSucceed(NetResponseBean response) {
				ProDetailMoreClaim pd = GsonUtil.fromJson3(response.getData(),
						ProDetailMoreClaim.class);
				// A response without a Material block counts as no data.
				if (pd != null && pd.Material != null) {
					loadData(pd.Material.Text);
				} else {
					showNoDataView();
				}
			}
		});
	}

}
