package com.xiaomi.exlivedata.mapper;

/**
 * Maps the value of one source to the merged value.
 */
public interface Mapper1To1<A, T> {
    T map(A a);
}
