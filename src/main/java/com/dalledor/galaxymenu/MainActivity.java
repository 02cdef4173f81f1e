package com.dalledor.galaxymenu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * The launcher: one row per screen. A tap starts the activity of this package that the row's
 * getActivity() names.
 */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		ArrayList<GTItems> items = new ArrayList<GTItems>();
		items.add(new GTItems("CscActivity", "CSC features"));
		items.add(new GTItems("GTini", "GalaxyTools.ini"));
		items.add(new GTItems("OEMRawByteBanger", "OEM raw bytes"));
		final GTListAdapter adapter = new GTListAdapter(this, items);
		ListView list = (ListView) findViewById(R.id.listView);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				intent.setClassName(MainActivity.this,
						getPackageName() + "." + adapter.getGTItems(position).getActivity());
				startActivity(intent);
			}
		});
	}
}
