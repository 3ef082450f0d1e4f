/*
 * Caches the photo and check-mark views of one FaqPhotoAdapter cell.
 */
package com.belrefen.faq.adapter;

import android.widget.ImageView;

class PhotoViewHolder {

	ImageView photoView;

	ImageView checkView;
}
