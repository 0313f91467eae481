/*
 * Shows each History entry as one list row built from the history layout, with a LangStrings label
 * before the status, the division and the date. The constructor keeps the caller's list as passed,
 * so getCount, getItem and getView all read that list by position. Row views are reused. getView
 * inflates a row and caches its three TextViews in a ViewHolder tagged on the row only when no
 * reusable view is passed in. Otherwise it takes the holder back from the tag and refills the same
 * three fields.
 */
package com.syvetor.android.raben.tnt.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvetor.android.raben.language.LangStrings;
import com.syvetor.android.raben.tnt.R;
import com.syvetor.android.raben.tnt.db.objects.History;
import com.syvetor.android.raben.tnt.utils.StringUtils;

import java.util.ArrayList;

/**
 * List adapter showing one row per shipment history entry: status, division and date.
 */
public class HistoryAdapter extends BaseAdapter {

	/**
	 * This is the caller's list itself, so the count and the rows follow whatever that list holds
	 * when the ListView asks.
	 */
	private ArrayList<History> historyList;

	private LayoutInflater mInflater;

	/**
	 * Caches the row's three TextViews so that a reused row skips the findViewById lookups.
	 */
	static class ViewHolder {
		public TextView status;
		public TextView divisionName;
		public TextView statusDate;
	}

	public HistoryAdapter(Context context_, ArrayList<History> items_) {
		this.historyList = items_;
		mInflater = LayoutInflater.from(context_);
	}

	@Override
	public int getCount() {
		return historyList.size();
	}

	@Override
	public History getItem(int position) {
		return historyList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it does not stay the same for an entry if the list
		// changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			// Inflated with no parent, so the row is not attached here; the ListView adds the
			// returned view itself.
			convertView = mInflater.inflate(R.layout.history, null);

			holder = new ViewHolder();

			holder.status = (TextView) convertView.findViewById(R.id.status);
			holder.divisionName = (TextView) convertView.findViewById(R.id.divisionName);
			holder.statusDate = (TextView) convertView.findViewById(R.id.statusDate);
			convertView.setTag(holder);
		} else {
			// A reused row always carries the holder that was set when it was first inflated.
			holder = (ViewHolder) convertView.getTag();
		}

		History history = historyList.get(position);
		// The numeric status id is turned into text through the PACKAGE_STATUS lookup.
		holder.status.setText(LangStrings.STATUS + ": " + LangStrings.PACKAGE_STATUS.get(history.getStatusId()));
		holder.divisionName.setText(LangStrings.BRANCH_ID + ": " + StringUtils.nullToEmptyString(history.getDivisionName()));
		holder.statusDate.setText(LangStrings.DATE + ": " + StringUtils.formatDate(history.getDate()));

		return convertView;
	}
}
