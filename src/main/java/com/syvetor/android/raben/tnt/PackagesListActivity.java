/*
 * Shows every stored package, newest first, with buttons to add a package, pull updates and go
 * home, plus a long-press menu that deletes a package. construct and notifyChange run the same
 * query into the shared packagesList, and both the adapter and the delete handler index that list
 * by position. The screen registers with PackagesObserver in onResume and leaves it in onPause, so
 * notifyChange refreshes it only while it is in the foreground.
 */
package com.syvetor.android.raben.tnt;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.syvetor.android.raben.language.LangStrings;
import com.syvetor.android.raben.tnt.activities.base.BasicActivity;
import com.syvetor.android.raben.tnt.adapters.PackageAdapter;
import com.syvetor.android.raben.tnt.db.objects.PackageItem;
import com.syvetor.android.raben.tnt.utils.PullTask;

import java.sql.SQLException;
import java.util.ArrayList;

public class PackagesListActivity extends BasicActivity implements INotifyChange {
	private ListView listView;
	/**
	 * Kept in the same order as the adapter rows, so a context menu position maps straight to the
	 * package to delete.
	 */
	private ArrayList<PackageItem> packagesList = new ArrayList<PackageItem>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.setContext(this);
		super.setContentView(R.layout.packages_list);
		super.onCreate(savedInstanceState);
		construct();
		initializeButtons();
	}

	public void construct() {
		listView = (ListView) findViewById(R.id.packagesList);
		try {
			QueryBuilder<PackageItem, Integer> qb = getHelper().getPackageItemDao().queryBuilder();
			// false means descending, so the most recently added packages come first and packages
			// with equal adding dates are ordered by the latest delivery date.
			qb.orderBy("adding_date", false).orderBy("delivery_date", false);
			PreparedQuery<PackageItem> query = qb.prepare();
			// Clearing before adding keeps a repeated call from duplicating rows.
			packagesList.clear();
			packagesList.addAll(getHelper().getPackageItemDao().query(query));
		} catch (SQLException e) {
			e.printStackTrace();
		}
		try {
			// Registering the list makes a long press open the menu built in onCreateContextMenu,
			// and the chosen item is handled in onContextItemSelected.
			registerForContextMenu(listView);
			listView.setAdapter(new PackageAdapter(this, packagesList));
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> a, View v, int position, long id) {
					PackageItem fullObject = (PackageItem) listView.getItemAtPosition(position);
					Intent myIntent = new Intent(PackagesListActivity.this, PackageItemActivity.class);
					myIntent.putExtra("ID", fullObject.getId());
					startActivity(myIntent);
				}
			});
		} catch (Exception e) {
			Log.e("list problem ", e.getMessage() + " " + e.toString());
			e.printStackTrace();
		}
	}

	private void initializeButtons() {
		ImageButton b = (ImageButton) findViewById(R.id.addButton);
		b.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent myIntent = new Intent(PackagesListActivity.this, AddPackageActivity.class);
				startActivity(myIntent);
			}
		});
		b = (ImageButton) findViewById(R.id.refreshButton);

		b.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Toast.makeText(PackagesListActivity.this, " Processing.. ", Toast.LENGTH_SHORT)
						.show();
				// The task gets this activity, the notification service and the current language;
				// the list shown here changes only when construct or notifyChange runs again.
				PullTask pt = new PullTask(PackagesListActivity.this,
						getSystemService(Context.NOTIFICATION_SERVICE), getLanguage());
				pt.execute();
			}
		});

		// The home button opens the same AddPackageActivity as the add button.
		ImageButton homebut = (ImageButton) findViewById(R.id.homeButton);

		homebut.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				Intent myIntent = new Intent(PackagesListActivity.this, AddPackageActivity.class);
				startActivity(myIntent);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		PackagesObserver.getInstance().addListener(this);
	}

	@Override
	protected void onPause() {
		PackagesObserver.getInstance().removeListener(this);
		super.onPause();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent myIntent = new Intent(this, Raben_tntActivity.class);
			startActivity(myIntent);
			this.finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onClick(View v) {
	}

	@Override
	protected void updateLanguage(String newLanguage) {

	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		menu.setHeaderTitle("Menu");
		// This is the only menu item, so onContextItemSelected does not check which item was
		// chosen.
		menu.add(0, v.getId(), 0, LangStrings.DELETE);
	}

	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();
		PackageItem packageItem;
		try {
			// info.position indexes the list the adapter was built from. The row is deleted from
			// the table first and removed from the list only if that succeeds, which keeps the
			// list and the table in step.
			packageItem = packagesList.get(info.position);
			getHelper().getPackageItemDao().delete(packageItem);
			packagesList.remove(info.position);
			// Setting a new adapter rebuilds the rows from the shortened list.
			listView.setAdapter(new PackageAdapter(this, packagesList));
		} catch (SQLException e) {
			Log.e("RABEN", "order: " + item.getOrder() + " | ID: "
					+ (item.getItemId()), e);
		}
		// Returns true even after a failed delete, so the selection counts as handled either way.
		return true;
	}

	@Override
	public void notifyChange() {
		// Runs the same query as construct and binds a new adapter, so the rows show the current
		// table.
		try {
			QueryBuilder<PackageItem, Integer> qb = getHelper().getPackageItemDao().queryBuilder();
			qb.orderBy("adding_date", false).orderBy("delivery_date", false);
			PreparedQuery<PackageItem> query = qb.prepare();
			packagesList.clear();
			packagesList.addAll(getHelper().getPackageItemDao().query(query));
			listView.setAdapter(new PackageAdapter(this, packagesList));
		} catch (SQLException e) {
			e.printStackTrace();
		}

	}
}
