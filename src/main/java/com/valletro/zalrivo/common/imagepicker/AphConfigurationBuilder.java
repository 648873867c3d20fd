/*
 * Builds the SelectionSpec that configures the image picker, through chained setters that write
 * straight into one fresh spec. The constructor starts from a clean spec with a Glide engine, the
 * given MIME types and exclusivity, and unspecified orientation; the limit, span and scale setters
 * reject out-of-range values with exceptions. build sets the theme to ImagePicker_Normal and
 * returns that same spec object, so setters called afterwards still change it.
 */
package com.valletro.zalrivo.common.imagepicker;

import com.valletro.zalrivo.common.R;
import com.valletro.common.imagepicker.engine.AphImagePickerGlideEngine;
import com.valletro.zalrivo.imagepickerext.MimeType;
import com.valletro.zalrivo.imagepickerext.engine.ImageEngine;
import com.valletro.zalrivo.imagepickerext.entity.CaptureStrategy;
import com.valletro.zalrivo.imagepickerext.entity.SelectionSpec;
import com.valletro.zalrivo.imagepickerext.filter.Filter;
import com.valletro.zalrivo.imagepickerext.handler.IncapableCauseHandler;
import com.valletro.zalrivo.imagepickerext.utils.ImagePickerExtUtils;
import com.qingmei2.rximagepicker.entity.Result;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;

public final class AphConfigurationBuilder {

    /**
     * The single spec every setter mutates and build returns; one builder yields one spec.
     */
    private final SelectionSpec mSelectionSpec;

    /**
     * Marker for orientation values, kept only in source and declaring no allowed values, so any
     * int passes.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ScreenOrientation {
    }

    public AphConfigurationBuilder(Set<? extends MimeType> mimeTypes, boolean mediaTypeExclusive) {
        mSelectionSpec = SelectionSpec.Companion.getNewCleanInstance(new AphImagePickerGlideEngine());
        mSelectionSpec.setMimeTypeSet(mimeTypes);
        mSelectionSpec.setMediaTypeExclusive(mediaTypeExclusive);
        mSelectionSpec.setOrientation(SCREEN_ORIENTATION_UNSPECIFIED);
    }

    public AphConfigurationBuilder showSingleMediaType(boolean showSingleMediaType) {
        mSelectionSpec.setShowSingleMediaType(showSingleMediaType);
        return this;
    }

    public AphConfigurationBuilder theme(int themeId) {
        mSelectionSpec.setThemeId(themeId);
        return this;
    }

    public AphConfigurationBuilder countable(boolean countable) {
        mSelectionSpec.setCountable(countable);
        return this;
    }

    /**
     * Order matters: after maxSelectablePerMediaType(9, 1) this throws IllegalStateException,
     * while calling it first is allowed and later overridden. Zero or negative limits throw
     * IllegalArgumentException.
     */
    public AphConfigurationBuilder maxSelectable(int maxSelectable) {
        if (maxSelectable <= 0) {
            throw new IllegalArgumentException("maxSelectable must be greater than or equal to one");
        }
        if (mSelectionSpec.getMaxImageSelectable() > 0 || mSelectionSpec.getMaxVideoSelectable() > 0) {
            throw new IllegalStateException("already set maxImageSelectable and maxVideoSelectable");
        }
        mSelectionSpec.setMaxSelectable(maxSelectable);
        return this;
    }

    public AphConfigurationBuilder maxSelectablePerMediaType(int maxImageSelectable, int maxVideoSelectable) {
        if (maxImageSelectable <= 0 || maxVideoSelectable <= 0) {
            throw new IllegalArgumentException("max selectable must be greater than or equal to one");
        }
        // -1 clears the shared limit while per-type limits are set, the state that maxSelectable
        // checks for.
        mSelectionSpec.setMaxSelectable(-1);
        mSelectionSpec.setMaxImageSelectable(maxImageSelectable);
        mSelectionSpec.setMaxVideoSelectable(maxVideoSelectable);
        return this;
    }

    /**
     * The list is created on first use; filters keep insertion order and the same filter can be
     * added twice.
     */
    public AphConfigurationBuilder addFilter(Filter filter) {
        if (mSelectionSpec.getFilters() == null) {
            mSelectionSpec.setFilters(new ArrayList<>());
        }
        //noinspection ConstantConditions
        mSelectionSpec.getFilters().add(filter);
        return this;
    }

    public AphConfigurationBuilder capture(boolean capture) {
        mSelectionSpec.setCapture(capture);
        return this;
    }

    public AphConfigurationBuilder captureStrategy(CaptureStrategy captureStrategy) {
        mSelectionSpec.setCaptureStrategy(captureStrategy);
        return this;
    }

    /**
     * The value is stored unchecked; the constructor's default is SCREEN_ORIENTATION_UNSPECIFIED.
     */
    public AphConfigurationBuilder restrictOrientation(@ScreenOrientation int orientation) {
        mSelectionSpec.setOrientation(orientation);
        return this;
    }

    public AphConfigurationBuilder spanCount(int spanCount) {
        if (spanCount <= 0) {
            throw new IllegalArgumentException("spanCount cannot be less than 1");
        }
        mSelectionSpec.setSpanCount(spanCount);
        return this;
    }

    /**
     * Unlike spanCount, no range check is made here.
     */
    public AphConfigurationBuilder gridExpectedSize(int gridExpectedSize) {
        mSelectionSpec.setGridExpectedSize(gridExpectedSize);
        return this;
    }

    /**
     * Accepts 0 < scale <= 1: 0.5 and 1.0 pass, while 0 or 1.5 throw IllegalArgumentException.
     */
    public AphConfigurationBuilder thumbnailScale(float scale) {
        if (scale <= 0f || scale > 1f) {
            throw new IllegalArgumentException("Thumbnail scale must be between (0.0, 1.0]");
        }
        mSelectionSpec.setThumbnailScale(scale);
        return this;
    }

    /**
     * Also replaces the default engine stored on SelectionSpec.Companion, a shared setting that
     * outlives this builder.
     */
    public AphConfigurationBuilder imageEngine(ImageEngine imageEngine) {
        SelectionSpec.Companion.setDefaultImageEngine(imageEngine);
        mSelectionSpec.setImageEngine(imageEngine);
        return this;
    }

    public AphConfigurationBuilder incapableCauseHandler(IncapableCauseHandler incapableCauseHandler) {
        mSelectionSpec.setIncapableCauseHandler(incapableCauseHandler);
        return this;
    }

    /**
     * A null or empty list sets the defaults to null; otherwise each Result becomes an item via
     * toItem in a new list, so two results give two items in the same order.
     */
    public AphConfigurationBuilder defaultSelected(List<Result> list) {
        if (list == null || list.isEmpty()) {
            mSelectionSpec.setDefaultSelectedItems(null);
        } else {
            mSelectionSpec.setDefaultSelectedItems(new ArrayList<>());
            for (Result result : list) {
                if (mSelectionSpec.getDefaultSelectedItems() != null) {
                    mSelectionSpec.getDefaultSelectedItems().add(ImagePickerExtUtils.toItem(result));
                }
            }
        }
        return this;
    }

    public SelectionSpec build() {
        mSelectionSpec.setThemeId(R.style.ImagePicker_Normal);
        return mSelectionSpec;
    }
}
