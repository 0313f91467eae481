/*
 * One ORMLite row per branch, holding its address, its coordinates and its contact fields. The
 * empty constructor lets ORMLite build the objects it reads from the table. The full constructor
 * sets every column except id, which the database assigns when the row is created. Fields have
 * only getters, so once built a Department is not changed by the shown code. DepartmentJson and
 * TntOverlay extend it, for the server's answer and for the map.
 */
package com.syvetor.android.raben.tnt.db.objects;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A stored branch, shown as a marker on the map. Phone, fax and email may each hold several
 * entries separated by ";".
 */
@DatabaseTable(tableName = "department")
public class Department {
	/**
	 * Stays 0 until the Dao's create stores the row and sets the generated key.
	 */
	@DatabaseField(generatedId = true, columnName = "id")
	private int id;

	@DatabaseField(columnName = "country")
	private String country;

	@DatabaseField(columnName = "company")
	private String company;

	@DatabaseField(columnName = "city")
	private String city;

	@DatabaseField(columnName = "address")
	private String address;

	@DatabaseField(columnName = "zip_code")
	private String zipCode;

	/**
	 * TntOverlay builds its map position from lat and lng.
	 */
	@DatabaseField(columnName = "lat")
	private double lat;

	@DatabaseField(columnName = "lng")
	private double lng;

	@DatabaseField(columnName = "phone_no")
	private String phoneNo;

	@DatabaseField(columnName = "fax")
	private String fax;

	@DatabaseField(columnName = "email")
	private String email;

	/**
	 * ORMLite needs this constructor to build the rows it reads.
	 */
	public Department() {
	}

	/**
	 * Takes no id, because the database generates it.
	 */
	public Department(String country, String company, String city, String address, String zipCode,
			double lat, double lng, String phoneNo, String fax, String email) {
		this.country = country;
		this.company = company;
		this.city = city;
		this.address = address;
		this.zipCode = zipCode;
		this.lat = lat;
		this.lng = lng;
		this.phoneNo = phoneNo;
		this.fax = fax;
		this.email = email;
	}

	public String getCountry() {
		return country;
	}

	public String getCompany() {
		return company;
	}

	public String getCity() {
		return city;
	}

	public String getAddress() {
		return address;
	}

	public String getZipCode() {
		return zipCode;
	}

	public double getLat() {
		return lat;
	}

	public double getLng() {
		return lng;
	}

	public String getPhoneNo() {
		return phoneNo;
	}

	public String getFax() {
		return fax;
	}

	public String getEmail() {
		return email;
	}
}
