/*
 * Checks that the settings screen shows and stores its defaults, refuses an empty number, turns
 * the switch off when its row is tapped, and that a reply interval changed here sets the interval
 * of the alarm a new MainActivity schedules.
 */
package synetor.app.visitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.SharedPreferences;

import androidx.preference.EditTextPreference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.preference.SwitchPreferenceCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import synetor.app.visitor.controller.main.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void settingsShowAndStoreTheDefaultsAndAChangedIntervalIsScheduledNext() {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        PreferenceFragmentCompat screen = (PreferenceFragmentCompat)
                settings.getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertTrue(((SwitchPreferenceCompat) screen.findPreference("Noti")).isChecked());
        // Key and default pairs; the defaults are stored as strings because these are text
        // preferences.
        String[][] defaults = {{"time1", "8"}, {"time2", "20"}, {"reply", "60"}};
        for (String[] setting : defaults) {
            assertEquals(setting[1], ((EditTextPreference) screen.findPreference(setting[0])).getText());
            assertEquals(setting[1], prefs.getString(setting[0], null));
            // The empty string fails the digit check, so the change listener refuses it.
            assertFalse(screen.findPreference(setting[0]).callChangeListener(""));
        }
        assertTrue(prefs.getBoolean("Noti", false));

        // The first list row is the Noti switch, and tapping it turns it off.
        screen.getListView().getChildAt(0).performClick();
        assertFalse(prefs.getBoolean("Noti", true));
        // callChangeListener only checks; setText below stores the value.
        assertTrue(screen.findPreference("reply").callChangeListener("30"));
        ((EditTextPreference) screen.findPreference("reply")).setText("30");
        Robolectric.buildActivity(MainActivity.class).setup();
        // 30 minutes times 60,000 gives 1,800,000 ms.
        assertEquals(30 * 60 * 1000, shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm().getIntervalMs());
    }
}
