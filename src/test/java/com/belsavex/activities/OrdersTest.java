package com.belsavex.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belsavex.AppTestSupport;
import com.belsavex.R;
import com.belsavex.bean.insure.SaveInsureBean;
import com.belsavex.network.netBean.OrderBean;
import com.belsavex.stubserver.Store;
import com.belsavex.stubserver.StubServer;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Orders: the unpaid list with delete, search, and an order's detail with pay again and its policy. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    @BeforeClass
    public static void startServer() throws Exception {
        InsureTest.server = AppTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        InsureTest.server.stop();
    }

    /** The shown list of the screen with at least one row, or null. */
    static ListView list(View v) {
        if (v instanceof ListView && v.isShown() && ((ListView) v).getCount() > 0) return (ListView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView l = list(((ViewGroup) v).getChildAt(i));
                if (l != null) return l;
            }
        return null;
    }


    @Test
    public void theUnpaidListShowsTheSavedOrdersDeletesOneAndTheSearchFindsTheOther() throws Exception {
        String kept = ((SaveInsureBean) InsureTest.saveInsure().getSerializableExtra("intent_data")).InsureNum;
        String gone = ((SaveInsureBean) InsureTest.saveInsure().getSerializableExtra("intent_data")).InsureNum;
        Store.User user = InsureTest.server.store().findUser("13800000000");

        ACE_AllOrderV4 orders = Robolectric.buildActivity(ACE_AllOrderV4.class).setup().visible().get();
        AppTestSupport.settle();
        ListView list = list(orders.getWindow().getDecorView());
        List<String> texts = AppTestSupport.texts(list);
        assertTrue(texts.toString(), texts.contains("安心意外险 基础版") && texts.contains("李小明"));
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());

        int first = list.getHeaderViewsCount();
        assertEquals("newest first", gone, ((OrderBean.Order) list.getItemAtPosition(first)).Insurenum);
        list.getChildAt(first - list.getFirstVisiblePosition()).performLongClick();
        ListView menu = ((com.belsavex.dialog.DialogList) ShadowDialog.getLatestDialog()).getListView();
        menu.performItemClick(null, 0, 0);
        AppTestSupport.settle();
        assertEquals(1, user.insures.size());
        assertEquals(kept, user.insures.get(0).get("Insurenum").getAsString());

        ACE_OrderSerach search = Robolectric.buildActivity(ACE_OrderSerach.class).setup().visible().get();
        ((EditText) search.findViewById(R.id.wdet_search)).setText(kept);
        search.findViewById(R.id.tv_search_right).performClick();
        AppTestSupport.settle();
        assertTrue(((TextView) search.findViewById(R.id.tv_search_result)).getText().toString().contains("有1条"));
        ListView found = list(search.getWindow().getDecorView());
        found.performItemClick(found.getChildAt(0), 0, 0);
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(kept, detail.getStringExtra("data"));
    }
}
