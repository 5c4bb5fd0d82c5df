/*
 * Lets the user pick a city from a list that comes from the server's global config, then hands the
 * chosen city back to the caller. The list starts empty and is filled once by the getCities
 * callback. A row click reads its bean from that same adapter, stores it as the last location,
 * sets the show-city-list preference, sends a local broadcast, and finishes with the city code as
 * the result. Because clicks read rows from the adapter, only rows the callback has already
 * delivered can be picked.
 */
package com.belsavex.activities;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dradera.mobile.core.annotation.ViewInject;
import com.dradera.mobile.core.util.GsonUtil;
import com.google.gson.reflect.TypeToken;
import com.belsavex.R;
import com.belsavex.adapter.CityLocationAdapter;
import com.belsavex.base.JumiBaseActivity;
import com.belsavex.bean.recommend.CityCodeBean;
import com.belsavex.network.VolleyHelper;
import com.belsavex.network.callback.ProgressCallback;
import com.belsavex.network.netReq.RequestParams;
import com.belsavex.network.response.GlobalBean;
import com.belsavex.network.response.NetResponseBean;
import com.belsavex.utils.AppPreferences;
import com.belsavex.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择城市: 列表来自全局配置(jm.GetGlobalConfig)的 Cities(CityCodeBean 的 json 数组);
 * 选中后保存为最后定位城市, 返回 RESULT_OK 和 "resultData"(地区码)
 */
public class ACE_CityLocation extends JumiBaseActivity {

    @ViewInject(id = R.id.city_location_list)
    private ListView city_location_list;

    /**
     * Shared by the click listener and the network callback, so both must use this one instance.
     */
    private CityLocationAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.ace_city_location;
    }

    @Override
    public void init() {
        super.init();
        addMiddleTextView(getString(R.string.city_location_title), null);
        adapter = new CityLocationAdapter(this);
        city_location_list.setAdapter(adapter);
        city_location_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CityCodeBean city = (CityCodeBean) adapter.getItem(position);
                // Name and code are joined with a colon, e.g. Name "A" and Code "01" are stored as
                // "A:01".
                AppPreferences.getInstance().setLastLocation(city.Name + ":" + city.Code);
                AppPreferences.getInstance().setBooleanTrue(AppPreferences.getInstance().showCityListKey);
                // The broadcast is sent as well as the activity result, so receivers other than
                // the caller also learn of the change.
                CommonUtils.sendLocalAction(ACE_CityLocation.this, "android_action_main_location_change");
                Intent data = new Intent();
                data.putExtra("resultData", city.Code);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        // Called after the adapter is attached, so the callback always has an adapter to fill.
        getCities();
    }

    private void getCities() {
        RequestParams params = new RequestParams();
        params.setMethod("jm.GetGlobalConfig");
        VolleyHelper.execute(params, new ProgressCallback(this, getString(R.string.load)) {
            @Override
            public void onSucceed(NetResponseBean data) {
                // Cities is a JSON array held as a string inside the config, so it is parsed a
                // second time below.
                GlobalBean global = GsonUtil.fromJson3(data.getData(), GlobalBean.class);
                List<CityCodeBean> cities = null;
                if (global != null && !TextUtils.isEmpty(global.Cities)) {
                    cities = GsonUtil.fromJson(global.Cities, new TypeToken<List<CityCodeBean>>() {
                    });
                }
                // A missing config, empty Cities or failed parse leaves cities null, and the
                // adapter then gets an empty list rather than null.
                adapter.setData(cities == null ? new ArrayList<CityCodeBean>() : cities);
            }
        });
    }
}
