package com.dalledor.galaxymenu;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import com.android.internal.telephony.ITelephony;
import com.android.phone.PhoneService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class OEMRawByteBangerTest {
	private OEMRawByteBanger banger;
	private EditText sendbyte;
	private EditText test;

	@Before
	public void open() {
		banger = Robolectric.buildActivity(OEMRawByteBanger.class).setup().get();
		sendbyte = (EditText) banger.findViewById(R.id.sendbyte);
		test = (EditText) banger.findViewById(R.id.test);
	}

	/** Focuses the field and types the text one key at a time. */
	private static void type(EditText field, String text) {
		field.requestFocus();
		for (char c : text.toCharArray()) {
			field.getText().append(c);
		}
	}

	private String shown(int id) {
		return ((TextView) banger.findViewById(id)).getText().toString();
	}

	@Test
	public void hexTypedInSendbyteShowsAsCharacters() {
		type(sendbyte, "4142");
		assertEquals("AB", test.getText().toString());
		type(sendbyte, "4");
		assertEquals("AB", test.getText().toString());
		type(sendbyte, "z");
		assertEquals("AB", test.getText().toString());
	}

	@Test
	public void charactersTypedInTestShowAsHex() {
		type(test, "Hi\n");
		assertEquals("48690a", sendbyte.getText().toString());
	}

	@Test
	public void sendShowsTheReply() {
		PhoneService.install();
		type(sendbyte, "48690a");
		banger.findViewById(R.id.send).performClick();
		assertEquals("Hi\n", shown(R.id.returnbyte));
		assertEquals("48690a", shown(R.id.RESHEX));
		assertEquals("3", shown(R.id.test2));
	}

	@Test
	public void sendWithoutTheStandInLeavesTheReplyEmpty() {
		// Android 15's own ITelephony, as Robolectric serves it; the stand-in stays once installed
		ShadowServiceManager.addBinderService("phone", ITelephony.class,
				ReflectionHelpers.createNullProxy(ITelephony.class));
		type(sendbyte, "4869");
		banger.findViewById(R.id.send).performClick();
		assertEquals("", shown(R.id.returnbyte));
		assertEquals("", shown(R.id.RESHEX));
		assertEquals("", shown(R.id.test2));
	}
}
