/*
 * Selection rules: whether several items may be selected at once, and whether a key at a position
 * may move to nextState. COMPANION exposes one shared, empty Companion instance.
 */
package com.xiaomi.gamecenter.sdk;

public interface SelectionPredicate<KEY> {
    Companion COMPANION = Companion.INSTANCE;

    boolean canSelectMultiple();

    boolean canSetState(KEY key, int position, boolean nextState);

    final class Companion {
        static final Companion INSTANCE = new Companion();

        private Companion() {
        }
    }
}
