/*
 * Checks tracked packages for status changes in the background and posts a system notification
 * listing them. doInBackground calls StatusChecker.check with the language prefix and helper from
 * Language and keeps the returned text; onPostExecute notifies only when that text is non-empty.
 * notify also tells the PackagesObserver instance, taken at construction, that data changed.
 */
package com.syvetor.android.raben.tnt.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.syvetor.android.raben.language.Language;
import com.syvetor.android.raben.tnt.INotifyChange;
import com.syvetor.android.raben.tnt.PackagesListActivity;
import com.syvetor.android.raben.tnt.PackagesObserver;
import com.syvetor.android.raben.tnt.R;

public class PullTask extends AsyncTask<Void, Void, Void> {
	private INotifyChange notifyChange;
	private NotificationManager systemService;
	private Language language;
	
	private String statusRet;
	private Context context;
	private static final int NOTIFICATION_ID = 1;
	
	/**
	 * systemService must be a NotificationManager, or the cast fails here.
	 */
	public PullTask(Context context, Object systemService, Language language) {
         this.systemService = (NotificationManager)systemService;
         this.context = context;
         this.language = language;
         
         notifyChange = PackagesObserver.getInstance();
    }

	public void notify(String txt) {
      int icon = R.drawable.icon;
      CharSequence tickerText = txt;
      long when = System.currentTimeMillis();

      Notification notification = new Notification(icon, tickerText, when);
      notification.defaults |= Notification.DEFAULT_SOUND;
      notification.defaults |= Notification.DEFAULT_VIBRATE;

      CharSequence contentTitle = "Parcel T&T";
      CharSequence contentText = txt;
      Intent notificationIntent = new Intent(context, PackagesListActivity.class);

      // Plain assignment sets auto-cancel, so tapping the notification removes it; the tap opens
      // the packages list.
      notification.flags = Notification.FLAG_AUTO_CANCEL;

      PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);

      notification.setLatestEventInfo(context, contentTitle, contentText, contentIntent);

      // A single fixed id means each new notification replaces the previous one instead of
      // stacking.
      systemService.notify(NOTIFICATION_ID, notification);
      
      
      if (notifyChange != null) {
    	  notifyChange.notifyChange();
      }
	}
	
	@Override
	protected void onPostExecute(Void result) {
		if (statusRet.length() > 0) {
			notify(statusRet);
		}
	}
	
	
	@Override
	protected Void doInBackground(Void... params) {
		statusRet = StatusChecker.check(language.LANGUAGE_PREFIX, language.getHelper());
		return null;
	}

}
