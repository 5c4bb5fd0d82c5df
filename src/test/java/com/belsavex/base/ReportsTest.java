/*
 * Checks that the crash handler and the click-event statistics both reach the stub server. Each
 * test gets a fresh server and a visible about screen, and after each test pending work is settled
 * before the server stops. The crash test hands an exception to the global handler and reads the
 * stored bug. The events test records twenty clicks and runs the dispatcher service by hand for
 * each one. It expects nothing on the server until the twentieth, then all twenty, and an empty
 * local event table.
 */
package com.belsavex.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.belsavex.AppTestSupport;
import com.belsavex.activities.ACE_AboutJumi;
import com.belsavex.stubserver.StubServer;
import com.dradera.mobile.statistics.DispatcherService;
import com.dradera.mobile.statistics.EventDbManager;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The crash report and the usage statistics, each reaching the server. */
@RunWith(RobolectricTestRunner.class)
public class ReportsTest {

    /**
     * A new server for each test, so the stored bugs and events count only this test's reports.
     */
    private StubServer server;
    private ACE_AboutJumi screen;

    @Before
    public void open() throws Exception {
        server = AppTestSupport.startServer();
        screen = Robolectric.buildActivity(ACE_AboutJumi.class).setup().visible().get();
    }

    @After
    public void stopServer() throws Exception {
        // Settling first lets queued uploads finish before the server goes away.
        AppTestSupport.settle();
        server.stop();
    }

    @Test
    public void aCrashSendsItsTraceToTheServer() throws Exception {
        // Calls the handler as the runtime would call it for an uncaught exception on this thread.
        GlobalException.getInstance().uncaughtException(Thread.currentThread(), new IllegalStateException("保单列表为空"));
        AppTestSupport.settle();
        List<JsonObject> bugs = server.store().kept("bugs");
        assertEquals(1, bugs.size());
        assertTrue(bugs.get(0).get("BugMessage").getAsString().contains("IllegalStateException: 保单列表为空"));
    }

    @Test
    public void clickEventsAreStoredThenSubmittedEncryptedToTheServer() throws Exception {
        for (int i = 0; i < 20; i++) {
            screen.draderaClickEvent("FXTJ", "wx" + i);
            // Other services may have been started as well, so intents are skipped until the
            // dispatcher's one is found.
            Intent event = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            while (!DispatcherService.class.getName().equals(event.getComponent().getClassName()))
                event = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            // Runs the service's intent handling on this thread, so the event is handled before
            // the next check.
            Robolectric.buildIntentService(DispatcherService.class, event).create().handleIntent();
            // Events are held locally until twenty have been recorded, so the server must stay
            // empty for the first nineteen.
            if (i < 19)
                assertTrue("kept until twenty", server.store().kept("events").isEmpty());
        }
        List<JsonObject> events = server.store().kept("events");
        assertEquals(events.toString(), 20, events.size());
        assertTrue(events.toString().contains("FXTJ"));
        // After submission the local event table is emptied.
        assertEquals(0, EventDbManager.getInstance(RuntimeEnvironment.getApplication()).countEvents());
    }
}
