/*
 * Runs the cross-promotion library under Robolectric against the server that
 * TestServer.ensureRunning provides. It checks the more-apps list, the featured views, the rate
 * and quit dialogs, the config cache, and the events the library reports. Each test starts with no
 * AdManager and the default cache lifetime, because both are static and one test changes the
 * lifetime. Background work is awaited by polling with await, and events() reads the server's
 * record of what was reported.
 */
package com.ixnotro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.Scanner;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import com.ixnotro.utils.App;
import com.ixnotro.utils.IConstants;

import sk.dorvaro.itimer.TestServer;

/**
 * The cross-promotion library through its public calls, against the ad server's stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class IxnotroTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void server() throws Exception {
        TestServer.ensureRunning();
        // The singleton is cleared by reflection, so no test sees apps or settings that another
        // test loaded.
        ReflectionHelpers.setStaticField(AdManager.class, "instance", null);
        // Restores the lifetime that theConfigIsCachedUntilItTimesOut sets to -1.
        IConstants.CACHE_TIMEOUT = 24 * 3600 * 1000L;
    }

    private static void await(Callable<Boolean> done) throws Exception {
        // Polls at most 50 times, 100 ms apart, so it gives up after about five seconds without
        // failing; the assertion after each await reports the failure. Each pass also advances the
        // main looper, so posted results such as onPostExecute run.
        for (int i = 0; i < 50 && !done.call(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static String events() throws Exception {
        try (InputStream in = new URL("http://www.adserver.example/events").openStream()) {
            return new Scanner(in, "UTF-8").useDelimiter("\\\\A").next();
        } catch (java.util.NoSuchElementException empty) {
            return "";
        }
    }

    @Test
    public void moreAppsListsTheServersAppsWithIconsAndOpensTheStore() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Ixnotro.openMoreApps(caller);
        Intent open = shadowOf(caller).getNextStartedActivity();
        MoreAppsListActivity list = Robolectric.buildActivity(MoreAppsListActivity.class, open).setup().get();
        // The list fills only after the apps arrive, so the test waits for a first row.
        await(() -> list.getListView().getAdapter().getCount() > 0);
        android.view.View row = list.getListView().getAdapter().getView(0, null, list.getListView());
        assertEquals("Step Counter", ((TextView) row.findViewById(R.id.title)).getText().toString());
        // The stub shows until the server's 64-pixel icon is downloaded into the file cache.
        ImageView icon = (ImageView) row.findViewById(R.id.thumbnail);
        await(() -> ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth() == 64);
        assertEquals(64, ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth());
        // The icon must now be on disk under the file name that FileCache gives its address.
        assertTrue(new com.ixnotro.images.FileCache(list).getFile(((App) list.apps.get(0)).getIconURL()).exists());
        shadowOf(list.getListView()).performItemClick(0);
        // A row click opens the store page of that row's package.
        assertEquals("market://details?id=example.stepcounter", shadowOf(list).getNextStartedActivity().getDataString());
        // The view is reported in the background, so the event log is polled until the event
        // appears.
        await(() -> events().contains("viewapp 1 sk.dorvaro.itimer"));
        assertTrue(events().contains("viewapp 1 sk.dorvaro.itimer"));
    }

    @Test
    public void featuredViewsShowTheTopAppAndOpenItsStorePage() throws Exception {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        FeatureView featured = new FeatureView(screen, null);
        FeatureIconView icon = new FeatureIconView(screen, null);
        LinearLayout layout = new LinearLayout(screen);
        layout.addView(featured);
        layout.addView(icon);
        screen.setContentView(layout);
        // The views are filled in the background, so the test waits until both are visible before
        // reading them.
        await(() -> featured.getVisibility() == android.view.View.VISIBLE && icon.getVisibility() == android.view.View.VISIBLE);
        assertEquals("Count every step", ((TextView) featured.findViewById(R.id.featuredSlogan)).getText().toString());
        assertNotNull(icon.findViewById(R.id.featuredIconImage).getAnimation());
        featured.findViewById(R.id.featuredAppLayout).performClick();
        assertEquals("market://details?id=example.stepcounter", shadowOf(screen).getNextStartedActivity().getDataString());
        assertEquals("Step Counter", Ixnotro.getTopApp(context).getTitle());
    }

    @Test
    public void rateAndQuitDialogsDoWhatTheirButtonsSay() throws Exception {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        Ixnotro.showRateDialog(screen, true, false);
        AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Rate Interval Timer", shadowOf(rate).getTitle().toString());
        // The positive button stores rated_pref and opens this app's own store page; idling the
        // looper lets the click's work finish.
        rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(screen).getBoolean("rated_pref", false));
        assertEquals("market://details?id=sk.dorvaro.itimer", shadowOf(screen).getNextStartedActivity().getDataString());
        // Once rated, the quit dialog comes instead.
        Ixnotro.showRateDialog(screen, true, false);
        // The cast fails if the rate dialog appears again instead.
        QuitDialog quit = (QuitDialog) ShadowDialog.getLatestDialog();
        quit.findViewById(R.id.adc_btn_yes).performClick();
        assertEquals(MoreAppsListActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // Agreeing in the quit dialog opens the more-apps list and finishes the calling screen.
        assertTrue(screen.isFinishing());
        Activity leaving = Robolectric.buildActivity(Activity.class).setup().get();
        // With rated_pref set, this goes to the more-apps list with no click needed.
        Ixnotro.showRateDialogOnExit(leaving);
        assertEquals(MoreAppsListActivity.class.getName(), shadowOf(leaving).getNextStartedActivity().getComponent().getClassName());
        assertTrue(leaving.isFinishing());
        // Without a store app, the rate button still closes the screen.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // rated_pref is cleared so that the rate dialog, not the quit dialog, appears again.
        PreferenceManager.getDefaultSharedPreferences(screen).edit().putBoolean("rated_pref", false).commit();
        Activity noStore = Robolectric.buildActivity(Activity.class).setup().get();
        Ixnotro.showRateDialog(noStore, true, true);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(noStore.isFinishing());
    }

    @Test
    public void theConfigIsCachedUntilItTimesOut() throws Exception {
        AdManager ads = AdManager.getInstance(context);
        // The first getApps fetches from the server and stores the raw config text in preferences
        // named after sdkKey.
        assertEquals(1, ads.getApps().size());
        android.content.SharedPreferences cache = context.getSharedPreferences(ads.sdkKey, Context.MODE_PRIVATE);
        String fetched = cache.getString("config", null);
        // The edited text shows which source the next call used: Cached means the stored text, and
        // Step Counter means a new fetch.
        cache.edit().putString("config", fetched.replace("Step Counter", "Cached")).commit();
        assertEquals("Cached", ((App) ads.getApps().get(0)).getTitle());
        Ixnotro.setLocalTimeout(-1);
        // The test expects the cached title even after the lifetime is set to -1; a new fetch
        // comes only once sprofile_edit_timestamp is set to 0.
        assertEquals("Cached", ((App) ads.getApps().get(0)).getTitle());
        cache.edit().putLong("sprofile_edit_timestamp", 0).commit();
        assertEquals("Step Counter", ((App) ads.getApps().get(0)).getTitle());
    }

    @Test
    public void theWebPageTheNotificationAndTheReferrerReachTheServer() throws Exception {
        MoreAppsWebActivity web = Robolectric.buildActivity(MoreAppsWebActivity.class).setup().get();
        // The web screen loads the profile page for this app's key, which is its package name.
        assertEquals("http://www.adnetwork.example/api/profile?key=sk.dorvaro.itimer",
                shadowOf((android.webkit.WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        Activity notification = Robolectric.buildActivity(NotificationActivity.class,
                new Intent().putExtra("packageName", "example.stepcounter").putExtra("appId", 7)).setup().get();
        // The notification screen opens the store page of the package it was given and then closes
        // itself.
        assertEquals("market://details?id=example.stepcounter", shadowOf(notification).getNextStartedActivity().getDataString());
        assertTrue(notification.isFinishing());
        // The referrer text carries the partner key and the app id, which appear in the install
        // event checked below.
        new ReferrerReceiver().onReceive(context, new Intent("com.android.vending.INSTALL_REFERRER")
                .putExtra("referrer", "sdkkey=partner&app_id=3"));
        // Both events are sent in the background, so the log is polled until both appear.
        await(() -> events().contains("viewapp 7") && events().contains("installapp 3 partner"));
        assertTrue(events().contains("installapp 3 partner"));
    }
}
