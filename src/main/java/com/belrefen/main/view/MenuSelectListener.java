/*
 * Callback that receives the index of the tab MenuView just selected.
 */
package com.belrefen.main.view;

public interface MenuSelectListener {
   void onItemSelected(int position);
}
