/*
 * Lists the images in the device's external media store and pairs each with its thumbnail file
 * path. getInstance creates one shared instance, which keeps the first context it receives.
 * loadImages first fills the thumbnailPaths map from the thumbnails table through queryThumbnails,
 * then walks the images table and looks up each image id in that map. The map is shared instance
 * state and entries are only ever added, so they persist across calls.
 */
package com.belrefen.faq.model;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ImageScanner {
	private static ImageScanner instance;

	private Context context;
	private HashMap thumbnailPaths = new HashMap();

	private ImageScanner() {
	}

	private ImageScanner(Context context) {
		this.context = context;
	}

	/**
	 * The first caller's context is kept for the life of the instance, and contexts passed later
	 * are ignored.
	 */
	public static ImageScanner getInstance(Context context) {
		if (instance == null) {
			synchronized (ImageScanner.class) {
				instance = new ImageScanner(context);
			}
		}
		return instance;
	}

	private void loadThumbnailPaths(Cursor cursor) {
		if (cursor.moveToFirst()) {
			int index_image_id = cursor.getColumnIndex("image_id");
			int index_thumbnai_path = cursor.getColumnIndex("_data");

			do {
				int id = cursor.getInt(index_image_id);
				String thumbnailPath = cursor.getString(index_thumbnai_path);
				// Keys are image ids as strings so they match the string ids read in loadImages. A
				// later row with the same image id overwrites the earlier one.
				this.thumbnailPaths.put(id + "", thumbnailPath);
			} while (cursor.moveToNext());
		}
	}

	private void queryThumbnails() {
		Cursor cursor = null;
		try {
			String[] projection = { "image_id", "_data" };

			cursor = context.getContentResolver().query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, projection, null, null, null);

			loadThumbnailPaths(cursor);
		} finally {
			cursor.close();
		}
	}

	public List loadImages() {
		List images = new ArrayList();

		Cursor cursor = null;
		try {
			System.currentTimeMillis();

			queryThumbnails();

			String[] projection = { MediaStore.Images.Media._ID, "_data" };

			cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);

			if (cursor.moveToFirst()) {
				int index_id = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
				int index_data = cursor.getColumnIndexOrThrow("_data");

				do {
					String id = cursor.getString(index_id);
					String path = cursor.getString(index_data);

					ImageItem imageItem = new ImageItem();
					imageItem.id = id;
					imageItem.path = path;
					// An image with no thumbnail row gets a null thumbnailPath.
					imageItem.thumbnailPath = ((String) this.thumbnailPaths.get(id));
					images.add(imageItem);
				} while (cursor.moveToNext());
			}

			System.currentTimeMillis();
		} finally {
			cursor.close();
		}

		return images;
	}
}
