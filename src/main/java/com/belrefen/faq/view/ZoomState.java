/*
 * Holds the content aspect ratio divided by the view aspect ratio, and marks itself changed only
 * when that value differs.
 */
package com.belrefen.faq.view;

import java.util.Observable;

class ZoomState extends Observable {
   final ZdpImageView imageView;
   private float zoomRatio;

   ZoomState(ZdpImageView view) {
      this.imageView = view;
   }

   public float getZoomRatio() {
      return this.zoomRatio;
   }

   public void updateZoom(float viewWidth, float viewHeight, float contentWidth, float contentHeight) {
      // 1600x900 content in a 1080x1920 view gives about 1.78 / 0.56, or 3.16.
      float ratio = contentWidth / contentHeight / (viewWidth / viewHeight);
      if(ratio != this.zoomRatio) {
         this.zoomRatio = ratio;
         this.setChanged();
      }

   }
}
