/*
 * Inflates the grid layout and binds the given array through an ArrayAdapter that writes each
 * emoji's text into an item view. It reuses a recycled view whenever the grid offers one. A click
 * looks the emoji up in the array by position and passes it to the listener stored in the popup.
 * That listener is read at click time, so it can be set after the grid is built. rootView is the
 * view the popup adds to its content.
 */
package com.welrotro.fasttype.android.emoji;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.welrotro.fasttype.android.R;

/**
 * A grid of emoji; a click hands the emoji to the popup's listener.
 */
public class EmojiconGridView {
    public final View rootView;

    public EmojiconGridView(Context context, final Emojicon[] emojicons, final EmojiconsPopup popup) {
        rootView = LayoutInflater.from(context).inflate(R.layout.emojicon_grid, null);
        GridView gridView = rootView.findViewById(R.id.Emoji_GridView);
        gridView.setAdapter(new ArrayAdapter<Emojicon>(context, R.layout.emojicon_item, emojicons) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reusing convertView avoids inflating a new item view for each cell as the grid
                // scrolls.
                View item = convertView != null ? convertView
                        : LayoutInflater.from(getContext()).inflate(R.layout.emojicon_item, parent, false);
                ((TextView) item.findViewById(R.id.emojicon_icon)).setText(getItem(position).getEmoji());
                return item;
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With no listener set on the popup, a click is ignored.
                if (popup.onEmojiconClickedListener != null) {
                    popup.onEmojiconClickedListener.onEmojiconClicked(emojicons[position]);
                }
            }
        });
    }

    public interface OnEmojiconClickedListener {
        void onEmojiconClicked(Emojicon emojicon);
    }
}
