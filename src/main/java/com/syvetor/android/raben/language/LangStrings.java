/*
 * Process-wide UI strings for the current language, shared by every screen.
 * Language.updateLanguage assigns them all together, so they stay null until a language has been
 * loaded. Each later load replaces them in place.
 */
package com.syvetor.android.raben.language;

import java.util.ArrayList;

public class LangStrings {

	public static String MAIN_PROMPT;
	public static String MAIN_CAPTION;
	public static String MAIN_ADD_BUTTON;
	public static String MAIN_LIST_BUTTON;
	
	public static String MENU_ABOUT;
	public static String MENU_CONFIG;
	public static String MENU_LANG;
	public static String CONF_CAPTION;
	public static String LANG_CAPTION;
	public static String PACKAGES_ITEM_TOAST;
	/**
	 * Holds the text of each Status element in the language file, in document order.
	 */
	public static ArrayList<String> PACKAGE_STATUS;
	public static String DATETIME_FORMAT;
	
	public static String SERVICE_CHANGESTATUS;
	
	public static String UNDEV_PACKAGES;
	public static String DEV_PACKAGES;
	
	public static String REFERENCE_NUMBER;
	public static String PACKAGE_NUMBER;
	public static String BRANCH_ID;
	public static String SHIPMENT_HISTORY;
	public static String DISPATCH_DATE;
	public static String DELIVERY_DATE;
	public static String STATUS;
	public static String DATE;
	public static String DELETE;
	public static String ZIP_CODE;
	public static String ENTER_ZIP_CODE;
	public static String COMPANY_INFO;
	public static String COMPANY_INFO_MORE;
	public static String CONTACT_INFO;
}
