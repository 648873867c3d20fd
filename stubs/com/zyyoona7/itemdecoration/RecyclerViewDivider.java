// Stand-in for the RecyclerViewDivider library (com.zyyoona7:itemdecoration, not served), under the
// shrunk member names the app calls: a() builds a linear divider, b() a grid spacing.
package com.zyyoona7.itemdecoration;

import com.zyyoona7.itemdecoration.provider.GridItemDecoration;
import com.zyyoona7.itemdecoration.provider.LinearItemDecoration;

public final class RecyclerViewDivider {
    public static final Companion a = new Companion();

    private RecyclerViewDivider() {
    }

    public static LinearItemDecoration.Builder a() {
        return Companion.a();
    }

    public static GridItemDecoration.Builder b() {
        return Companion.b();
    }

    public static final class Companion {
        public static LinearItemDecoration.Builder a() {
            return new LinearItemDecoration.Builder();
        }

        public static GridItemDecoration.Builder b() {
            return new GridItemDecoration.Builder();
        }
    }
}
