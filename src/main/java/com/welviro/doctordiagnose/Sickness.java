/*
 * Holds one sickness row (id, name, details), filled by XmlDataReader and written by
 * DiagnoseDatabase.saveData.
 */
package com.welviro.doctordiagnose;

public class Sickness {
	String name;
	String details;
	int id;

	public Sickness() {

	}

	public Sickness(int id, String name, String details) {
		this.name = name;
		this.details = details;
		this.id = id;
	}

	public String getDetails() {
		return details;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
