/*
 * Opens the app's SQLite file and creates one table for each ORMLite-annotated class in TABLES.
 * When the stored version differs from DATABASE_VERSION, onUpgrade drops every table and then
 * calls onCreate. On that path all stored packages, history, branches and settings are lost.
 * getHelper returns the helper that OpenHelperManager shares. The rest of the app reaches each
 * table through the typed Dao getters.
 */
package com.syvetor.android.raben.tnt.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.syvetor.android.raben.tnt.db.objects.Department;
import com.syvetor.android.raben.tnt.db.objects.History;
import com.syvetor.android.raben.tnt.db.objects.PackageItem;
import com.syvetor.android.raben.tnt.db.objects.Settings;

import java.sql.SQLException;

/**
 * Creates the app's tables and hands out their Daos. One helper is shared through
 * OpenHelperManager.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
	private static final String DATABASE_NAME = "raben_tnt.db";
	/**
	 * Raising this number makes the next open run onUpgrade, which wipes and recreates all tables.
	 */
	private static final int DATABASE_VERSION = 1;

	/**
	 * Both onCreate and onUpgrade walk this array, so an entity class needs to be listed here to
	 * get a table.
	 */
	private static final Class<?>[] TABLES = { Settings.class, PackageItem.class, History.class, Department.class };

	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	public static DatabaseHelper getHelper(Context context) {
		return OpenHelperManager.getHelper(context, DatabaseHelper.class);
	}

	@Override
	public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
		try {
			// If one table fails, the tables before it stay created and a RuntimeException ends
			// the database open.
			for (Class<?> table : TABLES) {
				TableUtils.createTable(connectionSource, table);
			}
		} catch (SQLException e) {
			Log.e("DATABASE_PROBLEM", e.getMessage());
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {
		try {
			for (Class<?> table : TABLES) {
				// The true flag ignores errors on dropping, so a schema that was only partly
				// created can still be wiped.
				TableUtils.dropTable(connectionSource, table, true);
			}
		} catch (SQLException e) {
			Log.e("DATABASE_PROBLEM", e.getMessage());
			throw new RuntimeException(e);
		}
		// Recreates the now empty tables from TABLES.
		onCreate(db, connectionSource);
	}

	public Dao<Settings, Integer> getSettingsDao() throws SQLException {
		return getDao(Settings.class);
	}

	public Dao<PackageItem, Integer> getPackageItemDao() throws SQLException {
		return getDao(PackageItem.class);
	}

	public Dao<History, Integer> getHistoryDao() throws SQLException {
		return getDao(History.class);
	}

	public Dao<Department, Integer> getDepartmentDao() throws SQLException {
		return getDao(Department.class);
	}
}
