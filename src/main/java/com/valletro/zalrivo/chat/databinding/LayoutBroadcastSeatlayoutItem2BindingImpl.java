/*
 * Binds one Seat.SeatStatus to a seat cell. A busy seat shows the avatar and hides the status
 * icon. Any other state, including a null status, hides the avatar and shows the icon, with a
 * locked or normal drawable. The name label's background depends on whether the seated user's uid
 * matches UserManager's current user id. setSeatStatus and setVariable set bits in mDirtyFlags and
 * request a rebind, and executeBindings later reads and clears those bits under the instance lock
 * before writing to the views.
 */
package com.valletro.zalrivo.chat.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.databinding.adapters.ViewBindingAdapter;

import com.zalrivo.model.pb.Constant;
import com.zalrivo.model.pb.Seat;
import com.zalrivo.model.pb.User;
import com.valletro.zalrivo.chat.BR;
import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.xiaomi.gamecenter.sdk.SeatStatusBinding;

public class LayoutBroadcastSeatlayoutItem2BindingImpl extends SeatStatusBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that are only looked up, never given values, sit in slots 4 to 9. Slots 0 to 3 hold
     * the root, avatar, status icon and name text, which do get values.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.seat_layout, 4);
        sViewsWithIds.put(R.id.seat_speak_sdv, 5);
        sViewsWithIds.put(R.id.seat_emoji_view, 6);
        sViewsWithIds.put(R.id.seat_no_guest_btn, 7);
        sViewsWithIds.put(R.id.avatar_frame, 8);
        sViewsWithIds.put(R.id.seat_voice_iv, 9);
    }

    private final android.widget.FrameLayout rootLayout;
    /**
     * Starting at -1 sets every bit, so hasPendingBindings reports true until the constructor's
     * invalidateAll narrows the flags to 0x2.
     */
    private long mDirtyFlags = -1L;

    public LayoutBroadcastSeatlayoutItem2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 10 is the length of the bindings array, covering slots 0 through 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private LayoutBroadcastSeatlayoutItem2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
                                                      View root, Object[] bindings) {
        // Views are passed in the superclass constructor's parameter order, not slot order, so
        // each cast's index must match the layout. The leading 0 means no observable fields are
        // registered.
        super(bindingComponent, root, 0
                , (com.opensource.svgaplayer.SVGAImageView) bindings[8]
                , (com.facebook.drawee.view.SimpleDraweeView) bindings[6]
                , (com.valletro.zalrivo.common.widget.AvatarView) bindings[1]
                , (android.widget.FrameLayout) bindings[4]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.ImageView) bindings[7]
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
        // Schedules the first full pass, so the views show the null-status state until a status is
        // set.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Plain assignment replaces any earlier bits with 0x2 alone. executeBindings tests the
            // mask 0x3, so this still refreshes every view.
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
        // Only the dirty bit is guarded by the lock; the field itself is written outside it.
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
            dirtyFlags = mDirtyFlags;
            // Copying and clearing the flags in one locked step means a setter that races this
            // pass leaves a fresh bit and a new rebind request, so the change is not lost.
            mDirtyFlags = 0L;
        }
        Seat.SeatStatus seatStatus = this.mSeatStatus;
        boolean hasSeatStatus;
        boolean isBusy;
        int avatarVisibility;
        int seatStateVisibility;
        Drawable seatStateDrawable;
        // 0x1: seat status changed, 0x2: everything invalidated
        if ((dirtyFlags & 0x3L) != 0) {
            Constant.SeatState seatState = null;
            if (seatStatus != null) {
                seatState = seatStatus.getSeatState();
            }
            hasSeatStatus = seatStatus != null;
            // The higher bits OR'd into the local copy record which branch each condition took.
            // They never go back into mDirtyFlags, and only 0x2000 and 0x800 are read later, as
            // gates.
            if ((dirtyFlags & 0x3L) != 0) {
                if (hasSeatStatus) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }
            // With a null status, seatState stays null, so notBusy is true while isSeatLocked and
            // isBusy are false.
            boolean notBusy = seatState != Constant.SeatState.BUSY;
            boolean isSeatLocked = seatState == Constant.SeatState.LOCKED;
            isBusy = seatState == Constant.SeatState.BUSY;
            if ((dirtyFlags & 0x3L) != 0) {
                if (notBusy) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (isSeatLocked) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (isBusy) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
            avatarVisibility = isBusy ? View.VISIBLE : View.GONE;
            seatStateVisibility = notBusy ? View.VISIBLE : View.GONE;
            // For example, LOCKED gives the seat_locked_white drawable with the icon visible. BUSY
            // gives seat_normal, but the icon is GONE and the avatar is VISIBLE.
            seatStateDrawable = getDrawableFromResource(statusIcon,
                    isSeatLocked ? R.drawable.seat_locked_white : R.drawable.seat_normal);
        } else {
            // These defaults never reach a view, because every view write sits under the same 0x3
            // test.
            seatStateVisibility = 0;
            seatStateDrawable = null;
            isBusy = false;
            hasSeatStatus = false;
            avatarVisibility = 0;
        }

        boolean busyWithStatus;
        if ((dirtyFlags & 0x3L) != 0) {
            // True only for a non-null status in the BUSY state. It sets 0x2000, which gates the
            // hasUserinfo call below.
            busyWithStatus = hasSeatStatus && isBusy;
            if ((dirtyFlags & 0x3L) != 0) {
                if (busyWithStatus) {
                    dirtyFlags |= 0x2000L;
                } else {
                    dirtyFlags |= 0x1000L;
                }
            }
        } else {
            busyWithStatus = false;
        }

        boolean hasUser;
        if ((dirtyFlags & 0x2000L) != 0 && seatStatus != null) {
            hasUser = seatStatus.hasUserinfo();
        } else {
            hasUser = false;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            if (!busyWithStatus) {
                // hasUser ends true only for a busy, non-null status that carries user info. It
                // sets 0x800, which gates the uid comparison.
                hasUser = false;
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (hasUser) {
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x400L;
                }
            }
        } else {
            hasUser = false;
        }

        boolean isSelf;
        if ((dirtyFlags & 0x800L) != 0) {
            User.UserInfo userInfo = null;
            if (seatStatus != null) {
                userInfo = seatStatus.getUserinfo();
            }
            // A user whose uid equals the current id gets shape_conrner_solid_32c4ff. Every other
            // case, including empty, locked or userless seats, gets shape_conrner_solid_ffde01.
            isSelf = (userInfo != null ? userInfo.getUid() : 0L) == UserManager.getInstance().getCurrentUserId();
        } else {
            isSelf = false;
        }

        Drawable nameBackground;
        if ((dirtyFlags & 0x3L) != 0) {
            if (!hasUser) {
                isSelf = false;
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (isSelf) {
                    dirtyFlags |= 0x8000L;
                } else {
                    dirtyFlags |= 0x4000L;
                }
            }
            nameBackground = getDrawableFromResource(nameText,
                    isSelf ? R.drawable.shape_conrner_solid_32c4ff : R.drawable.shape_conrner_solid_ffde01);
        } else {
            nameBackground = null;
        }

        if ((dirtyFlags & 0x3L) != 0) {
            // All four writes happen together, and only when bit 0x1 or 0x2 was set.
            avatarView.setVisibility(avatarVisibility);
            ViewBindingAdapter.setBackground(statusIcon, seatStateDrawable);
            statusIcon.setVisibility(seatStateVisibility);
            ViewBindingAdapter.setBackground(nameText, nameBackground);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Any id other than BR.seatStatus returns false, telling the caller the variable does not
        // belong to this layout.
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
        // No fields are observed, so later changes inside a SeatStatus are not seen until
        // setSeatStatus is called again.
        return false;
    }
}
