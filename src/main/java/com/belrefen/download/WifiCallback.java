/*
 * Single-method hook that checkWifiThen runs once its network check passes.
 */
package com.belrefen.download;

public interface WifiCallback {
	void proceed();
}
