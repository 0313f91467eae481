/*
 * Tests the package list and its "type" extra. Type 0 shows packages still on the way and type 1
 * shows finished ones. Clicking a row opens that package's details. The two tab titles restart the
 * list with the other type.
 */
package com.syvetor.android.raben.tnt;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PackagesActivityTest extends TestSupport {

	private PackagesActivity open(int type) {
		Intent intent = new Intent(app, PackagesActivity.class).putExtra("type", type);
		return Robolectric.buildActivity(PackagesActivity.class, intent).setup().get();
	}

	@Test
	public void typesSplitPackagesOnTheWayFromFinishedOnes() throws Exception {
		// Stores six packages with statuses -1 to 4; three are expected on the way and two
		// finished, so one of the six appears in neither list.
		for (int status = -1; status <= 4; status++) {
			storePackage("N" + status, status);
		}
		ListView onTheWay = (ListView) open(0).findViewById(R.id.packList);
		assertEquals(3, onTheWay.getAdapter().getCount());
		assertEquals(2, ((ListView) open(1).findViewById(R.id.packList)).getAdapter().getCount());
		// Opening the second list must leave the first list's adapter unchanged.
		assertEquals(3, onTheWay.getAdapter().getCount());

		shadowOf(onTheWay).performItemClick(0);
		assertEquals(PackageItemActivity.class.getName(), nextScreen());
	}

	@Test
	public void tabTitlesSwitchTheType() {
		PackagesActivity activity = open(0);
		activity.findViewById(R.id.devPackagesTitle).performClick();
		// The delivered title starts the list with type 1, and the other title with type 0.
		assertEquals(1, nextStarted().getIntExtra("type", -1));
		activity.findViewById(R.id.undevPackagesTitle).performClick();
		assertEquals(0, nextStarted().getIntExtra("type", -1));
	}
}
