/*
 * A dialog-styled activity that offers to change the located city, reading an optional AreaBean
 * from the data extra. Neither the back key nor an outside touch closes it, so it ends only
 * through its two buttons. Both buttons first set the city-list preference key to true and log a
 * TAB_CSXZ event with the button's title. The confirm button opens the city list and removes this
 * screen from JumiApplication's pop-task list. The cancel button may store the partner area as the
 * last location, then starts any Intent that list returns before finishing.
 */
package com.belsavex.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.dradera.mobile.statistics.StatisticsAgent;
import com.belsavex.R;
import com.belsavex.base.JumiApplication;
import com.belsavex.bean.pro.AreaBean;
import com.belsavex.utils.AppPreferences;
import com.belsavex.utils.CommonUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class ACE_DialogLocatCity extends Activity {
    Button confirm_content_bt_left;
    Button confirm_content_bt_right;
    /**
     * Area passed in by the caller. It is null when the extra is missing or is not an AreaBean,
     * and a null value skips the location update in the cancel handler.
     */
    AreaBean mPartnerArea;

    private void initViews() {
        setFinishOnTouchOutside(false);
        confirm_content_bt_left = (Button) findViewById(R.id.confirm_content_bt_left);
        confirm_content_bt_right = (Button) findViewById(R.id.confirm_content_bt_right);

        confirm_content_bt_right.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AppPreferences.getInstance().setBooleanTrue(AppPreferences.getInstance().showCityListKey);
                Intent mIntent = new Intent();
                mIntent.setClass(ACE_DialogLocatCity.this, ACE_CityLocation.class);
                startActivityForResult(mIntent, 102);

                HashMap<String, String> typeMap = new HashMap<String, String>();
                typeMap.put("title", getString(R.string.commit));
                MobclickAgent.onEvent(ACE_DialogLocatCity.this, "TAB_CSXZ", typeMap);
                StatisticsAgent.onEventWithParams(ACE_DialogLocatCity.this, "TAB_CSXZ", typeMap);

                // The Intent returned by removeMainPopTask is ignored on this path; only the
                // cancel path starts it.
                JumiApplication.removeMainPopTask(getComponentName().getShortClassName());
                ACE_DialogLocatCity.this.finish();
            }
        });
        confirm_content_bt_left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AppPreferences.getInstance().setBooleanTrue(AppPreferences.getInstance().showCityListKey);

                HashMap<String, String> typeMap = new HashMap<String, String>();
                typeMap.put("title", getString(R.string.cancel));
                MobclickAgent.onEvent(ACE_DialogLocatCity.this, "TAB_CSXZ", typeMap);
                StatisticsAgent.onEventWithParams(ACE_DialogLocatCity.this, "TAB_CSXZ", typeMap);

                // The stored location is overwritten only for a logged-in user, and only when the
                // partner area's code differs from the saved one, so choosing the same area again
                // sends no change broadcast. The saved form is city, a colon, then the area code,
                // which is the format getAreaCode parses.
                if (mPartnerArea != null && AppPreferences.getInstance().isLoggedIn()) {
                    //保存最后定位切换城市
                    if (!getAreaCode().equals(mPartnerArea.areaCode)) {
                        AppPreferences.getInstance()
                                .setLastLocation(mPartnerArea.city + ":" + mPartnerArea.areaCode);
                        CommonUtils.sendLocalAction(ACE_DialogLocatCity.this,
                                "android_action_main_location_change");
                    }
                }
                Intent mIntent = JumiApplication.removeMainPopTask(getComponentName()
                        .getShortClassName());
                // The returned Intent is started only when showDialog also returns true; the
                // none/from_right_in pair replaces the default transition.
                if (mIntent != null && JumiApplication.showDialog()) {
                    startActivity(mIntent);
                    overridePendingTransition(R.anim.none, R.anim.from_right_in);
                }

                ACE_DialogLocatCity.this.finish();
            }
        });
    }

    /**
     * Returns the part after the first colon of the saved last location, or an empty string when
     * nothing is saved. For example, a stored 'CityA:0101' splits into ['CityA', '0101'] and
     * yields '0101'; the -1 limit keeps trailing empty parts, so 'CityA:' yields ''.
     */
    public String getAreaCode() {
        String areaCode;
        String lastLocat = AppPreferences.getInstance().getLastLocation();
        if (!TextUtils.isEmpty(lastLocat))
            areaCode = lastLocat.split(":", -1)[1];
        else
            areaCode = "";
        return areaCode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ace_dialog_locat_city);
        initViews();

        try {
            // Read after initViews, which works because the listeners only fire on later clicks. A
            // failed cast is caught and leaves the field null.
            this.mPartnerArea = (AreaBean) getIntent().getSerializableExtra("data");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key keeps the dialog open; every other key goes to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Both analytics agents get matching page-start and page-end calls, in onResume and
        // onPause.
        MobclickAgent.onPause(this);
        StatisticsAgent.onPageEnd(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        StatisticsAgent.onPageStart(this);
    }

}
