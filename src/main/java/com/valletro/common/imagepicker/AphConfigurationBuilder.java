/*
 * Fluent builder that fills in one SelectionSpec for the image picker extension and hands it back
 * from build. The constructor starts from a clean spec with the Glide engine, the given mime types
 * and exclusivity flag, and orientation -1. Each setter writes one part of that spec, checks its
 * argument where a range applies, and returns this for chaining. Because setters write straight
 * into the spec, later calls override earlier ones, and maxSelectable and
 * maxSelectablePerMediaType depend on call order.
 */
package com.valletro.common.imagepicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valletro.zalrivo.imagepickerext.MimeType;
import com.valletro.zalrivo.imagepickerext.engine.ImageEngine;
import com.valletro.zalrivo.imagepickerext.entity.CaptureStrategy;
import com.valletro.zalrivo.imagepickerext.entity.Item;
import com.valletro.zalrivo.imagepickerext.entity.SelectionSpec;
import com.valletro.zalrivo.imagepickerext.filter.Filter;
import com.valletro.zalrivo.imagepickerext.handler.IncapableCauseHandler;
import com.valletro.zalrivo.imagepickerext.utils.ImagePickerExtUtils;
import com.valletro.common.R;
import com.valletro.common.imagepicker.engine.AphImagePickerGlideEngine;
import com.qingmei2.rximagepicker.entity.Result;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import l.w.c.j;

public final class AphConfigurationBuilder {

    /**
     * Source-retention marker for the argument of restrictOrientation; nothing of it remains at
     * runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ScreenOrientation {
    }

    /**
     * The one spec that all methods write to and that build returns as is, without a copy.
     */
    private final SelectionSpec mSelectionSpec;

    public AphConfigurationBuilder(@NonNull Set<? extends MimeType> mimeTypes, boolean mediaTypeExclusive) {
        j.e(mimeTypes, "mimeTypes");

        // Starts from getNewCleanInstance with a Glide engine; imageEngine can replace the engine
        // later.
        mSelectionSpec = SelectionSpec.Companion.getNewCleanInstance(new AphImagePickerGlideEngine());
        mSelectionSpec.setMimeTypeSet(mimeTypes);
        mSelectionSpec.setMediaTypeExclusive(mediaTypeExclusive);
        mSelectionSpec.setOrientation(-1);
    }

    @NonNull
    public final AphConfigurationBuilder addFilter(@Nullable Filter filter) {
        // A null filter is ignored. The list is created on the first non-null filter, and a filter
        // added twice appears twice.
        if (filter == null) {
            return this;
        }

        if (mSelectionSpec.getFilters() == null) {
            mSelectionSpec.setFilters(new ArrayList<>());
        }
        Objects.requireNonNull(mSelectionSpec.getFilters()).add(filter);
        return this;
    }

    @NonNull
    public final SelectionSpec build() {
        mSelectionSpec.setThemeId(R.style.ImagePicker_Normal);
        return mSelectionSpec;
    }

    public final AphConfigurationBuilder capture(boolean capture) {
        mSelectionSpec.setCapture(capture);
        return this;
    }

    @NonNull
    public final AphConfigurationBuilder captureStrategy(CaptureStrategy captureStrategy) {
        j.e(captureStrategy, "captureStrategy");

        mSelectionSpec.setCaptureStrategy(captureStrategy);
        return this;
    }

    public final AphConfigurationBuilder countable(boolean countable) {
        mSelectionSpec.setCountable(countable);
        return this;
    }

    @NonNull
    public final AphConfigurationBuilder defaultSelected(@Nullable List<Result> resultList) {
        // A null or empty list sets the defaults to null rather than to an empty list.
        if (resultList == null || resultList.isEmpty()) {
            mSelectionSpec.setDefaultSelectedItems(null);
        } else {
            // Replaces any earlier defaults; e.g. three Results become three Items in the same
            // order through ImagePickerExtUtils.toItem.
            mSelectionSpec.setDefaultSelectedItems(new ArrayList<>());
            for (Result result : resultList) {
                ArrayList<Item> defaultSelectedItems = mSelectionSpec.getDefaultSelectedItems();
                if (defaultSelectedItems != null) {
                    defaultSelectedItems.add(ImagePickerExtUtils.toItem(result));
                }
            }
        }
        return this;
    }

