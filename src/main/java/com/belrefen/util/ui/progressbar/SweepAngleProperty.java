/*
 * Float Property adapter over CircularProgress's current sweep angle. get and set delegate to
 * getCurrentSweepAngle and setCurrentSweepAngle on the object passed in. This lets property-based
 * animators such as ObjectAnimator drive the sweep.
 */
package com.belrefen.util.ui.progressbar;

import android.util.Property;

/**
 * 扫描角度
 */
class SweepAngleProperty extends Property<CircularProgress, Float> {

    final CircularProgress progress;

    SweepAngleProperty(CircularProgress p, Class<Float> type, String name) {
        super(type, name);
        progress = p;
    }

    public Float getSweepAngle(CircularProgress progress) {
        return progress.getCurrentSweepAngle();
    }

    public void setSweepAngle(CircularProgress progress, Float value) {
        progress.setCurrentSweepAngle(value);
    }

    @Override
    public Float get(CircularProgress object) {
        return getSweepAngle(object);
    }

    @Override
    public void set(CircularProgress object, Float value) {
        setSweepAngle(object, value);
    }

}
