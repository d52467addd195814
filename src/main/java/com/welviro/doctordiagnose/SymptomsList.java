/*
 * Shows all symptom names from the database and filters them as the user types in a search box.
 * Tapping a name opens DiagramDrawer with that symptom's id. symptomIds and symptomNames come from
 * getSymptomList as parallel lists, sorted by name. The filter builds a fresh adapter over
 * filteredNames on each text change.
 */
package com.welviro.doctordiagnose;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class SymptomsList extends SupraActivity {
	private ListView listView;
	private EditText searchBox;
	private int searchLength = 0;
	private ArrayAdapter<String> adapter;
	ArrayList<ArrayList> results = new ArrayList<ArrayList>();
	ArrayList<String> symptomIds = new ArrayList<String>();
	ArrayList<String> symptomNames = new ArrayList<String>();
	ArrayList<String> filteredIds = new ArrayList<String>();
	ArrayList<String> filteredNames = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sympthomlist);

		TextView subtitle = (TextView) findViewById(R.id.tvSubtitle);
		subtitle.setText("Diagnose");

		listView = (ListView) findViewById(R.id.mainListView);
		searchBox = (EditText) findViewById(R.id.etSearch);

		DiagnoseDatabase db = new DiagnoseDatabase(this);

		results = db.getSymptomList();
		// Index 0 holds the ids as strings and index 1 the names, matching getSymptomList.
		symptomIds = results.get(0);
		symptomNames = results.get(1);
		adapter = new ArrayAdapter<String>(this, R.layout.simplerow,
				symptomNames);

		// Assign adapter to ListView
		listView.setAdapter(adapter);

		searchBox.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The match is a case-insensitive substring test. An empty search matches every
				// name, since any string contains "". Names shorter than the query are skipped
				// because they cannot contain it.
				searchLength = searchBox.getText().length();
				filteredNames.clear();
				filteredIds.clear();
				for (int i = 0; i < symptomNames.size(); i++) {
					if (searchLength <= symptomNames.get(i).length()) {
						if (symptomNames.get(i).toLowerCase()
								.contains(searchBox.getText().toString().toLowerCase())) {
							filteredNames.add(symptomNames.get(i));
							filteredIds.add(symptomIds.get(i));
						}
					}
				}
				// A new adapter is set on each keystroke. Because filteredNames is cleared and
				// refilled in place, the old adapter's list changes too before it is replaced.
				adapter = new ArrayAdapter<String>(SymptomsList.this,
						R.layout.simplerow, filteredNames);
				listView.setAdapter(adapter);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Object listItem = listView.getItemAtPosition(position);
				// The name is looked up in the full symptomNames list, not the filtered one. This
				// way the index maps to the right id whether or not a filter is active. Duplicate
				// names resolve to the first match.
				int idPos = symptomNames.indexOf(listItem.toString());
				String sId = symptomIds.get(idPos);
				Class activityClass;
				try {
					activityClass = Class.forName("com.welviro.doctordiagnose.DiagramDrawer");

					Intent intent = new Intent(SymptomsList.this, activityClass);
					intent.putExtra("symptomId", sId);
					startActivity(intent);
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
			}
		});
	}
}
