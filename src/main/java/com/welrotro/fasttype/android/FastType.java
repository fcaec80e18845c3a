/*
 * Runs an Android input method whose main keyboard has vowel keys and one shared consonant key:
 * presses build a pattern of vowels and 'c' in mComposing, which is matched against the
 * combinacion column of an SQLite full-text table to list words by ascending ranking in the
 * candidate strip. A full keyboard commits letters directly and offers to add unknown words, while
 * symbol keyboards are reached by swipes. Committing a word adjusts rankings and stores
 * following-word ids and a first-word flag, which later feed suggestions after a space or at a
 * sentence start. The language preference must set DB_NAME and TABLE_NAME before loadBD builds its
 * queries.
 */
package com.welrotro.fasttype.android;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Vibrator;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.welrotro.fasttype.android.emoji.Emojicon;
import com.welrotro.fasttype.android.emoji.EmojiconGridView;
import com.welrotro.fasttype.android.emoji.EmojiconsPopup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Input method to input words with fewer keys or a full keyboard
 * and register new words in the database for further suggestions.
 *
 * @see android.inputmethodservice.InputMethodService
 */
public class FastType extends InputMethodService implements
        KeyboardView.OnKeyboardActionListener, SharedPreferences.OnSharedPreferenceChangeListener {

    public static final String PREF_VIBRATE_ON = "vibrate_on";
    private static final String TAG = "FastTypeKeyboard";
    /**
     * Dictionary file opened by loadBD; it stays empty until loadSettings or a language change
     * assigns it, so loadBD has to run after one of those.
     */
    private static String DB_NAME="";
    /**
     * Concatenated into every query that loadBD and the ranking methods build, so it must name the
     * table inside the file in DB_NAME.
     */
    private static String TABLE_NAME="";
    // Column names that are shared with the database
    private static final String ID = "_id";
    private static final String PALABRA = "palabra";
    private static final String RANKING = "ranking";
    private static final String COMBINACION = "combinacion";
    private static final String SHORTCUT = "shortcut";
    private static final String PRIMERAPALABRA = "primeraPalabra";
    private static final String PALABRASIGUIENTE = "palabraSiguiente";
    private static final String O_RANKING = "oRanking";
    private static final String PREF_LANGUAGE = "language";
    private static final String PREF_SOUND_ON = "sound_on";
    /**
     * Set by vertical swipes so the next isCapsMode call follows the shift state the swipe just
     * gave the view instead of the text; isCapsMode clears it as soon as it reads it.
     */
    private boolean flagSwipeForce;
    /**
     * Word before the cursor captured when an existing word is reopened for editing;
     * getCorrectWord prefers it over mWordBefore.
     */
    private String mPreviusWord = "";
    /**
     * Word just before the cursor captured around spaces and backspaces; it decides between
     * next-word and first-word suggestions.
     */
    private String mWordBefore = "";
    /**
     * Index returned by setSuggestions into mlist, or -1 when no candidate view exists.
     */
    private int indexWordSuggested;
    private int fUpdateCursor;
    private Drawable image_cons;
    /**
     * Keys of mFastKeyboard: indices 0 to 4 get the vowel icons and index 5 the consonant icon,
     * swapped by updateShiftKeyState for each shift state.
     */
    private List<Keyboard.Key> Keys;
    private RadioGroup mradioGroup;
    /**
     * The q* query strings that loadBD assigns are rebuilt from TABLE_NAME on every call, so they
     * follow language switches.
     */
    private String qSugerencias;
    private String qFillSugestion;
    private String qVerificacion;
    private String qActualizacion;
    private String qActualizaRankingAnterior;
    private String qActualizaRankingSeleccion;
    private String qAgregaAlDiccionarioUpdate;
    private String qAgregaAlDiccionarioInsert;
    private String qDameId_Ranking;
    private String qDameId_PalabraFromRanking;
    private String qDamePalabraFromRanking;
    private String qDameUltimoId;
    private String qAgregaPalabraSiguiente;
    private String qAgregaPrimeraPalabra;
    private String qAgregaShortcut;
    private String qSetNextWord;
    private String qSetFirstWord;
    private String qGetFirstWord;
    private String qGetNextWord;
    private String qGetId;
    private String qGetWord;
    private String qSearchWordIdRanking;
    private String qSearchWord;

    /**
     * Opened by loadBD; each lookup and update below runs inside its own non-exclusive transaction
     * on this connection.
     */
    private SQLiteDatabase database;
    private long mMetaState;
    /**
     * Full letter keyboard used word by word: letters typed on it are committed at once instead of
     * going into mComposing.
     */
    private LatinFast mBtoZKeyboard;
    private LatinFast mSymbolsKeyboard;
    private LatinFast mSymbols2Keyboard;
    private LatinFast mSymbols3Keyboard;
    /**
     * Held caps state, set by an upward swipe on an already shifted letter keyboard and cleared by
     * a downward swipe.
     */
    private boolean mCapsLock;
    /**
     * Characters loaded from resources; a key whose character is in this set commits any pattern
     * and is then handled by sendKey.
     */
    private String mWordSeparators;
    private AlertDialog mNewWordDialog;
    /**
     * Characters that end a word or sentence: after one of them and whitespace the next word
     * counts as a first word, and typing one right after "word " removes that space.
     */
    private String mSymbolsAtTheEnd;
    /**
     * Characters which, followed by whitespace, make isCapsMode turn shift on for the next word.
     */
    private String mSymbolsForCaps;
    /**
     * Candidates currently shown; filled by the lookup methods, read back by commitTyped and
     * pickSuggestionManually, and emptied by cleanValues. While a pattern is typed its last entry
     * is the " + " item.
     */
    private final ArrayList<CharSequence> mlist = new ArrayList<CharSequence>();
    private long mLastShiftTime;
    private long mLastKeyTime;
    private InputMethodManager mInputMethodManager;
    private Locale mLocale;
    private int mLastDisplayWidth;
    private AlertDialog mOptionsDialog;
    private String mprefList;
    /**
     * True while the full keyboard is active; reloadkeyboard sets it, and symbol keyboards leave
     * it untouched so a swipe back from them returns to the letter keyboard last used.
     */
    private boolean mWordByWord = false;
    private boolean mSoundOn;
    private boolean mVibrateOn;
    private boolean mPredicting;
    private boolean mJustAddedAutoSpace;
    private boolean mJustAccepted;
    public AlertDialog mEmoticonsDialog;
    private CharSequence mJustRevertedSeparator;
    private Resources mResources;
    private int mOrientation;
    private EditText result;
    /**
     * Selection end from the last onUpdateSelection call, used as the end of the composing region
     * when a word is reopened with option 3.
     */
    private int mNewSelEnd;
    private int mDeleteCount;
    private int mNewSelStart;
    private AudioManager mAudioManager;
    private String[] mseparateNextWordsId;
    /**
     * -1 when unset; 1 makes the next isCapsMode call return true once and resets it to -1; 0
     * makes isCapsMode return false without reading the text until the add-word dialog sets it
     * back to -1.
     */
    private int fIsCapsOnAddNewWord;
    /**
     * Word to store and to type into the field after the add-word dialog; addWordToUserDictionary
     * reads this field.
     */
    private String  addNewWord;
    /**
     * True while this service edits the field itself, so onUpdateSelection does not treat the
     * resulting selection change as a cursor move by the user.
     */
    private boolean mInProcess;
    private boolean mwordIsInTheDict;
    private F_view mInputView;
    private LinearLayout mCandidateViewContainer;
    private CandidateView mCandidateView;
    private CompletionInfo[] mCompletions;


    /**
     * Keys typed on the main keyboard as a pattern of vowels and 'c', upper case where shift was
     * on; it is the search key for the combinacion column.
     */
    private final StringBuilder mComposing = new StringBuilder();
    private LatinFast mFastKeyboard;
    private LatinFast mCurKeyboard = null;
    /**
     * Runs the escribe runnable once the add-word dialog has closed.
     */
    private final Handler mHandler = new Handler();
    final List<Integer> mSelectedItems = new ArrayList<>();
    /**
     * True while the emoji popup is open; handleBackspace then sends a plain delete key.
     */
    boolean mEmoji_Flag = false;

    @Override
    public void onCreate() {
        super.onCreate();
        mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Must come before loadBD below: it sets DB_NAME and TABLE_NAME from the language
        // preference and registers this service for preference changes.
        loadSettings();
        // Besides the key click when sound is on, this stores the AudioManager in mAudioManager.
        sound();
        mResources = getResources();
        Configuration conf = mResources.getConfiguration();
        mOrientation = conf.orientation;
        // mLocale is later handed to the user dictionary when a word is added.
        mLocale = conf.locale;
        mWordSeparators = mResources.getString(R.string.word_separators);
        mSymbolsAtTheEnd = mResources.getString(R.string.symbols_at_the_end);
        mSymbolsForCaps = mResources.getString(R.string.symbols_for_caps);
        flagSwipeForce = false;
        // -1 means no capital is pending from the add-word path.
        fIsCapsOnAddNewWord = -1;
        mInProcess = false;
        loadBD();
    }

    public void loadBD() {
        // A language switch opens the other dictionary, so the connection to the old one is closed.
        if (database != null) {
            database.close();
        }
        // Opens the file named by DB_NAME; the queries below embed TABLE_NAME, so both must
        // already be set for the same language.
        DatabaseHelper db_Helper = new DatabaseHelper(this,DB_NAME);
        database = db_Helper.openDataBase();
        // MATCH runs a full-text lookup of the typed pattern in combinacion; lower ranking sorts
        // first and at most 31 rows come back, the same cap the next-word and first-word lists
        // use.
        qSugerencias = "SELECT _id, palabra from " + TABLE_NAME + " WHERE combinacion MATCH ? ORDER BY ranking ASC LIMIT 31";
        // Prefix fallback: fillAproxSuggestion appends '%' to the pattern, so "cac" also finds
        // longer combinations starting with it, capped at 10 rows.
        qFillSugestion = "SELECT _id, palabra from " + TABLE_NAME + " WHERE combinacion LIKE ? ORDER BY ranking ASC LIMIT 10";
        // Pushes the 31 best-ranked words of a combination down one place so the row inserted next
        // can take ranking 1 at the top.
        qAgregaAlDiccionarioUpdate = "UPDATE " + TABLE_NAME + " SET ranking = ranking +1 WHERE _id IN (SELECT _id FROM (SELECT _id FROM " + TABLE_NAME + " WHERE combinacion MATCH ? ORDER BY ranking ASC LIMIT 31) tmp);";
        // A new row gets the _id after the current maximum, ranking 1 and oRanking -1.
        qAgregaAlDiccionarioInsert = "INSERT INTO " + TABLE_NAME + " (_id, palabra, ranking, combinacion, oRanking) values((SELECT MAX(_id) + 1 FROM " + TABLE_NAME + "), ?, 1, ?, -1)";
        qDameUltimoId = "SELECT MAX(_id) FROM " + TABLE_NAME;
        qActualizaRankingAnterior = "UPDATE " + TABLE_NAME + " SET ranking = ranking+1 WHERE combinacion MATCH ? AND ranking = ?";
        // Lowering ranking by one moves a picked word one place up, since lower values sort first.
        qActualizaRankingSeleccion = "UPDATE " + TABLE_NAME + " SET ranking = ranking-1 WHERE palabra MATCH ?";
        qDameId_Ranking = "SELECT _id, ranking from " + TABLE_NAME + " WHERE palabra MATCH ?";
        qDameId_PalabraFromRanking = "SELECT _id, palabra, ranking from " + TABLE_NAME + " WHERE palabra MATCH ? AND ranking = ?";
        qDamePalabraFromRanking = "SELECT palabra from " + TABLE_NAME + " WHERE palabra MATCH ? AND ranking = ?";
        // palabraSiguiente holds a comma-separated list of _id values of words that followed this
        // word, for example "12,40,".
        qSetNextWord = "UPDATE " + TABLE_NAME + " SET palabraSiguiente = ? WHERE palabra MATCH ?";
        qSetFirstWord = "UPDATE " + TABLE_NAME + " SET primeraPalabra = 1 WHERE palabra MATCH ?";
        // Rows with primeraPalabra = 1 were seen opening a sentence; they are offered when a
        // sentence or the field starts.
        qGetFirstWord = "SELECT palabra from " + TABLE_NAME + " WHERE primeraPalabra = 1 ORDER BY ranking ASC LIMIT 31";
        qGetNextWord = "SELECT palabraSiguiente from " + TABLE_NAME + " WHERE palabra MATCH ?";
        qGetId = "SELECT _id from " + TABLE_NAME + " WHERE palabra MATCH ?";
        // Turns an id from a palabraSiguiente list back into its word.
        qGetWord = "SELECT palabra from " + TABLE_NAME + " WHERE _id MATCH ?";
        // Pairs a text match on palabra with an exact combinacion to get the row and its current
        // ranking.
        qSearchWordIdRanking = "SELECT palabra, _id, ranking from " + TABLE_NAME + " WHERE palabra MATCH ? AND combinacion = ?";
        qSearchWord = "SELECT palabra from " + TABLE_NAME + " WHERE palabra MATCH ?";
    }
    // Change icon lowercase vowels
    public void Change_Vocals() {
        // Keys 0 to 4 get the lower-case vowel icons; the consonant key at index 5 is set
        // separately by the callers.
        Keys.get(0).icon = getResources().getDrawable(R.drawable.a);
        Keys.get(1).icon = getResources().getDrawable(R.drawable.e);
        Keys.get(2).icon = getResources().getDrawable(R.drawable.i);
        Keys.get(3).icon = getResources().getDrawable(R.drawable.o);
        Keys.get(4).icon = getResources().getDrawable(R.drawable.u);
    }
    // Change icon uppercase vowels
    public void Change_Vocals_Shift() {
        Keys.get(0).icon = getResources().getDrawable(R.drawable.a_mayuscula);
        Keys.get(1).icon = getResources().getDrawable(R.drawable.e_mayuscula);
        Keys.get(2).icon = getResources().getDrawable(R.drawable.i_mayuscula);
        Keys.get(3).icon = getResources().getDrawable(R.drawable.o_mayuscula);
        Keys.get(4).icon = getResources().getDrawable(R.drawable.u_mayuscula);
    }
    // Change icon vowels blocked
    public void Change_Vocals_Block_Caps() {
        Keys.get(0).icon = getResources().getDrawable(R.drawable.a_mayuscula_block);
        Keys.get(1).icon = getResources().getDrawable(R.drawable.e_mayuscula_block);
        Keys.get(2).icon = getResources().getDrawable(R.drawable.i_mayuscula_block);
        Keys.get(3).icon = getResources().getDrawable(R.drawable.o_mayuscula_block);
        Keys.get(4).icon = getResources().getDrawable(R.drawable.u_mayuscula_block);

    }
    // Change characters in the keyboard and the dictionary to English
    private void changeLanguageEnglish() {
        // Only the keyboard and the static names change here; the caller has to run loadBD to open
        // the other dictionary.
        mBtoZKeyboard = new LatinFast(this, R.xml.wordbyword_en);
        DB_NAME= "en_dic_05_1.db";
        TABLE_NAME= "en_dic_fts";

    }
    // Change characters in the keyboard and the dictionary to Spanish
    private void changeLanguageSpanish() {
        // Counterpart of changeLanguageEnglish; loadBD still has to follow.
        mBtoZKeyboard = new LatinFast(this, R.xml.wordbyword_es);
        DB_NAME= "es_dic_05_1.db";
        TABLE_NAME= "es_dic_fts";
    }
    //Draw main keyboards
    public void paintKeyboard() {
        // Needs mprefList, which is why onInitializeInterface calls loadSettings first; the
        // keyboard objects made here are the ones the swipe handlers and reloadkeyboard compare by
        // identity.
        mFastKeyboard = new LatinFast(this, R.xml.fastypekeyboard);
        mSymbolsKeyboard = new LatinFast(this, R.xml.symbols);
        mSymbols2Keyboard = new LatinFast(this, R.xml.symbols_2);
        mSymbols3Keyboard = new LatinFast(this, R.xml.symbols_3);
        Keys = mFastKeyboard.getKeys();
        // The value "1" picks the wordbyword_en layout and consonantes icon, any other value the
        // _es ones, matching the dictionary choice in loadSettings.
        if (mprefList.equals("1")) {
            mBtoZKeyboard = new LatinFast(this, R.xml.wordbyword_en);
            Keys.get(5).icon = getResources().getDrawable(R.drawable.consonantes);
        } else {
            mBtoZKeyboard = new LatinFast(this, R.xml.wordbyword_es);
            Keys.get(5).icon = getResources().getDrawable(R.drawable.consonantes_es);
        }
    }

    @Override
    public void onInitializeInterface() {
        loadSettings();
        paintKeyboard();
    }

    @Override
    public View onCreateInputView() {
        // The view is inflated on every call, but mCurKeyboard only defaults to the main keyboard
        // the first time.
        mInputView = (F_view) getLayoutInflater().inflate(R.layout.f_vista, null);
        mInputView.setOnKeyboardActionListener(this);
        if (mCurKeyboard == null) {
            mCurKeyboard = mFastKeyboard;
            reloadkeyboard();
        }
        // Swipes switch keyboards: left and right toggle between letters and the first symbol
        // page, up and down shift or cycle symbol pages, and a downward swipe on the unshifted
        // main keyboard closes the keyboard.
        mInputView.setOnTouchListener(new OnSwipeTouchListener(FastType.this) {
            @Override
            public boolean onSwipeTop(){
                // Re-read from the view because the shown keyboard may have been changed
                // elsewhere, for example by onStartInputView.
                mCurKeyboard = (LatinFast) mInputView.getKeyboard();
                if (mCurKeyboard == mFastKeyboard){
                    // A second upward swipe on an already shifted keyboard turns on caps lock; the
                    // first only shifts.
                    if(mInputView.isShifted()){
                        mCapsLock = true;
                    }
                    mInputView.setShifted(true);
                    // flagSwipeForce makes updateShiftKeyState below keep this shift instead of
                    // recomputing it from the text, which could otherwise undo it.
                    flagSwipeForce = true;
                } else if (mCurKeyboard == mSymbolsKeyboard) {
                    // Upward swipes cycle the symbol pages 1, 2, 3 and back to 1; downward swipes
                    // go the other way.
                    mCurKeyboard = mSymbols2Keyboard;
                } else if (mCurKeyboard ==  mSymbols2Keyboard) {
                    mCurKeyboard = mSymbols3Keyboard;
                } else if (mCurKeyboard == mSymbols3Keyboard) {
                    mCurKeyboard = mSymbolsKeyboard;
                } else if (mCurKeyboard == mBtoZKeyboard){
                    if(mInputView.isShifted()){
                        mCapsLock = true;
                    }
                    mInputView.setShifted(true);
                    flagSwipeForce = true;
                }
                reloadkeyboard();
                updateShiftKeyState(getCurrentInputEditorInfo());
                return true;
            }
            @Override
            public boolean onSwipeRight(){
                mCurKeyboard = (LatinFast) mInputView.getKeyboard();
                if (mCurKeyboard == mFastKeyboard){
                    mCurKeyboard = mSymbolsKeyboard;
                } else if (mCurKeyboard == mSymbolsKeyboard || mCurKeyboard ==  mSymbols2Keyboard || mCurKeyboard == mSymbols3Keyboard) {
                    // Coming back from symbols lands on whichever letter keyboard mWordByWord says
                    // was last in use.
                    if (mWordByWord){
                        mCurKeyboard = mBtoZKeyboard;
                    } else {
                        mCurKeyboard = mFastKeyboard;
                    }
                } else if (mCurKeyboard == mBtoZKeyboard){
                    mCurKeyboard = mSymbolsKeyboard;
                }
                reloadkeyboard();
                return true;
            }
            @Override
            public boolean onSwipeLeft(){
                mCurKeyboard = (LatinFast) mInputView.getKeyboard();
                if (mCurKeyboard == mFastKeyboard){
                    mCurKeyboard = mSymbolsKeyboard;
                } else if (mCurKeyboard == mSymbolsKeyboard || mCurKeyboard ==  mSymbols2Keyboard || mCurKeyboard == mSymbols3Keyboard) {
                    if(mWordByWord){
                        mCurKeyboard = mBtoZKeyboard;
                    } else {
                        mCurKeyboard = mFastKeyboard;
                    }
                } else if (mCurKeyboard == mBtoZKeyboard){
                    mCurKeyboard = mSymbolsKeyboard;
                }
                reloadkeyboard();
                return true;
            }
            @Override
            public boolean onSwipeBottom() {
                mCurKeyboard = (LatinFast)mInputView.getKeyboard();
                if (mCurKeyboard == mFastKeyboard){
                    // A downward swipe first clears shift and caps lock; only when already
                    // unshifted does it close the keyboard.
                    if (mInputView.isShifted()){
                        flagSwipeForce = true;
                        mCapsLock = false;
                        mInputView.setShifted(false);
                    } else {
                        handleClose();
                    }
                } else if (mCurKeyboard == mSymbolsKeyboard){
                    mCurKeyboard = mSymbols3Keyboard;
                } else if (mCurKeyboard ==  mSymbols2Keyboard) {
                    mCurKeyboard = mSymbolsKeyboard;
                } else if (mCurKeyboard == mSymbols3Keyboard) {
                    mCurKeyboard = mSymbols2Keyboard;
                } else if (mCurKeyboard == mBtoZKeyboard){
                    if(mInputView.isShifted()){
                        flagSwipeForce = true;
                        mCapsLock = false;
                        mInputView.setShifted(false);
                    }else{
                        // Leaving the full keyboard with an unshifted downward swipe returns to
                        // the main keyboard and refreshes first-word or next-word suggestions for
                        // the text at the cursor.
                        mCurKeyboard = mFastKeyboard;
                        getCorrectSuggestion();
                    }
                }
                reloadkeyboard();
                updateShiftKeyState(getCurrentInputEditorInfo());
                return true;
            }
        });
        return mInputView;
    }
    public void reloadkeyboard() {
        mInputView.setKeyboard(mCurKeyboard);
        // Switching to the full keyboard drops any pattern in mComposing, since letters there are
        // committed directly.
        if (mCurKeyboard == mBtoZKeyboard){
            mInputView.setPreviewEnabled(true);
            mWordByWord = true;
            mComposing.setLength(0);
        } else if (mCurKeyboard == mFastKeyboard) {
            mInputView.setPreviewEnabled(false);
            mWordByWord = false;
        }else{ mInputView.setPreviewEnabled(false);}
        // Applies the current editor's imeOptions, such as the Enter key action, to the keyboard
        // now shown.
        mCurKeyboard.setImeOptions(getResources(), getCurrentInputEditorInfo().imeOptions);
    }
    @Override
    public void onStartInputView(EditorInfo attribute, boolean restarting) {
        // Without a view from onCreateInputView there is nothing to set up yet.
        if(mInputView == null) {
            return;
        }
        mCompletions = null;
        int inputClass = attribute.inputType & InputType.TYPE_MASK_CLASS;
        // A text field's variation counts too, for the password and URI cases.
        switch(inputClass == InputType.TYPE_CLASS_TEXT ? attribute.inputType & (InputType.TYPE_MASK_CLASS | InputType.TYPE_MASK_VARIATION) : inputClass){
            case InputType.TYPE_CLASS_TEXT:
                if (mWordByWord){
                    mCurKeyboard = mBtoZKeyboard; }
                else {
                    mCurKeyboard = mFastKeyboard; }
                break;
            // Dates, phone numbers and numbers fall through to the same first symbol keyboard.
            case InputType.TYPE_CLASS_DATETIME:
                // dates and times
            case InputType.TYPE_CLASS_PHONE:
                // phones
            case InputType.TYPE_CLASS_NUMBER:
                // numbers
                mCurKeyboard = mSymbolsKeyboard;
                break;
            // URI and password fields get the full keyboard, which commits letters as typed rather
            // than replacing a pattern with a dictionary word.
            case InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI:
            case InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD:
            case InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD:
            case InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD:
                mCurKeyboard = mBtoZKeyboard;
                break;
            default:
                if (mWordByWord) {
                    mCurKeyboard = mBtoZKeyboard; }
                else {
                    mCurKeyboard = mFastKeyboard;}
        }
        mInputView.closing();
        // Clears the previous field's pattern and candidates before suggestions for the new field
        // are computed.
        cleanValues();
        getCorrectSuggestion();
        reloadkeyboard();
        updateShiftKeyState(attribute);
    }
    private void getCorrectSuggestion(){
        InputConnection ic = getCurrentInputConnection();
        // Only the main keyboard gets automatic suggestions here. Example: with "Hi there " before
        // the cursor, mWordBefore is "there" and its stored following words are offered; at the
        // start of the field the first-word list is shown instead.
        if(mCurKeyboard == mFastKeyboard){
            mWordBefore = getWordBeforeTheCursor(ic);
            if (isFirstWord(ic)){
                getFirsWord();
            } else if (isWhitespaceAfterCharacter(ic) && !isSymbolAtTheEndOfTheWord(mWordBefore.charAt(mWordBefore.length() - 1))){
                getListNextWord(mWordBefore);
            }
        }
    }
    @Override
    public void onFinishInput() {
        super.onFinishInput();
        if (mInputView != null) {
            mInputView.closing();
        }
    }
    private void handleClose() {
        // Commits first so the pattern is replaced by its chosen word before the keyboard hides.
        commitTyped(getCurrentInputConnection());
        requestHideSelf(0);
        mInputView.closing();
    }
    private void updateShiftKeyState(EditorInfo attr) {
        // Three icon sets: caps lock shows the blocked capitals, a one-shot shift the capitals and
        // no shift the lower-case icons; only the main keyboard's icons change, other keyboards
        // just get the view's shift state.
        if (attr != null&& mInputView != null){
            if (isCapsMode()) { // Shift or caps
                if(mCapsLock){
                    mInputView.setShifted(true);
                    if(mCurKeyboard == mFastKeyboard) {
                        if(mprefList.equals("1")){
                            Keys.get(5).icon = getResources().getDrawable(R.drawable.consonantes_mayuscula_block);
                        }
                        else {
                            Keys.get(5).icon = getResources().getDrawable(R.drawable.consonantes_es_mayuscula_block);
                        }
                        Change_Vocals_Block_Caps();
                    }
                } else {
                    mInputView.setShifted(true);

                    if(mCurKeyboard == mFastKeyboard){
                        if(mprefList.equals("1")){
                            Keys.get(5).icon = getResources().getDrawable(R.drawable.consonantes_mayuscula);
                        }
                        else
                        {
                            Keys.get(5).icon = getResources().getDrawable(R.drawable.consonantes_es_mayuscula);
                        }
                        Change_Vocals_Shift();
                    }
                }
            } else {
                mInputView.setShifted(false);

                if(mCurKeyboard == mFastKeyboard){
                    if(mprefList.equals("1")){
                        Keys.get(5).icon = getResources().getDrawable(R.drawable.consonantes);
                    }
                    else
                    {
                        Keys.get(5).icon = getResources().getDrawable(R.drawable.consonantes_es);
                    }
                    Change_Vocals();
                }
            }
        }
    }

    private boolean isCapsMode(){
        // Checks in order caps lock, a pending swipe (consumed here), a pending add-word capital
        // (consumed when 1), and only then the text; because flags are consumed, a second call can
        // answer differently.
        boolean b = false;
        InputConnection ic = getCurrentInputConnection();
        if(ic != null){
            if(mCapsLock){
                b = true;
            } else if (flagSwipeForce) {
                flagSwipeForce = false;
                if (mInputView.isShifted()){b = true;}

            }else if(fIsCapsOnAddNewWord != -1){
                if(fIsCapsOnAddNewWord == 1){
                    fIsCapsOnAddNewWord = -1;
                    b = true;
                }
            }else{
                CharSequence lastChar = ic.getTextBeforeCursor(1, 0);
                // Nothing before the cursor and no pattern pending means the first letter of the
                // text, so shift turns on.
                if (TextUtils.isEmpty(lastChar) && mComposing.length() == 0){
                    b = true;
                } else{
                    // Example: text ending in ". " turns shift on when '.' is one of
                    // mSymbolsForCaps.
                    lastChar = ic.getTextBeforeCursor(2,0);
                    if(lastChar != null && lastChar.length() == 2){
                        if(Character.isWhitespace(lastChar.charAt(1)) && isSymbolForCaps(lastChar.charAt(0))){
                            b = true;
                        }
                    }
                }
            }
        }
        return b;
    }

    @Override
    public void onConfigurationChanged(Configuration conf) {
        // If the system locale changes and is different from the saved
        // locale (mLocale), switch to the new locale.
        Locale systemLocale = conf.locale;
        if (!TextUtils.equals(systemLocale.toString(), mLocale.toString())) {
            mLocale = systemLocale;
        }
        // If orientation changed while predicting, commit the change
        if (conf.orientation != mOrientation) {
            if (mComposing.length() > 0) {
                commitTyped(getCurrentInputConnection());
            }
            mOrientation = conf.orientation;
            // Drops the candidate strip so the next onCreateCandidatesView call builds a new one
            // for the new orientation.
            removeCandidateViewContainer();
        }
        super.onConfigurationChanged(conf);
    }


    @Override
    public View onCreateCandidatesView() {
        // The container is built once and reused until removeCandidateViewContainer sets it to
        // null.
        if(mCandidateViewContainer == null){
            mCandidateViewContainer = (LinearLayout) getLayoutInflater().inflate(R.layout.candidates, null);
            Button backspaceButton = mCandidateViewContainer.findViewById(R.id.backspace_btn);
            backspaceButton.setSoundEffectsEnabled(false);
            // The first touch deletes one character through handleBackspace. Held for 500 ms, the
            // button starts deleting a whole word every 500 ms until release. The local mHandler
            // hides the service field and is null while the button is up.
            backspaceButton.setOnTouchListener(new View.OnTouchListener() {
                // Repeats while the button is held: each run deletes a word and schedules itself
                // again 500 ms later.
                Runnable mAction = new Runnable() {
                    public void run() {
                        deleteLastWord();
                        mHandler.postDelayed(this, 500L);
                    }
                };
                private Handler mHandler;
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // The null check ignores a second DOWN while a repeat is already
                            // scheduled.
                            if (mHandler == null) {
                                handleBackspace();
                                mHandler = new Handler();
                                mHandler.postDelayed(mAction, 500L);
                                break;
                            }
                            return true;
                        case MotionEvent.ACTION_UP:
                            // Removing the callback stops the repeat; setting the handler to null
                            // lets the next press start over.
                            if (mHandler != null) {
                                mHandler.removeCallbacks(mAction);
                                mHandler = null;
                                break;
                            }
                            return true;
                    }
                    // After a handled DOWN or UP the listener returns false, so the button also
                    // receives the event.
                    return false;
                }
            });

            mCandidateView = mCandidateViewContainer.findViewById(R.id.candidates);
            mCandidateView.setPadding(0, 0, 0, 0);
            mCandidateView.setService(this);
            setCandidatesView(mCandidateViewContainer);
            setCandidatesViewShown(true);
        }
        return mCandidateViewContainer;
    }

    @Override
    public void setCandidatesViewShown(boolean shown) {
        // Candidates are shown only while the input view itself is shown.
        if (onEvaluateInputViewShown()) {
            super.setCandidatesViewShown(shown);
        }
    }

    @Override
    public void onComputeInsets(Insets outInsets) {
        super.onComputeInsets(outInsets);
        // Outside fullscreen the content inset is set to the visible inset, so the application's
        // content area ends above the candidate strip as well as the keyboard.
        if (!isFullscreenMode()) {
            outInsets.contentTopInsets = outInsets.visibleTopInsets;
        }
    }
    private void removeCandidateViewContainer() {
        if (mCandidateViewContainer != null) {
            // Detaches the container from its parent so a fresh container can be set as the
            // candidates view.
            mCandidateViewContainer.removeAllViews();
            ViewParent parent = mCandidateViewContainer.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(mCandidateViewContainer);
            }
            mCandidateViewContainer = null;
            mCandidateView = null;
        }
    }
    @Override
    public void onFinishCandidatesView(boolean finishingInput) {
        super.onFinishCandidatesView(finishingInput);
        if (mCandidateViewContainer != null) {
            removeCandidateViewContainer();
            // Android builds the candidates view only with its window, so a new one is set here.
            onCreateCandidatesView();
        }
    }

    public void pickSuggestionManually(int index, CharSequence suggestion) {
        InputConnection ic = getCurrentInputConnection();
        if(ic != null){
            mInProcess = true;
            vibrate();
            sound();
            // The add-to-dictionary hint only acts on the full keyboard: it stores the word before
            // the cursor, returns to the main keyboard when something was added or promoted, and
            // links the word after the one before it.
            if(suggestion.toString().startsWith(getString(R.string.hint_add_to_dictionary)) && mCurKeyboard == mBtoZKeyboard){
                addNewWord = getWordBeforeTheCursor(ic);
                if (addWordToDictionary(addNewWord)){
                    mCurKeyboard = mFastKeyboard;
                    reloadkeyboard();
                }
                setNextWord(addNewWord, ic);
                cleanValues();
                updateShiftKeyState(getCurrentInputEditorInfo());
            }else if(suggestion.toString().startsWith(getString(R.string.no_word_found))){
                ic.commitText("", 1);
                cleanValues();
            }else if(suggestion == " + "){
                String word = getWordBeforeTheCursor(ic);
                ic.commitText("", 1);
                // A word starting with a capital sets the flag to 1 so the next shift check turns
                // shift on once; a lower-case word sets 0, which keeps it off.
                if(word != null && ((word.length() >0)&&Character.isUpperCase(word.charAt(0)))){
                    fIsCapsOnAddNewWord = 1;
                }else if(word != null && ((word.length() >0)&&!Character.isUpperCase(word.charAt(0)))){
                    fIsCapsOnAddNewWord = 0;
                }
                addNewWord = "";
                cleanValues();
                showAddWord();
            }else if (mComposing.length() > 0 || !mlist.isEmpty()){
                ic.commitText(suggestion, 1);
                ic.commitText(" ", 1);
                setNextWord(suggestion.toString(), ic);
                // The ranking update uses the lower-case form, the form addWordToDB stores.
                actualizaRanking(index, convierteAMinusculas(suggestion.toString()));
                cleanValues();
                getListNextWord(suggestion.toString());
            }
            mInProcess = false;
        }
    }

    private void actualizaRanking(int index, String suggestion) {
        // Index 0 is the top candidate, so its ranking is left as it is.
        if(index != 0){
            // Example: picking index 2 moves rows of the same combination at ranking 2 to ranking
            // 3, then lowers the picked word's ranking by one.
            incrementaRanking(index, suggestion);
            decrementaRanking(suggestion);
        }
    }
    private void decrementaRanking(String suggestion) {
        String nSuggestion = convierteAMinusculas(suggestion);
        database.beginTransactionNonExclusive();
        try{
            String[] args = {nSuggestion};
            // moveToFirst makes the cursor run the UPDATE statement; close releases it.
            Cursor cursor = database.rawQuery(qActualizaRankingSeleccion, args);
            cursor.moveToFirst();
            cursor.close();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
    private void incrementaRanking(int index, String suggestion) {
        //Actualiza rankings
        String combinacion = convierteDePalabraACombinacion(convierteAMinusculas(suggestion));
        database.beginTransactionNonExclusive();
        try{
            // The index is an int, so it is concatenated, while the combination is passed as a
            // bound argument.
            String queryUpdateOld = "UPDATE " + TABLE_NAME + " SET ranking = ranking+1 WHERE combinacion MATCH ? AND ranking = " + index;
            Cursor cursor = database.rawQuery(queryUpdateOld, new String[]{combinacion});
            cursor.moveToFirst();
            cursor.close();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
    public synchronized void addWordToDB(String word) {
        String nWord = convierteAMinusculas(word);
        String nCombinacion = convierteDePalabraACombinacion(nWord);
        String[] argsUpdate = {nCombinacion};
        String[] argsInsert = {nWord,nCombinacion};
        // Both statements share one transaction: the top 31 rows of the combination move down one
        // place and the lower-case word is inserted at ranking 1, so it becomes the first
        // suggestion for its pattern.
        database.beginTransactionNonExclusive();
        try{
            Cursor cursorUpdate = database.rawQuery(qAgregaAlDiccionarioUpdate,argsUpdate);
            cursorUpdate.moveToFirst();
            cursorUpdate.close();
            Cursor cursorInsert = database.rawQuery(qAgregaAlDiccionarioInsert,argsInsert);
            cursorInsert.moveToFirst();
            cursorInsert.close();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    private String convierteDePalabraACombinacion(String word) {
        String[][] vocales = {{getString(R.string.a_variations)},
                {getString(R.string.e_variations)},
                {getString(R.string.i_variations)},
                {getString(R.string.o_variations)},
                {getString(R.string.u_variations)}};
        // A character listed in one of the five variation resources becomes that row's plain vowel
        // in the input's case, any other letter becomes 'c' or 'C', and non-letters are dropped.
        // Example: if o_variations holds 'o' and a_variations holds 'a', "Hola" gives "Coca".
        StringBuilder combinacion = new StringBuilder();
        int banderaMatch = 0;
        char car = '\0';
        for (int i = 0; i < word.length(); i++) {
            for (int j = 0; j < vocales.length; j++) {
                for (int k= 0; k < vocales[j][0].length(); k++){
                    if(word.charAt(i) == vocales[j][0].charAt(k)) {
                        switch (j){
                            case 0:
                                if(Character.isUpperCase(word.charAt(i))){
                                    car = 'A';
                                }else{
                                    car = 'a';
                                }
                                break;
                            case 1:
                                if(Character.isUpperCase(word.charAt(i))){
                                    car = 'E';
                                }else{
                                    car = 'e';
                                }
                                break;
                            case 2:
                                if(Character.isUpperCase(word.charAt(i))){
                                    car = 'I';
                                }else {
                                    car = 'i';
                                }
                                break;
                            case 3:
                                if(Character.isUpperCase(word.charAt(i))){
                                    car = 'O';
                                }else{
                                    car = 'o';
                                }
                                break;
                            case 4:
                                if(Character.isUpperCase(word.charAt(i))){
                                    car = 'U';
                                }else{
                                    car = 'u';
                                }
                                break;
                        }
                        // car keeps the last matched vowel and is appended only when this flag is
                        // set; the flag is reset for the next character.
                        banderaMatch = 1;
                    }
                }
            }
            if(banderaMatch == 1){
                combinacion.append(car);
            } else if(Character.isLetter(word.charAt(i))){
                if (Character.isUpperCase(word.charAt(i))) {
                    combinacion.append('C');
                } else {
                    combinacion.append('c');
                }
            }
            banderaMatch = 0;
        }
        return combinacion.toString();
    }
    private String convierteAMinusculas(String word) {
        return word.toLowerCase();
    }
    public synchronized void addWordToUserDictionary(String word){
        // Adds the addNewWord field, not the parameter, with frequency 160 and mLocale; both
        // callers through addWordToDictionary set addNewWord first.
        AddWordUserDictionary.addWord(this,addNewWord,160,null,mLocale);
    }
    private void showAddWord(){
        View addNewWordView = LayoutInflater.from(this).inflate(R.layout.add_new_word, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setView(addNewWordView);
        final EditText newWord = addNewWordView.findViewById(R.id.newWordToAdd);
        newWord.requestFocus();
        // Posted so it runs once the EditText is attached: it shows this keyboard for the dialog's
        // field and switches to the full keyboard for typing the new word.
        newWord.post(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.showSoftInput(newWord,0);
                mCurKeyboard = mBtoZKeyboard;
                reloadkeyboard();
            }
        });
        alertDialogBuilder.setCancelable(false)
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Cancel drops the pending capital and the word and returns to the main
                        // keyboard.
                        fIsCapsOnAddNewWord = -1;
                        addNewWord = "";
                        mCurKeyboard = mFastKeyboard;
                        reloadkeyboard();
                        dialog.cancel();
                    }
                })
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        fIsCapsOnAddNewWord = -1;
                        String word = newWord.getText().toString();
                        dialog.dismiss();
                        addNewWord = word;
                        boolean added = addWordToDictionary(word);
                        if (added){
                            // escribe types the word into the original field 100 ms later, after
                            // the dialog is dismissed; nothing is typed when the dialog's field
                            // was empty.
                            mHandler.postDelayed(escribe, 100L);
                        }
                        mCurKeyboard = mFastKeyboard;
                        reloadkeyboard();
                    }
                });
        mNewWordDialog = alertDialogBuilder.create();
        Window window = mNewWordDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Uses the keyboard window's token so this service can show the dialog.
        lp.token = mInputView.getWindowToken();
        lp.type = 0;
        window.setAttributes(lp);
        window.addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        mNewWordDialog.show();
    }

    public Runnable escribe = new Runnable() {
        @Override
        public void run() {
            // Types the added word and a space into the current field; mInProcess keeps
            // onUpdateSelection from reacting to these edits.
            InputConnection ic = getCurrentInputConnection();
            if (ic!= null){
                mInProcess = true;
                ic.commitText(addNewWord, 1);
                getCurrentInputConnection().commitText(" ", 1);
                mComposing.setLength(0);
                mInProcess = false;
            }

        }
    };

    private void sendKey(int keyCode) {
        mInProcess = true;
        // Cleared first so a stale word does not decide the suggestions below.
        mWordBefore = "";
        InputConnection ic = getCurrentInputConnection();
        if (ic != null) {
            switch (keyCode) {
                case '\n':
                    // Enter links the word before the cursor after the one preceding it, sends a
                    // real Enter key, and offers first-word suggestions for the new line.
                    setNextWord(getWordBeforeTheCursor(ic), ic);
                    keyDownUp(KeyEvent.KEYCODE_ENTER);
                    cleanValues();
                    getFirsWord();
                    break;
                case ' ':
                    ic.commitText(String.valueOf((char) keyCode), 1);

                        if (isWhitespaceAfterCharacter(ic)){
                            mWordBefore = getWordBeforeTheCursor(ic);
                        }

                    // On the full keyboard a finished word is checked against the dictionary: a
                    // valid unknown word brings up the add hint, a known one is promoted by
                    // updateWordToBD and linked after the previous word.
                    if (mCurKeyboard == mBtoZKeyboard && isWhitespaceAfterCharacter(ic)){
                        addNewWord = "";
                        if(isValidWord(mWordBefore) && !(isTheWordInTheDB(mWordBefore))){
                            putWordToSuggestedBar(getString(R.string.hint_add_to_dictionary) + mWordBefore);
                        }else if(isTheWordInTheDB(mWordBefore)){
                            updateWordToBD(mWordBefore);
                            setNextWord(mWordBefore,ic);
                        }
                    }else {
                        // On the other keyboards a sentence start shows first words, a finished
                        // word is linked and its next-word list shown, and anything else clears
                        // the candidates.
                        if (isFirstWord(ic)) {
                            cleanValues();
                            getFirsWord();
                        } else if (isWhitespaceAfterCharacter(ic)){
                            setNextWord(mWordBefore, ic);
                            getListNextWord(mWordBefore);
                        } else {
                            cleanValues();
                        }
                    }
                    mWordBefore = "";
                    break;
                default:
                    // Example on a letter keyboard other than the full one: with "hello " before
                    // the cursor, an end symbol such as '.' (if listed in mSymbolsAtTheEnd)
                    // deletes the space and gives "hello.".
                    if(isSymbolAtTheEndOfTheWord(keyCode) && !mWordByWord && isWhitespaceAfterCharacter(ic)){
                        ic.deleteSurroundingText(1,0);
                        ic.commitText(String.valueOf((char) keyCode), 1);
                        cleanValues();
                    } else {
                        ic.commitText(String.valueOf((char) keyCode), 1);
                        cleanValues();
                    }
                    break;
            }
            mInProcess = false;
        }
    }

    private boolean isWhitespaceAfterCharacter(InputConnection ic) {
        // True when the last two characters are a letter or an end symbol followed by whitespace:
        // "a " passes, while "  " or "3 " fail, as does text shorter than two characters.
        CharSequence lastChar = ic.getTextBeforeCursor(2,0);
        return lastChar != null && lastChar.length() == 2 && ((Character.isWhitespace(lastChar.charAt(1)) && Character.isLetter(lastChar.charAt(0)))
                || (Character.isWhitespace(lastChar.charAt(1)) && isSymbolAtTheEndOfTheWord(lastChar.charAt(0))));
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        vibrate();
        sound();
        InputConnection ic = getCurrentInputConnection();
        // Separators first commit the pattern as its chosen word, then sendKey handles the
        // separator itself.
        if (isWordSeparator(primaryCode)){
            if (mComposing.length() > 0){
                commitTyped(ic);
            }
            sendKey(primaryCode);
        } else if (primaryCode == -101){
            if (mComposing.length() > 0){
                commitTyped(ic);
            }
            ic.finishComposingText();
            mCurKeyboard = mBtoZKeyboard;
            reloadkeyboard();
            cleanValues();
            updateShiftKeyState(getCurrentInputEditorInfo());
        } else if (primaryCode == -23){
            // 'c' is the letter the combination encoding uses for every consonant, so this key
            // feeds mComposing the same way as a vowel key.
            handleCharacter('c', keyCodes, ic);
        } else if (primaryCode == -123) {
            // The flag is set before the popup opens so its backspace sends a plain delete key.
            mEmoji_Flag = true;
            showEmoji();
        } else if (primaryCode == -100) {
            showOptions();
        } else {
            handleCharacter(primaryCode,keyCodes,ic);
        }
    }

    private void handleBackspace() {
        InputConnection ic = getCurrentInputConnection();
        if (ic == null) return;
        vibrate();
        sound();
        final int length = mComposing.length();
        mPreviusWord = "";
        mWordBefore = "";

        // A selection, the full keyboard or the emoji popup get a plain delete key event, since no
        // pattern is being edited.
        if(ic.getSelectedText(0) != null || mCurKeyboard == mBtoZKeyboard || mEmoji_Flag){
            mInProcess = true;
            this.keyDownUp(KeyEvent.KEYCODE_DEL);
            cleanValues();
            mInProcess = false;
        }else if(length > 1){
            mInProcess = true;
            mComposing.delete(length - 1, length);
            updateCandidates(true);
            mInProcess = false;
        } else if (length > 0){
            mInProcess = true;
            mComposing.setLength(0);
            ic.commitText("", 1);
            mWordBefore = getWordBeforeTheCursor(ic);
            if (isFirstWord(ic)) {
                cleanValues();
                getFirsWord();
            } else {
                getListNextWord(getWordBeforeTheCursor(ic));
            }
            mInProcess = false;
        } else if(isCursorTouchingWord(ic)){
                mInProcess = true;
                setComposingTextBeforeCursor(ic, 1);
                mInProcess = false;
        }else {
            // Otherwise one character, such as a space, is deleted; if that brings a word up to
            // the cursor it is reopened with option 2, which looks up candidates without removing
            // a key.
            mInProcess = true;
            ic.deleteSurroundingText(1, 0);
            cleanValues();
            if(isCursorTouchingWord(ic)){
                setComposingTextBeforeCursor(ic, 2);
            }else if(isFirstWord(ic)){
                cleanValues();
                getFirsWord();
            }
            mInProcess = false;
        }
        updateShiftKeyState(getCurrentInputEditorInfo());
    }

    private void deleteLastWord() {
        InputConnection ic = getCurrentInputConnection();
        vibrate();
        sound();
        mCandidateView.clear();
        mInProcess = true;

        // A pending pattern is removed as a whole. Otherwise trailing spaces go first, then the
        // last space-separated word within 100 characters before the cursor. Example: "see you   "
        // loses three spaces, then "you".
        if (mComposing.length() > 0){
            ic.commitText("", 1);
            mComposing.setLength(0);
        }else{
            while (ic.getTextBeforeCursor(1, 0).toString().equals(" ")) {
                ic.deleteSurroundingText(1, 0);
            }

            String[] words = ic.getTextBeforeCursor(100,0).toString().split(" ");
            ic.deleteSurroundingText(words[words.length - 1].length(), 0);
        }
        if (isFirstWord(ic)){
            cleanValues();
            getFirsWord();
        }else {
            getListNextWord(getWordBeforeTheCursor(ic));
        }
        updateShiftKeyState(getCurrentInputEditorInfo());
        mInProcess = false;
    }

    private void keyDownUp(int keyEventCode) {
        // Sends one full press, down then up, of the given key code.
        getCurrentInputConnection().sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyEventCode));
        getCurrentInputConnection().sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyEventCode));
    }

    private void handleCharacter(int primaryCode, int[] keyCodes,
                                 InputConnection ic) {
        mInProcess = true;
        // A one-shot shift upper-cases only this key and is then released; caps lock keeps it on.
        if (mInputView.isShifted() || mCapsLock){
            primaryCode = Character.toUpperCase(primaryCode);
            if(!mCapsLock){
                mInputView.setShifted(false);
            }
        }
        // Away from the full keyboard a letter extends the pattern and refreshes candidates;
        // anything else, or any key on the full keyboard, clears candidates and is committed as
        // typed.
        if(isAlphabet(primaryCode) && mCurKeyboard != mBtoZKeyboard){
            mComposing.append((char) primaryCode);
            updateCandidates(true);
        }else{
            cleanValues();
            ic.commitText(String.valueOf((char) primaryCode), 1);
        }
        mInProcess = false;
        updateShiftKeyState(getCurrentInputEditorInfo());
    }

    private void updateCandidates(boolean setComposing) {
        InputConnection ic = getCurrentInputConnection();
        if (mComposing.length() > 0 && mCurKeyboard != mBtoZKeyboard){
            // Lookup order: exact pattern match up to 31 rows, then for patterns of two or more
            // keys a prefix match up to 10 rows, then the "no word found" entry.
            mlist.clear();
            fillSuggestions();
            if(mlist.isEmpty()){
                if(mComposing.length() > 1){
                    fillAproxSuggestion();
                    if(mlist.isEmpty()){
                        ic.beginBatchEdit();
                        putWordToSuggestedBar(getString(R.string.no_word_found));
                        // The empty commit clears the composing text shown in the field.
                        ic.commitText("", 1);
                        ic.endBatchEdit();
                    }
                } else {
                    ic.beginBatchEdit();
                    putWordToSuggestedBar(getString(R.string.no_word_found));
                    ic.commitText("", 1);
                    // With one key and no match, flagSwipeForce makes the next shift check follow
                    // the view's shift state.
                    flagSwipeForce = true;
                    ic.endBatchEdit();
                }
            }
            // In this branch the " + " entry ends the list; picking it opens the add-word dialog.
            mlist.add(" + ");
            setSuggestions(mlist, true, true, getCorrectWord());
            // false leaves the field text as it is, which option 3 of setComposingTextBeforeCursor
            // relies on.
            if(setComposing){
                setComposingTextBeforeCursor(ic, 0);
            }
        } else{
            cleanValues();
            setSuggestions(null, false, false,"");
        }
    }

    public boolean addWordToDictionary(String word){
        // Returns false only for a null or empty word; a known word is promoted instead of
        // inserted, and a new one goes into the database and the user dictionary.
        boolean b = true;
        if(!TextUtils.isEmpty(word)){
            if(!(isTheWordInTheDB(word))){
                addWordToDB(word);
                addWordToUserDictionary(word);
                Toast.makeText(this,getString(R.string.added_word), Toast.LENGTH_SHORT).show();
            }else{
                updateWordToBD(word);
            }
        }else{
            b = false;
        }
        return b;
    }

    public synchronized void updateWordToBD(String word) {
        String combinacion = convierteDePalabraACombinacion(convierteAMinusculas(word));
        String[] argsToBD = {word,combinacion};
        database.beginTransactionNonExclusive();
        try{
            Cursor cursor = database.rawQuery(qSearchWordIdRanking, argsToBD);
            if(cursor != null && cursor.moveToFirst()){
                String agregaPalabra_id = cursor.getString(1);
                int agregaPalabra_ranking = cursor.getInt(2);
                cursor.close();
                // The target position depends on the current ranking: above 31 the word moves to
                // 10, from 10 to 31 it moves to 4, and otherwise to 1.
                String limit = "1";
                if (agregaPalabra_ranking > 31){
                    limit = "10";
                }else if (agregaPalabra_ranking >= 10 && agregaPalabra_ranking <= 31) {
                    limit = "4";
                }
                if(agregaPalabra_ranking > 1){
                    // Rows of the same combination from position limit up to ranking-1, in rank
                    // order, move down one place. Example: ranking 20 gives limit 4, so OFFSET 3
                    // LIMIT 16 shifts positions 4 to 19, then the word is set to 4; ranking 1
                    // changes nothing.
                    String queryUpdateNewRanking = "UPDATE " + TABLE_NAME + " SET ranking = ranking + 1 WHERE _id IN (SELECT _id FROM " + TABLE_NAME + " WHERE combinacion MATCH ? ORDER BY ranking ASC LIMIT " + agregaPalabra_ranking + " - " + limit + " OFFSET " + limit + " - 1);";
                    Cursor cursorUpdateOldRanking = database.rawQuery(queryUpdateNewRanking, new String[]{combinacion});
                    cursorUpdateOldRanking.moveToFirst();
                    cursorUpdateOldRanking.close();

                    // The id is parsed to a long, so only a number is placed into the statement.
                    String queryUpdateNewRankingWordAdded = "UPDATE " + TABLE_NAME + " SET ranking = " + limit + " WHERE _id = " + cursorLong(agregaPalabra_id) + ";";
                    Cursor cursorUpdateNewRankingAdded = database.rawQuery(queryUpdateNewRankingWordAdded, null);
                    cursorUpdateNewRankingAdded.moveToFirst();
                    cursorUpdateNewRankingAdded.close();
                }

            } else if (cursor != null) {
                cursor.close();
            }

            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }

    }
    private static long cursorLong(String value) {
        // Throws NumberFormatException when the stored id is not a whole number.
        return Long.parseLong(value.trim());
    }
    private int setSuggestions(List<CharSequence> suggestions, boolean completions,
                               boolean typedWordValid, String word) {
        if (suggestions != null && suggestions.size() > 0) {
            setCandidatesViewShown(true);
        } else if (isExtractViewShown()) {
            setCandidatesViewShown(true);
        }
        // Returns the candidate view's result, which commitTyped and setComposingTextBeforeCursor
        // use as an index into mlist, or -1 without a view.
        return mCandidateView != null ? mCandidateView.setSuggestions(suggestions, completions, typedWordValid, word) : -1;
    }

    private boolean isAlphabet(int code) {
        return Character.isLetter(code);
    }
    private void getListNextWord(String palabra){
        String nextWordCursor = "";
        database.beginTransactionNonExclusive();
        try{
            String[] argsToBD = {palabra};
            // Nothing changes for a word not in the dictionary; otherwise its palabraSiguiente ids
            // are split and each is looked up as a word. Example: "12,40," yields ids 12 and 40.
            if (isTheWordInTheDB(palabra)) {
                Cursor cursor = database.rawQuery(qGetNextWord, argsToBD);
                if (cursor != null && cursor.moveToFirst()) {
                    nextWordCursor = cursor.getString(0);
                }
                cursor.close();
                if (nextWordCursor != null) {
                    String[] arrayNextWords = nextWordCursor.split(",");
                    // The list is cleared only once a stored value exists, so earlier candidates
                    // remain otherwise.
                    cleanValues();
                    for (int i = 0; i < arrayNextWords.length; i++) {
                        String[] argsWords = {arrayNextWords[i]};
                        Cursor cursor2 = database.rawQuery(qGetWord, argsWords);
                        if (cursor2 != null && cursor2.moveToFirst()) {
                            String word = cursor2.getString(0);
                            // Only the first 31 ids are added, the same cap as the pattern search,
                            // though later ids are still queried.
                            if (i < 31) {
                                mlist.add(word);
                            }
                        }
                        cursor2.close();
                    }
                    setSuggestions(mlist, true, true, getCorrectWord());
                }
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }

    }

    private void setNextWord(String word,InputConnection ic){
        String nextWordCursor = "";
        String idWord = "";
        database.beginTransactionNonExclusive();
        try{
            // aux is the word before the given word, the second word before the cursor; with a
            // single word before the cursor it is null and that word is flagged as a first word
            // instead.
            String aux = getTheSecondWordBeforeTheCursor(ic);
            if (aux != null && aux.length() > 0) {
                // A previous word ending in an end symbol means word opens a sentence, so it is
                // flagged as a first word rather than linked.
                if(isSymbolAtTheEndOfTheWord(aux.charAt(aux.length() - 1))){
                    setFirstWord(word);
                }else{
                    if (isTheWordInTheDB(aux) && isTheWordInTheDB(word)) {
                        String[] argsId = {word};
                        Cursor cursorId = database.rawQuery(qGetId, argsId);
                        if (cursorId != null && cursorId.moveToFirst()) {
                            idWord = cursorId.getString(0) + ",";
                        }
                        cursorId.close();
                        String[] argsToBD = {aux};
                        Cursor cursor = database.rawQuery(qGetNextWord, argsToBD);
                        if (cursor != null && cursor.moveToFirst()) {
                            nextWordCursor = cursor.getString(0);
                        }
                        cursor.close();
                        if (nextWordCursor != null) {
                            mseparateNextWordsId = nextWordCursor.split(",");
                            ArrayList<String> verifyNextWord = new ArrayList<String>(Arrays.asList(mseparateNextWordsId));
                            // The id is appended only if not already listed. Example: list
                            // "12,40," for aux and id 7 gives "12,40,7,"; id 12 leaves it
                            // unchanged.
                            if (idWord.length() > 0 && !verifyNextWord.contains(idWord.substring(0, idWord.length() - 1))) {
                                nextWordCursor = nextWordCursor + idWord;
                                String[] args = {nextWordCursor, aux};
                                Cursor cursorSetNextWord = database.rawQuery(qSetNextWord, args);
                                cursorSetNextWord.moveToFirst();
                                cursorSetNextWord.close();
                            }
                        } else {
                            // With no stored list the id starts a new one, such as "7,".
                            String[] args = {idWord, aux};
                            Cursor cursorSetNextWord = database.rawQuery(qSetNextWord, args);
                            cursorSetNextWord.moveToFirst();
                            cursorSetNextWord.close();
                        }
                    }
                }
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }



    }
    private void getFirsWord(){
        database.beginTransactionNonExclusive();
        try{
            Cursor cursor = database.rawQuery(qGetFirstWord, null);
            if (cursor != null && cursor.moveToFirst()){
                do{
                    String word = cursor.getString(0);
                    // Caps lock gives all capitals and caps mode a capital first letter;
                    // isCapsMode consumes its one-shot flags on the first row.
                    if (mCapsLock){
                        word = word.toUpperCase();
                    }else if(isCapsMode()){
                        word = word.substring(0,1).toUpperCase() + word.substring(1);
                    }
                    // Rows are appended to whatever mlist already holds, so callers clear it first
                    // when they want a fresh list.
                    putWordToSuggestedBar(word);
                }while (cursor.moveToNext());
            }
            cursor.close();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }

    }
    private void setFirstWord(String word){
        database.beginTransactionNonExclusive();
        try{
        // Only words already in the dictionary can be flagged.
        if (isTheWordInTheDB(word)){
            String[] args = {word};
            Cursor cursor = database.rawQuery(qSetFirstWord, args);
            cursor.moveToFirst();
            cursor.close();
        }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }

    }
    private void commitTyped(InputConnection ic) {
        mInProcess = true;
        // Needs a pattern, at least one real candidate besides " + ", the main keyboard and no "no
        // word found" entry; then the candidate the view selects, or else the first, replaces the
        // pattern and is linked after the previous word. Otherwise the composing text is committed
        // empty and the pattern dropped.
        if (mComposing.length() > 0 && mlist.size() > 1 && !mWordByWord && !isShowNoWordFound()){
            indexWordSuggested = setSuggestions(mlist, true, true,getWordBeforeTheCursor(ic));
            if(indexWordSuggested != -1){
                ic.commitText(mlist.get(indexWordSuggested),1);
                setNextWord(mlist.get(indexWordSuggested).toString(), ic);
            }else{
                ic.commitText(mlist.get(0),1);
                setNextWord(mlist.get(0).toString(), ic);
            }
            cleanValues();
        }else{
            ic.commitText("", 1);
            mComposing.setLength(0);
        }
        mInProcess = false;
    }
    // Get the word separators and keyboard characters
    protected String getWordSeparators() {
        return mWordSeparators;
    }
    private boolean isWordSeparator(int code) {
        String separators = getWordSeparators();
        // Tests whether the key's character appears in the separator resource.
        return separators.contains(String.valueOf((char)code));
    }
    protected String getSymbolsAtTheEnd() {
        return mSymbolsAtTheEnd;
    }
    private boolean isSymbolAtTheEndOfTheWord(int code) {
        String separators = getSymbolsAtTheEnd();
        return separators.contains(String.valueOf((char)code));
    }
    private boolean isSymbolForCaps(int code){
        String symbol = getSymbolsForCaps();
        return symbol.contains(String.valueOf((char)code));
    }
    private String getSymbolsForCaps(){
        return mSymbolsForCaps;
    }

    private void changeLanguageValues(){
        // Any value other than "1" is stored as "2"; when the value changes, the registered
        // listener reloads the dictionary for it.
        SharedPreferences.Editor spref = PreferenceManager.getDefaultSharedPreferences(this).edit();
        if(mprefList.equals("1")){
            spref.putString(PREF_LANGUAGE, "1");
        }else{
            spref.putString(PREF_LANGUAGE, "2");
        }
        spref.commit();
    }

    private void showOptions() {
        View alertDialogCustom = LayoutInflater.from(this).inflate(R.layout.alertdialog_custom, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        CharSequence itemSettings = getString(R.string.settings_name);
        CharSequence itemInputMethod = getString(R.string.select_input_method);
        alertDialogBuilder.setView(alertDialogCustom)
                .setItems(new CharSequence[]{itemInputMethod, itemSettings},
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface di, int position) {
                                di.dismiss();
                                // Item 0 opens the system input method picker, item 1 the settings
                                // activity.
                                switch (position) {
                                    case 0:
                                        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).
                                                showInputMethodPicker();
                                        break;
                                    case 1:
                                        launchSettings();
                                        break;
                                }
                            }
                        });
        mradioGroup = alertDialogCustom.findViewById(R.id.radiogroup);

        // The radio group starts on the current language before the listener is attached, so only
        // a real change triggers it.
        if (mprefList.equals("1")) {
            mradioGroup.check(R.id.radiobutton1);
        }else{
            mradioGroup.check(R.id.radiobutton2);
        }
        alertDialogBuilder.setIcon(R.drawable.ic_dialog_keyboard);
        alertDialogBuilder.setCancelable(true);
        alertDialogBuilder.setNegativeButton(android.R.string.cancel,null);
        alertDialogBuilder.setTitle(mResources.getString(R.string.language_selection));

        mOptionsDialog = alertDialogBuilder.create();
        mradioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A new choice rebuilds the full keyboard and dictionary names, stores the
                // preference, reopens the database, then closes the keyboard and the dialog.
                switch(checkedId){
                    case R.id.radiobutton1:
                        mprefList = "1";
                        changeLanguageEnglish();
                        break;
                    case R.id.radiobutton2:
                        mprefList = "2";
                        changeLanguageSpanish();
                        break;
                }
                changeLanguageValues();
                loadBD();
                handleClose();
                mOptionsDialog.cancel();
            }
        });
        Window window = mOptionsDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The keyboard window's token and an attached dialog type let this service show the dialog
        // over the input window.
        lp.token = mInputView.getWindowToken();
        lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
        window.setAttributes(lp);
        window.addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        mOptionsDialog.show();
    }
    private void showEmoji(){
        final EmojiconsPopup popup = new EmojiconsPopup(mInputView,this);
        popup.setSizeForSoftKeyboard();
        popup.setOnEmojiconClickedListener(new EmojiconGridView.OnEmojiconClickedListener() {
            @Override
            public void onEmojiconClicked(Emojicon emojicon) {
                InputConnection ic = getCurrentInputConnection();
                // The pending pattern is committed as its word before the emoji so the two do not
                // mix.
                commitTyped(ic);
                ic.beginBatchEdit();
                ic.commitText(emojicon.getEmoji(), 1);
                ic.endBatchEdit();
            }
        });
        popup.setOnEmojiconBackspaceClickedListener(new EmojiconsPopup.OnEmojiconBackspaceClickedListener() {
            @Override
            public void onEmojiconBackspaceClicked(View v) {
                // mEmoji_Flag is set while the popup is open, so handleBackspace sends a plain
                // delete key.
                handleBackspace();
            }
        });
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mEmoji_Flag = false;
            }
        });
        popup.setOnSoftKeyboardOpenCloseListener(new EmojiconsPopup.OnSoftKeyboardOpenCloseListener() {
            @Override
            public void onKeyboardOpen(int keyBoardHeight) {

            }

            @Override
            public void onKeyboardClose() {
                if(popup.isShowing()) {
                    popup.dismiss();
                    mEmoji_Flag = false;
                }
            }
        });
        if(!popup.isShowing()){
                popup.showAtBottom();
            if (popup.isKeyBoardOpen()) {
                popup.showAtBottom();
            }
        } else {
            popup.dismiss();
        }
    }
    /**
     * helper to launch Settings
     */
    protected void launchSettings() {
        launchSettings(SettingsActivity.class);
    }
    /**
     * helper to launch Settings
     *
     * @param settingsClass
     *            the settings activity to launch
     */
    protected void launchSettings(
            Class<? extends PreferenceActivity> settingsClass) {
        // Closes the keyboard first; FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a
        // service context.
        handleClose();
        Intent intent = new Intent();
        intent.setClass(FastType.this, settingsClass);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onPress(int primaryCode) {
    }
    @Override
    public void onRelease(int primaryCode) {
    }
    @Override
    public void onText(CharSequence text) {
        vibrate();
        sound();
        InputConnection ic = getCurrentInputConnection();
        if(ic != null){
            mInProcess = true;
            // A pending pattern is committed as typed, not replaced by a dictionary word, before
            // the text.
            if (mComposing.length() > 0) {
                ic.commitText(mComposing, 1);
                mComposing.setLength(0);
            }
            ic.commitText(text, 1);
            mInProcess = false;
        }
    }

    @Override
    public void swipeDown() {
    }
    @Override
    public void swipeLeft() {
    }
    @Override
    public void swipeRight() {
    }
    @Override
    public void swipeUp() {
    }
    /**
     * Applies changed preferences: vibration, sound and language.
     */
    @Override
    public void onSharedPreferenceChanged(
            SharedPreferences sharedPreferences, String key) {
        if (key.equals(PREF_VIBRATE_ON)) {
            mVibrateOn = sharedPreferences.getBoolean(PREF_VIBRATE_ON, true);
            // Calling vibrate or sound right away gives feedback with the new setting.
            vibrate();
        }
        if (key.equals(PREF_SOUND_ON)){
            mSoundOn = sharedPreferences.getBoolean(PREF_SOUND_ON, true);
            sound();
        }
        if (key.equals(PREF_LANGUAGE)){
            // Same "1" test as loadSettings; the database is then reopened for the new table.
            mprefList = sharedPreferences.getString(PREF_LANGUAGE, getString(R.string.default_language));
            if(mprefList.equals("1")){
                mBtoZKeyboard = new LatinFast(this, R.xml.wordbyword_en);
                DB_NAME = "en_dic_05_1.db";
                TABLE_NAME = "en_dic_fts";
            }else{
                mBtoZKeyboard = new LatinFast(this, R.xml.wordbyword_es);
                DB_NAME = "es_dic_05_1.db";
                TABLE_NAME = "es_dic_fts";
            }
            loadBD();
        }
    }
    /**
     * Loads the stored preferences and selects the dictionary for the language.
     */
    private void loadSettings() {
        // load preferences
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        // Registering here lets changes from the settings activity or changeLanguageValues reach
        // onSharedPreferenceChanged; vibration and sound default to on.
        sp.registerOnSharedPreferenceChangeListener(this);
        mVibrateOn = sp.getBoolean(PREF_VIBRATE_ON, true);
        mSoundOn = sp.getBoolean(PREF_SOUND_ON, true);
        mprefList = sp.getString(PREF_LANGUAGE, getString(R.string.default_language));
        if(mprefList.equals("1")){
            DB_NAME = "en_dic_05_1.db";
            TABLE_NAME = "en_dic_fts";
        }else{
            DB_NAME = "es_dic_05_1.db";
            TABLE_NAME = "es_dic_fts";
        }
    }
    /**
     * Short vibration as key feedback, when enabled.
     */
    private void vibrate() {
        if (!mVibrateOn) {
            return;
        }
        Vibrator v = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        if (v != null) {
            // A 20 ms buzz per key.
            v.vibrate(20);
        }
    }
    private void sound() {
        // The AudioManager is fetched even when sound is off, so mAudioManager is set after the
        // first call.
        mAudioManager = (AudioManager)getSystemService(AUDIO_SERVICE);
        if (!mSoundOn){
            return;
        }
        // A float volume: a plain 15 binds to the hidden (effect, userId) overload in android-all.
        mAudioManager.playSoundEffect(AudioManager.FX_KEYPRESS_STANDARD, 15f);
    }

    public static class Range{
        /**
         * Counts of word characters before and after the cursor plus the word itself; the
         * constructor rejects negative counts.
         */
        public int charsBefore;
        public int charsAfter;
        public String word;
        public Range(){}
        public Range(int before, int after, String word) {
            if (before < 0 || after < 0) throw new IndexOutOfBoundsException();
            this.charsBefore = before;
            this.charsAfter = after;
            this.word = word;
        }
    }
    public static String getWordAtCursor(final InputConnection connection, final String separators, final Range range){
        // Returns null when no range can be found.
        final Range r = getWordRangeAtCursor(connection, separators, range);
        if (r == null) return null;
        return r.word;
    }
    private static Range getWordRangeAtCursor(final InputConnection connection,
                                              final String sep, final Range range) {
        // Needs a connection and a separator string; up to 1000 characters are read on each side
        // of the cursor.
        if (connection == null || sep == null) return null;
        CharSequence before = connection.getTextBeforeCursor(1000, 0);
        CharSequence after = connection.getTextAfterCursor(1000, 0);
        if (before == null || after == null) return null;

        // Find first word separator before the cursor
        int start = before.length();
        // Example: before "say hel", after "lo there" and separators " " give start 4 and end 2,
        // so the word is "hello" with charsBefore 3 and charsAfter 2.
        while (start > 0 && !isWhitespace(before.charAt(start - 1), sep))
            start--;

        // Find last word separator after the cursor
        int end = -1;
        while (++end < after.length() && !isWhitespace(after.charAt(end), sep)){ }

        // Absolute cursor offset from the extracted text, or -1 when the editor provides none.
        int cursor = getCursorPosition(connection);
        if (start >= 0 && cursor + end <= after.length() + before.length()) {
            String word = before.toString().substring(start, before.length()) + after.toString().substring(0, end);

            Range returnRange = null;
            // A passed Range is filled in and returned, so callers can reuse one object.
            if (range != null) {
                returnRange = range;
            }
            else {
                returnRange = new Range();
            }
            returnRange.charsBefore = before.length() - start;
            returnRange.charsAfter = end;
            returnRange.word = word;
            return returnRange;
        }

        return null;
    }
    private static boolean isWhitespace(int code, String whitespace) {
        // Here a "whitespace" is any character of the given separator string.
        return whitespace.contains(String.valueOf((char) code));
    }
    private static int getCursorPosition(InputConnection connection) {
        ExtractedText extracted = connection.getExtractedText(
                new ExtractedTextRequest(), 0);
        if (extracted == null) {
            return -1;
        }
        return extracted.startOffset + extracted.selectionStart;
    }
    private void fillSuggestions(){
        database.beginTransactionNonExclusive();
        try{
            String[] args = {mComposing.toString()};
            Cursor cursor = database.rawQuery(qSugerencias, args);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    String aux = cursor.getString(1);
                    String pruebaMay = "";
                    // Each result is re-cased to the keys typed: i walks the pattern and j the
                    // word; letters take upper case where the key was upper case, and a non-letter
                    // is copied while i-- keeps the same key. Example: pattern "Cece" with "mesa"
                    // gives "Mesa", and "icc" with "it's" gives "it's".
                    for (int i=0, j=0; i < mComposing.toString().length(); i++){
                        if(Character.isLetter(aux.charAt(j))){
                            if(Character.isUpperCase(mComposing.toString().charAt(i))){
                                pruebaMay = pruebaMay + Character.toUpperCase(aux.charAt(j));
                            }else{
                                pruebaMay = pruebaMay + aux.charAt(j);
                            }
                        }else{
                            pruebaMay = pruebaMay + aux.charAt(j);
                            i--;
                        }
                        j++;
                    }
                    mlist.add(pruebaMay);
                } while (cursor.moveToNext());
            }
            cursor.close();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    private void fillAproxSuggestion() {
        database.beginTransactionNonExclusive();
        try{
            Cursor cursor= database.rawQuery(qFillSugestion, new String[]{mComposing.toString() + "%"});
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    String word = cursor.getString(1);
                    // Casing follows caps lock (all capitals) or a capital first key (capital
                    // first letter).
                    if(mCapsLock){
                        word = word.toUpperCase();
                    }else if (Character.isUpperCase(mComposing.charAt(0))){
                        word = word.substring(0, 1).toUpperCase() + word.substring(1);
                    }
                    mlist.add(word);
                } while (cursor.moveToNext());
            }
            // The first real candidate is shown as composing text; with no results the composing
            // text is cleared.
            if(mlist.isEmpty()){
                getCurrentInputConnection().setComposingText("",1);
            } else{if(!mlist.get(0).toString().startsWith(getString(R.string.no_word_found)) && !mlist.get(0).toString().startsWith(getString(R.string.hint_add_to_dictionary))){
                getCurrentInputConnection().setComposingText(mlist.get(0),1);
            }}

            cursor.close();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
    private void setComposingTextBeforeCursor(InputConnection ic, int opc){
        fUpdateCursor = opc;
        // Option 0 puts the candidate the view selects, or else the first real one, into the field
        // as composing text.
        if(opc == 0){
            indexWordSuggested = setSuggestions(mlist, true, true, getCorrectWord());
            if(indexWordSuggested != -1 && !mlist.get(0).toString().startsWith(getString(R.string.no_word_found))){
                ic.setComposingText(mlist.get(indexWordSuggested),1);
            }else if(mlist.size() > 0 && !mlist.get(0).toString().startsWith(getString(R.string.no_word_found)) && !mlist.get(0).toString().startsWith(getString(R.string.hint_add_to_dictionary))){
                ic.setComposingText(mlist.get(0),1);
            }
        } else if (opc == 1 || opc == 2 || opc == 3){
            CharSequence lastChar = ic.getTextBeforeCursor(1,0);
            if(!TextUtils.isEmpty(lastChar) && lastChar != null){
                String[] words = ic.getTextBeforeCursor(30,0).toString().split(" ");
                mPreviusWord = words[words.length - 1];
                // A word ending in an end symbol is left as it is.
                if(isSymbolAtTheEndOfTheWord(mPreviusWord.charAt(mPreviusWord.length() - 1))){
                    cleanValues();
                }else if(isTheWordInTheDB(mPreviusWord)){
                    if(opc == 1 || opc == 2){
                        // Options 1 and 2 delete the word from the field and load its pattern; 1
                        // then removes the pattern's last key through handleBackspace, 2 only
                        // looks up candidates.
                        mComposing.setLength(0);
                        ic.deleteSurroundingText(mPreviusWord.length(),0);
                        String combinacion = convierteDePalabraACombinacion(mPreviusWord);
                        mComposing.append(combinacion);
                        if(opc == 1){
                            handleBackspace();
                        }else if(opc == 2){
                            updateCandidates(true);
                        }
                    }else if(opc == 3){
                            // Option 3 keeps the text and marks it as the composing region ending
                            // at mNewSelEnd, so a later commit replaces it.
                            mComposing.setLength(0);
                            ic.setComposingRegion(mNewSelEnd - mPreviusWord.length(), mNewSelEnd);
                            String combinacion = convierteDePalabraACombinacion(mPreviusWord);
                            mComposing.append(combinacion);
                            mPreviusWord = "";
                            updateCandidates(false);
                    }
                }else{
                    // A word not in the dictionary switches to the full keyboard and offers to add
                    // it.
                    cleanValues();
                    mCurKeyboard = mBtoZKeyboard;
                    reloadkeyboard();
                    putWordToSuggestedBar(getString(R.string.hint_add_to_dictionary) + mPreviusWord);
                }
            }
        }
    }
    private String getCorrectWord(){
        // mPreviusWord wins over mWordBefore; the result goes to setSuggestions as the current
        // word.
        if (mPreviusWord != ""){
            return mPreviusWord;
        }else if (mWordBefore != ""){
            return mWordBefore;
        }else{
            return "";
        }
    }

    @Override
    public void onUpdateSelection(int oldSelStart, int oldSelEnd, int newSelStart, int newSelEnd, int candidatesStart, int candidatesEnd) {
        super.onUpdateSelection(oldSelStart, oldSelEnd, newSelStart, newSelEnd, candidatesStart, candidatesEnd);
        // A cursor move not made by this service and off the end of the composing region
        // (candidatesEnd is -1 when there is none), on the main keyboard: a cursor inside a word
        // is moved to that word's end.
        if(!mInProcess && ((newSelStart != candidatesEnd || newSelEnd!= candidatesEnd)) && mCurKeyboard == mFastKeyboard){
            InputConnection ic = getCurrentInputConnection();
            if(isCursorTouchingWord(ic) && newSelStart != 0){
                mNewSelEnd = setCursorAtTheEndOfTheText(ic,newSelStart,newSelEnd);
            }
            mPreviusWord = "";
        } else if (!mInProcess && newSelStart - 1 != oldSelStart && mCurKeyboard == mBtoZKeyboard){
            mInProcess = true;
            mlist.clear();
            mCandidateView.clear();
            mInProcess = false;
        }
        // Recorded in every case for option 3 of setComposingTextBeforeCursor.
        mNewSelStart = newSelStart;
        mNewSelEnd = newSelEnd;
        updateShiftKeyState(getCurrentInputEditorInfo());
    }
    private boolean isShowNoWordFound() {
        return mlist.size() > 0 && mlist.get(0).toString().startsWith(getString(R.string.no_word_found));
    }

    private boolean isCursorBetweenRange(int pos, int start, int end){
        boolean b = false;
        // Both ends inclusive: 5 lies in 5 to 8, 9 does not.
        if(pos >= start && pos <= end){
            b = true;
        }
        return b;
    }
    private int setCursorAtTheEndOfTheText(InputConnection ic, int start,int end){
        int newEndPos = -1;
        // Acts only when the next character is not whitespace; the cursor moves by the length of
        // the text up to the first space in the next 30 characters. Example: in "hel|lo world"
        // with end 3, "lo" moves it to 5. Returns -1 when nothing moved.
        CharSequence charset = ic.getTextAfterCursor(1,0);
        if (charset != null && !TextUtils.isEmpty(charset) && !Character.isWhitespace(charset.charAt(0))){
            String[] afterWords = ic.getTextAfterCursor(30,0).toString().split(" ");
            int pos = afterWords[0].length();
            newEndPos = end + pos;
            ic.setSelection(newEndPos,newEndPos);
            mPreviusWord = getWordBeforeTheCursor(ic);
        }
        return newEndPos;
    }
    @Override
    public void hideWindow() {
        // The options dialog is dismissed together with the keyboard window.
        if (mOptionsDialog != null && mOptionsDialog.isShowing()) {
            mOptionsDialog.dismiss();
            mOptionsDialog = null;
        }
        super.hideWindow();
    }

    private boolean isCursorTouchingWord(InputConnection ic){
        boolean b = false;
        // True when the character on either side of the cursor exists and is not a separator.
        if(ic != null) {
            CharSequence lastChar = ic.getTextBeforeCursor(1, 0);
            CharSequence nextChar = ic.getTextAfterCursor(1, 0);
            if (!TextUtils.isEmpty(lastChar) && !isWordSeparator(lastChar.charAt(0)) && lastChar != null) {
                b = true;
            } else if (!TextUtils.isEmpty(nextChar) && !isWordSeparator(nextChar.charAt(0)) && nextChar != null) {
                b = true;
            }
        }
        return b;
    }
    private boolean isFirstWord(InputConnection ic){
        boolean b = false;
        // True at the start of the field, or after an end symbol and whitespace as recorded in
        // mWordBefore. Example: "Done. " with mWordBefore "Done." counts when '.' is an end
        // symbol.
        CharSequence lastChar = ic.getTextBeforeCursor(1, 0);
        if (TextUtils.isEmpty(lastChar) && lastChar != null)  {
            b = true;
        } else if(mWordBefore.length() > 0 && isSymbolAtTheEndOfTheWord(mWordBefore.charAt(mWordBefore.length()-1)) && isWhitespaceAfterCharacter(ic)){
                b = true;
        }
        return b;
    }
    private boolean isTheWordInTheDB(String word) {
        // The word is stripped to letters, hyphens and apostrophes before the full-text match, so
        // "hello," is looked up as "hello"; any matching row counts.
        word = cleanWord(word);
        boolean b = true;
        database.beginTransactionNonExclusive();
        int count = 0;
        try {
            String[] args = {word};
            Cursor cursor = database.rawQuery(qSearchWord, args);
            count = cursor.getCount();
            cursor.close();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        if(count == 0 ){b = false;}
        return b;
    }
    private String getWordBeforeTheCursor(InputConnection ic){
        String aux = "";
        if(ic!= null){
            // Last space-separated token within 30 characters before the cursor; split drops
            // trailing spaces, so "good morning " gives "morning". Empty when nothing precedes the
            // cursor.
            CharSequence lastChar = ic.getTextBeforeCursor(1, 0);
            if (!TextUtils.isEmpty(lastChar) && lastChar != null){
                String[] words = ic.getTextBeforeCursor(30,0).toString().split(" ");
                if (words.length != 0 && words != null){
                    aux = words[words.length - 1];
                }
            }
        }
        return aux;
    }
    private String getTheSecondWordBeforeTheCursor(InputConnection ic){
        String aux = null;
        // Token before the last one within 100 characters; with a single token it returns null
        // and, as a side effect, flags that token as a first word.
        String[] words = ic.getTextBeforeCursor(100,0).toString().split(" ");
        if(words.length >= 2 && words != null){
            aux = words[words.length - 2];
        } else if(words.length >= 1 && words != null){
            setFirstWord(words[words.length - 1]);
        }

        return aux;
    }
    private String cleanWord(String word){
        StringBuilder aux = new StringBuilder();
        for (int i=0; i < word.length(); i++){
            if(Character.isLetter(word.charAt(i))||word.charAt(i) == '-'||word.charAt(i) == '\''){
                aux.append(word.charAt(i));
            }
        }
        return aux.toString();
    }
    private void putWordToSuggestedBar(String word){
        // Appends rather than replaces, and republishes the whole list each time.
        mlist.add(word);
        setSuggestions(mlist, true, true, "");
    }
    private boolean isValidWord(String word){
        // First and last characters must both be letters: "don't" passes, "ok!" does not.
        return Character.isLetter(word.charAt(0)) && Character.isLetter(word.charAt(word.length() - 1));
    }
    private void cleanValues(){
        // Resets the pattern, the list and the shown candidates together; mCandidateView has to
        // exist.
        mComposing.setLength(0);
        mlist.clear();
        mCandidateView.clear();
    }
}
