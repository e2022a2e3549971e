/*
 * A single callback that receives a switch's new checked state.
 */
package com.calrevia.activity._other;

public interface OnSwitchChangedListener {
	public abstract void OnChanged(boolean CheckState);
}
