/*
 * Callback for objects that react when stored package data changes.
 */
package com.syvetor.android.raben.tnt;

public interface INotifyChange {

	public void notifyChange();
}
