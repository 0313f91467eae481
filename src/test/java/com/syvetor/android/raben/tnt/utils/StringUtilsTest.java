package com.syvetor.android.raben.tnt.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StringUtilsTest {

	@Test
	public void formatDateCutsSecondsAndGivesEmptyForMissingOrBadDates() {
		// The seconds are cut, not rounded: 08:30:59 gives 08:30.
		assertEquals("2026-12-01 08:30", StringUtils.formatDate("2026-12-01 08:30:59"));
		assertEquals("", StringUtils.formatDate(null));
		// The server's own form, before StatusChecker replaced the "T".
		assertEquals("", StringUtils.formatDate("2026-12-01T08:30:00"));
	}
}
