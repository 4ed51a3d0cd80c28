/*
 * Shows the app's preference screen from R.xml.preferences in a fragment that fills the activity,
 * and refuses the two hour bounds and the reply interval unless they are digits only.
 */
package synetor.app.visitor;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceFragmentCompat;

public class SettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new SettingsFragment())
                    .commit();
        }
    }

    public static class SettingsFragment extends PreferenceFragmentCompat {
        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            setPreferencesFromResource(R.xml.preferences, rootKey);
            // the readers parse these as whole numbers: keep anything else out
            for (String key : new String[]{"time1", "time2", "reply"}) {
                // The listener's result decides whether the value is stored: "30" passes, while
                // "", "-1" and "8.5" are refused. Each key must exist in the XML, or
                // findPreference returns null here.
                findPreference(key).setOnPreferenceChangeListener(
                        (preference, value) -> value.toString().matches("\\d+"));
            }
        }
    }
}
