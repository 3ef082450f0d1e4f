/*
 * Calls a public method on a target by name through reflection and reports its value or failure to
 * a ResultHandler. invoke wraps each call in an InvokeTask. The task runs on the caller's thread
 * when no executor was given; otherwise it is handed to the executor. InvokeTask reads back the
 * primitive map and the class suffix.
 */
package com.renlania.invoke.executor;

import com.renlania.invoke.MethodInvoker;
import com.renlania.invoke.ResultHandler;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

public final class ExecutorMethodInvoker
        implements MethodInvoker {
    private final Executor executor;
    private final Map classMap;
    final String suffix;

    public ExecutorMethodInvoker() {
        // With no executor, the call and its handler finish before invoke returns.
        this(null, ".client()");
    }

    public ExecutorMethodInvoker(Executor executor, String classSuffix) {
        this.suffix = classSuffix;
        this.executor = executor;
        this.classMap = this.buildPrimitiveMap();
    }

    /**
     * int.class maps to Number.class, so an Integer, Long or Double argument all count as matching
     * an int parameter. String.class is returned unchanged.
     */
    Class resolveWrapper(Class type) {
        Class wrapper = (Class) this.classMap.get(type);
        return wrapper != null ? wrapper : type;
    }

    // Maps primitive parameter types to the classes their boxed arguments are checked against.
    private Map buildPrimitiveMap() {
        HashMap map = new HashMap(32);
        map.put(Boolean.TYPE, Boolean.class);
        map.put(Character.TYPE, Character.class);
        map.put(Byte.TYPE, Number.class);
        map.put(Short.TYPE, Number.class);
        map.put(Integer.TYPE, Number.class);
        map.put(Long.TYPE, Number.class);
        map.put(Float.TYPE, Number.class);
        map.put(Double.TYPE, Number.class);
        return map;
    }

    /**
     * Keeps the array's order. Class.getMethods returns methods in no particular order, so the
     * overload that InvokeTask tries first is not fixed.
     */
    static List findMethods(Method[] methods, String methodName) {
        ArrayList matches = new ArrayList(methods.length);
        int count = methods.length;
        for (int i = 0; i < count; ++i) {
            Method method = methods[i];
            if (!methodName.equals(method.getName())) continue;
            matches.add(method);
        }
        return matches;
    }

    @Override
    public void invoke(Object target, String serviceCall, ResultHandler resultHandler, Object ... args) {
        // '|' in a service call name stands for '_' in the Java method name
        String methodName = serviceCall.indexOf(124) < 0 ? serviceCall : serviceCall.replace('|', '_');
        // The rewritten name is used for lookup and the raw service call for the not-found
        // message. For example, "get|data" looks up get_data.
        InvokeTask task = new InvokeTask(this, target, methodName, serviceCall, args, resultHandler);
        if (this.executor == null) {
            task.run();
        } else {
            this.executor.execute(task);
        }
    }
}
