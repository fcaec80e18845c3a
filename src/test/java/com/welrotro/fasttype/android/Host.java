/*
 * Builds an Activity with a focused EditText and creates the FastType service. It then gives the
 * service's window a token, binds and starts input on the editor's connection, and shows the
 * window so the keyboard view and bar can be found inside it. Each user action sends synthetic
 * touch events or moves the cursor, then calls idle. idle runs the main looper for 200 ms and
 * reports any cursor or composing change back through onUpdateSelection, as the platform does.
 * This way the service and the editor agree on the selection before the next action starts.
 */
package com.welrotro.fasttype.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Binder;
import android.os.IBinder;
import android.os.Process;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputBinding;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethod;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Does the host's part for FastType: binds it to an editor the way Android starts an input
 * method, then touches its keyboard view and its suggestion bar as a user would.
 */
public class Host {
    public final Activity activity;
    public final EditText editor;
    public final FastType ime;
    public final KeyboardView keyboardView;
    public final ViewGroup bar;
    public final InputConnection connection;
    /**
     * The last selection start, selection end, composing start and composing end sent to the
     * service. -1 means no composing span, the value BaseInputConnection returns when there is
     * none.
     */
    private int[] reported = {0, 0, -1, -1};

    public Host(int inputType, int imeOptions) {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
        editor = new EditText(activity);
        editor.setInputType(inputType);
        editor.setImeOptions(imeOptions);
        activity.setContentView(editor);
        editor.requestFocus();
        controller.windowFocusChanged(true);
        EditorInfo info = new EditorInfo();
        // The editor fills info with its input type and IME options as it creates the connection,
        // so startInput hands those options to the service.
        connection = editor.onCreateInputConnection(info);
        ime = Robolectric.buildService(FastType.class).create().get();
        // The window token that the system hands the input method's window.
        ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(ime, "mWindow"), "setToken",
                ReflectionHelpers.ClassParameter.from(IBinder.class, new Binder()));
        InputMethod inputMethod = (InputMethod) ime.onCreateInputMethodInterface();
        inputMethod.bindInput(new InputBinding(connection, new Binder(), Process.myUid(), Process.myPid()));
        inputMethod.startInput(connection, info);
        // Shown for the focused editor: the service creates its views and starts them.
        ime.showWindow(true);
        View window = ime.getWindow().getWindow().getDecorView();
        // The bar is taken as the grandparent of the candidates view, so both its candidates and
        // its backspace button are found from one root.
        bar = (ViewGroup) window.findViewById(R.id.candidates).getParent().getParent();
        keyboardView = (KeyboardView) window.findViewById(R.id.keyboard);
        idle();
    }

    public Host() {
        this(EditorInfo.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_NONE);
    }

    public String text() {
        return editor.getText().toString();
    }

    /**
     * Taps the key of the shown keyboard that sends code; 'c' is the consonant key where the
     * keyboard has one.
     */
    public void press(int code) {
        Keyboard.Key key = find(code);
        // Where no key sends 'c', the key sending -23 is used instead, so the same letter strings
        // drive the keyboard that has it.
        if (key == null && code == 'c') key = find(-23);
        if (key == null) throw new IllegalArgumentException("no key " + code + " on this keyboard");
        // The touch lands on the key's centre so that no neighbouring key can claim it.
        int x = key.x + key.width / 2;
        int y = key.y + key.height / 2;
        touch(keyboardView, MotionEvent.ACTION_DOWN, x, y, 0);
        touch(keyboardView, MotionEvent.ACTION_UP, x, y, 50);
        idle();
    }

    public void type(String keys) {
        for (int i = 0; i < keys.length(); i++) press(keys.charAt(i));
    }

    /**
     * A quick stroke across the keyboard view: dx, dy in pixels.
     */
    public void swipe(int dx, int dy) {
        // Starts at (400, 60), moves halfway after 10 ms and lifts after 20 ms. For example,
        // swipe(0, -300) ends at (400, -240), covering 300 px in 20 ms, which is 15000 px/s.
        int x = 400, y = 60;
        touch(keyboardView, MotionEvent.ACTION_DOWN, x, y, 0);
        touch(keyboardView, MotionEvent.ACTION_MOVE, x + dx / 2, y + dy / 2, 10);
        touch(keyboardView, MotionEvent.ACTION_UP, x + dx, y + dy, 20);
        idle();
    }

    public List<String> suggestions() {
        // Reads every cell of the candidates view in order, including the trailing " + " cell when
        // it is shown.
        ViewGroup candidates = (ViewGroup) bar.findViewById(R.id.candidates);
        List<String> words = new ArrayList<>();
        for (int i = 0; i < candidates.getChildCount(); i++) {
            words.add(((TextView) candidates.getChildAt(i)).getText().toString());
        }
        return words;
    }

    public void pick(int index) {
        ((ViewGroup) bar.findViewById(R.id.candidates)).getChildAt(index).performClick();
        idle();
    }

    /**
     * Presses and releases the bar's backspace button; holdMillis past 500 deletes word by word.
     */
    public void backspace(long holdMillis) {
        // Uses touch events instead of performClick so the button's press-and-hold handling runs.
        // The looper advances by holdMillis between down and up, so delayed work fires as if the
        // button were held.
        View button = bar.findViewById(R.id.backspace_btn);
        touch(button, MotionEvent.ACTION_DOWN, 1, 1, 0);
        ShadowLooper.idleMainLooper(holdMillis, TimeUnit.MILLISECONDS);
        touch(button, MotionEvent.ACTION_UP, 1, 1, holdMillis);
        idle();
    }

    /**
     * The user taps the editor at position, which moves its cursor.
     */
    public void tapAt(int position) {
        editor.setSelection(position);
        idle();
    }

    /**
     * Reports the editor's cursor and composing region to the input method when they change, as
     * Android does once the editor has applied the input method's edits.
     */
    private void reportSelection() {
        int[] now = {editor.getSelectionStart(), editor.getSelectionEnd(),
                BaseInputConnection.getComposingSpanStart(editor.getText()),
                BaseInputConnection.getComposingSpanEnd(editor.getText())};
        // Reports only when something changed, passing the previous pair as the old selection. For
        // example, going from {3,3,0,3} to {4,4,-1,-1} calls onUpdateSelection(3, 3, 4, 4, -1,
        // -1).
        if (!Arrays.equals(now, reported)) {
            int[] old = reported;
            reported = now;
            ime.onUpdateSelection(old[0], old[1], now[0], now[1], now[2], now[3]);
        }
    }

    /**
     * Which keyboard is shown, told by a key only it has.
     */
    public String keyboardName() {
        // The codes are tried in order and the first one present names the keyboard, so a keyboard
        // with the -23 key is fast whatever else it holds; "?" when none match.
        String[] names = {"fast", "word by word", "symbols 1", "symbols 2", "symbols 3"};
        int[] codes = {-23, 'q', '1', '[', 0xa1};
        for (int i = 0; i < codes.length; i++) {
            if (find(codes[i]) != null && !(codes[i] == 0xa1 && find('q') != null)) return names[i];
        }
        return "?";
    }

    /**
     * Static because Robolectric records the latest dialog and popup for the whole application,
     * not for one Host.
     */
    public static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    public static PopupWindow popup() {
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * Lets the main thread run what it has due within the next 200 ms, as a user's pause would.
     */
    public void idle() {
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        // Three passes give the service room to edit the text while handling a report. The edit's
        // own selection change is then reported on the next pass, up to three rounds in all.
        for (int i = 0; i < 3; i++) reportSelection();
    }

    /** The key of the shown keyboard that sends code, or null. */
    Keyboard.Key find(int code) {
        // Compares only each key's first code, as LatinFast does when it finds the Enter key.
        for (Keyboard.Key key : keyboardView.getKeyboard().getKeys()) {
            if (key.codes[0] == code) return key;
        }
        return null;
    }

    /**
     * Shared so that every event of one gesture carries the time of its ACTION_DOWN; touch adds
     * after to it to get each event's time.
     */
    private static long downTime;

    private static void touch(View view, int action, int x, int y, long after) {
        if (action == MotionEvent.ACTION_DOWN) downTime = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(downTime, downTime + after, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // MotionEvent.obtain takes events from a pool, so each one is returned after dispatch.
        event.recycle();
    }
}
