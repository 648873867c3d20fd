/*
 * A rounded card with a white stroke that shows one user's avatar. The three-argument constructor
 * sets the radius, stroke and square layout size from dimension resources. The one- and
 * two-argument constructors reach it through the mask constructor, which replaces the flagged
 * arguments with null or 0. setData then adds an avatar image that fills the card.
 */
package com.valletro.zalrivo.ui.match.customview;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.zalrivo.model.pb.Voice;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valletro.zalrivo.R;
import com.valletro.common.widgets.StrokeCardView;
import kotlin.jvm.internal.DefaultConstructorMarker;

import com.xiaomi.gamecenter.sdk.SimpleDraweeViewExtKt;

import java.util.HashMap;

public final class MatchCardView extends StrokeCardView {
    private HashMap _$_findViewCache;

    public final void setData(Voice.MatchUserInfo matchUserInfo) {
        Intrinsics.checkNotNullParameter(matchUserInfo, "matchUserInfo");
        // Each call builds and adds a new avatar view and leaves earlier children in place, so
        // calling it again stacks another avatar on top.
        SimpleDraweeView sdvAvatar = new SimpleDraweeView(getContext());
        SimpleDraweeViewExtKt.loadAvatar(sdvAvatar, matchUserInfo.getUserInfo().getAvatar(), 0);
        // The avatar fills the card.
        addView(sdvAvatar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    // Fills in the defaults for the arguments flagged in mask
    public MatchCardView(Context context, AttributeSet attributeSet, int i, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : i);
    }

    public MatchCardView(Context context) {
        // Mask 6 sets bits 2 and 4, so both the AttributeSet and the style attribute become null
        // and 0.
        this(context, (AttributeSet) null, 0, 6, (DefaultConstructorMarker) null);
    }

    public MatchCardView(Context context, AttributeSet attributeSet) {
        // Mask 4 replaces only the style attribute with 0 and passes the given AttributeSet
        // through.
        this(context, attributeSet, 0, 4, (DefaultConstructorMarker) null);
    }

    public final void _$_clearFindViewByIdCache() {
        if (this._$_findViewCache != null) {
            this._$_findViewCache.clear();
        }
    }

    public final View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        // Searches the card's own children, so unlike the fragment lookup no root-view check is
        // needed.
        if (view == null) {
            view = findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    public MatchCardView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        setRadius((float) getResources().getDimensionPixelOffset(R.dimen.view_dimen_48));
        // -1 is the ARGB int 0xFFFFFFFF, which is opaque white.
        setStrokeColor(-1);
        setStrokeWidth(getResources().getDimension(R.dimen.view_dimen_5));
        // Width and height come from the same dimension, so the card is square at that size.
        setLayoutParams(new FrameLayout.LayoutParams(getResources().getDimensionPixelOffset(R.dimen.view_dimen_96), getResources().getDimensionPixelOffset(R.dimen.view_dimen_96)));
    }
}
