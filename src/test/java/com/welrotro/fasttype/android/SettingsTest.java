/*
 * Robolectric tests that drive a running keyboard through Host and check that the options dialog
 * and the settings screen change its behaviour: the language choice, the input method picker, the
 * settings activity launch and key-click sounds. Two shadows stand in for InputMethodManager and
 * AudioManager and only count calls in static fields, which the tests read after acting. Each test
 * builds its own Host, and preferences go through the app's default SharedPreferences, so a value
 * written there is what the keyboard reads.
 */
package com.welrotro.fasttype.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.AudioManager;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.RadioGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowInputMethodManager;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {SettingsTest.PickerShadow.class, SettingsTest.SoundShadow.class})
public class SettingsTest {
    /** Records that the system's input method picker was asked for. */
    @Implements(InputMethodManager.class)
    public static class PickerShadow extends ShadowInputMethodManager {
        /**
         * Raised on every showInputMethodPicker call in place of opening the system picker, and
         * read through the class by the picker test.
         */
        static int shown;

        @Implementation
        protected void showInputMethodPicker() {
            shown++;
        }
    }

    /** Counts the key clicks played. */
    @Implements(AudioManager.class)
    public static class SoundShadow extends ShadowAudioManager {
        /**
         * Raised once per playSoundEffect call whatever the effect or volume, so it counts clicks
         * rather than sounds actually heard.
         */
        static int clicks;

        @Implementation
        protected void playSoundEffect(int effectType, float volume) {
            clicks++;
        }
    }

    // Returns null when no language has been stored yet, not a default value.
    private static String language() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString("language", null);
    }

    @Test
    public void theOptionsDialogSwitchesToSpanishAndStoresIt() {
        Host host = new Host();
        // The tests send key code -100 and then read Host.dialog(), so this press is what brings
        // up the options dialog.
        host.press(-100);
        RadioGroup group = (RadioGroup) Host.dialog().findViewById(R.id.radiogroup);
        // Before any choice the first radio button is checked.
        assertEquals(R.id.radiobutton1, group.getCheckedRadioButtonId());
        group.check(R.id.radiobutton2);
        // Lets queued work run so the radio change has reached SharedPreferences before it is read
        // below.
        host.idle();
        // Checking radiobutton2 stores "2" under "language", the same value the settings test
        // writes through the ListPreference.
        assertEquals("2", language());
        host.type("coca");
        // The suggestion list is the failure message, so a miss prints what was offered instead.
        assertTrue(host.suggestions().toString(), host.suggestions().contains("Hola"));
        host.type(" cac");
        assertTrue(host.suggestions().toString(), host.suggestions().contains("más"));
        host.press(' ');
        host.press(-101);
        host.type("ñ");
        // Checks the whole editor text after typing, the space, the -101 key and the extra letter,
        // rather than each step.
        assertEquals("Toda las ñ", host.text());
    }

    @Test
    public void theOptionsDialogOpensThePickerAndTheSettings() {
        Host host = new Host();
        host.press(-100);
        Host.dialog().getListView().performItemClick(null, 0, 0);
        // Item 0 of the dialog list reaches showInputMethodPicker exactly once.
        assertEquals(1, PickerShadow.shown);
        host.press(-100);
        Host.dialog().getListView().performItemClick(null, 1, 0);
        // Item 1 starts SettingsActivity; Robolectric records the started intent and
        // getNextStartedActivity returns it.
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aChangeInTheSettingsReachesTheRunningKeyboard() {
        Host host = new Host();
        // The Host is already running, so this shows a preference change takes effect without
        // restarting the keyboard.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ((ListPreference) settings.findPreference("language")).setValue("2");
        host.type("coca");
        assertTrue(host.suggestions().toString(), host.suggestions().contains("Hola"));
    }

    @Test
    public void theSettingsAreInForceWhenTheKeyboardStarts() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("sound_on", true).putString("language", "2").commit();
        Host host = new Host();
        int before = SoundShadow.clicks;
        host.type("coca");
        // Each of the four letters in "coca" must play at least one click.
        assertTrue(SoundShadow.clicks >= before + 4);
        assertTrue(host.suggestions().contains("Hola"));

        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("sound_on", false).commit();
        before = SoundShadow.clicks;
        // A fresh Host picks up sound_on false, so typing the same word adds no clicks.
        new Host().type("coca");
        assertEquals(before, SoundShadow.clicks);
    }
}
