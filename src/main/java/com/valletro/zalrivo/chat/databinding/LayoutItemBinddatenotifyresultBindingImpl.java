/*
 * Binds a match-result row to a RoomSense.DatingSeatMatching message. The row has a from side and
 * a to side, and each side shows a label built from a seat position and a nickname, with a text
 * color and a background chosen by gender. Between the two sides sits a success or fail icon.
 * setDatingSeatMatching stores the message, sets dirty bit 0 under the lock and requests a rebind.
 * executeBindings snapshots and clears the bits, then derives every value from that one message
 * and writes all the views together; the two avatar views in slots six and seven go to the
 * superclass.
 */
package com.valletro.zalrivo.chat.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.zalrivo.model.pb.RoomSense;
import com.zalrivo.model.pb.User;
import com.valletro.zalrivo.chat.BR;
import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.common.widget.AvatarView;
import androidx.databinding.DataBindingComponent;
import com.xiaomi.gamecenter.sdk.DatingSeatMatchingBinding;

public class LayoutItemBinddatenotifyresultBindingImpl extends DatingSeatMatchingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots six and seven receive the two id'ed avatar views, and slots zero to five hold the
        // views this class keeps as fields.
        sViewsWithIds.put(R.id.iv_from_av, 6);
        sViewsWithIds.put(R.id.iv_to_av, 7);
    }

    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final View fromBackground;
    @NonNull
    private final TextView fromNameText;
    @NonNull
    private final ImageView resultIcon;
    @NonNull
    private final View toBackground;
    @NonNull
    private final TextView toNameText;

    // bit 0: dating seat matching, bit 1: rebind everything
    private long mDirtyFlags = -1L;

    public LayoutItemBinddatenotifyresultBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects 8 slots in one walk of the view tree, enough for the highest index, seven.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private LayoutItemBinddatenotifyresultBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes zero observable fields and the two avatar views in the order the superclass takes
        // them. A layout whose view type differs throws ClassCastException at these casts.
        super(bindingComponent, root, 0, (AvatarView) bindings[6],
                (AvatarView) bindings[7]);
        this.rootLayout = (LinearLayout) bindings[0];
        // Each kept view was located by its tag, and the tag is reset to null once the view is
        // captured.
        this.rootLayout.setTag(null);
        this.fromBackground = (View) bindings[1];
        this.fromBackground.setTag(null);
        this.fromNameText = (TextView) bindings[2];
        this.fromNameText.setTag(null);
        this.resultIcon = (ImageView) bindings[3];
        this.resultIcon.setTag(null);
        this.toBackground = (View) bindings[4];
        this.toBackground.setTag(null);
        this.toNameText = (TextView) bindings[5];
        this.toNameText.setTag(null);
        // Associates this binding with the root view so it can be looked up from that view later.
        setRootTag(root);
        // Sets the full-rebind bit so the first pass fills every view before any message arrives.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 1 alone passes the 0x3 check, so overwriting a pending bit 0 loses no work.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Nonzero flags, including the initial -1, mean a pass is still owed; only
            // executeBindings clears them.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int variableId, @Nullable Object variable, int valueId) {
        // No observable fields are registered, so field changes never trigger a rebind.
        return false;
    }
    @Override
    public final void setDatingSeatMatching(@Nullable RoomSense.DatingSeatMatching DatingSeatMatching) {
        // The message is stored before bit 0 is set, so the scheduled pass reads the new value.
        this.mDatingSeatMatching = DatingSeatMatching;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // The change is announced under the item id, and the views refresh later when the rebind
        // runs.
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reading and clearing under one lock means a message set during this pass leaves a
            // fresh bit and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        RoomSense.DatingSeatMatching datingSeatMatching = this.mDatingSeatMatching;
        // A nonzero result means the message changed or a full rebind was requested. The bits ORed
        // into the local copy below stay within this pass.
        long matchingDirtyFlags = dirtyFlags & 0x3L;
        String toFromString;
        Drawable toResultIcon;
        String fromToString;
        Drawable toBackgroundDrawable;
        int toTextColorColor;
        int fromTextColorColor;
        Drawable fromBackgroundDrawable;
        if (matchingDirtyFlags != 0) {
            User.UserInfo datingSeatMatchingGetToUser;
            User.UserInfo datingSeatMatchingGetFromUser;
            long datingSeatMatchingGetToPositionId;
            boolean datingSeatMatchingGetMatched;
            long datingSeatMatchingGetFromPositionId;
            // A null message gives positions 0, matched false and no users, so both labels start
            // with "0" and the fail icon shows.
            if (datingSeatMatching != null) {
                datingSeatMatchingGetToUser = datingSeatMatching.getToUser();
                datingSeatMatchingGetFromUser = datingSeatMatching.getFromUser();
                datingSeatMatchingGetToPositionId = datingSeatMatching.getToPositionId();
                datingSeatMatchingGetMatched = datingSeatMatching.getMatched();
                datingSeatMatchingGetFromPositionId = datingSeatMatching.getFromPositionId();
            } else {
                datingSeatMatchingGetFromPositionId = 0L;
                datingSeatMatchingGetToPositionId = 0L;
                datingSeatMatchingGetMatched = false;
                datingSeatMatchingGetToUser = null;
                datingSeatMatchingGetFromUser = null;
            }
            int toGender;
            String toNickname;
            // A missing user yields gender 0, which selects the non-female resources below.
            if (datingSeatMatchingGetToUser != null) {
                toNickname = datingSeatMatchingGetToUser.getNickname();
                toGender = datingSeatMatchingGetToUser.getGender();
            } else {
                toNickname = null;
                toGender = 0;
            }
            String fromNickname;
            int fromGender;
            if (datingSeatMatchingGetFromUser != null) {
                fromNickname = datingSeatMatchingGetFromUser.getNickname();
                fromGender = datingSeatMatchingGetFromUser.getGender();
            } else {
                fromNickname = null;
                fromGender = 0;
            }
            // Concatenating with an empty string turns each long position into text; position 3
            // becomes "3".
            String toPositionText = "" + datingSeatMatchingGetToPositionId;
            String fromPositionText = "" + datingSeatMatchingGetFromPositionId;
            if (matchingDirtyFlags != 0) {
                dirtyFlags |= datingSeatMatchingGetMatched ? 0x20L : 0x10L;
            }
            // Only gender 2 selects the female drawable and color pair. Gender 0, 1 or any other
            // value selects the other pair.
            boolean toFemale = toGender == 2;
            boolean fromFemale = fromGender == 2;
            // The to-side label puts the seat and nickname together with no separator: position 5
            // and nickname "Lin" give "5Lin".
            toFromString = toPositionText + toNickname;
            // matched true selects the success icon, and false selects the fail icon.
            toResultIcon = getDrawableFromResource(this.resultIcon, datingSeatMatchingGetMatched
                    ? R.drawable.icon_binddate_result_success : R.drawable.icon_binddate_result_fail);
            fromToString = fromPositionText + fromNickname;
            if ((dirtyFlags & 0x3L) != 0) {
                if (toFemale) {
                    dirtyFlags |= 0x80L | 0x800L;
                } else {
                    dirtyFlags |= 0x40L | 0x400L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (fromFemale) {
                    dirtyFlags |= 0x8L | 0x200L;
                } else {
                    dirtyFlags |= 0x4L | 0x100L;
                }
            }
            // The from-side background below uses the same rule with the from-user's gender, so
            // each side's oval matches its own user.
            toBackgroundDrawable = getDrawableFromResource(this.toBackground,
                    toFemale ? R.drawable.shape_oval_solid_black_p30_stroke_ff8cc3_4
                    : R.drawable.shape_oval_solid_black_p30_stroke_5abcf3_4);
            // Colors are resolved through each name view's own resources, and each side is chosen
            // independently by its own user's gender.
            toTextColorColor = getColorFromResource(this.toNameText, toFemale ? R.color.color_F35AA3 : R.color.color_5ABCF3);
            fromTextColorColor = getColorFromResource(this.fromNameText, fromFemale ? R.color.color_F35AA3 : R.color.color_5ABCF3);
            fromBackgroundDrawable = getDrawableFromResource(this.fromBackground,
                    fromFemale ? R.drawable.shape_oval_solid_black_p30_stroke_ff8cc3_4
                    : R.drawable.shape_oval_solid_black_p30_stroke_5abcf3_4);
        } else {
            toResultIcon = null;
            fromToString = null;
            toBackgroundDrawable = null;
            fromTextColorColor = 0;
            fromBackgroundDrawable = null;
            toTextColorColor = 0;
            toFromString = null;
        }

        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // All seven view updates run together whenever the message changed or a full rebind is
            // pending; neither side is ever updated on its own.
            ViewBindingAdapter.setBackground(this.fromBackground, fromBackgroundDrawable);
            TextViewBindingAdapter.setText(this.fromNameText, fromToString);
            // Text color is set directly on the view after its text, so both always reflect the
            // same message.
            this.fromNameText.setTextColor(fromTextColorColor);
            ImageViewBindingAdapter.setImageDrawable(this.resultIcon, toResultIcon);
            ViewBindingAdapter.setBackground(this.toBackground, toBackgroundDrawable);
            TextViewBindingAdapter.setText(this.toNameText, toFromString);
            this.toNameText.setTextColor(toTextColorColor);
        }
    }

}
