/*
 * Receives a numeric error code; BackgroundTask passes 0 when doWork throws.
 */
package com.belrefen.util.async;

public interface ErrorCallback {
	void onError(short error);
}
