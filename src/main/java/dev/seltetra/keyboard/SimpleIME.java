/*
 * Runs an Android input method that shows a soft keyboard and turns key presses into edits on the
 * current input connection. onCreateInputView inflates one of nine themed layouts, tints the key
 * icons and builds a keyboard from parallel resource tables indexed by AppConfig.layoutVariant
 * (the language position) and AppConfig.layoutType (the layout style). onStartInputView then
 * adjusts that keyboard and the suggestion flags to the field's input type. onKey is the central
 * dispatcher: negative codes switch layouts, open the emoji and menu panels or drive an editing
 * keyboard, and other codes commit characters, manage one-shot shift and caps lock, and refresh
 * word hints. State is shared through many instance flags, static fields and AppConfig, and the
 * panels take turns showing and hiding the same views. A background task fills
 * AppConfig.dictionaryWords from an asset word list, the contacts and the user dictionary.
 */
package dev.seltetra.keyboard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.provider.UserDictionary;
import android.text.InputType;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.voiceime.VoiceRecognitionTrigger;
import dev.seltetra.R;
import dev.seltetra.activity.FontActivity;
import dev.seltetra.activity.KeypadSettingActivity;
import dev.seltetra.activity.SearchActivity;
import dev.seltetra.activity.ThemeActivity;
import dev.seltetra.adapter.EmojiAdapter;
import dev.seltetra.adapter.SearchableAdapter;
import dev.seltetra.model.AppConfig;
import dev.seltetra.model.KeyboardData;
import dev.seltetra.model.RepeatTouchListener;
import dev.seltetra.model.ShakeDetector;
import dev.seltetra.model.ShakeListener;
import dev.seltetra.model.VibratorHelper;
import dev.seltetra.view.HorizontalListView;
import dev.seltetra.view.MyKeyboardView;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

// onStartInputView sets the suggestionsEnabled that onKey reads.
import static dev.seltetra.model.AppConfig.suggestionsEnabled;

/**
 * The service is its own keyboard-action listener and shake listener, so presses on either
 * keyboard view and shakes of the device all arrive at methods of this class.
 */
