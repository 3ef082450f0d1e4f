/*
 * Wraps a status code and an option id returned for an exam lookup.
 */
package com.belrefen.tiku.model;

import java.io.Serializable;

public final class ExaminationIsExist implements Serializable {

	private static final long serialVersionUID = 1L;
	public static final String TYPE_IS_EXIST = "0";
	public static final String TYPE_INEXISTENCE = "1";
	public static final String TYPE_NONE_CLASS = "2";
	private String status;
	private String option_id;

	public ExaminationIsExist(String status, String option_id) {
		super();
		this.status = status;
		this.option_id = option_id;
	}

	public String getOption_id() {
		return option_id;
	}

	/**
	 * Returns true only when status is exactly "0"; a null status throws NullPointerException.
	 */
	public final boolean isAvailable(){	
		return status.equals(TYPE_IS_EXIST);
	}
}
