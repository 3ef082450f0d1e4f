/*
 * Calls a named method on a target and reports the outcome to a ResultHandler.
 */
package com.renlania.invoke;

public interface MethodInvoker {
    public void invoke(Object target, String serviceCall, ResultHandler resultHandler, Object ... args);
}