@SuppressLint("NewApi")
public class SimpleIME extends InputMethodService
        implements KeyboardView.OnKeyboardActionListener, ShakeListener {
    /**
     * Set by the constructor to the most recently created service; commitSuggestion reaches the
     * input connection through it.
     */
    public static InputMethodService instance;
    public static boolean keyboardEnabled = true;
    /**
     * Text typed while the template list is shown; each typed character is appended and used to
     * filter that list, delete trims it, and commitSuggestion deletes as many characters as it
     * holds before committing.
     */
    static String currentWord2;
    /**
     * Frame holding the template list; its visibility decides whether typed characters grow
     * currentWord2 and filter suggestionAdapter.
     */
    static FrameLayout suggestionContainer;
    /**
     * When true, the next typed character first empties currentWord2; the add-template button sets
     * it and several panel actions clear it.
     */
    static boolean inputStarted = false;
    static ArrayList<String> sSuggestionCache;
    /**
     * Gates key previews in onKeyFeedback; the template button clears it and the search, emoji and
     * commit paths set it again.
     */
    static boolean enabled = true;
    GridView gridView = null;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    boolean emojiPanelVisible = false;
    /**
     * True while the editing keyboard has replaced currentKeyboard; paths that return to typing
     * check it to rebuild the letter keyboard through selectKeyboard, and typed characters hide
     * keyboardView while it is set.
     */
    boolean clearedState = false;
    /**
     * Toggled by the -5000 emoji key: true while the emoji panel is open, so the next press closes
     * it.
     */
    boolean isSuggestionOpen = false;
    /**
     * Set on the first delete of a run; onShake then replaces the whole field with composedWord
     * instead of just the last word.
     */
    boolean hasPreviousText = false;
    /**
     * Items behind hintList; updateHints fills it and the single entry "Touch to add" marks that
     * no word matched.
     */
    ArrayList<String> hintWords = null;
    /**
     * Theme number read from preferences; it indexes AppConfig.themeColors for tints and is passed
     * to the hint adapter.
     */
    int themeIndex = 0;
    /**
     * Text before the cursor saved by wordClickListener when the field holds a space; the
     * isUpdating delete path removes its length plus one.
     */
    String textBeforeCursorCache;
    /**
     * Letters before the cursor as found by updateHints; a picked hint replaces exactly this many
     * characters.
     */
    String currentWord = "";
    /**
     * Main letter keyboard view from the inflated layout; most key handling hides or shows it.
     */
    public MyKeyboardView keyboardView;
    /**
     * Toggles between the menu panel and the keyboard.
     */
    View.OnClickListener toggleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            inputStarted = false;
            isSuggestionOpen = false;
            AppConfig.resetFlag = true;
            // editorActive means the menu or editing keyboard is up, so this branch returns to
            // typing; clearedState means currentKeyboard still holds the editing keys and a letter
            // keyboard must be built before it is shown.
            if (editorActive) {
                if (clearedState) {
                    selectKeyboard();
                    keyboardView.setKeyboard(currentKeyboard);
                    keyboardView.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein));
                }
                editorActive = false;

                customMenuLayout.setVisibility(View.GONE);
                customMenuLayout.removeAllViews();
                extraPanel.setVisibility(View.GONE);

                keyboardView.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein));
                keyboardView.setVisibility(View.VISIBLE);
                clearedState = false;
                gridContainer.removeView(gridView);
                contentLayout.setVisibility(View.GONE);
            } else {
                // Otherwise the menu replaces the keyboard; editorActive marks it open so the next
                // click of the same button closes it.
                showMenu();
                editorActive = true;
                candidateVisible = true;
            }
        }
    };
    EmojiAdapter emojiAdapter = null;
    private VoiceRecognitionTrigger voiceRecognitionTrigger;
    private ScaledKeyboard currentKeyboard;
    private AudioManager audioManager;
    private RelativeLayout gridContainer, contentsLayout, footerLayout, customMenuLayout;
    /**
     * Commits the picked suggestion, or adds the typed word to the user words.
     */
    AdapterView.OnItemClickListener wordClickListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            isSuggestionVisible = false;
            hasPreviousText = false;
            String word = (String) parent.getItemAtPosition(position);
            // With no typed word the click does nothing, so the strip stays as it was.
            if (!currentWord.equals("")) {
                // The typed word is kept in composedWord so a later shake can put it back in place
                // of the picked word.
                composedWord = currentWord;
                // A click on the placeholder stores the typed word in lower case, once; the word
                // is already in the field, so only a space is committed after it.
                if (word.equals("Touch to add")) {
                    if (!AppConfig.userWords.contains(currentWord.toLowerCase())) {
                        AppConfig.userWords.add(currentWord.toLowerCase());
                    }
                    Toast.makeText(getApplicationContext(), "Word Added Successfully", Toast.LENGTH_SHORT).show();
                    getCurrentInputConnection().commitText(" ", 1);
                    currentWord = "";
                } else {
                    // hintWords holds the placeholder only when updateHints found no match, so any
                    // click while it is listed also stores the typed word.
                    if (hintWords.contains("Touch to add")) {
                        if (!AppConfig.userWords.contains(currentWord.toLowerCase())) {
                            AppConfig.userWords.add(currentWord.toLowerCase());
                        }
                        Toast.makeText(getApplicationContext(), "Word Added Successfully", Toast.LENGTH_SHORT).show();
                        getCurrentInputConnection().commitText(" ", 1);
                        currentWord = "";
                    } else {
                        // The extracted text is the full field content, not just the word being
                        // typed.
                        // An editor that gives no extracted text leaves it null.
                        ExtractedText extracted = getCurrentInputConnection().getExtractedText(new ExtractedTextRequest(), 0);
                        CharSequence text = extracted == null ? null : extracted.text;
                        CharSequence textBeforeCursor = "";
                        if (text != null && text.toString().contains(" ")) {
                            // Integer.MAX_VALUE asks for everything before the cursor; the cache
                            // is only refreshed when the field holds a space and keeps its old
                            // value otherwise.
                            textBeforeCursor = getCurrentInputConnection().getTextBeforeCursor(Integer.MAX_VALUE, 0);
                            textBeforeCursorCache = (String) textBeforeCursor;
                        }
                        // Only the typed word before the cursor gives way to the picked word, so
                        // "hello wor" and a pick of "world" give "hello world".
                        getCurrentInputConnection().deleteSurroundingText(currentWord.length(), 0);
                        getCurrentInputConnection().commitText(word, 1);
                        currentWord = "";
                    }
                }
                // The strip is closed and given an empty list, and the candidate bar returns in
                // its place.
                hintWordLayout.setVisibility(View.GONE);
                hintWords = null;
                hintWords = new ArrayList<>();
                hintList.setAdapter(AppConfig.createHintAdapter(getApplicationContext(), hintWords, themeIndex, hintList.getWidth()));
                candidateBar.setVisibility(View.VISIBLE);
            }
        }
    };
    LinearLayout contentLayout, extraPanel;
    Drawable arrowUpIcon, spaceIcon, arrowDownIcon, enterIcon, enterDrawable, shiftIcon, deleteIcon, emojiIcon, operationsIcon, arrowBackIcon, backIcon, templateIcon, arrowNextIcon;
    HorizontalListView hintList;
    ListView leftList, candidateList, rightList;
    LinearLayout candidateBar, hintWordLayout;
    boolean isTyping = false;
    /**
     * Filterable adapter over AppConfig.templates; a non-null value tells the typing and delete
     * paths that the template list exists and can be filtered.
     */
    dev.seltetra.adapter.SearchableAdapter suggestionAdapter;
    /**
     * 40 dp converted to pixels by updateSizes; the emoji grids are this much shorter than the
     * keyboard view.
     */
    int bottomOffset;
    private VibratorHelper feedbackHandler;
    private boolean fullscreenMode;
    /**
     * True while the menu, the emoji panel or the editing keyboard holds the keyboard area; onKey
     * clears it at every press.
     */
    boolean editorActive = false;
    private Map<Keyboard.Key, View> keyViews;
    /**
     * Second keyboard view that shows the editing keys from R.xml.editor; it reports to this
     * service like the main view.
     */
    private MyKeyboardView editorKeyboardView;
    boolean isSuggestionVisible;

    View overlayView;
    RelativeLayout rootLayout;
    boolean backgroundSet = false;
    View inputView;
    boolean inputViewSet;
    boolean candidateVisible;

    Drawable closeIcon, searchIcon, searchDrawable;
    String composedWord = "";

    // keyboard layouts per language
    int[] capsKeyboardIds = {
            R.xml.caps_eng_default_querty3key0,
            R.xml.caps_eng_default_querty3key1,
            R.xml.caps_eng_default_querty3key2,
            R.xml.caps_arabic_default_querty3key7,
            R.xml.caps_bulgarian_default_querty3key4,
            R.xml.caps_catalan_default_querty3key12,
            R.xml.caps_croatian_default_querty3key17,
            R.xml.caps_czech_default_querty3key41,
            R.xml.caps_danish_default_querty3key13,
            R.xml.caps_dutch_default_querty3key23,
            R.xml.caps_dutch1_default_querty3key43,
            R.xml.caps_french_default_querty3key16,
            R.xml.caps_finnish_default_querty3key29,
            R.xml.caps_georgian_default_querty10,
            R.xml.caps_german_default_querty3key14,
            R.xml.caps_greek_default_querty3key3,
            R.xml.caps_hebrew_default_querty3key9,
            R.xml.caps_hindi_default_querty3key8,
            R.xml.caps_hun_default_querty3key21,
            R.xml.caps_indonesian_default_querty3key18,
            R.xml.caps_italian_default_querty3key19,
            R.xml.caps_japanese_default_querty3key39,
            R.xml.caps_korean_default_querty3key11,
            R.xml.caps_korean1_default_querty3key45,
            R.xml.caps_lithu_default_querty3key20,
            R.xml.caps_malay_default_querty3key22,
            R.xml.caps_norwe_default_querty3key24,
            R.xml.caps_persian_default_querty3key34,
            R.xml.caps_polish_default_querty3key25,
            R.xml.caps_portug_default_querty3key26,
            R.xml.caps_roman_default_querty3key27,
            R.xml.caps_russian_default_querty3key5,
            R.xml.caps_serbian_default_querty3key33,
            R.xml.caps_spanish_default_querty3key15,
            R.xml.caps_slovak_default_querty3key28,
            R.xml.caps_swedish_default_querty3key30,
            R.xml.caps_tagalog_default_querty3key31,
            R.xml.caps_thai_default_querty3key35,
            R.xml.caps_turkish_default_querty3key37,
            R.xml.caps_turkishfkey_default_querty3key42,
            R.xml.caps_ukrai_default_querty3key32,
            R.xml.caps_urdu_default_querty3key6,
            R.xml.caps_viet_default_querty3key40,
            R.xml.caps_chai1_default_querty3key36,
            R.xml.caps_chai2_default_querty3key38,
            R.xml.caps_chai3_default_querty3key44,
            R.xml.caps_oriya_default_querty2,
            R.xml.caps_gujarati_default_querty2
    };

    /**
     * capsKeyboardIds and this array are parallel: 48 entries each, with the same language at each
     * index. An entry added to one needs its partner at the same position in the other. Georgian at
     * 13, oriya at 46 and gujarati at 47, which have no 3-key layout, hold their full layouts.
     */
    int[] capsOnKeyboardIds = {
            R.xml.capson_eng_default_querty3key0,
            R.xml.capson_eng_default_querty3key1,
            R.xml.capson_eng_default_querty3key2,
            R.xml.capson_arabic_default_querty3key7,
            R.xml.capson_bulgarian_default_querty3key4,
            R.xml.capson_catalan_default_querty3key12,
            R.xml.capson_croatian_default_querty3key17,
            R.xml.capson_czech_default_querty3key41,
            R.xml.capson_danish_default_querty3key13,
            R.xml.capson_dutch_default_querty3key23,
            R.xml.capson_dutch1_default_querty3key43,
            R.xml.capson_french_default_querty3key16,
            R.xml.capson_finnish_default_querty3key29,
            R.xml.capson_georgian_default_querty10,
            R.xml.capson_german_default_querty3key14,
            R.xml.capson_greek_default_querty3key3,
            R.xml.capson_hebrew_default_querty3key9,
            R.xml.capson_hindi_default_querty3key8,
            R.xml.capson_hun_default_querty3key21,
            R.xml.capson_indonesian_default_querty3key18,
            R.xml.capson_italian_default_querty3key19,
            R.xml.capson_japanese_default_querty3key39,
            R.xml.capson_korean_default_querty3key11,
            R.xml.capson_korean1_default_querty3key45,
            R.xml.capson_lithu_default_querty3key20,
            R.xml.capson_malay_default_querty3key22,
            R.xml.capson_norwe_default_querty3key24,
            R.xml.capson_persian_default_querty3key34,
            R.xml.capson_polish_default_querty3key25,
            R.xml.capson_portug_default_querty3key26,
            R.xml.capson_roman_default_querty3key27,
            R.xml.capson_russian_default_querty3key5,
            R.xml.capson_serbian_default_querty3key33,
            R.xml.capson_spanish_default_querty3key15,
            R.xml.capson_slovak_default_querty3key28,
            R.xml.capson_swedish_default_querty3key30,
            R.xml.capson_tagalog_default_querty3key31,
            R.xml.capson_thai_default_querty3key35,
            R.xml.capson_turkish_default_querty3key37,
            R.xml.capson_turkishfkey_default_querty3key42,
            R.xml.capson_ukrai_default_querty3key32,
            R.xml.capson_urdu_default_querty3key6,
            R.xml.capson_viet_default_querty3key40,
            R.xml.capson_chai1_default_querty3key36,
            R.xml.capson_chai2_default_querty3key38,
            R.xml.capson_chai3_default_querty3key44,
            R.xml.capson_oriya_default_querty2,
            R.xml.capson_gujarati_default_querty2
    };

    /**
     * Full layouts with caps on. This array and capsGapKeyboardIds hold 48 entries. Georgian at 13,
     * oriya at 46 and gujarati at 47 have the same full layouts in the 3-key arrays.
     */
    int[] capsOnQwertyIds = {
            R.xml.capson_eng_default_querty0,
            R.xml.capson_eng_default_querty1,
            R.xml.capson_eng_default_querty2,
            R.xml.capson_arabic_default_querty7,
            R.xml.capson_bulgarian_default_querty4,
            R.xml.capson_catalan_default_querty12,
            R.xml.capson_croatian_default_querty17,
            R.xml.capson_czech_default_querty41,
            R.xml.capson_danish_default_querty13,
            R.xml.capson_dutch_default_querty23,
            R.xml.capson_dutch1_default_querty43,
            R.xml.capson_french_default_querty16,
            R.xml.capson_finnish_default_querty29,
            R.xml.capson_georgian_default_querty10,
            R.xml.capson_german_default_querty14,
            R.xml.capson_greek_default_querty3,
            R.xml.capson_hebrew_default_querty9,
            R.xml.capson_hindi_default_querty8,
            R.xml.capson_hun_default_querty21,
            R.xml.capson_indonesian_default_querty18,
            R.xml.capson_italian_default_querty19,
            R.xml.capson_japanese_default_querty39,
            R.xml.capson_korean_default_querty11,
            R.xml.capson_korean1_default_querty45,
            R.xml.capson_lithu_default_querty20,
            R.xml.capson_malay_default_querty22,
            R.xml.capson_norwe_default_querty24,
            R.xml.capson_persian_default_querty34,
            R.xml.capson_polish_default_querty25,
            R.xml.capson_portug_default_querty26,
            R.xml.capson_roman_default_querty27,
            R.xml.capson_russian_default_querty5,
            R.xml.capson_serbian_default_querty33,
            R.xml.capson_spanish_default_querty15,
            R.xml.capson_slovak_default_querty28,
            R.xml.capson_swedish_default_querty30,
            R.xml.capson_tagalog_default_querty31,
            R.xml.capson_thai_default_querty35,
            R.xml.capson_turkish_default_querty37,
            R.xml.capson_turkishfkey_default_querty42,
            R.xml.capson_ukrai_default_querty32,
            R.xml.capson_urdu_default_querty6,
            R.xml.capson_viet_default_querty40,
            R.xml.capson_chai1_default_querty36,
            R.xml.capson_chai2_default_querty38,
            R.xml.capson_chai3_default_querty44,
            R.xml.capson_oriya_default_querty2,
            R.xml.capson_gujarati_default_querty2
    };

    /**
     * Shifted full layouts for layout type 2, read by reloadLayout; it matches capsLayouts except
     * at position 0, which holds the gap variant.
     */
    int[] capsGapKeyboardIds = {
            R.xml.caps_eng_gap_default_querty0,
            R.xml.caps_eng_default_querty1,
            R.xml.caps_eng_default_querty2,
            R.xml.caps_arabic_default_querty7,
            R.xml.caps_bulgarian_default_querty4,
            R.xml.caps_catalan_default_querty12,
            R.xml.caps_croatian_default_querty17,
            R.xml.caps_czech_default_querty41,
            R.xml.caps_danish_default_querty13,
            R.xml.caps_dutch_default_querty23,
            R.xml.caps_dutch1_default_querty43,
            R.xml.caps_french_default_querty16,
            R.xml.caps_finnish_default_querty29,
            R.xml.caps_georgian_default_querty10,
            R.xml.caps_german_default_querty14,
            R.xml.caps_greek_default_querty3,
            R.xml.caps_hebrew_default_querty9,
            R.xml.caps_hindi_default_querty8,
            R.xml.caps_hun_default_querty21,
            R.xml.caps_indonesian_default_querty18,
            R.xml.caps_italian_default_querty19,
            R.xml.caps_japanese_default_querty39,
            R.xml.caps_korean_default_querty11,
            R.xml.caps_korean1_default_querty45,
            R.xml.caps_lithu_default_querty20,
            R.xml.caps_malay_default_querty22,
            R.xml.caps_norwe_default_querty24,
            R.xml.caps_persian_default_querty34,
            R.xml.caps_polish_default_querty25,
            R.xml.caps_portug_default_querty26,
            R.xml.caps_roman_default_querty27,
            R.xml.caps_russian_default_querty5,
            R.xml.caps_serbian_default_querty33,
            R.xml.caps_spanish_default_querty15,
            R.xml.caps_slovak_default_querty28,
            R.xml.caps_swedish_default_querty30,
            R.xml.caps_tagalog_default_querty31,
            R.xml.caps_thai_default_querty35,
            R.xml.caps_turkish_default_querty37,
            R.xml.caps_turkishfkey_default_querty42,
            R.xml.caps_ukrai_default_querty32,
            R.xml.caps_urdu_default_querty6,
            R.xml.caps_viet_default_querty40,
            R.xml.caps_chai1_default_querty36,
            R.xml.caps_chai2_default_querty38,
            R.xml.caps_chai3_default_querty44,
            R.xml.caps_oriya_default_querty2,
            R.xml.caps_gujarati_default_querty2
    };
	
	   /**
	    * Shifted full layouts for layout type 0, read by reloadLayout when one-shot shift turns
	    * on; position 0 holds the plain variant where the gap, left and right tables hold their
	    * own.
	    */
	   int[] capsLayouts = { R.xml.caps_eng_default_querty0,
			   R.xml.caps_eng_default_querty1,R.xml.caps_eng_default_querty2, R.xml.caps_arabic_default_querty7, R.xml.caps_bulgarian_default_querty4,R.xml.caps_catalan_default_querty12,
			   R.xml.caps_croatian_default_querty17,R.xml.caps_czech_default_querty41,R.xml.caps_danish_default_querty13,R.xml.caps_dutch_default_querty23,R.xml.caps_dutch1_default_querty43,R.xml.caps_french_default_querty16,R.xml.caps_finnish_default_querty29,R.xml.caps_georgian_default_querty10,
			   R.xml.caps_german_default_querty14, R.xml.caps_greek_default_querty3,R.xml.caps_hebrew_default_querty9, R.xml.caps_hindi_default_querty8, R.xml.caps_hun_default_querty21, R.xml.caps_indonesian_default_querty18,R.xml.caps_italian_default_querty19,R.xml.caps_japanese_default_querty39,
			   R.xml.caps_korean_default_querty11,R.xml.caps_korean1_default_querty45, R.xml.caps_lithu_default_querty20,R.xml.caps_malay_default_querty22, R.xml.caps_norwe_default_querty24, R.xml.caps_persian_default_querty34,R.xml.caps_polish_default_querty25,R.xml.caps_portug_default_querty26,R.xml.caps_roman_default_querty27,R.xml.caps_russian_default_querty5,
			   R.xml.caps_serbian_default_querty33, R.xml.caps_spanish_default_querty15, R.xml.caps_slovak_default_querty28 ,R.xml.caps_swedish_default_querty30, R.xml.caps_tagalog_default_querty31, R.xml.caps_thai_default_querty35, 
			   R.xml.caps_turkish_default_querty37,R.xml.caps_turkishfkey_default_querty42, R.xml.caps_ukrai_default_querty32,R.xml.caps_urdu_default_querty6,R.xml.caps_viet_default_querty40,R.xml.caps_chai1_default_querty36,R.xml.caps_chai2_default_querty38,R.xml.caps_chai3_default_querty44, R.xml.caps_oriya_default_querty2, R.xml.caps_gujarati_default_querty2
			 
	   };
	   
	   /**
	    * Shifted layouts for layout type 3; equal to capsLayouts except for the left variant at
	    * position 0.
	    */
	   int[] capsLeftLayouts = { R.xml.caps_eng_left_default_querty0,
			   R.xml.caps_eng_default_querty1,R.xml.caps_eng_default_querty2, R.xml.caps_arabic_default_querty7, R.xml.caps_bulgarian_default_querty4,R.xml.caps_catalan_default_querty12,
			   R.xml.caps_croatian_default_querty17,R.xml.caps_czech_default_querty41,R.xml.caps_danish_default_querty13,R.xml.caps_dutch_default_querty23,R.xml.caps_dutch1_default_querty43, R.xml.caps_french_default_querty16,R.xml.caps_finnish_default_querty29,R.xml.caps_georgian_default_querty10,
			   R.xml.caps_german_default_querty14, R.xml.caps_greek_default_querty3,R.xml.caps_hebrew_default_querty9, R.xml.caps_hindi_default_querty8, R.xml.caps_hun_default_querty21, R.xml.caps_indonesian_default_querty18,R.xml.caps_italian_default_querty19,R.xml.caps_japanese_default_querty39,
			   R.xml.caps_korean_default_querty11,R.xml.caps_korean1_default_querty45, R.xml.caps_lithu_default_querty20, R.xml.caps_malay_default_querty22,R.xml.caps_norwe_default_querty24, R.xml.caps_persian_default_querty34,R.xml.caps_polish_default_querty25,R.xml.caps_portug_default_querty26,R.xml.caps_roman_default_querty27,R.xml.caps_russian_default_querty5,
			   R.xml.caps_serbian_default_querty33, R.xml.caps_spanish_default_querty15,R.xml.caps_slovak_default_querty28,R.xml.caps_swedish_default_querty30,R.xml.caps_tagalog_default_querty31, R.xml.caps_thai_default_querty35, 
			   R.xml.caps_turkish_default_querty37,R.xml.caps_turkishfkey_default_querty42,R.xml.caps_ukrai_default_querty32,R.xml.caps_urdu_default_querty6,R.xml.caps_viet_default_querty40,R.xml.caps_chai1_default_querty36,R.xml.caps_chai2_default_querty38,R.xml.caps_chai3_default_querty44, R.xml.caps_oriya_default_querty2, R.xml.caps_gujarati_default_querty2
			 
	   };
	   
	   /**
	    * Shifted layouts for layout type 4; equal to capsLayouts except for the right variant at
	    * position 0.
	    */
	   int[] capsRightLayouts = { R.xml.caps_eng_right_default_querty0,
			   R.xml.caps_eng_default_querty1,R.xml.caps_eng_default_querty2, R.xml.caps_arabic_default_querty7, R.xml.caps_bulgarian_default_querty4,R.xml.caps_catalan_default_querty12,
			   R.xml.caps_croatian_default_querty17,R.xml.caps_czech_default_querty41,R.xml.caps_danish_default_querty13,R.xml.caps_dutch_default_querty23,R.xml.caps_dutch1_default_querty43, R.xml.caps_french_default_querty16,R.xml.caps_finnish_default_querty29,R.xml.caps_georgian_default_querty10,
			   R.xml.caps_german_default_querty14, R.xml.caps_greek_default_querty3,R.xml.caps_hebrew_default_querty9, R.xml.caps_hindi_default_querty8, R.xml.caps_hun_default_querty21, R.xml.caps_indonesian_default_querty18,R.xml.caps_italian_default_querty19,R.xml.caps_japanese_default_querty39,
			   R.xml.caps_korean_default_querty11,R.xml.caps_korean1_default_querty45, R.xml.caps_lithu_default_querty20,R.xml.caps_malay_default_querty22, R.xml.caps_norwe_default_querty24, R.xml.caps_persian_default_querty34,R.xml.caps_polish_default_querty25,R.xml.caps_portug_default_querty26,R.xml.caps_roman_default_querty27,R.xml.caps_russian_default_querty5,
			   R.xml.caps_serbian_default_querty33, R.xml.caps_spanish_default_querty15,R.xml.caps_slovak_default_querty28, R.xml.caps_swedish_default_querty30,R.xml.caps_tagalog_default_querty31, R.xml.caps_thai_default_querty35, 
			   R.xml.caps_turkish_default_querty37,R.xml.caps_turkishfkey_default_querty42,R.xml.caps_ukrai_default_querty32, R.xml.caps_urdu_default_querty6,R.xml.caps_viet_default_querty40,R.xml.caps_chai1_default_querty36,R.xml.caps_chai2_default_querty38,R.xml.caps_chai3_default_querty44, R.xml.caps_oriya_default_querty2, R.xml.caps_gujarati_default_querty2
			 
	   };
	   
	   //Caps On - Right Corner
	   int[] capsOnRightLayouts = { R.xml.capson_eng_right_default_querty0,
			   R.xml.capson_eng_default_querty1,R.xml.capson_eng_default_querty2, R.xml.capson_arabic_default_querty7, R.xml.capson_bulgarian_default_querty4,R.xml.capson_catalan_default_querty12,
			   R.xml.capson_croatian_default_querty17,R.xml.capson_czech_default_querty41,R.xml.capson_danish_default_querty13,R.xml.capson_dutch_default_querty23,R.xml.capson_dutch1_default_querty43, R.xml.capson_french_default_querty16,R.xml.capson_finnish_default_querty29,R.xml.capson_georgian_default_querty10,
			   R.xml.capson_german_default_querty14, R.xml.capson_greek_default_querty3,R.xml.capson_hebrew_default_querty9, R.xml.capson_hindi_default_querty8, R.xml.capson_hun_default_querty21, R.xml.capson_indonesian_default_querty18,R.xml.capson_italian_default_querty19,R.xml.capson_japanese_default_querty39,
			   R.xml.capson_korean_default_querty11,R.xml.capson_korean1_default_querty45, R.xml.capson_lithu_default_querty20,R.xml.capson_malay_default_querty22, R.xml.capson_norwe_default_querty24, R.xml.capson_persian_default_querty34,R.xml.capson_polish_default_querty25,R.xml.capson_portug_default_querty26,R.xml.capson_roman_default_querty27,R.xml.capson_russian_default_querty5,
			   R.xml.capson_serbian_default_querty33, R.xml.capson_spanish_default_querty15,R.xml.capson_slovak_default_querty28,R.xml.capson_swedish_default_querty30,R.xml.capson_tagalog_default_querty31, R.xml.capson_thai_default_querty35, 
			   R.xml.capson_turkish_default_querty37,R.xml.capson_turkishfkey_default_querty42,R.xml.capson_ukrai_default_querty32,R.xml.capson_urdu_default_querty6,R.xml.capson_viet_default_querty40,R.xml.capson_chai1_default_querty36,R.xml.capson_chai2_default_querty38,R.xml.capson_chai3_default_querty44, R.xml.capson_oriya_default_querty2, R.xml.capson_gujarati_default_querty2			   
	   };
	   
	   //Caps On - Left Corner
	   int[] capsOnLeftLayouts = { R.xml.capson_eng_left_default_querty0,
			   R.xml.capson_eng_default_querty1,R.xml.capson_eng_default_querty2, R.xml.capson_arabic_default_querty7, R.xml.capson_bulgarian_default_querty4, R.xml.capson_catalan_default_querty12,
			   R.xml.capson_croatian_default_querty17,R.xml.capson_czech_default_querty41,R.xml.capson_danish_default_querty13,R.xml.capson_dutch_default_querty23,R.xml.capson_dutch1_default_querty43, R.xml.capson_french_default_querty16,R.xml.capson_finnish_default_querty29,R.xml.capson_georgian_default_querty10,
			   R.xml.capson_german_default_querty14, R.xml.capson_greek_default_querty3,R.xml.capson_hebrew_default_querty9, R.xml.capson_hindi_default_querty8, R.xml.capson_hun_default_querty21, R.xml.capson_indonesian_default_querty18,R.xml.capson_italian_default_querty19,R.xml.capson_japanese_default_querty39,
			   R.xml.capson_korean_default_querty11,R.xml.capson_korean1_default_querty45, R.xml.capson_lithu_default_querty20,R.xml.capson_malay_default_querty22, R.xml.capson_norwe_default_querty24, R.xml.capson_persian_default_querty34,R.xml.capson_polish_default_querty25,R.xml.capson_portug_default_querty26,R.xml.capson_roman_default_querty27,R.xml.capson_russian_default_querty5,
			   R.xml.capson_serbian_default_querty33, R.xml.capson_spanish_default_querty15,R.xml.capson_slovak_default_querty28,R.xml.capson_swedish_default_querty30,R.xml.capson_tagalog_default_querty31, R.xml.capson_thai_default_querty35, 
			   R.xml.capson_turkish_default_querty37,R.xml.capson_turkishfkey_default_querty42,R.xml.capson_ukrai_default_querty32,R.xml.capson_urdu_default_querty6,R.xml.capson_viet_default_querty40,R.xml.capson_chai1_default_querty36,R.xml.capson_chai2_default_querty38,R.xml.capson_chai3_default_querty44, R.xml.capson_oriya_default_querty2, R.xml.capson_gujarati_default_querty2
	   };
	   
	   
	   //Caps On - Gap
	   int[] capsOnGapLayouts = { R.xml.capson_eng_gap_default_querty0,
			   R.xml.capson_eng_default_querty1,R.xml.capson_eng_default_querty2, R.xml.capson_arabic_default_querty7, R.xml.capson_bulgarian_default_querty4, R.xml.capson_catalan_default_querty12,
			   R.xml.capson_croatian_default_querty17,R.xml.capson_czech_default_querty41,R.xml.capson_danish_default_querty13,R.xml.capson_dutch_default_querty23,R.xml.capson_dutch1_default_querty43, R.xml.capson_french_default_querty16,R.xml.capson_finnish_default_querty29,R.xml.capson_georgian_default_querty10,
			   R.xml.capson_german_default_querty14, R.xml.capson_greek_default_querty3,R.xml.capson_hebrew_default_querty9, R.xml.capson_hindi_default_querty8, R.xml.capson_hun_default_querty21, R.xml.capson_indonesian_default_querty18,R.xml.capson_italian_default_querty19,R.xml.capson_japanese_default_querty39,
			   R.xml.capson_korean_default_querty11,R.xml.capson_korean1_default_querty45, R.xml.capson_lithu_default_querty20,R.xml.capson_malay_default_querty22, R.xml.capson_norwe_default_querty24, R.xml.capson_persian_default_querty34,R.xml.capson_polish_default_querty25,R.xml.capson_portug_default_querty26,R.xml.capson_roman_default_querty27,R.xml.capson_russian_default_querty5,
			   R.xml.capson_serbian_default_querty33, R.xml.capson_spanish_default_querty15,R.xml.capson_slovak_default_querty28,R.xml.capson_swedish_default_querty30,R.xml.capson_tagalog_default_querty31, R.xml.capson_thai_default_querty35, 
			   R.xml.capson_turkish_default_querty37,R.xml.capson_turkishfkey_default_querty42,R.xml.capson_ukrai_default_querty32,R.xml.capson_urdu_default_querty6,R.xml.capson_viet_default_querty40,R.xml.capson_chai1_default_querty36,R.xml.capson_chai2_default_querty38,R.xml.capson_chai3_default_querty44, R.xml.capson_oriya_default_querty2, R.xml.capson_gujarati_default_querty2
			 
	   };

	/**
	 * Keyboard XML layouts in a fixed language order, matched by position with the gap, left,
	 * right and three-key tables, so reordering one table changes which language a position gives
	 * in the others. Positions 46 and 47 have no three-key layout, so the three-key table repeats
	 * their default layouts there.
	 */
	int[] qwertyLayouts = { R.xml.eng_default_querty0,
			R.xml.eng_default_querty1, R.xml.eng_default_querty2,
			R.xml.arabic_default_querty7, R.xml.bulgarian_default_querty4,
			R.xml.catalan_default_querty12, R.xml.croatian_default_querty17,
			R.xml.czech_default_querty41, R.xml.danish_default_querty13,
			R.xml.dutch_default_querty23, R.xml.dutch1_default_querty43,
			R.xml.french_default_querty16, R.xml.finnish_default_querty29,
			R.xml.georgian_default_querty10, R.xml.german_default_querty14,
			R.xml.greek_default_querty3, R.xml.hebrew_default_querty9,
			R.xml.hindi_default_querty8, R.xml.hun_default_querty21,
			R.xml.indonesian_default_querty18, R.xml.italian_default_querty19,
			R.xml.japanese_default_querty39, R.xml.korean_default_querty11,
			R.xml.korean1_default_querty45, R.xml.lithu_default_querty20,
			R.xml.malay_default_querty22, R.xml.norwe_default_querty24,
			R.xml.persian_default_querty34, R.xml.polish_default_querty25,
			R.xml.portug_default_querty26, R.xml.roman_default_querty27,
			R.xml.russian_default_querty5, R.xml.serbian_default_querty33,
			R.xml.spanish_default_querty15, R.xml.slovak_default_querty28,
			R.xml.swedish_default_querty30, R.xml.tagalog_default_querty31,
			R.xml.thai_default_querty35, R.xml.turkish_default_querty37,
			R.xml.turkishfkey_default_querty42, R.xml.ukrai_default_querty32,
			R.xml.urdu_default_querty6, R.xml.viet_default_querty40,
			R.xml.chai1_default_querty36, R.xml.chai2_default_querty38,
			R.xml.chai3_default_querty44,
			R.xml.oriya_default_querty2, R.xml.gujarati_default_querty2 };
	/**
	 * Unshifted layouts for layout type 2; equal to qwertyLayouts except for the gap variant at
	 * position 0.
	 */
	int[] gapLayouts = { R.xml.eng_gap_default_querty0,
			R.xml.eng_default_querty1, R.xml.eng_default_querty2,
			R.xml.arabic_default_querty7, R.xml.bulgarian_default_querty4,
			R.xml.catalan_default_querty12, R.xml.croatian_default_querty17,
			R.xml.czech_default_querty41, R.xml.danish_default_querty13,
			R.xml.dutch_default_querty23, R.xml.dutch1_default_querty43,
			R.xml.french_default_querty16, R.xml.finnish_default_querty29,
			R.xml.georgian_default_querty10, R.xml.german_default_querty14,
			R.xml.greek_default_querty3, R.xml.hebrew_default_querty9,
			R.xml.hindi_default_querty8, R.xml.hun_default_querty21,
			R.xml.indonesian_default_querty18, R.xml.italian_default_querty19,
			R.xml.japanese_default_querty39, R.xml.korean_default_querty11,
			R.xml.korean1_default_querty45, R.xml.lithu_default_querty20,
			R.xml.malay_default_querty22, R.xml.norwe_default_querty24,
			R.xml.persian_default_querty34, R.xml.polish_default_querty25,
			R.xml.portug_default_querty26, R.xml.roman_default_querty27,
			R.xml.russian_default_querty5, R.xml.serbian_default_querty33,
			R.xml.spanish_default_querty15, R.xml.slovak_default_querty28,
			R.xml.swedish_default_querty30, R.xml.tagalog_default_querty31,
			R.xml.thai_default_querty35, R.xml.turkish_default_querty37,
			R.xml.turkishfkey_default_querty42, R.xml.ukrai_default_querty32,
			R.xml.urdu_default_querty6, R.xml.viet_default_querty40,
			R.xml.chai1_default_querty36, R.xml.chai2_default_querty38,
			R.xml.chai3_default_querty44,
			R.xml.oriya_default_querty2, R.xml.gujarati_default_querty2 };

	/**
	 * Unshifted layouts for layout type 1. Besides positions 46 and 47, position 13 also holds a
	 * full layout instead of a three-key one.
	 */
	int[] querty3KeyLayouts = { R.xml.eng_default_querty3key0,
			R.xml.eng_default_querty3key1, R.xml.eng_default_querty3key2,
			R.xml.arabic_default_querty3key7, R.xml.bulgarian_default_querty3key4,
			R.xml.catalan_default_querty3key12, R.xml.croatian_default_querty3key17,
			R.xml.czech_default_querty3key41, R.xml.danish_default_querty3key13,
			R.xml.dutch_default_querty3key23, R.xml.dutch1_default_querty3key43,
			R.xml.french_default_querty3key16, R.xml.finnish_default_querty3key29,			
			R.xml.georgian_default_querty10, R.xml.german_default_querty3key14,
			R.xml.greek_default_querty3key3, R.xml.hebrew_default_querty3key9,
			R.xml.hindi_default_querty3key8, R.xml.hun_default_querty3key21,
			R.xml.indonesian_default_querty3key18, R.xml.italian_default_querty3key19,
			R.xml.japanese_default_querty3key39, R.xml.korean_default_querty3key11,
			R.xml.korean1_default_querty3key45, R.xml.lithu_default_querty3key20,
			R.xml.malay_default_querty3key22, R.xml.norwe_default_querty3key24,
			R.xml.persian_default_querty3key34,  R.xml.polish_default_querty3key25,
			R.xml.portug_default_querty3key26, R.xml.roman_default_querty3key27,
			R.xml.russian_default_querty3key5, R.xml.serbian_default_querty3key33,
			R.xml.spanish_default_querty3key15, R.xml.slovak_default_querty3key28,
			R.xml.swedish_default_querty3key30, R.xml.tagalog_default_querty3key31,
			R.xml.thai_default_querty3key35, R.xml.turkish_default_querty3key37,
			R.xml.turkishfkey_default_querty3key42, R.xml.ukrai_default_querty3key32,
			R.xml.urdu_default_querty3key6, R.xml.viet_default_querty3key40,
			R.xml.chai1_default_querty3key36, R.xml.chai2_default_querty3key38,
			R.xml.chai3_default_querty3key44,
			R.xml.oriya_default_querty2, R.xml.gujarati_default_querty2 };

	/**
	 * Unshifted layouts for layout type 3; equal to qwertyLayouts except for the left variant at
	 * position 0.
	 */
	int[] leftLayouts = { R.xml.eng_left_default_querty0,
			R.xml.eng_default_querty1, R.xml.eng_default_querty2,
			R.xml.arabic_default_querty7, R.xml.bulgarian_default_querty4,
			R.xml.catalan_default_querty12, R.xml.croatian_default_querty17,
			R.xml.czech_default_querty41, R.xml.danish_default_querty13,
			R.xml.dutch_default_querty23, R.xml.dutch1_default_querty43,
			R.xml.french_default_querty16, R.xml.finnish_default_querty29,
			R.xml.georgian_default_querty10, R.xml.german_default_querty14,
			R.xml.greek_default_querty3, R.xml.hebrew_default_querty9,
			R.xml.hindi_default_querty8, R.xml.hun_default_querty21,
			R.xml.indonesian_default_querty18, R.xml.italian_default_querty19,
			R.xml.japanese_default_querty39, R.xml.korean_default_querty11,
			R.xml.korean1_default_querty45, R.xml.lithu_default_querty20,
			R.xml.malay_default_querty22, R.xml.norwe_default_querty24,
			R.xml.persian_default_querty34, R.xml.polish_default_querty25,
			R.xml.portug_default_querty26, R.xml.roman_default_querty27,
			R.xml.russian_default_querty5, R.xml.serbian_default_querty33,
			R.xml.spanish_default_querty15, R.xml.slovak_default_querty28,
			R.xml.swedish_default_querty30, R.xml.tagalog_default_querty31,
			R.xml.thai_default_querty35, R.xml.turkish_default_querty37,
			R.xml.turkishfkey_default_querty42, R.xml.ukrai_default_querty32,
			R.xml.urdu_default_querty6, R.xml.viet_default_querty40,
			R.xml.chai1_default_querty36, R.xml.chai2_default_querty38,
			R.xml.chai3_default_querty44,
			R.xml.oriya_default_querty2, R.xml.gujarati_default_querty2 };

	/**
	 * Unshifted layouts for layout type 4; equal to qwertyLayouts except for the right variant at
	 * position 0.
	 */
	int[] rightLayouts = { R.xml.eng_right_default_querty0,
			R.xml.eng_default_querty1, R.xml.eng_default_querty2,
			R.xml.arabic_default_querty7, R.xml.bulgarian_default_querty4,
			R.xml.catalan_default_querty12, R.xml.croatian_default_querty17,
			R.xml.czech_default_querty41, R.xml.danish_default_querty13,
			R.xml.dutch_default_querty23, R.xml.dutch1_default_querty43,
			R.xml.french_default_querty16, R.xml.finnish_default_querty29,
			R.xml.georgian_default_querty10, R.xml.german_default_querty14,
			R.xml.greek_default_querty3, R.xml.hebrew_default_querty9,
			R.xml.hindi_default_querty8, R.xml.hun_default_querty21,
			R.xml.indonesian_default_querty18, R.xml.italian_default_querty19,
			R.xml.japanese_default_querty39, R.xml.korean_default_querty11,
			R.xml.korean1_default_querty45, R.xml.lithu_default_querty20,
			R.xml.malay_default_querty22, R.xml.norwe_default_querty24,
			R.xml.persian_default_querty34, R.xml.polish_default_querty25,
			R.xml.portug_default_querty26, R.xml.roman_default_querty27,
			R.xml.russian_default_querty5, R.xml.serbian_default_querty33,
			R.xml.spanish_default_querty15, R.xml.slovak_default_querty28,
			R.xml.swedish_default_querty30, R.xml.tagalog_default_querty31,
			R.xml.thai_default_querty35, R.xml.turkish_default_querty37,
			R.xml.turkishfkey_default_querty42, R.xml.ukrai_default_querty32,
			R.xml.urdu_default_querty6, R.xml.viet_default_querty40,
			R.xml.chai1_default_querty36, R.xml.chai2_default_querty38,
			R.xml.chai3_default_querty44,
			R.xml.oriya_default_querty2, R.xml.gujarati_default_querty2 };
	/**
	 * Nine delete-key icons, one per theme 0 to 8, matching the nine layouts inflated in
	 * onCreateInputView, which reads this array at the theme number.
	 */
	private int[] backButtonDrawables = { R.drawable.btn_back,
			R.drawable.btn_back1, R.drawable.btn_back2, R.drawable.btn_back3,
			R.drawable.btn_back4, R.drawable.btn_back5, R.drawable.btn_back6,
			R.drawable.btn_back7, R.drawable.btn_back8 };
	boolean isShifted = false;
	GridView emojiGrid = null;
	/**
	 * Nine enter-key icons indexed by the theme number in the same way as the delete icons.
	 */
	private int[] enterButtonDrawables = { R.drawable.btn_enter,
			R.drawable.btn_enter1, R.drawable.btn_enter2, R.drawable.btn_enter3,
			R.drawable.btn_enter4, R.drawable.btn_enter5, R.drawable.btn_enter6,
			R.drawable.btn_enter7, R.drawable.btn_enter8 };

	public ArrayList<String> suggestions = null;
	/**
	 * The five emoji tab buttons in tab order; highlightTab parses each button's tag as its index
	 * into the tab drawable arrays.
	 */
	ArrayList<ImageButton> imageButtons = new ArrayList<ImageButton>();

	/**
	 * Names for the current emoji tab, such as p1 to p189, rebuilt by each tab method and handed
	 * to EmojiAdapter.
	 */
	ArrayList<String> emojiNames = new ArrayList<String>();
	boolean predictionOn = false;
	/**
	 * Whether the next letter is upper-cased in onKey's default case; the shift, caps-lock and
	 * auto-capital paths set it.
	 */
	private boolean shifted = false;
	/**
	 * When false, a shifted letter schedules a release of shift so it applies to one letter;
	 * setting it true marks shift as sticky or already released.
	 */
	boolean autoCapital = false;
	/**
	 * True while a symbol or number keyboard is shown; it stops a delete from turning shift on for
	 * an empty field.
	 */
	boolean inputReady = false;
	/**
	 * Makes reloadLayout, reloadKeyboard and refreshKeyboard read the KeyboardData tables by
	 * layout type instead of the language tables; onStartInputView sets it for e-mail fields on
	 * language 0.
	 */
	private boolean customKeyboardMode = false;
	/**
	 * Set together with the e-mail layout; resetLayoutWithHints uses it to turn customKeyboardMode
	 * back on for language 0.
	 */
	boolean altLayoutEnabled = false;
	/**
	 * True while caps lock is on; it blocks the automatic shift changes after Enter, delete, a
	 * period and a return from the symbol layers.
	 */
	boolean capsLocked = false;
	/**
	 * Chooses the delete path that removes textBeforeCursorCache plus one character instead of a
	 * single character.
	 */
	boolean isUpdating = false;

	/**
	 * Decides whether showMenu keeps the voice button; updateVoiceImeStatus sets it and several
	 * field types in onStartInputView clear it.
	 */
	boolean voiceAvailable = false;

	/**
	 * Keyboard height in pixels from updateSizes, passed as the third argument of every
	 * ScaledKeyboard.
	 */
	int layoutIndex = 0;


	ArrayList<Integer> keyCodes = new ArrayList<Integer>();
	/**
	 * Negative means vibrate uses the view's haptic feedback; any other value is passed to
	 * VibratorHelper.vibrate.
	 */
	private long lastKeyTime = -1L;
	/**
	 * Pressed drawables for the five tabs; highlightTab uses this set for the selected tab
	 * whatever the theme.
	 */
	private int[] emojiPressedIcons = { R.drawable.emoji_presedtheme0,
			R.drawable.flower_presed0, R.drawable.bell_presed0,
			R.drawable.car_presed0, R.drawable.sign_presed0 };
	private int[] pressedDrawables1 = { R.drawable.emoji_presedtheme1,
			R.drawable.flower_presed1, R.drawable.bell_presed1,
			R.drawable.car_presed1, R.drawable.sign_presed1 };
	private int[] pressedDrawables2 = { R.drawable.emoji_presedtheme2,
			R.drawable.flower_presed2, R.drawable.bell_presed2,
			R.drawable.car_presed2, R.drawable.sign_presed2 };
	private int[] pressedDrawables3 = { R.drawable.emoji_presedtheme3,
			R.drawable.flower_presed3, R.drawable.bell_presed3,
			R.drawable.car_presed3, R.drawable.sign_presed3 };
	private int[] pressedDrawables4 = { R.drawable.emoji_presedtheme4,
			R.drawable.flower_presed4, R.drawable.bell_presed4,
			R.drawable.car_presed4, R.drawable.sign_presed4 };
	private int[] pressedDrawables5 = { R.drawable.emoji_presedtheme5,
			R.drawable.flower_presed5, R.drawable.bell_presed5,
			R.drawable.car_presed5, R.drawable.sign_presed5 };
	private int[] pressedDrawables6 = { R.drawable.emoji_presedtheme6,
			R.drawable.flower_presed6, R.drawable.bell_presed6,
			R.drawable.car_presed6, R.drawable.sign_presed6 };
	private int[] pressedDrawables7 = { R.drawable.emoji_presedtheme7,
			R.drawable.flower_presed7, R.drawable.bell_presed7,
			R.drawable.car_presed7, R.drawable.sign_presed7 };
	private int[] pressedDrawables8 = { R.drawable.emoji_presedtheme8,
			R.drawable.flower_presed8, R.drawable.bell_presed8,
			R.drawable.car_presed8, R.drawable.sign_presed8 };

	/**
	 * Unpressed tab drawables for theme 0, one per tab in tab order; highlightTab picks the set
	 * for the current theme from this and the sets that follow.
	 */
	private int[] unpressedDrawables0 = { R.drawable.emoji_unpresedtheme0,
			R.drawable.flower_unpresed0, R.drawable.bell_unpresed0,
			R.drawable.car_unpresed0, R.drawable.sign_unpresed0 };
	private int[] unpressedDrawables1 = { R.drawable.emoji_unpresedtheme1,
			R.drawable.flower_unpresed1, R.drawable.bell_unpresed1,
			R.drawable.car_unpresed1, R.drawable.sign_unpresed1 };
	private int[] unpressedDrawables2 = { R.drawable.emoji_unpresedtheme2,
			R.drawable.flower_unpresed2, R.drawable.bell_unpresed2,
			R.drawable.car_unpresed2, R.drawable.sign_unpresed2 };
	private int[] unpressedDrawables3 = { R.drawable.emoji_unpresedtheme3,
			R.drawable.flower_unpresed3, R.drawable.bell_unpresed3,
			R.drawable.car_unpresed3, R.drawable.sign_unpresed3 };
	ListView clipList;
	Drawable themeIcon;
	Drawable sym_specialch;
	Drawable voiceIcon;
	Drawable settingsIcon;
	Drawable fullscreenIcon;
	boolean pendingRefresh = false;

	private int[] unpressedTheme4Icons = { R.drawable.emoji_unpresedtheme4, R.drawable.flower_unpresed4, R.drawable.bell_unpresed4, R.drawable.car_unpresed4,
			R.drawable.sign_unpresed4 };
	private int[] unpressedTheme5Icons = { R.drawable.emoji_unpresedtheme5, R.drawable.flower_unpresed5, R.drawable.bell_unpresed5, R.drawable.car_unpresed5,
			R.drawable.sign_unpresed5 };
	private int[] unpressedTheme6Icons = { R.drawable.emoji_unpresedtheme6, R.drawable.flower_unpresed6, R.drawable.bell_unpresed6, R.drawable.car_unpresed6,
			R.drawable.sign_unpresed6 };
	private int[] unpressedTheme7Icons = { R.drawable.emoji_unpresedtheme7, R.drawable.flower_unpresed7, R.drawable.bell_unpresed7, R.drawable.car_unpresed7,
			R.drawable.sign_unpresed7 };
	private int[] unpressedTheme8Icons = { R.drawable.emoji_unpresedtheme8, R.drawable.flower_unpresed8, R.drawable.bell_unpresed8, R.drawable.car_unpresed8,
			R.drawable.sign_unpresed8 };
	/**
	 * Cleared by every typed character; the first delete after typing sets it, so composedWord is
	 * captured once per run of deletes.
	 */
	boolean isAutoSpace = false;

	// Array of drawable resource IDs for each layout
	private int[] shiftIcons = { R.drawable.btn_shift, R.drawable.btn_shift, R.drawable.btn_shift, R.drawable.btn_shift, R.drawable.btn_shift,
			R.drawable.btn_shift, R.drawable.btn_shift, R.drawable.btn_shift, R.drawable.btn_shift };

	// Icons for shift key in different states (off, on)
	// Each array follows the same theme indexing as above
	private int[] shiftOffIcons = { R.drawable.btn_shift_off, R.drawable.btn_shift_off, R.drawable.btn_shift_off, R.drawable.btn_shift_off,
			R.drawable.btn_shift_off, R.drawable.btn_shift_off, R.drawable.btn_shift_off, R.drawable.btn_shift_off, R.drawable.btn_shift_off };

	private int[] shiftOnIcons = { R.drawable.btn_shift_on, R.drawable.btn_shift_on, R.drawable.btn_shift_on, R.drawable.btn_shift_on, R.drawable.btn_shift_on,
			R.drawable.btn_shift_on, R.drawable.btn_shift_on, R.drawable.btn_shift_on, R.drawable.btn_shift_on };

	int emojiPage = 0, emojiTab = 0;

	// Array of space bar icons for each layout
	private int[] spaceIcons = { R.drawable.btn_space, R.drawable.btn_space1, R.drawable.btn_space2, R.drawable.btn_space3, R.drawable.btn_space4,
			R.drawable.btn_space5, R.drawable.btn_space6, R.drawable.btn_space7, R.drawable.btn_space8 };

	/**
	 * Allows a typed period to turn shift on; updateSizes sets it true.
	 */
	public boolean autoCapitalizeOnPeriod = true;

	LinearLayout emojiLayout = null;
	ArrayList<String> recentWords = new ArrayList<String>();
	ArrayList<String> wordList = new ArrayList<String>();

	/**
	 * Constructed by the platform; storing itself in the static instance lets commitSuggestion
	 * reach the input connection.
	 */
	public SimpleIME() {
		instance = this;
	}

	/**
	 * Calculate keyboard height based on screen dimensions
	 */
	private void updateSizes() {
		// getMetrics fills the display size in pixels, which the automatic heights below divide.
		Display display = ((WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		int currentHeight;

		// A stored height of -1 means automatic: a third of the screen height in portrait and half
		// in landscape, so a 1920-pixel-high portrait screen gives a 640-pixel keyboard.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			currentHeight = AppConfig.portraitHeight == -1 ? (metrics.heightPixels / 3) : AppConfig.portraitHeight;
		} else {
			if (AppConfig.landscapeHeight == -1) {
				currentHeight = metrics.heightPixels / 2;
				// Only the automatic landscape height is recorded in AppConfig.lastHeight.
				AppConfig.lastHeight = currentHeight;
			} else {
				currentHeight = AppConfig.landscapeHeight;
			}
		}

		// The height goes into layoutIndex, so keyboards built after this call use it.
		layoutIndex = currentHeight;
		// 40 dp is 80 pixels at density 2, and the emoji grids are that much shorter than the
		// keyboard view.
		bottomOffset = AppConfig.dpToPx(getApplicationContext(), 40);
		autoCapitalizeOnPeriod = true;
	}

	/**
	 * Load dictionaries and word databases in background
	 */
	private void startDictionaryLoad() {
		// AsyncTask.execute runs DictionaryLoader.doInBackground off the main thread; the argument
		// is not read by it.
		new DictionaryLoader().execute("load");
	}

	// ===== HIGHLIGHT TAB FUNCTION =====
	// Marks the selected emoji tab as pressed and the others as unpressed.
	private void highlightTab(int selectedTab, int selectedIndex) {
		// The unpressed set of the theme given as selectedIndex.
		int[] unpressedDrawables = new int[][] { unpressedDrawables0, unpressedDrawables1, unpressedDrawables2, unpressedDrawables3,
				unpressedTheme4Icons, unpressedTheme5Icons, unpressedTheme6Icons, unpressedTheme7Icons, unpressedTheme8Icons }[selectedIndex];
		// selectedIndex must be a theme number 0 to 8 to pick an unpressed set; each tag must be a
		// number 0 to 4, or parseInt throws NumberFormatException.
		for (ImageButton button : imageButtons) {
			int buttonIndex = Integer.parseInt((String) button.getTag());

			if (buttonIndex == selectedTab) {
				button.setBackgroundResource(emojiPressedIcons[selectedTab]);
			} else {
				button.setBackgroundResource(unpressedDrawables[buttonIndex]);
			}
		}
	}

	// ===== Initialize views====
	// Function to connect xml view with java views (e.g templates / emoji /
	// theme change)
	private void setupViews(View view) {
		// Every lookup below goes through inputView; onCreateInputView passes that same view as
		// the parameter, so the tab buttons found through view come from the same layout.
		initHintViews();
		suggestionContainer = (FrameLayout) inputView.findViewById(R.id.fl_template);
		footerLayout = (RelativeLayout) inputView.findViewById(R.id.templateLayout);
		customMenuLayout = (RelativeLayout) inputView.findViewById(R.id.customMenulay);
		Button closeButton = (Button) inputView.findViewById(R.id.closeImeButton);

		// Hides the keyboard, finishes a SearchActivity still open, stops shake listening and
		// empties composedWord, so a later shake commits nothing.
		closeButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				requestHideSelf(0);
				inputStarted = false;
				keyboardView.closing();

				final SearchActivity activeSearchActivity = SearchActivity.activeInstance;
				if (activeSearchActivity != null) {
					activeSearchActivity.finish();
				}
				if (ShakeDetector.isRegistered()) {
					ShakeDetector.stopListening();
				}
				composedWord = "";
			}
		});

		Button layoutButtonOne = (Button) inputView.findViewById(R.id.setKeyboardLay1Btn);

		// resetLayout saves layout type 0; the second button below saves type 1 through
		// switchToSecondLayout.
		layoutButtonOne.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				resetLayout();
			}
		});

		Button layoutButtonTwo = (Button) inputView.findViewById(R.id.setKeyboardLay2Btn);

		layoutButtonTwo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				switchToSecondLayout();
			}
		});

		Button themeButton = (Button) inputView.findViewById(R.id.btnTheme);
		// The theme button shares toggleClickListener, so it opens the menu and, pressed again,
		// closes it.
		themeButton.setOnClickListener(toggleClickListener);

		// A new list is made on each setup, since each call of onCreateInputView inflates new tab
		// buttons.
		imageButtons = null;
		imageButtons = new ArrayList<>();
		imageButtons.add((ImageButton) view.findViewById(R.id.emojis_tab_1_people));
		imageButtons.add((ImageButton) view.findViewById(R.id.emojis_tab_1_flower));
		imageButtons.add((ImageButton) view.findViewById(R.id.emojis_tab_1_bell));
		imageButtons.add((ImageButton) view.findViewById(R.id.emojis_tab_1_car));
		imageButtons.add((ImageButton) view.findViewById(R.id.emojis_tab_1_symbol));

		feedbackHandler = VibratorHelper.getInstance(SimpleIME.this);
		audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);

		candidateBar = (LinearLayout) inputView.findViewById(R.id.mainMenuLay);
		Button searchButton = (Button) inputView.findViewById(R.id.btn_Search);
		// Hides the template panel and opens SearchActivity with the "fontflg" extra unless
		// AppConfig.searchBlocked is set.
		searchButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				enabled = true;
				suggestionContainer.setVisibility(View.GONE);
				candidateVisible = false;
				if (!AppConfig.searchBlocked) {
					Intent intent = new Intent(getApplicationContext(), SearchActivity.class);
					intent.addFlags(268468224);
					intent.putExtra("fontflg", true);
					startActivity(intent);
				}

			}
		});

		Button addTemplateButton = (Button) inputView.findViewById(R.id.addTemplate);
		addTemplateButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// If the hint strip has replaced the candidate bar, it is emptied and the bar
				// comes back.
				if (candidateBar.getVisibility() == 8) {
					hintWordLayout.setVisibility(8);
					hintWords = null;
					hintWords = new ArrayList<String>();
					hintList.setAdapter(AppConfig.createHintAdapter(getApplicationContext(), hintWords, themeIndex, hintList.getWidth()));
					candidateBar.setVisibility(0);
				}

				// One leading space is dropped, so " hello" is stored as "hello".
				if (currentWord2.startsWith(" ")) {
					currentWord2 = currentWord2.substring(1, currentWord2.length());
				}

				prefsEditor = prefs.edit();
				// The whole template list is written under "templates" as a string set, so a
				// template added twice is stored once.
				Set<String> templateSet = new HashSet<>();
				AppConfig.templates.add(currentWord2);
				currentWord2 = "";
				// inputStarted makes the next typed character start a new currentWord2.
				inputStarted = true;
				enabled = true;
				footerLayout.setVisibility(8);
				suggestionContainer.setVisibility(8);
				rightList.setVisibility(0);
				templateSet.addAll(AppConfig.templates);
				prefsEditor.putStringSet("templates", templateSet);
				prefsEditor.commit();
				suggestionAdapter = new SearchableAdapter(getApplicationContext(), AppConfig.templates);
				rightList.setAdapter(suggestionAdapter);
				rightList.setTextFilterEnabled(true);
				// A space follows the typed template text already in the field.
				getCurrentInputConnection().commitText(" ", 1);
				Toast.makeText(getApplicationContext(), "Successfully Template Added", 0).show();
			}
		});

		Button templateButton = (Button) inputView.findViewById(R.id.btn_template);
		templateButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Clears the panel flags, hides the editing keyboard, the language panel and any
				// grid, then shows the template list with a letter keyboard.
				sSuggestionCache = null;
				sSuggestionCache = new ArrayList<String>();
				enabled = false;
				editorActive = false;
				candidateVisible = false;
				inputStarted = false;
				if (editorKeyboardView.getVisibility() == View.VISIBLE) {
					editorKeyboardView.setVisibility(View.GONE);
				}
				if (extraPanel.getVisibility() == View.VISIBLE) {
					extraPanel.setVisibility(View.GONE);
				}
				gridContainer.removeView(emojiGrid);
				gridContainer.removeView(overlayView);
				gridContainer.removeView(clipList);
				contentLayout.setVisibility(View.GONE);
				customMenuLayout.setVisibility(View.GONE);
				showWordList();
			}
		});
	}

	/**
	 * Turns shift on, as a one-shot shift, when the given text is empty and the language is one
	 * isSpecialLayout lists; the second parameter is not read.
	 */
	private void shiftIfEmpty(String word, char laChar) {
		if (word.length() <= 0) {
			if (isSpecialLayout()) {
				shifted = true;
				autoCapital = false;
				AppConfig.autoShift = true;
				keyboardView.setShifted(true);
				keyboardView.invalidate();
			}
		}
	}

	/**
	 * Binds the language list, then sets shift from the character before the cursor; inputReady is
	 * cleared because a letter keyboard is expected.
	 */
	private void refreshLanguages(View view) {
		inputReady = false;
		candidateList = (ListView) view.findViewById(R.id.keyboardlang);

		if (AppConfig.languageAdapter != null) {
			candidateList.setAdapter(AppConfig.languageAdapter);
		}

		try {
			// With caps lock on, the state stays shifted and sticky.
			if (capsLocked) {
				shifted = true;
				autoCapital = true;
			} else {
				InputConnection ic = getCurrentInputConnection();
				// An empty field gives an empty or null result, charAt then throws and the catch
				// treats the field as empty.
				CharSequence charBefore = ic.getTextBeforeCursor(1, 0);
				char char1 = charBefore.charAt(0);
				// The double negative means the previous character is an upper-case letter.
				if (!(!Character.isLetter(char1) || !Character.isUpperCase(char1))) {
					if (AppConfig.autoCapitalizeEnabled) {
						autoCapital = false;
						shifted = false;
						// Keyboard.KEYCODE_SHIFT is -1; onKey only reads the first argument, so
						// the array of twelve -1 values stands for a press with no alternative
						// codes. With shifted just cleared, the shift case turns it on when
						// suggestions are enabled.
						onKey(Keyboard.KEYCODE_SHIFT, new int[] { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 });
					}
				}
			}

		} catch (Exception e) {
			// Empty field: shift turns on as a one-shot shift and the shifted layout for the
			// current type is loaded.
			if (!capsLocked) {
				shifted = true;
				autoCapital = false;
				reloadLayout();
			}

		}

	}

	/**
	 * Plays the key sound chosen by code; the preview flag is kept off in both branches and
	 * showKeyPreview is called only when previews are enabled.
	 */
	private void onKeyFeedback(int keyCode) {
		if (AppConfig.previewEnabled && enabled) {
			// MyKeyboardView.showKeyPreview draws the preview itself, so the stock preview popup
			// stays off.
			keyboardView.setPreviewEnabled(false);
			keyboardView.showKeyPreview(keyCode);
		} else {
			keyboardView.setPreviewEnabled(false);
		}

		if (AppConfig.soundEnabled) {
			int sound;

			// Delete, Done and space (code 32) get their own effects; every other code gets the
			// standard key sound at AppConfig.soundVolume.
			switch (keyCode) {
				case Keyboard.KEYCODE_DELETE: sound = AudioManager.FX_KEYPRESS_DELETE; break;
				case Keyboard.KEYCODE_DONE: sound = AudioManager.FX_KEYPRESS_RETURN; break;
				case 32: sound = AudioManager.FX_KEYPRESS_SPACEBAR; break;
				default: sound = AudioManager.FX_KEYPRESS_STANDARD; break;
			}
			audioManager.playSoundEffect(sound, AppConfig.soundVolume);
		}
	}

	/**
	 * The theme argument reaches highlightTab when a tab is clicked; the icon tints read
	 * themeIndex, which onCreateInputView sets before calling this method.
	 */
	private void setupEmojiButtons(int theme) {
		View.OnClickListener emojiClick = new View.OnClickListener() {
			public void onClick(View v) {
				// The emoji button sends -5000 through onKey, which opens the emoji panel or, if
				// open, closes it.
				onKey(-5000, new int[] { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 });
				shifted = false;
			}
		};
		inputView.findViewById(R.id.btn_emoji).setOnClickListener(emojiClick);
		inputView.findViewById(R.id.emojis_tab_1_delete).setOnTouchListener(new RepeatTouchListener(400, 100, new View.OnClickListener() {
			public void onClick(View v) {
				deleteLastChar();
			}
		}));
		inputView.findViewById(R.id.emojis_tab_1_flower).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showFlowerEmojis();
				highlightTab(Integer.parseInt((String) v.getTag()), theme);
			}
		});
		inputView.findViewById(R.id.emojis_tab_1_car).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showSymbolsGrid();
				highlightTab(Integer.parseInt((String) v.getTag()), theme);
			}
		});
		inputView.findViewById(R.id.emojis_tab_1_symbol).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showStickersGrid();
				highlightTab(Integer.parseInt((String) v.getTag()), theme);
			}
		});
		inputView.findViewById(R.id.emojis_tab_1_bell).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showFacesGrid();
				highlightTab(Integer.parseInt((String) v.getTag()), theme);
			}
		});
		// The people tab resets its names and highlights itself; showPeopleEmojis does not add its
		// grid, so this handler adds it afterwards.
		inputView.findViewById(R.id.emojis_tab_1_people).setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				emojiNames = null;
				emojiNames = new ArrayList<String>();
				gridContainer.removeView(emojiGrid);
				highlightTab(Integer.parseInt((String) view.getTag()), theme);
				showPeopleEmojis();
				gridContainer.addView(emojiGrid);
			}
		});

		// SRC_IN keeps each icon's shape and replaces its colour with the theme colour.
		emojiIcon.setColorFilter(new PorterDuffColorFilter(Color.parseColor(AppConfig.themeColors[themeIndex]), PorterDuff.Mode.SRC_IN));
		templateIcon.setColorFilter(new PorterDuffColorFilter(Color.parseColor(AppConfig.themeColors[themeIndex]), PorterDuff.Mode.SRC_IN));
		searchIcon.setColorFilter(new PorterDuffColorFilter(Color.parseColor(AppConfig.themeColors[themeIndex]), PorterDuff.Mode.SRC_IN));
		themeIcon.setColorFilter(new PorterDuffColorFilter(Color.parseColor(AppConfig.themeColors[themeIndex]), PorterDuff.Mode.SRC_IN));
		closeIcon.setColorFilter(new PorterDuffColorFilter(Color.parseColor(AppConfig.themeColors[themeIndex]), PorterDuff.Mode.SRC_IN));

		// setBackground exists from API 16; older releases use setBackgroundDrawable.
		if (Build.VERSION.SDK_INT >= 16) {
			inputView.findViewById(R.id.btnTheme).setBackground(themeIcon);
			inputView.findViewById(R.id.btn_emoji).setBackground(emojiIcon);
			inputView.findViewById(R.id.btn_template).setBackground(templateIcon);
			inputView.findViewById(R.id.btn_Search).setBackground(searchIcon);
			inputView.findViewById(R.id.closeImeButton).setBackground(closeIcon);
		} else {
			inputView.findViewById(R.id.btnTheme).setBackgroundDrawable(themeIcon);
			inputView.findViewById(R.id.btn_emoji).setBackgroundDrawable(emojiIcon);
			inputView.findViewById(R.id.btn_template).setBackgroundDrawable(templateIcon);
			inputView.findViewById(R.id.btn_Search).setBackgroundDrawable(searchIcon);
			inputView.findViewById(R.id.closeImeButton).setBackgroundDrawable(closeIcon);
		}

	}

	// Shows the voice button only when a speech recognizer is installed.
	private void updateVoiceImeStatus() {
		if (voiceRecognitionTrigger.isInstalled()) {
			voiceAvailable = true;
			voiceRecognitionTrigger.isEnabled();
		} else {
			voiceAvailable = false;
		}
	}

	/**
	 * Holds 48 codes, like the layout tables, so a layoutVariant outside 0 to 47 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private String getLanguageCode() {
		// The speech language of the current language index, in the order of the layout arrays.
		return new String[] { "en-US", "en-GB", "en-IN", "ar", "bg", "ca", "hr", "cs", "da", "nl", "nl-BE", "fr", "fi", "ka", "de", "el",
				"he", "hi", "hu", "id", "it", "ja", "ko", "ko", "lt", "ms", "nb", "fa", "pl", "pt", "ro", "ru", "sr", "es", "sk", "sv", "tl",
				"th", "tr", "tr", "uk", "ur", "vi", "zh-TW", "zh-TW", "zh-CN", "or", "gu" }[AppConfig.layoutVariant];
	}

	/**
	 * Update key icons for all special keys
	 */
	private void updateKeyIcons() {
		// Keys are matched by their first code: -978903 gets the shift icon like KEYCODE_SHIFT,
		// -2264 gets the delete icon like KEYCODE_DELETE, and 32 is the space bar. Every newly
		// built ScaledKeyboard needs this pass to show the themed icons.
		for (Keyboard.Key key : currentKeyboard.getKeys()) {
			switch (key.codes[0]) {
			case Keyboard.KEYCODE_SHIFT:
				key.icon = shiftIcon;
				break;
			case -978903:
				key.icon = shiftIcon;
				break;
			case Keyboard.KEYCODE_DELETE:
				key.icon = deleteIcon;
				break;
			case -2264:
				key.icon = deleteIcon;
				break;
			case Keyboard.KEYCODE_DONE:
				key.icon = enterIcon;
				break;
			case 32:
				key.icon = spaceIcon;
				break;
			}
		}
	}

	/**
	 * Builds a fresh eight-column grid of p1 to p189 with adapter category 0; unlike the other
	 * tabs it leaves adding the grid to the caller.
	 */
	private void showPeopleEmojis() {
		emojiNames = null;
		emojiNames = new ArrayList<String>();
		for (int i = 1; i <= 189; i++) {
			emojiNames.add("p" + i);
		}
		gridContainer.removeView(emojiGrid);
		emojiGrid = null;
		emojiGrid = new GridView(this);
		emojiGrid.setNumColumns(8);
		emojiGrid.setGravity(17);
		// With a 640-pixel keyboard view and an 80-pixel bottomOffset, the grid is 560 pixels
		// high.
		emojiGrid.setLayoutParams(new RelativeLayout.LayoutParams(-1, keyboardView.getHeight() - bottomOffset));
		emojiAdapter = new EmojiAdapter(getApplicationContext(), emojiNames, 0);
		emojiGrid.setAdapter(emojiAdapter);
	}

	/**
	 * Flower tab: 116 names f1 to f116 with category 1; the old grid is removed before the new one
	 * is added, so only one grid sits in the container.
	 */
	private void showFlowerEmojis() {
		emojiNames = null;
		emojiNames = new ArrayList<String>();
		gridContainer.removeView(emojiGrid);
		for (int i = 1; i <= 116; i++) {
			emojiNames.add("f" + i);
		}
		emojiGrid = null;
		emojiGrid = new GridView(this);
		emojiGrid.setNumColumns(8);
		emojiGrid.setLayoutParams(new RelativeLayout.LayoutParams(-1, keyboardView.getHeight() - bottomOffset));
		emojiAdapter = new EmojiAdapter(getApplicationContext(), emojiNames, 1);
		emojiGrid.setAdapter(emojiAdapter);
		gridContainer.addView(emojiGrid);
	}
	boolean emojiVisible = false;
	Drawable closeDrawable, shiftOnIcon;

	/**
	 * Bell tab: 229 names b1 to b229 with category 2, sized and added like the flower grid.
	 */
	private void showFacesGrid() {
		emojiNames = null;
		emojiNames = new ArrayList<String>();


		gridContainer.removeView(emojiGrid);
		for (int i = 1; i <= 229; i++) {
			emojiNames.add("b" + i);
		}

		emojiGrid = null;
		emojiGrid = new GridView(this);
		emojiGrid.setNumColumns(8);
		RelativeLayout.LayoutParams gridParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, (keyboardView.getHeight())
				- bottomOffset);
		emojiGrid.setLayoutParams(gridParams);

		emojiAdapter = new EmojiAdapter(getApplicationContext(),
				emojiNames, 2);
		emojiGrid.setAdapter(emojiAdapter);



		gridContainer.addView(emojiGrid);


	}

	/**
	 * Car tab: 98 names c1 to c98 with category 3.
	 */
	private void showSymbolsGrid() {
		emojiNames = null;
		emojiNames = new ArrayList<String>();
		gridContainer.removeView(emojiGrid);
		for (int i = 1; i <= 98; i++) {
			emojiNames.add("c" + i);
		}
		emojiGrid = null;
		emojiGrid = new GridView(this);
		emojiGrid.setNumColumns(8);
		RelativeLayout.LayoutParams gridParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, (keyboardView.getHeight())
				- bottomOffset);
		emojiGrid.setLayoutParams(gridParams);

		emojiAdapter = new EmojiAdapter(getApplicationContext(),
				emojiNames, 3);
		emojiGrid.setAdapter(emojiAdapter);
		gridContainer.addView(emojiGrid);

	}

	/**
	 * Symbol tab: 206 names s1 to s206 with category 4.
	 */
	private void showStickersGrid() {
		emojiNames = null;
		emojiNames = new ArrayList<String>();
		gridContainer.removeView(emojiGrid);
		for (int i = 1; i <= 206; i++) {
			emojiNames.add("s" + i);
		}
		emojiGrid = null;
		emojiGrid = new GridView(this);
		emojiGrid.setNumColumns(8);
		RelativeLayout.LayoutParams gridParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, (keyboardView.getHeight())
				- bottomOffset);
		emojiGrid.setLayoutParams(gridParams);

		emojiAdapter = new EmojiAdapter(getApplicationContext(),
				emojiNames, 4);
		emojiGrid.setAdapter(emojiAdapter);



		gridContainer.addView(emojiGrid);
	}

	// Deletes the character before the cursor, or both halves of a surrogate pair
	private void deleteLastChar() {
		// On an empty field charAt throws and the catch only logs, so nothing is deleted.
		try {
			CharSequence lastChar = getCurrentInputConnection()
					.getTextBeforeCursor(1, 0);
			char vehicle = lastChar.charAt(0);

			if (Character.isLetter(vehicle)) {
				Log.d("main", "isLetter");

			} else if (Character.isISOControl(vehicle)) {
				Log.d("main", "isIsoCHar");

			} else if (Character.isDigit(vehicle)) {
				Log.d("main", "isDigit");

			} else if (Character.isHighSurrogate(vehicle)) {

				Log.d("main", "isHigh Surrigate");

			} else if (Character.isDefined(vehicle)) {
				// A low surrogate is a defined char that is not a letter, digit or high surrogate,
				// so an emoji reaches this branch; if the char before it is a high surrogate both
				// are deleted. A plain "." also arrives here, but the char before it is not a high
				// surrogate, so one char is deleted below.
				Log.d("main", "isDefined");
				CharSequence lastChar1 = getCurrentInputConnection()
						.getTextBeforeCursor(2, 0);
				char vehicle1 = lastChar1.charAt(0);
				if (Character.isHighSurrogate(vehicle1)) {
					Log.d("main", "isEmojiHigh");

					getCurrentInputConnection().deleteSurroundingText(2, 0);
					return;
				}
			}

			getCurrentInputConnection().deleteSurroundingText(1, 0);

		} catch (Exception e) {
			Log.d("main", "Exception deleting no char " + e);
		}
	}

	/**
	 * Replaces the keyboard with the inflated keyboard_menu, sized to the keyboard view's current
	 * height so the area keeps its size.
	 */
	private void showMenu() {
		keyboardView.setVisibility(View.GONE);
		if (extraPanel.getVisibility() == View.VISIBLE) {
			extraPanel.setVisibility(View.GONE);
		}
		gridContainer.removeView(emojiGrid);


		contentLayout.setVisibility(View.GONE);
		customMenuLayout.setVisibility(View.VISIBLE);
		customMenuLayout.removeAllViews();


		// One params object is given to both the menu frame and extraPanel, so both take the
		// keyboard's height.
		RelativeLayout.LayoutParams menuLayoutParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, keyboardView.getHeight());
		customMenuLayout.setLayoutParams(menuLayoutParams);
		extraPanel.setLayoutParams(menuLayoutParams);
		customMenuLayout.setBackgroundColor(0);
		customMenuLayout.setGravity(Gravity.TOP | Gravity.LEFT);




		View menuGrid = getLayoutInflater().inflate(R.layout.keyboard_menu,
				null);

		LinearLayout menuLayout2 = (LinearLayout) menuGrid
				.findViewById(R.id.menus);
		// The inner menu is 30 dp shorter than the keyboard view.
		LinearLayout.LayoutParams menugridParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				(keyboardView.getHeight()) - AppConfig.dpToPx(getApplicationContext(), 30));
		menuLayout2.setLayoutParams(menugridParams);



		// The first button closes the menu through hideMenu, which may show the language panel.
		menuGrid.findViewById(R.id.imageButton1).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						candidateVisible = false;
						hideMenu();
						customMenuLayout.removeAllViews();
					}
				});
		menuGrid.findViewById(R.id.imageButton2).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getApplicationContext(),
								ThemeActivity.class);
						// Starting an activity from a service context requires
						// FLAG_ACTIVITY_NEW_TASK.
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.putExtra("flgbool", true);
						startActivity(intent);

					}
				});
		menuGrid.findViewById(R.id.imageButton3).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getApplicationContext(),
								FontActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.putExtra("fontflg", true);
						startActivity(intent);
					}
				});
		menuGrid.findViewById(R.id.imageButton4).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						candidateVisible = false;

						// The fourth button swaps in the editing keyboard; the hint strip, panels
						// and grids are cleared first so only the editing view shows.
						if (candidateBar.getVisibility() == View.GONE) {
							hintWordLayout.setVisibility(View.GONE);
							hintWords = null;
							hintWords = new ArrayList<String>();
							hintList.setAdapter(AppConfig.createHintAdapter(
									getApplicationContext(), hintWords,
									themeIndex, hintList.getWidth()));
							candidateBar.setVisibility(View.VISIBLE);
						}
						if (extraPanel.getVisibility() == View.VISIBLE) {
							extraPanel.setVisibility(View.GONE);
						}
						gridContainer.removeView(emojiGrid);
						gridContainer.removeView(overlayView);
						gridContainer.removeView(clipList);
						contentLayout.setVisibility(View.GONE);
						customMenuLayout.setVisibility(View.GONE);
						keyboardView.setVisibility(View.GONE);
					    editorKeyboardView.setPreviewEnabled(false);
						editorKeyboardView.setVisibility(View.VISIBLE);

						// currentKeyboard now holds the editing keys from R.xml.editor;
						// clearedState set below tells later paths to rebuild a letter keyboard.
						// The editing codes -2250 to -2264 are handled in onKey.
						currentKeyboard = new ScaledKeyboard(
								getApplicationContext(), R.xml.editor,
								layoutIndex, 1);
						for (Keyboard.Key key : currentKeyboard.getKeys()) {
							switch (key.codes[0]) {
							case Keyboard.KEYCODE_SHIFT:
								key.icon = shiftIcon;

								break;

							case -978903:
								key.icon = shiftIcon;

								break;

							case Keyboard.KEYCODE_DELETE:

								key.icon = backIcon;

								break;
							case -2264:

								key.icon = backIcon;

								break;
							case -2258:

								key.icon = arrowDownIcon;

								break;
							case -2255:

								key.icon = arrowNextIcon;

								break;
							case -2253:

								key.icon = arrowBackIcon;

								break;
							case -2251:

								key.icon = arrowUpIcon;

								break;
							case Keyboard.KEYCODE_DONE:

								key.icon = enterIcon;
								break;
							// In the editing keyboard the space key shows closeDrawable, which
							// onCreateInputView loads from btn_space.
							case 32:
								key.icon = closeDrawable;
								break;
							}
						}
						editorKeyboardView.setKeyboard(currentKeyboard);
						clearedState = true;
						editorActive = true;
						editorKeyboardView.setVisibility(View.VISIBLE);
					}
				});
		menuGrid.findViewById(R.id.imageButton5).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getApplicationContext(),
								KeypadSettingActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.putExtra("backflg", true);
						startActivity(intent);
					}
				});
		menuGrid.findViewById(R.id.imageButton6).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						try {
							// Any failure to start recognition is shown as a toast with the
							// exception message.
							voiceRecognitionTrigger.startVoiceRecognition(getLanguageCode());
						} catch (Exception e) {
							Toast.makeText(
									getApplicationContext(),
									"Error" + e.getMessage(),
									Toast.LENGTH_SHORT).show();
						}

					}
				});
		// The sixth menu button, voice input, stays hidden until voiceAvailable is set.
		if (!voiceAvailable) {
			menuGrid.findViewById(R.id.imageButton6).setVisibility(View.GONE);
		}
		customMenuLayout.addView(menuGrid);
		candidateVisible = true;
	}

	/**
	 * Shows the template list above a rebuilt letter keyboard; while suggestionContainer is
	 * visible, typed characters filter the list through currentWord2.
	 */
	private void showWordList() {
		suggestionContainer.setVisibility(View.VISIBLE);

		isTyping = true;

		selectKeyboard();
		keyboardView.setKeyboard(currentKeyboard);
		keyboardView.setVisibility(View.VISIBLE);
		clearedState = false;
		rightList = (ListView) inputView.findViewById(R.id.list_view);
		// The saved templates are listed and filtered by what is typed.
		suggestionAdapter = new SearchableAdapter(getApplicationContext(),
				AppConfig.templates);
		rightList.setAdapter(suggestionAdapter);
		rightList.setTextFilterEnabled(true);



	}

	/**
	 * Builds the unshifted keyboard for layout types 0 to 4 from the matching table at
	 * layoutVariant; for any other type currentKeyboard keeps its previous keyboard. It does not
	 * attach the keyboard to a view, so callers call setKeyboard.
	 */
	private void selectKeyboard() {

		if (AppConfig.layoutType == 0) {


				currentKeyboard = new ScaledKeyboard(this,
						qwertyLayouts[AppConfig.layoutVariant], layoutIndex, 0);


		}

		else if (AppConfig.layoutType == 1) {

			currentKeyboard = new ScaledKeyboard(this,
					querty3KeyLayouts[AppConfig.layoutVariant], layoutIndex, 0);

		}

		else if (AppConfig.layoutType == 2) {

			currentKeyboard = new ScaledKeyboard(this,
					gapLayouts[AppConfig.layoutVariant], layoutIndex, 0);

		}

		else if (AppConfig.layoutType == 3) {

			currentKeyboard = new ScaledKeyboard(this,
					leftLayouts[AppConfig.layoutVariant], layoutIndex, 0);

		}

		else if (AppConfig.layoutType == 4) {

			currentKeyboard = new ScaledKeyboard(this,
					rightLayouts[AppConfig.layoutVariant], layoutIndex, 0);

		}

		for (Keyboard.Key key : currentKeyboard.getKeys()) {

			switch (key.codes[0]) {
			case Keyboard.KEYCODE_SHIFT:
				key.icon = shiftIcon;

				break;

			case -978903:
				key.icon = shiftIcon;

				break;
			case Keyboard.KEYCODE_DELETE:

				key.icon = deleteIcon;

				break;
			case -2264:

				key.icon = deleteIcon;

				break;
			case Keyboard.KEYCODE_DONE:
				key.icon = enterIcon;
				break;
			case 32:
				key.icon = spaceIcon;
				break;
			}

		}

	}

	/**
	 * Loads the shifted layouts for one-shot shift; in custom mode it reads
	 * KeyboardData.keyboardLayoutsA by layout type instead of by language.
	 */
	private void reloadLayout() {
		if (customKeyboardMode == true) {
			currentKeyboard = new ScaledKeyboard(this,
					KeyboardData.keyboardLayoutsA[AppConfig.layoutType],
					layoutIndex, 0);
			keyboardView.setKeyboard(currentKeyboard);
		} else {
			if (AppConfig.layoutType == 0) {

					currentKeyboard = new ScaledKeyboard(this,
							capsLayouts[AppConfig.layoutVariant], layoutIndex,
							0);
					keyboardView.setKeyboard(currentKeyboard);
				}


			else if (AppConfig.layoutType == 1) {

				currentKeyboard = new ScaledKeyboard(this,
						capsKeyboardIds[AppConfig.layoutVariant], layoutIndex,
						0);
				keyboardView.setKeyboard(currentKeyboard);

			}

			else if (AppConfig.layoutType == 2) {

				currentKeyboard = new ScaledKeyboard(this,
						capsGapKeyboardIds[AppConfig.layoutVariant], layoutIndex,
						0);
				keyboardView.setKeyboard(currentKeyboard);

			}

			else if (AppConfig.layoutType == 3) {

				currentKeyboard = new ScaledKeyboard(this,
						capsLeftLayouts[AppConfig.layoutVariant], layoutIndex,
						0);
				keyboardView.setKeyboard(currentKeyboard);

			}

			else if (AppConfig.layoutType == 4) {

				currentKeyboard = new ScaledKeyboard(this,
						capsRightLayouts[AppConfig.layoutVariant], layoutIndex,
						0);
				keyboardView.setKeyboard(currentKeyboard);

			}


		}

		// The shift key shows shiftOnIcon here, while reloadKeyboard and refreshKeyboard show
		// their own shift icons.
		for (Keyboard.Key key : currentKeyboard.getKeys()) {

			switch (key.codes[0]) {
			case Keyboard.KEYCODE_SHIFT:
				key.icon = shiftOnIcon;

				break;

			case -978903:
				key.icon = shiftOnIcon;

				break;
			case Keyboard.KEYCODE_DELETE:


				key.icon = deleteIcon;

				break;
			case -2264:

				key.icon = deleteIcon;

				break;
			case Keyboard.KEYCODE_DONE:
				key.icon = enterIcon;
				break;
			case 32:
				key.icon = spaceIcon;
				break;
			}

		}

		keyboardView.invalidateAllKeys();
	}

	/**
	 * Unshifted counterpart of reloadLayout; custom mode reads KeyboardData.keyboardLayoutsB by
	 * layout type, then updateKeyIcons themes the new keys.
	 */
	private void reloadKeyboard() {
		if (customKeyboardMode == true) {
			currentKeyboard = new ScaledKeyboard(this,
					KeyboardData.keyboardLayoutsB[AppConfig.layoutType],
					layoutIndex, 0);
			keyboardView.setKeyboard(currentKeyboard);
		} else {
			if (AppConfig.layoutType == 0) {

					currentKeyboard = new ScaledKeyboard(this,
							qwertyLayouts[AppConfig.layoutVariant], layoutIndex,
							0);
					keyboardView.setKeyboard(currentKeyboard);
			}


			else if (AppConfig.layoutType == 1) {

				currentKeyboard = new ScaledKeyboard(this,
						querty3KeyLayouts[AppConfig.layoutVariant], layoutIndex,
						0);
				keyboardView.setKeyboard(currentKeyboard);

			}

			else if (AppConfig.layoutType == 2) {

				currentKeyboard = new ScaledKeyboard(this,
						gapLayouts[AppConfig.layoutVariant], layoutIndex, 0);
				keyboardView.setKeyboard(currentKeyboard);

			}

			else if (AppConfig.layoutType == 3) {

				currentKeyboard = new ScaledKeyboard(this,
						leftLayouts[AppConfig.layoutVariant], layoutIndex, 0);
				keyboardView.setKeyboard(currentKeyboard);

			}

			else if (AppConfig.layoutType == 4) {

				currentKeyboard = new ScaledKeyboard(this,
						rightLayouts[AppConfig.layoutVariant], layoutIndex, 0);
				keyboardView.setKeyboard(currentKeyboard);

			}

		}
		updateKeyIcons();
		keyboardView.invalidateAllKeys();
	}

	// The letters at the end of the text, after its last non-letter.
	private static String lastWord(CharSequence text) {
		// The greedy ^.* removes everything up to the last non-letter, and (?s) lets it cross line
		// breaks: "hello wor" gives "wor", "line\nwor" gives "wor", "hello" gives "hello", and
		// "abc," gives "".
		return text.toString().replaceAll("(?s)^.*[^\\p{L}]", "");
	}

	// Shows the dictionary and user words that begin with the word before the cursor, or
	// "Touch to add" when none does; an empty word closes the strip.
	private void updateHints() {
		// Only the last 64 characters are read, so a longer run of letters yields its last 64.
		CharSequence before = getCurrentInputConnection().getTextBeforeCursor(64, 0);
		// With suggestions off the word is empty, which closes the strip below.
		currentWord = (before == null || !AppConfig.suggestionsEnabled) ? "" : lastWord(before);
		hintWords = new ArrayList<String>();
		// A copy, since the dictionary may still be loading on another thread.
		ArrayList<String> words = new ArrayList<String>(AppConfig.dictionaryWords);
		words.addAll(AppConfig.userWords);
		for (String word : words) {
			// Matching ignores case and keeps each word once; dictionary words come before user
			// words, so "He" lists "hello" and "Help" in that order if both are present.
			if (currentWord.length() > 0 && word.toLowerCase().startsWith(currentWord.toLowerCase()) && !hintWords.contains(word)) {
				hintWords.add(word);
			}
		}
		if (currentWord.length() > 0 && hintWords.isEmpty()) {
			hintWords.add("Touch to add");
		}
		hintList.setAdapter(AppConfig.createHintAdapter(getApplicationContext(), hintWords, themeIndex, hintList.getWidth()));
		// The strip and the candidate bar take turns: a non-empty word shows the strip and hides
		// the bar.
		hintWordLayout.setVisibility(currentWord.length() > 0 ? View.VISIBLE : View.GONE);
		candidateBar.setVisibility(currentWord.length() > 0 ? View.GONE : View.VISIBLE);
	}

    private void initHintViews() {

		hintWordLayout = (LinearLayout) inputView
				.findViewById(R.id.hintword);
		hintList = (HorizontalListView) inputView
				.findViewById(R.id.horizontalListView1);
		hintList.setVisibility(View.VISIBLE);
		// Clicks on a hint go to wordClickListener, which commits or stores the word.
		hintList.setOnItemClickListener(wordClickListener);

	}

	/**
	 * Runs from the menu's first button. refreshLanguages may call onKey, which makes keyboardView
	 * visible, so the hide for menuMode 0 has to come after it.
	 */
	private void hideMenu() {
		updateLayoutButton();
		refreshLanguages(inputView);





		if (customMenuLayout.getVisibility() == View.VISIBLE) {
			customMenuLayout.setVisibility(View.GONE);
		}

		// With menuMode 0 the language panel replaces the keyboard and shift is cleared.
		if (AppConfig.menuMode == 0) {
			extraPanel.setVisibility(View.VISIBLE);
			extraPanel.setAnimation(AnimationUtils.loadAnimation(
					getApplicationContext(), R.anim.fadein));
			keyboardView.setVisibility(View.GONE);
			gridContainer.removeView(emojiGrid);

			contentLayout.setVisibility(View.GONE);
			shifted = false;
		}

	}

	// Replaces the word being typed with the composed word
	@Override
	public void onShake(float force) {
		// An empty composedWord means no word was recorded, so a shake does nothing. A null
		// extracted text throws inside the try and is ignored.
		if (!composedWord.equals("")) {
			try {

				CharSequence word = getCurrentInputConnection()
						.getExtractedText(new ExtractedTextRequest(), 0).text;
				// Integer.MAX_VALUE asks for everything before the cursor.
				CharSequence textBeforeCursor = getCurrentInputConnection()
						.getTextBeforeCursor(Integer.MAX_VALUE, 0);

				// With hasPreviousText set, composedWord holds all the text before the cursor
				// from the first delete, so the whole field gives way to it. Otherwise only the
				// word before the cursor does, and "hello world" with composedWord "wor" gives
				// "hello wor".
				int count = hasPreviousText ? word.toString().length() : lastWord(textBeforeCursor).length();
				getCurrentInputConnection().deleteSurroundingText(count, 0);
				getCurrentInputConnection().commitText(composedWord, 1);
				// Clearing composedWord makes a second shake do nothing until a new word is
				// recorded.
				hasPreviousText = false;
				composedWord = "";
				isAutoSpace = false;
			} catch (Exception e) {

			}

		}

	}

	@Override
	public void onMotion(float force, float dX, float dy) {

	}

	/**
	 * Commits the entry at pos in KeyboardData.emoticons; pos must be a valid index there.
	 */
	public void commitEmoticon(int pos) {
		getCurrentInputConnection().commitText(KeyboardData.emoticons[pos], 1);

	}

	/**
	 * Replaces the typed template prefix with a chosen suggestion.
	 */
	public void commitSuggestion(String str) {
		// If the hint strip has replaced the candidate bar, it is emptied and the bar comes back.
		if (candidateBar.getVisibility() == View.GONE) {
			hintWordLayout.setVisibility(View.GONE);
			hintWords = null;
			hintWords = new ArrayList<String>();
			hintList.setAdapter(AppConfig.createHintAdapter(
					getApplicationContext(), hintWords, themeIndex,
					hintList.getWidth()));

			candidateBar.setVisibility(View.VISIBLE);
		}
		enabled = true;
		// Removes as many characters as currentWord2 holds, then commits the suggestion
		// plus a space. With currentWord2 "helo" and str "hello", 4 characters are deleted and
		// "hello " is committed.
		instance.getCurrentInputConnection().deleteSurroundingText(
				currentWord2.length(), 0);
		instance.getCurrentInputConnection().commitText(str + " ", 1);
		currentWord2 = "";
		// The template panel closes after a pick and inputStarted is cleared.
		suggestionContainer.setVisibility(View.GONE);
		inputStarted = false;
	}

	/**
	 * True for 33 layoutVariant values. These languages get the view-level shift state through
	 * setShifted and AppConfig.shiftOn, the automatic shift on empty fields, and no candidates
	 * row.
	 */
	public boolean isSpecialLayout() {
		return ((AppConfig.layoutVariant == 0) || (AppConfig.layoutVariant == 1)
				|| (AppConfig.layoutVariant == 2)
				|| (AppConfig.layoutVariant == 4)
				|| (AppConfig.layoutVariant == 5)
				|| (AppConfig.layoutVariant == 6)
				|| (AppConfig.layoutVariant == 7)
				|| (AppConfig.layoutVariant == 8)
				|| (AppConfig.layoutVariant == 9)
				|| (AppConfig.layoutVariant == 10)
				|| (AppConfig.layoutVariant == 11)
				|| (AppConfig.layoutVariant == 12)
				|| (AppConfig.layoutVariant == 14)
				|| (AppConfig.layoutVariant == 15)
				|| (AppConfig.layoutVariant == 18)
				|| (AppConfig.layoutVariant == 19)
				|| (AppConfig.layoutVariant == 20)
				|| (AppConfig.layoutVariant == 24)
				|| (AppConfig.layoutVariant == 25)
				|| (AppConfig.layoutVariant == 26)
				|| (AppConfig.layoutVariant == 28)
				|| (AppConfig.layoutVariant == 29)
				|| (AppConfig.layoutVariant == 30)
				|| (AppConfig.layoutVariant == 31)
				|| (AppConfig.layoutVariant == 32)
				|| (AppConfig.layoutVariant == 33)
				|| (AppConfig.layoutVariant == 34)
				|| (AppConfig.layoutVariant == 35)
				|| (AppConfig.layoutVariant == 36)
				|| (AppConfig.layoutVariant == 38)
				|| (AppConfig.layoutVariant == 39)
				|| (AppConfig.layoutVariant == 40) || (AppConfig.layoutVariant == 42));
	}

	/**
	 * A negative lastKeyTime uses the view's KEYBOARD_TAP haptic feedback; otherwise
	 * VibratorHelper vibrates with lastKeyTime as its argument.
	 */
	public void vibrate() {
		if (lastKeyTime < 0) {
			if (keyboardView != null) {
				keyboardView.performHapticFeedback(
						HapticFeedbackConstants.KEYBOARD_TAP, 2);
			}
		} else {
			if (feedbackHandler != null) {
				feedbackHandler.vibrate(lastKeyTime);
			}
		}
	}

	public void commitKaomoji(int pos) {
		getCurrentInputConnection().commitText(KeyboardData.kaomojis[pos], 1);

	}

	/**
	 * When the template list is shown with its footer hidden, the footer shows and the list hides;
	 * typing and delete do the reverse.
	 */
	public void showSuggestionPanel() {
		if (suggestionAdapter != null) {
			if (suggestionContainer.getVisibility() == View.VISIBLE) {

				if (footerLayout.getVisibility() == View.GONE) {
					footerLayout.setVisibility(View.VISIBLE);
					rightList.setVisibility(View.GONE);
				}
			}
		}

	}

	/**
	 * Commits the entry at pos in KeyboardData.flags.
	 */
	public void commitFlag(int pos) {
		getCurrentInputConnection().commitText(KeyboardData.flags[pos], 1);

	}

	/**
	 * Returns to layout type 0 from the language panel and saves it under "layout".
	 */
	public void resetLayout() {
		editorActive = false;

		capsLocked = false;
		extraPanel.setVisibility(View.GONE);
		keyboardView.setVisibility(View.VISIBLE);
		clearedState = false;
		gridContainer.removeView(emojiGrid);
		contentLayout.setVisibility(View.GONE);

		prefsEditor = prefs.edit();

		// Other methods read AppConfig.layoutType, so the keyboard built by the shift press below
		// already uses the new type.
		AppConfig.layoutType = 0;
		prefsEditor.putInt("layout", AppConfig.layoutType);
		prefsEditor.commit();
		if (!capsLocked) {

			// Code -1 is Keyboard.KEYCODE_SHIFT; with shifted cleared first, onKey's shift case
			// turns shift on and loads the shifted layout for type 0 when suggestions are on.
			if (AppConfig.spaceAfterWord) {
				autoCapital = false;
				shifted = false;
				onKey(-1, new int[] { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1,
						-1, -1 });

			}

		}

		keyboardView.setAnimation(AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.fadein));

	}

	/**
	 * Commits the entry at pos in KeyboardData.smileys.
	 */
	public void commitSmiley(int pos) {
		getCurrentInputConnection().commitText(KeyboardData.smileys[pos], 1);

	}

	/**
	 * Like resetLayout, but also brings back the candidate bar, vibrates and chooses
	 * customKeyboardMode first.
	 */
	public void resetLayoutWithHints() {



		candidateBar.setVisibility(View.VISIBLE);
		hintWordLayout.setVisibility(View.GONE);
		editorActive = false;
		keyboardView.vibrate();
		// Languages other than 0 leave custom mode; language 0 re-enters it only when
		// altLayoutEnabled was set for an e-mail field.
		if ((AppConfig.layoutVariant != 0)) {
			customKeyboardMode = false;
		} else {
			if ((AppConfig.layoutVariant == 0) && (altLayoutEnabled)) {
				customKeyboardMode = true;
			}
		}
		capsLocked = false;
		extraPanel.setVisibility(View.GONE);
		keyboardView.setVisibility(View.VISIBLE);
		clearedState = false;
		gridContainer.removeView(emojiGrid);
		contentLayout.setVisibility(View.GONE);

		prefsEditor = prefs.edit();

		AppConfig.layoutType = 0;
		prefsEditor.putInt("layout", AppConfig.layoutType);
		prefsEditor.commit();
		if (!capsLocked) {

			if (AppConfig.spaceAfterWord) {
				autoCapital = false;
				shifted = false;
				onKey(-1, new int[] { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1,
						-1, -1 });

			}

		}

		keyboardView.setAnimation(AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.fadein));

	}

	/**
	 * Commits the entry at pos in KeyboardData.stickers.
	 */
	public void commitSticker(int pos) {
		getCurrentInputConnection().commitText(KeyboardData.stickers[pos], 1);

	}

	/**
	 * Moves to layout type 1 and saves it under "layout".
	 */
	public void switchToSecondLayout() {
		editorActive = false;

		capsLocked = false;
		// -2830 rebuilds the unshifted keyboard for the type still in AppConfig.layoutType; the
		// shift press below uses the new type 1.
		onKey(-2830, new int[] { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1,
				-1 });
		extraPanel.setVisibility(View.GONE);
		keyboardView.setVisibility(View.VISIBLE);
		clearedState = false;
		gridContainer.removeView(emojiGrid);
		contentLayout.setVisibility(View.GONE);

		prefsEditor = prefs.edit();

		// The type changes only after the -2830 rebuild, so that rebuild shows the previous type's
		// layout.
		AppConfig.layoutType = 1;
		prefsEditor.putInt("layout", AppConfig.layoutType);
		prefsEditor.commit();
		if (!capsLocked) {

			if (AppConfig.spaceAfterWord) {
				autoCapital = false;
				shifted = false;
				onKey(-1, new int[] { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1,
						-1, -1 });

			}

		}

		keyboardView.setAnimation(AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.fadein));

	}
	ListView list;

	/**
	 * doInBackground fills AppConfig.dictionaryWords off the main thread, first from the asset
	 * list and then from contacts and the user dictionary; onPostExecute runs on the main thread.
	 */
	private class DictionaryLoader extends AsyncTask<String, String, String> {
		private String status = "load";

		protected String doInBackground(String... args) {
			loadWordListFile();
			loadContactWords();
			return status;
		}

		protected void onProgressUpdate(String... params) {
		}

		protected void onPreExecute() {
		}

		/**
		 * prefsEditor exists because onCreateInputView creates it before starting this task.
		 */
		protected void onPostExecute(String result) {
			prefsEditor.putBoolean("dictionaryisLoad", true);
			prefsEditor.commit();
			// Remove duplicate words
			Set<String> set = new HashSet<String>();
			// The HashSet drops duplicates, and the list then follows the set's iteration order
			// instead of the file's order.
			set.addAll(AppConfig.dictionaryWords);
			AppConfig.dictionaryWords.clear();
			AppConfig.dictionaryWords.addAll(set);
		}
	}

	/**
	 * Loads the caps-lock layouts from the capson tables, or KeyboardData.customLayouts in custom
	 * mode. It clears shifted, so callers set shifted after calling it.
	 */
	public void refreshKeyboard() {

		shifted = false;
		if (this.customKeyboardMode) {
			this.currentKeyboard = new ScaledKeyboard(this,
					KeyboardData.customLayouts[AppConfig.layoutType],
					layoutIndex, 0);
			keyboardView.setKeyboard(currentKeyboard);
		} else if (AppConfig.layoutType == 0) {
			this.currentKeyboard = new ScaledKeyboard(this,
					capsOnQwertyIds[AppConfig.layoutVariant], layoutIndex, 0);
			keyboardView.setKeyboard(currentKeyboard);

		} else if (AppConfig.layoutType == 1) {
			this.currentKeyboard = new ScaledKeyboard(this,
					capsOnKeyboardIds[AppConfig.layoutVariant], layoutIndex, 0);
			keyboardView.setKeyboard(currentKeyboard);
		} else if (AppConfig.layoutType == 2) {
			this.currentKeyboard = new ScaledKeyboard(this,
					this.capsOnGapLayouts[AppConfig.layoutVariant], layoutIndex, 0);
			keyboardView.setKeyboard(this.currentKeyboard);
		} else if (AppConfig.layoutType == 3) {
			this.currentKeyboard = new ScaledKeyboard(this,
					this.capsOnLeftLayouts[AppConfig.layoutVariant], layoutIndex, 0);
			keyboardView.setKeyboard(this.currentKeyboard);
		} else if (AppConfig.layoutType == 4) {
			this.currentKeyboard = new ScaledKeyboard(this,
					this.capsOnRightLayouts[AppConfig.layoutVariant], layoutIndex, 0);
			keyboardView.setKeyboard(this.currentKeyboard);
		}

		// Both shift codes show enterDrawable, which onCreateInputView loads from shiftOffIcons
		// and tints.
		for (Keyboard.Key key : this.currentKeyboard.getKeys()) {
			switch (key.codes[0]) {
			case Keyboard.KEYCODE_SHIFT:
				key.icon = this.enterDrawable;
				break;

			case -2264:
				key.icon = this.deleteIcon;
				break;

			case Keyboard.KEYCODE_DELETE:
				key.icon = this.deleteIcon;
				break;

			case Keyboard.KEYCODE_DONE:
				key.icon = this.enterIcon;
				break;

			case 32:
				key.icon = this.spaceIcon;
				break;

			// Last case, so the missing break lets nothing fall through.
			case -978903:
				key.icon = this.enterDrawable;
			}
		}
		keyboardView.invalidateAllKeys();
	}

	/**
	 * The listed variants and every value from 45 up hide the second-layout button; other values
	 * show it again if it is hidden.
	 */
	public void updateLayoutButton() {
		if (AppConfig.layoutVariant == 3 || AppConfig.layoutVariant == 13 || AppConfig.layoutVariant == 17
				|| AppConfig.layoutVariant == 21 || AppConfig.layoutVariant == 22 || AppConfig.layoutVariant == 23
				|| AppConfig.layoutVariant == 27 || AppConfig.layoutVariant == 32 || AppConfig.layoutVariant == 37
				|| AppConfig.layoutVariant == 41 || AppConfig.layoutVariant == 42 || AppConfig.layoutVariant == 43
				|| AppConfig.layoutVariant == 44 || AppConfig.layoutVariant >= 45) {
			inputView.findViewById(R.id.setKeyboardLay2Btn).setVisibility(
					View.GONE);
		} else {
			if (inputView.findViewById(R.id.setKeyboardLay2Btn)
					.getVisibility() == View.GONE) {

				inputView.findViewById(R.id.setKeyboardLay2Btn).setVisibility(
						View.VISIBLE);
			}
		}
	}

	/**
	 * Splits names on single spaces and adds each token not already in the list. A failure in the
	 * contacts query is swallowed without skipping the user-dictionary pass below. Two consecutive
	 * spaces yield an empty token, which is added like any other word.
	 * A contact with no name is passed over. Both cursors are closed.
	 */
	public void loadContactWords() {
		try (Cursor cursor = getContentResolver().query(
					ContactsContract.Contacts.CONTENT_URI, null, null, null,
					null)) {
			// Each name goes into the shared list, which doInBackground fills on its background
			// thread.
			if (cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					String name = cursor
							.getString(cursor
									.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
					if (name == null) {
						continue;
					}
					if (name.contains(" ")) {
						String[] words = name.split(" ");
						for (int i = 0; i < words.length; i++) {
							if (!AppConfig.dictionaryWords.contains(words[i])) {
								AppConfig.dictionaryWords.add(words[i]);
							}
						}
					} else if (!AppConfig.dictionaryWords.contains(name)) {
						AppConfig.dictionaryWords.add(name);
					}
				}
			}
		} catch (Exception e) {
		}
		// A null word makes contains throw, and the catch then ends the rest of this pass.
		try (Cursor userWordCursor = getContentResolver().query(UserDictionary.Words.CONTENT_URI,
					null, null, null, null)) {
			while (userWordCursor.moveToNext()) {
				String word = userWordCursor
						.getString(userWordCursor
								.getColumnIndex(UserDictionary.Words.WORD));
				// A phrase such as "ice cream" adds "ice" and "cream" as separate words.
				if (word.contains(" ")) {
					String[] words = word.split(" ");
					for (int i = 0; i < words.length; i++) {
						if (!AppConfig.dictionaryWords.contains(words[i])) {
							AppConfig.dictionaryWords.add(words[i]);
						}
					}
				} else if (!AppConfig.dictionaryWords.contains(word)) {
					AppConfig.dictionaryWords.add(word);
				}
			}
		} catch (Exception e2) {
		}
	}

	/**
	 * Reads wordlist.txt from the assets, one word per line, and appends each line; duplicates are
	 * removed later in onPostExecute.
	 */
	public void loadWordListFile() {
		try {
			BufferedReader br = new BufferedReader(new InputStreamReader(
					getAssets().open("wordlist.txt")));
			while (true) {
				String name = br.readLine();
				if (name == null) {
					break;
				}
				// Each line is added as read, with no trimming.
				AppConfig.dictionaryWords.add(name);
			}
			br.close();
		} catch (IOException e) {
		}
	}

	/**
	 * Creates voiceRecognitionTrigger and registers a callback that calls updateVoiceImeStatus.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		voiceRecognitionTrigger = new VoiceRecognitionTrigger(this);
		voiceRecognitionTrigger.register(new VoiceRecognitionTrigger.Listener() {

			@Override
			public void onVoiceImeEnabledStatusChange() {
				updateVoiceImeStatus();
			}
		});

	}

	/**
	 * Rebuilds the whole input view: resets typing state, loads the theme icons, inflates the
	 * theme's layout and attaches the first keyboard.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public View onCreateInputView() {

		// Panel and word state starts over with each new view.
		sSuggestionCache = null;
		sSuggestionCache = new ArrayList<String>();

		enabled = true;
		isShifted = false;
		inputStarted = false;
		this.customKeyboardMode = false;
		altLayoutEnabled = false;
		// updateSizes must run first, since selectKeyboard below passes layoutIndex to
		// ScaledKeyboard.
		updateSizes();
		clearedState = false;
		candidateVisible = false;
		isSuggestionOpen = false;
		hasPreviousText = false;
		isAutoSpace = false;
		composedWord = "";
		AppConfig.keyboardActive = true;
		editorActive = false;
		currentWord2 = "";

		// Preferences and their editor are created once per service and kept across views.
		if (prefs == null) {
			prefs = PreferenceManager.getDefaultSharedPreferences(this);
			prefsEditor = prefs.edit();
		}

		// The dictionary is loaded only while the list is empty, so later views skip the load.
		if (AppConfig.dictionaryWords.size() <= 0) {
			startDictionaryLoad();
		}

		// The keyboard is built before the icons below are loaded, so its keys are given the fresh
		// icons in the loop after the layout switch.
		selectKeyboard();
		// theme_no defaults to 0 and indexes nine-entry icon arrays, so it must be 0 to 8.
		int theme_no = this.prefs.getInt("theme_no", 0);
		AppConfig.init(getApplicationContext());
		this.themeIndex = theme_no;
		AppConfig.themeNo = theme_no;

		backIcon = getResources().getDrawable(R.drawable.btn_back);
		closeDrawable = getResources().getDrawable(R.drawable.btn_space);
		shiftIcon = getResources().getDrawable(shiftIcons[theme_no]);

		arrowUpIcon = getResources().getDrawable(R.drawable.arrow_up);
		arrowDownIcon = getResources().getDrawable(R.drawable.arrow_down);
		arrowBackIcon = getResources().getDrawable(R.drawable.arrow_back);
		arrowNextIcon = getResources().getDrawable(R.drawable.arrow_next);
		// enterDrawable holds the theme's shift-off icon; refreshKeyboard puts it on the shift
		// keys of the caps-lock layouts.
		enterDrawable = getResources().getDrawable(shiftOffIcons[theme_no]);
		spaceIcon = getResources().getDrawable(spaceIcons[theme_no]);
		enterIcon = getResources().getDrawable(enterButtonDrawables[theme_no]);
		deleteIcon = getResources().getDrawable(backButtonDrawables[theme_no]);
		emojiIcon = getResources().getDrawable(R.drawable.emojipressxml);
		templateIcon = getResources().getDrawable(R.drawable.btntemplatepressxml);
		searchIcon = getResources().getDrawable(R.drawable.searchpressxml);
		themeIcon = getResources().getDrawable(R.drawable.themepressxml);
		closeIcon = getResources().getDrawable(R.drawable.closepressxml);

		// Tint the key icons with the theme color
		enterDrawable.setColorFilter(new PorterDuffColorFilter(Color
				.parseColor(AppConfig.themeColors[theme_no]),
				PorterDuff.Mode.SRC_IN));
		shiftIcon.setColorFilter(new PorterDuffColorFilter(Color
				.parseColor(AppConfig.themeColors[theme_no]),
				PorterDuff.Mode.SRC_IN));
		spaceIcon.setColorFilter(new PorterDuffColorFilter(Color
				.parseColor(AppConfig.themeColors[theme_no]),
				PorterDuff.Mode.SRC_IN));
		enterIcon.setColorFilter(new PorterDuffColorFilter(Color
				.parseColor(AppConfig.themeColors[theme_no]),
				PorterDuff.Mode.SRC_IN));
		deleteIcon.setColorFilter(new PorterDuffColorFilter(Color
				.parseColor(AppConfig.themeColors[theme_no]),
				PorterDuff.Mode.SRC_IN));

		// keyViews starts empty; the editing keys clear it.
		this.keyViews = new HashMap<Keyboard.Key, View>();
		backgroundSet = false;
		// AppConfig receives this service through setService.
		AppConfig.setService(this);
		this.inputReady = false;

		// Inflate the layout of the selected theme
		switch (theme_no) {
		// Each theme inflates its own layout and looks up the same ids, so every theme layout must
		// contain rl_headertext, contents, contents1, keyboard and keyboardly before setupViews
		// and setupEmojiButtons wire the shared buttons.
		case 0:
			this.shifted = false;
			this.inputView = getLayoutInflater().inflate(R.layout.mykeyboard,
					null);
			this.contentLayout = (LinearLayout) this.inputView
					.findViewById(R.id.rl_headertext);
			this.contentsLayout = (RelativeLayout) this.inputView
					.findViewById(R.id.contents);
			this.gridContainer = (RelativeLayout) this.inputView
					.findViewById(R.id.contents1);
			this.keyboardView = (MyKeyboardView) this.inputView
					.findViewById(R.id.keyboard);
			this.extraPanel = (LinearLayout) this.inputView
					.findViewById(R.id.keyboardly);
			setupViews(this.inputView);
			setupEmojiButtons(0);
			break;

		case 1:
			this.shifted = false;
			this.inputView = getLayoutInflater().inflate(R.layout.mykeyboard1,
					null);
			this.contentLayout = (LinearLayout) this.inputView
					.findViewById(R.id.rl_headertext);
			this.contentsLayout = (RelativeLayout) this.inputView
					.findViewById(R.id.contents);
			this.gridContainer = (RelativeLayout) this.inputView
					.findViewById(R.id.contents1);
			this.keyboardView = (MyKeyboardView) this.inputView
					.findViewById(R.id.keyboard);
			this.extraPanel = (LinearLayout) this.inputView
					.findViewById(R.id.keyboardly);
			setupViews(this.inputView);
			setupEmojiButtons(1);
			break;

		case 2:
			this.shifted = false;
			this.inputView = getLayoutInflater().inflate(R.layout.mykeyboard2,
					null);
			this.contentLayout = (LinearLayout) this.inputView
					.findViewById(R.id.rl_headertext);
			this.contentsLayout = (RelativeLayout) this.inputView
					.findViewById(R.id.contents);
			this.gridContainer = (RelativeLayout) this.inputView
					.findViewById(R.id.contents1);
			this.extraPanel = (LinearLayout) this.inputView
					.findViewById(R.id.keyboardly);
			this.keyboardView = (MyKeyboardView) this.inputView
					.findViewById(R.id.keyboard);
			setupViews(this.inputView);
			setupEmojiButtons(2);
			break;

		case 3:
			this.shifted = false;
			this.inputView = getLayoutInflater().inflate(R.layout.mykeyboard3,
					null);
			this.contentLayout = (LinearLayout) this.inputView
					.findViewById(R.id.rl_headertext);
			this.contentsLayout = (RelativeLayout) this.inputView
					.findViewById(R.id.contents);
			this.gridContainer = (RelativeLayout) this.inputView
					.findViewById(R.id.contents1);
			this.extraPanel = (LinearLayout) this.inputView
					.findViewById(R.id.keyboardly);
			this.keyboardView = (MyKeyboardView) this.inputView
					.findViewById(R.id.keyboard);
			setupViews(this.inputView);
			setupEmojiButtons(3);
			break;

		case 4:
			this.shifted = false;
			this.inputView = getLayoutInflater().inflate(R.layout.mykeyboard4,
					null);
			this.contentLayout = (LinearLayout) this.inputView
					.findViewById(R.id.rl_headertext);
			this.contentsLayout = (RelativeLayout) this.inputView
					.findViewById(R.id.contents);
			this.gridContainer = (RelativeLayout) this.inputView
					.findViewById(R.id.contents1);
			this.extraPanel = (LinearLayout) this.inputView
					.findViewById(R.id.keyboardly);
			this.keyboardView = (MyKeyboardView) this.inputView
					.findViewById(R.id.keyboard);
			setupViews(this.inputView);
			setupEmojiButtons(4);

			break;

		case 5:
			this.shifted = false;
			this.inputView = getLayoutInflater().inflate(R.layout.mykeyboard5,
					null);
			this.contentLayout = (LinearLayout) this.inputView
					.findViewById(R.id.rl_headertext);
			this.contentsLayout = (RelativeLayout) this.inputView
					.findViewById(R.id.contents);
			this.gridContainer = (RelativeLayout) this.inputView
					.findViewById(R.id.contents1);
			this.extraPanel = (LinearLayout) this.inputView
					.findViewById(R.id.keyboardly);
			this.keyboardView = (MyKeyboardView) this.inputView
					.findViewById(R.id.keyboard);
			setupViews(this.inputView);
			setupEmojiButtons(5);

			break;

		case 6:
			this.shifted = false;
			this.inputView = getLayoutInflater().inflate(R.layout.mykeyboard6,
					null);
			this.contentLayout = (LinearLayout) this.inputView
					.findViewById(R.id.rl_headertext);
			this.contentsLayout = (RelativeLayout) this.inputView
					.findViewById(R.id.contents);
			this.gridContainer = (RelativeLayout) this.inputView
					.findViewById(R.id.contents1);
			this.extraPanel = (LinearLayout) this.inputView
					.findViewById(R.id.keyboardly);
			this.keyboardView = (MyKeyboardView) this.inputView
					.findViewById(R.id.keyboard);
			setupViews(this.inputView);
			setupEmojiButtons(6);
			break;

		case 7:
			this.shifted = false;
			this.inputView = getLayoutInflater().inflate(R.layout.mykeyboard7,
					null);
			this.contentLayout = (LinearLayout) this.inputView
					.findViewById(R.id.rl_headertext);
			this.contentsLayout = (RelativeLayout) this.inputView
					.findViewById(R.id.contents);

			this.gridContainer = (RelativeLayout) this.inputView
					.findViewById(R.id.contents1);
			this.keyboardView = (MyKeyboardView) this.inputView
					.findViewById(R.id.keyboard);
			this.extraPanel = (LinearLayout) this.inputView
					.findViewById(R.id.keyboardly);
			setupViews(this.inputView);
			setupEmojiButtons(7);

			break;

		case 8:
			this.shifted = false;
			this.inputView = getLayoutInflater().inflate(R.layout.mykeyboard8,
					null);
			this.contentLayout = (LinearLayout) this.inputView
					.findViewById(R.id.rl_headertext);
			this.contentsLayout = (RelativeLayout) this.inputView
					.findViewById(R.id.contents);
			this.gridContainer = (RelativeLayout) this.inputView
					.findViewById(R.id.contents1);
			this.keyboardView = (MyKeyboardView) this.inputView
					.findViewById(R.id.keyboard);
			this.extraPanel = (LinearLayout) this.inputView
					.findViewById(R.id.keyboardly);
			setupViews(this.inputView);
			setupEmojiButtons(8);
			break;

		default:
			break;
		}

		// Custom background image, one for portrait and one for landscape
		if (this.getResources().getConfiguration().orientation == 1) {
			Bitmap bitmap = BitmapFactory.decodeFile(getFilesDir()
					.getAbsolutePath() + "/keyboard_image.png");
			if (bitmap != null)
				this.contentsLayout.setBackgroundDrawable(new BitmapDrawable(
						bitmap));
		} else {
			Bitmap bitmap = BitmapFactory.decodeFile(getFilesDir()
					.getAbsolutePath() + "/keyboard_image_land.png");

			if (bitmap != null)
				this.contentsLayout.setBackgroundDrawable(new BitmapDrawable(
						bitmap));
		}

		// The editing keyboard view is found in whichever theme layout was inflated above.
		this.editorKeyboardView = (MyKeyboardView) this.inputView
				.findViewById(R.id.editorKeyboard);

		for (Keyboard.Key key : this.currentKeyboard.getKeys()) {
			switch (key.codes[0]) {
			case -978903:
				key.icon = this.shiftIcon;
				break;

			case 32:
				key.icon = this.spaceIcon;
				break;

			case Keyboard.KEYCODE_SHIFT:
				key.icon = this.shiftIcon;
				break;

			case Keyboard.KEYCODE_DONE:
				key.icon = this.enterIcon;
				break;

			case -2264:
				key.icon = this.deleteIcon;
				break;

			case Keyboard.KEYCODE_DELETE:
				key.icon = this.deleteIcon;
				break;
			}
		}
		// An empty BitmapDrawable replaces the keyboard view's own background.
		this.keyboardView.setBackgroundDrawable(new BitmapDrawable());
		this.keyboardView.setKeyboard(this.currentKeyboard);

		this.editorKeyboardView.setPreviewEnabled(false);
		this.keyboardView.setPreviewEnabled(false);
		// Both views report to this service, so editing keys reach onKey like letter keys.
		this.keyboardView.setOnKeyboardActionListener(this);
		this.editorKeyboardView.setOnKeyboardActionListener(this);

		this.editorKeyboardView.invalidate();
		this.keyboardView.invalidate();
		// AppConfig keeps the same view that is returned to the framework.
		AppConfig.inputView = this.inputView;
		return this.inputView;
	}

	/**
	 * Unregisters voiceRecognitionTrigger only if onCreate created it, and the shake listener is
	 * stopped only if it was registered.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (voiceRecognitionTrigger != null)
			voiceRecognitionTrigger.unregister(this);

		if (ShakeDetector.isRegistered())
			ShakeDetector.stopListening();
		composedWord = "";
	}

	/**
	 * Each time the framework asks whether to show the input view, the background image is decoded
	 * again for the current orientation, so an image saved after the view was built is used. The
	 * answer itself is super's.
	 */
	@Override
	public boolean onEvaluateInputViewShown() {
		if (this.inputView != null) {
			if (this.getResources().getConfiguration().orientation == 1) {
				Bitmap bitmap = BitmapFactory.decodeFile(getFilesDir()
						.getAbsolutePath() + "/keyboard_image.png");
				if (bitmap != null)
					this.contentsLayout.setBackgroundDrawable(new BitmapDrawable(
							bitmap));
			} else {
				Bitmap bitmap = BitmapFactory.decodeFile(getFilesDir()
						.getAbsolutePath() + "/keyboard_image_land.png");

				if (bitmap != null)
					this.contentsLayout.setBackgroundDrawable(new BitmapDrawable(
							bitmap));
			}
		}

		return super.onEvaluateInputViewShown();
	}

	/**
	 * Logs the end of input and otherwise leaves it to the framework.
	 */
	@Override
	public void onFinishInput() {
		Log.d("main", "finish input");
		super.onFinishInput();

	}

	Drawable volumeIcon;

	// Text selection mode toggled by the selection key
	boolean selectionMode = false;

	boolean optionFlag = false;
	/**
	 * Used when suggestions are off: each shift press alternates between turning caps lock on and
	 * turning it off.
	 */
	boolean capsLockToggled = false;

	String typedText = "";

	/**
	 * Central key handler for both keyboard views and for the synthetic presses made inside this
	 * class.
	 */
	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	@Override
	public void onKey(int primaryCode, int[] keyCodes) {
		// Recorded before anything else, even when the refresh flag below swallows the press.
		AppConfig.lastKeyCode = primaryCode;

		InputConnection ic = getCurrentInputConnection();

		// Every press ends the editing state, removes any emoji grid and shows the main keyboard;
		// the editing keys then hide keyboardView themselves.
		editorActive = false;

		gridContainer.removeView(emojiGrid);
		keyboardView.setVisibility(View.VISIBLE);

		if (contentLayout.getVisibility() == View.VISIBLE) {
			contentLayout.setVisibility(View.GONE);
		}

		// With AppConfig.refreshKeys set, the press only redraws the keys and clears the flag; the
		// key's own action is not performed.
		if (AppConfig.refreshKeys) {
			keyboardView.invalidateAllKeys();
			AppConfig.refreshKeys = false;
		} else {
			switch (primaryCode) {
				// Symbol layers: -9789020 and -9789001 show sym_querty2, -978902 and -97890 show
				// sym_querty1, -978901 and -99255 show sym_querty, and -972550 and -97255 show
				// sym_querty3. inputReady marks a non-letter keyboard.
				case -9789020:
					AppConfig.keyPressed = true;
					inputReady = true;
					currentKeyboard = new ScaledKeyboard(SimpleIME.this,
							R.xml.sym_querty2, layoutIndex, 1);
					keyboardView.setKeyboard(currentKeyboard);
					updateKeyIcons();
					keyboardView.invalidateAllKeys();
					break;
				case -9789001:
					AppConfig.keyPressed = true;
					inputReady = true;
					currentKeyboard = new ScaledKeyboard(SimpleIME.this,
							R.xml.sym_querty2, layoutIndex, 1);
					keyboardView.setKeyboard(currentKeyboard);
					updateKeyIcons();
					keyboardView.invalidateAllKeys();
					break;

				// Code -978903 turns caps lock on.
				case -978903: // Caps lock
					AppConfig.keyPressed = true;
					// refreshKeyboard clears shifted, so the state is set after it; setting it
					// first would be undone.
					refreshKeyboard();
					if (isSpecialLayout()) {
						AppConfig.shiftOn = true;
						keyboardView.setShifted(true);
					}
					keyboardView.invalidate();
					shifted = true;
					autoCapital = true;
					capsLocked = true;
					break;

				case -978902:
					AppConfig.keyPressed = true;
					inputReady = true;
					currentKeyboard = new ScaledKeyboard(SimpleIME.this,
							R.xml.sym_querty1, layoutIndex, 1);
					keyboardView.setKeyboard(currentKeyboard);
					updateKeyIcons();
					keyboardView.invalidateAllKeys();
					break;

				case -978901:
					AppConfig.keyPressed = true;
					inputReady = true;
					currentKeyboard = new ScaledKeyboard(SimpleIME.this,
							R.xml.sym_querty, layoutIndex, 1);
					keyboardView.setKeyboard(currentKeyboard);
					updateKeyIcons();
					keyboardView.invalidateAllKeys();
					break;

				case -972550:
					AppConfig.keyPressed = true;
					inputReady = true;
					currentKeyboard = new ScaledKeyboard(SimpleIME.this,
							R.xml.sym_querty3, layoutIndex, 1);
					keyboardView.setKeyboard(currentKeyboard);
					updateKeyIcons();
					keyboardView.invalidateAllKeys();
					break;

				case -99255:
					AppConfig.keyPressed = true;
					inputReady = true;
					currentKeyboard = new ScaledKeyboard(SimpleIME.this,
							R.xml.sym_querty, layoutIndex, 1);
					keyboardView.setKeyboard(currentKeyboard);
					updateKeyIcons();
					keyboardView.invalidateAllKeys();
					break;

				case -97890:
					AppConfig.keyPressed = true;
					inputReady = true;
					currentKeyboard = new ScaledKeyboard(SimpleIME.this,
							R.xml.sym_querty1, layoutIndex, 1);
					keyboardView.setKeyboard(currentKeyboard);
					updateKeyIcons();
					keyboardView.invalidateAllKeys();
					break;

				case -97255:
					AppConfig.keyPressed = true;
					inputReady = true;
					currentKeyboard = new ScaledKeyboard(SimpleIME.this,
							R.xml.sym_querty3, layoutIndex, 1);
					keyboardView.setKeyboard(currentKeyboard);
					updateKeyIcons();
					keyboardView.invalidateAllKeys();
					break;

				case -6003:
					inputReady = true;
					AppConfig.keyPressed = true;
					// The three-key type 1 shares the numeric layout of type 0. For a type outside 0
					// to 4 the keyboard already in currentKeyboard is set again.
					if (AppConfig.layoutType == 0 || AppConfig.layoutType == 1) {
						currentKeyboard = new ScaledKeyboard(SimpleIME.this,
								R.xml.numeric_querty, layoutIndex, 1);
					} else if (AppConfig.layoutType == 2) {
						currentKeyboard = new ScaledKeyboard(SimpleIME.this,
								R.xml.layout3_numeric_querty, layoutIndex, 1);
					} else if (AppConfig.layoutType == 3) {
						currentKeyboard = new ScaledKeyboard(SimpleIME.this,
								R.xml.right_numeric_querty, layoutIndex, 1);
					} else if (AppConfig.layoutType == 4) {
						currentKeyboard = new ScaledKeyboard(SimpleIME.this,
								R.xml.left_numeric_querty, layoutIndex, 1);
					}

					keyboardView.setKeyboard(currentKeyboard);
					updateKeyIcons();
					keyboardView.invalidateAllKeys();
					shifted = false;
					break;
				// -6002 shows num_querty for every layout type, unlike -6003.
				case -6002:
					AppConfig.keyPressed = true;
					inputReady = true;
					currentKeyboard = new ScaledKeyboard(SimpleIME.this,
							R.xml.num_querty, layoutIndex, 1);
					keyboardView.setKeyboard(currentKeyboard);
					updateKeyIcons();
					keyboardView.invalidateAllKeys();
					shifted = false;
					break;

				// With shift on, ".COM" is committed, otherwise ".com".
				case -5242:
					// For a one-shot shift, autoCapital becomes true and, with suggestions on,
					// onKey(-1) toggles shifted back to false and loads the unshifted keyboard;
					// the text was already chosen by this branch.
					if (shifted) {
						if (!autoCapital) {
							autoCapital = true;
							if (AppConfig.suggestionsEnabled) {
								onKey(-1, new int[]{-1, -1, -1, -1, -1, -1, -1, -1,
										-1, -1, -1, -1});
							}
						}
						ic.commitText(".COM", 1);
						break;
					}
					ic.commitText(".com", 1);
					break;

				// Emoji key: a second press closes the panel and rebuilds the letter keyboard if
				// the editing keys replaced it.
				case -5000:
					enabled = true;
					suggestionContainer.setVisibility(View.GONE);
					inputStarted = false;
					// keyboardView was made visible at the start of onKey, so closing only hides
					// the menu frame and clears the flags.
					if (isSuggestionOpen) {
						if (customMenuLayout != null) {
							customMenuLayout.setVisibility(View.GONE);
						}
						isSuggestionOpen = false;
						editorActive = false;
						keyboardView.setAnimation(AnimationUtils.loadAnimation(
								getApplicationContext(), R.anim.fadein));
						if (clearedState) {
							selectKeyboard();
							keyboardView.setKeyboard(currentKeyboard);
						}
						break;
					}
					// Opening hides the language panel and menu, shows the emoji header, builds
					// the people grid and swaps it in for the keyboard.
					isSuggestionOpen = true;
					editorActive = true;
					AppConfig.keyPressed = true;
					if (candidateBar.getVisibility() == View.GONE) {
						hintWordLayout.setVisibility(View.GONE);

						hintWords = null;
						hintWords = new ArrayList<String>();
						hintList.setAdapter(AppConfig.createHintAdapter(
								getApplicationContext(), hintWords,
								themeIndex, hintList.getWidth()));
						candidateBar.setVisibility(View.VISIBLE);
					}

					if (extraPanel.getVisibility() == View.VISIBLE) {
						extraPanel.setVisibility(View.GONE);
					}
					if (customMenuLayout.getVisibility() == View.VISIBLE) {
						customMenuLayout.setVisibility(View.GONE);
					}

					contentLayout.setVisibility(View.VISIBLE);

					// Page 0 is the people tab, which highlightTab marks as pressed.
					AppConfig.emojiPage = 0;
					showPeopleEmojis();
					highlightTab(0, themeIndex);
					keyboardView.setVisibility(View.GONE);
					gridContainer.setAnimation(AnimationUtils.loadAnimation(
							getApplicationContext(), R.anim.anim_scale_in));
					gridContainer.addView(emojiGrid);
					break;

				// -2831 and -2830 return from a symbol layer to the unshifted letter keyboard for
				// the current type and language, then reapply caps lock or the shift suited to the
				// previous character.
				case -2831:
					AppConfig.keyPressed = true;
					inputReady = false;
					if (AppConfig.layoutType == 0) {
						currentKeyboard = new ScaledKeyboard(SimpleIME.this,
								qwertyLayouts[AppConfig.layoutVariant], layoutIndex, 0);
					} else if (AppConfig.layoutType == 1) {
						currentKeyboard = new ScaledKeyboard(SimpleIME.this,
								querty3KeyLayouts[AppConfig.layoutVariant], layoutIndex, 0);
					} else if (AppConfig.layoutType == 2) {
						currentKeyboard = new ScaledKeyboard(SimpleIME.this,
								gapLayouts[AppConfig.layoutVariant], layoutIndex, 0);
					} else if (AppConfig.layoutType == 3) {
						currentKeyboard = new ScaledKeyboard(SimpleIME.this,
								leftLayouts[AppConfig.layoutVariant], layoutIndex, 0);
					} else if (AppConfig.layoutType == 4) {
						currentKeyboard = new ScaledKeyboard(SimpleIME.this,
								rightLayouts[AppConfig.layoutVariant], layoutIndex, 0);
					}
					keyboardView.setKeyboard(currentKeyboard);

					updateKeyIcons();
					keyboardView.invalidateAllKeys();
					try {

						// refreshKeyboard clears shifted, so shifted is set after it.
						if (capsLocked) {
							refreshKeyboard();
							autoCapital = true;
							shifted = true;
						}

						// If the text before the cursor is an upper case letter,
						// switch to the shifted keyboard
						char cr = getCurrentInputConnection().getTextBeforeCursor(1, 0).charAt(0);
						if (Character.isLetter(cr) && Character.isUpperCase(cr) && !capsLocked
								&& AppConfig.suggestionsEnabled) {
							autoCapital = false;
							shifted = false;
							onKey(-1, new int[]{-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1});
						}
						break;
					} catch (Exception e) {
						// Nothing in the text box
						if (!capsLocked) {
							// Empty field: one-shot shift turns on and the shifted layout is
							// loaded.
							shifted = true;
							autoCapital = false;
							reloadLayout();
						}
						break;
					}
				// Same steps as -2831; switchToSecondLayout also sends this code.
				case -2830:
					AppConfig.keyPressed = true;
					inputReady = false;
					if (AppConfig.layoutType == 0) {
						currentKeyboard = new ScaledKeyboard(SimpleIME.this,
								qwertyLayouts[AppConfig.layoutVariant], layoutIndex, 0);
					} else if (AppConfig.layoutType == 1) {
						currentKeyboard = new ScaledKeyboard(SimpleIME.this,
								querty3KeyLayouts[AppConfig.layoutVariant], layoutIndex, 0);
					} else if (AppConfig.layoutType == 2) {
						currentKeyboard = new ScaledKeyboard(SimpleIME.this,
								gapLayouts[AppConfig.layoutVariant], layoutIndex, 0);
					} else if (AppConfig.layoutType == 3) {
						currentKeyboard = new ScaledKeyboard(SimpleIME.this,
								leftLayouts[AppConfig.layoutVariant], layoutIndex, 0);
					} else if (AppConfig.layoutType == 4) {
						currentKeyboard = new ScaledKeyboard(SimpleIME.this,
								rightLayouts[AppConfig.layoutVariant], layoutIndex, 0);
					}

					keyboardView.setKeyboard(currentKeyboard);

					updateKeyIcons();
					keyboardView.invalidateAllKeys();

					try {
						if (capsLocked) {
							refreshKeyboard();
							autoCapital = true;
							shifted = true;
						}

						// If the text before the cursor is an upper case letter,
						// switch to the shifted keyboard
						char cr = getCurrentInputConnection().getTextBeforeCursor(1, 0).charAt(0);
						if (Character.isLetter(cr) && Character.isUpperCase(cr) && !capsLocked
								&& AppConfig.suggestionsEnabled) {
							autoCapital = false;
							shifted = false;
							onKey(-1, new int[]{-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1});
						}
						break;
					} catch (Exception e) {
						// Nothing in the text box
						if (!capsLocked) {
							shifted = true;
							autoCapital = false;
							reloadLayout();
						}
						break;
					}

				// Editing keys start by hiding keyboardView, which the start of onKey made
				// visible, so only the editing keyboard shows. -2264 deletes through a DEL key
				// event.
				case -2264:
					try {
						keyboardView.setVisibility(View.GONE);
						if (candidateBar.getVisibility() == View.GONE) {
							hintWordLayout.setVisibility(View.GONE);
							candidateBar.setVisibility(View.VISIBLE);
						}
						this.selectionMode = false;
						// Shift and sym meta states are cleared, so the deletion is not combined
						// with them.
						getCurrentInputConnection().clearMetaKeyStates(
								KeyEvent.META_SHIFT_ON | KeyEvent.META_SYM_ON);
						sendDownUpKeyEvents(KeyEvent.KEYCODE_DEL);
						break;
					} catch (Exception e) {
						break;
					}

				// Places the cursor five characters after the selection start; a null extracted
				// text throws and the catch ends the press.
				case -2263:
					try {
						keyboardView.setVisibility(View.GONE);
						this.selectionMode = false;
						getCurrentInputConnection().clearMetaKeyStates(
								KeyEvent.META_SHIFT_ON | KeyEvent.META_SYM_ON);
						InputConnection inputConnection = getCurrentInputConnection();
						ExtractedText get = inputConnection.getExtractedText(new ExtractedTextRequest(), 0);
						int get_length = get.selectionStart;
						int get_end = get.selectionEnd;
						inputConnection.setSelection(get_length + 5, get_length + 5);
						keyViews.clear();
						break;
					} catch (Exception e) {
						break;
					}

				// Paste, and the next two cases cut and copy, go through performContextMenuAction
				// with the platform's menu ids.
				case -2262:
					try {
						keyboardView.setVisibility(View.GONE);
						this.selectionMode = false;
						getCurrentInputConnection().clearMetaKeyStates(
								KeyEvent.META_SHIFT_ON | KeyEvent.META_SYM_ON);
						getCurrentInputConnection().performContextMenuAction(android.R.id.paste);
						break;
					} catch (Exception e) {
						break;
					}

				case -2261:
					try {
						keyboardView.setVisibility(View.GONE);
						this.selectionMode = false;
						getCurrentInputConnection().clearMetaKeyStates(
								KeyEvent.META_SHIFT_ON | KeyEvent.META_SYM_ON);
						getCurrentInputConnection().performContextMenuAction(android.R.id.cut);
						break;
					} catch (Exception e) {
						break;
					}

				case -2260:
					try {
						keyboardView.setVisibility(View.GONE);
						this.selectionMode = false;
						getCurrentInputConnection().clearMetaKeyStates(
								KeyEvent.META_SHIFT_ON | KeyEvent.META_SYM_ON);
						getCurrentInputConnection().performContextMenuAction(android.R.id.copy);
						break;
					} catch (Exception e) {
						break;
					}

				case -2259:
					// Move the cursor forward, or extend the selection to the end in selection mode
					try {
						keyboardView.setVisibility(View.GONE);
						keyViews.clear();
						// In selection mode the selection runs from its current start to the end
						// of the field.
						if (this.selectionMode) {
							this.selectionMode = true;
							InputConnection inputConnection = getCurrentInputConnection();
							ExtractedText get = inputConnection.getExtractedText(new ExtractedTextRequest(),
									InputConnection.GET_EXTRACTED_TEXT_MONITOR);
							inputConnection.setSelection(get.selectionStart,
									get.text.length());
							break;
						}
						if (getCurrentInputConnection() != null) {
							CharSequence extractedText = getCurrentInputConnection().getTextAfterCursor(
									1024, 0);
							if (!TextUtils.isEmpty(extractedText)) {
								// The target is an absolute offset: with "hello" before the cursor
								// and "ab" after it, move is 2 and the cursor goes to 7; with
								// "a\nb" after it, move is 1 and the cursor goes to 6.
								if (1 < extractedText.length()) {
									int move = 2;
									char cTmp = extractedText.charAt(1);
									// Don't step over a following line break
									if (cTmp == '\n' || cTmp == '\r') {
										move = 1;
									}
									if (move > extractedText.length()) {
										move = extractedText.length();
									}

									// Cursor position is the length of the text before it
									CharSequence extText = getCurrentInputConnection().getTextBeforeCursor(
											Integer.MAX_VALUE, 0);
									if (!TextUtils.isEmpty(extText)) {
										move += extText.length();
									}

									getCurrentInputConnection().setSelection(move, move);
									break;
								}
								int length;
								if (1 > extractedText.length()) {
									length = extractedText.length();
								} else {
									length = 1;
								}
								try {
									CharSequence extText = getCurrentInputConnection().getTextBeforeCursor(
											Integer.MAX_VALUE, 0);
									if (!TextUtils.isEmpty(extText)) {
										length += extText.length();
									}
									getCurrentInputConnection().setSelection(length, length);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
						break;
					} catch (Exception e) {
						break;
					}

				// -2258 and -2251 send arrow key events down and up.
				case -2258:
					try {
						keyboardView.setVisibility(View.GONE);
						sendDownUpKeyEvents(KeyEvent.KEYCODE_DPAD_DOWN);
						break;
					} catch (Exception e) {
						break;
					}

				// In selection mode the selection spans from the cursor back to the start;
				// otherwise the cursor moves to the start.
				case -2257:
					try {
						keyboardView.setVisibility(View.GONE);
						if (this.selectionMode) {
							this.selectionMode = true;
							String mString = getCurrentInputConnection().getTextBeforeCursor(Integer.MAX_VALUE, 0).toString();
							if (mString.length() > 0) {
								getCurrentInputConnection().setSelection(mString.length(), 0);
							}
						} else {
							getCurrentInputConnection().setSelection(0, 0);
						}
						keyViews.clear();
						break;
					} catch (Exception e) {
						break;
					}

				// Closes the editing keyboard and the menu and brings back a fresh letter
				// keyboard.
				case -2256:
					try {
						keyboardView.setVisibility(View.GONE);
						this.selectionMode = false;
						getCurrentInputConnection().clearMetaKeyStates(
								KeyEvent.META_SHIFT_ON | KeyEvent.META_SYM_ON);
						customMenuLayout.setVisibility(View.GONE);
						customMenuLayout.removeAllViews();
						editorKeyboardView.setVisibility(View.GONE);
						extraPanel.setVisibility(View.GONE);
						keyboardView.setVisibility(View.VISIBLE);
						clearedState = false;
						selectKeyboard();
						keyboardView.setKeyboard(currentKeyboard);
						keyboardView.setAnimation(AnimationUtils.loadAnimation(
								getApplicationContext(), R.anim.fadein));
						isShifted = false;
						candidateVisible = false;
						editorActive = false;
						break;
					} catch (Exception e) {
						break;
					}

				// Steps right only when the text before the cursor is shorter than the whole
				// field; in "abc" with the cursor at 3 the lengths are equal and nothing is sent.
				case -2255:
					try {
						keyboardView.setVisibility(View.GONE);
						if (ic.getTextBeforeCursor(Integer.MAX_VALUE, 1).toString().length()
								!= ic.getExtractedText(new ExtractedTextRequest(), 0).text
								.toString().length()) {
							sendDownUpKeyEvents(KeyEvent.KEYCODE_DPAD_RIGHT);
						}
						break;
					} catch (Exception e) {
						break;
					}

				// First press enters selection mode and sends a shift-left key-down; the next
				// press leaves it and clears the meta states. A toast shows "on" or "off".
				case -2254:
					try {
						keyboardView.setVisibility(View.GONE);
						if (!this.selectionMode) {
							this.selectionMode = true;
							getCurrentInputConnection().sendKeyEvent(new KeyEvent(
									KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SHIFT_LEFT));
							Toast.makeText(getApplicationContext(), "on", Toast.LENGTH_LONG).show();
							break;
						}
						if (this.selectionMode) {
							this.selectionMode = false;
							keyViews.clear();
							getCurrentInputConnection().clearMetaKeyStates(
									KeyEvent.META_SHIFT_ON | KeyEvent.META_SYM_ON);
							Toast.makeText(getApplicationContext(), "off", Toast.LENGTH_LONG).show();
						}
						break;
					} catch (Exception e) {
						break;
					}

				// Steps left only when there is text before the cursor.
				case -2253:
					try {
						keyboardView.setVisibility(View.GONE);
						if (ic.getTextBeforeCursor(Integer.MAX_VALUE, 1).toString().length() > 0) {
							sendDownUpKeyEvents(KeyEvent.KEYCODE_DPAD_LEFT);
						}
						break;
					} catch (Exception e) {
						break;
					}

				// Selects everything and commits empty text, which clears the field.
				case -2252:
					try {
						keyboardView.setVisibility(View.GONE);
						this.selectionMode = false;
						getCurrentInputConnection().clearMetaKeyStates(
								KeyEvent.META_SHIFT_ON | KeyEvent.META_SYM_ON);
						ic.performContextMenuAction(android.R.id.selectAll);
						ic.commitText("", 1);
						break;
					} catch (Exception e) {
						break;
					}

				case -2251:
					try {
						keyboardView.setVisibility(View.GONE);
						sendDownUpKeyEvents(KeyEvent.KEYCODE_DPAD_UP);
						break;
					} catch (Exception e) {
						break;
					}

				// Selects from offset 0 to the length of the extracted text.
				case -2250:
					try {
						keyboardView.setVisibility(View.GONE);
						ic.setSelection(0,
								ic.getExtractedText(new ExtractedTextRequest(),
										InputConnection.GET_EXTRACTED_TEXT_MONITOR).text.length());
						break;
					} catch (Exception e) {
						break;
					}

				// Shifted numeric pages; as with -6003, type 3 gets the right_ file and type 4 the
				// left_ file, and other types keep the current keyboard.
				case -1763:
					inputReady = true;
					AppConfig.keyPressed = true;
					if (AppConfig.layoutType == 0 || AppConfig.layoutType == 1) {
						currentKeyboard = new ScaledKeyboard(SimpleIME.this,
								R.xml.numeric_shift_querty, layoutIndex, 1);
					} else if (AppConfig.layoutType == 2) {
						currentKeyboard = new ScaledKeyboard(SimpleIME.this,
								R.xml.layout3_numeric_shift_querty, layoutIndex, 1);
					} else if (AppConfig.layoutType == 3) {
						currentKeyboard = new ScaledKeyboard(SimpleIME.this,
								R.xml.right_numeric_shift_querty, layoutIndex, 1);
					} else if (AppConfig.layoutType == 4) {
						currentKeyboard = new ScaledKeyboard(SimpleIME.this,
								R.xml.left_numeric_shift_querty, layoutIndex, 1);
					}
					keyboardView.setKeyboard(currentKeyboard);
					updateKeyIcons();
					keyboardView.invalidateAllKeys();
					shifted = false;
					break;

				// sym_querty for every layout type, with shift cleared.
				case -1762:
					AppConfig.keyPressed = true;
					inputReady = true;
					currentKeyboard = new ScaledKeyboard(SimpleIME.this,
							R.xml.sym_querty, layoutIndex, 1);
					keyboardView.setKeyboard(currentKeyboard);
					updateKeyIcons();
					keyboardView.invalidateAllKeys();
					shifted = false;
					break;

				// Delete: if the hint strip replaced the candidate bar, it is emptied and the bar
				// comes back.
				case Keyboard.KEYCODE_DELETE:
					AppConfig.keyPressed = true;
					if (candidateBar.getVisibility() == View.GONE) {
						hintWordLayout.setVisibility(View.GONE);

						hintWords = null;
						hintWords = new ArrayList<String>();

						hintList.setAdapter(AppConfig.createHintAdapter(
								getApplicationContext(), hintWords,
								themeIndex, hintList.getWidth()));

						candidateBar.setVisibility(View.VISIBLE);
					}

					// Removes textBeforeCursorCache plus one character: a cache of "hello" deletes
					// 6. currentWord2 is trimmed by the cache length, and when it is shorter
					// substring throws and the catch ends the press.
					if (isUpdating) {
						try {
							getCurrentInputConnection().deleteSurroundingText(textBeforeCursorCache.length() + 1, 0);
							Log.d("tmpString", "tmpstting + " + currentWord2);

							if (suggestionAdapter != null && suggestionContainer.getVisibility() == View.VISIBLE
									&& currentWord2.length() > 0) {
								rightList.setVisibility(View.VISIBLE);
								footerLayout.setVisibility(View.GONE);
								currentWord2 = currentWord2.substring(0,
										currentWord2.length() - textBeforeCursorCache.length());
								suggestionAdapter.getFilter().filter(currentWord2);
							}

							// An empty field with template text pending toggles shift and resets
							// the template filter.
							if (ic.getTextBeforeCursor(Integer.MAX_VALUE, 1).toString().length() == 0
									&& currentWord2.length() > 0 && suggestionAdapter != null) {
								onKey(-1, new int[]{-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1});
								currentWord2 = "";
								suggestionAdapter.getFilter().filter(currentWord2);
							}

							// An empty field on a language isSpecialLayout lists, without caps
							// lock, shows shift on.
							if (ic.getTextBeforeCursor(Integer.MAX_VALUE, 1).toString().length() < 1
									&& isSpecialLayout() && !capsLocked) {
								shifted = true;
								autoCapital = false;
								AppConfig.shiftOn = true;
								keyboardView.setShifted(true);
							}

							// The hint list gets an empty plain adapter.
							hintList
									.setAdapter(new ArrayAdapter<String>(
											getApplicationContext(),
											android.R.layout.simple_list_item_1));
							break;
						} catch (Exception e) {
							break;
						}
					}
					// If the input connection itself fails, the outer catch sends a DEL key event
					// instead; a null text fails in the inner try and is only logged.
					try {
						CharSequence getText = ic.getExtractedText(
								new ExtractedTextRequest(), 0).text;
						try {
							// With the cursor at offset 0, charAt throws and nothing is deleted.
							if (getText.toString().length() >= 1) {
								char c = ic.getTextBeforeCursor(1, 0).charAt(0);

								// The first delete of a run saves all text before the cursor: with
								// "hello", two deletes leave "hel", and a shake then deletes the
								// whole 3-character field and commits "hello".
								if (!isAutoSpace) {
									hasPreviousText = true;

									composedWord = getCurrentInputConnection()
											.getTextBeforeCursor(
													Integer.MAX_VALUE, 0)
											.toString();

									isAutoSpace = true;
								}

								// While the template list is shown, the filter text loses its last
								// character too.
								if (suggestionAdapter != null && suggestionContainer.getVisibility() == View.VISIBLE
										&& currentWord2.length() > 0) {
									rightList.setVisibility(View.VISIBLE);
									footerLayout.setVisibility(View.GONE);
									currentWord2 = currentWord2.substring(0,
											currentWord2.length() - 1);
									suggestionAdapter.getFilter().filter(currentWord2);
								}

								if (Character.isLetter(c)) {
									Log.d("main", "isLetter");
								} else if (Character.isISOControl(c)) {
									Log.d("main", "isIsoCHar");
								} else if (Character.isDigit(c)) {
									Log.d("main", "isDigit");
								} else if (Character.isHighSurrogate(c)) {
									Log.d("main", "isHigh Surrigate");
								} else if (Character.isDefined(c)) {
									Log.d("main", "isDefined");
									// An emoji is a surrogate pair, delete both chars
									if (Character.isHighSurrogate(ic.getTextBeforeCursor(2, 0).charAt(0))) {
										Log.d("main", "isEmoji");
										ic.deleteSurroundingText(2, 0);
										break;
									}
								}

								ic.deleteSurroundingText(1, 0);
								// Fields with a Go, Search, Send, Next or Done action skip the
								// automatic shift; others check the text left after the delete
								// unless caps lock is on, a symbol layer is up or suggestions are
								// off.
								switch (getCurrentInputEditorInfo().imeOptions
										& (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION)) {
									case EditorInfo.IME_ACTION_GO:
									case EditorInfo.IME_ACTION_SEARCH:
									case EditorInfo.IME_ACTION_SEND:
									case EditorInfo.IME_ACTION_NEXT:
									case EditorInfo.IME_ACTION_DONE:
										break;
									default:
										if (!capsLocked && !inputReady && AppConfig.suggestionsEnabled) {
											shiftIfEmpty(ic.getExtractedText(
													new ExtractedTextRequest(), 0).text.toString(), c);
										}
										break;
								}
							}
							break;
						} catch (Exception e) {
							AppConfig.refreshKeys = false;
							Log.d("main", "Exception deleting no char "
									+ e);
							break;
						}
					} catch (Exception e) {
						try {
							sendDownUpKeyEvents(KeyEvent.KEYCODE_DEL);
							break;
						} catch (Exception ee) {
							break;
						}
					}

				// Enter: if the hint strip replaced the candidate bar, it is emptied and the bar
				// comes back.
				case Keyboard.KEYCODE_DONE:
					AppConfig.keyPressed = true;

					if (candidateBar.getVisibility() == View.GONE) {
						hintWordLayout.setVisibility(View.GONE);

						hintWords = null;
						hintWords = new ArrayList<String>();

						hintList.setAdapter(AppConfig.createHintAdapter(
								getApplicationContext(), hintWords, themeIndex,
								hintList.getWidth()));

						candidateBar.setVisibility(View.VISIBLE);
					}

					// The mask also keeps IME_FLAG_NO_ENTER_ACTION, so a field with that flag
					// matches no action case and gets a plain Enter.
					switch (getCurrentInputEditorInfo().imeOptions
							& (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION)) {
						case EditorInfo.IME_ACTION_GO:
							// With AppConfig.webSearch on, Go opens a web search for the field's
							// URI-encoded text in a viewer activity, after finishing
							// SearchActivity if it exists.
							if (AppConfig.webSearch) {
								if (SearchActivity.instance != null) {
									SearchActivity.instance.finish();
								}
								String search = "https://www.google.co.in/search?hl=en&ie=UTF-8&q="
										+ Uri.encode(getCurrentInputConnection().getExtractedText(new ExtractedTextRequest(), 0).text.toString());
								Intent i = new Intent(Intent.ACTION_VIEW);
								i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								i.setData(Uri.parse(search));
								startActivity(i);
								break;
							}
							ic.performEditorAction(EditorInfo.IME_ACTION_GO);
							break;

						case EditorInfo.IME_ACTION_SEARCH:
							ic.performEditorAction(EditorInfo.IME_ACTION_SEARCH);
							break;
						case EditorInfo.IME_ACTION_SEND:
							ic.performEditorAction(EditorInfo.IME_ACTION_SEND);
							break;
						case EditorInfo.IME_ACTION_NEXT:
							ic.performEditorAction(EditorInfo.IME_ACTION_NEXT);
							break;
						case EditorInfo.IME_ACTION_DONE:
							ic.performEditorAction(EditorInfo.IME_ACTION_DONE);
							break;
						default:
							ic.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN,
									KeyEvent.KEYCODE_ENTER));
							ic.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP,
									KeyEvent.KEYCODE_ENTER));
							// After a new line, shift turns on as a one-shot shift, unless caps
							// lock is on or suggestions are off.
							if (!capsLocked && AppConfig.suggestionsEnabled) {
								autoCapital = false;
								shifted = true;
								typedText = "";

								reloadLayout();
							}
							break;
					}
					break;

				// With suggestions on, shift toggles a one-shot shift: on loads the shifted
				// layout, off the unshifted one.
				case Keyboard.KEYCODE_SHIFT:
					AppConfig.keyPressed = true;
					if (AppConfig.suggestionsEnabled) {
						capsLocked = false;
						shifted = !shifted;
						if (shifted) {
							reloadLayout();
							autoCapital = false;
							keyboardView.invalidateAllKeys();
						} else {
							reloadKeyboard();
							autoCapital = true;
							keyboardView.invalidateAllKeys();
						}

						if (isSpecialLayout()) {
							if (shifted) {
								autoCapital = false;
								AppConfig.shiftOn = true;
							} else {
								AppConfig.shiftOn = false;
								autoCapital = true;
							}

							keyboardView.setShifted(shifted);
							keyboardView.invalidate();
						}
						break;
					}

					// With suggestions off, a press after a caps-lock press turns caps lock off.
					if (capsLockToggled) {
						capsLockToggled = false;
						reloadKeyboard();
						if (isSpecialLayout()) {
							AppConfig.shiftOn = false;
							keyboardView.setShifted(false);
						}
						shifted = false;
						autoCapital = true;
						capsLocked = false;
						keyboardView.invalidate();
						keyboardView.invalidateAllKeys();
						break;
					}
					// Otherwise the press turns caps lock on and loads the caps-lock layout.
					capsLockToggled = true;
					refreshKeyboard();
					if (isSpecialLayout()) {
						AppConfig.shiftOn = true;
						keyboardView.setShifted(true);
					}
					shifted = true;
					autoCapital = true;
					capsLocked = true;
					keyboardView.invalidate();
					break;

				// Any other code is a character to commit.
				default: {
					if (clearedState) {
						keyboardView.setVisibility(View.GONE);
					}

					// inputStarted means the template text belongs to an earlier pick, so it
					// starts over.
					if (inputStarted) {
						currentWord2 = "";
						inputStarted = false;
					}

					// The code is cast to a char, so only its low 16 bits are kept.
					char code = (char) primaryCode;

					isAutoSpace = false;

					// A shifted letter is upper-cased; AppConfig.suppressCommit skips the commit
					// and the template filter but not the shift release.
					if (Character.isLetter(code) && shifted) {
						code = Character.toUpperCase(code);

						if (!AppConfig.suppressCommit) {
							ic.commitText(String.valueOf(code), 1);
						}

						if (!autoCapital) {
							int delay = 0;
							// The release runs at once, or after 800 ms on the three-key layout
							// without caps lock; autoCapital set below stops further letters from
							// scheduling another release.
							if (AppConfig.layoutType == 1 && !capsLocked) {
								delay = 800;
							}

							autoCapital = true;

							// Release the shift after one letter
							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									// Special layouts go back to the unshifted keyboard directly;
									// others pass -1 to the shift case, which toggles shift off.
									if (AppConfig.suggestionsEnabled) {
										if (isSpecialLayout()) {
											reloadKeyboard();
											shifted = false;
											AppConfig.shiftOn = false;
											keyboardView.setShifted(false);
											keyboardView.invalidate();
										} else {
											onKey(-1, new int[] { -1, -1, -1, -1, -1, -1, -1, -1,
													-1, -1, -1, -1 });
										}
									}
								}

							}, delay);
						}

						// While the template list is visible, the letter extends currentWord2 and
						// refilters it.
						if (suggestionAdapter != null && suggestionContainer.getVisibility() == View.VISIBLE
								&& !AppConfig.suppressCommit) {
							currentWord2 = currentWord2 + code;
							suggestionAdapter.getFilter().filter(
									currentWord2);
						}
						updateHints();
						break;
					}

					// Template text grows only while the template list is visible; otherwise it is
					// emptied.
					if (!AppConfig.suppressCommit) {
						ic.commitText(String.valueOf(code), 1);
						if (suggestionAdapter != null && suggestionContainer.getVisibility() == View.VISIBLE) {
							currentWord2 = currentWord2 + code;
							suggestionAdapter.getFilter().filter(
									currentWord2);
						} else {
							currentWord2 = "";
						}
					}

					// In fields without an action, a period (code 46) turns one-shot shift on for
					// the next letter.
					switch (getCurrentInputEditorInfo().imeOptions
							& (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION)) {
						case EditorInfo.IME_ACTION_GO:
						case EditorInfo.IME_ACTION_SEARCH:
						case EditorInfo.IME_ACTION_SEND:
						case EditorInfo.IME_ACTION_NEXT:
						case EditorInfo.IME_ACTION_DONE:
							break;
						default:
							// Capitalize the next letter after a period
							if (primaryCode == 46 && AppConfig.suggestionsEnabled
									&& autoCapitalizeOnPeriod) {
								shifted = true;
								autoCapital = false;
								reloadLayout();

								AppConfig.shiftOn = true;
								keyboardView.setShifted(true);
								keyboardView.invalidate();
							}
							break;
					}

					// A lower-case ASCII letter marks autoCapital, so a later shifted letter
					// schedules no release of its own.
					if (primaryCode >= 'a' && primaryCode <= 'z') {
						autoCapital = true;
					}
					// Hints follow every character, including shifted ones.
					updateHints();
					break;
				}
			}
		}
	}

	/**
	 * A back-key release while SearchActivity exists is passed to it when AppConfig.searchOpen is
	 * set; the key-down branch does nothing.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {

		if (SearchActivity.instance != null) {
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				if ((event.getAction() == KeyEvent.ACTION_DOWN && event
						.getRepeatCount() == 0)
						|| event.getAction() == KeyEvent.ACTION_MULTIPLE) {

				} else if (event.getAction() == KeyEvent.ACTION_UP) {
					if (AppConfig.searchOpen) {
						SearchActivity.instance.onBackPressed();
					}
				}

			} // end if
		}// end if

		// Any key release stops shake listening and empties composedWord, so a shake no longer
		// changes the text.
		if (ShakeDetector.isRegistered()) {
			ShakeDetector.stopListening();
		}

		composedWord = "";

		return super.onKeyUp(keyCode, event);
	}

	/**
	 * Records the pressed code, plays the sound and preview feedback, and vibrates when enabled;
	 * the editing keyboard keeps its preview off.
	 */
	@Override
	public void onPress(int primaryCode) {

		AppConfig.lastPressedCode = primaryCode;

		onKeyFeedback(primaryCode);
		
		if (AppConfig.vibrationEnabled) { vibrate(); }

		editorKeyboardView.setPreviewEnabled(false);

	}

	/**
	 * After 22 ms the main view's key states are reset and it is redrawn.
	 */
	@Override
	public void onRelease(int primaryCode) {

		new Handler().postDelayed(new Runnable() {
			public void run() {
				keyboardView.resetKeyStates();
				keyboardView.invalidate();
			}
		}, 22);

	}

	/**
	 * Sets up each new field: shake and voice hooks, a rebuilt view, a keyboard for the input
	 * class, and the starting shift.
	 */
	@SuppressLint("NewApi")
	@Override
	public void onStartInputView(EditorInfo attribute, boolean restarting) {
		super.onStartInputView(attribute, restarting);

		clearedState = false;

		// voiceRecognitionTrigger exists once onCreate has run.
		if (voiceRecognitionTrigger != null) {
			voiceRecognitionTrigger.onStartInputView();
		}

		// Shake listening starts for each field when a sensor is available; the close button,
		// onKeyUp and onDestroy stop it.
		if (ShakeDetector.isSensorAvailable(this)) {
			ShakeDetector.startListening(this);
		}

		Log.d("main", "start inpitview");

		// While inputViewSet is false, each start rebuilds the whole view through
		// onCreateInputView and installs it.
		if (!inputViewSet) {
			View mainView = onCreateInputView();
			setInputView(mainView);
			inputViewSet = false;
		}

		// Both custom-mode flags start cleared; only the e-mail case below sets them again.
		altLayoutEnabled = false;
		customKeyboardMode = false;

		updateVoiceImeStatus();

		// alter the keyboard depending on input type
		switch (attribute.inputType & InputType.TYPE_MASK_CLASS) {
		// Number, date-time and phone fields all use numpass_querty, with suggestions and voice
		// off.
		case InputType.TYPE_CLASS_NUMBER:
			currentKeyboard = new ScaledKeyboard(getApplicationContext(),
					R.xml.numpass_querty, layoutIndex, 0);
			keyboardView.setKeyboard(currentKeyboard);
			suggestionsEnabled = false;
			voiceAvailable = false;
			break;

		case InputType.TYPE_CLASS_DATETIME:
			currentKeyboard = new ScaledKeyboard(getApplicationContext(),
					R.xml.numpass_querty, layoutIndex, 1);
			keyboardView.setKeyboard(currentKeyboard);
			suggestionsEnabled = false;
			customKeyboardMode = false;
			voiceAvailable = false;
			break;

		case InputType.TYPE_CLASS_PHONE:
			currentKeyboard = new ScaledKeyboard(getApplicationContext(),
					R.xml.numpass_querty, layoutIndex, 0);
			keyboardView.setKeyboard(currentKeyboard);
			suggestionsEnabled = false;
			customKeyboardMode = false;
			voiceAvailable = false;
			break;
		// Text fields keep the current keyboard except for e-mail on language 0; the variation and
		// flags below only change suggestions, voice and custom mode.
		case InputType.TYPE_CLASS_TEXT:
			boolean noMicrophone = false;
			int variation = attribute.inputType & InputType.TYPE_MASK_VARIATION;

			// Passwords turn off suggestions, voice and custom mode.
			if (variation == InputType.TYPE_TEXT_VARIATION_PASSWORD
					|| variation == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
				suggestionsEnabled = false;
				voiceAvailable = false;
				customKeyboardMode = false;
			}

			switch (variation) {
			// E-mail fields turn off suggestions and voice; language 0 then gets the KeyboardData
			// e-mail layout for the layout type.
			case InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS:
				suggestionsEnabled = false;
				voiceAvailable = false;
				// the first language gets its dedicated e-mail layout
				if (AppConfig.layoutVariant == 0) {
					customKeyboardMode = true;
					altLayoutEnabled = true;
					currentKeyboard = new ScaledKeyboard(getApplicationContext(),
							KeyboardData.keyboardLayouts[AppConfig.layoutType],
							layoutIndex, 1);
					keyboardView.setKeyboard(currentKeyboard);
				}
				break;
			case InputType.TYPE_TEXT_VARIATION_URI:
				suggestionsEnabled = false;
				customKeyboardMode = false;
				break;
			case InputType.TYPE_TEXT_VARIATION_FILTER:
				suggestionsEnabled = false;
				customKeyboardMode = false;
				break;
			}

			// A no-suggestions flag turns suggestions off.
			if ((attribute.inputType & InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS) != 0) {
				suggestionsEnabled = false;
				customKeyboardMode = false;
			}
			// An auto-complete field turns suggestions off and records whether the editor is in
			// fullscreen mode.
			if ((attribute.inputType & InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE) != 0) {
				suggestionsEnabled = false;
				customKeyboardMode = false;
				fullscreenMode = isFullscreenMode();
			}

			// Voice is turned off when the field carries the private "noMicrophoneKey" option for
			// this package or the "nm" option.
			noMicrophone = AppConfig.hasPrivateImeOption(getApplicationContext().getPackageName(),
					"noMicrophoneKey", attribute) || AppConfig.hasPrivateImeOption(null, "nm", attribute);

			if (noMicrophone) {
				voiceAvailable = false;
			}

			break;
		}

		// no candidates row for these special layouts
		if (isSpecialLayout()) {
			AppConfig.candidatesVisible = false;
		}
		
		// start with shift on when the field is empty and has no special action
		switch (getCurrentInputEditorInfo().imeOptions
				& (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION)) {
		case EditorInfo.IME_ACTION_GO:
		case EditorInfo.IME_ACTION_SEARCH:
		case EditorInfo.IME_ACTION_SEND:
		case EditorInfo.IME_ACTION_NEXT:
		case EditorInfo.IME_ACTION_DONE:
			break;
		default:
			// charAt throws on an empty field; the catch is the empty-field case, where a
			// synthetic shift press turns shift on.
			try {
				getCurrentInputConnection().getTextBeforeCursor(1, 0).charAt(0);
			} catch (Exception e) {
				if (AppConfig.autoCapitalizeEnabled && suggestionsEnabled) {
					capsLocked = false;
					shifted = false;
					onKey(Keyboard.KEYCODE_SHIFT, new int[] { Keyboard.KEYCODE_SHIFT, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 });
				}
			}
		}

		// In landscape the field's options get IME_FLAG_NO_EXTRACT_UI.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			attribute.imeOptions |= EditorInfo.IME_FLAG_NO_EXTRACT_UI;
		}
		// The keyboard may have been replaced above, so the themed icons are applied again.
		updateKeyIcons();
	}

	/**
	 * Text strings and swipe gestures from the keyboard views are ignored here; onKey handles the
	 * keys.
	 */
	@Override
	public void onText(CharSequence text) {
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

	@Override
	public void swipeDown() {
	}
}
