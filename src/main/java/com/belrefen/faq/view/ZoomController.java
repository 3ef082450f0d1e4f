/*
 * Applies pans and zooms to a ZoomTransform and keeps it within limits, using the aspect ratio
 * from an attached ZoomState, so setZoomState must run before translate, scaleAt or any clamping.
 * Scale is held between 1 and 16, and each offset is kept in a band around 0.5 whose width grows
 * with the visible fraction. Both operations clamp and then notify the transform's observers. A
 * change signalled by the state only re-clamps and does not notify.
 */
package com.belrefen.faq.view;

import java.util.Observable;
import java.util.Observer;

class ZoomController implements Observer {
   final ZdpImageView imageView;
   private ZoomState zoomState;
   private final ZoomTransform transform;

   ZoomController(ZdpImageView view) {
      this.imageView = view;
      this.transform = new ZoomTransform(view);
   }

   // How far the offset may move away from the centre for the given fraction.
   private float calcEdgeLimit(float fraction) {
      // With fraction 2 the limit is 0.25, so the offset may range from 0.25 to 0.75; at fraction
      // 1 or less it is 0 and the offset is pinned at 0.5.
      return Math.max(0.0F, 0.5F * ((fraction - 1.0F) / fraction));
   }

   private void clampScale() {
      if(this.transform.getScale() < 1.0F) {
         this.transform.setScale(1.0F);
      } else if(this.transform.getScale() > 16.0F) {
         this.transform.setScale(16.0F);
      }

   }

   private void clampTranslation() {
      float ratio = this.zoomState.getZoomRatio();
      float widthFraction = this.transform.getWidthFraction(ratio);
      float heightFraction = this.transform.getHeightFraction(ratio);
      float minX = 0.5F - this.calcEdgeLimit(widthFraction);
      float maxX = 0.5F + this.calcEdgeLimit(widthFraction);
      float minY = 0.5F - this.calcEdgeLimit(heightFraction);
      float maxY = 0.5F + this.calcEdgeLimit(heightFraction);
      if(this.transform.getOffsetX() < minX) {
         this.transform.setOffsetX(minX);
      }

      if(this.transform.getOffsetX() > maxX) {
         this.transform.setOffsetX(maxX);
      }

      if(this.transform.getOffsetY() < minY) {
         this.transform.setOffsetY(minY);
      }

      if(this.transform.getOffsetY() > maxY) {
         this.transform.setOffsetY(maxY);
      }

   }

   public ZoomTransform getTransform() {
      return this.transform;
   }

   /**
    * Moves the observer registration to the new state, so only one state drives re-clamping; the
    * argument must not be null.
    */
   public void setZoomState(ZoomState state) {
      if(this.zoomState != null) {
         this.zoomState.deleteObserver(this);
      }

      this.zoomState = state;
      this.zoomState.addObserver(this);
   }

   public void translate(float dx, float dy) {
      float ratio = this.zoomState.getZoomRatio();
      ZoomTransform target = this.transform;
      // Dividing by the fraction scales the pan to the zoom, e.g. a 0.1 drag at fraction 2 moves
      // the offset by 0.05.
      target.setOffsetX(target.getOffsetX() + dx / this.transform.getWidthFraction(ratio));
      target = this.transform;
      target.setOffsetY(target.getOffsetY() + dy / this.transform.getHeightFraction(ratio));
      this.clampTranslation();
      this.transform.notifyObservers();
   }

   public void scaleAt(float factor, float focusX, float focusY) {
      float ratio = this.zoomState.getZoomRatio();
      float oldWidthFraction = this.transform.getWidthFraction(ratio);
      float oldHeightFraction = this.transform.getHeightFraction(ratio);
      this.transform.setScale(factor * this.transform.getScale());
      // Clamped before the new fractions are read, so the focus shift below matches the scale
      // actually stored.
      this.clampScale();
      float newWidthFraction = this.transform.getWidthFraction(ratio);
      float newHeightFraction = this.transform.getHeightFraction(ratio);
      // Shifts each offset so that offset + (focus - 0.5) / fraction stays the same; going from
      // fraction 1 to 2 at focus 0.75 adds 0.125, taking 0.5 to 0.625.
      factor = this.transform.getOffsetX();
      this.transform.setOffsetX(factor + (1.0F / oldWidthFraction - 1.0F / newWidthFraction) * (focusX - 0.5F));
      factor = this.transform.getOffsetY();
      this.transform.setOffsetY(factor + (1.0F / oldHeightFraction - 1.0F / newHeightFraction) * (focusY - 0.5F));
      this.clampTranslation();
      this.transform.notifyObservers();
   }

   @Override
   public void update(Observable observable, Object data) {
      this.clampScale();
      this.clampTranslation();
   }
}
