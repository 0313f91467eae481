/*
 * Holds a checksum and a list of department entries, the shape Gson fills from the divisions
 * response in DivisionsTask. The no-argument constructor starts with an empty checksum and an
 * empty list, so fields absent from the JSON keep those values.
 */
package com.syvetor.android.raben.tnt.db.objects;

import java.util.ArrayList;
import java.util.List;

public class DivisionJson {
	private String checksum;
	private List<DepartmentJson> divisions;
	
	public DivisionJson() {
		this("", new ArrayList<DepartmentJson>());
	}
	
	public DivisionJson(String checksum, List<DepartmentJson> divisions) {
		this.checksum = checksum;
		this.divisions = divisions;
	}

	public String getChecksum() {
		return checksum;
	}

	public void setChecksum(String checksum) {
		this.checksum = checksum;
	}

	public List<DepartmentJson> getDivisions() {
		return divisions;
	}

	public void setDivisions(List<DepartmentJson> divisions) {
		this.divisions = divisions;
	}
}
