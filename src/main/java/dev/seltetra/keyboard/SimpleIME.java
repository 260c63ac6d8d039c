package dev.seltetra.keyboard;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.ExtractedTextRequest;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.a.g;
import dev.seltetra.R;
import dev.seltetra.adapter.EmojiAdapter;
import dev.seltetra.model.ShakeListener;
import dev.seltetra.model.VibratorHelper;
import dev.seltetra.model.AppConfig;
import dev.seltetra.view.HorizontalListView;
import dev.seltetra.view.MyKeyboardView;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Input method service that handles key actions from its keyboard view and shake events. Lint's
 * NewApi check is suppressed for the whole class, so calls above the minimum API level are not
 * flagged here.
 */
@SuppressLint("NewApi")
public class SimpleIME extends InputMethodService
        implements KeyboardView.OnKeyboardActionListener, ShakeListener {
    public static InputMethodService instance;
    public static boolean keyboardEnabled = true;
    static String currentWord2;
    static FrameLayout suggestionContainer;
    static boolean inputStarted = false;
    static ArrayList<String> sSuggestionCache;
    static boolean enabled = true;
    GridView gridView = null;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    boolean emojiPanelVisible = false;
    boolean clearedState = false;
    boolean isSuggestionOpen = false;
    boolean hasPreviousText = false;
    ArrayList<String> hintWords = null;
    int themeIndex = 0;
    String textBeforeCursorCache;
    String currentWord = "";
    public MyKeyboardView keyboardView;
    /**
     * Toggles between the menu panel and the keyboard.
     */
    View.OnClickListener toggleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Switching either way resets the typing and suggestion flags.
            inputStarted = false;
            isSuggestionOpen = false;
            AppConfig.resetFlag = true;
            // editorActive true means the menu is showing. This branch returns to the keyboard and
            // empties the menu views.
            if (editorActive) {
                // After a cleared state, the layout is reselected and applied before the keyboard
                // is shown again.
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
                // A view still attached to a parent cannot be added to another ViewGroup, so the
                // grid is detached here.
                gridContainer.removeView(gridView);
                contentLayout.setVisibility(View.GONE);
            } else {
                // The flags are set after showMenu returns, so showMenu still sees editorActive as
                // false.
                showMenu();
                editorActive = true;
                candidateVisible = true;
            }
        }
    };
    EmojiAdapter emojiAdapter = null;
    private g adManager;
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
            // Taps do nothing while no word is being typed.
            if (!currentWord.equals("")) {
                composedWord = currentWord;
                // The comparison is exact and case-sensitive, so this literal must equal the entry
                // text in the hint list.
                if (word.equals("Touch to add")) {
                    // User words are stored lowercase and added only if absent, so "Hello" and
                    // "hello" share one entry.
                    if (!AppConfig.userWords.contains(currentWord.toLowerCase())) {
                        AppConfig.userWords.add(currentWord.toLowerCase());
                    }
                    Toast.makeText(getApplicationContext(), "Word Added Successfully", Toast.LENGTH_SHORT).show();
                    // Committing a space ends the word, and currentWord is cleared so the next key
                    // starts a new one.
                    getCurrentInputConnection().commitText(" ", 0);
                    currentWord = "";
                } else {
                    // While the suggestions include the "Touch to add" entry, tapping any entry
                    // saves the typed word instead of committing the tapped one.
                    if (hintWords.contains("Touch to add")) {
                        if (!AppConfig.userWords.contains(currentWord.toLowerCase())) {
                            AppConfig.userWords.add(currentWord.toLowerCase());
                        }
                        Toast.makeText(getApplicationContext(), "Word Added Successfully", Toast.LENGTH_SHORT).show();
                        getCurrentInputConnection().commitText(" ", 0);
                        currentWord = "";
                    } else {
                        // The extracted text is the full field content, not just the word being
                        // typed.
                        CharSequence text = getCurrentInputConnection().getExtractedText(new ExtractedTextRequest(), 0).text;
                        CharSequence textBeforeCursor = "";
                        // Text before the cursor is fetched only when the field holds a space.
                        // Otherwise textBeforeCursor stays "" and the whole field is replaced by
                        // the picked word alone.
                        if (text.toString().contains(" ")) {
                            textBeforeCursor = getCurrentInputConnection().getTextBeforeCursor(Integer.MAX_VALUE, 0);
                            textBeforeCursorCache = (String) textBeforeCursor;
                        }
                        // Deletes as many characters before the cursor as the whole field holds,
                        // then writes back the text up to the last space plus the picked word. For
                        // "hello wor" and a pick of "world", lastIndexOf(" ") is 5, so "hello" + "
                        // " + "world" is committed.
                        getCurrentInputConnection().deleteSurroundingText(text.toString().length(), 0);
                        if (textBeforeCursor.toString().contains(" ")) {
                            CharSequence spacestartcursode = textBeforeCursor.toString().substring(0, textBeforeCursor.toString().lastIndexOf(" "));
                            spacestartcursode = spacestartcursode + " " + word;
                            getCurrentInputConnection().commitText(spacestartcursode, 0);
                        } else
                            getCurrentInputConnection().commitText(word, 0);
                        currentWord = "";
                    }
                }
                hintWordLayout.setVisibility(View.GONE);
                hintWords = null;
                // A fresh empty list replaces the old one, and the adapter is rebuilt with the
                // strip's current width, so the hint strip is empty after a pick.
                hintWords = new ArrayList<>();
                hintList.setAdapter(AppConfig.createAdapter(getApplicationContext(), hintWords, themeIndex, hintList.getWidth()));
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
    dev.seltetra.adapter.SearchableAdapter suggestionAdapter;
    int bottomOffset;
    private VibratorHelper feedbackHandler;
    private boolean fullscreenMode;
    boolean editorActive = false;
    private Map<Keyboard.Key, View> keyViews;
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

    /**
     * Loads the word list and then the contact words off the main thread. The results are finished
     * on the main thread in onPostExecute.
     */
    private class DictionaryLoader extends AsyncTask<String, String, String> {
        private String status = "load";
        
        protected String doInBackground(String... args) {
            loadWordListFile();
            loadContactWords();
            return status;
        }

        protected void onProgressUpdate(String... progress) {
        }

        protected void onPostExecute(String progress) {
            // The flag is set only after both loads have finished. commit writes it synchronously.
            prefsEditor.putBoolean("dictionaryisLoad", true);
            prefsEditor.commit();
            // drop duplicate user words
            Set<String> words = new HashSet<>();
            // Copying through a HashSet does not keep the list's order.
            words.addAll(AppConfig.userWords);
            AppConfig.userWords.clear();
            AppConfig.userWords.addAll(words);
        }

        protected void onPreExecute() {

        }
    }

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
            R.xml.caps_german_default_querty3key14,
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
            R.xml.caps_chai3_default_querty3key44
    };

    /**
     * capsKeyboardIds and this array are parallel: 46 entries each, with the same language at each
     * index. An entry added to one needs its partner at the same position in the other. Indexes 13
     * and 14 both hold german in both arrays.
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
            R.xml.capson_german_default_querty3key14,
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
            R.xml.capson_chai3_default_querty3key44
    };

    /**
     * Full layouts with caps on. This array and capsGapKeyboardIds hold 48 entries. Index 13 is
     * georgian here, where the 3-key arrays repeat german. Oriya and gujarati sit at 46 and 47,
     * positions the 46-entry arrays do not have.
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
     * Same language order as capsOnQwertyIds. Only index 0 uses the gap variant of the english
     * layout; the rest are the plain caps layouts.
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
}
