/*
 * Plain holder for a name, code, label and description, each stored and read as a string.
 */
package com.belrefen.tiku.model;

public class ItemMeta {
	private String name;
	private String code;
	private String label;
	private String description;
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getLabel() {
		return label;
	}
	/**
	 * Trims surrounding whitespace on store, so a null label throws NullPointerException here.
	 */
	public void setLabel(String label) {
		this.label = label.trim();
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}

}
