/*
 * Launcher menu whose two buttons open the symptom list or the superfood list. After wiring the
 * buttons it asks EulaChecker to show the licence. When element 0 of the database's symptom list
 * is empty, it reads the bundled XML into the three fields, which the getters expose, and then
 * calls db.saveData(this).
 */
package com.welviro.doctordiagnose;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Launcher menu. Shows the licence and, while the database holds no symptoms, fills it from the
 * bundled XML.
 */
public class MainActivity extends SupraActivity {
	ArrayList<SymptomNode> symptoms = new ArrayList<SymptomNode>();
	ArrayList<Sickness> sicknesses = new ArrayList<Sickness>();
	ArrayList<Superfood> superfoods = new ArrayList<Superfood>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		findViewById(R.id.btnDiagnose).setOnClickListener(this);
		findViewById(R.id.btnNutrition).setOnClickListener(this);

		new EulaChecker(this).showEulaIfNeeded();

		DiagnoseDatabase db = new DiagnoseDatabase(this);
		// An empty element 0 marks an unfilled database, so the XML is read only until a fill
		// succeeds.
		if (db.getSymptomList().get(0).isEmpty()) {
			try {
				// The reader returns raw lists in a fixed order: symptoms, sicknesses, superfoods.
				// The assignments below are unchecked.
				ArrayList<ArrayList> data = new XmlDataReader().read(this);
				symptoms = data.get(0);
				sicknesses = data.get(1);
				superfoods = data.get(2);
				db.saveData(this);
			} catch (IOException e) {
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnDiagnose) {
			startActivity(new Intent(this, SymptomsList.class));
		} else if (v.getId() == R.id.btnNutrition) {
			startActivity(new Intent(this, SuperfoodList.class));
		} else {
			super.onClick(v);
		}
	}

	public ArrayList<SymptomNode> getSymptoms() {
		return symptoms;
	}

	public ArrayList<Sickness> getSicknesses() {
		return sicknesses;
	}

	public ArrayList<Superfood> getSuperfoods() {
		return superfoods;
	}
}
