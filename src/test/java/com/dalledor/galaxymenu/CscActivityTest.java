package com.dalledor.galaxymenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.view.Menu;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class CscActivityTest {
	// the live files at their device paths, in the order of the spinner
	private static final File[] LIVE = {new File("/system/csc/feature.xml"),
			new File("/etc/feature_default.xml"), new File("/etc/floating_feature.xml")};
	private static final File SYSTEM = new File("/system");

	private boolean madeSystem;
	private CscActivity csc;
	private EditText editor;

	@Before
	public void putLiveFiles() throws IOException {
		madeSystem = !SYSTEM.exists();
		LIVE[0].getParentFile().mkdirs();
		for (int i = 0; i < LIVE.length; i++) {
			write(LIVE[i], "<feature" + i + "/>\n");
		}
	}

	@After
	public void removeLiveFiles() {
		for (File f : LIVE) {
			f.delete();
		}
		LIVE[0].getParentFile().delete();
		if (madeSystem) {
			SYSTEM.delete();
		}
	}

	private void open() {
		csc = Robolectric.buildActivity(CscActivity.class).setup().get();
		editor = (EditText) csc.findViewById(R.id.editText1);
	}

	private void select(int position) {
		((Spinner) csc.findViewById(R.id.spinner)).setSelection(position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void save(String text) {
		editor.setText(text);
		csc.findViewById(R.id.button1).performClick();
		assertEquals("Done writing Reboot to take effect!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void spinnerShowsEachLiveFileInGreen() {
		open();
		assertEquals("<feature0/>\n", editor.getText().toString());
		assertEquals(Color.GREEN, editor.getCurrentTextColor());
		select(1);
		assertEquals("<feature1/>\n", editor.getText().toString());
		select(2);
		assertEquals("<feature2/>\n", editor.getText().toString());
		select(0);
		assertEquals("<feature0/>\n", editor.getText().toString());
	}

	@Test
	public void missingLiveFileShowsEmptyEditor() {
		LIVE[1].delete();
		open();
		select(1);
		assertEquals("", editor.getText().toString());
	}

	@Test
	public void saveTakesGoldOnceAndBackupEachTime() throws IOException {
		open();
		select(2);
		String data = csc.getFilesDir().getParent();
		save("<edited/>\n");
		assertEquals("<edited/>\n", read(LIVE[2]));
		assertEquals("<feature2/>\n", read(new File(data, "floating_feature.xml.gold")));
		assertEquals("<feature2/>\n", read(new File(data, "floating_feature.xml.bk")));
		save("<again/>\n");
		assertEquals("<again/>\n", read(LIVE[2]));
		assertEquals("<feature2/>\n", read(new File(data, "floating_feature.xml.gold")));
		assertEquals("<edited/>\n", read(new File(data, "floating_feature.xml.bk")));
		assertEquals("<feature0/>\n", read(LIVE[0]));
	}

	@Test
	public void restoreBackupAndGoldReloadTheEditor() throws IOException {
		open();
		save("<edited/>\n");
		save("<again/>\n");
		csc.findViewById(R.id.button2).performClick();
		assertEquals("Restore DONE! Reboot to take effect!", ShadowToast.getTextOfLatestToast());
		assertEquals("<edited/>\n", read(LIVE[0]));
		assertEquals("<edited/>\n", editor.getText().toString());
		csc.findViewById(R.id.button3).performClick();
		assertEquals("<feature0/>\n", read(LIVE[0]));
		assertEquals("<feature0/>\n", editor.getText().toString());
	}

	@Test
	public void optionsMenuHoldsSettings() {
		open();
		Menu menu = new RoboMenu(csc);
		assertTrue(csc.onCreateOptionsMenu(menu));
		assertTrue(csc.onOptionsItemSelected(menu.findItem(R.id.action_settings)));
		assertFalse(csc.onOptionsItemSelected(menu.add("other")));
	}

	static void write(File file, String text) throws IOException {
		Files.write(file.toPath(), text.getBytes());
	}

	static String read(File file) throws IOException {
		return new String(Files.readAllBytes(file.toPath()));
	}
}
