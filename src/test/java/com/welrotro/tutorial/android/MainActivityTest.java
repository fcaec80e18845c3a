/*
 * Robolectric tests of the tutorial's MainActivity that check the page count and the first page's
 * image for a Spanish "idioma" extra and for a launch without it. shownImage finds the background
 * ImageView inside the pager and reports which drawable resource it was created from.
 */
package com.welrotro.tutorial.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.welrotro.fasttype.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    static int shownImage(MainActivity activity) {
        ImageView image = (ImageView) activity.mPager.findViewById(R.id.imageBackground);
        // The Robolectric drawable shadow gives back the resource id the drawable was loaded from,
        // so the test compares ids instead of bitmaps.
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void aSpanishIdiomaShowsSevenSpanishPages() {
        Intent intent = new Intent().putExtra("idioma", "es_MX");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        assertEquals(7, activity.mPager.getAdapter().getCount());
        assertEquals(R.drawable.s1, shownImage(activity));
    }

    @Test
    @Config(qualifiers = "en-rUS")
    public void aLaunchWithoutIdiomaFollowsTheDeviceLocale() {
        // The config qualifier sets the resource locale and this sets the JVM default, so either
        // source the activity reads says US English.
        Locale.setDefault(Locale.US);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(R.drawable.e1, shownImage(activity));
    }
}
