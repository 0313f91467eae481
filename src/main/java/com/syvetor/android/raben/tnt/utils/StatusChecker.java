/*
 * Sends the reference numbers of all not-delivered packages to the tracking service and writes
 * back what it returns. Each local package goes in as the parameter "id" plus its row id, and into
 * a map keyed by its reference number. The response is trimmed to a JSON array and parsed by Gson;
 * each entry is matched in the map, updated and saved, and its history rows are replaced. Returns
 * a comma-separated text of the packages whose status changed, or an empty string. The helper is
 * held in a static field that is set on every call.
 */
package com.syvetor.android.raben.tnt.utils;

import android.util.Log;

import com.google.gson.Gson;
import com.syvetor.android.raben.language.LangStrings;
import com.syvetor.android.raben.tnt.RequestMethod;
import com.syvetor.android.raben.tnt.db.DatabaseHelper;
import com.syvetor.android.raben.tnt.db.DatabaseOperations;
import com.syvetor.android.raben.tnt.db.objects.History;
import com.syvetor.android.raben.tnt.db.objects.PackageItem;
import com.syvetor.android.raben.tnt.db.objects.PackageItemJson;
import com.syvetor.android.raben.tnt.restClients.RestClient2;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;

public class StatusChecker {
	private static DatabaseHelper databaseHelper = null;

	public static String check(String langPrefix, DatabaseHelper dh) {
		Log.i("PARCEL", "StatusChecker.check()");
		String ret = "";

		databaseHelper = dh;

		RestClient2 rc2 = new RestClient2(
				"http://tracking.example:8080/parcel_tnt/service/tnt/checkIds");
		Hashtable<String, PackageItem> packageItemsMap = new Hashtable<String, PackageItem>();

		ArrayList<PackageItem> packageItems = null;

		try {
			packageItems = new DatabaseOperations(databaseHelper)
					.getNotDeliveredPackageItems();
		} catch (SQLException e) {
			// A failed query aborts the whole check with an unchecked exception instead of
			// returning empty text.
			throw new RuntimeException(
					"Problem while getting package", e);
		}

		// With no packages, no request is sent and the result is empty.
		if (packageItems.size() > 0) {
			for (PackageItem packageItem : packageItems) {
				rc2.addParam("id" + packageItem.getId(),
						packageItem.getReferenceNumber());
				packageItemsMap.put(packageItem.getReferenceNumber(),
						packageItem);
			}

			rc2.addParam("lang", langPrefix);

			try {
				// A failed request is only printed; the response is read anyway, and a null
				// response ends the check with empty text.
				rc2.execute(RequestMethod.GET);
			} catch (Exception e) {
				e.printStackTrace();
			}

			String response = rc2.getResponse();
			Log.i("PARCEL", "response: " + response);

			if (response == null) {
				return "";
			}
			
			// Strip timezone offsets and the wrapping object around the JSON array
			try {
				// Removes offsets such as "10:00:00+02:00" -> "10:00:00". Then it drops the first
				// 15 characters and the last one, plus one more trailing "}". A body too short for
				// this changes nothing, as no response does.
				response = response.replaceAll("\\+\\d+:\\d+", "");
				response = response.substring(15, response.length() - 1);
				
				if (response.endsWith("}")) {
					response = response.substring(0, response.length() - 1);
				}
			} catch (Exception e) {
				return "";
			}
			Gson gson = new Gson();
			PackageItemJson[] pi = gson.fromJson(response,
					PackageItemJson[].class);
			
			if (pi != null) {
				Log.i("PARCEL", "packages no: " + pi.length);
				for (int i = 0; i < pi.length; i++) {
					if (pi[i] == null) {
						continue;
					}

					if (pi[i].getReferenceNumber() == null
							&& pi[i].getPackageNumber() == null) {
						continue;
					}
					
					Log.i("PARCEL",
							pi[i].getReferenceNumber() + " pcknum "
									+ pi[i].getPackageNumber());
					Log.i("PARCEL", packageItemsMap.toString());

					PackageItem pack = null;

					if (pi[i].getReferenceNumber() != null) {
						// The lookup tries the reference number first, then the package number.
						// The map is keyed only by stored reference numbers, so the second lookup
						// matches a package whose stored reference equals the returned package
						// number.
						pack = packageItemsMap.get(pi[i].getReferenceNumber());
					}

					if (pack == null && pi[i].getPackageNumber() != null) {
						pack = packageItemsMap.get(pi[i].getPackageNumber());
					}

					if (pack != null) {
						Log.i("PARCEL", "still alive #1");
						
						String refnum = pi[i].getReferenceNumber();
						// A reference number of length 0 or 1 is stored as a single space.
						if (refnum != null && refnum.length() > 1) {
							pack.setReferenceNumber(refnum);
						} else {
							pack.setReferenceNumber(" ");
						}
						pack.setPackageNumber(pi[i].getPackageNumber());

						// Example: stored status 2 and returned status 3 appends "<package number>
						// -> <label for 3>" to ret, separated by ", " from earlier entries, and
						// flags the package as unread.
						if (pack.getStatusId() != pi[i].getStatusId()) {
							ret += ((ret.length() > 0) ? ", " : "")
									+ pi[i].getPackageNumber() + " -> "
									+ LangStrings.PACKAGE_STATUS.get(pi[i].getStatusId());
							pack.setStatusId(pi[i].getStatusId());
							pack.setNotReaded(1);
						}

						if (pi[i].getDeliveryDate() != null) {
							pack.setDeliveryDate(pi[i].getDeliveryDate().replace("T", " "));
						}
						
						// Replacing "T" with a space gives the "yyyy-MM-dd HH:mm:ss" form that
						// StringUtils.formatDate parses. A package not shipped yet has no ship date.
						if (pi[i].getShipDate() != null) {
							pack.setShipDate(pi[i].getShipDate().replace("T", " "));
						}

						pack.setDivision(pi[i].getDivision());

						Log.i("PARCEL", "still alive #2");
						try {
							databaseHelper.getPackageItemDao().update(pack);
							
							ArrayList<History> hist = pi[i].getHistoryEntries();
							int histsize = hist.size();
							Log.i("PARCEL", "still alive #3");
							
							// The package's old history rows are deleted and the server's entries
							// recreated, so history mirrors the last response; each entry's date
							// gets its "T" replaced by a space.
							databaseHelper.getHistoryDao().delete(pack.getHistoryEntries());
							
							for (int j = 0; j < histsize; j++) {
								if (hist.get(j) == null) {
									continue;
								}
								
								History h = hist.get(j);
								
								h.setDate(h.getDate().replace("T", " "));

								h.setPackageItem(pack);
								databaseHelper.getHistoryDao().create(h);
							}
							
							Log.i("PARCEL", "still alive #4");
						} catch (SQLException e) {
							Log.e("PARCEL", e.getMessage(), e.getCause());
							// A database failure here stops the remaining entries; packages
							// already handled stay updated.
							throw new RuntimeException(
									"Could not create a new Thing in the database", e);
						}
					}
				}
			}
			Log.i("PARCEL", "still alive #5");
		}
		return ret;
	}
}
