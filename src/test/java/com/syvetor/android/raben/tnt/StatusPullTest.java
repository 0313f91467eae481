/*
 * Checks a status pull, run through TestSupport.pull(), against the data served on port 8080. It
 * covers which packages are asked about, the summary text the pull returns and what is written
 * back to the database. The summary names each changed package by package number, an arrow and the
 * status text. It is empty when nothing changed or the request failed.
 */
package com.syvetor.android.raben.tnt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.syvetor.android.raben.tnt.db.objects.PackageItem;

import org.junit.Test;

public class StatusPullTest extends TestSupport {

	/**
	 * The pull writes to the database and not to the test's object, so the row is read again.
	 */
	private PackageItem reload(PackageItem p) throws Exception {
		return helper().getPackageItemDao().queryForId(p.getId());
	}

	@Test
	public void onlyChangedPackagesAreReportedAndMarkedUnread() throws Exception {
		PackageItem p = storePackage("REF1001", -1);
		// A package stored with status -1 changes on its first pull and is reported under the
		// server's package number.
		assertEquals("PL1001 -> W drodze", pull());

		p = reload(p);
		// Marking the package read first shows that a second pull, which finds no change, leaves
		// notReaded at 0.
		p.setNotReaded(0);
		helper().getPackageItemDao().update(p);
		assertEquals("", pull());
		assertEquals(0, reload(p).getNotReaded());
		// The history is replaced, not added to.
		assertEquals(2, helper().getHistoryDao().countOf());
	}

	@Test
	public void packageAddedByItsPackageNumberTakesTheServersReference() throws Exception {
		// PL2002 is stored as both numbers, so the server matches it by package number, and the
		// stored reference number is then overwritten with the server's.
		PackageItem p = storePackage("PL2002", -1);
		pull();
		assertEquals("REF2002", reload(p).getReferenceNumber());
		assertEquals(1, reload(p).getStatusId());
	}

	@Test
	public void packageNotShippedYetTakesItsStatus() throws Exception {
		PackageItem p = storePackage("REF3003", -1);
		// A registered package takes its status but keeps a null ship date.
		assertEquals("PL3003 -> Zarejestrowana", pull());
		assertNull(reload(p).getShipDate());
	}

	@Test
	public void finishedPackagesAreNotAsked() throws Exception {
		// Status 1 counts as finished, so the package is not asked about, even though the server
		// holds data for REF2002.
		PackageItem p = storePackage("REF2002", 1);
		assertEquals("", pull());
		assertNull(reload(p).getShipDate());
	}

	@Test
	public void failedRequestChangesNothing() throws Exception {
		PackageItem p = storePackage("REF1001", -1);
		// With the server stopped the request fails: the summary is empty and the status stays -1.
		stopServer();
		assertEquals("", pull());
		assertEquals(-1, reload(p).getStatusId());
	}

	@Test
	public void shortAnswerChangesNothing() throws Exception {
		PackageItem p = storePackage("REF1001", -1);
		// A 200 answer with no packageItem array is treated the same as a failed request.
		answerEveryCall(200, "{}");
		assertEquals("", pull());
		assertEquals(-1, reload(p).getStatusId());
	}
}
