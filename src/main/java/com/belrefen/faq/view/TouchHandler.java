/*
 * Turns touch events on a view into pan and pinch-zoom calls on a ZoomController, and moves have
 * no effect until setController has run. A press records the touch point and reports code 72 to
 * the image view's listener. A one-finger move pans by the distance moved as a fraction of the
 * view size. A multi-finger move scales around the midpoint of the first and last pointers. The
 * last positions are kept between events, so each move is measured against the one before it.
 */
package com.belrefen.faq.view;

import android.view.MotionEvent;
import android.view.View;

public class TouchHandler implements View.OnTouchListener {
   /**
    * Set to 1 on a press or a one-finger move, and to the pointer count once a second finger is
    * seen, so the first multi-finger move only records the extra pointer as a baseline.
    */
   private int activePointers;
   private ZoomController controller;
   private float lastX;
   private float lastY;
   private float secondX;
   private float secondY;
   final ZdpImageView imageView;

   public TouchHandler(ZdpImageView view) {
      this.imageView = view;
      this.lastX = -1.0F;
      this.lastY = -1.0F;
      this.secondX = -1.0F;
      this.secondY = -1.0F;
      this.activePointers = 0;
   }

   private double distance(float x1, float y1, float x2, float y2) {
      return Math.sqrt(Math.pow((double)(x1 - x2), 2.0D) + Math.pow((double)(y1 - y2), 2.0D));
   }

   public void setController(ZoomController controller) {
      this.controller = controller;
   }

   @Override
   public boolean onTouch(View view, MotionEvent event) {
      switch(event.getAction()) {
      case 0:
         try {
            this.activePointers = 1;
            this.lastX = event.getX();
            this.lastY = event.getY();
            if(this.imageView.listener != null) {
               this.imageView.listener.onResult((short)72);
            }
         } catch (Exception e) {
            // touch errors are ignored
         }
         break;
      case 2:
         try {
            float x = event.getX();
            float y = event.getY();
            int pointerCount = event.getPointerCount();
            if(1 == pointerCount) {
               this.activePointers = 1;
               // Deltas are fractions of the view size and are negated in the call below, so
               // dragging right by half the width passes -0.5.
               float dx = (x - this.lastX) / (float)view.getWidth();
               float dy = (y - this.lastY) / (float)view.getHeight();
               this.controller.translate(-dx, -dy);
            } else if(1 == this.activePointers) {
               this.secondX = event.getX(pointerCount - 1);
               this.secondY = event.getY(pointerCount - 1);
               this.activePointers = pointerCount;
            } else {
               float pointerX = event.getX(pointerCount - 1);
               float pointerY = event.getY(pointerCount - 1);
               double oldDistance = this.distance(this.lastX, this.lastY, this.secondX, this.secondY);
               // Change in finger spread as a fraction of view width; 20 to that power is the
               // scale factor, e.g. spreading 108 px more on a 1080 px view gives 0.1 and a factor
               // of about 1.35.
               float change = (float)((this.distance(x, y, pointerX, pointerY) - oldDistance) / (double)((float)view.getWidth()));
               this.controller.scaleAt((float)Math.pow(20.0D, (double)change), (x + pointerX) / 2.0F / (float)view.getWidth(), (y + pointerY) / 2.0F / (float)view.getHeight());
               this.secondX = pointerX;
               this.secondY = pointerY;
            }

            this.lastX = x;
            this.lastY = y;
         } catch (Exception e) {
            // touch errors are ignored
         }
         break;
      default:
         break;
      }

      // Returns true for every event, including those whose handling threw.
      return true;
   }
}
