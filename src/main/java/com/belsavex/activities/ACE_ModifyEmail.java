/*
 * Edits the user's email: the Save title button checks the address format locally, sends it with
 * jm.UpdatePartnerEmail, and on success returns the address to the caller. The back title button
 * just closes without setting a result. A failed check shows a hint and sends nothing.
 */
package com.belsavex.activities;

import android.content.Intent;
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
import com.belsavex.utils.VerifyInputContentUtils;

/**
 * 修改邮箱：保存成功后把新邮箱放在 "email" 里返回 RESULT_OK
 */
public class ACE_ModifyEmail extends JumiBaseActivity {

    @ViewInject(R.id.modify_email_et)
    private EditText modify_email_et;

    /**
     * Both title buttons are added here rather than by the base title setup; the left one closes
     * the screen and the right one saves.
     */
    private void myInitTitle() {
        addLeftTextView(getString(R.string.modify_email_title), new View.OnClickListener() {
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
        // The text is trimmed and kept final, so the success callback returns exactly the string
        // that was sent.
        final String email = modify_email_et.getText().toString().trim();
        // An address that fails the format check stops here with a hint, and no request is made.
        if (!VerifyInputContentUtils.checkEmail(email)) {
            showToastShort(getString(R.string.modify_email_hint));
            return;
        }
        BeanHashMap map = new BeanHashMap();
        // "Email" is the argument name this server method expects.
        map.put("Email", email);
        RequestParams params = new RequestParams(this);
        params.setArgs(GsonUtil.toJson(map));
        params.setMethod("jm.UpdatePartnerEmail");
        VolleyHelper.execute(params, new ProgressCallback(this, getString(R.string.load)) {
            @Override
            public void onSucceed(NetResponseBean response) {
                showToastShort(getString(R.string.update_userinfo_success));
                Intent data = new Intent();
                // The caller gets the locally entered value; nothing is read back from the server.
                data.putExtra("email", email);
                setResult(RESULT_OK, data);
                finishActivity();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ace_modify_email;
    }

    @Override
    public void init() {
        super.init();
        // Runs after super.init so the base activity is set up before the title buttons are added.
        myInitTitle();
    }
}
