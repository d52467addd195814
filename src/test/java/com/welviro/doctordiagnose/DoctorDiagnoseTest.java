/*
 * Robolectric tests that drive the app screen by screen against its bundled data. Helpers start
 * MainActivity and answer the licence dialog. They turn each Intent an activity requested into a
 * running activity and read shown texts and list rows. Licence acceptance and the filled database
 * persist across launches within one test, and several tests rely on that.
 */
package com.welviro.doctordiagnose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class DoctorDiagnoseTest {

	/** EulaChecker posts its dialog from a thread of its own: idle the main looper until it shows. */
	private static AlertDialog eulaDialog() throws InterruptedException {
		// Up to 100 rounds with 20 ms sleeps, about two seconds, before giving up with null.
		for (int i = 0; i < 100; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			// The showing check skips a dialog dismissed by an earlier launch, which
			// getLatestAlertDialog can still return.
			if (dialog != null && dialog.isShowing()) {
				return dialog;
			}
			Thread.sleep(20);
		}
		return null;
	}

	private static void answer(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// Idling runs work the button handler posted before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Starts the app and accepts its licence. */
	private static MainActivity start() throws InterruptedException {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		answer(eulaDialog(), AlertDialog.BUTTON_POSITIVE);
		return main;
	}

	/** Starts the activity that the given one asked for last, as Android would. */
	@SuppressWarnings("unchecked")
	private static <T extends Activity> T next(Activity from) throws Exception {
		// getNextStartedActivity removes the Intent it returns, so each call consumes one
		// requested start.
		Intent intent = shadowOf(from).getNextStartedActivity();
		Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
		// setup drives create, start and resume, so the views can be read at once.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Starts the app, accepts its licence and opens a screen from its menu. */
	private static <T extends Activity> T openFromMenu(int button) throws Exception {
		MainActivity main = start();
		main.findViewById(button).performClick();
		return next(main);
	}

	private static List<String> rows(ListView list) {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getCount(); i++) {
			// Each row is the adapter item's toString.
			rows.add(list.getItemAtPosition(i).toString());
		}
		return rows;
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void menuOpensBothLists() throws Exception {
		MainActivity main = start();
		main.findViewById(R.id.btnDiagnose).performClick();
		SymptomsList symptoms = next(main);
		assertEquals("Diagnose", text(symptoms, R.id.tvSubtitle));
		// The same menu is reused: the first next call already consumed the symptom list's Intent.
		main.findViewById(R.id.btnNutrition).performClick();
		SuperfoodList foods = next(main);
		assertEquals(Arrays.asList("Blueberries", "Spinach", "Salmon"),
				rows((ListView) foods.findViewById(R.id.lvSuperfood)));
	}

	@Test
	public void eulaIsTitledAndAcceptedOnce() throws Exception {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		AlertDialog dialog = eulaDialog();
		assertEquals("Doctor Diagnose v1.0", shadowOf(dialog).getTitle().toString());
		answer(dialog, AlertDialog.BUTTON_POSITIVE);
		assertFalse(dialog.isShowing());
		// Acceptance is stored as "eula_" true in default preferences. The second launch therefore
		// shows no dialog, and eulaDialog returns null.
		assertTrue(PreferenceManager.getDefaultSharedPreferences(main).getBoolean("eula_", false));

		Robolectric.setupActivity(MainActivity.class);
		assertEquals(null, eulaDialog());
	}

	@Test
	public void declinedEulaClosesAndComesBack() throws Exception {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		AlertDialog dialog = eulaDialog();
		answer(dialog, AlertDialog.BUTTON_NEGATIVE);
		// Declining finishes the menu activity.
		assertTrue(main.isFinishing());
		// Dismissing the old dialog ensures eulaDialog can only find the one the next launch
		// shows.
		dialog.dismiss();

		Robolectric.setupActivity(MainActivity.class);
		assertNotNull(eulaDialog());
	}

	@Test
	public void bundledDataIsWrittenOnce() throws Exception {
		start();
		// The second launch sees symptoms already stored and does not read the XML again. So the
		// list holds 3 symptoms, not 6.
		Robolectric.setupActivity(MainActivity.class);
		DiagnoseDatabase db = new DiagnoseDatabase(Robolectric.setupActivity(Activity.class));
		assertEquals(Arrays.asList("Cough", "Headache", "Sore throat"), db.getSymptomList().get(1));
		assertEquals(4, db.getSymptomNodes("1").size());
		assertEquals(3, db.getSuperfoodList().get(0).size());
		// Sicknesses come sorted by name, with their ids beside them.
		assertEquals("Chronic bronchitis", db.getSicknessList().get(1).get(0));
		// Element 0 holds sickness ids and element 1 their names, at matching positions: 105 is
		// the id of "Chronic bronchitis".
		assertEquals(105, db.getSicknessList().get(0).get(0));
		assertEquals(7, db.getSicknessList().get(0).size());
	}

	@Test
	public void symptomsFilterAndOpenDiagram() throws Exception {
		SymptomsList symptoms = openFromMenu(R.id.btnDiagnose);
		ListView list = (ListView) symptoms.findViewById(R.id.mainListView);
		assertEquals(Arrays.asList("Cough", "Headache", "Sore throat"), rows(list));

		((EditText) symptoms.findViewById(R.id.etSearch)).setText("THROAT");
		assertEquals(Arrays.asList("Sore throat"), rows(list));
		shadowOf(list).performItemClick(0);
		Intent intent = shadowOf(symptoms).getNextStartedActivity();
		assertEquals(DiagramDrawer.class.getName(), intent.getComponent().getClassName());
		assertEquals("3", intent.getStringExtra("symptomId"));
	}

	@Test
	public void diagramWalksToSicknessOrNoMatch() throws Exception {
		SymptomsList symptoms = openFromMenu(R.id.btnDiagnose);
		// Row 1 is Headache. The No answer leads to the band question, and Yes from there names no
		// node, so a sickness is shown.
		shadowOf((ListView) symptoms.findViewById(R.id.mainListView)).performItemClick(1);
		DiagramDrawer diagram = next(symptoms);
		assertEquals("Headache", text(diagram, R.id.tvSubtitle));
		assertEquals("Pain in any part of the head.", text(diagram, R.id.tvDescription));
		assertEquals("Age: Adults", text(diagram, R.id.tvAge));
		diagram.findViewById(R.id.btnNo).performClick();
		assertEquals("Does it feel like a tight band around the head?", text(diagram, R.id.tvQuestion));
		diagram.findViewById(R.id.btnYes).performClick();
		assertEquals("Tension headache", text(diagram, R.id.tvQuestion));
		assertTrue(text(diagram, R.id.tvDetails).startsWith("Often caused by stress"));
		assertEquals(View.GONE, diagram.findViewById(R.id.btnYes).getVisibility());

		// Symptom "1" built directly: Yes then No reaches an id that is neither a node nor a
		// sickness.
		diagram = Robolectric.buildActivity(DiagramDrawer.class,
				new Intent().putExtra("symptomId", "1")).setup().get();
		diagram.findViewById(R.id.btnYes).performClick();
		diagram.findViewById(R.id.btnNo).performClick();
		assertEquals("No sickness matched your answers.", text(diagram, R.id.tvQuestion));
		assertEquals(View.GONE, diagram.findViewById(R.id.btnNo).getVisibility());
	}

	@Test
	public void superfoodOpensItsDetails() throws Exception {
		SuperfoodList foods = openFromMenu(R.id.btnNutrition);
		shadowOf((ListView) foods.findViewById(R.id.lvSuperfood)).performItemClick(1);
		SuperfoodDetails details = next(foods);
		assertEquals("Spinach", text(details, R.id.tvSubtitle));
		assertTrue(text(details, R.id.tvDescription).startsWith("A leafy green"));
		ImageView picture = (ImageView) details.findViewById(R.id.ivPicture);
		// The picture name resolves to the spinach drawable.
		assertEquals(R.drawable.spinach, shadowOf(picture.getDrawable()).getCreatedFromResId());

		details = Robolectric.buildActivity(SuperfoodDetails.class,
				new Intent().putExtra("superfoodId", "99")).setup().get();
		assertTrue(details.isFinishing());
	}

	@Test
	public void titleBarGoesHomeAndHidesKeyboard() throws Exception {
		SymptomsList symptoms = openFromMenu(R.id.btnDiagnose);
		// The title bar's text has a typeface set.
		assertNotNull(((TextView) symptoms.findViewById(R.id.title)).getTypeface());
		symptoms.findViewById(R.id.btnHome).performClick();
		assertEquals(MainActivity.class.getName(),
				shadowOf(symptoms).getNextStartedActivity().getComponent().getClassName());
		symptoms.findViewById(R.id.title).performClick();
		assertEquals(MainActivity.class.getName(),
				shadowOf(symptoms).getNextStartedActivity().getComponent().getClassName());

		EditText search = (EditText) symptoms.findViewById(R.id.etSearch);
		// Robolectric's activity reports no focus of its own: name the focused box for it.
		shadowOf(symptoms).setCurrentFocus(search);
		InputMethodManager im = (InputMethodManager) symptoms
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		im.showSoftInput(search, 0);
		assertTrue(shadowOf(im).isSoftInputVisible());
		// hideKeyboard returns true after hiding the soft input shown above.
		assertTrue(symptoms.hideKeyboard());
		assertFalse(shadowOf(im).isSoftInputVisible());
	}
}
