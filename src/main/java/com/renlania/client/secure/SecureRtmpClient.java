package com.renlania.client.secure;

/**
 * Adds nothing to SecureRtmpClientBase and is final, so it cannot be subclassed.
 */
public final class SecureRtmpClient extends SecureRtmpClientBase {
}
