package com.xiaomi.exlivedata.mapper;

/**
 * Maps the current values of three sources to the merged value.
 */
public interface Mapper3To1<A, B, C, T> {
    T map(A a, B b, C c);
}
