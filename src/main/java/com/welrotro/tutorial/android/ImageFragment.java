/*
 * Builds tutorial pages through init, which puts the page position and the idioma string in the
 * fragment's arguments so the platform can recreate the fragment with them. onCreateView uses the
 * SPANISH array when idioma equals "es" exactly, and ENGLISH otherwise, including when it is null.
 * It then shows the image at the stored position.
 */
package com.welrotro.tutorial.android;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welrotro.fasttype.android.R;

/**
 * One page of the tutorial: the image of its position, in Spanish for "es" and English otherwise.
 */
public class ImageFragment extends Fragment {
    private static final int[] ENGLISH = {R.drawable.e1, R.drawable.e2, R.drawable.e3, R.drawable.e4,
            R.drawable.e5, R.drawable.e6, R.drawable.e7};
    private static final int[] SPANISH = {R.drawable.s1, R.drawable.s2, R.drawable.s3, R.drawable.s4,
            R.drawable.s5, R.drawable.s6, R.drawable.s7};

    static ImageFragment init(int position, String idioma) {
        ImageFragment fragment = new ImageFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putString("idioma", idioma);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image, container, false);
        int[] images = "es".equals(getArguments().getString("idioma")) ? SPANISH : ENGLISH;
        ((ImageView) view.findViewById(R.id.imageBackground)).setImageResource(images[getArguments().getInt("position")]);
        return view;
    }
}
