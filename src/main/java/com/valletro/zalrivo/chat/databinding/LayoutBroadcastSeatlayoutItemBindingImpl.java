/*
 * Binds one Seat.SeatStatus to a seat cell. The avatar shows only for a busy seat, and its stroke
 * color follows the seated user's gender. The status icon shows for any other state, with a locked
 * or normal drawable. The name text shows the room_broadcast_host string on seats that are not
 * busy, and the formatted nickname on busy ones. setSeatStatus and setVariable mark bits in
 * mDirtyFlags and request a rebind, and executeBindings reads and clears the bits under the
 * instance lock, then updates every view together.
 */
package com.valletro.zalrivo.chat.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.zalrivo.model.pb.Constant;
import com.zalrivo.model.pb.Seat;
import com.zalrivo.model.pb.User;
import com.valletro.zalrivo.chat.BR;
import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.common.utils.StringUtils;
import com.xiaomi.gamecenter.sdk.SeatStatusCopyBinding;

public class LayoutBroadcastSeatlayoutItemBindingImpl extends SeatStatusCopyBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slots 6 and 7 hold the no-guest button and the emoji view. The constructor's casts depend on
     * this order.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.seat_layout, 4);
        sViewsWithIds.put(R.id.seat_speak_sdv, 5);
        sViewsWithIds.put(R.id.seat_no_guest_btn, 6);
        sViewsWithIds.put(R.id.seat_emoji_view, 7);
        sViewsWithIds.put(R.id.avatar_frame, 8);
        sViewsWithIds.put(R.id.seat_voice_iv, 9);
    }

    private final android.widget.FrameLayout rootLayout;
    /**
     * Begins with every bit set, so a binding counts as pending until invalidateAll narrows it to
     * 0x2.
     */
    private long mDirtyFlags = -1L;

    public LayoutBroadcastSeatlayoutItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private LayoutBroadcastSeatlayoutItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
                                                     View root, Object[] bindings) {
        // Arguments follow the superclass parameter order. The no-guest image is slot 6 and the
        // emoji drawee is slot 7.
        super(bindingComponent, root, 0
                , (com.opensource.svgaplayer.SVGAImageView) bindings[8]
                , (com.facebook.drawee.view.SimpleDraweeView) bindings[7]
                , (com.valletro.zalrivo.common.widget.AvatarView) bindings[1]
                , (android.widget.FrameLayout) bindings[4]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.ImageView) bindings[6]
                , (com.valletro.zalrivo.common.widget.SiLottieAnimationView) bindings[5]
                , (android.widget.ImageView) bindings[9]
                , (com.valletro.zalrivo.common.widget.textview.MoGradualChangeTextView) bindings[3]
        );
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.avatarView.setTag(null);
        this.statusIcon.setTag(null);
        this.nameText.setTag(null);
        setRootTag(root);
        // Triggers the first pass, so a cell with no status yet shows the host label and the
        // normal icon.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assignment drops any earlier bits; 0x2 alone still matches the 0x3 mask that guards
            // every view write.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final void setSeatStatus(com.zalrivo.model.pb.Seat.SeatStatus seatStatus) {
        this.mSeatStatus = seatStatus;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.seatStatus);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are read and reset in one locked step, so a setter running meanwhile
            // leaves a new bit and a new rebind request instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        Seat.SeatStatus seatStatus = this.mSeatStatus;
        boolean hasUser;
        boolean isBusy;
        int seatStateVisibility;
        Drawable seatStateDrawable;
        int avatarVisibility;
        // 0x1: seat status changed, 0x2: everything invalidated
        if ((dirtyFlags & 0x3L) != 0) {
            Constant.SeatState seatState = null;
            hasUser = false;
            if (seatStatus != null) {
                seatState = seatStatus.getSeatState();
                // hasUserinfo is read whatever the seat state is, so a locked or empty seat that
                // carries user info still sets 0x200.
                hasUser = seatStatus.hasUserinfo();
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (hasUser) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }
            // A null status leaves seatState null, which counts as not busy, not locked and not
            // BUSY.
            boolean notBusy = seatState != Constant.SeatState.BUSY;
            boolean isSeatLocked = seatState == Constant.SeatState.LOCKED;
            isBusy = seatState == Constant.SeatState.BUSY;
            if ((dirtyFlags & 0x3L) != 0) {
                if (notBusy) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (isSeatLocked) {
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x400L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (isBusy) {
                    dirtyFlags |= 0x20L;
                    // Busy also sets 0x2000, which later gates nickname formatting. The 0x20 and
                    // 0x10 bits are never read.
                    dirtyFlags |= 0x2000L;
                } else {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x1000L;
                }
            }
            seatStateVisibility = notBusy ? View.VISIBLE : View.GONE;
            seatStateDrawable = getDrawableFromResource(statusIcon,
                    isSeatLocked ? R.drawable.seat_locked_white : R.drawable.seat_normal);
            avatarVisibility = isBusy ? View.VISIBLE : View.GONE;
        } else {
            seatStateVisibility = 0;
            avatarVisibility = 0;
            isBusy = false;
            seatStateDrawable = null;
            hasUser = false;
        }

        int genderStrokeColor;
        String nickname;
        // Mask 0x2200 means user info present (0x200) or busy (0x2000). The user info is fetched
        // only in those cases.
        if ((dirtyFlags & 0x2200L) != 0) {
            User.UserInfo userInfo = null;
            if (seatStatus != null) {
                userInfo = seatStatus.getUserinfo();
            }
            long userChanged = dirtyFlags & 0x200L;
            if (userChanged != 0) {
                // Gender 1 picks color_77E0FF. Any other value, including 0 for a null user, picks
                // color_FF6E89.
                boolean isMale = (userInfo != null ? userInfo.getGender() : 0) == 1;
                if (userChanged != 0) {
                    if (isMale) {
                        dirtyFlags |= 0x80L;
                    } else {
                        dirtyFlags |= 0x40L;
                    }
                }
                genderStrokeColor = getColorFromResource(avatarView,
                        isMale ? R.color.color_77E0FF : R.color.color_FF6E89);
            } else {
                genderStrokeColor = 0;
            }
            // The nickname is formatted only for busy seats; with no user info, formatNickname
            // receives null.
            nickname = (dirtyFlags & 0x2000L) != 0
                    ? StringUtils.formatNickname(userInfo != null ? userInfo.getNickname() : null)
                    : null;
        } else {
            nickname = null;
            genderStrokeColor = 0;
        }

        long changed = dirtyFlags & 0x3L;
        int avatarStrokeColor;
        String nameText;
        if (changed != 0) {
            // Without user info, the stroke color is -1 rather than a gender color.
            avatarStrokeColor = hasUser ? genderStrokeColor : -1;
            // For example, an empty or locked seat shows the host string, while a busy seat with
            // nickname info shows the formatted nickname.
            nameText = !isBusy ? this.nameText.getResources().getString(R.string.room_broadcast_host) : nickname;
        } else {
            avatarStrokeColor = 0;
            nameText = null;
        }

        if (changed != 0) {
            avatarView.setVisibility(avatarVisibility);
            avatarView.setAvatarStrokeColor(avatarStrokeColor);
            ViewBindingAdapter.setBackground(statusIcon, seatStateDrawable);
            statusIcon.setVisibility(seatStateVisibility);
            // Every view is written together, and only when bit 0x1 or 0x2 was set.
            TextViewBindingAdapter.setText(this.nameText, nameText);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Returns false for any id but BR.seatStatus, so the caller knows this layout does not use
        // that variable.
        if (BR.seatStatus == variableId) {
            setSeatStatus((com.zalrivo.model.pb.Seat.SeatStatus) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int variableId, Object value, int fieldId) {
        // No observable fields are registered, so this never has work and always reports no
        // change.
        return false;
    }
}
