/*
 * About screen that shows the contact text from the current language, rendered as HTML.
 */
package com.syvetor.android.raben.tnt;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.syvetor.android.raben.language.LangStrings;
import com.syvetor.android.raben.tnt.activities.base.TopLevelActivity;

public class AboutActivity extends TopLevelActivity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Context and layout are set before super.onCreate, which depends on them.
		super.setContext(this);
		super.setContentView(R.layout.about);
		super.onCreate(savedInstanceState);
		
	}

	@Override
	protected void updateLanguage(String LANGUAGE) {
		TextView companyInfoView = (TextView) findViewById(R.id.contactInfo);
		companyInfoView.setText(Html.fromHtml(LangStrings.CONTACT_INFO));
	}

	@Override
	protected void onClick(View v) {
		
	}

}
