/*
 * Adapts an HTTP authentication handler object of unknown type to the API's HttpAuthHandler by
 * calling its methods through reflection. Each public method forwards to a reflector that is built
 * on the first call from the target's runtime class, and getTarget exposes the wrapped object.
 */
package com.miui.webkit_api.bridge;

import com.miui.webkit_api.HttpAuthHandler;

import java.lang.reflect.Method;

class HttpAuthHandlerAdapter extends HttpAuthHandler {
    private HttpAuthHandlerReflector reflector;
    private Object target;

    /**
     * Creating the reflector lazily means a null target fails only on the first forwarded call,
     * not at construction.
     */
    private HttpAuthHandlerReflector getReflector() {
        if (reflector == null) {
            reflector = new HttpAuthHandlerReflector(target);
        }
        return reflector;
    }

    HttpAuthHandlerAdapter(Object target) {
        this.target = target;
    }

    Object getTarget() {
        return target;
    }

    @Override
    public boolean useHttpAuthUsernamePassword() {
        return getReflector().callUseHttpAuthUsernamePassword(target);
    }

    @Override
    public void cancel() {
        getReflector().callCancel(target);
    }

    @Override
    public void proceed(String username, String password) {
        getReflector().callProceed(target, username, password);
    }

    // Resolves the methods of the wrapped handler by reflection; a missing method only fails when it is called.
    static class HttpAuthHandlerReflector {
        private Class<?> targetClass;

        private Method useAuthMethod;
        private Method cancelMethod;
        private Method proceedMethod;

        /**
         * getClass on a null ref throws NullPointerException, which is rewrapped as
         * RuntimeException; any lookup that fails leaves its field null.
         */
        public HttpAuthHandlerReflector(Object ref){
            try {
                targetClass = ref.getClass();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }

            try {
                useAuthMethod = targetClass.getMethod("useHttpAuthUsernamePassword", new Class[0]);
            } catch (Exception e) {
            }
            try {
                cancelMethod = targetClass.getMethod("cancel", new Class[0]);
            } catch (Exception e) {
            }
            try {
                proceedMethod = targetClass.getMethod("proceed", new Class[]{String.class, String.class});
            } catch (Exception e) {
            }
        }

        public boolean callUseHttpAuthUsernamePassword(Object obj) {
            try {
                if(useAuthMethod == null) {
                    throw new NoSuchMethodException("useHttpAuthUsernamePassword");
                }
                // Method.invoke boxes the boolean result, and the cast to Boolean with the
                // unboxing in return recovers it; any failure, including one thrown by the target,
                // leaves as RuntimeException.
                return (Boolean) useAuthMethod.invoke(obj, new Object[0]);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        public void callCancel(Object obj) {
            try {
                if(cancelMethod == null) {
                    throw new NoSuchMethodException("cancel");
                }
                cancelMethod.invoke(obj, new Object[0]);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        public void callProceed(Object obj, String username, String password) {
            try {
                if(proceedMethod == null) {
                    throw new NoSuchMethodException("proceed");
                }
                // username and password are passed through as given, null included.
                proceedMethod.invoke(obj, new Object[]{username, password});
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }
}
