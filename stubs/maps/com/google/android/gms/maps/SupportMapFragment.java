// Stand-in for the Google Maps API (not served by any registry here): draws no map, only holds
// the GoogleMap below so that the app's markers and camera can be read.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SupportMapFragment extends Fragment {
	private final GoogleMap map = new GoogleMap();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return new View(getActivity());
	}

	/**
	 * Never null here; the Google Maps getMap gives null while the map is not ready.
	 */
	public final GoogleMap getMap() {
		return map;
	}
}
