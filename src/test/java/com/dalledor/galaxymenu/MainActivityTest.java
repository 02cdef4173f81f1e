package com.dalledor.galaxymenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private static final String[] SCREENS = {"CscActivity", "GTini", "OEMRawByteBanger"};

	/** Starts the app as Android does, through the launch intent of its package. */
	private Activity launch() throws ClassNotFoundException {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> main = Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class);
		return Robolectric.buildActivity(main, launch).setup().get();
	}

	@Test
	public void menuOpensEachScreen() throws ClassNotFoundException {
		Activity main = launch();
		ListView list = (ListView) main.findViewById(R.id.listView);
		String[] names = {"CSC features", "GalaxyTools.ini", "OEM raw bytes"};
		assertEquals(3, list.getChildCount());
		for (int i = 0; i < SCREENS.length; i++) {
			assertEquals(SCREENS[i], ((TextView) list.getChildAt(i).findViewById(R.id.textView1)).getText());
			assertEquals(names[i], ((TextView) list.getChildAt(i).findViewById(R.id.textView2)).getText());
			list.performItemClick(list.getChildAt(i), i, i);
			Intent started = shadowOf(main).getNextStartedActivity();
			assertEquals("com.dalledor.galaxymenu." + SCREENS[i], started.getComponent().getClassName());
			assertNotNull(main.getPackageManager().resolveActivity(started, 0));
		}
	}

	@Test
	public void valueCellIsGreenWhenItsPartitionBackupExists() throws Exception {
		File backups = new File(Environment.getExternalStorageDirectory(), "GalaxyTools/PartitionBackup");
		backups.mkdirs();
		new File(backups, "GTini").createNewFile();
		ListView list = (ListView) launch().findViewById(R.id.listView);
		for (int i = 0; i < SCREENS.length; i++) {
			TextView value = (TextView) list.getChildAt(i).findViewById(R.id.textView2);
			int background = ((ColorDrawable) value.getBackground()).getColor();
			assertEquals(i == 1 ? Color.GREEN : Color.RED, background);
			if (i == 1) {
				assertEquals(Color.BLACK, value.getCurrentTextColor());
			}
		}
	}
}
