package synetor.app.visitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;
import android.webkit.WebView;

import androidx.navigation.Navigation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import synetor.app.visitor.controller.main.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void appAndLauncherStartOnTheMainPage() {
        App app = (App) RuntimeEnvironment.getApplication();
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        assertEquals("النصائح", manager.getNotificationChannel("ch1").getName());
        assertEquals("حاسبو انفسكم", manager.getNotificationChannel("ch2").getName());

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        assertEquals(R.id.nav_main, Navigation.findNavController(activity, R.id.nav_host_fragment)
                .getCurrentDestination().getId());
        WebView page = activity.findViewById(R.id.my_webview);
        assertEquals("file:///android_asset/data/index.html", shadowOf(page).getLastLoadedUrl());
    }
}
