/*
 * Marks methods with an optional name, kept at runtime so reflection can find tagged methods and
 * read it.
 */
package com.xiaomi.gamecenter.h5core.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.METHOD })
public @interface JsBridge {
    public String name() default "";
}
