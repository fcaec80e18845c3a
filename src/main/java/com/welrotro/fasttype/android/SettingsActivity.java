/*
 * Builds its screen from the preferences XML resource; the platform saves each value to the
 * default shared preferences when the user changes it.
 */
package com.welrotro.fasttype.android;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * The keyboard's settings: vibration, sound and language. FastType listens to their changes.
 */
public class SettingsActivity extends PreferenceActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
    }
}
