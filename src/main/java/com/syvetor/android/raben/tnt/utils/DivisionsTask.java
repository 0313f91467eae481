/*
 * Fetches the division list in the background using the stored checksum, then on the UI thread
 * replaces the stored departments when the server's checksum differs from the stored one.
 * doInBackground reads the checksum from the first settings row (empty when there is no row),
 * sends a GET, and parses a 200 body into a DivisionJson; any failure yields null. onPostExecute
 * creates a default settings row if none exists, saves the new checksum, deletes all departments,
 * inserts one per division, then calls the listeners. Listeners run only when the data changed.
 */
package com.syvetor.android.raben.tnt.utils;

import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.syvetor.android.raben.tnt.db.DatabaseHelper;
import com.syvetor.android.raben.tnt.db.objects.Department;
import com.syvetor.android.raben.tnt.db.objects.DepartmentJson;
import com.syvetor.android.raben.tnt.db.objects.DivisionJson;
import com.syvetor.android.raben.tnt.db.objects.Settings;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.SQLException;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class DivisionsTask extends AsyncTask<Void, Void, DivisionJson> {
	public interface OnPostExecuteListener {
		public void onPostExecute();
	}
	
	/**
	 * The stored checksum is appended to the end of this string, so the request carries it as the
	 * checksum query value.
	 */
	private static final String url = "http://tracking.example:8080/parcel_tnt/service/cms/divisions?checksum=";
	
	/**
	 * Listeners are called on the UI thread in the order they were added, and only after a changed
	 * list has been stored.
	 */
	private final ArrayList<OnPostExecuteListener> listeners = new ArrayList<OnPostExecuteListener>();
	
	private DatabaseHelper databaseHelper;
	
	public DivisionsTask(DatabaseHelper databaseHelper) {
		this.databaseHelper = databaseHelper;
	}
	
	public void addOnPostExecuteListener(OnPostExecuteListener listener) {
		listeners.add(listener);
	}
	
	public void removeAllListeners() {
		listeners.clear();
	}
	
	@Override
	protected DivisionJson doInBackground(Void... params) {
		Log.i("DivisionsTask", "doInBackground");
		DivisionJson json = null;
		
		try {
			String checksum = "";
			
			if (!databaseHelper.getSettingsDao().queryForAll().isEmpty()) {
				checksum = databaseHelper.getSettingsDao().queryForAll().get(0).getCheckSum();
			}
			
			HttpClient httpclient = new DefaultHttpClient();
			HttpGet httpGet = new HttpGet(url + checksum);
			
			Log.i("http", url + checksum);
			
			httpGet.addHeader("Accept", "application/json");
			
			HttpResponse response = httpclient.execute(httpGet);
			HttpEntity entity = response.getEntity();
			
			// Only a 200 answer carries the division list; an error page is not parsed.
			if(entity != null && response.getStatusLine().getStatusCode() == 200) {
				InputStream instream = entity.getContent();
				
				try {
					json = new Gson().fromJson(convertInputStreamToString(instream), DivisionJson.class);
				} finally {
					instream.close();
				}
			}
			httpclient.getConnectionManager().shutdown();
		} catch (ClientProtocolException e) {
			Log.e("DivisionsTask", e.getMessage());
		} catch (IOException e) {
			Log.e("DivisionsTask", e.getMessage());
		} catch (SQLException e) {
			Log.e("DivisionsTask", e.getMessage());
		}
		
		return json;
	}
	
	@Override
	protected void onPostExecute(DivisionJson result) {
		Log.i("DivisionsTask", "onPostExecute");
		if (result != null) {
			try {
				// This row must exist before the comparison below, which reads get(0). Its empty
				// checksum differs from any non-empty checksum the server sends, so the first such
				// response gets stored.
				if (databaseHelper.getSettingsDao().queryForAll().isEmpty()) {
					Settings sett = new Settings();
					sett.setCheckSum("");
					sett.setId(1);
					sett.setLanguageName("Polski");
					sett.setLanguagePrefix("pl");
					sett.setRefreshRate(3600);
					
					databaseHelper.getSettingsDao().create(sett);
				}
				// Example: stored "" and server "abc" means the checksum becomes "abc", all
				// departments are deleted and recreated from the divisions, and listeners are
				// notified. Equal checksums leave everything as it was.
				if (!result.getChecksum().equals(databaseHelper.getSettingsDao().queryForAll().get(0).getCheckSum())) {
					Settings sett = databaseHelper.getSettingsDao().queryForAll().get(0);
					sett.setCheckSum(result.getChecksum());
					
					databaseHelper.getSettingsDao().update(sett);
					// Deleting every row before inserting keeps the table a copy of the latest
					// list rather than a merge with older entries.
					databaseHelper.getDepartmentDao().delete(databaseHelper.getDepartmentDao().queryForAll());
					
					for(DepartmentJson dj : result.getDivisions()) {
						databaseHelper.getDepartmentDao().create(new Department(dj.getCountry(), dj.getCompany(), dj.getCity(), dj.getAddress(),
																				dj.getZipCode(), dj.getLat(), dj.getLng(), dj.getPhoneNo(), dj.getFax(),
																				dj.getEmail()));
					}
					
					for (OnPostExecuteListener listener : listeners) {
						listener.onPostExecute();
					}
				}
			} catch (SQLException e) {
				Log.e("DivisionsTask", e.getMessage());
			}
		}
	}
	
    /**
     * Lines are joined without their line breaks, which the JSON parse doesn't need. The reader
     * decodes with the platform default charset.
     */
    private static String convertInputStreamToString(InputStream is) throws IOException {
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line = null;
        while ((line = bufferedReader.readLine()) != null) {
        	sb.append(line);
        }
        return sb.toString();
    }
	
}
