/*
 * Lists superfood names read from the database and opens SuperfoodDetails for the tapped item. The
 * ids and names lists from getSuperfoodList are parallel, so a name's position gives its id.
 */
package com.welviro.doctordiagnose;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class SuperfoodList extends SupraActivity {
	ArrayList<ArrayList> results = new ArrayList<ArrayList>();
	ArrayList<Integer> ids = new ArrayList<Integer>();
	ArrayList<String> names = new ArrayList<String>();
	private ListView listView;

	private ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.superfoodlist);
		listView = (ListView) findViewById(R.id.lvSuperfood);

		TextView subtitle = (TextView) findViewById(R.id.tvSubtitle);
		subtitle.setText("Nutrition advisor");

		DiagnoseDatabase db = new DiagnoseDatabase(this);
		results = db.getSuperfoodList();
		// Index 0 holds the Integer ids and index 1 the names, as built by getSuperfoodList.
		ids = results.get(0);
		names = results.get(1);

		adapter = new ArrayAdapter<String>(this, R.layout.simplerow, names);

		// Assign adapter to ListView
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Object listItem = listView.getItemAtPosition(position);
				// The id is found by the tapped name's first occurrence in names. If two
				// superfoods share a name, both open the first one's id.
				int idPos = names.indexOf(listItem.toString());
				String sId = ids.get(idPos).toString();
				Class activityClass;
				try {
					activityClass = Class.forName("com.welviro.doctordiagnose.SuperfoodDetails");

					Intent intent = new Intent(SuperfoodList.this, activityClass);
					// The id is passed as a String under "superfoodId".
					intent.putExtra("superfoodId", sId);
					startActivity(intent);
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
			}
		});
	}
}
