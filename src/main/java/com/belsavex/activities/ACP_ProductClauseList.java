/*
 * Shows a list of product clauses received from the launching intent and, when a row is tapped,
 * opens that clause's content in a local web page screen. The list is read once from a
 * serializable extra, handed to the adapter, and read again by the tap handler at the tapped
 * position, so the adapter rows and the handler share the same list.
 */
package com.belsavex.activities;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dradera.mobile.core.annotation.ViewInject;
import com.dradera.mobile.core.activity.YunActivity.ANIM_TYPE;
import com.belsavex.R;
import com.belsavex.adapter.ProductsClauseAdpter;
import com.belsavex.base.JumiBaseActivity;
import com.belsavex.bean.jumika.JumikaMoreInfo.ProductClauseBean;
import com.belsavex.web.LocalDataWebActivity;
import com.belsavex.web.bean.LocalDataBean;

import java.util.ArrayList;

public class ACP_ProductClauseList extends JumiBaseActivity{
	
	ArrayList<ProductClauseBean> data;
	/**
	 * Intent extra key under which the sender must put an ArrayList of ProductClauseBean.
	 */
	public static final String ACP_ProductClauseList = "proudct";
	
	@ViewInject(id=R.id.product_clause_list)
	private ListView product_clause_list;
	private ProductsClauseAdpter productsClauseAdpter;
	

	@Override
	protected int getLayoutId(){
		return R.layout.acp_product_clause;
	}

	@Override
	public void init(){
		super.init();
		addLeftTextView(R.string.pro_detail_clause, null);
		initWidget();

	}
	
	private void initWidget() {
		// The cast is unchecked, so the sender must have stored an ArrayList of ProductClauseBean
		// under this key for the adapter and click handler to work.
		data = (ArrayList<ProductClauseBean>)getIntent().getSerializableExtra(ACP_ProductClauseList);
		productsClauseAdpter = new ProductsClauseAdpter(this);
		product_clause_list.setAdapter(productsClauseAdpter);
		productsClauseAdpter.setData(data);
		product_clause_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes the same list given to the adapter, so the tapped row's Content
				// becomes the page body, titled with the clause heading string.
				LocalDataBean localData = new LocalDataBean(getString(R.string.pro_detail_clause), data.get(position).Content);
				putExtra("data", localData);
				startActivity(LocalDataWebActivity.class, ANIM_TYPE.RIGHT_IN);
			}
		});
	}
	
}
