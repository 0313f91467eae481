/*
 * One ORMLite row per tracked package. It holds the numbers, dates, division and status taken from
 * the server, plus two local values: when the package was added and whether a change is unread.
 * Its history rows live in the history table and point back to it through History's
 * package_item_id foreign column. The eager collection loads those rows whenever a package is
 * read. Ship and delivery dates stay strings as the server sends them, while addingDate is a
 * java.util.Date.
 */
package com.syvetor.android.raben.tnt.db.objects;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

/**
 * A tracked package. Status -1 means its status has not been fetched yet; 0 and 1 end the
 * tracking, 1 being delivered.
 */
@DatabaseTable(tableName = "package_item")
public class PackageItem {
	/**
	 * Generated when the row is created; History rows reference it, and the tests pass it as the
	 * "ID" extra to open the details screen.
	 */
	@DatabaseField(generatedId = true, columnName = "id")
	private int id;

	@DatabaseField(columnName = "reference_number")
	private String referenceNumber;

	@DatabaseField(columnName = "package_number")
	private String packageNumber;

	@DatabaseField(columnName = "status_id")
	private int statusId;

	/**
	 * Stored by ORMLite as a date column, unlike the string dates; it has a setter but no getter.
	 */
	@DatabaseField(columnName = "adding_date")
	private Date addingDate;

	/**
	 * Kept as the server sends it, "yyyy-MM-dd HH:mm:ss" once StatusChecker replaced the "T".
	 */
	@DatabaseField(columnName = "delivery_date")
	private String deliveryDate;

	@DatabaseField(columnName = "ship_date")
	private String shipDate;

	/**
	 * Written through setZipCode but never read back by a getter.
	 */
	@DatabaseField(columnName = "zip_code")
	private String zipCode;

	@DatabaseField(columnName = "division")
	private String division;

	/**
	 * 1 while a status change has not been seen on the details screen, otherwise 0.
	 */
	@DatabaseField(columnName = "not_readed")
	private int notReaded;

	/**
	 * Because eager is true, the history rows are fetched together with the package, so
	 * getHistoryEntries needs no further query.
	 */
	@ForeignCollectionField(eager = true)
	private ForeignCollection<History> historyEntries;

	public int getId() {
		return id;
	}

	public String getReferenceNumber() {
		return referenceNumber;
	}

	public void setReferenceNumber(String referenceNumber) {
		this.referenceNumber = referenceNumber;
	}

	public String getPackageNumber() {
		return packageNumber;
	}

	public void setPackageNumber(String packageNumber) {
		this.packageNumber = packageNumber;
	}

	public int getStatusId() {
		return statusId;
	}

	public void setStatusId(int statusId) {
		this.statusId = statusId;
	}

	public void setAddingDate(Date addingDate) {
		this.addingDate = addingDate;
	}

	public String getDeliveryDate() {
		return deliveryDate;
	}

	public void setDeliveryDate(String deliveryDate) {
		this.deliveryDate = deliveryDate;
	}

	public String getShipDate() {
		return shipDate;
	}

	public void setShipDate(String shipDate) {
		this.shipDate = shipDate;
	}

	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}

	public String getDivision() {
		return division;
	}

	public void setDivision(String division) {
		this.division = division;
	}

	public int getNotReaded() {
		return notReaded;
	}

	public void setNotReaded(int notReaded) {
		this.notReaded = notReaded;
	}

	/**
	 * Returns the collection ORMLite filled; AddPackageTest expects its size to be 2 after one
	 * package is added.
	 */
	public ForeignCollection<History> getHistoryEntries() {
		return historyEntries;
	}
}
