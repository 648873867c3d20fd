/*
 * Looks up info of type T by one id or a list of ids.
 */
package com.valletro.chat.api.provider;

import java.util.List;

public interface GenericInfoProvider<T> {

    T getGenericInfo(long id);

    List<T> getGenericInfo(List<Long> list);
}
