/*
 * Base class for top-level screens that adds a bar of image buttons and closes the screen on Back.
 * After the inherited setup, each button found in the current layout gets a listener that starts
 * one fixed activity, using the context from getContext. Buttons missing from the layout are
 * skipped.
 */
package com.syvetor.android.raben.tnt.activities.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;

import com.syvetor.android.raben.tnt.AboutActivity;
import com.syvetor.android.raben.tnt.AddPackageActivity;
import com.syvetor.android.raben.tnt.ContactActivity;
import com.syvetor.android.raben.tnt.GooglePlacesActivity;
import com.syvetor.android.raben.tnt.PackagesListActivity;
import com.syvetor.android.raben.tnt.R;

public abstract class TopLevelActivity extends BasicActivity {
	 @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        // Runs after super.onCreate. findViewById only finds buttons in a content view set
	        // before this point, and any button not found gets no listener.
	        initializeMenuButtons();
	    }
	 
	 private void initializeMenuButtons(){
		 ImageButton homebut = 
				 (ImageButton)findViewById(R.id.homeButton);
		    if(homebut != null){
		     homebut.setOnClickListener(new View.OnClickListener() {
		      @Override
		      public void onClick(View v) {
		       // The intent's context comes from getContext, which returns whatever setContext
		       // stored. The other four buttons follow the same pattern.
		       Intent myIntent0 = new Intent(getContext(), AddPackageActivity.class);
		          startActivity(myIntent0); 
		      }
		     });
		    }
		    ImageButton mailBut = 
				 (ImageButton)findViewById(R.id.mailButton);
		    if(mailBut != null){
		     mailBut.setOnClickListener(new View.OnClickListener() {
		      @Override
		      public void onClick(View v) {
		       Intent myIntent1 = new Intent(getContext(), AboutActivity.class);
		          startActivity(myIntent1); 
		      }
		     });
		    }
			 ImageButton infoBut = 
					 (ImageButton)findViewById(R.id.infoButton);
			    if(infoBut != null){
			     infoBut.setOnClickListener(new View.OnClickListener() {
			      @Override
			      public void onClick(View v) {
			       Intent myIntent2 = new Intent(getContext(), ContactActivity.class);
			          startActivity(myIntent2); 
			      }
			     });
			    }
			    ImageButton earthBut = 
						 (ImageButton)findViewById(R.id.earthButton);
				    if(earthBut != null){
				    	earthBut.setOnClickListener(new View.OnClickListener() {
				      @Override
				      public void onClick(View v) {
				       Intent myIntent3 = new Intent(getContext(), GooglePlacesActivity.class);
				          startActivity(myIntent3); 
				      }
				     });
				    }
				    ImageButton cardBut = 
							 (ImageButton)findViewById(R.id.cardButton);
					    if(cardBut != null){
					    	cardBut.setOnClickListener(new View.OnClickListener() {
					      @Override
					      public void onClick(View v) {
					       Intent myIntent4 = new Intent(getContext(), PackagesListActivity.class);
					          startActivity(myIntent4); 
					      }
					     });
					    }
	 }
	 
	 @Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
	     boolean handled = false;
	     // Back is consumed and finishes the activity. Any other key goes to the default handling,
	     // and its result is returned unchanged.
	     if ((keyCode == KeyEvent.KEYCODE_BACK)) {
	     	finish();
	         handled = true;
	     }
	     if (!handled) {
	         handled = super.onKeyDown(keyCode, event);
	     }
	     return handled;
	 }
}
