/*
 * Opens the app's pop-up screens under Robolectric with explicit intents and checks the texts they
 * show, the counters they keep in SpUtil and the screen each button opens. Routed pop-ups are
 * reached through LoadingActivity: it loads a bundled HTML page, finishes after three seconds of
 * looper time and starts the pop-up chosen by its "from" extra, and that intent is then used to
 * open the pop-up. RecordingActivityManager is installed as a shadow so the screen-on clean can be
 * given fake processes and its kills recorded. Each click is expected to close the pop-up that
 * received it.
 */
package com.tools.wifi.analyse.window;

import static android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.panther.tech.wifimaster.R;
import com.tools.wifi.analyse.boost.RecordingActivityManager;
import com.tools.wifi.analyse.event.RxBus;
import com.tools.wifi.analyse.model.bean.UserAppInfo;
import com.tools.wifi.analyse.ui.boost.activity.WifiBoostActivity;
import com.tools.wifi.analyse.ui.security.WifiSecurityActivity;
import com.tools.wifi.analyse.ui.window.AppAllsizeInfoActivity;
import com.tools.wifi.analyse.ui.window.FcmDialogActivity;
import com.tools.wifi.analyse.ui.window.LoadingActivity;
import com.tools.wifi.analyse.ui.window.NewWifiActivity;
import com.tools.wifi.analyse.ui.window.OverboostActivity;
import com.tools.wifi.analyse.ui.window.ScreenOnCleanActivity;
import com.tools.wifi.analyse.ui.window.WifiLowerActivity;
import com.tools.wifi.analyse.ui.window.WifiLowerMessageActivity;
import com.tools.wifi.analyse.util.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingActivityManager.class)
public class PopupsTest {

