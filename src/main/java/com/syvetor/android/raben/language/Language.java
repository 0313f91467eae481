/*
 * Loads the UI strings for one language from an XML file in the "lang" asset folder into the
 * static LangStrings fields. loadLang takes the language name from the Settings row with id 1, or
 * falls back to "Polski". setLanguage points LANGUAGE_FILE at "<name>.xml" and reads its PREFIX
 * element. updateLanguage then copies each tagged value into LangStrings. Every lookup parses the
 * whole file again, and the asset manager is static, so all instances share it.
 */
package com.syvetor.android.raben.language;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import com.syvetor.android.raben.tnt.db.DatabaseHelper;
import com.syvetor.android.raben.tnt.db.objects.Settings;

import java.io.InputStream;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class Language {
	
	/**
	 * Static, so whichever constructor ran last decides the assets for every Language object; the
	 * one-argument constructor sets it to null.
	 */
	private static AssetManager aMgr = null;
	
	public String LANGUAGE_PREFIX = "pl";
	public String LANGUAGE_FILE = "Polski.xml";
	public String LANGUAGE_NAME = "Polski";
	
	private DatabaseHelper databaseHelper = null;
	private Context context;
	
	/**
	 * Without assets, only getHelper is useful; asset reads fail with an exception, and getValue
	 * then returns its defaults.
	 */
	public Language(Context context) {
		super();
		aMgr = null;
		this.context = context;
	}
	
	public Language(AssetManager aMgr, Context context) {
		super();
		Language.aMgr = aMgr;
		this.context = context;
	}
	
	/**
	 * Strips everything from the last dot, so "Polski.xml" becomes "Polski", the form setLanguage
	 * expects. A file name with no dot makes substring(0, -1) throw, and the whole list then comes
	 * back empty.
	 */
	public String[] getLanguageList() {
		String[] resL = new String[0];
		try {
			resL = aMgr.list("lang");
			for (int i=0; i<resL.length; i++) {
				resL[i] = resL[i].substring(0, resL[i].lastIndexOf("."));
			}
		} catch (Exception e) {
			Log.e("RABEN", e.getMessage());
			resL = new String[0];
		}
		return resL;
	}
	
	public String getlanguagePrefix(){
		return LANGUAGE_PREFIX;
	}
	
	public String getlanguageName(){
		return LANGUAGE_NAME;
	}
	/**
	 * LANGUAGE_FILE must be set first, because getValue reads whichever file it names. A missing
	 * file leaves the prefix as "" and gives every string its default.
	 */
	public void setLanguage(String newLanguage) {
		LANGUAGE_FILE = newLanguage + ".xml";
		LANGUAGE_PREFIX = getValue("PREFIX");
		LANGUAGE_NAME = newLanguage;
		updateLanguage();
	}
	
	public void setLanguageService(String newLanguage) {
		LANGUAGE_FILE = newLanguage + ".xml";
		LANGUAGE_PREFIX = getValue("PREFIX");
		LANGUAGE_NAME = newLanguage;
		updateLanguage();
	}
	
	private String getValue(String prop) {
		return getValue(prop,"");
	}

	/**
	 * Returns the text of the first element with this tag at any depth. An exception, such as an
	 * unreadable file or an element with no child text, yields defaultValue. A tag that is simply
	 * absent yields "" instead.
	 */
	private String getValue(String prop, String defaultValue) {
		String val = "";
		
		try {
			DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance(); 
			DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder(); 
			InputStream inS = aMgr.open("lang/" + LANGUAGE_FILE);
			Document docs = docBuilder.parse(inS);
			inS.close();
 
			// normalize text representation 
			docs.getDocumentElement ().normalize();
			NodeList listOfDetails = docs.getElementsByTagName(prop);
			
			if (listOfDetails != null) {
				try {
					  if (listOfDetails.getLength() > 0) {
						  Element detail = (Element)listOfDetails.item(0);
						  val = detail.getFirstChild().getNodeValue();
					  }
				  } catch (Exception e) {
					  Log.e("RABEN", e.getMessage().toString());
					  val = defaultValue;
				  }
			 }
		} catch (Exception e) {
			 Log.e("RABEN", e.getMessage() != null ? e.getMessage().toString() : "");
			 val = defaultValue;
		}
		
		return val;
	}
	
	 /**
	  * Collects the text of every element tagged prop, in document order. An element that throws
	  * is skipped, while a failure to open or parse the file empties the list.
	  */
	 private ArrayList<String> getValueList(String node, String prop) {
	  String val = "";
	  ArrayList<String> vals = new ArrayList<String>();
	  vals.clear();
	  try {
	   DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance(); 
	   DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder(); 
	   InputStream inS = aMgr.open("lang/" + LANGUAGE_FILE);
	   Document docs = docBuilder.parse(inS);
	   inS.close();
	 
	   // normalize text representation 
	   docs.getDocumentElement ().normalize();
	   
	   NodeList listOfDetails = docs.getElementsByTagName(prop);
	   for (int i = 0; i < listOfDetails.getLength(); i++) {
	      try {
	       Element detail = (Element)listOfDetails.item(i);
	       val = detail.getFirstChild().getNodeValue();
	       vals.add(val);
	      } catch (Exception e) {
	       Log.e("RABEN", e.getMessage().toString());
	      }
	    }
	   }
	  catch (Exception e) {
	   Log.e("RABEN", e.getMessage().toString());
	   vals.clear();
	  }
	  return vals;
	 }
	
	 /**
	  * Each call below is a separate full parse of the language file. Keys given without a default
	  * become "" when they are missing from the file.
	  */
	 private void updateLanguage() {
	  LangStrings.MAIN_PROMPT = getValue("Main_Prompt_Caption");
	  LangStrings.MAIN_ADD_BUTTON = getValue("Main_Button_Add");
	  LangStrings.MAIN_LIST_BUTTON = getValue("Main_Button_List");
	  LangStrings.MAIN_CAPTION = getValue("Main_Caption");
	  
	  LangStrings.MENU_ABOUT = getValue("MainMenu_About");
	  LangStrings.MENU_CONFIG = getValue("MainMenu_Conf");
	  LangStrings.MENU_LANG = getValue("MainMenu_Lang");
	  LangStrings.CONF_CAPTION = getValue("Main_Conf_Caption");
	  // Reads the same tag as MENU_LANG, but falls back to "Language" instead of "".
	  LangStrings.LANG_CAPTION = getValue("MainMenu_Lang", "Language");
	  LangStrings.PACKAGES_ITEM_TOAST = getValue("Packages_Item_Toast", "You have chosen:");
	  LangStrings.DATETIME_FORMAT = getValue("DateTime_Format", "E, dd MMM yyyy HH:mm:ss Z");
	  LangStrings.SERVICE_CHANGESTATUS = getValue("Service_ChangeStatus", "Change package status");
	  LangStrings.PACKAGE_STATUS = getValueList("PackageStatus","Status");
	  
	  LangStrings.UNDEV_PACKAGES = getValue("undevPackages", "Undelivered packages");
	  LangStrings.DEV_PACKAGES = getValue("devPackages", "Delivered packages");
	  
	  LangStrings.REFERENCE_NUMBER = getValue("reference_number", "Reference number");
	  LangStrings.PACKAGE_NUMBER = getValue("package_number", "Package number");
	  LangStrings.BRANCH_ID = getValue("branch_id", "Brach id");
	  LangStrings.SHIPMENT_HISTORY = getValue("shipment_history", "Shipment history");
	  LangStrings.DISPATCH_DATE = getValue("dispatch_date", "Dispatch date");
	  LangStrings.DELIVERY_DATE = getValue("delivery_date", "Delivery date");
	  LangStrings.STATUS = getValue("status", "Status");
	  LangStrings.DATE = getValue("date", "Date");
	  LangStrings.DELETE = getValue("delete", "Delete");
	  LangStrings.ZIP_CODE = getValue("zipCode", "Zip code");
	  LangStrings.ENTER_ZIP_CODE = getValue("enterZipCode", "Enter zip code");

	  LangStrings.COMPANY_INFO = getValue("companyInfo", "Company info");
	  LangStrings.COMPANY_INFO_MORE = getValue("more", "More");
	  LangStrings.CONTACT_INFO = getValue("contactInfo", "Contact info");
	 }
	 
	 /**
	  * Creates the helper on first use and caches it in the field, so later calls reuse the same
	  * instance.
	  */
	 public DatabaseHelper getHelper() {
		   if (databaseHelper == null) {
		     databaseHelper = DatabaseHelper.getHelper(context);
		   }
		   return databaseHelper;
		 }
	 
	 /**
	  * An SQLException is only logged, and set stays null. In that case, as when row 1 does not
	  * exist, the language falls back to "Polski".
	  */
	 public void loadLang() {
		    Settings set = null;
			try {
				if (getHelper().getSettingsDao().idExists(1)) {
			    	set = getHelper().getSettingsDao().queryForId(1);
			    }
			} catch (SQLException e) {
				Log.e("SETTINGS_PROBLEM", e.getMessage());			
			}
			
			if (set != null) {
				setLanguage(set.getLanguageName());
			} else {
				setLanguage("Polski");
			}
	 }

}
