/*
 * Binds SpecialRecommendBean items to rows of the item_fmt_jumi_tab layout through YunBaseAdapter.
 * Every position uses the same layout and gets a fresh ViewHolder, whose initHolder looks up an
 * image and two text views and whose loadData fills them from one bean.
 */
package com.belsavex.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradera.mobile.core.adapter.YunBaseAdapter;
import com.dradera.mobile.core.adapter.YunViewHolder;
import com.dradera.mobile.core.image.ImageLoaderHelper;
import com.belsavex.R;
import com.belsavex.bean.changjing.SpecialRecommendBean;

public class JumiTabAdapter  extends YunBaseAdapter<SpecialRecommendBean>{

	public JumiTabAdapter(Context context) {
		super(context);
	}

	@Override
	public int getConvertViewId(int position) {
		return R.layout.item_fmt_jumi_tab;
	}

	@Override
	public YunViewHolder<SpecialRecommendBean> getNewHolder(int position) {
		return new ViewHolder();
	}

	class ViewHolder extends YunViewHolder<SpecialRecommendBean>{

		ImageView iv_image;
		TextView tv_jumi_tab_title;
		TextView tv_jumi_tab_content;

		@Override
		public void initHolder(View view,int position) {
			iv_image = (ImageView) view.findViewById(R.id.iv_image);
			tv_jumi_tab_title = (TextView) view.findViewById(R.id.tv_jumi_tab_title);
			tv_jumi_tab_content = (TextView) view.findViewById(R.id.tv_jumi_tab_content);
		}

		@Override
		public void loadData(SpecialRecommendBean data,int position) {
			// smallImage is loaded with logo_ju passed as both fallback drawables, then name and
			// summary fill the title and content texts.
			ImageLoaderHelper.getInstance().showImage(iv_image, data.smallImage, R.drawable.logo_ju, R.drawable.logo_ju);
			tv_jumi_tab_title.setText(data.name);
			tv_jumi_tab_content.setText(data.summary);
		}
	}
}
