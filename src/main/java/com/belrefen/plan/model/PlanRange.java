/*
 * Plain holder of two public int bounds, with no checks between them.
 */
package com.belrefen.plan.model;

public class PlanRange {
	public int begin;
	public int end;
}
