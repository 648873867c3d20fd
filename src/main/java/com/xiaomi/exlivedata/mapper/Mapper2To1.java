package com.xiaomi.exlivedata.mapper;

/**
 * Maps the current values of two sources to the merged value.
 */
public interface Mapper2To1<A, B, T> {
    T map(A a, B b);
}
