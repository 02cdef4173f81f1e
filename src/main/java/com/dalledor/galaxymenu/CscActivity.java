package com.dalledor.galaxymenu;

import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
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
 * Editor for one of three feature files, chosen by the spinner. The four path fields below always
 * change together in onItemSelected, so location, backup, golden and target always name the same
 * file.
 */
public class CscActivity extends ActionBarActivity {
	/**
	 * Absolute path of the live file. It is read with cat and overwritten only through a root
	 * shell.
	 */
	private String location = "/system/csc/feature.xml";
	/**
	 * backup, golden and target are suffixes appended to the parent of getFilesDir(), the app's
	 * data directory, so each must start with "/".
	 */
	private String backup = "/feature.xml.bk";
	private String golden = "/feature.xml.gold";
	private String target = "/feature.xml";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_csc);
		// Spinner element
		Spinner spinner = (Spinner) findViewById(R.id.spinner);
		// Creating adapter for spinner
		ArrayAdapter<CharSequence> dataAdapter = ArrayAdapter.createFromResource(this,
				R.array.csc_feature_array,
				R.layout.spinner);
		dataAdapter.setDropDownViewResource(R.layout.spinner);
		// attaching data adapter to spinner
		spinner.setAdapter(dataAdapter);
        Button but = (Button) findViewById(R.id.button3);
        // Multiplying every channel by 0 and adding 0xffd700 turns the background a flat gold
        // whatever its original colours; alpha is left as it was.
        but.getBackground().setColorFilter(new LightingColorFilter(0x000000, 0xffd700));
		addListenerOnSpinnerItemSelection();
	}


	public void addListenerOnSpinnerItemSelection() {
		Spinner spinner = (Spinner) findViewById(R.id.spinner);
		spinner.setOnItemSelectedListener(new CustomOnItemSelectedListener());
	}

	public void loadhelper() {
		// An IOException from exec is swallowed and the editor keeps its previous text.
		try {
			// The text shown is whatever cat writes to stdout. A missing or unreadable file gives
			// no lines, so the editor is set to an empty string rather than an error.
			java.lang.Process p = Runtime.getRuntime().exec(new String[]{"cat", location});
			BufferedReader reader = new BufferedReader(new InputStreamReader(p.getInputStream()));
			StringBuilder stringBuilder = new StringBuilder();
			String line;

			while ((line = reader.readLine()) != null) {
				// Every line, including the last, gets "\n", so the shown text can end with one
				// more newline than the file.
				stringBuilder.append(line + "\n");
			}

			TextView tv = (TextView)findViewById(R.id.editText1);
			tv.setText(stringBuilder.toString());
			tv.setTextColor(Color.GREEN);

		} catch (IOException e) {
			// Handle Exception
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.csc, menu);
		return true;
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

	//restores the selected feature file from the last backup
	public void resto(View view) {
		try {
			// Commands go to the su shell's stdin, one per line, and each needs its trailing "\n".
			// Both /system and /etc are made writable because location may lie under either. Keep
			// the order: remount rw, copy, chmod, remount ro. The copy fails on a read-only mount,
			// and the final remount puts both back to read-only.
			Process su = Runtime.getRuntime().exec("su");
			DataOutputStream os = new DataOutputStream(su.getOutputStream());
			os.writeBytes("mount -o remount,rw /system\n");
			os.flush();
			os.writeBytes("mount -o remount,rw /etc\n");
			os.flush();
			os.writeBytes("cat " + getFilesDir().getParent() + backup + " > " + location + "\n");
			os.flush();
			// 644 gives the owner read and write, and everyone else read.
			os.writeBytes("chmod 644 " + location + "\n"); //feature perm 644
			os.flush();
			os.writeBytes("mount -o remount,ro /system\n");
			os.flush();
			os.writeBytes("mount -o remount,ro /etc\n");
			os.flush();
			// Without exit the shell keeps waiting for input and waitFor below never returns,
			// blocking the UI thread.
			os.writeBytes("exit\n");
			os.flush();

			// The shell's exit status is not checked. The toast appears even if a command inside
			// failed; only exec, stream and interrupt errors reach the catch blocks.
			su.waitFor();
			Toast toast = Toast.makeText(getBaseContext(), "Restore DONE! Reboot to take effect!", Toast.LENGTH_SHORT);
			toast.show();
			// Reloads the live file so the editor shows what was written.
			loadhelper();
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

	//restores the selected feature file back to its golden/original state
	public void restog(View view) {
		try {
			// Same sequence as resto, but the source is the golden copy.
			Process su = Runtime.getRuntime().exec("su");
			DataOutputStream os = new DataOutputStream(su.getOutputStream());
			os.writeBytes("mount -o remount,rw /system\n");
			os.flush();
			os.writeBytes("mount -o remount,rw /etc\n");
			os.flush();
			os.writeBytes("cat " + getFilesDir().getParent() + golden + " > " + location + "\n");
			os.flush();
			os.writeBytes("chmod 644 " + location + "\n");
			os.flush();
			os.writeBytes("mount -o remount,ro /system\n");
			os.flush();
			os.writeBytes("mount -o remount,ro /etc\n");
			os.flush();
			os.writeBytes("exit\n");
			os.flush();

			su.waitFor();
			Toast toast = Toast.makeText(getBaseContext(), "Restore DONE! Reboot to take effect!", Toast.LENGTH_SHORT);
			toast.show();
			loadhelper();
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


	//edits the feature as well as backup the gold if it wasn't backed up earlier
	//a gold copy is only put down once
	public void feat(View view) {
		// Saves the editor text to a staging file in the data directory, then a root shell copies
		// it over location. The gold copy is written only when none exists, so it keeps the first
		// contents ever seen. backup is overwritten on every save and holds the file as it was
		// just before this save.
		EditText txtData = (EditText)findViewById(R.id.editText1);
		try {
			File myFile = new File(getFilesDir().getParent() + target);
			File myGold = new File(getFilesDir().getParent() + golden);
			String locc = getFilesDir().getParent() + target;
			// A false return for an existing file is ignored; FileOutputStream truncates it
			// anyway.
			myFile.createNewFile();
			FileOutputStream fOut = new FileOutputStream(myFile);
			OutputStreamWriter myOutWriter = new OutputStreamWriter(fOut);
			// OutputStreamWriter encodes with the platform default charset.
			myOutWriter.append(txtData.getText());
			myOutWriter.close();
			fOut.close();

			final Process e = Runtime.getRuntime().exec("su");
			final DataOutputStream outputStream = new DataOutputStream(e.getOutputStream());

			outputStream.writeBytes("mount -o remount,rw /system\n");
			outputStream.flush();
			outputStream.writeBytes("mount -o remount,rw /etc\n");
			outputStream.flush();
			// This is checked in Java before the shell runs, so it reflects the state at the
			// moment of the click.
			if (!myGold.exists()) {
				outputStream.writeBytes("cat " + location + " > " + getFilesDir().getParent() + golden + "\n");
			}
			// The live file must be copied to backup before target overwrites it; swapping these
			// lines would back up the new text.
			outputStream.writeBytes("cat " + location + " > " + getFilesDir().getParent() + backup + "\n");
			outputStream.writeBytes("cat " + getFilesDir().getParent() + target + " > " + location + "\n");
			outputStream.flush();
			outputStream.flush();
			outputStream.writeBytes("chmod 644 " + location + "\n");
			outputStream.flush();
			outputStream.writeBytes("mount -o remount,ro /system\n");
			outputStream.flush();
			outputStream.writeBytes("mount -o remount,ro /etc\n");
			outputStream.flush();
			outputStream.writeBytes("exit\n");
			outputStream.flush();
			e.waitFor();
			Toast toast = Toast.makeText(getBaseContext(), "Done writing Reboot to take effect!", Toast.LENGTH_SHORT);
			toast.show();
		} catch (IOException e) {
			Toast toast = Toast.makeText(getBaseContext(), "shit went wrong", Toast.LENGTH_SHORT);
			toast.show();
		} catch (InterruptedException e) {
			Toast toast = Toast.makeText(getBaseContext(), "shit went wrong", Toast.LENGTH_SHORT);
			toast.show();
		}
	}



	//all parts of the spinner
	private class CustomOnItemSelectedListener implements AdapterView.OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int pos,long id) {

			((TextView) parent.getChildAt(0)).setTextColor(Color.WHITE);
			((TextView) parent.getChildAt(0)).setBackgroundColor(Color.parseColor("#262626"));

			// The order of entries in R.array.csc_feature_array decides which file each position
			// selects. Any position above 1 selects the third set.
			if(pos==0){
				location = changelocation();
				backup = changebackup();
				golden = changegold();
				target = changetarget();
				// Spinner also reports its initial selection, which is how the editor gets filled
				// on start.
				loadhelper();
			}else if(pos==1){
				location = changelocation1();
				backup = changebackup1();
				golden = changegold1();
				target = changetarget1();
				loadhelper();

			}else{
				location = changelocation2();
				backup = changebackup2();
				golden = changegold2();
				target = changetarget2();
				loadhelper();
			}
		}
		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	}

	/**
	 * Each changeX, changeX1 and changeX2 group returns one file's paths. Keep the same base name
	 * across location, backup, golden and target for a given index.
	 */
	String changelocation(){
		String location = "/system/csc/feature.xml";
		return location;
	}
	String changelocation1(){
		String location = "/etc/feature_default.xml";
		return location;
	}
	String changelocation2(){
		String location = "/etc/floating_feature.xml";
		return location;
	}

	String changebackup(){
		String backup = "/feature.xml.bk";
		return backup;
	}

	String changebackup1(){
		String backup = "/feature_default.xml.bk";
		return backup;
	}
	String changebackup2(){
		String backup = "/floating_feature.xml.bk";
		return backup;
	}

	String changegold(){
		String golden = "/feature.xml.gold";
		return golden;
	}
	String changegold1(){
		String golden = "/feature_default.xml.gold";
		return golden;
	}
	String changegold2(){
		String golden = "/floating_feature.xml.gold";
		return golden;
	}

	String changetarget(){
		String target = "/feature.xml";
		return target;
	}
	String changetarget1(){
		String target = "/feature_default.xml";
		return target;
	}
	String changetarget2(){
		String target = "/floating_feature.xml";
		return target;
	}
}
