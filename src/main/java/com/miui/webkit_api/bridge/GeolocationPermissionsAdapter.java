/*
 * Exposes the host webkit's geolocation permission store as the API's GeolocationPermissions type
 * through reflection, so callers never link against the webkit class. getInstance has the nested
 * reflector call the static getInstance of the class named by CLASS_NAME, then wraps the result
 * once. Every public method forwards to a reflector that is built on first use and looks up all
 * target methods together, then invokes them on the wrapped object. GeolocationCallbackAdapter
 * presents an object that has a public invoke(String, boolean, boolean) as the API's Callback.
 * Every reflective failure surfaces as an unchecked RuntimeException.
 */
package com.miui.webkit_api.bridge;

import com.miui.webkit_api.GeolocationPermissions;
import com.miui.webkit_api.ValueCallback;

import java.lang.reflect.Method;
import java.util.Set;

public class GeolocationPermissionsAdapter extends GeolocationPermissions {
    /**
     * Fully qualified name of the wrapped class, used to find its static getInstance and to load
     * it when the reflector gets no instance.
     */
    static final String CLASS_NAME = "com.miui.webkit.GeolocationPermissions";

    /**
     * Cached adapter shared by every getInstance caller; it stays null while the reflective
     * getInstance returns null.
     */
    private static GeolocationPermissionsAdapter instance;

    private GeolocationPermissionsReflector reflector;
    private Object impl;

    /**
     * Built from the wrapped object's runtime class on the first forwarded call, so the method
     * lookups run once per adapter instead of once per call.
     */
    private GeolocationPermissionsReflector getReflector() {
        if(reflector==null) {
            reflector = new GeolocationPermissionsReflector(impl);
        }
        return reflector;
    }

    GeolocationPermissionsAdapter(Object impl) {
        this.impl = impl;
    }

    public static GeolocationPermissionsAdapter getInstance() {
        if(instance==null) {
            Object obj = GeolocationPermissionsReflector.getInstance();
            // A null result leaves instance unset, so this returns null and tries the lookup again
            // on the next call; a lookup failure throws from the reflector instead.
            if(obj!=null) {
                instance = new GeolocationPermissionsAdapter(obj);
            }
        }
        return instance;
    }

    @Override
    public void getOrigins(ValueCallback<Set<String>> callback) {
        // A null callback is passed on as null instead of being wrapped, so the webkit side
        // receives no callback object at all.
        getReflector().getOrigins2(impl, callback==null ? null : CallbackHelper.wrapValueCallback(callback));
    }

    @Override
    public void getAllowed(String origin, ValueCallback<Boolean> callback) {
        getReflector().getAllowed2(impl, origin, callback==null ? null : CallbackHelper.wrapValueCallback(callback));
    }

    @Override
    public void clear(String origin) {
        getReflector().clear2(impl, origin);
    }

    @Override
    public void allow(String origin) {
        getReflector().allow2(impl, origin);
    }

    @Override
    public void clearAll() {
        getReflector().clearAll2(impl);
    }

    /**
     * getCallback hands back the wrapped object unchanged.
     */
    static class GeolocationCallbackAdapter implements GeolocationPermissions.Callback {
        private CallbackInvoker reflector;
        private Object callback;

        private CallbackInvoker getReflector() {
            if(reflector==null) {
                // The lookup uses the callback's runtime class, so a null callback throws
                // NullPointerException on the first invoke instead of at construction.
                reflector = new CallbackInvoker(callback.getClass());
            }
            return reflector;
        }

        GeolocationCallbackAdapter(Object callback) {
            this.callback = callback;
        }

        Object getCallback() {
            return callback;
        }

        @Override
        public void invoke(String origin, boolean allow, boolean retain) {
            getReflector().invokeCallback(callback, origin, allow, retain);
        }

        static class CallbackInvoker {
            private Class<?> targetClass;
            private Method invokeMethod;

            public CallbackInvoker(Class<?> targetClass){
                this.targetClass = targetClass;
                try{
                    // getMethod sees only public methods, inherited ones included; if no match
                    // exists, invokeMethod stays null and the failure is deferred to
                    // invokeCallback.
                    this.invokeMethod = this.targetClass.getMethod("invoke", new Class[]{String.class, Boolean.TYPE, Boolean.TYPE});
                }catch(Exception e) {
                }
            }

