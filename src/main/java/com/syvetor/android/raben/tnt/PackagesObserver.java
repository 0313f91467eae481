/*
 * Notifier for the whole process that passes a single notifyChange call on to every registered
 * INotifyChange listener. Adding, removing and notifying listeners are synchronized on the lazily
 * created instance.
 */
package com.syvetor.android.raben.tnt;

import java.util.ArrayList;

public class PackagesObserver implements INotifyChange {

	private static PackagesObserver instance;
	private final ArrayList<INotifyChange> listeners = new ArrayList<INotifyChange>();

	private PackagesObserver() {
	}

	public static PackagesObserver getInstance() {
		if (instance == null) {
			instance = new PackagesObserver();
		}
		return instance;
	}

	@Override
	public synchronized void notifyChange() {
		for (INotifyChange i : listeners) {
			i.notifyChange();
		}
	}

	public synchronized void addListener(INotifyChange listener) {
		listeners.add(listener);
	}

	public synchronized void removeListener(INotifyChange listener) {
		listeners.remove(listener);
	}

}
