/*
 * Fills a horizontal layout with one text cell per suggestion and sends each cell's tap, with its
 * index and text, to the FastType service stored by setService. setSuggestions always clears the
 * old cells first, so each call replaces the whole bar. The first cell whose text equals the
 * current word gets the recommended colour. setService must run before any cell can be tapped,
 * because the click handler calls the stored service.
 */
package com.welrotro.fasttype.android;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * The suggestion bar: one word a cell, in a row that scrolls sideways. A tap hands the word back
 * to the service.
 */
public class CandidateView extends LinearLayout {
    private FastType mService;

    public CandidateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setService(FastType listener) {
        mService = listener;
    }

    /**
     * Shows the suggestions and returns the index of the one equal to word, which is
     * highlighted, or -1.
     */
    public int setSuggestions(List<CharSequence> suggestions, boolean completions,
                              boolean typedWordValid, String word) {
        clear();
        // Stays -1 until the first equal suggestion is found. The selected == -1 test keeps a
        // later duplicate from taking the highlight: [for, For, for] with word "for" returns 0,
        // not 2.
        int selected = -1;
        if (suggestions == null) {
            return selected;
        }
        for (int i = 0; i < suggestions.size(); i++) {
            final int index = i;
            final CharSequence suggestion = suggestions.get(i);
            boolean recommended = selected == -1 && suggestion.toString().equals(word);
            if (recommended) {
                selected = i;
            }
            TextView cell = new TextView(getContext());
            cell.setText(suggestion);
            cell.setPadding(24, 0, 24, 0);
            cell.setTextColor(getResources().getColor(recommended ? R.color.candidate_recommended : R.color.candidate_other));
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mService.pickSuggestionManually(index, suggestion);
                }
            });
            addView(cell);
        }
        return selected;
    }

    public void clear() {
        removeAllViews();
    }
}
