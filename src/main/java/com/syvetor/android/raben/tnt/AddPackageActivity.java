/*
 * Screen where the user types a shipment number and taps the image button to track it. If no
 * stored PackageItem matches the text as either a reference or a package number, a new item is
 * saved. A PullTask is then started, and PackagesListActivity opens. updateLanguage sets the title
 * and prompt from LangStrings.
 */
package com.syvetor.android.raben.tnt;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.syvetor.android.raben.language.LangStrings;
import com.syvetor.android.raben.tnt.activities.base.TopLevelActivity;
import com.syvetor.android.raben.tnt.db.DatabaseOperations;
import com.syvetor.android.raben.tnt.db.objects.PackageItem;
import com.syvetor.android.raben.tnt.utils.PullTask;

import java.sql.SQLException;
import java.util.Date;

public class AddPackageActivity extends TopLevelActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.setContext(this);
		super.setContentView(R.layout.add_package);
		super.onCreate(savedInstanceState);
		
		ImageButton button = (ImageButton) findViewById(R.id.imageButton1);

	    button.setOnClickListener(new View.OnClickListener() {
	        public void onClick(View v) {
	        	EditText num = (EditText) findViewById(R.id.addPackageText);
        		String numer = num.getText().toString();
        		
        		// toString never returns null here, so in practice only empty input is rejected,
        		// and then nothing happens.
        		if (numer != null && numer.length() > 0) {
		        	num.setText("");
		        	// The typed text fills both number fields, so the lookup below can find it
		        	// later by either one.
		        	PackageItem pack = new PackageItem();
				    pack.setAddingDate(new Date());
				    pack.setReferenceNumber(numer);
				    pack.setPackageNumber(numer);
				    pack.setZipCode("");
				    pack.setStatusId(-1); // jakis bledny source
		        	
				    try {
				    	DatabaseOperations databaseOperations = new DatabaseOperations(getHelper());
				    	PackageItem packageItem = databaseOperations.getPackageItemByReferenceNumberOrPackageNumber(numer);
	
				    	// A number that is already stored creates no duplicate, but it still
				    	// triggers the pull and the list.
				    	if (packageItem == null) {
				    		getHelper().getPackageItemDao().create(pack);
				    	}
				    	//next activity
				    	PullTask task = new PullTask(AddPackageActivity.this, getSystemService(Context.NOTIFICATION_SERVICE), getLanguage());
				    	task.execute();
						
						// This screen is not finished, so back from the list returns here with the
						// field cleared.
						Intent myIntent = new Intent(AddPackageActivity.this, PackagesListActivity.class);
						startActivity(myIntent);
						 
				    } catch (SQLException e) {
				        // Rethrown unchecked; nothing in the click handler catches it.
				        throw new RuntimeException("Problem while getting package", e);
				    }
        		}
	        }
	    });
	}
	
	@Override
	protected void onClick(View v) {}

	@Override
	protected void updateLanguage(String LANGUAGE) {
		setTitle(LangStrings.MAIN_CAPTION);
		TextView tv = (TextView) findViewById(R.id.addPackageLabel);
		tv.setText(LangStrings.MAIN_PROMPT);
		
		EditText editText = (EditText) findViewById(R.id.addPackageText);
		editText.setTextColor(Color.BLACK);
	}
}
