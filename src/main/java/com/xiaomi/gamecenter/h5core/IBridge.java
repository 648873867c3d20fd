/*
 * Empty marker interface that declares no methods for implementers to provide.
 */
package com.xiaomi.gamecenter.h5core;

public interface IBridge {
}
