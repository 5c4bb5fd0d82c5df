/*
 * Asks for a rescue card number and an ID number, and once both are non-empty opens
 * ACE_JumikaOrderDetail with them. init clears InsureSession first, so each activation starts
 * without earlier session data. A card number passed as intent_data is prefilled and focus moves
 * to the ID field.
 */
package com.belsavex.activities;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.dradera.mobile.core.annotation.ViewInject;
import com.dradera.mobile.core.activity.YunActivity.ANIM_TYPE;
import com.dradera.mobile.core.util.AppInfoUtils;
import com.belsavex.R;
import com.belsavex.base.JumiBaseActivity;
import com.belsavex.bean.jumika.RescueCard;
import com.belsavex.network.netBean.ActivateNewRescueCardBean;
import com.belsavex.utils.InsureSession;
import com.belsavex.widget.WithDeteleEditText;

/**
 * 立即激活
 */
public class ACT_SearchRescueCard extends JumiBaseActivity {

    @ViewInject(R.id.wdet_search_jumika_no)
    private WithDeteleEditText wdet_search_jumika_no;

    @ViewInject(R.id.wdet_search_jumika_idcard)
    private WithDeteleEditText wdet_search_jumika_idcard;

    @ViewInject(R.id.btn_jumika_search_next)
    private Button btn_jumika_search_next;

    private String cardNumber;

    public RescueCard rescueCardInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.search_jumika_jihuo;
    }

    @Override
    public void init() {
        showBackBtn(ANIM_TYPE.RIGHT_OUT);
        addMiddleTextView(getResources().getString(R.string.act_search_rescue_card_title), null);

        InsureSession.clear();

        // Null when no card number is passed; the field is overwritten from the input box on
        // submit.
        cardNumber = getIntent().getStringExtra("intent_data");

        btn_jumika_search_next.setOnClickListener(this);

        if (cardNumber != null) {
            wdet_search_jumika_no.setText(cardNumber);
            wdet_search_jumika_idcard.requestFocus();
        }
    }

    // 激活
    private ActivateNewRescueCardBean bean;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_jumika_search_next:
                mFillData();
                break;

            default:
                break;
        }
    }

    /**
     * Both values are trimmed and the card number is checked first, so with both empty only the
     * card number error shows. The keyboard is hidden before moving to the detail page.
     */
    private void mFillData() {
        // 卡号
        cardNumber = wdet_search_jumika_no.getText().toString().trim();
        String idCard = wdet_search_jumika_idcard.getText().toString().trim();
        if (TextUtils.isEmpty(cardNumber)) {
            showToast(R.string.jumi_card_account_error);
        } else if (TextUtils.isEmpty(idCard)) {
            showToast(R.string.jumi_card_id_error);
        } else {
            AppInfoUtils.hideSoftInput(this);// 收起键盘
            putExtra(ACE_JumikaOrderDetail.CARDNUMBER, cardNumber);
            putExtra(ACE_JumikaOrderDetail.IDCARD, idCard);
            startActivity(ACE_JumikaOrderDetail.class, ANIM_TYPE.RIGHT_IN);
        }
    }
}
