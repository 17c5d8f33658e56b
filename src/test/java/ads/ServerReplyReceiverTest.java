/*
 * Drives the server-reply broadcast end to end. Each test builds a JSON reply list, deflates and
 * Base64-encodes it, and sends it as a COMM_END broadcast tagged with a client id and an optional
 * error. It then runs the main looper so the reply is handled before the asserts read the results.
 * Results are read through public getters where they exist and otherwise through private fields by
 * reflection, so renaming those fields breaks these tests. setUp first clears the singletons and
 * the static search flag so no state carries over between tests.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.telephony.TelephonyManager;
import android.util.Base64;

import com.calldorado.CalldoradoEventsManager;
import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.XMLAttributes;
import com.calldorado.android.ad.AdLoadingService;
import com.calldorado.android.db.dao.ReEngagementsDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.zip.DeflaterOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ServerReplyReceiverTest {

    private Application app;
    private ClientConfig cfg;

    @Before
    public void setUp() throws Exception {
        // Each listed class keeps its instance in a static field named "instance"; nulling it
        // makes the next getInstance build a fresh one. The static searchActive flag is reset the
        // same way.
        for (Class<?> type : new Class<?>[]{CalldoradoApplication.class, XMLAttributes.class,
                CalldoradoEventsManager.class, SearchNotifier.class, SearchStore.class,
                ReEngagementsDao.class}) {
            set(type, null, "instance", null);
        }
        set(BaseReplyHandler.class, null, "searchActive", false);
        app = RuntimeEnvironment.getApplication();
        // The config comes from the fresh application singleton, and its client id is the one a
        // reply must carry to be accepted.
        cfg = CalldoradoApplication.getInstance(app).getClientConfig();
    }

    /**
     * Opens a private field for reading or writing; an owner of null means a static field.
     */
    private static Field field(Class<?> type, String name) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    private static Object get(Class<?> type, Object owner, String name) throws Exception {
        return field(type, name).get(owner);
    }

    private static void set(Class<?> type, Object owner, String name, Object value) throws Exception {
        field(type, name).set(owner, value);
    }

    /** Sends the server's COMM_END broadcast with the given JSON array as its reply list. */
    private void send(String clid, String json, String error) throws Exception {
        ByteArrayOutputStream deflated = new ByteArrayOutputStream();
        // try-with-resources closes the deflater, which finishes the stream, so the compressed
        // bytes are complete before they are read.
        try (DeflaterOutputStream out = new DeflaterOutputStream(deflated)) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        // Sent to this package only; NO_WRAP keeps the Base64 text on one line.
        app.sendBroadcast(new Intent("com.calldorado.android.intent.COMM_END")
                .setPackage(app.getPackageName())
                .putExtra("senderClidInit", clid)
                .putExtra("errorString", error)
                .putExtra("replyList", Base64.encodeToString(deflated.toByteArray(), Base64.NO_WRAP)));
        // Broadcasts are delivered on the main looper, so idling it runs the receiver, and
        // anything it posted, before send returns.
        ShadowLooper.idleMainLooper();
    }

    /**
     * The common case: this app's client id and no error.
     */
    private void send(String json) throws Exception {
        send(cfg.getClientId(), json, null);
    }

    @Test
    public void configReplyIsStoredWithTheEeaUrlAndLoadTypeFourStartsAdLoading() throws Exception {
        // A Danish SIM puts the device in the EEA, which changes the stored web URL below.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("dk");
        send("[{\"type\":\"config\",\"returnCode\":0,\"searchTimeout\":7000,\"cacheSize\":3,"
                + "\"loadType\":4,\"listVersion\":2,\"p3Settings\":\"1,2\",\"expiryDays\":30,"
                + "\"customerWebUrl\":\"https://web.example/index.html\"}]");

        // The timeout is read back as a boxed Long, so it must be stored as a long, not an int.
        assertEquals(7000L, get(ClientConfig.class, cfg, "searchTimeout"));
        assertEquals(3, cfg.getCacheSize());
        assertEquals(2, cfg.getListVersion());
        assertEquals("1,2", cfg.getP3Settings());
        assertTrue(cfg.getCfgSrvHandshake());
        // In the EEA the URL gets "_eea" before ".html", so "index.html" becomes "index_eea.html".
        assertEquals("https://web.example/index_eea.html", get(ClientConfig.class, cfg, "customerWebUrl"));
        assertTrue(cfg.isEeaApplied());
        assertEquals(4, cfg.getLoadType());
        // Load type 4 must start the ad-loading service with action INIT_SDK_INTENT.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(AdLoadingService.class.getName(), started.getComponent().getClassName());
        assertEquals("INIT_SDK_INTENT", started.getAction());

        // EEA consent is applied once, so the next reply's web flag is kept as sent.
        send("[{\"type\":\"config\",\"returnCode\":0,\"webEnabled\":true,\"upgradeEnabled\":false,"
                + "\"customerWebUrl\":\"https://web.example/index.html\"}]");
        assertTrue((Boolean) get(ClientConfig.class, cfg, "webEnabled"));
    }

    @Test
    public void replyForAnotherClientChangesNothingAndCodeThirteenShowsItsMessage() throws Exception {
        // A reply with another client id is dropped whole: load type stays at its default 0 and no
        // service starts.
        send("someone-else", "[{\"type\":\"config\",\"returnCode\":0,\"loadType\":4}]", null);
        assertEquals(0, cfg.getLoadType());
        assertNull(shadowOf(app).getNextStartedService());

        // Return code 13 is refused even with the right client id, and a toast tells the user why;
        // load type again stays at 0.
        send("[{\"type\":\"config\",\"returnCode\":13,\"loadType\":4}]");
        assertEquals(0, cfg.getLoadType());
        assertEquals("Calldorado - Package name already in use by another calldorado account!",
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void errorOrEmptyReplyClearsTheSearchWakesWaitersAndTellsTheEventsManager() throws Exception {
        // Runs once with an error string and once with an empty list and no error; both must end
        // the search the same way.
        for (String error : new String[]{"timeout", null}) {
            set(BaseReplyHandler.class, null, "searchActive", true);
            set(ClientConfig.class, cfg, "manualSearch", true);
            // Plays a caller blocked on searchLock while it waits for the reply, for at most 5
            // seconds.
            Thread waiter = new Thread(() -> {
                synchronized (BaseReplyHandler.searchLock) {
                    try {
                        BaseReplyHandler.searchLock.wait(5000);
                    } catch (InterruptedException ignored) {
                    }
                }
            });
            waiter.start();
            // Spins until the thread is really waiting; a notify sent before the wait starts would
            // be lost, and the thread would sleep the full 5 seconds.
            while (waiter.getState() != Thread.State.TIMED_WAITING) {
                Thread.sleep(5);
            }

            send(cfg.getClientId(), "[]", error);

            // One second is far under the 5-second wait, so a thread still alive here means the
            // handler did not notify the lock.
            waiter.join(1000);
            assertFalse(waiter.isAlive());
            assertFalse((Boolean) get(BaseReplyHandler.class, null, "searchActive"));
            assertFalse(cfg.isManualSearch());
            // A null error is recorded as the empty string, and "timeout" as itself.
            assertEquals(error == null ? "" : error,
                    get(CalldoradoEventsManager.class, CalldoradoEventsManager.getInstance(), "lastError"));
        }
    }

    @Test
    public void searchReplyIsStoredAndAManualSearchReportsItsOutcome() throws Exception {
        set(ClientConfig.class, cfg, "manualSearch", true);
        // Return value 0 counts as found: the name is saved under the number in the "cdo_searches"
        // preferences, and the done broadcast goes out.
        send("[{\"type\":\"search\",\"returnValue\":0,\"phoneNumber\":\"12345678\",\"name\":\"Anna\"}]");
        assertEquals("Anna", app.getSharedPreferences("cdo_searches", Context.MODE_PRIVATE).getString("12345678", null));
        assertEquals(SearchNotifier.ACTION_DONE, lastBroadcast().getAction());

        // Return value 2 gives the failed broadcast, with ERROR_SERVER_NO_RESULT as its error.
        send("[{\"type\":\"search\",\"returnValue\":2,\"phoneNumber\":\"87654321\"}]");
        Intent failed = lastBroadcast();
        assertEquals(SearchNotifier.ACTION_FAILED, failed.getAction());
        assertEquals("ERROR_SERVER_NO_RESULT", failed.getStringExtra("error"));
    }

    /**
     * The most recent broadcast the app sent; this throws if none was sent.
     */
    private Intent lastBroadcast() {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        return sent.get(sent.size() - 1);
    }

    /**
     * Counts rows straight from the re-engagements table through the DAO singleton's database;
     * try-with-resources closes the cursor.
     */
    private int reEngagementRows() {
        try (Cursor cursor = ReEngagementsDao.getInstance(app).getReadableDatabase()
                .rawQuery("SELECT id FROM reengagements", null)) {
            return cursor.getCount();
        }
    }

    @Test
    public void listReplacingRepliesKeepOrClearAsTheyShould() throws Exception {
        send("[{\"type\":\"entryList\",\"entries\":[\"a\",\"b\"]}]");
        EntryListReply kept = (EntryListReply) get(ClientConfig.class, cfg, "entryList");
        assertEquals(Arrays.asList("a", "b"), kept.getEntries());
        // An empty entry list does not replace the stored one, so the previous object is kept.
        send("[{\"type\":\"entryList\",\"entries\":[]}]");
        assertEquals(kept, get(ClientConfig.class, cfg, "entryList"));

        // A status "1" reply replaces the table's contents: after ids 1 and 2 and then id 3, one
        // row remains.
        send("[{\"type\":\"reEngagement\",\"status\":\"1\",\"reEngagements\":[{\"id\":\"1\"},{\"id\":\"2\"}]}]");
        send("[{\"type\":\"reEngagement\",\"status\":\"1\",\"reEngagements\":[{\"id\":\"3\"}]}]");
        assertEquals(1, reEngagementRows());
        // Status "0" empties the table and does not insert id 4.
        send("[{\"type\":\"reEngagement\",\"status\":\"0\",\"reEngagements\":[{\"id\":\"4\"}]}]");
        assertEquals(0, reEngagementRows());

        String mine = app.getPackageName();
        send("[{\"type\":\"screenPriority\",\"timestamp\":200,\"priorities\":[{\"packageName\":\"" + mine + "\",\"priority\":5}]}]");
        // The timestamp is 200, the same as before, so priority 9 is ignored and 5 stays.
        send("[{\"type\":\"screenPriority\",\"timestamp\":200,\"priorities\":[{\"packageName\":\"" + mine + "\",\"priority\":9}]}]");
        assertEquals(5, get(ClientConfig.class, cfg, "priority"));
        // Timestamp 300 is newer, and the package name is matched ignoring case, so 7 is taken.
        send("[{\"type\":\"screenPriority\",\"timestamp\":300,\"priorities\":[{\"packageName\":\"" + mine.toUpperCase() + "\",\"priority\":7}]}]");
        assertEquals(7, get(ClientConfig.class, cfg, "priority"));

        // Two xlid entries arrive in one reply, and the one with return code 0 supplies both
        // stored values.
        send("[{\"type\":\"xlid\",\"returnCode\":1,\"xlid\":\"x1\"},{\"type\":\"xlid\",\"returnCode\":0,\"xlid\":\"x2\",\"data\":\"d2\"}]");
        assertEquals("x2", get(XMLAttributes.class, XMLAttributes.getInstance(app), "xlid"));
        assertEquals("d2", get(XMLAttributes.class, XMLAttributes.getInstance(app), "xlidData"));
    }

    @Test
    public void referralAndKillStagingActOnTheConfig() throws Exception {
        // Plain strings in the list, not objects, act as commands: "referral" sets the referral
        // flag, and "kill-staging" turns staging on.
        send("[\"referral\",\"kill-staging\"]");
        assertTrue((Boolean) get(ClientConfig.class, cfg, "referral"));
        assertTrue(cfg.isStaging());

        // A reply that also holds the command in upper case leaves staging on.
        send("[\"KILL-STAGING\",\"kill-staging\"]");
        assertTrue(cfg.isStaging());
    }
}
