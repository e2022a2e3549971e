package com.calrevia.activity._other;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * Switches the fragments of a container: replace sets the root, add pushes a fragment over the
 * current one (hidden, on the back stack), pop goes back and finishes the activity at the root.
 */
public class FragmentHelper {

	private FragmentActivity activity;

	public FragmentHelper(FragmentActivity activity) {
		this.activity = activity;
	}

	public void replace(int containerId, Fragment fragment, FragmentManager fm) {
		fm.beginTransaction().replace(containerId, fragment).commit();
	}

	public void add(int containerId, Fragment fragment, FragmentManager fm) {
		// A pop asked for just before must be done first, so that the fragment hidden here is
		// the one that stays.
		fm.executePendingTransactions();
		FragmentTransaction transaction = fm.beginTransaction();
		Fragment current = fm.findFragmentById(containerId);
		if (current != null) {
			transaction.hide(current);
		}
		transaction.add(containerId, fragment);
		transaction.addToBackStack(null);
		transaction.commit();
	}

	public void pop(FragmentManager fm) {
		if (fm.getBackStackEntryCount() > 0) {
			fm.popBackStack();
		} else {
			activity.finish();
		}
	}
}
