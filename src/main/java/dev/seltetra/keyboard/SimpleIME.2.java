package dev.seltetra.keyboard;

import android.annotation.SuppressLint;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.KeyboardView;
import dev.seltetra.R;
import dev.seltetra.model.ShakeListener;

/**
 * This suppression turns off lint's NewApi check for the whole class. A call to a platform API
 * newer than the app's minimum SDK, added anywhere in here, will not be flagged, so it needs its
 * own runtime version check.
 */
@SuppressLint("NewApi")
public class SimpleIME extends InputMethodService implements KeyboardView.OnKeyboardActionListener, ShakeListener {
    /**
     * This flag is static, so every SimpleIME instance in the process shares one value. It has
     * package access and starts as true.
     */
    static boolean enabled = true;
	
	   /**
	    * All six layout arrays in this class are parallel: a given index must name the same
	    * language in every one of them. Each holds 48 entries (indices 0 to 47). Reordering,
	    * inserting or removing an entry in one array but not the others makes that index load
	    * another language's layout in the other variants. A new language has to go at the same
	    * position in all six arrays, the three capson arrays included. The number at the end of a
	    * resource name is not its index: caps_arabic_default_querty7 sits at index 3, and
	    * caps_japanese_default_querty39 at index 21.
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
	    * This array differs from capsLayouts only at index 0, which holds
	    * caps_eng_left_default_querty0. Every other index points at the same resource as in
	    * capsLayouts, so choosing the left variant for any language but the first loads that
	    * language's ordinary layout. The capsOnLeftLayouts array below repeats this pattern with
	    * the capson resources.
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
	    * This array differs from capsLayouts only at index 0, which holds
	    * caps_eng_right_default_querty0. Indices 1 to 47 are identical to capsLayouts, so only the
	    * first language has a distinct right-hand layout. The capsOnRightLayouts and
	    * capsOnGapLayouts arrays below do the same with their own index 0 entries.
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
    
}
