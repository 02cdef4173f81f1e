package com.dalledor.galaxymenu;

import android.content.Context;
import android.graphics.Color;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

public class GTListAdapter extends ArrayAdapter<GTItems> {
	private final Context context;
	private final ArrayList<GTItems> gtitemsArrayList;

	public GTListAdapter(Context context, ArrayList<GTItems> gtitemsArrayList) {

		super(context, R.layout.main_listview_item_row, gtitemsArrayList);
		this.context = context;
		this.gtitemsArrayList = gtitemsArrayList;

	}

	/**
	 * convertView is ignored and a new row is inflated for every call. The value cell is red by
	 * default. It turns green with black text when a file named after the item's getActivity()
	 * exists under GalaxyTools/PartitionBackup on primary external storage.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// 1. Create inflater
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// 2. Get rowView from inflater
		View rowView = inflater.inflate(R.layout.main_listview_item_row, parent, false);

	    // 3. Get the two text view from the rowView
		
	    TextView labelView = (TextView) rowView.findViewById(R.id.textView1);
		TextView valueView = (TextView) rowView.findViewById(R.id.textView2);

	    // 4. Set the text for textView 
	    labelView.setText(gtitemsArrayList.get(position).getActivity());

	    valueView.setBackgroundColor(Color.parseColor("#ff0000"));

	    File checksd = new File(Environment.getExternalStorageDirectory().getPath()+"/GalaxyTools/PartitionBackup/"
		                        + gtitemsArrayList.get(position).getActivity());
	    File checkextsdcard = new File("/mnt/extSdCard/GalaxyTools/PartitionBackup/"+ gtitemsArrayList.get(position).getActivity());
	    if (checksd.exists()){
		    valueView.setBackgroundColor(Color.parseColor("#00ff00"));
	    }
		if (checksd.exists()) {
		valueView.setTextColor(Color.parseColor("#000000"));
	}
			valueView.setText(gtitemsArrayList.get(position).getName());
  // 5. return rowView
  return rowView;
 }
 
 public GTItems getGTItems(int position){
  return gtitemsArrayList.get(position);
 }
}
