/*
 * Receives row actions from RecordAdapter's listeners; RecordListFragment answers them with
 * requests or prompts.
 */
package com.belrefen.list.callback;

/**
 * Item selected callback
 * 
 */
public interface OperationCallback {

	public void submitItem(String studentId, int category);

	public void submitItemAt(String studentId, int category, int index);

	public void onItemUnavailable(int category);

}