    @NonNull
    public final AphConfigurationBuilder gridExpectedSize(int size) {
        mSelectionSpec.setGridExpectedSize(size);
        return this;
    }

    @NonNull
    public final AphConfigurationBuilder imageEngine(@NonNull ImageEngine imageEngine) {
        j.e(imageEngine, "imageEngine");

        // Also stores the engine as the SelectionSpec default, not only on this spec.
        SelectionSpec.Companion.setDefaultImageEngine(imageEngine);
        mSelectionSpec.setImageEngine(imageEngine);
        return this;
    }

    @NonNull
    public final AphConfigurationBuilder incapableCauseHandler(
            @NonNull IncapableCauseHandler incapableCauseHandler) {
        j.e(incapableCauseHandler, "incapableCauseHandler");

        mSelectionSpec.setIncapableCauseHandler(incapableCauseHandler);
        return this;
    }

    @NonNull
    public final AphConfigurationBuilder maxSelectable(int maxSelectable) {
        if (maxSelectable < 1) {
            throw new IllegalArgumentException("maxSelectable must be greater than or equal to one");
        }
        // Order matters: after maxSelectablePerMediaType(9, 1) this call throws, while calling
        // this first and the per-type method after works, because that method resets maxSelectable
        // to -1.
        if (mSelectionSpec.getMaxImageSelectable() > 0 || mSelectionSpec.getMaxVideoSelectable() > 0) {
            throw new IllegalStateException("already set maxImageSelectable and maxVideoSelectable");
        }
        mSelectionSpec.setMaxSelectable(maxSelectable);
        return this;
    }

    @NonNull
    public final AphConfigurationBuilder maxSelectablePerMediaType(int maxImageSelectable, int maxVideoSelectable) {
        if (maxImageSelectable < 1 || maxVideoSelectable < 1) {
            throw new IllegalArgumentException("max selectable must be greater than or equal to one");
        }
        // The overall limit becomes -1 and both per-type limits are stored; e.g. (9, 1) stores 9
        // images and 1 video.
        mSelectionSpec.setMaxSelectable(-1);
        mSelectionSpec.setMaxImageSelectable(maxImageSelectable);
        mSelectionSpec.setMaxVideoSelectable(maxVideoSelectable);
        return this;
    }

    @NonNull
    public final AphConfigurationBuilder restrictOrientation(@ScreenOrientation int orientation) {
        mSelectionSpec.setOrientation(orientation);
        return this;
    }

    public final AphConfigurationBuilder showSingleMediaType(boolean showSingleMediaType) {
        mSelectionSpec.setShowSingleMediaType(showSingleMediaType);
        return this;
    }

    @NonNull
    public final AphConfigurationBuilder spanCount(int spanCount) {
        // A spanCount of 0 or less is rejected; 1 and up is stored as given.
        if (spanCount < 1) {
            throw new IllegalArgumentException("spanCount cannot be less than 1");
        }
        mSelectionSpec.setSpanCount(spanCount);
        return this;
    }

    @NonNull
    public final AphConfigurationBuilder theme(int themeId) {
        mSelectionSpec.setThemeId(themeId);
        return this;
    }

    @NonNull
    public final AphConfigurationBuilder thumbnailScale(float scale) {
        // Accepts the half-open range (0, 1]: 0.5 and 1.0 pass, while 0 and 1.2 throw.
        if (scale <= 0f || scale > 1f) {
            throw new IllegalArgumentException("Thumbnail scale must be between (0.0, 1.0]");
        }
        mSelectionSpec.setThumbnailScale(scale);
        return this;
    }

}
