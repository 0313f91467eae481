package com.syvetor.android.raben.tnt.overlays;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.syvetor.android.raben.tnt.R;

/**
 * Info window of a branch marker: the popup layout with the marker's title and its snippet, whose
 * lines GooglePlacesActivity joined with newlines.
 */
public class MarkerPopup implements GoogleMap.InfoWindowAdapter {
	private LayoutInflater inflater;

	public MarkerPopup(LayoutInflater inflater) {
		this.inflater = inflater;
	}

	@Override
	public View getInfoWindow(Marker marker) {
		// The default frame is kept; only its contents come from getInfoContents.
		return null;
	}

	@Override
	public View getInfoContents(Marker marker) {
		// A new view is inflated on every call. The map draws it as a still image, so later
		// changes to it do not show.
		View popup = inflater.inflate(R.layout.popup, null);

		TextView tv = (TextView) popup.findViewById(R.id.title);
		tv.setText(marker.getTitle());
		tv = (TextView) popup.findViewById(R.id.snippet);
		// The newlines in the snippet become line breaks, one line per branch detail.
		tv.setText(marker.getSnippet());

		return popup;
	}
}
