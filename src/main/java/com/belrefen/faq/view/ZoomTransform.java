/*
 * Observable holding pan offsets and scale. Each setter marks a change only when the value
 * differs, so notifyObservers after unchanged sets reaches no one.
 */
package com.belrefen.faq.view;

import java.util.Observable;

class ZoomTransform extends Observable {
   final ZdpImageView imageView;
   private float offsetX;
   private float offsetY;
   private float scale;

   ZoomTransform(ZdpImageView view) {
      this.imageView = view;
   }

   public float getOffsetX() {
      return this.offsetX;
   }

   /**
    * Together with getHeightFraction, the smaller product wins: at ratio 2 and scale 1 the width
    * fraction is 1 and the height fraction is 0.5.
    */
   public float getWidthFraction(float ratio) {
      return Math.min(this.scale, this.scale * ratio);
   }

   public float getOffsetY() {
      return this.offsetY;
   }

   public float getHeightFraction(float ratio) {
      return Math.min(this.scale, this.scale / ratio);
   }

   public float getScale() {
      return this.scale;
   }

   public void setOffsetX(float offsetX) {
      if(offsetX != this.offsetX) {
         this.offsetX = offsetX;
         this.setChanged();
      }

   }

   public void setOffsetY(float offsetY) {
      if(offsetY != this.offsetY) {
         this.offsetY = offsetY;
         this.setChanged();
      }

   }

   public void setScale(float scale) {
      if(scale != this.scale) {
         this.scale = scale;
         this.setChanged();
      }

   }
}
