/*
 * Shows a one-time licence dialog. A background thread reads a boolean from the default shared
 * preferences. If that flag is false, the thread builds an AlertDialog and posts it to a Handler
 * so it is shown on that Handler's thread. Accepting stores true under the key; declining finishes
 * the activity.
 */
package com.welviro.doctordiagnose;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.preference.PreferenceManager;

public class EulaChecker {
	private Activity activity;
	/**
	 * new Handler() binds to the Looper of the thread that constructs this object, so the dialog
	 * is shown on that thread.
	 */
	private Handler handler = new Handler();
	private String prefKey = "eula_";
	AlertDialog.Builder dialogBuilder = null;

	public EulaChecker(Activity activity) {
		this.activity = activity;
	}

	public PackageInfo getPackageInfo() {
		PackageInfo packageInfo = null;

		try {
			packageInfo = activity.getPackageManager().getPackageInfo(
					activity.getPackageName(), PackageManager.GET_ACTIVITIES);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return packageInfo;
	}

	public void showEulaIfNeeded() {
		new Thread(new Runnable() {
			public void run() {
				
				PackageInfo packageInfo = getPackageInfo();
				// The key is the fixed prefix alone, with no version part, so one acceptance
				// covers every later version of the app.
				String partialKey = prefKey;
				final String pKey = partialKey;
				final SharedPreferences preferences = PreferenceManager
						.getDefaultSharedPreferences(activity);
				boolean accepted = preferences.getBoolean(pKey, false);
				
				// eula already shown and accepted
				if (accepted)
					return;
				String versionName = packageInfo.versionName;
				String title = activity.getString(R.string.app_name) + " v"
						+ versionName;
				String message = activity.getString(R.string.eula);
				
				// The title combines the app name with the installed version name.
				dialogBuilder = new AlertDialog.Builder(activity)
						.setTitle(title)
						.setMessage(message)
						.setPositiveButton("Accept",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialogInterface,
											int i) {
										SharedPreferences.Editor prefsEditor = preferences.edit();
										prefsEditor.putBoolean(pKey, true);
										// commit writes synchronously, so the flag is stored
										// before the dialog closes.
										prefsEditor.commit();
										dialogInterface.dismiss();
									}
								})
						.setNegativeButton("Do not accept",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialogInterface,
											int i) {
										// Declining closes the activity without storing anything,
										// so the dialog appears again next time.
										activity.finish();
									}
								});
				handler.post(new Runnable() {
					public void run() {
						dialogBuilder.create().show();
					}
				});
			}
		}).start();
	}
}
