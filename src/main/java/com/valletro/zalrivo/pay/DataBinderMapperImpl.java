package com.valletro.zalrivo.pay;

/**
 * The data-binding mapper of the pay module, which the data binding compiler makes for it and the app's,
 * chat and order module mappers list among their dependencies. The tree holds no binding class of its
 * layouts, so it is the common module's mapper, which binds none.
 */
public class DataBinderMapperImpl extends com.valletro.zalrivo.common.DataBinderMapperImpl {
}
