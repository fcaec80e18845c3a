/*
 * Robolectric tests of the FastType input method. Each test builds a fresh Host that binds the
 * service to an EditText, taps keys on the keyboard view, and reads the editor text and the
 * suggestion bar. In the letter strings, 'c' taps the consonant key and other characters tap the
 * key with that code, so "coc" is a key combination that the dictionary turns into words such as
 * For. The ranking helper reads the copied dictionary file directly to show what learning wrote. A
 * second Host in the same test opens that same file and sees what the first one learned.
 */
package com.welrotro.fasttype.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.UserDictionary;
import android.text.InputType;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethod;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FastTypeTest {
    /**
     * Returns the first n items; throws IndexOutOfBoundsException when the bar holds fewer than n.
     */
    private static List<String> startOf(List<String> list, int n) {
        return list.subList(0, n);
    }

    /**
     * The drawable resource behind the first key's icon, which the swipe test uses to tell lower
     * case, shift and caps lock apart.
     */
    private static int vowelIcon(Host host) {
        return shadowOf(host.keyboardView.getKeyboard().getKeys().get(0).icon).getCreatedFromResId();
    }

    /** The rankings of a combination, best first, as the dictionary holds them. */
    private static String ranking(Host host, String combination) {
        // Opens the service's database file read-only and closes it in finally, even when the
        // query fails.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(host.ime.getDatabasePath("en_dic_05_1.db").getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
        StringBuilder out = new StringBuilder();
        // MATCH runs a full-text query on combinacion. Rows come back by ascending ranking and are
        // joined as word:rank pairs, for example "get:1 her:2 new:3".
        try (Cursor c = db.rawQuery("SELECT palabra, ranking FROM en_dic_fts WHERE combinacion MATCH ? ORDER BY ranking",
                new String[]{combination})) {
            while (c.moveToNext()) out.append(c.getString(0)).append(':').append(c.getInt(1)).append(' ');
        } finally {
            db.close();
        }
        return out.toString().trim();
    }

    @Test
    public void typingACombinationComposesItsBestWordAndSpaceCommitsIt() {
        Host host = new Host();
        // Each key press recomposes. After three presses the editor already shows the best word
        // For, and the bar ends with the " + " cell that opens the add-word dialog.
        host.type("coc");
        assertEquals("For", host.text());
        assertEquals(Arrays.asList("For", "Not", "Now"), startOf(host.suggestions(), 3));
        assertEquals(" + ", host.suggestions().get(host.suggestions().size() - 1));
        // Space commits the composed word followed by the space.
        host.press(' ');
        assertEquals("For ", host.text());
    }

    @Test
    public void theBarListsExactMatchesThenPrefixMatchesElseNoWordFound() {
        Host host = new Host();
        // After "coc ", a lone consonant key has no word, so the bar holds only the placeholder
        // and " + ".
        host.type("coc ");
        host.type("c");
        assertEquals(Arrays.asList("No word found", " + "), host.suggestions());
        host.type("oca");
        // Every word before " + " has at least five letters and starts consonant, o, consonant, a.
        // So at this point the bar lists words for which the four keys are only a prefix.
        for (String word : host.suggestions().subList(0, host.suggestions().size() - 1)) {
            assertTrue(word, word.matches("[b-df-hj-np-tv-z]o[b-df-hj-np-tv-z]a.+"));
        }
        // These twelve keys match nothing, and the committed "For " is left untouched.
        host.type("cacacaca");
        assertEquals(Arrays.asList("No word found", " + "), host.suggestions());
        assertEquals("For ", host.text());
    }

    @Test
    public void pickingAWordCommitsItRanksItAndLearnsWhatFollowedWhat() {
        Host host = new Host();
        // "coc " commits For; cec then composes, with her first and get second.
        host.type("coc cec");
        assertEquals(Arrays.asList("her", "get"), startOf(host.suggestions(), 2));
        // Picking index 1 commits get with a space, even though her was ranked first.
        host.pick(1);
        assertEquals("For get ", host.text());
        host.type("coc ");
        // After For, the bar now predicts get, the word learned to follow it.
        assertEquals(Arrays.asList("get"), host.suggestions());
        host.type("cec");
        // get now outranks her for cec. The pick set get to rank 1 and moved her down one.
        assertEquals(Arrays.asList("get", "her"), startOf(host.suggestions(), 2));
        // substring(0, 17) keeps the first three pairs, because "get:1 her:2 new:3" is exactly 17
        // characters.
        assertEquals("get:1 her:2 new:3", ranking(host, "cec").substring(0, 17));

        // A new service opens the same database file, so the learned order survives. At the start
        // of a sentence the words are shown capitalised.
        Host restarted = new Host();
        restarted.type("cec");
        assertEquals(Arrays.asList("Get", "Her"), startOf(restarted.suggestions(), 2));
    }

    @Test
    public void aReopenedWordStaysThoughItIsNotTheBest() {
        Host host = new Host();
        host.type("coc cec");
        // Picks the third cell, new, which was not the best word.
        host.pick(2);
        assertEquals("For new ", host.text());
        // A backspace right after the committed space removes the space and reopens new as the
        // composing word.
        host.backspace(0);
        assertEquals("For new", host.text());
        // The reopened word keeps its place instead of being replaced by the best word her, and
        // space commits it unchanged.
        assertEquals(Arrays.asList("her", "new"), startOf(host.suggestions(), 2));
        host.press(' ');
        assertEquals("For new ", host.text());
    }

    @Test
    public void predictionsFollowAKnownWordAndSentenceStartsAreCapitalised() {
        Host host = new Host();
        // With nothing typed, the bar predicts sentence openers, capitalised.
        assertEquals(Arrays.asList("The", "A", "In"), startOf(host.suggestions(), 3));
        host.type("coc cec coc cec coc ");
        // After the fifth word, the bar shows only the learned follower her.
        assertEquals(Arrays.asList("her"), host.suggestions());
        // The . key takes the place of the space after the last for. The following space brings
        // back the capitalised openers.
        host.type(".");
        assertEquals("For her for her for.", host.text());
        host.press(' ');
        assertEquals(Arrays.asList("The", "A", "In"), startOf(host.suggestions(), 3));
    }

    @Test
    public void theWordByWordKeyboardAddsAnUnknownWordAndPromotesAKnownOne() {
        Host host = new Host();
        host.type("coc ");
        // The key with code -101 switches to the keyboard that keyboardName reports as word by
        // word, where keys type letters one by one.
        host.press(-101);
        assertEquals("word by word", host.keyboardName());
        host.type("blorf ");
        assertEquals("For blorf ", host.text());
        // An unknown word committed on that keyboard is offered as an Add: cell. Picking it shows
        // the toast, inserts the word into the platform user dictionary and returns to the fast
        // keyboard.
        assertEquals(Arrays.asList("Add: blorf"), host.suggestions());
        host.pick(0);
        assertEquals("fast", host.keyboardName());
        assertEquals("Word added to the dictionary", ShadowToast.getTextOfLatestToast());
        assertEquals(UserDictionary.Words.CONTENT_URI,
                shadowOf(host.ime.getContentResolver()).getInsertStatements().get(0).getUri());
        // ccocc is the key combination of blorf, and blorf is now among its words.
        host.type("ccocc");
        assertTrue(host.suggestions().contains("blorf"));

        host.press(' ');
        // A known word typed on word by word is promoted: box takes rank 1 for coc and the others
        // move down one. No suggestion is shown after it.
        host.press(-101);
        host.type("box ");
        assertTrue(host.suggestions().toString(), host.suggestions().isEmpty());
        String ranking = ranking(host, "coc");
        assertTrue(ranking, ranking.startsWith("box:1 for:2 not:3 now:4 how:5 boy:6"));
    }

    @Test
    public void aWordUsedAgainMovesUpWithoutLeavingGapsInTheRanking() {
        Host host = new Host();
        // On word by word, before any use, ten sits at rank 22 among the cec words.
        host.press(-101);
        String before = ranking(host, "cec");
        assertTrue(before, before.contains(" ten:22 "));
        // One use lifts ten from 22 to 4 and pushes the words between down by one. The tail still
        // ends at sex:22 yet:23, with no gap.
        host.type("ten ");
        String after = ranking(host, "cec");
        assertTrue(after, after.startsWith("her:1 get:2 new:3 ten:4 yes:5 few:6"));
        assertTrue(after, after.endsWith(" sex:22 yet:23"));
        // A second use takes ten all the way to rank 1.
        host.type("ten ");
        after = ranking(host, "cec");
        assertTrue(after, after.startsWith("ten:1 her:2 get:3 new:4 yes:5"));
    }

    /** Types "ce", opens the add-word dialog with " + ", fills its field and presses button. */
    private static void addWord(Host host, String word, int button) {
        // ce composes after the committed text. Picking the last cell, " + ", drops that composing
        // text, which is why the text is "For " again, and opens the dialog.
        host.type("ce");
        host.pick(host.suggestions().size() - 1);
        assertEquals("For ", host.text());
        ((EditText) Host.dialog().findViewById(R.id.newWordToAdd)).setText(word);
        // idle runs the work the click posted and reports the new selection before the caller
        // checks the text.
        Host.dialog().getButton(button).performClick();
        host.idle();
    }

    @Test
    public void theAddWordDialogAddsOnlyAWordThatWasGiven() {
        Host host = new Host();
        host.type("coc ");
        // An empty field adds nothing: the text is unchanged and no toast appeared.
        addWord(host, "", DialogInterface.BUTTON_POSITIVE);
        assertEquals("For ", host.text());
        assertNull(ShadowToast.getLatestToast());

        // The negative button leaves the text as it was.
        addWord(host, "zorblat", DialogInterface.BUTTON_NEGATIVE);
        assertEquals("For ", host.text());

        // The positive button commits the word with a space and stores it at rank 1 under its
        // combination cocccac.
        addWord(host, "zorblat", DialogInterface.BUTTON_POSITIVE);
        assertEquals("For zorblat ", host.text());
        assertEquals("zorblat:1", ranking(host, "cocccac"));

        host = new Host();
        host.type("coc ");
        // The apostrophe adds no key to the combination. y'all is stored under cacc and goes to
        // rank 1, ahead of back.
        addWord(host, "y'all", DialogInterface.BUTTON_POSITIVE);
        String ranking = ranking(host, "cacc");
        assertTrue(ranking, ranking.startsWith("y'all:1 back:2 "));
    }

    @Test
    public void theKeyboardTypesInTheNextFieldAfterTheBarWasShownAlone() {
        Host host = new Host();
        InputMethod system = (InputMethod) host.ime.onCreateInputMethodInterface();
        system.hideSoftInput(0, null);
        // With the keyboard hidden, new suggestions show the bar alone.
        host.ime.setCandidatesViewShown(true);
        // A second editor is started through the same system interface, as when focus moves to the
        // next field. showWindow then brings the keyboard back, and the typed keys must reach the
        // new editor.
        EditText next = new EditText(host.activity);
        EditorInfo info = new EditorInfo();
        system.startInput(next.onCreateInputConnection(info), info);
        host.ime.showWindow(true);
        host.type("coc ");
        assertEquals("For ", next.getText().toString());
    }

    @Test
    public void backspaceDeletesAKeyReopensTheWordAndHeldDeletesWords() {
        Host host = new Host();
        host.type("coc cec");
        // A backspace while composing removes the last key, so cec becomes ce, whose best word is
        // be.
        host.backspace(0);
        assertEquals("For be", host.text());
        host.press(' ');
        // After a committed space, backspace reopens be with its word list instead of deleting a
        // letter.
        host.backspace(0);
        assertEquals("For be", host.text());
        assertEquals(Arrays.asList("be", "he"), startOf(host.suggestions(), 2));
        host.press(' ');
        // Held for 600 ms, longer than 500, backspace deletes the whole word be together with its
        // space.
        host.backspace(600);
        assertEquals("For ", host.text());
        // With the cursor moved to 3, right after For, backspace works on For, and For becomes To.
        host.tapAt(3);
        host.backspace(0);
        assertEquals("To ", host.text());
    }

    @Test
    public void swipesShiftLockCapsAndSwitchKeyboards() {
        Host host = new Host();
        host.type("coc ");
        assertEquals(R.drawable.a, vowelIcon(host));
        // Each upward swipe moves the case one step further. The second swipe locks caps, so both
        // following words come out as FOR.
        host.swipe(0, -300);
        assertEquals(R.drawable.a_mayuscula, vowelIcon(host));
        host.swipe(0, -300);
        assertEquals(R.drawable.a_mayuscula_block, vowelIcon(host));
        host.type("coc coc");
        assertEquals("For FOR FOR", host.text());
        // A downward swipe goes from caps lock straight back to lower case, skipping shift.
        host.swipe(0, 300);
        assertEquals(R.drawable.a, vowelIcon(host));
        host.type(" coc");
        assertEquals("For FOR FOR for", host.text());

        // A left swipe opens symbols 1. Upward swipes cycle through 1, 2, 3 and back to 1,
        // downward swipes go the other way, and a right swipe returns to fast.
        host.swipe(-300, 0);
        assertEquals("symbols 1", host.keyboardName());
        host.swipe(0, -300);
        assertEquals("symbols 2", host.keyboardName());
        host.swipe(0, -300);
        assertEquals("symbols 3", host.keyboardName());
        host.swipe(0, -300);
        assertEquals("symbols 1", host.keyboardName());
        host.swipe(0, 300);
        assertEquals("symbols 3", host.keyboardName());
        host.swipe(300, 0);
        assertEquals("fast", host.keyboardName());
        // On word by word, a downward swipe also leads back to fast.
        host.press(-101);
        host.swipe(0, 300);
        assertEquals("fast", host.keyboardName());
    }

    @Test
    public void anEndOfWordSymbolReplacesTheSpaceAndEnterStartsASentence() {
        // A multi-line field, in which code 10 inserts a newline.
        Host host = new Host(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE, 0);
        // The . key takes the place of the space that followed For.
        host.type("coc .");
        assertEquals("For.", host.text());
        host.press(10);
        assertEquals("For.\n", host.text());
        // After a newline the openers are listed in lower case, yet the next typed word is still
        // capitalised.
        assertEquals(Arrays.asList("the", "a", "in"), startOf(host.suggestions(), 3));
        host.type("coc");
        assertEquals("For.\nFor", host.text());
    }

    @Test
    public void theEditorChoosesTheKeyboardAndTheEnterKey() {
        assertEquals("word by word", new Host(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, 0).keyboardName());
        assertEquals("word by word", new Host(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI, 0).keyboardName());
        assertEquals("fast", new Host(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, 0).keyboardName());
        assertEquals("symbols 1", new Host(InputType.TYPE_CLASS_PHONE, 0).keyboardName());
        assertEquals("symbols 1", new Host(InputType.TYPE_CLASS_NUMBER, 0).keyboardName());

        // With IME_ACTION_GO, the key with code 10 gets the Go label. With IME_ACTION_SEARCH it
        // has no label and shows the search icon, as LatinFast.setImeOptions sets.
        Host host = new Host(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_GO);
        assertEquals("Go", host.find(10).label);
        host = new Host(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_SEARCH);
        assertNull(host.find(10).label);
        assertEquals(R.drawable.sym_keyboard_search, shadowOf(host.find(10).icon).getCreatedFromResId());
    }

    @Test
    public void aTapInsideAWordMovesTheCursorToItsEnd() {
        Host host = new Host();
        host.type("coc cec ");
        // Position 1 lies inside For, and the service moves the cursor to 3, the end of For.
        host.tapAt(1);
        assertEquals(3, host.editor.getSelectionStart());
    }

    @Test
    public void getWordAtCursorFindsTheWordAroundTheCursor() {
        Host host = new Host();
        // The cursor at 6 sits inside hello, 2 characters after its start at 4 and 3 before its
        // end at 9. Range reports these as charsBefore and charsAfter.
        host.editor.setText("say hello there");
        host.editor.setSelection(6);
        FastType.Range range = new FastType.Range();
        assertEquals("hello", FastType.getWordAtCursor(host.connection, " ", range));
        assertEquals(2, range.charsBefore);
        assertEquals(3, range.charsAfter);
        host.editor.setSelection(0);
        // At position 0 the word after the cursor is found, and the range argument may be null.
        assertEquals("say", FastType.getWordAtCursor(host.connection, " ", null));
        // A null connection gives null instead of throwing.
        assertNull(FastType.getWordAtCursor(null, " ", null));
    }

    @Test
    public void theCaseOfAWordFollowsTheKeys() {
        Host host = new Host();
        // A word after a period is capitalised; a word in the middle of a sentence is not.
        host.type("coc coc. coc");
        assertEquals("For for. For", host.text());
        host.type(" ");
        // One upward swipe shifts the next word, so cocc lists capitalised words, including Don't,
        // whose apostrophe adds no key.
        host.swipe(0, -300);
        host.type("cocc");
        assertEquals(Arrays.asList("Work", "Most"), startOf(host.suggestions(), 2));
        assertTrue(host.suggestions().contains("Don't"));
    }
}
