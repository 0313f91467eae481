package com.syvetor.android.raben.tnt.db.objects;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One entry of a package's shipment history. Gson fills it from the server's answer and
 * StatusChecker stores it under its package.
 */
@DatabaseTable(tableName = "history")
public class History {
	@DatabaseField(generatedId = true, columnName = "id")
	private int id;

	/**
	 * As the server sends it; StatusChecker replaces the "T" so that it reads "yyyy-MM-dd HH:mm:ss".
	 */
	@DatabaseField(columnName = "date")
	private String date;

	/**
	 * Key into LangStrings.PACKAGE_STATUS when HistoryAdapter shows the entry.
	 */
	@DatabaseField(columnName = "status_id")
	private int statusId;

	@DatabaseField(columnName = "division_name")
	private String divisionName;

	/**
	 * Only the package's id is stored, in package_item_id. Set it before the row is created, or
	 * the entry appears in no package's historyEntries.
	 */
	@DatabaseField(foreign = true, columnName = "package_item_id")
	private PackageItem packageItem;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public int getStatusId() {
		return statusId;
	}

	public String getDivisionName() {
		return divisionName;
	}

	public void setPackageItem(PackageItem packageItem) {
		this.packageItem = packageItem;
	}
}
