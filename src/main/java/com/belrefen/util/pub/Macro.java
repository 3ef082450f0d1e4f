/*
 * Package-private compile-time debug flag, set to false here.
 */
package com.belrefen.util.pub;

public final class Macro {
	static final boolean IS_DEBUG = false;
}
