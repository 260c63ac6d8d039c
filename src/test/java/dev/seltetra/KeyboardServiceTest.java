package dev.seltetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import dev.seltetra.model.AppConfig;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KeyboardServiceTest {

	static final int TEXT = InputType.TYPE_CLASS_TEXT;

	KeyboardHarness plain() {
		return new KeyboardHarness().start(TEXT, EditorInfo.IME_ACTION_NONE);
	}

	@Test
	public void typesIntoField() {
		KeyboardHarness k = plain();
		k.type("hello world");
		assertEquals("hello world", k.text());
	}

	@Test
	public void capitalisesFirstLetterAndAfterPeriod() {
		KeyboardHarness k = plain();
		k.tap('H');
		k.tap('i');
		k.tap('.');
		k.tap(' ');
		assertNotNull("shifted after a period", k.key('W'));
		k.tap('W');
		k.tap('e');
		assertEquals("Hi. We", k.text());
	}
}