    /**
     * setup() runs the screen through create, start and resume, and the idle then runs whatever
     * those posted, so the assertions see the settled screen.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static Intent intent(Class<?> screen) {
        // The component is named by package and class, so the intent opens exactly that screen.
        return new Intent(Intent.ACTION_MAIN).setClassName("com.panther.tech.wifimaster", screen.getName());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Clicks the view and returns the screen it opened; the pop-up closes behind it. */
    private static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // isFinishing is checked before the start is read, so a click that opens nothing still
        // proves the pop-up closed; a null return then means no screen was started.
        assertTrue("the pop-up closed", activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void assertBoost(Intent opened) {
        assertEquals(WifiBoostActivity.class.getName(), opened.getComponent().getClassName());
        // Boost buttons must open WifiBoostActivity with source 11. The default of 0 makes a
        // missing extra fail.
        assertEquals(11, opened.getIntExtra(WifiBoostActivity.EXTRA_SOURCE, 0));
    }

    /**
     * Opens LoadingActivity, checks that it loads the bundled index.html into its WebView,
     * advances three seconds of looper time, and returns the screen it started as it finished.
     */
    private static Intent routed(Intent loading) {
        LoadingActivity activity = open(LoadingActivity.class, loading);
        assertEquals("file:///android_asset/html/index.html",
                shadowOf((WebView) activity.findViewById(R.id.webView_welcome)).getLastLoadedUrl());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void loadingPageRoutesMemoryToOverboostWhichCountsAndBoosts() {
        Intent next = routed(intent(LoadingActivity.class).putExtra("from", "MemeryAct"));
        assertEquals(OverboostActivity.class.getName(), next.getComponent().getClassName());

        OverboostActivity overboost = open(OverboostActivity.class, next);
        // Opening the pop-up once stores 1 under overboostactivity_count.
        assertEquals(1, SpUtil.get("overboostactivity_count", 0));
        assertBoost(click(overboost, R.id.clean_up));
        // A second instance built from the same intent and closed with iv_close finishes without
        // starting anything.
        assertNull(click(open(OverboostActivity.class, next), R.id.iv_close));
    }

    @Test
    public void slowWifiPopupShowsRatesAndBoosts() {
        Intent next = routed(intent(LoadingActivity.class).putExtra("from", "wifi_low")
                .putExtra("up", 3L).putExtra("down", 7L));
        assertEquals(WifiLowerActivity.class.getName(), next.getComponent().getClassName());

        WifiLowerActivity lower = open(WifiLowerActivity.class, next);
        assertEquals("3", text(lower, R.id.speed_up));
        assertEquals("7", text(lower, R.id.speed_down));
        // WifiLowerActivity counts its showings under the key Wifiloweractivity.
        assertEquals(1, SpUtil.get("Wifiloweractivity", 0));
        assertBoost(click(lower, R.id.clean_up));
    }

    @Test
    public void slowWifiMessageCountsWithTheSameKeyAndCloses() {
        // Presetting the key to 1 proves the message screen increments the same counter, so it
        // must read 2 after opening.
        SpUtil.put("Wifiloweractivity", 1);
        WifiLowerMessageActivity message = open(WifiLowerMessageActivity.class,
                intent(WifiLowerMessageActivity.class).putExtra("up", 4L).putExtra("down", 9L));
        assertEquals("9", text(message, R.id.speed_down));
        assertEquals(2, SpUtil.get("Wifiloweractivity", 0));
        assertNull(click(message, R.id.iv_close));
    }

    @Test
    public void newWifiPopupNamesTheNetworkAndOpensSecurityCheck() {
        // The wifi_name extra passes through the loading screen and becomes the pop-up's title.
        Intent next = routed(intent(LoadingActivity.class).putExtra("from", "Wifi_new").putExtra("wifi_name", "CafeNet"));
        assertEquals(NewWifiActivity.class.getName(), next.getComponent().getClassName());

        NewWifiActivity newWifi = open(NewWifiActivity.class, next);
        assertEquals("CafeNet", text(newWifi, R.id.title));
        Intent security = click(newWifi, R.id.clean_up);
        assertEquals(WifiSecurityActivity.class.getName(), security.getComponent().getClassName());
        // The security check is expected to receive 11 under the extra long_dispaly_notication_cl.
        assertEquals(11, security.getIntExtra("long_dispaly_notication_cl", 0));
    }

    @Test
    public void screenOnCleanStopsBackgroundProcessesThenShowsResult() throws Exception {
        // Two cached processes are given to the recording manager before the screen opens, and the
        // clean must kill both in the listed order.
        RecordingActivityManager.run(
                RecordingActivityManager.process(201, "com.example.maps", "Maps", IMPORTANCE_CACHED, 1000),
                RecordingActivityManager.process(202, "com.example.music", "Music", IMPORTANCE_CACHED, 2000));
        ScreenOnCleanActivity clean = open(ScreenOnCleanActivity.class, intent(ScreenOnCleanActivity.class));
        // The kills are awaited in real time, up to 50 checks 100 ms apart, until two are
        // recorded.
        for (int i = 0; i < 50 && RecordingActivityManager.killed.size() < 2; i++) {
            Thread.sleep(100);
        }
        assertEquals(Arrays.asList("com.example.maps", "com.example.music"), RecordingActivityManager.killed);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertEquals(View.VISIBLE, clean.findViewById(R.id.fl_end).getVisibility());
        // After seven seconds of looper time the end panel shows, and its title must equal
        // boost_by_size formatted with the regex 8\d%, which matches any percentage from 80 to 89.
        assertTrue(text(clean, R.id.tv_title).matches(clean.getString(R.string.boost_by_size, "8\\d%")));
        assertNull(click(clean, R.id.iv_unlock_close));
    }

    @Test
    public void pushMessagePopupShowsSpeedsAfterScanAndBoosts() {
        FcmDialogActivity fcm = open(FcmDialogActivity.class,
                intent(FcmDialogActivity.class).putExtra("up", 12L).putExtra("down", 34L));
        // The rates show at once; after seven seconds of looper time the start panel is gone and
        // the end panel shows.
        assertEquals("34", text(fcm, R.id.speed_down));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertEquals(View.VISIBLE, fcm.findViewById(R.id.ll_end).getVisibility());
        assertEquals(View.GONE, fcm.findViewById(R.id.ll_start).getVisibility());
        assertBoost(click(fcm, R.id.clean_up));
    }

    /**
     * Registered as the icon of com.example.maps. ColorDrawable does not override equals, so the
     * comparison below checks that the screen shows this very object.
     */
    private static final ColorDrawable ICON = new ColorDrawable(0xFF2E9E4F);

    private static Intent appInfo() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setApplicationIcon("com.example.maps", ICON);
        // The constructor takes name, package and version, then the code, data and cache sizes, as
        // the assertions below read them.
        UserAppInfo info = new UserAppInfo("Maps", "com.example.maps", "2.1", 4_000_000L, 300_000L, 20_000L);
        return intent(AppAllsizeInfoActivity.class).putExtra("appinfo", info);
    }

    @Test
    public void appDetailsShowSizesAndUninstallIsRequestedAndPosted() throws Exception {
        final List<UserAppInfo> posted = new ArrayList<>();
        // The subscription is made before the screen opens so the UserAppInfo posted on uninstall
        // is caught. It is disposed after the click so it does not stay attached to the shared
        // bus.
        Disposable subscription = RxBus.getDefault().toObservable(UserAppInfo.class).subscribe(new Consumer<UserAppInfo>() {
            @Override
            public void accept(UserAppInfo info) {
                posted.add(info);
            }
        });
        AppAllsizeInfoActivity details = open(AppAllsizeInfoActivity.class, appInfo());
        assertEquals("Maps", text(details, R.id.app_name));
        assertEquals("com.example.maps", text(details, R.id.app_packagename));
        assertEquals("2.1", text(details, R.id.app_version));
        // The sizes must show as the raw numbers passed in, with no units.
        assertEquals("4000000", text(details, R.id.app_codesize));
        assertEquals("300000", text(details, R.id.app_datasize));
        assertEquals("20000", text(details, R.id.app_cachesize));
        assertEquals(ICON, ((ImageView) details.findViewById(R.id.app_iamge)).getDrawable());

        // Uninstall must start ACTION_DELETE for package:com.example.maps and post exactly one
        // UserAppInfo for that package.
        Intent uninstall = click(details, R.id.app_unistall);
        subscription.dispose();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals(Uri.parse("package:com.example.maps"), uninstall.getData());
        assertEquals(1, posted.size());
        assertEquals("com.example.maps", posted.get(0).getPackageName());
    }

    @Test
    public void appDetailsStopOpensSystemDetailsPage() {
        // The stop button must open the system's application details settings for the same
        // package.
        Intent settings = click(open(AppAllsizeInfoActivity.class, appInfo()), R.id.app_stop);
        assertNotNull(settings);
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals(Uri.parse("package:com.example.maps"), settings.getData());
    }
}
