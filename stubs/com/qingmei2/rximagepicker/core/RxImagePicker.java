// Replacement for RxImagePicker's entry point (not served): create makes the app's picker
// interface. A method marked @Gallery shows its configuration and opens its componentClazz, which
// picks and hands the items to ActivityPickerViewController; the stream ends when that activity
// ends the picking. A method marked @Camera answers with no picture: the camera is a device, not
// rebuilt here.
package com.qingmei2.rximagepicker.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.qingmei2.rximagepicker.entity.Result;
import com.qingmei2.rximagepicker.entity.sources.Gallery;
import com.qingmei2.rximagepicker.ui.ActivityPickerViewController;
import com.qingmei2.rximagepicker.ui.ICustomPickerConfiguration;

import java.lang.reflect.Proxy;

import io.reactivex.Observable;

public final class RxImagePicker {

    private RxImagePicker() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T create(Class<T> pickerInterface) {
        return (T) Proxy.newProxyInstance(pickerInterface.getClassLoader(), new Class<?>[]{pickerInterface},
                (proxy, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) {
                        switch (method.getName()) {
                            case "equals":
                                return proxy == args[0];
                            case "hashCode":
                                return System.identityHashCode(proxy);
                            default:
                                return pickerInterface.getName();
                        }
                    }
                    Gallery gallery = method.getAnnotation(Gallery.class);
                    if (gallery == null) {
                        return Observable.<Result>empty();
                    }
                    Context context = (Context) args[0];
                    for (Object arg : args) {
                        if (arg instanceof ICustomPickerConfiguration) {
                            ((ICustomPickerConfiguration) arg).onDisplay();
                        }
                    }
                    return Observable.<Result>create(emitter -> {
                        ActivityPickerViewController.getInstance().start(emitter);
                        Intent intent = new Intent(context, gallery.componentClazz());
                        if (!(context instanceof Activity)) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        context.startActivity(intent);
                    });
                });
    }
}
