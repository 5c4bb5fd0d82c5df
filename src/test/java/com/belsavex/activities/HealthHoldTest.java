/*
 * Checks that the health notice screen records the user's answer on the StubServer. Agreeing
 * finishes with RESULT_OK and stores "1" under the id handed back. Disagreeing finishes cancelled
 * and stores "0". Both screens use one server, which the finally stops even when an assertion
 * fails.
 */
package com.belsavex.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.belsavex.AppTestSupport;
import com.belsavex.R;
import com.belsavex.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HealthHoldTest {

    /**
     * Builds the notice screen with an HTML body in intent_data and logs in only after setup, so
     * each call gives a fresh, logged-in screen.
     */
    private ACT_HealthHold open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ACT_HealthHold.class)
                .putExtra("intent_data", "<p>健康告知</p>");
        ACT_HealthHold hold = Robolectric.buildActivity(ACT_HealthHold.class, intent).setup().get();
        AppTestSupport.logIn(hold, "13800000000", "abc123");
        return hold;
    }

    @Test
    public void theHealthNoticeSendsTheAnswerTheUserGave() throws Exception {
        StubServer server = AppTestSupport.startServer();
        try {
            ACT_HealthHold agree = open();
            agree.findViewById(R.id.btn_health_hold_agree).performClick();
            AppTestSupport.settle();
            assertEquals(Activity.RESULT_OK, shadowOf(agree).getResultCode());
            // A missing extra reads as 0, so the lookup below only passes when the screen handed
            // back the id it stored the answer under.
            int id = shadowOf(agree).getResultIntent().getIntExtra("intent_health_id", 0);
            assertEquals("1", server.store().notifyAnswers.get(id));

            ACT_HealthHold disagree = open();
            disagree.findViewById(R.id.btn_health_hold_disagree).performClick();
            AppTestSupport.settle();
            assertEquals(Activity.RESULT_CANCELED, shadowOf(disagree).getResultCode());
            // The cancelled result is not read for an id, so the second answer is found by value
            // among all stored answers.
            assertTrue(server.store().notifyAnswers.containsValue("0"));
        } finally {
            server.stop();
        }
    }
}
