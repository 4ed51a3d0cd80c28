/*
 * Robolectric tests of start-up. Creating the app registers two notification channels, and the
 * launcher opens MainActivity on its main page with the local index page, a repeating reminder
 * alarm and a running MyService. The other tests cover the storage-permission request and its
 * toasts, back navigation from a drawer page, and the drawer whose menu items each load their own
 * page and hide both progress bars when loading ends.
 */
package synetor.app.visitor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.google.android.material.navigation.NavigationView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import synetor.app.visitor.controller.main.MainActivity;
import synetor.app.visitor.controller.main.Notification_Reciever;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * Robolectric builds the manifest's application for each test, so the cast holds only while
     * App is that class.
     */
    App app = (App) RuntimeEnvironment.getApplication();

    @Test
    public void appAndLauncherStartOnTheMainPageWithTheReminderAlarm() {
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // The channels exist as soon as the application is created, before any activity starts.
        assertEquals("النصائح", manager.getNotificationChannel("ch1").getName());
        assertEquals("حاسبو انفسكم", manager.getNotificationChannel("ch2").getName());

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        // setup() runs the activity through create, start and resume, so start-up work such as the
        // alarm and service is done by the next line.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        assertEquals(R.id.nav_main, Navigation.findNavController(activity, R.id.nav_host_fragment)
                .getCurrentDestination().getId());
        WebView page = activity.findViewById(R.id.my_webview);
        assertEquals("file:///android_asset/data/index.html", shadowOf(page).getLastLoadedUrl());

        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        // One hour, 3,600,000 ms, which is the default "reply" of 60 minutes times 60,000;
        // SettingsTest checks the same rule at 30 minutes.
        assertEquals(60 * 60 * 1000, alarm.getIntervalMs());
        // The alarm's PendingIntent must target Notification_Reciever.
        assertEquals(Notification_Reciever.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        assertEquals(MyService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void storagePermissionIsAskedForAndItsAnswersShowToasts() {
        MainActivity asking = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Without the permission, the first activity requests only WRITE_EXTERNAL_STORAGE.
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(asking).getLastRequestedPermission().requestedPermissions);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Once granted, a new activity shows this toast at start.
        assertEquals("لديك الصلاحية", ShadowToast.getTextOfLatestToast());
        String[] permission = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // With request code 1, a granted result and then a denied one each replace the latest
        // toast with their own text.
        activity.onRequestPermissionsResult(1, permission, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("حصلت على الصلاحية", ShadowToast.getTextOfLatestToast());
        activity.onRequestPermissionsResult(1, permission, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("لم تحصل على الصلاحية", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backFromAScreenReturnsToTheMainPageAndASecondBackCloses() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavController nav = Navigation.findNavController(activity, R.id.nav_host_fragment);
        nav.navigate(R.id.nav_home);
        // The first back from a drawer page returns to nav_main without finishing; only a second
        // back finishes the activity.
        activity.onBackPressed();
        assertEquals(R.id.nav_main, nav.getCurrentDestination().getId());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fabOpensTheDrawerAndEachItemShowsItsPage() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        activity.findViewById(R.id.fab).performClick();
        for (int frame = 0; frame < 10; frame++) { // Robolectric draws no frames: step the slide as drawing does
            // Ten steps of 100 ms give the slide one simulated second, with computeScroll moving
            // the drawer after each.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            drawer.computeScroll();
        }
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        NavigationView menu = activity.findViewById(R.id.nav_view);
        // Parallel arrays: item i must load pages[i], and the last item returns to the local index
        // page.
        int[] items = {R.id.nav_home, R.id.nav_gallery, R.id.nav_slideshow, R.id.nav_tools, R.id.nav_send, R.id.nav_main};
        String[] pages = {"https://www.guide-portal.example/majales#/",
                "https://www.guide-portal.example/majales/events-gallery#/",
                "https://www.guide-portal.example/road-guide/maps#/",
                "file:///android_asset/data/city_0.html",
                "https://www.guide-portal.example/reception#/",
                "file:///android_asset/data/index.html"};
        for (int i = 0; i < items.length; i++) {
            // Selecting by id runs the item's listener as a tap would, and idling the looper lets
            // the navigation finish.
            menu.getMenu().performIdentifierAction(items[i], 0);
            shadowOf(Looper.getMainLooper()).idle();
            WebView page = activity.findViewById(R.id.my_webview);
            assertEquals(pages[i], shadowOf(page).getLastLoadedUrl());
            WebViewClient client = shadowOf(page).getWebViewClient();
            // The test calls the page callbacks itself; after commit and finish both progress bars
            // must be GONE.
            client.onPageCommitVisible(page, pages[i]);
            client.onPageFinished(page, pages[i]);
            assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
            assertEquals(View.GONE, activity.findViewById(R.id.progressBar2).getVisibility());
        }
    }
}
