/*
 * Serializable record of one picture: id, file path, thumbnail path and a selection flag that
 * starts false.
 */
package com.belrefen.faq.model;

import java.io.Serializable;

public class ImageItem implements Serializable {
	public String id;
	public String path;
	public String thumbnailPath;//缩略图路径
	public boolean selected;//是否被选中

	public ImageItem() {
		this.selected = false;
	}
}
