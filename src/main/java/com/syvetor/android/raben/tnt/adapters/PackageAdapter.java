/*
 * Turns a list of PackageItem objects into list-view rows, one per item in list order. getView
 * inflates package_item only when no row is recycled, keeps its text views in a ViewHolder stored
 * as the tag, and refills localized labels and item fields on every call. Rows alternate between
 * gray and white. Unread packages get a marked, larger status, and the delivery date shows only
 * for status 1.
 */
package com.syvetor.android.raben.tnt.adapters;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvetor.android.raben.language.LangStrings;
import com.syvetor.android.raben.tnt.R;
import com.syvetor.android.raben.tnt.db.objects.PackageItem;
import com.syvetor.android.raben.tnt.utils.StringUtils;

import java.util.ArrayList;

public class PackageAdapter extends BaseAdapter{
	
	/**
	 * Indexed by position modulo 2: position 0 is gray, 1 is white, 2 is gray again.
	 */
	private int[] colors = new int[] { R.drawable.listViewItemGray, R.drawable.listViewItemWhite };
	
	/**
	 * Each adapter keeps its own list, so a list screen left in the back stack keeps its rows.
	 */
	private ArrayList<PackageItem> packagesList;
	
	private LayoutInflater mInflater;
	
	static class ViewHolder{
		public TextView referenceNumber;
		public TextView  packageNumber;
 		public TextView  status;
 		public TextView  shipDate;
 		public TextView	deliveryDate;
 		public TextView	division;
 		public float statusTextSize;
	}

	/**
	 * The list is held by reference, and getCount and getView read it live, so it must not be
	 * null.
	 */
	public PackageAdapter(Context context_, ArrayList<PackageItem> items_){
		this.packagesList = items_;
		mInflater = LayoutInflater.from(context_);
	}

	@Override
	public int getCount() {
		return this.packagesList.size();
	}

	@Override
	public PackageItem getItem(int position) {
		return this.packagesList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions double as ids, so an id does not follow its item when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		
		if (convertView == null){
			convertView = mInflater.inflate(R.layout.package_item, null);
			
			holder = new ViewHolder();
			
			holder.referenceNumber = (TextView) convertView.findViewById(R.id.referenceNumber);
			holder.packageNumber = (TextView) convertView.findViewById(R.id.packageNumber);
			holder.status = (TextView) convertView.findViewById(R.id.status);
			holder.shipDate = (TextView) convertView.findViewById(R.id.shipDate);
			holder.deliveryDate = (TextView) convertView.findViewById(R.id.deliveryDate);
			holder.division = (TextView) convertView.findViewById(R.id.division);
			// getTextSize returns pixels. The value is kept so a reused row can get its original
			// size back with COMPLEX_UNIT_PX.
			holder.statusTextSize = holder.status.getTextSize();
			TextView t = (TextView) convertView.findViewById(R.id.status_history);
			// The status history view is collapsed only once, when the row is first inflated.
			t.setHeight(0);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		int colorPos = position % colors.length;
		
		holder.referenceNumber.setText(LangStrings.REFERENCE_NUMBER + ": " +
				StringUtils.nullToEmptyString(this.packagesList.get(position).getReferenceNumber()));
		holder.packageNumber.setText(LangStrings.PACKAGE_NUMBER + ": " +
				StringUtils.nullToEmptyString(this.packagesList.get(position).getPackageNumber()));
		// A negative status id shows "---"; otherwise the id selects the localized status text.
		holder.status.setText(LangStrings.STATUS + ": " +
				(this.packagesList.get(position).getStatusId() >= 0 ? 
										LangStrings.PACKAGE_STATUS.get(this.packagesList.get(position).getStatusId()):  "---"));
		holder.shipDate.setText(LangStrings.DISPATCH_DATE + ": " +
				StringUtils.formatDate(
						this.packagesList.get(position).getShipDate()));
		if(this.packagesList.get(position).getStatusId() == 1){
			holder.deliveryDate.setText(LangStrings.DELIVERY_DATE + ": " +
				StringUtils.formatDate(
						this.packagesList.get(position).getDeliveryDate()));
			// A recycled row may have been collapsed for an undelivered package.
			holder.deliveryDate.setMaxLines(Integer.MAX_VALUE);
		}else{
			// Any status other than 1 collapses the date view to zero height instead of clearing
			// its text.
			holder.deliveryDate.setHeight(0);
		}
		holder.division.setText(LangStrings.BRANCH_ID + ": " +
				StringUtils.nullToEmptyString(this.packagesList.get(position).getDivision()));
		
		// Unread items, flagged by 1, get the status wrapped in asterisks at 14 sp. Other rows go
		// back to the cached size, so a recycled view does not keep the larger text.
		if(this.packagesList.get(position).getNotReaded() == 1){
			holder.status.setText("* " + holder.status.getText() + " *");
			holder.status.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		}else{
			holder.status.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.statusTextSize);
		}
		
		convertView.setBackgroundResource(colors[colorPos]);
		// The inner status_list view gets the same stripe color as the row.
		convertView.findViewById(R.id.status_list).setBackgroundResource(colors[colorPos]);
		
		return convertView;
	}

}
