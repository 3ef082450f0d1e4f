/*
 * Holds ten independent on/off switches in one shared instance. getInstance returns the object
 * kept in FeatureFlagsHolder, so all callers read and write the same values. Each flag starts
 * false and changes only through its own setter or setAllFlags.
 */
package com.belrefen.app;

public class FeatureFlags {
    private boolean flag3;
    private boolean flag2;
    private boolean flag1;
    private boolean flag7;
    private boolean flag6;
    private boolean flag5;
    private boolean flag4;
    private boolean flag10;
    private boolean flag9;
    private boolean flag8;

    /**
     * Package-private so FeatureFlagsHolder can create the shared instance. Code outside
     * com.belrefen.app must go through getInstance instead of constructing its own copy.
     */
    FeatureFlags() {
    }

    /**
     * The holder class is initialized, and the instance created, the first time its field is read.
     */
    public static FeatureFlags getInstance() {
        return FeatureFlagsHolder.instance;
    }

    public void setFlag8(boolean flagValue) {
        this.flag8 = flagValue;
    }

    public void setFlag9(boolean flagValue) {
        this.flag9 = flagValue;
    }

    public boolean getFlag8() {
        return this.flag8;
    }

    public void setFlag1(boolean flagValue) {
        this.flag1 = flagValue;
    }

    public boolean getFlag9() {
        return this.flag9;
    }

    public void setFlag2(boolean flagValue) {
        this.flag2 = flagValue;
    }

    public boolean getFlag1() {
        return this.flag1;
    }

    public void setFlag3(boolean flagValue) {
        this.flag3 = flagValue;
    }

    public boolean getFlag2() {
        return this.flag2;
    }

    public void setFlag4(boolean flagValue) {
        this.flag4 = flagValue;
    }

    public boolean getFlag3() {
        return this.flag3;
    }

    public void setFlag5(boolean flagValue) {
        this.flag5 = flagValue;
    }

    public boolean getFlag4() {
        return this.flag4;
    }

    public void setFlag6(boolean flagValue) {
        this.flag6 = flagValue;
    }

    public boolean getFlag5() {
        return this.flag5;
    }

    public void setFlag7(boolean flagValue) {
        this.flag7 = flagValue;
    }

    public boolean getFlag6() {
        return this.flag6;
    }

    public void setFlag10(boolean flagValue) {
        this.flag10 = flagValue;
    }

    public boolean getFlag7() {
        return this.flag7;
    }

    // Enables every flag except flag10
    public void setAllFlags() {
        // Only sets flags to true. Flags already true stay true, and flag10 keeps whatever it held
        // before.
        this.flag1 = true;
        this.flag2 = true;
        this.flag3 = true;
        this.flag4 = true;
        this.flag5 = true;
        this.flag6 = true;
        this.flag7 = true;
        this.flag8 = true;
        this.flag9 = true;
    }

    public boolean getFlag10() {
        return this.flag10;
    }
}
