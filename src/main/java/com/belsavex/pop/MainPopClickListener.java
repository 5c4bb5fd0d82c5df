/*
 * When a MainPopup image is tapped, sets a boolean flag in AppPreferences to true under a key
 * named after the popup's type, then dismisses the popup.
 */
package com.belsavex.pop;

import android.view.View;

import com.belsavex.R;
import com.belsavex.utils.AppPreferences;

class MainPopClickListener implements View.OnClickListener {

    final MainPopup popup;

    MainPopClickListener(MainPopup popupIn) {
        popup = popupIn;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.imageView:
                // Maps the type to its key, so MAIN_POP_TYPE_SECOND gives "MAIN_POP_TYPE_SECOND".
                // A null or any other value falls back to the fourth key, matching MainPopup's
                // layout fallback.
                String strKey = "";
                if (popup.popType == MainPopType.MAIN_POP_TYPE_FIRST)
                    strKey = "MAIN_POP_TYPE_FIRST";
                else if (popup.popType == MainPopType.MAIN_POP_TYPE_SECOND)
                    strKey = "MAIN_POP_TYPE_SECOND";
                else if (popup.popType == MainPopType.MAIN_POP_TYPE_THIRD)
                    strKey = "MAIN_POP_TYPE_THIRD";
                else if (popup.popType == MainPopType.MAIN_POP_TYPE_FOURTH)
                    strKey = "MAIN_POP_TYPE_FOURTH";
                else
                    strKey = "MAIN_POP_TYPE_FOURTH";
                AppPreferences.getInstance().setBooleanTrue(strKey);
                popup.dismiss();
                break;
            default:
                break;
        }

    }
}
