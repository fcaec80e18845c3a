/*
 * Keeps a reference to the key whose first code is 10 while the platform parses the keyboard XML,
 * so that setImeOptions can later relabel that key from the editor's options. Keys are created
 * inside the Keyboard constructor, so mEnterKey is already set when construction ends. On a layout
 * without such a key, setImeOptions returns at once.
 */
package com.welrotro.fasttype.android;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.inputmethodservice.Keyboard;
import android.view.inputmethod.EditorInfo;

/**
 * Keyboard whose Enter key (code 10) shows the action of the editor it types into.
 */
public class LatinFast extends Keyboard {
    private Key mEnterKey;

    public LatinFast(Context context, int xmlLayoutResId) {
        super(context, xmlLayoutResId);
    }

    @Override
    protected Key createKeyFromXml(Resources res, Row parent, int x, int y, XmlResourceParser parser) {
        Key key = super.createKeyFromXml(res, parent, x, y, parser);
        // If several keys have first code 10, the last one parsed is kept.
        if (key.codes[0] == 10) {
            mEnterKey = key;
        }
        return key;
    }

    /**
     * Go, Next, Send and Done show as text, Search and any other action as an icon.
     */
    public void setImeOptions(Resources res, int options) {
        if (mEnterKey == null) {
            return;
        }
        // Both fields are cleared first so that nothing shown for a previous editor remains; each
        // case below then sets exactly one of them.
        mEnterKey.icon = null;
        mEnterKey.label = null;
        // IME_FLAG_NO_ENTER_ACTION stays inside the mask, so an editor that sets it no longer
        // equals any action constant. It gets the return icon even when it also names Go or Send.
        switch (options & (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION)) {
            case EditorInfo.IME_ACTION_GO:
                mEnterKey.label = res.getText(R.string.label_go_key);
                break;
            case EditorInfo.IME_ACTION_NEXT:
                mEnterKey.label = res.getText(R.string.label_next_key);
                break;
            case EditorInfo.IME_ACTION_SEND:
                mEnterKey.label = res.getText(R.string.label_send_key);
                break;
            case EditorInfo.IME_ACTION_DONE:
                mEnterKey.label = res.getText(R.string.label_done_key);
                break;
            case EditorInfo.IME_ACTION_SEARCH:
                mEnterKey.icon = res.getDrawable(R.drawable.sym_keyboard_search);
                break;
            default:
                mEnterKey.icon = res.getDrawable(R.drawable.sym_keyboard_return);
                break;
        }
    }
}