            public void invokeCallback(Object thisObj, String origin, boolean allow, boolean retain) {
                try{
                    if(invokeMethod == null){
                        throw new NoSuchMethodException("invoke");
                    }
                    // The booleans are boxed into the argument array and unboxed again by
                    // Method.invoke to fit the primitive parameters; an exception thrown by the
                    // callback arrives as InvocationTargetException and is rewrapped below.
                    invokeMethod.invoke(thisObj, new Object[]{origin, allow, retain});
                }catch(Exception e){
                    throw new RuntimeException(e);
                }
            }
        }
    }

    // Resolves the methods of the underlying webkit GeolocationPermissions by reflection;
    // a missing method only fails when it is called.
    static class GeolocationPermissionsReflector {
        private Class<?> targetClass;

        private Method getOriginsMethod;
        private Method getAllowedMethod;
        private Method clearMethod;
        private Method allowMethod;
        private Method clearAllMethod;

        /**
         * A null ref makes the reflector load CLASS_NAME instead of taking an instance's class; a
         * failed load is the only error thrown here, and a missing method just leaves its field
         * null.
         */
        public GeolocationPermissionsReflector(Object ref) {
            try {
                if(ref != null) {
                    targetClass = ref.getClass();
                } else {
                    targetClass = ClassLoaderHelper.getClassLoader().loadClass(CLASS_NAME);
                }
            } catch (Exception e) {
                throw new RuntimeException(e);
            }

            try {
                // The parameter type is whatever class CallbackHelper reports for value callbacks,
                // and getMethod needs an exact parameter match, so the lookup succeeds only if the
                // webkit signature uses that class.
                getOriginsMethod = targetClass.getMethod("getOrigins", new Class[]{CallbackHelper.getValueCallbackClass()});
            } catch (Exception e) {
            }
            try {
                getAllowedMethod = targetClass.getMethod("getAllowed", new Class[]{String.class, CallbackHelper.getValueCallbackClass()});
            } catch (Exception e) {
            }
            try {
                clearMethod = targetClass.getMethod("clear", new Class[]{String.class});
            } catch (Exception e) {
            }
            try {
                allowMethod = targetClass.getMethod("allow", new Class[]{String.class});
            } catch (Exception e) {
            }
            try {
                clearAllMethod = targetClass.getMethod("clearAll");
            } catch (Exception e) {
            }
        }

        /**
         * Static, so once found it is cached and shared by every reflector.
         */
        private static Method getInstanceMethod;
        static public Object getInstance() {
            try {
                if(getInstanceMethod==null) {
                    Class<?> clazz = ClassLoaderHelper.loadClass(CLASS_NAME);
                    getInstanceMethod = clazz.getMethod("getInstance");
                }
                if(getInstanceMethod==null) {
                    throw new NoSuchMethodException("getInstance");
                }
                // The receiver is null because getInstance is static on the target class.
                return getInstanceMethod.invoke(null);
            } catch(Exception e) {
                throw new RuntimeException(e);
            }
        }

        /**
         * Each forwarding method follows one pattern: a missing handle becomes
         * NoSuchMethodException, and that error or any invocation error is rethrown wrapped in
         * RuntimeException.
         */
        public void getOrigins2(Object thisObj, Object callback) {
            try {
                if(getOriginsMethod==null){
                    throw new NoSuchMethodException("getOrigins");
                }
                getOriginsMethod.invoke(thisObj, new Object[]{callback});
            } catch(Exception e) {
                throw new RuntimeException(e);
            }
        }

        public void getAllowed2(Object thisObj, String origin, Object callback) {
            try {
                if(getAllowedMethod==null){
                    throw new NoSuchMethodException("getAllowed");
                }
                getAllowedMethod.invoke(thisObj, new Object[]{origin, callback});
            } catch(Exception e) {
                throw new RuntimeException(e);
            }
        }

        public void clear2(Object thisObj, String origin) {
            try {
                if(clearMethod==null){
                    throw new NoSuchMethodException("clear");
                }
                clearMethod.invoke(thisObj, new Object[]{origin});
            } catch(Exception e) {
                throw new RuntimeException(e);
            }
        }

        public void allow2(Object thisObj, String origin) {
            try {
                if(allowMethod==null){
                    throw new NoSuchMethodException("allow");
                }
                allowMethod.invoke(thisObj, new Object[]{origin});
            } catch(Exception e) {
                throw new RuntimeException(e);
            }
        }

        public void clearAll2(Object thisObj) {
            try{
                if(clearAllMethod == null){
                    throw new NoSuchMethodException("clearAll");
                }
                // An empty argument array matches the no-argument clearAll.
                clearAllMethod.invoke(thisObj, new Object[0]);
            }catch(Exception e) {
                throw new RuntimeException(e);
            }
        }
    }
}
