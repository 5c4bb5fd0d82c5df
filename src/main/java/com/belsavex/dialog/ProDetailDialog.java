/*
 * Shows a bottom-sheet detail popup built from a MibeiMissionInfoBean, with content that depends
 * on mode. Mode 1 shows the member title, one row per member content item and an optional confirm
 * button. Any other mode shows a single benefit-message row with no image and no confirm button.
 * The close image and the confirm button share one ProDetailClickListener, which reports the
 * tapped id and mode to the ProDetailOkListener and then dismisses. Views are built in onCreate
 * through setupWindow, which sets the content layout before initViews looks the views up.
 */
package com.belsavex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradera.mobile.core.image.ImageLoaderHelper;
import com.belsavex.R;
import com.belsavex.bean.pro.MibeiMissionInfoBean;
import com.belsavex.bean.pro.MibeiMissionInfoBean.MemberContentBean;

public class ProDetailDialog extends Dialog {

    private Context context;

    /**
     * Read by ProDetailClickListener on every close or confirm tap; the one-argument constructor
     * leaves it null.
     */
    ProDetailOkListener callback;
    int mode;
    private MibeiMissionInfoBean missionInfo;
    /**
     * Created during construction with this dialog, so both clickable views share one instance.
     */
    private View.OnClickListener clickListener = new ProDetailClickListener(this);

    public ProDetailDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * @param context  the context
     * @param missionInfo
     * @param mode
     * @param callback          回掉 callback
     */
    public ProDetailDialog(Context context, MibeiMissionInfoBean missionInfo, int mode, ProDetailOkListener callback) {
        super(context, R.style.BaseDialog);
        this.context = context;
        this.mode = mode;
        this.callback = callback;
        this.missionInfo = missionInfo;
    }
    
    private void initViews() {
    	LinearLayout layout = (LinearLayout) findViewById(R.id.content_linearlayout);
    	TextView titleTextView = (TextView) findViewById(R.id.title_textview);
    	// Other modes keep the layout's title until the benefit branch below replaces it.
    	if (mode == 1 ) {
			titleTextView.setText(missionInfo.memberTitle);
		}
    	ImageView bottomImageView = (ImageView) findViewById(R.id.colse_imageview);
    	bottomImageView.setOnClickListener(clickListener);
    	
    	TextView confirmBtn = (TextView) findViewById(R.id.btn_confirm);
    	confirmBtn.setOnClickListener(clickListener);
    	// The confirm button shows only in mode 1 with isShowMemberButton true; every other case
    	// hides it.
    	if (mode == 1) {
    		if (missionInfo.isShowMemberButton) {
    			confirmBtn.setVisibility(View.VISIBLE);
			}
    		else {
    			confirmBtn.setVisibility(View.GONE);
    		}
		}
    	else {
    		confirmBtn.setVisibility(View.GONE);
    	}
    	
    	LayoutInflater inflater = LayoutInflater.from(context);
    	// mode 1 lists the member content, any other mode shows the benefit message
    	if (mode == 1) {
			// Each item adds one full-width row; an empty memberContent list leaves the content
			// area empty.
			for (MemberContentBean contentBean : missionInfo.memberContent) {
				View view = inflater.inflate(R.layout.pro_detail_pop_item, null);
				TextView msgTextView = (TextView) view.findViewById(R.id.message);
				msgTextView.setText(contentBean.content);
				ImageView logoImageView = (ImageView) view.findViewById(R.id.imageview);
				// The same vip_default_icon resource is passed for both drawable arguments while
				// the item's imageUrl loads.
				ImageLoaderHelper.getInstance().showImage(logoImageView, contentBean.imageUrl,R.mipmap.vip_default_icon, R.mipmap.vip_default_icon);
				layout.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			}
		}
    	else {
    		View view = inflater.inflate(R.layout.pro_detail_pop_item, null);
    		TextView msgTextView = (TextView) view.findViewById(R.id.message);
			msgTextView.setText(missionInfo.benifitMessage);
			ImageView logoImageView = (ImageView) view.findViewById(R.id.imageview);
			logoImageView.setVisibility(View.GONE);
    		layout.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    		// The title becomes fixed text here, replacing whatever the layout defines.
    		titleTextView.setText("投保福利");
		}
	}
    
    /**
     * 设置弹窗
     * 
     * @param context
     */

    private void setupWindow(Context context) {
        setContentView(R.layout.pro_detail_pop);

        Window win = getWindow();
        win.setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.PopupWindow_anim);
        setCanceledOnTouchOutside(true);
        
        initViews();
        
        WindowManager wm = win.getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lParams = getWindow().getAttributes();
        lParams.width  = (int) (dm.widthPixels);
        // Height is 60 percent of the display, truncated: a 1920 px tall display gives 1152 px.
        lParams.height = (int)(dm.heightPixels * 0.6);

        win.setAttributes(lParams);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupWindow(context);
    }
}
