/*
 * Handles the four search-screen clicks as one function object, picking the action from the
 * actionType fixed at construction. Each case casts target to SearchActivity and returns Unit, and
 * the search and retry cases both go through SearchActivity.performSearch.
 */
package com.valletro.zalrivo.search;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.Group;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ViewClickAction extends Lambda implements Function1<View, Unit> {

    public final int actionType;
    /**
     * Declared as Object but cast to SearchActivity in every case, so any other target fails with
     * a ClassCastException on click.
     */
    public final Object target;

    @Override
    public final Unit invoke(View p1) {
	    switch (actionType) {
            case 0:
                ((SearchActivity) target).onBackPressed();
                return Unit.INSTANCE;
            case 1:
                SearchActivity.performSearch((SearchActivity) target);
                return Unit.INSTANCE;
            case 2:
                // The error group is hidden first because performSearch's online path hides only
                // the tip group, so without this step the error panel would stay over the results.
                Group netWorkGroup = SearchActivity.bindingOf((SearchActivity) target).netWorkGroup;
                netWorkGroup.setVisibility(View.GONE);
                SearchActivity.performSearch((SearchActivity) target);
                return Unit.INSTANCE;
            case 3:
                SearchActivity.bindingOf((SearchActivity) target).searchET.setText("");
                ImageView imageView = SearchActivity.bindingOf((SearchActivity) target).searchClearIcon;
                imageView.setVisibility(View.GONE);
                return Unit.INSTANCE;
        }
        // No action exists for any other type.
        throw null;
    }

	public ViewClickAction(int type, Object target) {
		super(1);
		actionType = type;
		this.target = target;
	}
}
