package com.xiaomi.mopermission;

/**
 * The data-binding mapper of the permission module, which the app's module mappers list among
 * their dependencies. The module's layouts hold no bindings, so it binds none, as the common
 * module's mapper.
 */
public class DataBinderMapperImpl extends com.valletro.zalrivo.common.DataBinderMapperImpl {
}
