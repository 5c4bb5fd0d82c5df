/*
 * Lists FAQ titles taken from a ShakeBean passed in the data extra, and opens each one as a web
 * page. init sets the title and then builds the list. Each entry becomes a fixed-height text row
 * followed by a one-pixel divider. Tapping a row opens the URL formed from the bean's template
 * plus the entry's Id, and logs a KFZX_FAQ event.
 */
package com.belsavex.activities;

import android.content.Intent;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradera.mobile.core.annotation.ViewInject;
import com.dradera.mobile.core.activity.YunActivity.ANIM_TYPE;
import com.dradera.mobile.core.activity.YunActivity;
import com.belsavex.R;
import com.belsavex.base.JumiBaseActivity;
import com.belsavex.network.response.ShakeBean;
import com.belsavex.network.response.ShakeBean.FAQList;
import com.belsavex.web.CommonWebActivity;
import com.belsavex.web.bean.LocalUrlBean;

import java.util.HashMap;

public class ACE_FAQList extends JumiBaseActivity {

    @ViewInject(id = R.id.boby_linearlayout)
    private LinearLayout boby_linearlayout;
    ShakeBean shakeBean;

    private void myInitTitle() {
        addMiddleTextView(getString(R.string.faq_title), null);
    }

    private void showView() {
        shakeBean = (ShakeBean) getIntent().getSerializableExtra("data");
        // No bean leaves the list empty; a null or empty FAQList also adds nothing.
        if (shakeBean == null) {
            return;
        }
        if (shakeBean.FAQList != null && shakeBean.FAQList.size() > 0) {

            // A single params object, full width and 1 px tall, is shared by every divider line.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, 1);
            int space = mContext.getResources().getDimensionPixelSize(R.dimen.act_space_hor);
            for (final ShakeBean.FAQList list : shakeBean.FAQList) {
                // Row height comes from jumi_single_item_height, and the text size from
                // font_size_28 applied in pixels, so each row matches the dimension resources
                // exactly.
                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, mContext.getResources().getDimensionPixelSize(R.dimen.jumi_single_item_height));
                TextView block = new TextView(mContext);
                block.setText(list.Title);
                block.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_size_28));
                block.setTextColor(getResources().getColor(R.color.font_black_light));
                block.setBackgroundResource(R.drawable.jumi_item_bg);
                block.setPadding(space, 0, 0, 0);
                block.setGravity(Gravity.CENTER_VERTICAL);
                layoutParams2.gravity = Gravity.CENTER_VERTICAL;
                block.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The detail URL is plain concatenation: a template ending in 'faq/' with
                        // Id 12 gives 'faq/12'. The page title is the my_customer string, not the
                        // FAQ title.
                        toDetail(shakeBean.UrlTemplate + list.Id, getString(R.string.my_customer));

                        HashMap<String, String> typeMap = new HashMap<String, String>();
                        typeMap.put("title", list.Title);
                        mobClickEventMap("KFZX_FAQ", typeMap);
                        draderaClickEventMap("KFZX_FAQ", typeMap);
                    }
                });
                boby_linearlayout.addView(block, layoutParams2);

                // Inflated with a null parent, so its size comes from the layoutParams passed to
                // addView.
                View line = mInflater.inflate(R.layout.line_hor, null);
                boby_linearlayout.addView(line, layoutParams);
            }
        }

    }

    /**
     * Passes the URL and title to CommonWebActivity through the data extra with isJoin false, then
     * starts it with the right-in animation.
     */
    final void toDetail(String url, String pageTitle) {
        LocalUrlBean urlBean = new LocalUrlBean();

        urlBean.Url = url;
        urlBean.PageTitle = pageTitle;
        urlBean.isJoin = false;

        Intent detail = new Intent(ACE_FAQList.this, CommonWebActivity.class);

        putExtra("data", urlBean);
        startActivity(CommonWebActivity.class, YunActivity.ANIM_TYPE.RIGHT_IN);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ace_faq_list;
    }

    @Override
    public void init() {
        // super.init runs before the title and the list are added.
        super.init();

        myInitTitle();//添加标题

        showView();
    }

}
