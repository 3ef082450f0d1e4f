/*
 * Video player overlay with a side panel of buttons and a vertical volume bar, a shading overlay
 * view and a drop-down menu list. Views are looked up and wired on the first layout pass, which
 * also builds the slide and fade animations and shows the panel, so methods that touch these views
 * need that pass to have happened. Clicks, volume changes and list scroll changes become numeric
 * codes: codes 2 and 3 go to the inherited result listener, while button presses and volume moves
 * go to the inherited item listener as codes 1 to 5. Registering an item listener sends it code 6
 * at once. setVsb shows or hides the panel and overlay together and closes an open menu list.
 */
package com.belrefen.media.videoplayer.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;

import com.belrefen.util.ui.callback.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class CenterViewGroup extends BaseViewGroup implements AbsListView.OnScrollListener, SeekBar.OnSeekBarChangeListener {
   public ListView menuList;
   private TranslateAnimation slideOutAnim;
   private TranslateAnimation slideInAnim;
   private AlphaAnimation fadeInAnim;
   private AlphaAnimation fadeOutAnim;
   private TranslateAnimation menuHideAnim;
   private TranslateAnimation menuShowAnim;
   private View sidePanel;
   private ImageView optionButton;
   private VerticalSeekBar volumeBar;
   private View overlayView;
   public ImageView menuButton;
   private ImageView panelButton;
   private ImageView modeButton;
   private List items;
   private Context context;

   public CenterViewGroup(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.items = new ArrayList();
      this.context = context;
   }

   private void init() {
      // The slide distance is the panel's measured width, so a 300 px panel moves between x -300
      // and 0 over 400 ms.
      Point size = this.measureView(this.sidePanel);
      this.slideOutAnim = new TranslateAnimation(0.0F, (float)(-size.x), 0.0F, 0.0F);
      this.slideInAnim = new TranslateAnimation((float)(-size.x), 0.0F, 0.0F, 0.0F);
      this.slideOutAnim.setDuration(400L);
      this.slideInAnim.setDuration(400L);
      this.fadeInAnim = new AlphaAnimation(0.0F, 1.0F);
      this.fadeInAnim.setDuration(200L);
      this.fadeOutAnim = new AlphaAnimation(1.0F, 0.0F);
      this.fadeOutAnim.setDuration(200L);
      DisplayMetrics metrics = new DisplayMetrics();
      ((Activity)this.context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
      float margins = 2.0F * this.getResources().getDimension(2131099655);
      // Slides the list up by the screen height, less twice a margin dimension. For
      // example, 1280 px with a 16 px margin moves it 1248 up.
      this.menuHideAnim = new TranslateAnimation(0.0F, 0.0F, 0.0F, 0.0F - (metrics.heightPixels - margins));
      // The show animation runs the hide path in reverse, over the same distance and the same 200
      // ms.
      this.menuShowAnim = new TranslateAnimation(0.0F, 0.0F, 0.0F - (metrics.heightPixels - margins), 0.0F);
      this.menuHideAnim.setDuration(200L);
      this.menuShowAnim.setDuration(200L);
   }

   private void refreshList() {
      // Queued through post, so the task runs later on the UI thread rather than inside the
      // caller.
      this.menuList.post(new CenterHideTask(this));
   }

   @Override
   public void onClick(View view) {
      // Every click first sends codes 2 and 3 to the result listener and then forwards the
      // button's own code; views other than the four buttons only send those first two.
      this.listener.onResult((short)2);
      this.listener.onResult((short)3);
      switch(view.getId()) {
      case 2131165240:
         this.viewListener.onItemClick2(view, 1);
         break;
      case 2131165243:
         this.viewListener.onItemClick2(view, 4);
         break;
      case 2131165244:
         this.viewListener.onItemClick2(view, 2);
         break;
      case 2131165245:
         this.viewListener.onItemClick2(view, 3);
         break;
      default:
         break;
      }

   }

   @Override
   protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
      super.onLayout(changed, left, top, right, bottom);
      // volumeBar doubles as the first-layout flag, so wiring, animation setup and the initial
      // show run once.
      if(this.volumeBar == null) {
         this.sidePanel = this.findViewById(2131165239);
         this.volumeBar = (VerticalSeekBar)this.findViewById(2131165241);
         this.volumeBar.setOnSeekBarChangeListener(this);
         this.panelButton = (ImageView)this.findViewById(2131165243);
         this.panelButton.setOnClickListener(this);
         this.modeButton = (ImageView)this.findViewById(2131165244);
         this.modeButton.setOnClickListener(this);
         this.optionButton = (ImageView)this.findViewById(2131165245);
         this.optionButton.setOnClickListener(this);
         this.menuButton = (ImageView)this.findViewById(2131165240);
         this.menuButton.setOnClickListener(this);
         this.menuList = (ListView)this.findViewById(2131165246);
         this.menuList.setVisibility(View.GONE);
         this.overlayView = this.findViewById(2131165242);
         // init needs sidePanel assigned in order to measure it, and setVsb(0) needs the
         // animations init builds, so this order must hold.
         this.init();
         this.setVsb(0);
      }

   }

   @Override
   public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
      // Forwards code 5 for every change, from the user or from code, before codes 2 and 3 reach
      // the result listener.
      this.viewListener.onItemClick2(bar, 5);
      bar.setProgress(progress);
      this.listener.onResult((short)2);
      this.listener.onResult((short)3);
   }

   @Override
   public void onResult(short code) {
   }

   @Override
   public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
   }

   @Override
   public void onScrollStateChanged(AbsListView view, int scrollState) {
      // Any scroll state change sends code 2.
      this.listener.onResult((short)2);
   }

   @Override
   public void onStartTrackingTouch(SeekBar bar) {
   }

   @Override
   public void onStopTrackingTouch(SeekBar bar) {
   }

   /**
    * Starts the slide animation, sets the visibility and then queues the list task; usable only
    * after the first layout.
    */
   public final void setMenuIsVsb(boolean visible) {
      if(visible) {
         this.menuList.startAnimation(this.menuShowAnim);
         this.menuList.setVisibility(View.VISIBLE);
      } else {
         this.menuList.startAnimation(this.menuHideAnim);
         this.menuList.setVisibility(View.GONE);
      }

      this.refreshList();
   }

   public final void setProgress(int progress) {
      this.volumeBar.setProgress(progress);
   }

   public final void setVolumeMax(int max) {
      this.volumeBar.setMax(max);
   }

   /**
    * Takes View visibility constants: 0 slides the panel in and fades the overlay in, 4 and 8
    * slide out and fade out, and any other value changes visibility with no animation.
    */
   public void setVsb(int visibility) {
      switch(visibility) {
      case 0:
         this.sidePanel.startAnimation(this.slideInAnim);
         this.overlayView.startAnimation(this.fadeInAnim);
         break;
      case 4:
         this.sidePanel.startAnimation(this.slideOutAnim);
         this.overlayView.startAnimation(this.fadeOutAnim);
         break;
      case 8:
         this.sidePanel.startAnimation(this.slideOutAnim);
         this.overlayView.startAnimation(this.fadeOutAnim);
      }

      this.sidePanel.setVisibility(visibility);
      this.overlayView.setVisibility(visibility);
      // Checked on every call, showing included, so any panel toggle closes an open menu list with
      // its hide animation.
      if(this.menuList.isShown()) {
         this.menuList.startAnimation(this.menuHideAnim);
         this.menuList.setVisibility(View.GONE);
      }

   }

   @Override
   public void setiViewListener(ItemClickListener viewListener) {
      super.setiViewListener(viewListener);
      // The new listener is called right away with code 6 and a null view, so it must accept null.
      viewListener.onItemClick2((View)null, 6);
   }
}
