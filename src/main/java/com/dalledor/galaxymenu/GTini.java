package com.dalledor.galaxymenu;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

/**
 * Editor for GalaxyTools.ini on external storage. It follows the same gold, backup and staging
 * scheme as CscActivity, but runs plain sh instead of su and remounts nothing.
 */
public class GTini extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gtini);
		Button but = (Button) findViewById(R.id.button3);
		but.getBackground().setColorFilter(new LightingColorFilter(0x000000, 0xffd700));

		helper();

	}

	public void helper() {
		try {
			// The file is read through a cat child process. A missing file gives no output, so the
			// editor is set to empty text.
			java.lang.Process p = Runtime.getRuntime().exec(new String[]{"cat", Environment.getExternalStorageDirectory().
					getPath().toString()+"/GalaxyTools/GalaxyTools.ini"});
			BufferedReader reader = new BufferedReader(new InputStreamReader(p.getInputStream()));
			StringBuilder stringBuilder = new StringBuilder();
			String line;

			while ((line = reader.readLine()) != null) {
				stringBuilder.append(line + "\n");
			}

			TextView tv = (TextView) findViewById(R.id.editText1);
			tv.setText(stringBuilder.toString());
			tv.setTextColor(Color.GREEN);
			tv.setEms(1);

		} catch (IOException e) {
			// Handle Exception
		}

	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.gtini, menu);
		return true;
	}


	/**
	 * Copies the gold copy from the data directory back to the ini file. The exit status is not
	 * checked before the success toast.
	 */
	public void restog(View view) {
		try {
			// Commands are sent one per line on stdin; the closing exit lets waitFor return.
			Process su = Runtime.getRuntime().exec("sh");
			DataOutputStream os = new DataOutputStream(su.getOutputStream());

			os.writeBytes("cat " + getFilesDir().getParent() + "/GalaxyTools.ini.gold > " +
					Environment.getExternalStorageDirectory().getPath().toString() + "/GalaxyTools/GalaxyTools.ini\n");
			os.flush();
			os.writeBytes("exit\n");
			os.flush();

			su.waitFor();
			Toast toast = Toast.makeText(getBaseContext(), "Restore DONE! Restart GT to take effect!", Toast.LENGTH_SHORT);
			toast.show();
			helper();
		} catch (IOException e) {
			Toast toast = Toast.makeText(getBaseContext(), "ioexception wtf?", Toast.LENGTH_SHORT);
			toast.show();
			e.printStackTrace();
		} catch (InterruptedException e) {
			Toast toast = Toast.makeText(getBaseContext(), "interrupted wtf?", Toast.LENGTH_SHORT);
			toast.show();
			e.printStackTrace();
		}
	}

	/**
	 * Same as restog, but the source is the backup taken on the last save.
	 */
	public void restobk(View view) {
		try {
			Process su = Runtime.getRuntime().exec("sh");
			DataOutputStream os = new DataOutputStream(su.getOutputStream());

			os.writeBytes("cat " + getFilesDir().getParent() + "/GalaxyTools.ini.bk > " +
					Environment.getExternalStorageDirectory().getPath().toString() + "/GalaxyTools/GalaxyTools.ini\n");
			os.flush();
			os.writeBytes("exit\n");
			os.flush();

			su.waitFor();
			Toast toast = Toast.makeText(getBaseContext(), "Restore DONE! Restart GT to take effect!", Toast.LENGTH_SHORT);
			toast.show();
			helper();
		} catch (IOException e) {
			Toast toast = Toast.makeText(getBaseContext(), "ioexception wtf?", Toast.LENGTH_SHORT);
			toast.show();
			e.printStackTrace();
		} catch (InterruptedException e) {
			Toast toast = Toast.makeText(getBaseContext(), "interrupted wtf?", Toast.LENGTH_SHORT);
			toast.show();
			e.printStackTrace();
		}
	}


	//Re-write for GT
	public void feat(View view) {
		EditText txtData = (EditText) findViewById(R.id.editText1);
		try {
			File myFile = new File(getFilesDir().getParent() + "/GalaxyTools.ini");
			File myGold = new File(getFilesDir().getParent() + "/GalaxyTools.ini.gold");
			String locc = getFilesDir().getParent() + "/GalaxyTools.ini";
			myFile.createNewFile();
			FileOutputStream fOut = new FileOutputStream(myFile);
			OutputStreamWriter myOutWriter = new OutputStreamWriter(fOut);
			myOutWriter.append(txtData.getText());
			myOutWriter.close();
			fOut.close();

			final Process e = Runtime.getRuntime().exec("sh");
			final DataOutputStream outputStream = new DataOutputStream(e.getOutputStream());


			// Checked in Java before the shell starts, so it reflects the state at click time.
			if (!myGold.exists()) {
				outputStream.writeBytes("cat " + Environment.getExternalStorageDirectory().getPath().toString() +
						"/GalaxyTools/GalaxyTools.ini > " + getFilesDir().getParent() + "/GalaxyTools.ini.gold\n");
			}
			outputStream.writeBytes("cat " + Environment.getExternalStorageDirectory().getPath().toString() +
					"/GalaxyTools/GalaxyTools.ini > " + getFilesDir().getParent() + "/GalaxyTools.ini.bk\n");
			// This must stay after the backup line, or the backup would hold the new text.
			outputStream.writeBytes("cat " + getFilesDir().getParent() + "/GalaxyTools.ini > " +
					Environment.getExternalStorageDirectory().getPath().toString() + "/GalaxyTools/GalaxyTools.ini\n");

			outputStream.flush();
			outputStream.writeBytes("exit\n");
			outputStream.flush();
			e.waitFor();
			// Shown without checking the shell's exit status.
			Toast toast = Toast.makeText(getBaseContext(), "Done writing Restart GT to take effect!", Toast.LENGTH_SHORT);
			toast.show();
		} catch (IOException e) {
			Toast toast = Toast.makeText(getBaseContext(), "shit went wrong", Toast.LENGTH_SHORT);
			toast.show();
		} catch (InterruptedException e) {
			Toast toast = Toast.makeText(getBaseContext(), "shit went wrong", Toast.LENGTH_SHORT);
			toast.show();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();

		//noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
}
