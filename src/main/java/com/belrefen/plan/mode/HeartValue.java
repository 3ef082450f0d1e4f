/*
 * Pairs an earned score with the total score it counts toward.
 */
package com.belrefen.plan.mode;

public class HeartValue {

	/**
	 * 分数
	 */
	public int finish;

	/**
	 * 总分数
	 */
	public int total;

}
