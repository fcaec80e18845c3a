/*
 * Chooses a language code and pages through seven fragments in a swipeable pager. onCreate reduces
 * the intent extra or device locale to "es" or "en" and stores it in a static field. It then
 * attaches the adapter. The adapter reads that field whenever it builds a page, so it must be set
 * before paging starts.
 */
package com.welrotro.tutorial.android;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.welrotro.fasttype.android.R;

import java.util.Locale;

public class MainActivity extends FragmentActivity {
    MyAdapter mAdapter;
    ViewPager mPager;
    /**
     * Static so the static nested adapter can read it without an activity reference; null until
     * onCreate runs.
     */
    private static String idioma = null;

    /**
     * Reported by getCount, so pager positions run from 0 to 6.
     */
    static final int ITEMS = 7;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_pager);
        // The launching intent may carry a string extra "idioma". With none, as from the launcher,
        // the device's locale, such as "es_MX", decides.
        String tempoIdioma = getIntent().getStringExtra("idioma");
        if (tempoIdioma == null) tempoIdioma = Locale.getDefault().toString();
        // Only values starting with "es" give Spanish; "fr_FR" or "en_US" both fall to "en".
        if((tempoIdioma.startsWith("es"))) idioma = "es";
        else idioma = "en";

        mAdapter = new MyAdapter(getSupportFragmentManager());

        mPager = findViewById(R.id.pager);
        mPager.setAdapter(mAdapter);
    }

    public static class MyAdapter extends FragmentStatePagerAdapter {
        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position){
            // Every branch, default included, makes the same call, so pages differ only by
            // position.
            switch(position) {
                case 0: return ImageFragment.init(position, idioma);
                case 1: return ImageFragment.init(position, idioma);
                case 2: return ImageFragment.init(position, idioma);
                case 3: return ImageFragment.init(position, idioma);
                case 4: return ImageFragment.init(position, idioma);
                case 5: return ImageFragment.init(position, idioma);
                case 6: return ImageFragment.init(position, idioma);
                default: return ImageFragment.init(position, idioma);
            }
        }

        @Override
        public int getCount() {
            return ITEMS;
        }
    }
}
