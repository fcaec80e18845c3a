/*
 * A PopupWindow whose content is the emojicons layout, with an emoji grid over Symbols.DATA
 * inserted first, plus a backspace button. Grid clicks, backspace clicks, and the attach and
 * detach of rootView go to three optional listeners, each checked for null when its event fires.
 * The popup watches rootView from construction until dismiss removes the watcher.
 * setSizeForSoftKeyboard reads rootView's current height, so it only gives a real size once that
 * view has been laid out.
 */
package com.welrotro.fasttype.android.emoji;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.welrotro.fasttype.android.R;

/**
 * Popup over the keyboard with the emoji of Symbols and a backspace button. It closes when the
 * keyboard view it covers goes away.
 */
public class EmojiconsPopup extends PopupWindow {
    private final View rootView;
    /**
     * Package-private so that EmojiconGridView can read it when an emoji is clicked.
     */
    EmojiconGridView.OnEmojiconClickedListener onEmojiconClickedListener;
    private OnEmojiconBackspaceClickedListener onEmojiconBackspaceClickedListener;
    private OnSoftKeyboardOpenCloseListener onSoftKeyboardOpenCloseListener;

    public EmojiconsPopup(View rootView, Context context) {
        super(context);
        this.rootView = rootView;
        LinearLayout content = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.emojicons, null);
        // Index 0 with height 0 and weight 1 puts the grid above the layout's other children and
        // gives it all the height they leave.
        content.addView(new EmojiconGridView(context, Symbols.DATA, this).rootView, 0,
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        content.findViewById(R.id.emojis_backspace).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onEmojiconBackspaceClickedListener != null) {
                    onEmojiconBackspaceClickedListener.onEmojiconBackspaceClicked(v);
                }
            }
        });
        rootView.addOnAttachStateChangeListener(keyboardListener);
        setContentView(content);
    }

    /**
     * Assigned by a field initialiser, which Java runs before the constructor body, so it is
     * already set when the constructor registers it on rootView.
     */
    private final View.OnAttachStateChangeListener keyboardListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            if (onSoftKeyboardOpenCloseListener != null) {
                onSoftKeyboardOpenCloseListener.onKeyboardOpen(v.getHeight());
            }
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            if (onSoftKeyboardOpenCloseListener != null) {
                onSoftKeyboardOpenCloseListener.onKeyboardClose();
            }
        }
    };

    /**
     * The popup covers the keyboard view exactly.
     */
    public void setSizeForSoftKeyboard() {
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(rootView.getHeight());
    }

    public void setOnEmojiconClickedListener(EmojiconGridView.OnEmojiconClickedListener listener) {
        onEmojiconClickedListener = listener;
    }

    public void setOnEmojiconBackspaceClickedListener(OnEmojiconBackspaceClickedListener listener) {
        onEmojiconBackspaceClickedListener = listener;
    }

    public void setOnSoftKeyboardOpenCloseListener(OnSoftKeyboardOpenCloseListener listener) {
        onSoftKeyboardOpenCloseListener = listener;
    }

    public void showAtBottom() {
        showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * A view has a window token only while it is attached, so this reports whether the keyboard
     * view is currently in a window.
     */
    public boolean isKeyBoardOpen() {
        return rootView.getWindowToken() != null;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Removing the watcher stops a dismissed popup from calling its listeners when the
        // keyboard view later attaches or detaches.
        rootView.removeOnAttachStateChangeListener(keyboardListener);
    }

    public interface OnEmojiconBackspaceClickedListener {
        void onEmojiconBackspaceClicked(View v);
    }

    public interface OnSoftKeyboardOpenCloseListener {
        void onKeyboardOpen(int keyBoardHeight);

        void onKeyboardClose();
    }
}
