/*
 * Base activity for the app's screens. It installs a custom window title whose home button and
 * title text both start MainActivity. It also sets the title's font from a bundled asset.
 */
package com.welviro.doctordiagnose;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

public class SupraActivity extends Activity implements OnClickListener {
	protected TextView titleView;
	/**
	 * These are static, so their values are shared by every activity in the process.
	 */
	public static int themeIndex;
	public static int fontIndex;

	/**
	 * Hides the soft keyboard for the window of the currently focused view. It returns true in
	 * every case.
	 */
	public boolean hideKeyboard() {
		InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		im.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		return true;
	}

	@Override
	public void onClick(View v) {
		// Both the home button and the title view register this activity as their listener. Any
		// other view's click does nothing here.
		if (v.getId() == R.id.btnHome || v.getId() == R.id.title) {
			Intent intent; 
			try {
				intent = new Intent(this, Class.forName("com.welviro.doctordiagnose.MainActivity"));
				startActivity(intent);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
			
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title must be requested before setContentView. Android rejects a window
		// feature requested after content is set.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.customtitle);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.window_title);
		Button homeButton = (Button) findViewById(R.id.btnHome);
		homeButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.title);
		titleView.setOnClickListener(this);

		 Typeface pmn = Typeface.createFromAsset(getAssets(),"PMNcae.ttf");
		 titleView.setTypeface(pmn);
	}
}
