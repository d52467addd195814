/*
 * Loads the superfood whose id comes as a string extra, parsed to an int, and shows its name,
 * description and picture. If no row matches it finishes at once.
 */
package com.welviro.doctordiagnose;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shows one superfood's name, description and picture; the picture names a drawable.
 */
public class SuperfoodDetails extends SupraActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.superfooddetails);

		ArrayList<Superfood> foods = new DiagnoseDatabase(this).getSuperfoodById(Integer
				.parseInt(getIntent().getStringExtra("superfoodId")));
		// An unknown id, such as "99" in the tests, closes the screen instead of leaving it blank.
		if (foods.isEmpty()) {
			finish();
			return;
		}
		// The picture string is resolved by name to a drawable id in this package via
		// getIdentifier.
		Superfood food = foods.get(0);
		((TextView) findViewById(R.id.tvSubtitle)).setText(food.getName());
		((TextView) findViewById(R.id.tvDescription)).setText(food.getDescription());
		((ImageView) findViewById(R.id.ivPicture)).setImageResource(getResources()
				.getIdentifier(food.getPicture(), "drawable", getPackageName()));
	}
}
