/*
 * Keeps a process-wide registry of JavaScript-callable handlers, keyed first by a provider name
 * and then by a bridge method name. register scans a class for public static methods annotated
 * with JsBridge whose parameters are (H5CoreWebView or a subclass, String, String, JSONObject),
 * and merges them under the provider name. call later looks up a handler by both names and invokes
 * it statically with exactly four arguments. Lookups that miss and exceptions thrown while
 * invoking are swallowed, so call never reports failure to its caller.
 */
package com.xiaomi.gamecenter.h5core;

import android.text.TextUtils;

import com.xiaomi.gamecenter.h5core.annotation.JsBridge;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class JsBridgeManager {

    private static final int JS_BRIDGE_PARA_NUM = 4;
    private static volatile JsBridgeManager sInstance = null;
    private ConcurrentHashMap<String, ConcurrentHashMap<String, Method>> mJsMap = new ConcurrentHashMap();

    private JsBridgeManager() {
    }

    /**
     * Double-checked locking: the volatile field makes the fully constructed instance visible to
     * other threads.
     */
    public static JsBridgeManager getInstance() {
        if (sInstance == null) {
            synchronized (JsBridgeManager.class) {
                if (sInstance == null) {
                    sInstance = new JsBridgeManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 注册js prodiver
     *
     * @param className
     * @param classRef
     */
    public void register(String className, Class classRef) {
        if (classRef == null) {
            return;
        }
        // An empty or null provider name registers under "default", so call must pass that name to
        // reach those methods.
        if (TextUtils.isEmpty(className)) {
            className = "default";
        }

        ConcurrentHashMap<String, Method> map = getAllJsMethod(classRef);
        if (mJsMap.get(className) == null) {
            mJsMap.put(className, map);
        } else {
            // Registering again under an existing name merges, and a later class replaces handlers
            // that share a bridge name with an earlier one.
            mJsMap.get(className).putAll(map);
        }
    }

    private static ConcurrentHashMap<String, Method> getAllJsMethod(Class classRef) {
        if (classRef == null) {
            return null;
        }
        ConcurrentHashMap<String, Method> jsMap = new ConcurrentHashMap<>();
        try {
            Method[] methods = classRef.getDeclaredMethods();
            String methodName = null;
            for (Method m : methods) {
                methodName = null;
                // The modifiers must be exactly public plus static, so a method that is also final
                // or synchronized is skipped.
                if (m.getModifiers() != Modifier.STATIC + Modifier.PUBLIC) {
                    continue;
                }
                if (m.isAnnotationPresent(JsBridge.class)) {
                    JsBridge jsAnno = m.getAnnotation(JsBridge.class);
                    methodName = jsAnno.name();
                }
                // Within one class only the first method found with a given bridge name is kept,
                // and getDeclaredMethods order is unspecified.
                if (!TextUtils.isEmpty(methodName) && !jsMap.containsKey(methodName)) {
                    // 检测有效参数
                    Class[] classes = m.getParameterTypes();
                    if (classes != null && classes.length == JS_BRIDGE_PARA_NUM
                            && H5CoreWebView.class.isAssignableFrom(classes[0])
                            && classes[1] == String.class
                            && classes[2] == String.class
                            && classes[3] == JSONObject.class) {
                        jsMap.put(methodName, m);
                    }
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return jsMap;
    }

    /**
     * 调用method
     *
     * @param className
     * @param methodName
     * @param objs       参数列表注意：第一参数为webView，
     *                   第二个参数为回调方法，调用时需要调用client中的js方法，
     *                   第三个参数为roomId（必须有效），
     *                   第四个参数为调用value
     */
    public void call(String className, String methodName, Object... objs) {

        if (TextUtils.isEmpty(className) || TextUtils.isEmpty(methodName) ||
                objs == null || objs.length != JS_BRIDGE_PARA_NUM) return;
        try {

            if (mJsMap.containsKey(className)) {
                ConcurrentHashMap<String, Method> map = mJsMap.get(className);
                if (map == null || map.size() == 0) {
                    return;
                }
                Method m = map.get(methodName);
                if (m == null) {
                    return;
                }
                m.invoke(null, objs);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
