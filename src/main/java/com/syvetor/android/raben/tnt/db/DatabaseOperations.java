/*
 * Runs package queries through the package DAO taken from the helper: a lookup of one package by
 * either of its two numbers, and the list of packages whose status id is neither 0 nor 1. Each
 * call builds its own query, so the class keeps no state beyond the helper.
 */
package com.syvetor.android.raben.tnt.db;

import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.syvetor.android.raben.tnt.db.objects.PackageItem;

import java.sql.SQLException;
import java.util.ArrayList;

public class DatabaseOperations {
	
	private DatabaseHelper databaseHelper;
	
	public DatabaseOperations(DatabaseHelper databaseHelper) {
		this.databaseHelper = databaseHelper;
	}
	
	/**
	 * The number goes into LIKE as given, so any % or _ in it acts as a wildcard. When several
	 * rows match, the first one returned is kept, and null means no row matched.
	 */
	public PackageItem getPackageItemByReferenceNumberOrPackageNumber(String number) throws SQLException {
		ArrayList<PackageItem> searchResults = new ArrayList<PackageItem>();
		
		QueryBuilder<PackageItem, Integer> qb = databaseHelper.getPackageItemDao().queryBuilder();
		
		qb.where()
			.like("reference_number", number)
			.or()
			.like("package_number", number);
		
		PreparedQuery<PackageItem> query = qb.prepare();
		searchResults.addAll(databaseHelper.getPackageItemDao().query(query));
		
		return searchResults.size() > 0 ? searchResults.get(0) : null;
	}
	
	public ArrayList<PackageItem> getNotDeliveredPackageItems() throws SQLException {
		ArrayList<PackageItem> searchResults = new ArrayList<PackageItem>();
		
		QueryBuilder<PackageItem, Integer> qb = databaseHelper.getPackageItemDao().queryBuilder();
		
		qb.where()
			.not()
			.in("status_id", 0, 1);
		
		PreparedQuery<PackageItem> query = qb.prepare();
		searchResults.addAll(databaseHelper.getPackageItemDao().query(query));
		
		return searchResults;
	}
}
