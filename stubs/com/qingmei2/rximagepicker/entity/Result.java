// Replacement for RxImagePicker's picked-media entity (com.qingmei2.rximagepicker, not served): a
// picked item's uri and the extras the app puts on it.
package com.qingmei2.rximagepicker.entity;

import android.net.Uri;
import android.os.Bundle;

public final class Result {
    private final Uri uri;
    private final Bundle extras;

    private Result(Uri uri, Bundle extras) {
        this.uri = uri;
        this.extras = extras;
    }

    public Uri getUri() {
        return uri;
    }

    public String getStringExtra(String key, String defaultValue) {
        return extras.getString(key, defaultValue);
    }

    public long getLongExtra(String key, long defaultValue) {
        return extras.getLong(key, defaultValue);
    }

    public static final class Builder {
        private final Uri uri;
        private final Bundle extras = new Bundle();

        public Builder(Uri uri) {
            this.uri = uri;
        }

        public Builder putStringExtra(String key, String value) {
            extras.putString(key, value);
            return this;
        }

        public Builder putLongExtra(String key, long value) {
            extras.putLong(key, value);
            return this;
        }

        public Result build() {
            return new Result(uri, new Bundle(extras));
        }
    }
}
