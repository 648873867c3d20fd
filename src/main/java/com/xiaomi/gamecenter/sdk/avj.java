package com.xiaomi.gamecenter.sdk;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Kotlin class metadata as the shrunk build names it: a is the metadata version, b the packed
 * declarations and c their strings. Only carried along; nothing reads it.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface avj {
    int[] a() default {};

    String[] b() default {};

    String[] c() default {};
}
