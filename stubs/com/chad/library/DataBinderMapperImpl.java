// Stand-in for the data-binding mapper that BaseRecyclerViewAdapterHelper's build generates
// (com.chad.library; the served 3.0.14 AAR does not carry it): the app's module mappers list it
// among their dependencies. The library's own layouts hold no bindings, so it binds none, as the
// common module's mapper.
package com.chad.library;

public class DataBinderMapperImpl extends com.valletro.zalrivo.common.DataBinderMapperImpl {
}
