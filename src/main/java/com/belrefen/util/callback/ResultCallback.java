/*
 * Receives the status code that a task reports when it finishes.
 */
package com.belrefen.util.callback;

public interface ResultCallback {
	public void onResult2(short result);
}
