/*
 * Opens SettingsActivity, prints every top-level preference, applies the comma-separated key=value
 * pairs from -Dset through the preference objects, and prints the screen again. A checkbox key
 * takes a boolean and any other key is treated as a list preference whose value is set directly,
 * as a choice on the screen would be.
 */
package com.welrotro.fasttype.android;

import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Opens the settings screen, prints its preferences, applies -Dset="key=value,..." as ticking
 * a box or choosing a list entry on the screen does, and prints them again.
 */
@RunWith(RobolectricTestRunner.class)
public class StartSettings {
    @Test
    public void start() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        PreferenceScreen screen = activity.getPreferenceScreen();
        print(screen);
        for (String setting : System.getProperty("set", "").split(",")) {
            // Splitting an empty property gives one empty string, which is skipped so no -Dset
            // means no changes.
            if (setting.isEmpty()) continue;
            // The limit of 2 keeps any later "=" in the value; a pair without "=" throws at
            // pair[1].
            String[] pair = setting.split("=", 2);
            Preference preference = screen.findPreference(pair[0]);
            if (preference instanceof CheckBoxPreference) {
                ((CheckBoxPreference) preference).setChecked(Boolean.parseBoolean(pair[1]));
            } else {
                ((ListPreference) preference).setValue(pair[1]);
            }
            System.out.println("set " + setting);
        }
        print(screen);
    }

    private static void print(PreferenceScreen screen) {
        for (int i = 0; i < screen.getPreferenceCount(); i++) {
            Preference preference = screen.getPreference(i);
            // Every top-level preference is taken to be a checkbox or a list; a list shows its
            // displayed entry followed by its stored value.
            Object value = preference instanceof CheckBoxPreference ? ((CheckBoxPreference) preference).isChecked()
                    : ((ListPreference) preference).getEntry() + " (" + ((ListPreference) preference).getValue() + ")";
            System.out.println(preference.getTitle() + " [" + preference.getKey() + "]: " + value);
        }
    }
}
