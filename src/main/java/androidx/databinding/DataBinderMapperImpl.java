package androidx.databinding;

/**
 * The app's data-binding mapper, which the data binding compiler makes for each app and
 * DataBindingUtil loads by this name: the library adapters' mapper, and the app module's mapper
 * with the module mappers it depends on (account, chat, order, and the teenager pages' lib.party.app). Those are named by package, so
 * each is looked up when a layout is first bound.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        addMapper("com.valletro.zalrivo");
        addMapper("com.valletro.zalrivo.account");
        addMapper("com.valletro.zalrivo.chat");
        addMapper("com.valletro.zalrivo.order");
        addMapper("lib.party.app");
    }
}
