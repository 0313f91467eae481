// Stand-in for the Google Maps API: keeps the markers, the info window adapter and the camera
// target instead of drawing them.
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
	public interface InfoWindowAdapter {
		View getInfoWindow(Marker marker);

		View getInfoContents(Marker marker);
	}

	private final List<Marker> markers = new ArrayList<Marker>();
	private InfoWindowAdapter infoWindowAdapter;
	private LatLng cameraTarget;

	/** No location layer is drawn. */
	public void setMyLocationEnabled(boolean enabled) {
	}

	public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
		infoWindowAdapter = adapter;
	}

	public void clear() {
		markers.clear();
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(options);
		markers.add(marker);
		return marker;
	}

	/**
	 * Takes the target at once, unlike Google Maps, which moves the camera over time.
	 */
	public void animateCamera(CameraUpdate update) {
		cameraTarget = update.target;
	}

	/** Stand-in only: what the screen put on the map. */
	public List<Marker> getMarkers() {
		return markers;
	}

	/** Stand-in only: where the camera was last sent. */
	public LatLng getCameraTarget() {
		return cameraTarget;
	}

	/** Stand-in only: the info window a tap on the marker shows, as the adapter builds it. */
	public View showInfoWindow(Marker marker) {
		if (infoWindowAdapter == null) {
			return null;
		}
		View window = infoWindowAdapter.getInfoWindow(marker);
		return window != null ? window : infoWindowAdapter.getInfoContents(marker);
	}
}
