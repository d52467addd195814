/*
 * Holds one superfood row (id, name, description, picture), filled by XmlDataReader and by
 * DiagnoseDatabase.getSuperfoodById.
 */
package com.welviro.doctordiagnose;

public class Superfood {
	String name;
	String description;
	String picture;
	int id;

	public Superfood() {

	}

	/**
	 * The parameter order is id, picture, description, name, which differs from the field order;
	 * callers must follow it.
	 */
	public Superfood(int id, String picture, String description, String name) {
		this.name = name;
		this.description = description;
		this.picture = picture;
		this.id = id;
	}

	public String getDescription() {
		return description;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getPicture() {
		return picture;
	}
}
