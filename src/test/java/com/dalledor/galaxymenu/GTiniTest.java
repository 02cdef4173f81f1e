package com.dalledor.galaxymenu;

import static com.dalledor.galaxymenu.CscActivityTest.read;
import static com.dalledor.galaxymenu.CscActivityTest.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.os.Environment;
import android.view.Menu;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class GTiniTest {
	private final File ini = new File(Environment.getExternalStorageDirectory(), "GalaxyTools/GalaxyTools.ini");
	private GTini gtini;
	private EditText editor;

	private void open() {
		gtini = Robolectric.buildActivity(GTini.class).setup().get();
		editor = (EditText) gtini.findViewById(R.id.editText1);
	}

	private void openWithIni() throws IOException {
		ini.getParentFile().mkdirs();
		write(ini, "[gt]\nmode=1\n");
		open();
	}

	private void save(String text) {
		editor.setText(text);
		gtini.findViewById(R.id.button1).performClick();
		assertEquals("Done writing Restart GT to take effect!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void openingShowsTheIni() throws IOException {
		openWithIni();
		assertEquals("[gt]\nmode=1\n", editor.getText().toString());
		assertEquals(Color.GREEN, editor.getCurrentTextColor());
	}

	@Test
	public void openingWithoutIniShowsEmptyEditor() {
		open();
		assertEquals("", editor.getText().toString());
	}

	@Test
	public void saveTakesGoldOnceAndBackupEachTime() throws IOException {
		openWithIni();
		File data = new File(gtini.getFilesDir().getParent());
		save("[gt]\nmode=2\n");
		assertEquals("[gt]\nmode=2\n", read(ini));
		assertEquals("[gt]\nmode=1\n", read(new File(data, "GalaxyTools.ini.gold")));
		assertEquals("[gt]\nmode=1\n", read(new File(data, "GalaxyTools.ini.bk")));
		save("[gt]\nmode=3\n");
		assertEquals("[gt]\nmode=3\n", read(ini));
		assertEquals("[gt]\nmode=1\n", read(new File(data, "GalaxyTools.ini.gold")));
		assertEquals("[gt]\nmode=2\n", read(new File(data, "GalaxyTools.ini.bk")));
	}

	@Test
	public void restoreBackupAndGoldReloadTheEditor() throws IOException {
		openWithIni();
		save("[gt]\nmode=2\n");
		save("[gt]\nmode=3\n");
		gtini.findViewById(R.id.button2).performClick();
		assertEquals("Restore DONE! Restart GT to take effect!", ShadowToast.getTextOfLatestToast());
		assertEquals("[gt]\nmode=2\n", read(ini));
		assertEquals("[gt]\nmode=2\n", editor.getText().toString());
		gtini.findViewById(R.id.button3).performClick();
		assertEquals("[gt]\nmode=1\n", read(ini));
		assertEquals("[gt]\nmode=1\n", editor.getText().toString());
	}

	@Test
	public void optionsMenuHoldsSettings() {
		open();
		assertNotNull(gtini.getActionBar());
		Menu menu = new RoboMenu(gtini);
		assertTrue(gtini.onCreateOptionsMenu(menu));
		assertTrue(gtini.onOptionsItemSelected(menu.findItem(R.id.action_settings)));
	}
}
