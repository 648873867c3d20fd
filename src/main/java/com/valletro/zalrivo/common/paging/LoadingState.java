/*
 * Declares four load outcomes: in progress, succeeded, failed, or empty.
 */
package com.valletro.zalrivo.common.paging;

public enum LoadingState {
    LOADING,
    SUCCEED,
    FAILED,
    EMPTY
}
