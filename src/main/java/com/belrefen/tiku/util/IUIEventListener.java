/*
 * Receives UI events as a short event code plus an integer id.
 */
package com.belrefen.tiku.util;

public interface IUIEventListener {
	public void update(short event, int id);
}
