/*
 * Edits the user's name: the Save title button rejects blank input, sends the trimmed name with
 * jm.UpdatePartnerName, and on success returns it to the caller. The back title button closes
 * without a result. Blank input shows a hint and no request is made.
 */
package com.belsavex.activities;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.dradera.mobile.core.annotation.ViewInject;
import com.dradera.mobile.core.util.GsonUtil;
import com.belsavex.R;
import com.belsavex.base.JumiBaseActivity;
import com.belsavex.network.VolleyHelper;
import com.belsavex.network.callback.ProgressCallback;
import com.belsavex.network.netReq.RequestParams;
import com.belsavex.network.request.BeanHashMap;
import com.belsavex.network.response.NetResponseBean;

/**
 * 修改姓名：保存成功后把新姓名放在 "name" 里返回 RESULT_OK
 */
public class ACE_ModifyName extends JumiBaseActivity {

    @ViewInject(R.id.modify_name_et)
    private EditText modify_name_et;

    /**
     * Adds the title buttons here: the left one closes the screen and the right one runs save.
     */
    private void myInitTitle() {
        addLeftTextView(getString(R.string.modify_name_title), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
        addRightTextView(getString(R.string.save), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        // Trimmed first, so input made only of spaces counts as empty below.
        final String name = modify_name_et.getText().toString().trim();
        // Empty input stops here with a hint and no request is sent.
        if (TextUtils.isEmpty(name)) {
            showToastShort(getString(R.string.my_account_name_hint));
            return;
        }
        BeanHashMap map = new BeanHashMap();
        // "Name" is the argument name this server method expects.
        map.put("Name", name);
        RequestParams params = new RequestParams(this);
        params.setArgs(GsonUtil.toJson(map));
        params.setMethod("jm.UpdatePartnerName");
        VolleyHelper.execute(params, new ProgressCallback(this, getString(R.string.load)) {
            @Override
            public void onSucceed(NetResponseBean response) {
                showToastShort(getString(R.string.update_userinfo_success));
                Intent data = new Intent();
                // The result carries the value that was sent; nothing is read back from the
                // server.
                data.putExtra("name", name);
                setResult(RESULT_OK, data);
                finishActivity();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ace_modify_name;
    }

    @Override
    public void init() {
        super.init();
        // Runs after super.init so the base activity is ready before buttons are added.
        myInitTitle();
    }
}
