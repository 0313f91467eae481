/*
 * Checks DatabaseOperations on three stored packages. A package whose reference and package
 * numbers differ is found by either number, and an unknown number gives null.
 * getNotDeliveredPackageItems leaves out statuses 1 and 0, so only the status 3 package counts.
 */
package com.syvetor.android.raben.tnt.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.syvetor.android.raben.tnt.TestSupport;
import com.syvetor.android.raben.tnt.db.objects.PackageItem;

import org.junit.Test;

public class DatabaseOperationsTest extends TestSupport {

	@Test
	public void packagesAreFoundByEitherNumberAndFinishedOnesAreLeftOut() throws Exception {
		PackageItem p = storePackage("REF1", 3);
		// The package number is changed after the create, so the two numbers differ and each
		// lookup path is tested on its own.
		p.setPackageNumber("PKG1");
		helper().getPackageItemDao().update(p);
		storePackage("DONE", 1);
		storePackage("BACK", 0);
		DatabaseOperations operations = new DatabaseOperations(helper());

		assertEquals(p.getId(), operations.getPackageItemByReferenceNumberOrPackageNumber("PKG1").getId());
		assertEquals(p.getId(), operations.getPackageItemByReferenceNumberOrPackageNumber("REF1").getId());
		assertNull(operations.getPackageItemByReferenceNumberOrPackageNumber("NONE"));
		assertEquals(1, operations.getNotDeliveredPackageItems().size());
	}
}
