/*
 * Holds a storage path and its state text; a volume counts as mounted only when the state equals
 * "mounted".
 */
package com.belrefen.util.storage;

public class StorageVolume {

	public String path;
	public boolean ready;
	public String state;

	public StorageVolume(String p) {
		path = p;
	}

	public boolean isMounted() {
		return "mounted".equals(state);
	}

}
