/*
 * Package-private compile-time debug flag, set to false here.
 */
package com.belrefen.util.runner;

public final class Macro {

	final static boolean IS_DEBUG = false;

}
