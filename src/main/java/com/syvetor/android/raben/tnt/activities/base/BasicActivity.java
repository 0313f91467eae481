/*
 * Base class for the app's screens. On creation it loads the language through Language and passes
 * its prefix to the subclass's updateLanguage. It also supplies a shared options menu for choosing
 * a language, choosing a status refresh interval or opening an about screen. Both dialogs read and
 * write the single Settings row with id 1 through the DAO reached via the Language object's
 * helper, and create that row with defaults when it is absent. Only the interval choice also
 * reschedules GetStatusService.
 */
package com.syvetor.android.raben.tnt.activities.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.syvetor.android.raben.language.LangStrings;
import com.syvetor.android.raben.language.Language;
import com.syvetor.android.raben.tnt.AboutSyvetorActivity;
import com.syvetor.android.raben.tnt.GetStatusService;
import com.syvetor.android.raben.tnt.R;
import com.syvetor.android.raben.tnt.db.DatabaseHelper;
import com.syvetor.android.raben.tnt.db.objects.Settings;

import java.sql.SQLException;

public abstract class BasicActivity extends Activity {
	/**
	 * Set only through setContext. onCreate hands Language whatever this holds at that moment,
	 * which is null unless setContext ran first.
	 */
	private Context context;
	private Language language;
	private DatabaseHelper databaseHelper = null;
	
	public void setContext(Context context_){
		this.context = context_;
	}
	
	public Context getContext(){
		return this.context;
	}
	
