/*
 * Reads the refresh rate from the settings row with id 1, falling back to 60*60 = 3600 when that
 * row is missing or the query fails. It schedules the status alarm with that rate. It then checks
 * the "wasLanguage" preference: a first launch goes to the splash screen to choose a language, and
 * a later one goes straight to AddPackageActivity.
 */
package com.syvetor.android.raben.tnt;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.syvetor.android.raben.tnt.db.DatabaseHelper;
import com.syvetor.android.raben.tnt.db.objects.Settings;

import java.sql.SQLException;

/**
 * Starting point - if language wasn't before set - start splash screen activity.
 */
public class Raben_tntActivity extends Activity {
	public static final String PREFS_NAME = "RabenPrefsFile";
	private DatabaseHelper databaseHelper = null;
	private int refreshRate;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        readAppSettings();
        // readAppSettings must run first, or refreshRate would still be 0 here.
        GetStatusService.setAlarm(this, refreshRate);
		
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		// The flag is set only by SplashScreenActivity after a language is chosen, so a missing
		// key reads as false.
		boolean wasLanguage = settings.getBoolean("wasLanguage", false);
		
		if(wasLanguage == false) {
			Intent myIntent = new Intent(Raben_tntActivity.this, SplashScreenActivity.class);
			startActivity(myIntent);
		} else {
			Intent myIntent = new Intent(Raben_tntActivity.this, AddPackageActivity.class);
			startActivity(myIntent);
		}
		// It shows nothing itself, so Back from the next screen leaves the app.
		finish();
    }
    
    private void readAppSettings() {
    	// The default stands unless row 1 exists and is read without an SQLException.
    	refreshRate = 60*60;
    	try {
    		Dao<Settings, Integer> settingsDao = getHelper().getSettingsDao();
        	if (settingsDao.idExists(1)) {
        		Settings settings = settingsDao.queryForId(1);
        		refreshRate = settings.getRefreshRate();
        	}
        } catch (SQLException e) { 
        	Log.e("SETTINGS_PROBLEM", e.getMessage()); 
        }
    }
    
    /**
     * Fetches the helper on the first call and returns the same instance afterwards.
     */
    public DatabaseHelper getHelper() {
	    if (databaseHelper == null) {
	        databaseHelper = DatabaseHelper.getHelper(this);
	    	}
	    return databaseHelper;
	}
}
