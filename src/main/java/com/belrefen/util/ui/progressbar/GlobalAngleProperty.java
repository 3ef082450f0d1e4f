/*
 * Float Property adapter over CircularProgress's current global angle. get and set delegate to
 * getCurrentGlobalAngle and setCurrentGlobalAngle on the object passed in. This lets
 * property-based animators such as ObjectAnimator drive that angle.
 */
package com.belrefen.util.ui.progressbar;

import android.util.Property;

/**
 * 全局角度
 */
class GlobalAngleProperty extends Property<CircularProgress, Float> {

    final CircularProgress progress;

    GlobalAngleProperty(CircularProgress p, Class<Float> type, String name) {
        super(type, name);
        progress = p;
    }

    public Float getGlobalAngle(CircularProgress progress) {
        return progress.getCurrentGlobalAngle();
    }

    public void setGlobalAngle(CircularProgress progress, Float value) {
        progress.setCurrentGlobalAngle(value);
    }

    @Override
    public Float get(CircularProgress object) {
        return getGlobalAngle(object);
    }

    @Override
    public void set(CircularProgress object, Float value) {
        setGlobalAngle(object, value);
    }

}
