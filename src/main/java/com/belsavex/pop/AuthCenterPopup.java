/*
 * Full-screen popup that shows an image loaded from a URL over a dimmed backdrop, with two
 * buttons. The constructor inflates the layout and gives every clickable view one shared
 * AuthCenterClickListener, which either dismisses the popup or calls openPerfectedWeb. The context
 * must be a JumiBaseActivity, because openPerfectedWeb starts the next screen through it.
 */
package com.belsavex.pop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dradera.mobile.core.activity.YunActivity.ANIM_TYPE;
import com.dradera.mobile.core.image.ImageLoaderHelper;
import com.belsavex.R;
import com.belsavex.base.JumiBaseActivity;
import com.belsavex.bean.share.AuthCenterBean;
import com.belsavex.utils.ConstantValue;
import com.belsavex.web.CommonWebActivity;
import com.belsavex.web.bean.LocalUrlBean;

public class AuthCenterPopup extends PopupWindow {

    private JumiBaseActivity activity;
    protected LayoutInflater inflater = null;
    private TextView rightButton, leftButton;
    private LinearLayout linearLayout;
    private ImageView imageView;
    private String imageUrl;

    private AuthCenterBean authBean;

    /**
     * Created during field initialisation, before the constructor body runs, so it already exists
     * when initView attaches it.
     */
    private View.OnClickListener clickListener = new AuthCenterClickListener(this);

    public AuthCenterPopup(Context context, String url) {
        super(context);
        // Throws ClassCastException if the context is not a JumiBaseActivity.
        this.activity = (JumiBaseActivity) context;
        this.imageUrl = url;
        this.inflater = LayoutInflater.from(context);
        this.authBean = authBean;

        initView();
    }

    private void initView() {
        // 设置AuthCenterPopup的View
        View v = LayoutInflater.from(activity).inflate(R.layout.pop_auth_center, null);
        this.setContentView(v);
        rightButton = (TextView) v.findViewById(R.id.auth_right_btn);
        leftButton = (TextView) v.findViewById(R.id.auth_left_btn);
        linearLayout = (LinearLayout) v.findViewById(R.id.auth_linearlayout);
        imageView = (ImageView) v.findViewById(R.id.auth_imageview);

        linearLayout.setOnClickListener(clickListener);
        leftButton.setOnClickListener(clickListener);
        rightButton.setOnClickListener(clickListener);

        // 设置AuthCenterPopup呈现的位置
        this.setWidth(LayoutParams.MATCH_PARENT);
        this.setHeight(LayoutParams.MATCH_PARENT);

        // ARGB 0x70000000 is black at partial opacity, dimming whatever lies behind the
        // full-screen popup.
        this.setBackgroundDrawable(new ColorDrawable(0x70000000));
        this.setOutsideTouchable(true);
        // Focusable lets the popup receive key events, so Back can close it.
        this.setFocusable(true);

        ImageLoaderHelper.getInstance().showImage(imageView, imageUrl, 0, 0);

    }

    /**
     * Puts a LocalUrlBean with isJoin true and Url set to ConstantValue.PERFECTEDURL into the
     * activity's extras under "data". It then starts CommonWebActivity with the right-in
     * animation, so the bean must be in place before startActivity.
     */
    final void openPerfectedWeb() {
        LocalUrlBean urlBean = new LocalUrlBean();
        urlBean.isJoin = true;
        urlBean.Url = ConstantValue.PERFECTEDURL;
        activity.putExtra("data", urlBean);
        activity.startActivity(CommonWebActivity.class, ANIM_TYPE.RIGHT_IN);
    }

}
