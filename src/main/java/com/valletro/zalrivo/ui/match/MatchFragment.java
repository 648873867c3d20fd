/*
 * Abstract base for match screens. Subclasses supply loadMatchData and onClearData. Views looked
 * up by id through _$_findCachedViewById are kept in a map that onDestroyView empties, so a
 * recreated view hierarchy is searched again instead of returning views from the old one.
 */
package com.valletro.zalrivo.ui.match;

import java.util.HashMap;

public abstract class MatchFragment extends com.valletro.zalrivo.common.base.fgvisible.BaseVisibilityFragment{
    public abstract void loadMatchData();

    public abstract void onClearData();

    private HashMap _$_findViewCache;

    public void _$_clearFindViewByIdCache() {
        if (_$_findViewCache != null) {
            _$_findViewCache.clear();
        }
    }

    public android.view.View _$_findCachedViewById(int i) {
        if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap();
        }
        android.view.View findViewById = (android.view.View) _$_findViewCache.get(Integer.valueOf(i));
        // A missing entry, or a null that was cached after a failed lookup, triggers a fresh
        // search. If there is no root view yet, nothing is cached and null is returned.
        if (findViewById == null) {
            android.view.View view = getView();
            if (view == null) {
                return null;
            }
            findViewById = view.findViewById(i);
            _$_findViewCache.put(Integer.valueOf(i), findViewById);
        }
        return findViewById;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        _$_clearFindViewByIdCache();
    }
}
