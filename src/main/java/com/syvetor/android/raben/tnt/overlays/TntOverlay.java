package com.syvetor.android.raben.tnt.overlays;

import com.google.android.gms.maps.model.LatLng;
import com.syvetor.android.raben.tnt.db.objects.Department;

/**
 * A branch as the map shows it: its details and its position.
 */
public class TntOverlay extends Department {

	public TntOverlay(String country, String company, String city, String address, String zipCode,
			double lat, double lng, String phoneNo, String fax, String email) {
		super(country, company, city, address, zipCode, lat, lng, phoneNo, fax, email);
	}

	public LatLng getPosition() {
		// A new LatLng is built on each call from the stored degrees, e.g. lat 51.76, lng 19.46.
		return new LatLng(getLat(), getLng());
	}
}
