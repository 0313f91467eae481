/*
 * Shows one stored package, found by the integer extra "ID", with its reference number, dates,
 * division and status history list, then marks it as read. When the extras are missing or the ID
 * is 0, the layout is left unfilled.
 */
package com.syvetor.android.raben.tnt;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.syvetor.android.raben.language.LangStrings;
import com.syvetor.android.raben.tnt.activities.base.TopLevelActivity;
import com.syvetor.android.raben.tnt.adapters.HistoryAdapter;
import com.syvetor.android.raben.tnt.db.objects.History;
import com.syvetor.android.raben.tnt.db.objects.PackageItem;
import com.syvetor.android.raben.tnt.utils.StringUtils;

import java.sql.SQLException;
import java.util.ArrayList;

public class PackageItemActivity extends TopLevelActivity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.setContext(this);
		super.setContentView(R.layout.package_item);
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras(); 
		PackageItem p;
		HistoryAdapter historyAdapter;
		ArrayList<History> searchResults = new ArrayList<History>();
		Integer packageId = 0;
		if (extras != null) 
		{
			// getInt returns 0 when the key is absent, and the next check treats 0 as meaning no
			// package.
			packageId = extras.getInt("ID");
			if(packageId != 0)
			{
					try 
					{
						p = getHelper().getPackageItemDao().queryForId(packageId);
						TextView t = (TextView)findViewById(R.id.referenceNumber);
						t.setText(LangStrings.REFERENCE_NUMBER+": "+StringUtils.nullToEmptyString(p.getReferenceNumber()));
						
						t = (TextView)findViewById(R.id.packageNumber);
						// A height of zero hides the package number and status rows without
						// removing them from the layout.
						t.setHeight(0);
						
						t = (TextView)findViewById(R.id.status);
						t.setHeight(0);
						
						t = (TextView)findViewById(R.id.shipDate);
						t.setText(LangStrings.DISPATCH_DATE+": "+ StringUtils.formatDate(p.getShipDate()));
						
						t = (TextView)findViewById(R.id.deliveryDate);
						
						// The delivery date is shown only for status id 1; for any other status
						// its row is collapsed like the rows above.
						if(p.getStatusId() == 1) {
							t.setText(LangStrings.DELIVERY_DATE+": "+ StringUtils.formatDate(p.getDeliveryDate()));
						}
						else {
							t.setHeight(0);
						}
						
						t = (TextView)findViewById(R.id.division);
						t.setText(LangStrings.BRANCH_ID+": "+ StringUtils.nullToEmptyString(p.getDivision()));
						
						t = (TextView)findViewById(R.id.status_history);
						t.setText(LangStrings.SHIPMENT_HISTORY);
						
						ListView lv = (ListView) findViewById(R.id.status_list);
						// The entries are copied into a new ArrayList, which is what the adapter
						// receives.
						searchResults.addAll(p.getHistoryEntries());
						
						historyAdapter = new HistoryAdapter(this,searchResults);
						lv.setAdapter(historyAdapter);
						
						// The unread flag is cleared and written back only after the screen is
						// filled, so a query failure earlier skips this and the package stays
						// unread.
						p.setNotReaded(0);
						getHelper().getPackageItemDao().update(p);
					}
					catch (SQLException e) {e.printStackTrace();}
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// Opened from a tab of PackagesActivity, which passes its type, Back returns to it.
			if (!getIntent().hasExtra("type"))
			{
				Intent myIntent = new Intent(this, PackagesListActivity.class);
				startActivity(myIntent); 
			}
            // finish runs in both cases, so this item screen is never left beneath the screen that
            // Back leads to.
            this.finish();
			return true;
		}
		else
		{
			return super.onKeyDown(keyCode, event);
		}
	}


	@Override
	protected void onClick(View v) {
	}


	@Override
	protected void updateLanguage(String newLanguage) {
		
	}
	
		

	
}
