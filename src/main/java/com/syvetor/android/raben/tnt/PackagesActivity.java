/*
 * Lists stored packages in one of two groups chosen by the integer extra "type", with two title
 * views acting as tabs. onCreate reads the type, colours the active title red and calls
 * updateLanguage(int), which sets the texts and then calls construct to query the packages and
 * bind the list. Tapping a row opens PackageItemActivity with the package id and the type, and
 * tapping a title starts a new instance of this screen for that group.
 */
package com.syvetor.android.raben.tnt;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.syvetor.android.raben.language.LangStrings;
import com.syvetor.android.raben.tnt.activities.base.TopLevelActivity;
import com.syvetor.android.raben.tnt.adapters.PackageAdapter;
import com.syvetor.android.raben.tnt.db.objects.PackageItem;

import java.sql.SQLException;
import java.util.ArrayList;

public class PackagesActivity extends TopLevelActivity
{

	public void construct(final int type)
	{
		PackageAdapter packageAdapter;
		ArrayList<PackageItem> pi = new ArrayList<PackageItem>();

		// Only 0 selects status ids 2, 3 and 4; any other value, such as 1 or 7, takes the else
		// branch and lists status ids 0 and 1.
		if(type == 0)
		{
			try
			{
				QueryBuilder<PackageItem,Integer> qb = getHelper().getPackageItemDao().queryBuilder();
				// Status ids are compared as strings; when the query fails the list stays empty
				// and is still bound below.
				qb.where().eq("status_id","2").or().eq("status_id","3").or().eq("status_id","4");
				PreparedQuery<PackageItem> query = qb.prepare();
				pi.addAll(getHelper().getPackageItemDao().query(query));
			}
			catch (SQLException e)
			{
				e.printStackTrace();
			}
		}
		else
		{
			try {
				QueryBuilder<PackageItem,Integer> qb = getHelper().getPackageItemDao().queryBuilder();
				qb.where().eq("status_id","0").or().eq("status_id","1");
				PreparedQuery<PackageItem> query = qb.prepare();
				pi.addAll(getHelper().getPackageItemDao().query(query));
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}

		try {
			final ListView lv1 = (ListView) findViewById(R.id.packList);
			packageAdapter = new PackageAdapter(this,pi);
			lv1.setAdapter(packageAdapter);
			
			lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() 
			{
				public void onItemClick(AdapterView<?> a, View v, int position, long id) 
					{
						PackageItem fullObject = (PackageItem)lv1.getItemAtPosition(position);
						Intent myIntent = new Intent(PackagesActivity.this, PackageItemActivity.class);
						myIntent.putExtra("ID", fullObject.getId());
						// The type extra changes how the item screen handles Back.
						myIntent.putExtra("type", type);
		                startActivity(myIntent);
					}  
			});  
		}
		catch(Exception e)
		{
			Log.e("list problem ",e.getMessage()+" "+e.toString());
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.setContext(this);
		super.setContentView(R.layout.packages);
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// Defaults to 0 when no type extra is sent, so a plain launch shows the status 2, 3 and 4
		// group.
		Integer type = 0;
		if (intent.hasExtra("type"))
		{
			type = intent.getExtras().getInt("type"); 
		}
		
    	TextView tv1 = (TextView)findViewById(R.id.undevPackagesTitle);  
    	TextView tv2 = (TextView)findViewById(R.id.devPackagesTitle);
    	// Red marks the title of the group being shown, while the other title keeps its layout
    	// colour.
    	if(type == 0)
    	{
    		tv1.setTextColor(Color.RED);
    		tv1.setText(LangStrings.UNDEV_PACKAGES);
    		tv2.setText(LangStrings.DEV_PACKAGES);
    	}
    	else
    	{
    		tv1.setText(LangStrings.UNDEV_PACKAGES);
    		tv2.setText(LangStrings.DEV_PACKAGES);
    		tv2.setTextColor(Color.RED);
    	}
				// updateLanguage sets these texts again and also builds the list, so the list
				// exists only after this call returns.
				updateLanguage(type.intValue());
				
		tv1.setOnClickListener
		(new View.OnClickListener()
		{	 
			public void onClick(View arg0) 
			{
				// Each tap starts a new instance without finishing this one, so repeated taps add
				// screens to the back stack.
				Intent myIntent = new Intent(PackagesActivity.this, PackagesActivity.class);
				myIntent.putExtra("type", 0);
				startActivity(myIntent);
			}
		});
			
		tv2.setOnClickListener
		(new View.OnClickListener()
		{	 
			public void onClick(View arg0) 
			{
				Intent myIntent = new Intent(PackagesActivity.this, PackagesActivity.class);
				myIntent.putExtra("type", 1);
				startActivity(myIntent);
			}
		});
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
        	// Back opens Raben_tntActivity and finishes this instance.
        	Intent myIntent = new Intent(this, Raben_tntActivity.class);
            startActivity(myIntent); 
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
	
	protected void updateLanguage(int type)
	{
		setTitle(LangStrings.MAIN_CAPTION);
		TextView tv1 = (TextView)findViewById(R.id.undevPackagesTitle);  
		TextView tv2 = (TextView)findViewById(R.id.devPackagesTitle);
		tv1.setText(LangStrings.UNDEV_PACKAGES);
		tv2.setText(LangStrings.DEV_PACKAGES);
		
		construct(type);
	}
	
	@Override
	protected void updateLanguage(String newLanguage) {

	}
	
}
