/*
 * About screen for the app's vendor. Tapping the view with id syvetor opens the vendor site in a
 * browser, and the back key jumps to AddPackageActivity.
 */
package com.syvetor.android.raben.tnt;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.syvetor.android.raben.tnt.activities.base.BasicActivity;

public class AboutSyvetorActivity extends BasicActivity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Context and layout are given to the base class before its onCreate runs.
		super.setContext(this);
		super.setContentView(R.layout.aboutxcactus);
		super.onCreate(savedInstanceState);		
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.syvetor) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.vendor.example"));
	        startActivity(intent);
		}
	}
	
	@Override
	protected void updateLanguage(String LANGUAGE) {
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)  {
		// Back starts AddPackageActivity explicitly and finishes this screen, so it leaves the
		// back stack. Other keys keep their default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK){
			Intent myIntent = new Intent(this, AddPackageActivity.class);
			startActivity(myIntent);
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	 }

}
