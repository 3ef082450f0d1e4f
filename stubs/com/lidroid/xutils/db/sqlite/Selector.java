/*
 * Stand-in for xUtils 2's com.lidroid.xutils.db.sqlite.Selector (xUtils is not served): which
 * entity's table DbUtils.findAll reads (all its rows).
 */
package com.lidroid.xutils.db.sqlite;

public final class Selector {

	public final Class<?> entityType;

	private Selector(Class<?> entityType) {
		this.entityType = entityType;
	}

	public static Selector from(Class<?> entityType) {
		return new Selector(entityType);
	}
}
