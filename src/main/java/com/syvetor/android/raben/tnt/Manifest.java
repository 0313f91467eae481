/*
 * Holds the map permission name as a string constant for code.
 */
package com.syvetor.android.raben.tnt;

public final class Manifest {
    public static final class permission {
        public static final String MAPS_RECEIVE="com.syvetor.android.raben.tnt.permission.MAPS_RECEIVE";
    }
}
