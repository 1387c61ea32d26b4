package com.bravotix.rice;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Looper;
import android.provider.Settings;

import com.bravotix.rice.Activities.ParentActivity;
import com.bravotix.rice.Config.AppConst;
import com.bravotix.rice.Config.MySharedPrefrence;
import com.bravotix.rice.Entities.FoodRecipe;
import com.bravotix.rice.Interfaces.OnFetchDataListener;
import com.bravotix.rice.webServices.WebServiceFunctions;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.function.Consumer;

import server.RiceServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: each starts from a clean app state behind the package check, with the
 * main looper, the stand-in server and the started activities at hand.
 */
public abstract class AppCase {

    @Rule
    public final TemporaryFolder temp = new TemporaryFolder();

    protected Application app;
    protected SharedPreferences prefs;
    protected RiceServer server;

    @Before
    public void cleanState() throws Exception {
        // The app caches its preferences file in a static; each test has a new application.
        Field cached = MySharedPrefrence.class.getDeclaredField("preferences");
        cached.setAccessible(true);
        cached.set(null, null);
        app = RuntimeEnvironment.getApplication();
        prefs = MySharedPrefrence.getMyPrefrence(app);
        AppConst.Data_ARRAY = new ArrayList<>();
        AppConst.ClickCount = 0;
        AppConst.NumberOfActionsToDisplayAds = 2;
        AppConst.isAdsShowing = false;
        ParentActivity.CurrentActivity = null;
        // A device has an id; Robolectric's has none until one is given.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    /** Starts the stand-in server on a free port and points the "domain" preference at it. */
    protected void startServer(Path folder) throws Exception {
        server = RiceServer.start(0, folder);
        prefs.edit().putString("domain", "http://127.0.0.1:" + server.port()).commit();
    }

    protected void startServer() throws Exception {
        startServer(Paths.get("stubs/server"));
    }

    /** A copy of the server's data folder with one line of apps.properties changed. */
    protected Path data(String line, String replacement) throws Exception {
        String props = Files.readString(Paths.get("stubs/server/apps.properties"));
        assertTrue(props.contains(line));
        Path folder = temp.newFolder().toPath();
        Files.writeString(folder.resolve("apps.properties"), props.replace(line, replacement));
        return folder;
    }

    /** A loopback port nobody listens on. */
    protected static int closedPort() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    protected static final String FAIL = "onFail: ";

    /** Makes a web call with a listener and waits: the answer, or FAIL + the failure text. */
    protected static String answer(Consumer<OnFetchDataListener> call) throws Exception {
        final String[] answer = new String[1];
        call.accept(new OnFetchDataListener() {
            @Override
            public void onSuccess(String message) {
                answer[0] = message;
            }

            @Override
            public void onFail(String message) {
                answer[0] = FAIL + message;
            }
        });
        waitUntil(() -> answer[0] != null);
        return answer[0];
    }

    /** Registers this device with the server as the splash does, storing user_id and user_token. */
    protected void register() throws Exception {
        String answer = answer(listener -> WebServiceFunctions.sendRegistrationToServer(app, "token-1", listener));
        JSONObject user = new JSONObject(answer).getJSONArray("user_profile").getJSONObject(0);
        prefs.edit().putString("user_id", user.getString("user_id"))
                .putString("user_token", user.getString("user_token")).commit();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper's clock run on, running what falls due. */
    protected static void later(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds (background threads and the server answer meanwhile). */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            idle();
        }
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    protected Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    /** A device with a web browser and no store app: an intent that nothing handles throws. */
    protected void withoutStoreApp() {
        shadowOf(app).checkActivities(true);
        ComponentName browser = new ComponentName("com.example.browser", "Browser");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, web);
    }

    protected static FoodRecipe recipe(long id, String name, int isFav) {
        return new FoodRecipe(id, name, id + ".jpg", isFav);
    }
}
