/*
 * Closes MiniShareDetailIntro when its rlayout_pop container is tapped; any other id is ignored
 * and leaves the popup open.
 */
package com.belsavex.pop;

import android.view.View;

import com.belsavex.R;

class IntroClickListener implements View.OnClickListener {

    final MiniShareDetailIntro intro;

    IntroClickListener(MiniShareDetailIntro introIn) {
        intro = introIn;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.rlayout_pop:
                intro.dismiss();
                break;

            default:
                break;
        }

    }

}
