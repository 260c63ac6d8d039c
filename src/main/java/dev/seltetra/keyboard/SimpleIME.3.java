package dev.seltetra.keyboard;

import android.annotation.SuppressLint;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.KeyboardView;
import android.widget.GridView;
import android.widget.ImageButton;
import dev.seltetra.R;
import dev.seltetra.model.ShakeListener;
import java.util.ArrayList;

/**
 * Suppresses the lint check for calls newer than the minimum SDK across the whole class, so any
 * such call added here needs its own runtime version check.
 */
@SuppressLint("NewApi")
public class SimpleIME extends InputMethodService  implements KeyboardView.OnKeyboardActionListener ,ShakeListener{


	/**
	 * Static, so the flag is shared by every instance in the process, not held per service
	 * instance.
	 */
	static boolean enabled = true;

	/**
	 * Keyboard XML layouts in a fixed language order, matched by position with the gap, left,
	 * right and three-key tables, so reordering one table changes which language a position gives
	 * in the others. This table has 48 entries against 46 in the others, so positions 46 and 47
	 * exist only here.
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
	 * Differs from qwertyLayouts only at position 0; every other position reuses the default
	 * layout for that language.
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
			R.xml.chai3_default_querty44 };

	/**
	 * Three-key variants of each language layout, in the same positional order as qwertyLayouts.
	 */
	int[] querty3KeyLayouts = { R.xml.eng_default_querty3key0,
			R.xml.eng_default_querty3key1, R.xml.eng_default_querty3key2,
			R.xml.arabic_default_querty3key7, R.xml.bulgarian_default_querty3key4,
			R.xml.catalan_default_querty3key12, R.xml.croatian_default_querty3key17,
			R.xml.czech_default_querty3key41, R.xml.danish_default_querty3key13,
			R.xml.dutch_default_querty3key23, R.xml.dutch1_default_querty3key43,
			R.xml.french_default_querty3key16, R.xml.finnish_default_querty3key29,			
			R.xml.german_default_querty3key14, R.xml.german_default_querty3key14,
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
			R.xml.chai3_default_querty3key44 };

	/**
	 * Differs from qwertyLayouts only at position 0; every other position reuses the default
	 * layout for that language.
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
			R.xml.chai3_default_querty44 };

	/**
	 * Differs from qwertyLayouts only at position 0; every other position reuses the default
	 * layout for that language.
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
			R.xml.chai3_default_querty44 };
	/**
	 * Nine back-key drawables, with suffixes empty and 1 to 8; each position matches the same
	 * position in enterButtonDrawables.
	 */
	private int[] backButtonDrawables = { R.drawable.btn_back,
			R.drawable.btn_back1, R.drawable.btn_back2, R.drawable.btn_back3,
			R.drawable.btn_back4, R.drawable.btn_back5, R.drawable.btn_back6,
			R.drawable.btn_back7, R.drawable.btn_back8 };
	boolean isShifted = false;
	GridView emojiGrid = null;
	/**
	 * Nine enter-key drawables, matched by position with backButtonDrawables.
	 */
	private int[] enterButtonDrawables = { R.drawable.btn_enter,
			R.drawable.btn_enter1, R.drawable.btn_enter2, R.drawable.btn_enter3,
			R.drawable.btn_enter4, R.drawable.btn_enter5, R.drawable.btn_enter6,
			R.drawable.btn_enter7, R.drawable.btn_enter8 };

	/**
	 * Null until assigned, so any read needs a null check first.
	 */
	public ArrayList<String> suggestions = null;
	ArrayList<ImageButton> imageButtons = new ArrayList<ImageButton>();

	ArrayList<String> emojiNames = new ArrayList<String>();
	boolean predictionOn = false;
	private boolean shifted = false;
	boolean autoCapital = false;
	boolean inputReady = false;
	boolean clearedState = false;
	private boolean customKeyboardMode = false;
	boolean altLayoutEnabled = false;
	boolean isSuggestionOpen = false;
	boolean capsLocked = false;
	boolean isUpdating = false;

	boolean adLoaded = false;

	boolean hasPreviousText = false;

	int layoutIndex = 0;


	/**
	 * Holds boxed Integer values; remove(int) on this list removes by position, not by key code.
	 */
	ArrayList<Integer> keyCodes = new ArrayList<Integer>();
	private long lastKeyTime = -1L;
	/**
	 * Each pressed and unpressed set lists five tab drawables in the same order: emoji, flower,
	 * bell, car, sign. The digit in the names marks which set a drawable belongs to, and this
	 * first set uses digit 0.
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
	 * Null until assigned, so any read needs a null check first.
	 */
	ArrayList<String> hintWords=null;	
	int themeIndex = 0;

	/**
	 * Unpressed counterparts of the pressed sets, in the same five-tab order; the digit in the
	 * names matches the pressed set with the same digit.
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
	
	

}
