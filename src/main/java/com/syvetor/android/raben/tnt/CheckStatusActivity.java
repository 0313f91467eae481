/*
 * Screen that loads the saved language only to learn its prefix, then runs StatusChecker.check
 * with that prefix and the database helper during onCreate. The back key goes to
 * PackagesListActivity and finishes this screen.
 */
package com.syvetor.android.raben.tnt;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.syvetor.android.raben.language.Language;
import com.syvetor.android.raben.tnt.db.DatabaseHelper;
import com.syvetor.android.raben.tnt.db.objects.Settings;
import com.syvetor.android.raben.tnt.utils.StatusChecker;

import java.sql.SQLException;

public class CheckStatusActivity extends Activity {
	
	/**
	 * Created lazily by getHelper and reused on later calls.
	 */
	private DatabaseHelper databaseHelper = null;
	/**
	 * The loader below sets this to the two-letter prefix of the saved language, such as "pl".
	 */
	private String langPrefix = "pl";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		//W czasie metody onCreate, podany obraz jest wstawiony na ekran. 
		super.onCreate(savedInstanceState);
		setContentView(R.layout.package_item);
		
		// The two-argument form gives Language the assets it reads strings from. Because the asset
		// manager is static, this also replaces it for every other Language instance.
		Language lang  = new Language(getAssets(), this);
		// Must come before the check, because it sets langPrefix; otherwise the field default
		// would be sent.
		lang = loadLang(lang);
		
		//Check status
		StatusChecker.check(langPrefix, getHelper());
	}
	
	@Override
	  public boolean onKeyDown(int keyCode, KeyEvent event)  {
	     if (keyCode == KeyEvent.KEYCODE_BACK){
	    	 Intent myIntent = new Intent(this, PackagesListActivity.class);
			 startActivity(myIntent);
	    	 finish();
			    return true;
	     } else {
	    	 return super.onKeyDown(keyCode, event);
	     }
	 }

	public Language loadLang(Language language) {
	    Settings set = null;
		try {
			if (getHelper().getSettingsDao().idExists(1)) {
		    	set = getHelper().getSettingsDao().queryForId(1);
		    }
		} catch (SQLException e) {
			Log.e("SETTINGS_PROBLEM", e.getMessage());			
		}
		
		// A missing row, a query error or a null name all fall back to "Polski".
		if (set != null && set.getLanguageName() != null) {
			language.setLanguage(set.getLanguageName());
		} else {
			language.setLanguage("Polski");
		}
		// This is the PREFIX text of the loaded file, or "" when that file cannot be read.
		langPrefix = language.getlanguagePrefix();
		
		return language;
	}
	
	/**
	 * Caches the helper so that every call in this activity uses the same instance.
	 */
	private DatabaseHelper getHelper() {
	   if (databaseHelper == null) {
	     databaseHelper = DatabaseHelper.getHelper(this);
	   }
	   return databaseHelper;
	 }
}
