/*
 * Stand-in for xUtils 2's com.lidroid.xutils.DbUtils (xUtils is not served): keeps objects as rows
 * of SQLite (database "xUtils.db"), one table per class named after it, one column per field of a
 * number, boolean, string or registered converter type (other fields are not stored). The field
 * "id" (long or int) is the key that saving binds.
 */
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.converter.ColumnConverter;
import com.lidroid.xutils.db.converter.ColumnConverterFactory;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DbUtils {

	private final SQLiteDatabase db;
	private final Set<Class<?>> tables = new HashSet<Class<?>>();

	private DbUtils(Context context) {
		db = context.getApplicationContext().openOrCreateDatabase("xUtils.db", Context.MODE_PRIVATE, null);
	}

	public static DbUtils create(Context context) {
		return new DbUtils(context);
	}

	public <T> List<T> findAll(Selector selector) throws DbException {
		@SuppressWarnings("unchecked")
		Class<T> type = (Class<T>) selector.entityType;
		List<T> list = new ArrayList<T>();
		try {
			// Only the selector's entity type is used here: its where clause, order and limit are
			// ignored, and every row of the table comes back. xUtils builds its query from the
			// selector's full SQL.
			Cursor c = db.query(table(type), null, null, null, null, null, null);
			try {
				while (c.moveToNext()) {
					T entity = type.newInstance();
					for (Field f : columns(type)) {
						int i = c.getColumnIndex(f.getName());
						if (i >= 0 && !c.isNull(i)) {
							f.set(entity, read(f.getType(), c, i));
						}
					}
					list.add(entity);
				}
			} finally {
				c.close();
			}
		} catch (DbException e) {
			throw e;
		} catch (Exception e) {
			throw new DbException(e);
		}
		return list;
	}

	/** Inserts the object, or updates its row when its id is set. */
	public void saveOrUpdate(Object entity) throws DbException {
		try {
			Field id = entity.getClass().getDeclaredField("id");
			id.setAccessible(true);
			if (((Number) id.get(entity)).longValue() == 0) {
				saveBindingId(entity);
			} else {
				db.replaceOrThrow(table(entity.getClass()), null, values(entity));
			}
		} catch (DbException e) {
			throw e;
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	/** Inserts the object as a new row and sets its id to the row's. */
	public void saveBindingId(Object entity) throws DbException {
		try {
			ContentValues v = values(entity);
			v.remove("id");
			long rowId = db.insertOrThrow(table(entity.getClass()), null, v);
			Field id = entity.getClass().getDeclaredField("id");
			id.setAccessible(true);
			id.set(entity, id.getType() == int.class || id.getType() == Integer.class ? (Object) (int) rowId : (Object) rowId);
		} catch (DbException e) {
			throw e;
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	private synchronized String table(Class<?> type) throws DbException {
		String name = type.getName().replace('.', '_');
		if (tables.add(type)) {
			StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"" + name + "\" (\"id\" INTEGER PRIMARY KEY AUTOINCREMENT");
			for (Field f : columns(type)) {
				if (!f.getName().equals("id")) {
					// Only String columns get a declared type here, and the others are left
					// untyped. xUtils declares each column's type from its converter.
					sql.append(", \"").append(f.getName()).append('"').append(f.getType() == String.class ? " TEXT" : "");
				}
			}
			db.execSQL(sql.append(')').toString());
		}
		return name;
	}

	private static List<Field> columns(Class<?> type) {
		List<Field> list = new ArrayList<Field>();
		for (Field f : type.getDeclaredFields()) {
			Class<?> t = f.getType();
			if (Modifier.isStatic(f.getModifiers()) || Modifier.isTransient(f.getModifiers())) {
				continue;
			}
			if (t.isPrimitive() || Number.class.isAssignableFrom(t) || t == Boolean.class || t == String.class
					|| ColumnConverterFactory.getColumnConverter(t) != null) {
				f.setAccessible(true);
				list.add(f);
			}
		}
		return list;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static ContentValues values(Object entity) throws IllegalAccessException {
		ContentValues v = new ContentValues();
		for (Field f : columns(entity.getClass())) {
			Object value = f.get(entity);
			ColumnConverter conv = ColumnConverterFactory.getColumnConverter(f.getType());
			if (value != null && conv != null) {
				value = conv.fieldValue2ColumnValue(value);
			}
			String k = f.getName();
			if (value == null) {
				v.putNull(k);
			} else if (value instanceof Boolean) {
				v.put(k, ((Boolean) value) ? 1 : 0);
			} else if (value instanceof Double || value instanceof Float) {
				v.put(k, ((Number) value).doubleValue());
			} else if (value instanceof Number) {
				v.put(k, ((Number) value).longValue());
			} else {
				v.put(k, value.toString());
			}
		}
		return v;
	}

	private static Object read(Class<?> t, Cursor c, int i) {
		ColumnConverter<?> conv = ColumnConverterFactory.getColumnConverter(t);
		if (conv != null) {
			return conv.getFieldValue(c, i);
		} else if (t == String.class) {
			return c.getString(i);
		} else if (t == boolean.class || t == Boolean.class) {
			return c.getInt(i) != 0;
		} else if (t == int.class || t == Integer.class) {
			return c.getInt(i);
		} else if (t == double.class || t == Double.class) {
			return c.getDouble(i);
		} else if (t == float.class || t == Float.class) {
			return c.getFloat(i);
		} else if (t == short.class || t == Short.class) {
			return c.getShort(i);
		}
		return c.getLong(i);
	}
}
