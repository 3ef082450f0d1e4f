/*
 * Holds only a private Context field and has no methods.
 */
package com.belrefen.db;

import android.content.Context;

public class MyOpenHelper {

	private Context ctx;
}
