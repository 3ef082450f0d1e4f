/*
 * Callback that receives either a call's return value or the exception it raised.
 */
package com.renlania.invoke;

public interface ResultHandler {
    public void onError(Exception cause);

    public void onResult(Object result);
}
