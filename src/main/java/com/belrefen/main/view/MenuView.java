/*
 * Seven-tab menu bar. bindListener collects the tab views from the layout, sets their titles and
 * click handling, and stores the selection callback. Selecting a tab, by click or by
 * setCurrentPosition, restyles every tab: the chosen one gets a highlight background and its
 * selected icon and is reported to the callback by index, and the rest go transparent with their
 * normal icon. bindListener must run before any selection, because the tab list stays empty until
 * then.
 */
package com.belrefen.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrefen.easyride.kuaiji.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class MenuView extends LinearLayout implements View.OnClickListener {
   MenuSelectListener listener;
   private View firstTab;
   private View secondTab;
   private View thirdTab;
   private View fourthTab;
   private View fifthTab;
   private View sixthTab;
   private View seventhTab;
   /**
    * Tab views in menu order; an index into this list also indexes the icon arrays and the title
    * array.
    */
   List tabViews;
   private final int[] selectedIcons;
   private final int[] normalIcons;
   private final int selectedAltIcon;
   private final int normalAltIcon;
   /**
    * When set, tab 0 uses the alternate icon pair instead of its array entries; it is read on
    * every restyle, so a change shows at the next selection.
    */
   public static boolean useAltFirstIcon = false;

   public MenuView(Context context) {
      super(context, (AttributeSet)null);
      this.tabViews = new ArrayList();
      // Parallel to tab order: entry i is tab i's selected icon, and normalIcons holds the
      // unselected one; every constructor sets the same values.
      this.selectedIcons = new int[]{2130837746, 2130837728, 2130837749, 2130837740, 2130837730, 2130837742, 2130837738};
      this.normalIcons = new int[]{2130837744, 2130837727, 2130837748, 2130837739, 2130837729, 2130837741, 2130837737};
      this.selectedAltIcon = 2130837747;
      this.normalAltIcon = 2130837745;
   }

   public MenuView(Context context, AttributeSet attrs) {
      super(context, attrs, 0);
      this.tabViews = new ArrayList();
      this.selectedIcons = new int[]{2130837746, 2130837728, 2130837749, 2130837740, 2130837730, 2130837742, 2130837738};
      this.normalIcons = new int[]{2130837744, 2130837727, 2130837748, 2130837739, 2130837729, 2130837741, 2130837737};
      this.selectedAltIcon = 2130837747;
      this.normalAltIcon = 2130837745;
   }

   public MenuView(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
      this.tabViews = new ArrayList();
      this.selectedIcons = new int[]{2130837746, 2130837728, 2130837749, 2130837740, 2130837730, 2130837742, 2130837738};
      this.normalIcons = new int[]{2130837744, 2130837727, 2130837748, 2130837739, 2130837729, 2130837741, 2130837737};
      this.selectedAltIcon = 2130837747;
      this.normalAltIcon = 2130837745;
   }

   private void setView(View selected) {
      for(int index = 0; index < this.tabViews.size(); ++index) {
         View tab = (View)this.tabViews.get(index);
         ImageView icon = (ImageView)tab.findViewById(2131165314);
         if(this.tabViews.get(index) == selected) {
            tab.setBackgroundResource(2130837731);
            if(useAltFirstIcon && index == 0) {
               icon.setImageResource(2130837747);
            } else {
               icon.setImageResource(this.selectedIcons[index]);
            }

            // The callback fires inside the loop, after the tabs before the selected one are
            // restyled but before the ones after it.
            this.listener.onItemSelected(index);
         } else {
            // Color 0 clears the background, undoing an earlier highlight.
            tab.setBackgroundColor(0);
            if(useAltFirstIcon && index == 0) {
               icon.setImageResource(2130837745);
            } else {
               icon.setImageResource(this.normalIcons[index]);
            }
         }
      }

   }

   public MenuView bindListener(MenuSelectListener listener) {
      this.listener = listener;
      this.firstTab = this.findViewById(2131165220);
      this.secondTab = this.findViewById(2131165221);
      this.thirdTab = this.findViewById(2131165222);
      this.fourthTab = this.findViewById(2131165223);
      this.fifthTab = this.findViewById(2131165224);
      this.sixthTab = this.findViewById(2131165225);
      this.seventhTab = this.findViewById(2131165226);
      // Replacing the list on a repeated bind keeps it at seven entries instead of letting it
      // grow.
      if(this.tabViews != null && this.tabViews.size() > 0) {
         this.tabViews = null;
         this.tabViews = new ArrayList();
      }

      this.tabViews.add(this.firstTab);
      this.tabViews.add(this.secondTab);
      this.tabViews.add(this.thirdTab);
      this.tabViews.add(this.fourthTab);
      this.tabViews.add(this.fifthTab);
      this.tabViews.add(this.sixthTab);
      this.tabViews.add(this.seventhTab);

      // Titles are read by index from MainActivity.tabTitles, which needs at least seven entries.
      for(int index = 0; index < this.tabViews.size(); ++index) {
         ((TextView)((View)this.tabViews.get(index)).findViewById(2131165315)).setText(MainActivity.tabTitles[index]);
         ((View)this.tabViews.get(index)).setOnClickListener(this);
      }

      return this;
   }

   @Override
   public void onClick(View view) {
      this.setView(view);
   }

   public void setCurrentPosition(int position) {
      // Position must be 0 to 6 and bindListener must have run, or get throws
      // IndexOutOfBoundsException.
      this.setView((View)this.tabViews.get(position));
   }
}
