/*
 * A plain holder that Gson fills from one entry of the checkIds answer, matching fields by name.
 * It carries the server's package fields and that package's history entries. These are moved into
 * a stored PackageItem and its History rows. It has only getters.
 */
package com.syvetor.android.raben.tnt.db.objects;

import java.util.ArrayList;

/**
 * One package of the server's checkIds answer, as Gson reads it.
 */
public class PackageItemJson {
	private String referenceNumber;
	private String packageNumber;
	private int statusId;
	private String shipDate;
	private String deliveryDate;
	private String division;
	/**
	 * Starts as an empty list, so a package sent without the historyEntries key gives an empty
	 * list instead of null.
	 */
	private ArrayList<History> historyEntries = new ArrayList<History>();

	public String getReferenceNumber() {
		return referenceNumber;
	}

	public String getPackageNumber() {
		return packageNumber;
	}

	public int getStatusId() {
		return statusId;
	}

	public String getShipDate() {
		return shipDate;
	}

	public String getDeliveryDate() {
		return deliveryDate;
	}

	public String getDivision() {
		return division;
	}

	public ArrayList<History> getHistoryEntries() {
		return historyEntries;
	}
}
