/*
 * Caches one face cell's image and text views for reuse by FaceAdapter.
 */
package com.belrefen.zhibo.face;

import android.widget.ImageView;
import android.widget.TextView;

class FaceViewHolder {
	final FaceAdapter owner;

	FaceViewHolder(FaceAdapter owner) {
		this.owner = owner;
	}

	ImageView image;
	TextView text;
}
