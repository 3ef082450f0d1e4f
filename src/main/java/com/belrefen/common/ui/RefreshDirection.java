package com.belrefen.common.ui;

/**
 * Where a list may be pulled: TOP reloads, BOTTOM loads the next page, BOTH allows either.
 */
public enum RefreshDirection {
	TOP, BOTTOM, BOTH
}
