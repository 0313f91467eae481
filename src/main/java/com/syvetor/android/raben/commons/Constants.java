/*
 * Process-wide static settings: a flag recording whether the splash screen has been shown, and the
 * base address of the CMS service.
 */
package com.syvetor.android.raben.commons;

public class Constants {
	
	public static boolean splashScreenShowed = false;
	public static String CmsUrl = "http://tracking.example:8080/tracking_app/service/cms/";
}
