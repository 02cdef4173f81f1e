package com.dalledor.galaxymenu;

import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.app.ActionBarActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.lang.reflect.Method;

/**
 * Two linked fields: sendbyte holds hex and test holds the same bytes as characters. Edits in the
 * focused field are mirrored into the other.
 */
public class OEMRawByteBanger extends ActionBarActivity {
	// name of the telephony method found for raw OEM RIL requests
	public static String lolz = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Single-element arrays let the anonymous listeners change the flags, because captured
		// locals must be final.
		final boolean[] sbfocus = {false};
		final boolean[] tstfocus = {false};
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_oemraw_byte_banger);

		EditText sendbyte = (EditText) findViewById(R.id.sendbyte);
		final EditText tested = (EditText) findViewById(R.id.test);


		// hex typed in sendbyte is shown as characters in tested
		TextWatcher watcher = new TextWatcher() {
			public void afterTextChanged(Editable s) {
			}
			public void beforeTextChanged(CharSequence s, int start,
										  int count, int after) {

			}
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				try {
					EditText sendbyte = (EditText) findViewById(R.id.sendbyte);
					StringBuilder output = new StringBuilder();
					String input = sendbyte.getText().toString();
					// Converts only at even length, two hex digits per char, e.g. "4142" -> "AB".
					// At odd length, test is left unchanged. A non-hex pair throws
					// NumberFormatException, which is caught and also leaves test unchanged.
					if (input.length() % 2 == 0) {
						for (int i = 0; i < input.length(); i += 2) {
							String str = input.substring(i, i + 2);
							output.append((char) Integer.parseInt(str, 16));

						}
						tested.setText(output);
					}
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
		};



		// characters typed in tested are shown as hex in sendbyte
		TextWatcher tstwatcher = new TextWatcher() {
			public void afterTextChanged(Editable s) {

			}

			public void beforeTextChanged(CharSequence s, int start,
										  int count, int after) {

			}

			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				EditText sendbyte = (EditText) findViewById(R.id.sendbyte);
				sendbyte.setText("");
				// getBytes uses the platform charset, so a non-ASCII char can give several pairs.
				// The mask plus the zero pad always gives two digits per byte, e.g. '\n' -> "0a",
				// 'A' -> "41".
				for (byte ch : tested.getText().toString().getBytes())
				{
					if (Integer.toHexString(ch).length() % 2 != 0)
					{
						sendbyte.append("0" + Integer.toHexString(ch & 0xff));
					}
					else {
						sendbyte.append(Integer.toHexString(ch & 0xff));
					}
				}
			}
		};

		sendbyte.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Each watcher is attached only while its own field has focus. That way, setting
				// the other field's text does not fire the reverse watcher and loop.
				if(hasFocus){
					sbfocus[0] = true;
					EditText sendbyte = (EditText) findViewById(R.id.sendbyte);
					sendbyte.addTextChangedListener(watcher);

				}
				else {
					sbfocus[0] = false;
					EditText sendbyte = (EditText) findViewById(R.id.sendbyte);
					sendbyte.removeTextChangedListener(watcher);
				}
			}
		});

		tested.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					tstfocus[0] = true;
					EditText tested = (EditText) findViewById(R.id.test);
					tested.addTextChangedListener(tstwatcher);
				}
				else {
					tstfocus[0] = false;
					EditText tested = (EditText) findViewById(R.id.test);
					tested.removeTextChangedListener(tstwatcher);
				}
			}
		});




	}


	/**
	 * Reaches the phone service through reflection on hidden platform classes. It returns -1 on
	 * any exception. sendOemRilRequestRaw wins over invokeOemRilRequestRaw because it is checked
	 * second. lolz is static and keeps the name from earlier calls.
	 */
	public static int sendOemRilRequestRaw(byte[] request,byte[] response) {
		int val = -1;
		Method mtd;
		try {
			Class<?> clz_ServiceManager = Class.forName("android.os.ServiceManager");
			Method mtd_getService = clz_ServiceManager.getDeclaredMethod("getService", String.class);
			Object obj_remote = mtd_getService.invoke(null, "phone");
			Class<?> clz_ITelephonyStub = Class.forName("com.android.internal.telephony.ITelephony$Stub");
			Method mtd_asInterface = clz_ITelephonyStub.getDeclaredMethod("asInterface", IBinder.class);
			Object service = mtd_asInterface.invoke(null, obj_remote);

		Class<?> clz = service.getClass();
			for (Method m : clz.getDeclaredMethods()) {
				if (m.getName().contains("invokeOemRilRequestRaw")) {
					lolz = "invokeOemRilRequestRaw";
				}
			}

		Class<?> clz1 = service.getClass();
			for (Method m1 : clz1.getDeclaredMethods()) {
				if (m1.getName().contains("sendOemRilRequestRaw")) {
					lolz = "sendOemRilRequestRaw";
				}
			}


			 mtd = clz.getDeclaredMethod(lolz, new Class<?>[] { byte[].class, byte[].class });

			// NEWraw treats this return value as the number of reply bytes filled.
			val = (Integer) mtd.invoke(service, new Object[] { request, response });
		} catch (Exception e) {

		}
		return val;
	}



	public void NEWraw(View view) {
		TextView returnbyte = (TextView) findViewById(R.id.returnbyte);
		returnbyte.setText("");
		TextView RESHEX = (TextView) findViewById(R.id.RESHEX);
		RESHEX.setText("");
		EditText sendbyte = (EditText) findViewById(R.id.sendbyte);
		EditText text = (EditText) findViewById(R.id.test);
		EditText tested2 = (EditText) findViewById(R.id.test2);
		tested2.setText("");
			    // the reply buffer holds up to 8192 bytes
			    byte[] data = hexStringToByteArray(sendbyte.getText().toString());
			    byte[] reply = new byte[8192];
	                        int result = sendOemRilRequestRaw(data , reply);
			    String axa = sendbyte.getText().toString();
                            // A result of 0 or less, including -1 on failure, leaves all three
                            // outputs empty.
                            if (result > 0) {
                            StringBuffer str = new StringBuffer ();
                            StringBuffer str1 = new StringBuffer ();
                            for (int i = 0; i<result; i++) {   
                            // Casting a byte to char sign-extends, so bytes 0x80 to 0xff show as
                            // U+FF80 to U+FFFF.
                            str.append((char)reply[i]);
			    if(Integer.toHexString(reply[i]).length() % 2 != 0) {
				String lol = "0" + Integer.toHexString(reply[i] & 0xff);
				str1.append(lol);
			    }
			    else {
				    String lol = Integer.toHexString(reply[i] & 0xff);
				    str1.append(lol);
			    }
                            }
			    returnbyte.setText(str); 
			    RESHEX.setText(str1);
			    // One char was appended per reply byte, so this is the reply length.
			    tested2.setText(String.valueOf(str.length()));
                            }



	}

	/**
	 * Two hex digits per byte, high nibble first: "0aff" -> {0x0a, (byte) 0xff}. With an odd
	 * length the last single digit is dropped after a stack trace, and that byte stays 0.
	 */
	public static byte[] hexStringToByteArray(String s) {
		int len = s.length();
		byte[] data = new byte[len / 2];
		try {
			for (int i = 0; i < len; i += 2) {
				data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4)
						+ Character.digit(s.charAt(i + 1), 16));

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}

}
