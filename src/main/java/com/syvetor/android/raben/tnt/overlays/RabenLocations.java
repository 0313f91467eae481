/*
 * Builds a map once, keyed by city, address and company joined together, holding one overlay per
 * department row read from the DAO on the first getInstance call. Later calls return the same
 * instance and ignore their DAO argument, so departments written afterwards, as DivisionsTask
 * does, don't appear here. A failed read is logged and leaves the map empty.
 */
package com.syvetor.android.raben.tnt.overlays;

import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.syvetor.android.raben.tnt.db.objects.Department;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class RabenLocations { 
	private HashMap<String, TntOverlay> locations;
	private static RabenLocations instance = null;
	
	private RabenLocations(Dao<Department, Integer> departments) {
		 locations  = new HashMap<String, TntOverlay>();
		 List<Department> departmentsList = new ArrayList<Department>();
		 try {
			departmentsList = departments.queryForAll();
		 } catch (SQLException e) {
			Log.e("DEPARTMENTS_PROBLEM", e.getMessage());
		 }
		 
		 
		 for (Department department : departmentsList) {
			// The parts are joined with no separator, and when two departments give the same key
			// string the later one overwrites the earlier.
			locations.put(department.getCity() + department.getAddress() + department.getCompany(),
						  new TntOverlay(department.getCountry(), department.getCompany(), department.getCity(), department.getAddress(), department.getZipCode(),
								   		 department.getLat(), department.getLng(), department.getPhoneNo(), department.getFax(), 
								   		 department.getEmail()));
		 }
	}
	
	public TntOverlay get(String key) {
		return locations.get(key);
	}
	
	public Set<String> getKeys() {
		return locations.keySet();
	}
	
	public static RabenLocations getInstance(Dao<Department, Integer> departments) {
		if (instance == null)
			instance = new RabenLocations(departments);
		return instance;
	}
}
