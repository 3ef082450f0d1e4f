/*
 * Performs one reflective call and routes the outcome to the handler. It collects the target's
 * public methods with the wanted name. If there are none, that is an error. If there is exactly
 * one, it is invoked directly. If there are several, they are filtered to the first overload that
 * fits the argument count and types. Any exception, including the invoked method's own failure
 * wrapped by reflection, goes to onError. With no handler, both results and errors are dropped.
 */
package com.renlania.invoke.executor;

import com.renlania.invoke.ResultHandler;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

class InvokeTask implements Runnable {
    final Object target;
    final String methodName;
    final String displayName;
    final Object[] args;
    final ResultHandler handler;
    final ExecutorMethodInvoker owner;

    InvokeTask(ExecutorMethodInvoker owner, Object target, String methodName, String displayName, Object[] args, ResultHandler handler) {
        this.owner = owner;
        this.target = target;
        this.methodName = methodName;
        this.displayName = displayName;
        this.args = args;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            Iterator i;
            Method method;
            boolean paramMatching;
            int index;
            Class[] types;
            // getMethods lists public methods only, including inherited ones, so a private or
            // protected method is never found.
            List<Method> candidates = ExecutorMethodInvoker.findMethods(this.target.getClass().getMethods(), this.methodName);
            switch (candidates.size()) {
                case 0: {
                    String targetName = this.target.getClass().getSimpleName();
                    throw new NoSuchMethodException("Method '" + this.displayName + "' is not found in the " + targetName + this.owner.suffix + " class. Please define method '" + this.methodName + "' in the " + targetName + this.owner.suffix + " class that accepts parameters " + Arrays.toString(this.args));
                }
                // A single candidate gets no parameter check. A wrong count or type surfaces from
                // Method.invoke as an IllegalArgumentException and goes to onError.
                case 1: {
                    method = candidates.get(0);
                    // For example, m(Object[]) called with args ("a", 1) receives the array {"a",
                    // 1} as its one argument.
                    types = method.getParameterTypes();
                    // A single Object[] parameter receives all arguments as one array
                    Object response = types.length == 1 && types[0] == Object[].class ? method.invoke(this.target, new Object[]{this.args}) : method.invoke(this.target, this.args);
                    if (this.handler == null) break;
                    this.handler.onResult(response);
                    break;
                }
                default: {
                    // Take the first overload whose parameter types accept every non-null argument
                    method = null;
                    i = candidates.iterator();
                    while (i.hasNext()) {
                        Method candidate = (Method) i.next();
                        types = candidate.getParameterTypes();
                        // Counts must match exactly. The Object[] wrapping used for a single
                        // candidate is not applied here.
                        if (types.length != this.args.length) continue;
                        paramMatching = true;
                        index = 0;
                        while (index < this.args.length) {
                            Object arg = this.args[index];
                            // A null argument matches any parameter, even a primitive one. For
                            // example, args ("x", 5) skip m(String, String), because Integer is
                            // not a String, and match m(String, int), since int resolves to
                            // Number.
                            if (arg != null && !this.owner.resolveWrapper(types[index]).isAssignableFrom(arg.getClass())) {
                                paramMatching = false;
                                break;
                            }
                            ++index;
                        }
                        if (!paramMatching) continue;
                        method = candidate;
                        break;
                    }
                    if (method == null) {
                        // This message reports the rewritten Java name, not the raw service call.
                        throw new NoSuchMethodException("Method '" + this.methodName + "' has different signature in the " + this.target.getClass());
                    }
                    Object response = method.invoke(this.target, this.args);
                    if (this.handler == null) break;
                    this.handler.onResult(response);
                }
            }
        } catch (Exception e) {
            // Only Exception is caught, so an Error from the target still propagates. If onResult
            // itself throws, that exception lands here too, so the handler sees onResult followed
            // by onError.
            if (this.handler != null) {
                this.handler.onError(e);
            }
        }
    }
}
