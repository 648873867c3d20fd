/*
 * Binds one selectable gift card from two variables, a checked flag and a gift's info. Each setter
 * stores its value, sets its own dirty bit and asks for a rebind. executeBindings then copies and
 * clears the flags under the lock and recomputes only the view properties whose inputs changed.
 * The checked flag drives the card and price backgrounds, the price text color and the check icon,
 * while the gift info drives the name and the price text.
 */
package com.valletro.zalrivo.chat.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.valletro.zalrivo.chat.BR;
import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.common.utils.LongMemberFormat;
import com.xiaomi.gamecenter.sdk.ItemRedpackageSendGiftBinding;
import androidx.databinding.DataBindingComponent;

public class ItemRedpackageSendGiftBindingImpl extends ItemRedpackageSendGiftBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the image view is looked up by id, into slot 5; slots 0 to 4 hold the views found
        // by their layout tags.
        sViewsWithIds.put(R.id.sdv, 5);
    }
    private final android.widget.FrameLayout mboundView0;
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    private final android.widget.TextView mboundView2;
    private final android.widget.TextView mboundView3;
    private final android.widget.ImageView mboundView4;
    /**
     * Bit 0x1 marks the checked flag dirty, 0x2 the gift info and 0x4 a full rebind; the higher
     * bits are only set on the local copy inside executeBindings.
     */
    private long mDirtyFlags = -1L;

    public ItemRedpackageSendGiftBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemRedpackageSendGiftBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[5]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x4 is included in both masks executeBindings tests, 0x5 and 0x6, so a full
                // rebind recomputes every property.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void setChecked(java.lang.Boolean Checked) {
        // The field is written before the dirty bit is set, so the rebind that follows reads the
        // new value.
        this.mChecked = Checked;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of this binding learn that the checked property changed; requestRebind then
        // schedules executeBindings.
        notifyPropertyChanged(BR.checked);
        super.requestRebind();
    }
    @Override
    public final void setGiftInfo(com.zalrivo.model.pb.Gift.GiftInfo GiftInfo) {
        // Same pattern as setChecked, with bit 0x2 for the gift info.
        this.mGiftInfo = GiftInfo;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.giftInfo);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the flags in one locked step means a setter running after this
            // point marks the flags again and schedules a fresh rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean Checked = mChecked;
        com.zalrivo.model.pb.Gift.GiftInfo giftInfo = mGiftInfo;
        boolean isGiftSelected = false;
        java.lang.String giftName = null;
        java.lang.String giftPriceText = null;
        long giftRealPrice = 0L;
        int textColor = 0;
        int checkedVisibility = 0;
        android.graphics.drawable.Drawable cardBackground = null;
        android.graphics.drawable.Drawable priceBackground = null;

        // Mask 0x5 matches a changed checked flag or a full rebind.
        if ((dirtyFlags & 0x5L) != 0) {
            // safeUnbox turns a null Boolean into false, so an unset checked flag draws the card
            // as not selected.
            isGiftSelected = ViewDataBinding.safeUnbox(Checked);
            if((dirtyFlags & 0x5L) != 0) {
                if(isGiftSelected) {
                        // These bits only record which branch the selection took on the local
                        // copy.
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                }
            }
            cardBackground = getDrawableFromResource(mboundView1, isGiftSelected ? R.drawable.shape_corner_20_solid_white_p5_stroke_ffd55b_3 : R.drawable.shape_corner_24_solid_white_p5);
            // When checked goes from true to false, passing null removes the price background set
            // while the card was selected.
            priceBackground = isGiftSelected ? getDrawableFromResource(mboundView3, R.drawable.shape_corner_bottom_20_solid_ffd55b) : null;
            // Selected cards use black price text, unselected ones white.
            textColor = getColorFromResource(mboundView3, isGiftSelected ? R.color.color_black : R.color.color_white);
            // GONE hides the check icon without keeping its space in the layout.
            checkedVisibility = isGiftSelected ? View.VISIBLE : View.GONE;
        }
        // Mask 0x6 matches a changed gift info or a full rebind.
        if ((dirtyFlags & 0x6L) != 0) {
                // With a null giftInfo the name stays null and the price stays 0, so the price
                // text still shows the formatted zero plus the diamond suffix.
                if (giftInfo != null) {
                    giftRealPrice = giftInfo.getRealPrice();
                    giftName = giftInfo.getName();
                }
                // The price text is the formatted real price followed by the diamond string. For
                // example, a real price of 1200 is formatted by LongMemberFormat and the diamond
                // suffix is appended.
                giftPriceText = LongMemberFormat.formatLongMember(giftRealPrice) + mboundView3.getResources().getString(R.string.redpackage_coin);
        }
        // Views are written only after all values are computed, and each group only when its own
        // inputs are dirty, so changing just the gift info leaves the backgrounds, text color and
        // icon untouched.
        if ((dirtyFlags & 0x5L) != 0) {
            ViewBindingAdapter.setBackground(this.mboundView1, cardBackground);
            ViewBindingAdapter.setBackground(this.mboundView3, priceBackground);
            this.mboundView3.setTextColor(textColor);
            this.mboundView4.setVisibility(checkedVisibility);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, giftName);
            TextViewBindingAdapter.setText(this.mboundView3, giftPriceText);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Routes each declared variable id to its typed setter; any other id returns false and
        // nothing is stored, and a value of the wrong type fails the cast with ClassCastException.
        if (BR.checked == variableId) {
            setChecked((java.lang.Boolean) variable);
        }
        else if (BR.giftInfo == variableId) {
            setGiftInfo((com.zalrivo.model.pb.Gift.GiftInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every change, so observed field changes never trigger a rebind here.
        return false;
    }
}
