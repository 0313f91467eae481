/*
 * Shows the splash layout, where tapping the earth image opens a dialog listing the languages that
 * Language provides. Choosing one applies it and writes its name and prefix into settings row 1.
 * If that row is missing, the choice creates it with default values and starts DivisionsTask. The
 * choice then sets the "wasLanguage" preference and Constants.splashScreenShowed and opens
 * AddPackageActivity. Settings are written through Language's own helper, while DivisionsTask gets
 * this activity's helper, which onDestroy releases.
 */
package com.syvetor.android.raben.tnt;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.syvetor.android.raben.commons.Constants;
import com.syvetor.android.raben.language.LangStrings;
import com.syvetor.android.raben.language.Language;
import com.syvetor.android.raben.tnt.db.DatabaseHelper;
import com.syvetor.android.raben.tnt.db.objects.Settings;
import com.syvetor.android.raben.tnt.utils.DivisionsTask;

import java.sql.SQLException;

/**
 * Start application activity - this is showed when language wasn't set.
 */
public class SplashScreenActivity extends Activity {


	/** Language class. */
	private Language language;
	private ImageView earth = null;
	private DatabaseHelper databaseHelper = null;
	/**
	 * It must match the file name Raben_tntActivity reads, or the "wasLanguage" flag written here
	 * would never be seen at startup.
	 */
	public static final String PREFS_NAME = "RabenPrefsFile";
	
	
	
	/**
	 * Ends the whole process instead of returning, because the launching activity has already
	 * finished itself.
	 */
	public void onBackPressed() {
	    android.os.Process.killProcess(android.os.Process.myPid());
	}
	
	/**
	 * Called after the language is loaded and again after it is changed, so the title follows the
	 * current language.
	 */
	private void updateLanguage(int type){
		setTitle(LangStrings.MAIN_CAPTION);
	}
	
	
	
	private void goToAddPackageActivity() {
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		// commit writes synchronously, so the flag is stored before this screen closes, and later
		// launches skip this screen.
		editor.putBoolean("wasLanguage", true);
		editor.commit();
		Constants.splashScreenShowed = true;
		finish();
		Intent myIntent = new Intent(SplashScreenActivity.this, AddPackageActivity.class);
		startActivity(myIntent);
		finish();
	}
	
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_screen);
    	
        language = new Language(getAssets(), this);
    	Integer type = 0;
    	// type stays 0 when the launching intent has no "type" extra.
    	if(this.getIntent().hasExtra("type")) {
    		type =  this.getIntent().getExtras().getInt("type");
		}  	
        
    	
    	
    	/** Load current language. */
    	language.loadLang();
    	
    	/** Update labels to set language.*/
    	updateLanguage(type);
    	
    	/** Create alert dialog to change language*/
    	final CharSequence[] items = language.getLanguageList();
        
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The caption is read once, in the language loaded above.
        builder.setTitle(LangStrings.LANG_CAPTION);
        
        earth = (ImageView) findViewById(R.id.imageView2);
        // Each tap builds a fresh dialog from the builder; setItems below runs before any tap can
        // occur, so the list is always in place.
        earth.setOnClickListener(new View.OnClickListener(){
            @Override
    		public void onClick(View view) {
            	AlertDialog alert = builder.create();
                alert.show();
    		}
        });
        
        builder.setItems(items, new DialogInterface.OnClickListener() {
        	@Override
            public void onClick(DialogInterface dialog, int which) {
                // The index from the dialog maps straight into items, which backs the dialog's
                // list.
                language.setLanguage(items[which].toString());
                updateLanguage(0);
                // Row id 1 is the single settings row that Raben_tntActivity also reads.
                Settings settings = null;
                try {
                	Dao<Settings, Integer> settingsDao = language.getHelper().getSettingsDao();
                	if (settingsDao.idExists(1)) {
                		settings = settingsDao.queryForId(1);
                	}
                	if (settings != null ) {
        	        	settings.setLanguageName(language.getlanguageName());
        	        	settings.setLanguagePrefix(language.getlanguagePrefix());
        	        	language.getHelper().getSettingsDao().update(settings);
                	} else {
                		// On the first choice, the row is created with the same 3600 refresh
                		// default that Raben_tntActivity uses and an empty checksum.
                		settings = new Settings();
                		settings.setId(1);
                		settings.setLanguageName(language.getlanguageName());
                		settings.setLanguagePrefix(language.getlanguagePrefix());
                		settings.setRefreshRate(60*60);
                		settings.setCheckSum("");
                		language.getHelper().getSettingsDao().create(settings);
                		
                		// Only this branch obtains this activity's helper, so only then does
                		// onDestroy have one to release.
                		DivisionsTask dt = new DivisionsTask(getHelper());
                		dt.execute();
                	}
				} catch (SQLException e) { 
					// A database failure is only logged; the flow still continues to
					// AddPackageActivity.
					Log.d("RABEN", e.getMessage()); 
				}
        		goToAddPackageActivity();
            }
        });
    }
	
	 
   
	/**
     * Releases the database helper if it was obtained.
     */
	@Override
    protected void onDestroy() {
        // Each helper taken through OpenHelperManager is released once here, and the field is
        // cleared so it is not released twice.
        if (databaseHelper != null) {
        	OpenHelperManager.releaseHelper();
        	databaseHelper = null;
        }
        super.onDestroy();
    }
    
    /**
     * Fetches the helper from OpenHelperManager on the first call; onDestroy releases it.
     */
    protected DatabaseHelper getHelper() {
	    if (databaseHelper == null) {
	    	databaseHelper = OpenHelperManager.getHelper(this, DatabaseHelper.class );
	    }
	    return databaseHelper;
	}
	

}
