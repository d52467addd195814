/*
 * Stores the app's reference data in a local SQLite database: symptoms, the nodes belonging to
 * each symptom, sicknesses and superfoods. saveData fills the tables in one transaction from the
 * lists held by a MainActivity. The query methods each open the database, read with a cursor, then
 * close both cursor and database before returning plain Java collections. The list queries return
 * two parallel lists, ids and names, so screens can show the names and look up the matching id by
 * position.
 */
package com.welviro.doctordiagnose;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DiagnoseDatabase extends SQLiteOpenHelper {

	public DiagnoseDatabase(Context context) {
		// The schema version is 2. Raising it makes the helper call onUpgrade on an existing
		// database, which drops every table and recreates them empty.
		super(context, "doctorDiagnose", null, 2);
	}

	/**
	 * The ContentValues objects are reused across iterations. Each put overwrites the same keys,
	 * so every insert sends the full current row.
	 */
	void saveData(MainActivity m) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues symptomData = new ContentValues();
		ContentValues nodeData = new ContentValues();
		ContentValues sickData = new ContentValues();
		ContentValues superfoodData = new ContentValues();

		try {
			db.beginTransaction();
			// Symptom rows are deduplicated only against the previous entry's name, so the list
			// must be grouped by symptom. For example, names A, A, B give two symptom rows and
			// three node rows, while A, B, A would insert A twice.
			String previousName = "";
			for (int i = 0; i < m.getSymptoms().size(); i++) {
				if (!previousName.equals(m.getSymptoms().get(i).getName())) {
					// symptoms table
					previousName = m.getSymptoms().get(i).getName();
					symptomData.put("name", m.getSymptoms().get(i).getName());
					symptomData.put("symptomId", m.getSymptoms().get(i)
							.getSymptomId());
					symptomData.put("description", m.getSymptoms().get(i)
							.getDescription());
					symptomData.put("age", m.getSymptoms().get(i).getAge());
					symptomData.put("sex", m.getSymptoms().get(i).getSex());
					db.insert("symptoms", null, symptomData);
				}

				// Every list entry becomes one node row, whether or not it started a new symptom.
				nodeData.put("nodeId", m.getSymptoms().get(i).getNodeId());
				nodeData.put("symptomId", m.getSymptoms().get(i).getSymptomId());
				nodeData.put("nodeText", m.getSymptoms().get(i).getNodeText());
				nodeData.put("nextYes", m.getSymptoms().get(i).getNextYes());
				nodeData.put("nextNo", m.getSymptoms().get(i).getNextNo());
				db.insert("nodes", null, nodeData);
			}

			for (int i = 0; i < m.getSicknesses().size(); i++) {
				sickData.put("id", m.getSicknesses().get(i).getId());
				sickData.put("sicknessname", m.getSicknesses().get(i).getName());
				sickData.put("details", m.getSicknesses().get(i).getDetails());
				db.insert("sickness", null, sickData);
			}
			
			for (int i = 0; i < m.getSuperfoods().size(); i++) {
				superfoodData.put("fid", m.getSuperfoods().get(i).getId());
				superfoodData.put("fname", m.getSuperfoods().get(i).getName());
				superfoodData.put("fdescription", m.getSuperfoods().get(i).getDescription());
				superfoodData.put("fpicture", m.getSuperfoods().get(i).getPicture());
				db.insert("superfood", null, superfoodData);
			}

			// Only reached when no SQLException escaped. Otherwise endTransaction rolls back every
			// insert made in this call. SQLiteDatabase.insert itself returns -1 on failure rather
			// than throwing, so a single failed insert does not undo the others.
			db.setTransactionSuccessful();
		}

		catch (SQLException exception) {
			System.out.println(exception.toString());
		} finally {
			db.endTransaction();
		}
		// The database is closed after every use in this class; the next getWritableDatabase call
		// reopens it.
		db.close();
	}

	/**
	 * Returns a map with keys "SicknessName" and "SicknessDetails" for the given id. The map is
	 * empty when no row matches; since id is the primary key, at most one row can match.
	 */
	public Map<String, String> getSicknessDetails(String sicknessId) {
		Map<String, String> res = new HashMap<String, String>();
		String selectQuery = "SELECT sicknessname, details FROM sickness WHERE id=?";
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery,
				new String[] { String.valueOf(sicknessId) });
		if (cursor.moveToFirst()) {
			do {
				res.put("SicknessName", cursor.getString(cursor
						.getColumnIndex("sicknessname")));
				res.put("SicknessDetails", cursor.getString(cursor
						.getColumnIndex("details")));
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return res;
	}
	
	/**
	 * Returns [ids, names], where ids holds Integer values and both lists are in the same
	 * name-sorted order. Index i of one list pairs with index i of the other.
	 */
	public ArrayList<ArrayList> getSicknessList(){
		ArrayList ids = new ArrayList();
		ArrayList names = new ArrayList();
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery("SELECT id, sicknessname FROM sickness ORDER BY sicknessname", null);
		if (cursor.moveToFirst()) {
			do {
				ids.add(cursor.getInt(cursor.getColumnIndex("id")));
				names.add(cursor.getString(cursor
						.getColumnIndex("sicknessname")));
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		ArrayList<ArrayList> res = new ArrayList<ArrayList>();
		res.add(ids);
		res.add(names);
		return res;
	}
	
	/**
	 * Same [ids, names] shape as getSicknessList, but with no ORDER BY, so the row order is
	 * whatever SQLite returns.
	 */
	public ArrayList<ArrayList> getSuperfoodList(){
		ArrayList ids = new ArrayList();
		ArrayList names = new ArrayList();
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery("SELECT fid, fname FROM superfood", null);
		if (cursor.moveToFirst()) {
			do {
				ids.add(cursor.getInt(cursor.getColumnIndex("fid")));
				names.add(cursor.getString(cursor
						.getColumnIndex("fname")));
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		ArrayList<ArrayList> res = new ArrayList<ArrayList>();
		res.add(ids);
		res.add(names);
		return res;
	}

	/**
	 * The symptom ids are read with getString, so the first list holds text forms of the integer
	 * column. Callers pass these strings on unchanged.
	 */
	public ArrayList<ArrayList> getSymptomList() {
		ArrayList ids = new ArrayList();
		ArrayList names = new ArrayList();
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery("SELECT symptomId, name FROM symptoms ORDER BY name", null);
		if (cursor.moveToFirst()) {
			do {
				ids.add(cursor.getString(cursor.getColumnIndex("symptomId")));
				names.add(cursor.getString(cursor.getColumnIndex("name")));
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		ArrayList<ArrayList> res = new ArrayList<ArrayList>();
		res.add(ids);
		res.add(names);
		return res;
	}
	
	/**
	 * The id is an int, so the concatenated query holds only digits. The result is a list with
	 * zero or one Superfood, because fid is the primary key.
	 */
	public ArrayList<Superfood> getSuperfoodById(int id){
		ArrayList<Superfood> res = new ArrayList<Superfood>();
		String selectQuery = "select * from superfood where fid="
				+ id;
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		if (cursor.moveToFirst()) {
			do {
				int fid = cursor.getInt(cursor.getColumnIndex("fid"));
				String fdescr = cursor.getString(cursor.getColumnIndex("fdescription"));
				String fname = cursor.getString(cursor.getColumnIndex("fname"));
				String fpic = cursor.getString(cursor.getColumnIndex("fpicture"));
				res.add(new Superfood(fid, fpic, fdescr, fname));
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return res;
	}

	/**
	 * Joins the symptom's header row with all its node rows. There is one SymptomNode per node
	 * row, in the order SQLite returns them.
	 */
	public ArrayList<SymptomNode> getSymptomNodes(String id) {
		ArrayList<SymptomNode> res = new ArrayList<SymptomNode>();
		String selectQuery = "select * from symptoms t1 inner join nodes t2 on t1.symptomId = t2.symptomId where t1.symptomId=?";
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery,
				new String[] { String.valueOf(id) });

		try {
			if (cursor.moveToFirst()) {
				int counter = 0;
				do {
					// to be added only once
					String name = "";
					String sex = "";
					String age = "";
					String desc = "";
					// Only the first node carries the symptom's name, description, age and sex;
					// later nodes get empty strings for these fields.
					if (counter == 0) {
						counter++;
						name = cursor.getString(cursor.getColumnIndex("name"));
						desc = cursor.getString(cursor.getColumnIndex("description"));
						age = cursor.getString(cursor.getColumnIndex("age"));
						sex = cursor.getString(cursor.getColumnIndex("sex"));
					}
					int nid = cursor.getInt(cursor.getColumnIndex("nodeId"));
					int nextNo = cursor.getInt(cursor.getColumnIndex("nextNo"));
					int nextYes = cursor.getInt(cursor.getColumnIndex("nextYes"));
					String text = cursor.getString(cursor.getColumnIndex("nodeText"));
					// The id must be a decimal integer string. Otherwise Integer.parseInt throws,
					// and the finally block still closes the cursor and database.
					res.add(new SymptomNode(Integer.parseInt(id), name, nid, sex,
							age, desc, text, nextYes, nextNo));
				} while (cursor.moveToNext());
			}
		} finally {
			cursor.close();
			db.close();
		}
		return res;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The id and tableId primary keys are not set by saveData, so SQLite assigns them.
		db.execSQL("CREATE TABLE symptoms(id INTEGER PRIMARY KEY,symptomId INTEGER,name TEXT,sex TEXT,age TEXT,description TEXT)");
		db.execSQL("CREATE TABLE nodes(tableId INTEGER PRIMARY KEY,symptomId INTEGER,nodeId INTEGER,nodeText TEXT,nextYes INTEGER,nextNo INTEGER)");
		// This index on nodes.symptomId serves the join and filter in getSymptomNodes.
		db.execSQL("CREATE INDEX myindex_id_idx ON nodes(symptomId)");
		db.execSQL("CREATE TABLE sickness(id INTEGER PRIMARY KEY,sicknessname TEXT,details TEXT)");
		db.execSQL("CREATE TABLE superfood(fid INTEGER PRIMARY KEY,fname TEXT,fpicture TEXT,fdescription TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Every table is dropped regardless of oldVersion and newVersion, so an upgrade discards
		// all stored rows until saveData runs again.
		db.execSQL("DROP TABLE IF EXISTS symptoms");
		db.execSQL("DROP TABLE IF EXISTS nodes");
		db.execSQL("DROP TABLE IF EXISTS sickness");
		db.execSQL("DROP TABLE IF EXISTS superfood");
		onCreate(db);
	}

}
