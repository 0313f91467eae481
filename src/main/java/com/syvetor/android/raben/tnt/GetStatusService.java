/*
 * Background service that an alarm starts at repeating intervals. On each start it loads the saved
 * language, runs DivisionsTask, then runs a PullTask that can post notifications in that language.
 * setAlarm replaces any earlier schedule for this service. getHelper caches one database helper
 * for the service.
 */
package com.syvetor.android.raben.tnt;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;
import android.util.Log;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.android.apptools.OrmLiteBaseService;
import com.syvetor.android.raben.language.Language;
import com.syvetor.android.raben.tnt.db.DatabaseHelper;
import com.syvetor.android.raben.tnt.utils.DivisionsTask;
import com.syvetor.android.raben.tnt.utils.PullTask;

public class GetStatusService  extends OrmLiteBaseService<DatabaseHelper>
{
	/**
	 * Static, so setAlarm can cancel the previous schedule from any caller within the same
	 * process.
	 */
	private static PendingIntent pi;
	private Language lang;
    private DatabaseHelper databaseHelper;
    
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
    	// The two-argument constructor gives Language access to the language file assets.
    	lang = new Language(getAssets(), this);
    	lang.loadLang();
    	
        DivisionsTask task = new DivisionsTask(getHelper());
        task.execute();
        
        PullTask pullTask = new PullTask(this, getSystemService(Context.NOTIFICATION_SERVICE), lang);
        pullTask.execute();
    	// START_NOT_STICKY: if the process is killed, the system does not restart the service; the
    	// next alarm starts it again.
    	return START_NOT_STICKY;
    }
    
    @Override
    public void onCreate() {
        super.onCreate();
    }
    
    @Override
    public IBinder onBind(Intent intent) { return null; }
    
    
    public static void setAlarm(Context context, int alarmTime)
    {
    	Log.i("RABEN", "GetStatusService.setAlarm - seconds: " + alarmTime);
    	
        AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
      
    	// Errors from cancelling are ignored so that the new schedule is still set.
    	if (pi != null) {
    		 try {
	    		 am.cancel(pi);
	    	 } catch (Exception e) {
	    	 }
    	}
    	 
        Intent i = new Intent(context, GetStatusService.class);
        pi = PendingIntent.getService(context, 0, i, 0);
        // The first run is immediate, and runs then repeat roughly every alarmTime seconds, waking
        // the device; 3600 gives 3,600,000 ms. The product is an int, so values above 2,147,483
        // seconds overflow.
        am.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(), alarmTime * 1000, pi);
    }
    
    @Override
    public DatabaseHelper getHelper() {
	    if (databaseHelper == null) {
	      databaseHelper = OpenHelperManager.getHelper(getApplicationContext(), DatabaseHelper.class);
	    }
	    return databaseHelper;
	  }
}
