/*
 * Maps one row of the settings table through ORMLite annotations: language name and prefix,
 * refresh rate and the divisions checksum. DivisionsTask creates the row with id 1 when the table
 * is empty, then reads and updates only the first row, comparing checkSum with the checksum the
 * server returns.
 */
package com.syvetor.android.raben.tnt.db.objects;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "settings")
public class Settings {
	@DatabaseField(generatedId = true, columnName = "id")
	private int id;
	
	@DatabaseField(canBeNull = false, columnName = "language_name")
	private String languageName;
	
	@DatabaseField(canBeNull = false, columnName = "language_prefix")
	private String languagePrefix;
	
	@DatabaseField(canBeNull = false, columnName = "refresh_rate")
	private int refreshRate;
	
	/**
	 * DivisionsTask sends this value as the checksum query parameter and replaces it when a
	 * response carries a different checksum.
	 */
	@DatabaseField(canBeNull = false, defaultValue = "", columnName = "check_sum")
	private String checkSum;
	
	
	public int getId() {
		return id;
	}
	
	public void setId(int id) {
		this.id = id;
	}
	
	public String getLanguageName() {
		return languageName;
	}
	
	public void setLanguageName(String languageName) {
		this.languageName = languageName;
	}
	
	public String getLanguagePrefix() {
		return languagePrefix;
	}
	
	public void setLanguagePrefix(String languagePrefix) {
		this.languagePrefix = languagePrefix;
	}
	
	public int getRefreshRate() {
		return this.refreshRate;
	}
	
	public void setRefreshRate(int refreshRate) {
		this.refreshRate = refreshRate;
	}
	
	public String getCheckSum() {
		return this.checkSum;
	}
	
	public void setCheckSum(String checkSum) {
		this.checkSum = checkSum;
	}
}
