/*
 * Keeps the single FeatureFlags instance that FeatureFlags.getInstance returns.
 */
package com.belrefen.app;

class FeatureFlagsHolder {
    public static FeatureFlags instance = new FeatureFlags();
}
