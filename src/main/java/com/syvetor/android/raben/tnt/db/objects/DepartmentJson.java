package com.syvetor.android.raben.tnt.db.objects;

/**
 * One branch of the server's divisions answer, as Gson reads it: the fields of Department.
 */
public class DepartmentJson extends Department {
}
