/*
 * Adapts a JavaScript prompt result object of unknown type to the API's JsPromptResult through
 * reflection. Cancel, confirm and confirm with text each forward to a reflector that is built from
 * the target's runtime class on first use, and getTarget exposes the wrapped object.
 */
package com.miui.webkit_api.bridge;

import com.miui.webkit_api.JsPromptResult;

import java.lang.reflect.Method;

class JsPromptResultAdapter extends JsPromptResult {
    private JsPromptResultReflector reflector;
    private Object target;

    /**
     * Lazy creation defers a null-target failure until the first forwarded call.
     */
    private JsPromptResultReflector getReflector() {
        if(reflector==null) {
            reflector = new JsPromptResultReflector(target);
        }
        return reflector;
    }

    JsPromptResultAdapter(Object target) {
        this.target = target;
    }

    Object getTarget() {
        return target;
    }

    /**
     * cancel and the no-argument confirm are final here, so subclasses cannot reroute them;
     * confirm(String) can still be overridden.
     */
    @Override
    public final void cancel() {
        getReflector().callCancel(target);
    }

    @Override
    public final void confirm() {
        getReflector().callConfirm(target);
    }

    @Override
    public void confirm(String result) {
        getReflector().callConfirmWithText(target, result);
    }

    // Resolves the methods of the wrapped prompt result by reflection; a missing method only fails when it is called.
    static class JsPromptResultReflector {
        private Class<?> targetClass;

        private Method cancelMethod;
        private Method confirmMethod;
        private Method confirmStringMethod;

        public JsPromptResultReflector(Object ref){
            try {
                targetClass = ref.getClass();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }

            try {
                cancelMethod = targetClass.getMethod("cancel", new Class[0]);
            } catch (Exception e) {
            }
            try {
                // The two confirm overloads differ only in their parameter lists: this one takes
                // no arguments and the next takes a single String.
                confirmMethod = targetClass.getMethod("confirm", new Class[0]);
            } catch (Exception e) {
            }
            try {
                confirmStringMethod = targetClass.getMethod("confirm", new Class[]{String.class});
            } catch (Exception e) {
            }
        }

        public final void callCancel(Object thisObj) {
            try {
                if(cancelMethod == null) {
                    throw new NoSuchMethodException("cancel");
                }
                cancelMethod.invoke(thisObj, new Object[0]);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        public final void callConfirm(Object thisObj) {
            try {
                if(confirmMethod == null){
                    throw new NoSuchMethodException("confirm");
                }
                confirmMethod.invoke(thisObj, new Object[0]);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        public void callConfirmWithText(Object thisObj, String result) {
            try{
                if(confirmStringMethod == null) {
                    // Reports the same name as the no-argument confirm, so a missing-method error
                    // does not say which overload was absent.
                    throw new NoSuchMethodException("confirm");
                }
                // result is passed as given, null included; an exception from the target arrives
                // wrapped in InvocationTargetException and then in RuntimeException.
                confirmStringMethod.invoke(thisObj, new Object[]{result});
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }
}
