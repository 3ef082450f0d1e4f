/*
 * Stand-in for xUtils 2's com.lidroid.xutils.db.converter.ColumnConverterFactory (xUtils is not
 * served): the converters DbUtils uses for field types other than numbers, booleans and strings.
 */
package com.lidroid.xutils.db.converter;

import java.util.concurrent.ConcurrentHashMap;

public class ColumnConverterFactory {

	private static final ConcurrentHashMap<Class<?>, ColumnConverter<?>> converters = new ConcurrentHashMap<Class<?>, ColumnConverter<?>>();

	public static void registerColumnConverter(Class<?> columnType, ColumnConverter<?> converter) {
		converters.put(columnType, converter);
	}

	public static ColumnConverter<?> getColumnConverter(Class<?> columnType) {
		return converters.get(columnType);
	}
}
