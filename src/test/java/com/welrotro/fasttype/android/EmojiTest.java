/*
 * Robolectric tests of the emoji popup opened from the keyboard, driven through Host.
 */
package com.welrotro.fasttype.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;
import android.widget.PopupWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EmojiTest {
    @Test
    public void theEmojiKeyShowsThePopupWhoseEmojiAndBackspaceEditTheText() {
        Host host = new Host();
        host.type("coc");
        // The key with code -123 opens the popup, which Host.popup finds as the latest popup
        // window.
        host.press(-123);
        PopupWindow popup = Host.popup();
        assertTrue(popup.isShowing());
        GridView grid = (GridView) popup.getContentView().findViewById(R.id.Emoji_GridView);
        // Clicks grid item 10, whose emoji is committed after the composed For. The backspace
        // button inside the popup then deletes exactly that emoji.
        grid.performItemClick(null, 10, 0);
        host.idle();
        assertEquals("For\uD83D\uDD1F", host.text());
        popup.getContentView().findViewById(R.id.emojis_backspace).performClick();
        host.idle();
        assertEquals("For", host.text());
    }

    @Test
    public void closingThePopupReturnsBackspaceToTheBar() {
        Host host = new Host();
        host.type("coc ");
        host.press(-123);
        // After dismiss the watcher is gone, and the bar's backspace acts on the text again. It
        // removes the space and reopens For as the composing word, listed first in the bar.
        Host.popup().dismiss();
        host.backspace(0);
        assertEquals("For", host.text());
        assertEquals("For", host.suggestions().get(0));
        assertFalse(Host.popup().isShowing());
    }
}
