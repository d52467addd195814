/*
 * Builds the in-memory data set from two compiled XML resources. data2 yields symptom nodes and
 * sicknesses, and data1 yields superfoods. Each pass walks the pull-parser events and keeps the
 * name of the most recent tag. Text is assigned to the field named by that tag. A record is
 * emitted when its closing tag is seen, after which its fields are reset. The result is [symptoms,
 * sicknesses, superfoods] in that order, the lists DiagnoseDatabase.saveData consumes through
 * MainActivity.
 */
package com.welviro.doctordiagnose;

import android.app.Activity;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class XmlDataReader {

	public ArrayList<ArrayList> read(Activity activity) throws IOException,
			XmlPullParserException {
		Resources res = activity.getResources();
		XmlResourceParser xpp = res.getXml(R.xml.data2);
		// This first next() moves past the start-of-document event before the loop begins.
		xpp.next();

		int eventType = xpp.getEventType();
		String current_tag = "";
		int symptomId = 0;
		String name = "", sex = "", age = "", description = "";
		int nodeId = 0;
		String nodeText = "";
		int nextYes = 0, nextNo = 0;

		String sicknessName = "", sicknessDetails = "";
		int sicknessId = 0;

		ArrayList<SymptomNode> symptoms = new ArrayList<SymptomNode>();
		ArrayList<Sickness> sicknesses = new ArrayList<Sickness>();
		ArrayList<ArrayList> allData = new ArrayList<ArrayList>();

		while (eventType != XmlPullParser.END_DOCUMENT) {

			if (eventType == XmlPullParser.START_TAG) {
				current_tag = xpp.getName();
			} else if (eventType == XmlPullParser.END_TAG) {
				// current_tag is also set on end tags. A text event that follows a closing tag is
				// therefore matched against that closing tag's name.
				current_tag = xpp.getName();
				if (current_tag != null && current_tag.equals("row")) {
					symptoms.add(new SymptomNode(symptomId, name, nodeId, sex,
							age, description, nodeText, nextYes, nextNo));
					// symptomId is not reset here. A row with no symptomId element inherits the
					// last one seen; for example, symptomId 5 followed by two rows without it
					// gives both rows id 5.
					name = "";
					sex = "";
					age = "";
					description = "";
					nodeText = "";
					nodeId = 0;
					nextYes = 0;
					nextNo = 0;
				} else if (current_tag != null && current_tag.equals("sickness")) {
					sicknesses.add(new Sickness(sicknessId, sicknessName,
							sicknessDetails));
					sicknessName = "";
					sicknessDetails = "";
					sicknessId = 0;
				}

			}

			// Numeric fields go through Integer.parseInt. Non-numeric text throws
			// NumberFormatException out of read. The "id" tag always feeds the sickness id, not
			// any symptom field.
			if (xpp.getText() != null && current_tag.equals("symptomId")) {
				symptomId = Integer.parseInt(xpp.getText());
			} else if (xpp.getText() != null && current_tag.equals("name")) {
				name = xpp.getText();
			} else if (xpp.getText() != null && current_tag.equals("sex")) {
				sex = xpp.getText();
			} else if (xpp.getText() != null && current_tag.equals("age")) {
				age = xpp.getText();
			} else if (xpp.getText() != null
					&& current_tag.equals("description")) {
				description = xpp.getText();
			} else if (xpp.getText() != null && current_tag.equals("nodeId")) {
				nodeId = Integer.parseInt(xpp.getText());
			} else if (xpp.getText() != null && current_tag.equals("nodeText")) {
				nodeText = xpp.getText();
			} else if (xpp.getText() != null && current_tag.equals("nextYes")) {
				nextYes = Integer.parseInt(xpp.getText());
			} else if (xpp.getText() != null && current_tag.equals("nextNo")) {
				nextNo = Integer.parseInt(xpp.getText());
			} else if (xpp.getText() != null && current_tag.equals("id")) {
				sicknessId = Integer.parseInt(xpp.getText());
			} else if (xpp.getText() != null
					&& current_tag.equals("sicknessname")) {
				sicknessName = xpp.getText();
			} else if (xpp.getText() != null && current_tag.equals("details")) {
				sicknessDetails = xpp.getText();
			}

			// Advancing at the end of the loop means the END_DOCUMENT check sees the newly read
			// event.
			eventType = xpp.next();
		}
		xpp.close();
		
		// The second parser reuses current_tag, so the tag name left over from data2 is still set
		// until data1's first tag.
		XmlResourceParser xpp2 = res.getXml(R.xml.data1);
		
		xpp2.next();
		int eventType2 = xpp2.getEventType();
		int superfoodId = 0;
		String superfoodDescription = "", superfoodName = "", picture = "";
		ArrayList<Superfood> superfoods = new ArrayList<Superfood>();
		
		while (eventType2 != XmlPullParser.END_DOCUMENT) {

			if (eventType2 == XmlPullParser.START_TAG) {
				current_tag = xpp2.getName();
			} else if (eventType2 == XmlPullParser.END_TAG) {
				current_tag = xpp2.getName();
				// A superfood is emitted on each closing superfood tag. Fields that did not appear
				// keep the reset values, 0 or "".
				if (current_tag != null && current_tag.equals("superfood")) {
					superfoods.add(new Superfood(superfoodId, picture,
							superfoodDescription, superfoodName));
					superfoodId = 0;
					superfoodDescription = "";
					superfoodName = "";
					picture = "";
				}

			}

			if (xpp2.getText() != null && current_tag.equals("fid")) {
				superfoodId = Integer.parseInt(xpp2.getText());
			} else if (xpp2.getText() != null && current_tag.equals("fname")) {
				superfoodName = xpp2.getText();
			} else if (xpp2.getText() != null
					&& current_tag.equals("fdescription")) {
				superfoodDescription = xpp2.getText();
			} else if (xpp2.getText() != null
					&& current_tag.equals("fpicture")) {
				picture = xpp2.getText();
			}

			eventType2 = xpp2.next();
		}
		xpp2.close();
		
		// Callers depend on this order: symptoms at 0, sicknesses at 1, superfoods at 2.
		allData.add(symptoms);
		allData.add(sicknesses);
		allData.add(superfoods);
		
		return allData;
	}
}
