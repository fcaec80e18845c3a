/*
 * Starts the tutorial as the launcher would, adding -Didioma as the "idioma" extra only when
 * given, then moves the pager through every page and prints the resource entry name of the image
 * each page shows.
 */
package com.welrotro.tutorial.android;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.welrotro.fasttype.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the tutorial with -Didioma, or as the launcher does when it is not given, and swipes
 * through its pages, printing the image each one shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTutorial {
    @Test
    public void start() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // With no -Didioma no extra is added at all, matching a launcher start.
        if (System.getProperty("idioma") != null) intent.putExtra("idioma", System.getProperty("idioma"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        System.out.println("idioma " + System.getProperty("idioma", "(none: launcher)") + ", pages: "
                + activity.mPager.getAdapter().getCount());
        for (int page = 0; page < activity.mPager.getAdapter().getCount(); page++) {
            activity.mPager.setCurrentItem(page);
            // Runs the main looper so the page change has completed before its fragment is
            // fetched.
            ShadowLooper.idleMainLooper();
            // Fetches the fragment the adapter holds for this position so its view can be
            // inspected.
            Fragment fragment = (Fragment) activity.mAdapter.instantiateItem(activity.mPager, page);
            ImageView image = (ImageView) fragment.getView().findViewById(R.id.imageBackground);
            int id = shadowOf(image.getDrawable()).getCreatedFromResId();
            // Pages are printed from 1, and the id is turned back into its entry name for reading.
            System.out.println("page " + (page + 1) + ": " + activity.getResources().getResourceEntryName(id));
        }
    }
}
