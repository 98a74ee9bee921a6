/*
 * Base of the app tests, run under Robolectric against a fresh MockWebServer for each test. Before
 * each test the server's address goes into the system property that the service factory reads.
 * Remote config gets empty defaults, so no update or notice fires unless a test sets one. After
 * each test the server stops, the database closes and the static singletons are set to null, so
 * the next test builds new ones.
 */
package com.bratatia.miband6_watchface;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.bratatia.miband6_watchface.db.Mi6Db;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** Starts MainActivity against a MockWebServer; the app's singletons are reset between tests. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * One shared worker, since Room refuses calls on the main thread that the test runs on.
     */
    private static final ExecutorService BACKGROUND = Executors.newSingleThreadExecutor();
    protected MockWebServer server;

    @Before
    public void startServer() throws Exception {
        server = new MockWebServer();
        server.start();
        System.setProperty("watchface.host", server.url("/").toString());
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.<String, Object>emptyMap());
    }

    @After
    public void reset() throws Exception {
        server.shutdown();
        // getDatabase opens a database if none exists, so this also works when a test never
        // touched the database.
        Mi6Db.getDatabase(RuntimeEnvironment.getApplication()).close();
        clear("com.bratatia.miband6_watchface.db.Mi6Db", "INSTANCE");
        clear("com.bratatia.miband6_watchface.fragment.filter.FilterRepository", "filterRepository");
        clear("com.bratatia.miband6_watchface.fragment.history.HistoryRepository", "historyRepository");
    }

    private static void clear(String className, String fieldName) throws Exception {
        Field field = Class.forName(className).getDeclaredField(fieldName);
        field.setAccessible(true);
        // A null target sets the static field.
        field.set(null, null);
    }

    protected MainActivity start(String tagId, String languageId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("TAG_ID", tagId).putExtra("TAG_LANGUAGE", languageId);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** A page of count products with ids from first on. */
    protected static MockResponse page(int first, int count) {
        StringBuilder json = new StringBuilder("{\"products\":[");
        for (int i = first; i < first + count; i++) {
            // Each object except the first is preceded by a comma; page(100, 3) gives ids 100 to
            // 102, titled Face 100 to Face 102.
            json.append(i > first ? "," : "").append("{\"id\":").append(i).append(",\"title\":\"Face ").append(i)
                    .append("\",\"link_thumb\":\"t").append(i).append("\",\"id_album\":\"a\",\"link\":\"https://faces.example/").append(i).append("\"}");
        }
        return new MockResponse().setBody(json.append("]}").toString());
    }

    /** Runs the main looper, its clock included, until the condition holds. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // At most 500 rounds. Each round sleeps 10 ms so network threads can finish, then advances
        // the main looper's clock by 100 ms to run posted and delayed work.
        for (int i = 0; i < 500 && !condition.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        if (!condition.call()) throw new AssertionError("timed out");
    }

    protected static <T> T offMain(Callable<T> callable) throws Exception {
        // Blocks until the worker is done; a failure comes back wrapped in an ExecutionException.
        return BACKGROUND.submit(callable).get();
    }
}
