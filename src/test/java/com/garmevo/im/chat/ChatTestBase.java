/*
 * Before each test, a fresh ImServer starts from a temporary copy of im-server.json. The app's
 * server URL, signed-in user and free space are then set before MainActivity is built as host.
 * Afterwards the server stops and the store is released, so the next test opens it anew. Helpers
 * click and check started screens, wait on the main looper, build activities from started intents
 * and write rows straight into the store.
 */
package com.garmevo.im.chat;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Random;
import java.util.function.BooleanSupplier;

import com.garmevo.im.MainActivity;

import imserver.ImServer;
import unnamed.MessageDatabase;

/**
 * Each test gets the IM server stand-in on this machine, seeded from im-server.json with a
 * 300 KB report.pdf beside it, the app pointed at it, and the user u3 (Carol) signed in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ChatTestBase {
    /**
     * Fixed seed 7 gives the same bytes every run. They are what report.pdf holds, so a downloaded
     * copy can be compared with REPORT.
     */
    protected static final byte[] REPORT = new byte[300 * 1024];

    static {
        new Random(7).nextBytes(REPORT);
    }

    protected Application app;
    protected ImServer server;
    protected Activity host; // the screen others are started from, as a user would
    protected File serverDir;

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Runs before anything that calls Utils.getApp, such as MessageDatabase, UserManager or
        // StorageUtils.
        Utils.init(app);
        File dir = serverDir = Files.createTempDirectory("im-server").toFile();
        // If the resource is missing, the stream is null and the copy throws, failing the test
        // setup.
        try (InputStream data = getClass().getResourceAsStream("/im-server.json")) {
            Files.copy(data, new File(dir, "im-server.json").toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        Files.write(new File(dir, "report.pdf").toPath(), REPORT);
        server = ImServer.start(new File(dir, "im-server.json"));
        // commit writes at once, so the URL is in place before MainActivity is built.
        app.getSharedPreferences("settings", 0).edit().putString("server_url", server.getBaseUrl()).commit();
        // These are the "user" preferences UserManager reads. No avatar is stored, so it reads as
        // empty.
        user().putString("uid", "u3").putString("nickname", "Carol").commit();
        // Free-space figures for the external files folder, which getDownloadDir builds on.
        ShadowStatFs.registerStats(app.getExternalFilesDir(null), 100_000, 100_000, 100_000);
        host = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void stopServer() {
        server.stop();
        // Runs after the server stops. release closes the helper and clears its listeners, so the
        // next getInstance opens a new one.
        MessageDatabase.getInstance().release();
    }

    protected SharedPreferences.Editor user() {
        return app.getSharedPreferences("user", 0).edit();
    }

    protected Intent started() {
        // Each call takes the next started intent off the queue. When none is left, an empty
        // intent is returned instead of null.
        Intent intent = shadowOf(host).getNextStartedActivity();
        return intent == null ? new Intent() : intent;
    }

    // Clicks the view; returns the intent of the screen it started, checking its class.
    protected Intent opens(View view, String screen) {
        view.performClick();
        Intent intent = started();
        assertTrue(intent.getComponent().getClassName().endsWith("." + screen));
        return intent;
    }

    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls for at most 10 seconds, then fails with "timed out".
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Runs what was posted to the main looper, such as search results from
            // MessageDatabase, then sleeps 5 ms so background threads can go on.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    protected <T extends Activity> T open(Class<T> type) {
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    protected static void store(String sql, Object... values) {
        MessageDatabase.getInstance().getWritableDatabase().execSQL(sql, values);
    }

    // A sent text message (the store's default status).
    protected static void insertMessage(String chatId, int chatType, String fp, String uid, String name, String text, long time) {
        // msg_type is written into the SQL as the text type, while every other value is bound as
        // an argument.
        store("INSERT INTO message (chat_id, chat_type, fp, from_real_uid, from_nick_name, content, local_send_time, msg_type)"
                + " VALUES (?, ?, ?, ?, ?, ?, ?, " + MessageDatabase.MSG_TYPE_TEXT + ")", chatId, chatType, fp, uid, name, text, time);
    }
}
