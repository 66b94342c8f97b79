/*
 * Base class for the app tests. It runs MainActivity under Robolectric against a local GameServer
 * on port 8080, which answers from JSON files in a temp directory. Before each test, the data
 * files are copied afresh from stubs/server/data, recorded requests are cleared, and static app
 * state in Constants, UpdateDialog and ViewUtils is reset. After each test the activity is torn
 * down and the main looper keeps running for a short while. Tests drive the UI through click
 * helpers that advance the looper clock past the repeat-click guard, find dialogs through the
 * fragment manager, inspect server traffic through requests, requested and asked, and use waitFor
 * to wait for replies arriving on other threads.
 */
package com.rentebex.puzzle;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.msdk.api.v2.GMMediationAdSdk;

import com.rentebex.puzzle.dialogs.FcmDialog;
import com.rentebex.puzzle.dialogs.UpdateDialog;
import com.rentebex.puzzle.utils.SharedPreferencesUtil;
import com.rentebex.puzzle.utils.ViewUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.GameServer;

/**
 * Runs the app under Robolectric against the game-server stand-in, which serves a fresh copy of the
 * sample data to each test. All tests share one sandbox (one graphics mode), so one server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppCase {
    /**
     * Started once and kept for the whole run, because all test classes share one sandbox. A test
     * that stops it must start a new one and assign it back here, as NetworkTest does.
     */
    static GameServer server;
    /**
     * The temp directory the server reads from. Tests write, edit, rename or delete files in it to
     * change the replies.
     */
    static File data;
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @Before
    public void resetAppState() throws Exception {
        // Created only on the first test. Later tests reuse the same server and directory.
        if (server == null) {
            data = Files.createTempDirectory("data").toFile();
            server = GameServer.start(8080, data);
        }
        // REPLACE_EXISTING undoes edits, renames and deletions of stub files made by a previous
        // test. A file a test created that has no counterpart in the stubs is left in place.
        for (File file : new File("stubs/server/data").listFiles()) {
            Files.copy(file.toPath(), new File(data, file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // Cleared so that request checks only see this test's traffic.
        server.requests.clear();
        // These statics survive from one test to the next in the sandbox. startApp waits for them
        // to become non-null, so values left over from an earlier test would let it return before
        // this launch has loaded anything.
        Constants.sGameToken = null;
        Constants.sUserInfoBean = null;
        Constants.sRedBagListBean = null;
        Constants.sInviteInfoEntity = null;
        Constants.sUpdateBean = null;
        Constants.sDownloadEntity = null;
        Constants.sBPBeanList.clear();
        setStatic(UpdateDialog.class, "sUpdateDialog", null);
        // Set far in the past so the first click of a test is never taken as a repeat of the last
        // test's click.
        setStatic(ViewUtils.class, "lastClickTime", -1000000L);
    }

    @After
    public void closeActivity() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // replies still on their way land now, not in the next test
        long settled = System.nanoTime() + 200_000_000L;
        // Uses waitFor with a wall-clock deadline 200 ms ahead, so the main looper keeps running
        // and replies posted from network threads are handled before the next test resets state.
        waitFor(() -> System.nanoTime() > settled);
    }

    /**
     * Sets a private static field by reflection. getDeclaredField only looks at the given class,
     * so the field must be declared on that exact class and not inherited.
     */
    static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    static void writeData(String file, String json) throws IOException {
        // Creates the file or overwrites it, written as UTF-8.
        Files.write(new File(data, file).toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /** Replaces text in a data file, e.g. to turn a flag of the user info. */
    static void editData(String file, String from, String to) throws IOException {
        String json = new String(Files.readAllBytes(new File(data, file).toPath()), StandardCharsets.UTF_8);
        // Replaces every occurrence of from. If from does not appear, the file is written back
        // unchanged.
        writeData(file, json.replace(from, to));
    }

    static boolean requested(String prefix) {
        // Streams the list while holding its lock. The match is on a prefix, so "/Api/ApiInfo?"
        // matches that path with any query string.
        synchronized (server.requests) {
            return server.requests.stream().anyMatch(r -> r.startsWith(prefix));
        }
    }

    static void idle() {
        // Runs every task already due on the main looper, without moving its clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(long seconds) {
        // Moves the main looper clock forward by whole seconds, running the delayed tasks that
        // fall due, such as countdown ticks.
        ShadowLooper.idleMainLooper(seconds, java.util.concurrent.TimeUnit.SECONDS);
    }

    /** Lets the main looper run until the condition holds, while replies arrive on OkHttp's threads. */
    static void waitFor(BooleanSupplier condition) {
        // Allows up to 500 rounds of idling plus a 10 ms sleep, about five seconds plus idle time,
        // before failing. The sleep gives OkHttp's threads time to post their replies to the
        // looper.
        for (int i = 0; i < 500; i++) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out");
    }

    /** Starts the app as a returning user who has agreed and granted, past the play-time notice. */
    protected void launch() {
        // The Agreed flag skips the consent dialog and the granted permissions skip the permission
        // request, so the play-time notice is the only thing left to dismiss.
        SharedPreferencesUtil.putBoolean("Agreed", true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Constants.Permissions);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
        // Fails through dialog() if the notice is not showing.
        click(dialog(FcmDialog.class), R.id.know);
    }

    /** Launches the app and waits for the start-up loads. */
    protected MainActivity startApp() {
        launch();
        // Each of these is filled by one start-up load and was nulled or cleared in resetAppState,
        // so the condition only holds once this launch's replies have arrived.
        waitFor(() -> Constants.sUserInfoBean != null && Constants.sRedBagListBean != null
                && !Constants.sBPBeanList.isEmpty() && Constants.sInviteInfoEntity != null
                && Constants.sDownloadEntity != null && Constants.sUpdateBean != null
                && GMMediationAdSdk.configLoadSuccess());
        return activity;
    }

    /** The newest shown dialog of that type. */
    protected <T extends DialogFragment> T dialog(Class<T> type) {
        // Keeps the last match in fragment order instead of stopping at the first, so the newest
        // shown dialog wins.
        T found = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // A dismissed dialog fragment can still be listed. Requiring a showing dialog leaves
            // it out.
            if (type.isInstance(fragment) && ((DialogFragment) fragment).getDialog() != null
                    && ((DialogFragment) fragment).getDialog().isShowing()) {
                found = type.cast(fragment);
            }
        }
        assertNotNull(type.getSimpleName() + " not shown", found);
        return found;
    }

    protected boolean shown(Class<? extends DialogFragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && ((DialogFragment) fragment).getDialog() != null
                    && ((DialogFragment) fragment).getDialog().isShowing()) {
                return true;
            }
        }
        return false;
    }

    static <T extends View> T view(DialogFragment dialog, int id) {
        // Searches the dialog's own window, because dialog views are not in the activity's view
        // hierarchy.
        return dialog.getDialog().findViewById(id);
    }

    /** Clicks as a person would: later than the repeat-click guard's interval. */
    static void click(View view) {
        // Moves the looper clock one second forward. ViewUtils measures its 500 ms guard with
        // uptime, which moves with this clock, so each click counts as new.
        ShadowLooper.idleMainLooper(Duration.ofSeconds(1).toMillis(), java.util.concurrent.TimeUnit.MILLISECONDS);
        view.performClick();
        // Runs whatever the click posted to the looper.
        idle();
    }

    static void click(DialogFragment dialog, int id) {
        click(view(dialog, id));
    }

    protected void clickMain(int id) {
        click(activity.findViewById(id));
    }

    /**
     * Registers a package and a launcher resolve entry, so getLaunchIntentForPackage returns an
     * intent for <package>.MainActivity, as MonitorUtil.openApp needs.
     */
    static void installApp(String packageName, long installTime) {
        android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
        info.packageName = packageName;
        info.firstInstallTime = installTime;
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        shadowOf(pm).installPackage(info);
        android.content.Intent launch = new android.content.Intent(android.content.Intent.ACTION_MAIN)
                .addCategory(android.content.Intent.CATEGORY_LAUNCHER).setPackage(packageName);
        android.content.pm.ResolveInfo resolve = new android.content.pm.ResolveInfo();
        resolve.activityInfo = new android.content.pm.ActivityInfo();
        resolve.activityInfo.packageName = packageName;
        resolve.activityInfo.name = packageName + ".MainActivity";
        resolve.activityInfo.applicationInfo = info.applicationInfo;
        shadowOf(pm).addResolveInfoForIntent(launch, resolve);
    }

    static boolean asked(String path, String... params) {
        // True when some request has exactly this path followed by a query, and every given
        // key=value is one of its parts, in any order. For example, "/a?x=1&y=2" splits into "/a",
        // "x=1" and "y=2", so asked("/a", "y=2") holds but asked("/a", "y=3") does not.
        synchronized (requests()) {
            return requests().stream().anyMatch(r -> r.startsWith(path + "?")
                    && Arrays.asList(r.split("[?&]")).containsAll(Arrays.asList(params)));
        }
    }

    static String text(DialogFragment d, int id) {
        return ((TextView) view(d, id)).getText().toString();
    }

    static TextView cell(DialogFragment d, int list, int row, int id) {
        RecyclerView rv = view(d, list);
        // Scrolls and idles first so that the row gets bound. findViewHolderForAdapterPosition
        // gives null for a row that is not bound.
        rv.scrollToPosition(row);
        idle();
        return rv.findViewHolderForAdapterPosition(row).itemView.findViewById(id);
    }

    static List<String> requests() {
        // Returns the server's own list rather than a copy, so a caller that clears it clears the
        // shared record.
        return server.requests;
    }
}
