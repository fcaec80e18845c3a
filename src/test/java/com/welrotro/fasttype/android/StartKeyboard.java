/*
 * Runs the keyboard against an editor whose input type and action come from -Dfield and -Daction,
 * then replays a -Dkeys script and prints the editor text, suggestion bar, keyboard name and shift
 * state after each step. keys splits the script into single characters and bracketed commands, run
 * turns each into a key press, swipe, suggestion pick or a click inside the current dialog or
 * popup, and print writes one line per step.
 */
package com.welrotro.fasttype.android;

import android.content.DialogInterface;
import android.text.InputType;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Starts the keyboard bound to an editor, as Android does, and types -Dkeys into it, printing the
 * editor's text and the suggestion bar after each key. See README.md for the keys.
 */
@RunWith(RobolectricTestRunner.class)
public class StartKeyboard {
    /**
     * FIELDS and FIELD_TYPES are parallel: the name at an index selects the InputType flags at the
     * same index.
     */
    private static final String[] FIELDS = {"text", "multiline", "password", "uri", "number", "phone", "date"};
    private static final int[] FIELD_TYPES = {InputType.TYPE_CLASS_TEXT,
            InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE,
            InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD,
            InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI, InputType.TYPE_CLASS_NUMBER,
            InputType.TYPE_CLASS_PHONE, InputType.TYPE_CLASS_DATETIME};
    private static final String[] ACTIONS = {"none", "go", "search", "send", "next", "done"};

    @Test
    public void start() {
        int field = Arrays.asList(FIELDS).indexOf(System.getProperty("field", "text"));
        // Adding one makes "none" through "done" give 1 through 6, the values of
        // EditorInfo.IME_ACTION_NONE through IME_ACTION_DONE; an unknown name gives 0,
        // IME_ACTION_UNSPECIFIED.
        int action = Arrays.asList(ACTIONS).indexOf(System.getProperty("action", "none")) + 1;
        // An unknown -Dfield gives index -1 and throws ArrayIndexOutOfBoundsException here.
        Host host = new Host(FIELD_TYPES[field], action);
        print(host, "(start)");
        for (String key : keys(System.getProperty("keys", ""))) {
            run(host, key);
            print(host, key);
        }
    }

    static List<String> keys(String keys) {
        List<String> list = new ArrayList<>();
        // A token is either a whole bracketed group or any one character, newlines included
        // through DOTALL; "ab[del] " gives "a", "b", "[del]", " ".
        Matcher m = Pattern.compile("\\[[^\\]]*\\]|.", Pattern.DOTALL).matcher(keys);
        while (m.find()) list.add(m.group());
        return list;
    }

    static void run(Host host, String key) {
        // A one-character token is sent as its own character code and returns without idling.
        if (key.length() == 1) {
            host.press(key.charAt(0));
            return;
        }
        // The brackets are dropped and the rest split at the first space only, so "[word hello
        // there]" gives command "word" and argument "hello there".
        String[] word = key.substring(1, key.length() - 1).split(" ", 2);
        String arg = word.length > 1 ? word[1] : "";
        switch (word[0]) {
            case "abc": host.press(-101); break;
            case "opt": host.press(-100); break;
            case "emoji": host.press(-123); break;
            case "enter": host.press(10); break;
            case "del": host.backspace(0); break;
            case "hold": host.backspace(1200); break;
            case "up": host.swipe(0, -300); break;
            case "down": host.swipe(0, 300); break;
            case "left": host.swipe(-300, 0); break;
            case "right": host.swipe(300, 0); break;
            case "pick": host.pick(Integer.parseInt(arg)); break;
            // Picks the last entry in the suggestion bar; with an empty bar the index is -1.
            case "+": host.pick(host.suggestions().size() - 1); break;
            case "cursor": host.tapAt(Integer.parseInt(arg)); break;
            case "radio":
                RadioGroup group = (RadioGroup) Host.dialog().findViewById(R.id.radiogroup);
                group.check(arg.equals("1") ? R.id.radiobutton1 : R.id.radiobutton2);
                break;
            case "item":
                Host.dialog().getListView().performItemClick(null, Integer.parseInt(arg), 0);
                break;
            case "word": ((EditText) Host.dialog().findViewById(R.id.newWordToAdd)).setText(arg); break;
            case "ok": Host.dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick(); break;
            case "cancel": Host.dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); break;
            case "grid":
                GridView grid = (GridView) Host.popup().getContentView().findViewById(R.id.Emoji_GridView);
                grid.performItemClick(null, Integer.parseInt(arg), 0);
                break;
            case "emojidel": Host.popup().getContentView().findViewById(R.id.emojis_backspace).performClick(); break;
            case "close": Host.popup().dismiss(); break;
            default: throw new IllegalArgumentException("unknown key " + key);
        }
        // Only bracketed commands idle afterwards, letting dialog and popup clicks settle before
        // the next print.
        host.idle();
    }

    private static void print(Host host, String key) {
        // Newlines are shown as \n so each step stays on one line, and the key column is padded to
        // ten characters.
        System.out.println(String.format("%-10s \"%s\"  bar: %s  keyboard: %s%s", key.replace("\n", "\\n"), host.text().replace("\n", "\\n"),
                host.suggestions(), host.keyboardName(), host.keyboardView.isShifted() ? " (shift)" : ""));
    }
}
