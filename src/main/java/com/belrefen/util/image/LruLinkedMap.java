/*
 * Access-ordered map for the soft-reference tier, holding at most 15 entries.
 */
package com.belrefen.util.image;

import java.util.LinkedHashMap;
import java.util.Map;

class LruLinkedMap extends LinkedHashMap {
	final BitmapCache owner;

	LruLinkedMap(BitmapCache cache, int capacity, float loadFactor, boolean accessOrder) {
		super(capacity, loadFactor, accessOrder);
		owner = cache;
	}

	@Override
	protected boolean removeEldestEntry(Map.Entry eldest) {
		// Adding a sixteenth entry drops the one accessed least recently.
		return size() > 15;
	}
}
