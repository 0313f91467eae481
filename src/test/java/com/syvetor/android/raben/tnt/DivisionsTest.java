/*
 * Tests DivisionsTask, which downloads the branch list. Listeners fire and the departments are
 * replaced only when the server's checksum is new, and a server error leaves both the departments
 * and the listeners untouched.
 */
package com.syvetor.android.raben.tnt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.syvetor.android.raben.tnt.utils.DivisionsTask;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class DivisionsTest extends TestSupport {

	/**
	 * Runs one download and returns how often the post-execute listener fired: 1 when the branches
	 * were replaced, 0 otherwise.
	 */
	private int download() {
		AtomicInteger calls = new AtomicInteger();
		DivisionsTask task = new DivisionsTask(helper());
		task.addOnPostExecuteListener(calls::incrementAndGet);
		task.execute();
		idle();
		return calls.get();
	}

	@Test
	public void newChecksumReplacesTheDepartmentsAndTellsListeners() throws Exception {
		assertEquals(1, download());
		assertEquals(2, helper().getDepartmentDao().countOf());
		// The checksum is kept in the settings row with id 1, which a later download compares
		// against.
		assertFalse(helper().getSettingsDao().queryForId(1).getCheckSum().isEmpty());
	}

	@Test
	public void sameChecksumKeepsTheDepartments() throws Exception {
		download();
		// The second download gets the same checksum, so no listener fires and the two branches
		// stay.
		assertEquals(0, download());
		assertEquals(2, helper().getDepartmentDao().countOf());
	}

	@Test
	public void serverErrorChangesNothing() throws Exception {
		answerEveryCall(500, "Internal Server Error");
		assertEquals(0, download());
		assertEquals(0, helper().getDepartmentDao().countOf());
	}
}