	public Language getLanguage(){
		return this.language;
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The language is loaded before updateLanguage is called, so the subclass receives the
        // prefix of the loaded language.
        this.language = new Language(getAssets(), this.context);
        this.language.loadLang();
        updateLanguage(this.language.LANGUAGE_PREFIX);
    }
	
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }
    
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
    	super.onPrepareOptionsMenu(menu);
    	// Titles are set each time the menu is prepared rather than at inflation, so a language
    	// picked in the dialog shows the next time the menu opens.
    	menu.findItem(R.id.about_item).setTitle(LangStrings.MENU_ABOUT);
    	menu.findItem(R.id.language_item).setTitle(LangStrings.MENU_LANG);
    	menu.findItem(R.id.config_item).setTitle(LangStrings.MENU_CONFIG);
    	return true;
    }
    
    protected abstract void updateLanguage(String newLanguage);
    
    protected abstract void onClick(View src); 
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item){
    	// Returns true for the three items handled here, and otherwise whatever the platform's
    	// default handling returns.
    	boolean sel = true;
    	if(item.getItemId() == R.id.language_item){
    		// The dialog lists these language names, and the tapped index picks the same entry
    		// back out of this array.
    		final CharSequence[] items = this.language.getLanguageList();
    		AlertDialog.Builder builder = new AlertDialog.Builder(this);
    		builder.setTitle(LangStrings.LANG_CAPTION);
    		builder.setItems(items, new DialogInterface.OnClickListener() {
    		    public void onClick(DialogInterface dialog, int item) {
    		    	
    		    	BasicActivity.this.language.setLanguage(items[item].toString());
    		    	String newLanguage = BasicActivity.this.language.getlanguagePrefix();
    		    	
    		    	// The screen is relabelled before the database write, so it changes even when
    		    	// the SQLException path is taken.
    		    	updateLanguage(newLanguage);
    		    	Settings settings = null;
    		    	try {
						// Settings live in one row with id 1. That row is updated in place when
						// present; otherwise it is created with a refresh rate of 3600 seconds and
						// an empty checksum. No alarm is rescheduled here.
						if(BasicActivity.this.language.getHelper().getSettingsDao().idExists(1)){
							settings = 
								BasicActivity.this.language.getHelper().getSettingsDao().queryForId(1);
						} 
						if(settings != null){
							settings.setLanguageName(BasicActivity.this.language.getlanguageName());
							settings.setLanguagePrefix(BasicActivity.this.language.getlanguagePrefix());
							BasicActivity.this.language.getHelper().getSettingsDao().update(settings);
						}else{
							Settings newSettings = new Settings();
							newSettings.setId(1);
							newSettings.setLanguageName(BasicActivity.this.language.getlanguageName());
							newSettings.setLanguagePrefix(BasicActivity.this.language.getlanguagePrefix());
							newSettings.setRefreshRate(3600);
							newSettings.setCheckSum("");
							BasicActivity.this.language.getHelper().getSettingsDao().create(newSettings);
							
						}
					} catch (SQLException e) {
						// Failures are only logged, and the new language stays set in Language for
						// this run.
						Log.d("RABEN", e.getMessage());
					}
    		    }
    		});
    		AlertDialog alert = builder.create();
    		alert.show();
    	}
    	else if(item.getItemId() == R.id.config_item){
    		// Labels map by index to seconds in the switch below; for example, index 3 ("4h")
    		// becomes 4 × 3600 = 14400.
    		final CharSequence[] items = {"24h", "12h", "8h", "4h", "2h", "1h", "0.5h"};
    		AlertDialog.Builder builder = new AlertDialog.Builder(this);
    		builder.setTitle(LangStrings.CONF_CAPTION);
    		builder.setItems(items, new DialogInterface.OnClickListener() {
    		    public void onClick(DialogInterface dialog, int item) {
    		    	Settings settings = null;
    		    	try {
						if(BasicActivity.this.language.getHelper().getSettingsDao().idExists(1)){
							settings = 
								BasicActivity.this.language.getHelper().getSettingsDao().queryForId(1);
						} 
						if(settings != null){
							int refreshRate = settings.getRefreshRate();
							// An index outside 0–6 leaves the stored rate unchanged.
							switch (item) {
							case 0:
								refreshRate = 86400;
								break;
							case 1:
								refreshRate = 43200;
								break;
							case 2:
								refreshRate = 28800;
								break;
							case 3:
								refreshRate = 14400;
								break;
							case 4:
								refreshRate = 7200;
								break;
							case 5:
								refreshRate = 3600;
								break;
							case 6:
								refreshRate = 1800;
								break;
							}
							settings.setRefreshRate(refreshRate);
							BasicActivity.this.language.getHelper().getSettingsDao().update(settings);
						}else{
							// With no row yet, one is made with the default of 3600 s, then the
							// chosen interval is applied to it as above.
							settings = new Settings();
							settings.setId(1);
							settings.setLanguageName(BasicActivity.this.language.getlanguageName());
							settings.setLanguagePrefix(BasicActivity.this.language.getlanguagePrefix());
							settings.setRefreshRate(3600);
							settings.setCheckSum("");
							BasicActivity.this.language.getHelper().getSettingsDao().create(settings);
							// Re-entering the handler finds the new row, applies the chosen
							// interval and sets the alarm. The return prevents a second setAlarm
							// call with the default rate.
							onClick(dialog, item);
							return;
						}
						// Reached only after the existing row was updated, so the alarm uses the
						// chosen interval.
						GetStatusService.setAlarm(BasicActivity.this, settings.getRefreshRate());
					} catch (SQLException e) {
						Log.d("RABEN", e.getMessage());
					}
    		    }
    		});
    		AlertDialog alert = builder.create();
    		alert.show();
    	}
    	else if(item.getItemId() == R.id.about_item){
    		Intent about = new Intent(this, AboutSyvetorActivity.class);
			startActivity(about);
    	}
    	else{
    		sel = super.onOptionsItemSelected(item);
    	}
    	
    	return sel;
    }
    
    /**
     * Fetched on first use and then kept for this activity's lifetime. The menu dialogs use the
     * Language object's helper instead.
     */
    public DatabaseHelper getHelper(){
		if(this.databaseHelper == null){
			this.databaseHelper = 
				DatabaseHelper.getHelper(this);
		}
		
		return this.databaseHelper;
	}
}
