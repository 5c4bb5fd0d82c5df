/*
 * Robolectric tests of YunActivity's helpers, run through a small subclass that records its
 * callbacks. Each test builds the activity with setup(), which takes it through creation and
 * resume before the test body runs. The tests check view injection and callback order, that extras
 * queued with putExtra go with the next startActivity only, and that the progress dialog shows its
 * text and then closes.
 */
package com.dradera.mobile.core.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.dradera.mobile.core.R;
import com.dradera.mobile.core.annotation.ViewInject;
import com.dradera.mobile.core.widget.DradeRaProgressDialog;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class YunActivityTest {

    /** A screen laid out like the app's: layout id, injected views, initTitle then init. */
    public static class SampleActivity extends YunActivity {
        /**
         * Each field uses a different ViewInject attribute (value, id or ids), so one test covers
         * all three lookups.
         */
        @ViewInject(R.id.tv_name)
        TextView byValue;
        @ViewInject(id = R.id.tv_summary)
        TextView byId;
        @ViewInject(ids = R.id.tv_remark)
        TextView byIds;
        /**
         * Gains one entry per callback. It reads "title,init" only if injection came before
         * initTitle and initTitle came before init.
         */
        String order = "";

        @Override
        protected int getLayoutId() {
            return R.layout.summary_textview;
        }

        @Override
        public void initTitle() {
            // A null byValue means the fields were not yet injected when initTitle ran.
            order += byValue != null ? "title," : "title-before-inject,";
        }

        @Override
        public void init() {
            order += "init";
        }
    }

    @Test
    public void createInjectsViewsBeforeTitleAndInit() {
        SampleActivity activity = Robolectric.buildActivity(SampleActivity.class).setup().get();
        // assertSame is used, so the field must hold the inflated view itself, not an equal one.
        assertSame(activity.findViewById(R.id.tv_name), activity.byValue);
        assertSame(activity.findViewById(R.id.tv_summary), activity.byId);
        assertSame(activity.findViewById(R.id.tv_remark), activity.byIds);
        assertEquals("title,init", activity.order);
    }

    @Test
    public void pendingExtrasGoWithTheNextStartOnly() {
        SampleActivity activity = Robolectric.buildActivity(SampleActivity.class).setup().get();
        activity.putExtra("id", 7);
        activity.putExtra("name", "x");
        activity.putExtra("ids", new ArrayList<String>(Arrays.asList("a", "b")));
        // The extras were queued on the activity, not on an Intent; this start is expected to
        // carry all three and to use from_right_in as its enter animation.
        activity.startActivity(SampleActivity.class, YunActivity.ANIM_TYPE.RIGHT_IN);
        Intent first = shadowOf(activity).getNextStartedActivity();
        assertEquals(7, first.getIntExtra("id", 0));
        assertEquals("x", first.getStringExtra("name"));
        assertEquals(Arrays.asList("a", "b"), first.getSerializableExtra("ids"));
        assertEquals(R.anim.from_right_in, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());

        // A second start with nothing queued must get an Intent with no extras bundle, so the
        // first start has to empty the queue.
        activity.startActivity(SampleActivity.class);
        Intent second = shadowOf(activity).getNextStartedActivity();
        assertNull(second.getExtras());
    }

    @Test
    public void progressDialogShowsMessageAndCloses() {
        SampleActivity activity = Robolectric.buildActivity(SampleActivity.class).setup().get();
        activity.toShowProgressMsg("loading");
        assertTrue(activity.isDialogShowing());
        DradeRaProgressDialog dialog = activity.progressDialog;
        assertEquals("loading", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        activity.toCloseProgressMsg();
        assertFalse(activity.isDialogShowing());
    }
}
