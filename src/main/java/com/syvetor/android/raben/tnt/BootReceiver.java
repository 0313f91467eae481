package com.syvetor.android.raben.tnt;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.syvetor.android.raben.language.Language;
import com.syvetor.android.raben.tnt.db.objects.Settings;

import java.sql.SQLException;

/**
 * When the broadcast arrives, reads the refresh interval from the Settings row with id 1 and
 * schedules the repeating GetStatusService alarm with it. The Language object is used only for its
 * database helper.
 */
public class BootReceiver extends BroadcastReceiver
{
	/**
	 * Seconds between runs; setAlarm multiplies it by 1000 to get milliseconds.
	 */
	private int refreshRate = 3600; // 1 godzina

    @Override
    public void onReceive(Context context, Intent intent)
    {
    	Language language  = new Language(context);
    	// Must run before setAlarm so the stored rate, not the field default, is scheduled.
    	loadLang(language);
    	
        GetStatusService.setAlarm(context, refreshRate);
    }
    
    /**
     * Reads only the refresh rate. A missing row or a query error resets it to 3600.
     */
    public void loadLang(Language language) {
	    Settings set = null;
		try {
			if (language.getHelper().getSettingsDao().idExists(1)) {
		    	set = language.getHelper().getSettingsDao().queryForId(1);
		    }
		} catch (SQLException e) {
			Log.e("SETTINGS_PROBLEM", e.getMessage());			
		}
		
		if (set != null) {
			refreshRate = set.getRefreshRate();
		} else {
			refreshRate = 3600;
		}
	}
    
}
