/*
 * Contact screen. updateLanguage fills three text views: the company info as HTML, a fixed website
 * link, and a scrollable "more" section. Tapping the link view opens the site in a browser.
 */
package com.syvetor.android.raben.tnt;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.syvetor.android.raben.language.LangStrings;
import com.syvetor.android.raben.tnt.activities.base.TopLevelActivity;

public class ContactActivity extends TopLevelActivity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.setContext(this);
		super.setContentView(R.layout.contact);
		super.onCreate(savedInstanceState);
		
	}

	@Override
	protected void updateLanguage(String LANGUAGE) {
		TextView companyInfoView = (TextView) findViewById(R.id.companyInfo);
		companyInfoView.setText(Html.fromHtml(LangStrings.COMPANY_INFO));
		
		TextView companyInfoGoRaben = (TextView) findViewById(R.id.companyInfoGoRabenWebsite);
		// The text is built here and not loaded from the language file, so it is the same in every
		// language.
		companyInfoGoRaben.setText(Html.fromHtml("<a href=\"www.customer.example\">www.customer.example</a>"));
		
		TextView companyInfoMore = (TextView) findViewById(R.id.companyInfoMore);
		companyInfoMore.setText(Html.fromHtml(LangStrings.COMPANY_INFO_MORE));
		// Lets long text scroll inside the view's own bounds.
		companyInfoMore.setMovementMethod(new ScrollingMovementMethod());
	}

	@Override
	public void onClick(View v) {
		// Matches only the website view; clicks on other views do nothing.
		if (v.getId() == R.id.companyInfoGoRabenWebsite) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.customer.example"));
	        startActivity(intent);
		}
	}

}
