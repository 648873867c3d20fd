/*
 * Registers a Glide library module for annotation processing; it adds no components.
 */
package com.valletro.common.imagepicker.engine;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.LibraryGlideModule;

@GlideModule
public final class AphThemeLibraryGlideModule extends LibraryGlideModule {

}
