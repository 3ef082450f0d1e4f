/*
 * Stores text files under the app's data folder on a storage volume. getStoragePath calls
 * getStorageVolumes, which lists volumes through non-public StorageManager methods using
 * reflection and keeps the writable, mounted ones. getStoragePath then takes the first of one or
 * two such volumes, or else falls back to the primary external storage. readFile, writeFile and
 * deleteUserFile all build their paths this way, repeating the reflection lookup on every call.
 * deleteUserFile prefixes the file name with the current username and an underscore.
 */
package com.belrefen.util;

import android.content.Context;
import android.os.Environment;
import android.os.storage.StorageManager;

import com.belrefen.account.manager.UserInfo;
import com.belrefen.util.storage.StorageVolume;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class FileCache {
	/**
	 * 读取文件
	 */
	public static String readFile(final Context context, final String filename) {

		// Returns null when the file is missing or reading fails. Bytes are decoded with the
		// platform default charset.
		String fullPath = getStoragePath(context, filename);

		String result = null;
		try {
			File file = new File(fullPath);
			if (!file.exists()) {
				result = null;
			} else {
				FileInputStream stream = new FileInputStream(file);
				try {
					int len = stream.available();
					byte[] buffer = new byte[len];
					stream.read(buffer);
					result = new String(buffer);
				} finally {
					stream.close();
				}
			}
		} catch (Exception e) {
			// Logger.trackEvent has an empty body, so only the printed stack trace is left.
			Logger.trackEvent(fullPath);
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * A volume is kept only if its path exists, is a writable directory and reports mounted; ready
	 * records whether it is removable. A reflection failure ends the loop and returns the volumes
	 * gathered so far.
	 */
	public static List getStorageVolumes(final Context context) {
		List list = new ArrayList();
		StorageManager storageManager = (StorageManager) context
				.getSystemService(Context.STORAGE_SERVICE);
		try {
			Method getVolumeList = StorageManager.class
					.getMethod("getVolumeList");
			getVolumeList.setAccessible(true);
			Object[] result = (Object[]) getVolumeList.invoke(storageManager);
			if (result != null) {
				for (int i = 0; i < result.length; i++) {
					Object storageVolumeElement = result[i];
					Method getPath = storageVolumeElement.getClass().getMethod(
							"getPath");
					String path = (String) getPath
							.invoke(storageVolumeElement);
					StorageVolume v = new StorageVolume(path);
					File f = new File(v.path);
					if (!f.exists() || !f.isDirectory() || !f.canWrite())
						continue;
					Method isRemovableMethod = storageVolumeElement.getClass()
							.getMethod("isRemovable");
					// A failed state lookup leaves state unset, and the volume is then added only
					// if isMounted still reports true.
					try {
						Method getVolumeState = StorageManager.class.getMethod(
								"getVolumeState", String.class);
						v.state = (String) getVolumeState.invoke(storageManager,
								v.path);

					} catch (Exception e) {
						e.printStackTrace();
					}
					if (v.isMounted()) {
						v.ready = (Boolean) isRemovableMethod
								.invoke(storageVolumeElement);
						list.add(v);
					}
				}
			}
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		((ArrayList) list).trimToSize();
		return list;
	}

	/**
	 * 写入文件
	 */
	public static void writeFile(final Context context, final String filename,
			String value) {
		// The folder path uses an empty tail, so the file ends up at the same path readFile builds
		// from the file name.
		String filepath = getStoragePath(context, "");
		try {
			// Nothing is written when external storage is not mounted; errors are printed and
			// swallowed.
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				File path = new File(filepath);
				if (!path.exists()) {
					path.mkdirs();
				}
				File file = new File(filepath, filename);
				// Any existing file is deleted and recreated, so the new value replaces the old
				// content completely.
				if (file.exists()) {
					file.delete();
				}
				file.createNewFile();
				FileOutputStream stream = new FileOutputStream(file);

				try {
					stream.write(value.getBytes());
				} finally {
					stream.close();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void deleteFile(String path) {
		File file = new File(path);
		if (file.exists()) {
			file.delete();
		}
	}

	public static void deleteUserFile(final Context context, String filename) {
		String fullPath = getStoragePath(context, UserInfo.getInstance()
				.getUsername()
				+ "_" + filename);
		File file = new File(fullPath);
		if (file.exists()) {
			file.delete();
		}
	}

	/**
	 * With one or two volumes the first one is used, otherwise the primary external storage, and
	 * the app's data folder and tail are appended.
	 */
	public static String getStoragePath(final Context context, String tail) {
		String filepath = null;
		List l = getStorageVolumes(context);
		if (l.size() == 0) {
			filepath = null;
		} else if (l.size() == 1) {
			filepath = ((StorageVolume) l.get(0)).path;
		} else if (l.size() == 2) {
			filepath = ((StorageVolume) l.get(0)).path;
		}
		// No volume found (the hidden lookup can fail): the primary external storage is used.
		if (filepath == null) {
			filepath = Environment.getExternalStorageDirectory().getPath();
		}

		// Example: volumes "/mnt/a" and "/mnt/b" give
		// "/mnt/a/Android/data/com.belrefen.easyride.kuaiji/" followed by tail.
		String result = filepath
				+ "/Android/data/com.belrefen.easyride.kuaiji/" + tail;
		return result;
	}
}
