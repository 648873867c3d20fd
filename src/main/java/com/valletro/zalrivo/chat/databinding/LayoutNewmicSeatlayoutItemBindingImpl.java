/*
 * Binds one seat cell from two variables, a position and a Seat.SeatStatus. setPosition and
 * setSeatStatus each store their value, raise their own dirty bit and request a rebind.
 * executeBindings snapshots the bits, then works out whether the cell is the boss seat and whether
 * the seat is busy, locked, or carries user and room data. It records each choice as an extra bit
 * in its local copy of the flags, and those bits decide which drawables, colours and texts are
 * loaded. Three guarded groups at the end push the results onto the views.
 */
package com.valletro.zalrivo.chat.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.zalrivo.model.pb.Constant;
import com.zalrivo.model.pb.Room;
import com.zalrivo.model.pb.Seat;
import com.zalrivo.model.pb.User;
import com.valletro.zalrivo.chat.BR;
import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.chat.room.seatmanager.NewMicSeatItemLayout;
import com.valletro.zalrivo.common.utils.StringUtils;
import com.valletro.zalrivo.common.widget.AvatarView;
import com.xiaomi.gamecenter.sdk.SeatStatusIntegerBinding;
import com.xiaomi.gamecenter.sdk.DataBindingUtils;
import androidx.databinding.DataBindingComponent;

public class LayoutNewmicSeatlayoutItemBindingImpl extends SeatStatusIntegerBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 6–10 are found by view id; the root and the five bound views occupy slots 0–5.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.valletro.zalrivo.chat.R.id.seat_layout, 6);
        sViewsWithIds.put(com.valletro.zalrivo.chat.R.id.seat_speak_sdv, 7);
        sViewsWithIds.put(com.valletro.zalrivo.chat.R.id.seat_emoji_view, 8);
        sViewsWithIds.put(com.valletro.zalrivo.chat.R.id.avatar_frame, 9);
        sViewsWithIds.put(com.valletro.zalrivo.chat.R.id.seat_voice_iv, 10);
    }
    /**
     * All bits are set at first, so a bind is pending from construction; the constructor's
     * invalidateAll then replaces this with 0x4.
     */
    private long mDirtyFlags = -1L;
    private final android.widget.FrameLayout mboundView0;

    public LayoutNewmicSeatlayoutItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 11 slots: the five id-mapped slots 6–10 plus slots 0–5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private LayoutNewmicSeatlayoutItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.opensource.svgaplayer.SVGAImageView) bindings[9]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[8]
            , (AvatarView) bindings[2]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (com.valletro.zalrivo.common.widget.SiLottieAnimationView) bindings[7]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[5]
            , (com.valletro.zalrivo.common.widget.textview.MoGradualChangeTextView) bindings[4]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // The binding-tag markers on the root and the five bound views are cleared once
        // mapBindings has resolved them.
        this.mboundView0.setTag(null);
        this.avatarView.setTag(null);
        this.statusIcon.setTag(null);
        this.micIcon.setTag(null);
        this.nameText.setTag(null);
        this.levelText.setTag(null);
        setRootTag(root);
        // The first full bind runs even before any variable is set. With a null position and a
        // null status, the cell shows as an ordinary empty seat: the avatar, status icon and
        // attraction text are invisible, the label is empty, the stroke is white and micIcon gets
        // bg_seat_no_guest.
        invalidateAll();
    }

    // marks every binding dirty and schedules a rebind
    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x4 is part of each of the 0x5, 0x6 and 0x7 masks, so a full invalidation runs
                // every branch below.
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
    public final void setPosition(Integer position) {
        // The field is written before the dirty bit is raised, so the bind triggered next reads
        // the new value; notifyPropertyChanged tells observers of BR.position about the change.
        this.mPosition = position;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.position);
        super.requestRebind();
    }

    @Override
    public final void setSeatStatus(Seat.SeatStatus seatStatus) {
        this.mSeatStatus = seatStatus;
        synchronized(this) {
            // 0x2 is part of the 0x6 and 0x7 masks but not of the position-only 0x5 mask. A status
            // change alone therefore leaves the gravity, the margin and the micIcon background
            // untouched.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.seatStatus);
        super.requestRebind();
    }

    // dirty bits: 0x1 position, 0x2 seat status, 0x4 everything; higher bits select branches
    @Override
    protected final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // From here on the local copy also collects branch bits that are never written back to
            // mDirtyFlags.
            mDirtyFlags = 0;
        }
        // Each variable is read once. A setter that runs during this bind raises its bit again and
        // requests another pass.
        Integer position = this.mPosition;
        Seat.SeatStatus seatStatus = this.mSeatStatus;
        long positionDirty = dirtyFlags & 0x5L;
        boolean isBossSeat;
        int seatIconGravity;
        Drawable seatBackground;
        if (positionDirty != 0) {
            // position 8 is the boss seat
            isBossSeat = ViewDataBinding.safeUnbox(position) == 8;
            if (positionDirty != 0) {
                if (isBossSeat) {
                    // The boss/normal choice is recorded as bits: 0x1000000000 and 0x800000000
                    // later select the bottom-margin resource.
                    dirtyFlags = dirtyFlags | 0x1000L | 0x10000L | 0x1000000000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x800L | 0x8000L | 0x800000000L;
                }
            }
            if ((dirtyFlags & 0x4000L) != 0) {
                dirtyFlags |= isBossSeat ? 0x40000L : 0x20000L;
            }
            if ((dirtyFlags & 0x2000000000L) != 0) {
                dirtyFlags |= isBossSeat ? 0x4000000L : 0x2000000L;
            }
            if ((dirtyFlags & 0x20000000L) != 0) {
                dirtyFlags |= isBossSeat ? 0x10000000L : 0x8000000L;
            }
            if ((dirtyFlags & 0x2000L) != 0) {
                dirtyFlags |= isBossSeat ? 0x400000000L : 0x200000000L;
            }
            // The gravity and the micIcon background depend only on the position, so they are
            // computed only in this 0x5 block and applied only in the matching group at the end.
            seatIconGravity = isBossSeat ? 17 : 81;
            seatBackground = getDrawableFromResource(this.micIcon, isBossSeat ? R.drawable.bg_seat_no_guest_boss : R.drawable.bg_seat_no_guest);
        } else {
            // When the position has not changed, isBossSeat defaults to false here; the later
            // blocks that need it recompute it from the position.
            isBossSeat = false;
            seatIconGravity = 0;
            seatBackground = null;
        }
        long anyDirty = dirtyFlags & 0x7L;
        boolean hasUserinfo;
        boolean hasSeatStatus;
        Room.RealtimeRoomUserStatus roomUserStatus;
        long attraction;
        String attractionText;
        if (anyDirty != 0) {
            // A null status counts as having no user, which sends the stroke colour down the
            // boss/white path through bit 0x20000000.
            if (seatStatus != null) {
                hasUserinfo = seatStatus.hasUserinfo();
            } else {
                hasUserinfo = false;
            }
            if (anyDirty != 0) {
                if (hasUserinfo) {
                    dirtyFlags |= 0x40000000L;
                } else {
                    dirtyFlags |= 0x20000000L;
                }
            }
            hasSeatStatus = seatStatus != null;
            if ((dirtyFlags & 0x7L) != 0) {
                // 0x10 and 0x100000000000 enable the busy and locked checks below. They are raised
                // only when a status exists, so a null status leaves both checks false.
                if (hasSeatStatus) {
                    dirtyFlags = dirtyFlags | 0x10L | 0x100000000000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x8L | 0x80000000000L;
                }
            }
            if ((dirtyFlags & 0x6L) != 0) {
                if (hasSeatStatus) {
                    // These bits gate the room-user check (0x400000), the not-busy check
                    // (0x1000000) and the negative-attraction check (0x100000000). Each of them
                    // needs a status that is present and has just changed.
                    dirtyFlags = dirtyFlags | 0x400000L | 0x1000000L | 0x100000000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x200000L | 0x800000L | 0x80000000L;
                }
            }
            if ((dirtyFlags & 0x6L) != 0) {
                if (seatStatus != null) {
                    roomUserStatus = seatStatus.getRoomUserStatus();
                } else {
                    roomUserStatus = null;
                }
                // Attraction is 0 whenever the status or its room user status is missing, so
                // formatCount always receives a number.
                if (roomUserStatus != null) {
                    attraction = roomUserStatus.getAttraction();
                } else {
                    attraction = 0L;
                }
                attractionText = StringUtils.formatCount(attraction);
            } else {
                // A change to the position alone leaves attractionText null. The views that use it
                // are updated only in the 0x6 group, which is skipped in that case.
                attraction = 0L;
                roomUserStatus = null;
                attractionText = null;
            }
        } else {
            attraction = 0L;
            hasSeatStatus = false;
            roomUserStatus = null;
            hasUserinfo = false;
            attractionText = null;
        }
        boolean isLocked;
        boolean isNotBusy;
        boolean isBusy;
        if ((dirtyFlags & 0x100001000010L) != 0) {
            Constant.SeatState seatState;
            if (seatStatus != null) {
                seatState = seatStatus.getSeatState();
            } else {
                seatState = null;
            }
            // Each check also needs its gate bit. isNotBusy holds for any state other than BUSY,
            // including LOCKED.
            isLocked = (dirtyFlags & 0x100000000000L) != 0 && seatState == Constant.SeatState.LOCKED;
            isNotBusy = (dirtyFlags & 0x1000000L) != 0 && seatState != Constant.SeatState.BUSY;
            isBusy = (dirtyFlags & 0x10L) != 0 && seatState == Constant.SeatState.BUSY;
        } else {
            isBusy = false;
            isLocked = false;
            isNotBusy = false;
        }
        long userinfoDirty = dirtyFlags & 0x40000000L;
        User.UserInfo userinfo;
        int genderColor;
        if (userinfoDirty != 0) {
            if (seatStatus != null) {
                userinfo = seatStatus.getUserinfo();
            } else {
                userinfo = null;
            }
            // A missing user counts as gender 0. Only gender value 1 picks color_77E0FF; any other
            // value picks color_FF6E89.
            boolean isMale = (userinfo != null ? userinfo.getGender() : 0) == 1;
            if (userinfoDirty != 0) {
                dirtyFlags |= isMale ? 0x100L : 0x80L;
            }
            genderColor = isMale ? getColorFromResource(avatarView, R.color.color_77E0FF) : getColorFromResource(avatarView, R.color.color_FF6E89);
        } else {
            genderColor = 0;
            userinfo = null;
        }
        boolean hasRoomUserStatus;
        if ((dirtyFlags & 0x400000L) != 0 && seatStatus != null) {
            hasRoomUserStatus = seatStatus.hasRoomUserStatus();
        } else {
            hasRoomUserStatus = false;
        }
        // Example: with a status present, an attraction of -5 gives true and later selects
        // ic_heart_negative; an attraction of 0 gives false.
        boolean isNegativeAttraction = (dirtyFlags & 0x100000000L) != 0 && attraction < 0L;
        int strokeColor;
        if ((dirtyFlags & 0x20000000L) != 0) {
            // Recomputed because isBossSeat is still at its false default when only the status
            // changed. Without this, a boss seat with no user would get a white stroke instead of
            // color_FCDC07.
            isBossSeat = ViewDataBinding.safeUnbox(position) == 8;
            if ((dirtyFlags & 0x5L) != 0) {
                if (isBossSeat) {
                    dirtyFlags = dirtyFlags | 0x1000L | 0x10000L | 0x1000000000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x800L | 0x8000L | 0x800000000L;
                }
            }
            if ((dirtyFlags & 0x4000L) != 0) {
                dirtyFlags |= isBossSeat ? 0x40000L : 0x20000L;
            }
            if ((dirtyFlags & 0x2000000000L) != 0) {
                dirtyFlags |= isBossSeat ? 0x4000000L : 0x2000000L;
            }
            if ((dirtyFlags & 0x20000000L) != 0) {
                dirtyFlags |= isBossSeat ? 0x10000000L : 0x8000000L;
            }
            if ((dirtyFlags & 0x2000L) != 0) {
                dirtyFlags |= isBossSeat ? 0x400000000L : 0x200000000L;
            }
            strokeColor = getColorFromResource(avatarView, isBossSeat ? R.color.color_FCDC07 : R.color.color_white);
        } else {
            strokeColor = 0;
        }
        long seatStateDirty = dirtyFlags & 0x7L;
        int avatarVisibility;
        if (seatStateDirty != 0) {
            // Without a status, the busy and locked flags are forced to false whatever the checks
            // above found.
            if (!hasSeatStatus) {
                isBusy = false;
            }
            // A user's gender colour replaces the stroke chosen from the seat type, so the gold
            // boss stroke shows only when the seat has no user info.
            if (hasUserinfo) {
                strokeColor = genderColor;
            }
            if (!hasSeatStatus) {
                isLocked = false;
            }
            if (seatStateDirty != 0) {
                // Busy selects the nickname path (0x4000000000), otherwise the boss-label path
                // (0x2000000000). Locked selects the locked drawable (0x4000), otherwise the open
                // drawable (0x2000).
                if (isBusy) {
                    dirtyFlags |= 0x4000000000L;
                } else {
                    dirtyFlags |= 0x2000000000L;
                }
            }
            if ((dirtyFlags & 0x6L) != 0) {
                dirtyFlags |= isBusy ? 0x40000000000L : 0x20000000000L;
            }
            if ((dirtyFlags & 0x7L) != 0) {
                if (isLocked) {
                    dirtyFlags |= 0x4000L;
                } else {
                    dirtyFlags |= 0x2000L;
                }
            }
            // The avatar is shown only for a busy seat; otherwise it is hidden but keeps
            // its layout space.
            avatarVisibility = (dirtyFlags & 0x6L) != 0 && !isBusy ? View.INVISIBLE : View.VISIBLE;
        } else {
            strokeColor = 0;
            avatarVisibility = 0;
            isBusy = false;
            isLocked = false;
        }
        long seatStatusDirty = dirtyFlags & 0x6L;
        int seatIconVisibility;
        Drawable heartDrawable;
        if (seatStatusDirty != 0) {
            // Without a status, the room-user, not-busy and negative-attraction flags fall back to
            // their empty-seat values.
            if (!hasSeatStatus) {
                hasRoomUserStatus = false;
            }
            if (!hasSeatStatus) {
                isNotBusy = false;
            }
            if (!hasSeatStatus) {
                isNegativeAttraction = false;
            }
            if (seatStatusDirty != 0) {
                dirtyFlags |= hasRoomUserStatus ? 0x10000000000L : 0x8000000000L;
            }
            if ((dirtyFlags & 0x6L) != 0) {
                dirtyFlags |= isNotBusy ? 0x40L : 0x20L;
            }
            if ((dirtyFlags & 0x6L) != 0) {
                dirtyFlags |= isNegativeAttraction ? 0x100000L : 0x80000L;
            }
            // The status icon is visible for any present seat that is not BUSY: a LOCKED seat
            // shows the lock and an open one the seat icon. A busy seat hides it, and the avatar
            // becomes visible instead.
            seatIconVisibility = isNotBusy ? View.VISIBLE : View.INVISIBLE;
            if (isNegativeAttraction) {
                heartDrawable = getDrawableFromResource(this.nameText, R.drawable.ic_heart_negative);
            } else {
                heartDrawable = getDrawableFromResource(this.nameText, R.drawable.ic_heart);
            }
        } else {
            heartDrawable = null;
            hasRoomUserStatus = false;
            seatIconVisibility = 0;
        }
        String nickname;
        // The nickname is read only for a busy seat. userinfo is fetched again because the earlier
        // fetch ran only when the status reported a user, so a busy seat without user info passes
        // null to formatNickname.
        if ((dirtyFlags & 0x4000000000L) != 0) {
            if (seatStatus != null) {
                userinfo = seatStatus.getUserinfo();
            }
            nickname = StringUtils.formatNickname(userinfo != null ? userinfo.getNickname() : null);
        } else {
            nickname = null;
        }
        Drawable lockedDrawable;
        String bossSeatText;
        Drawable openSeatDrawable;
        if ((dirtyFlags & 0x2000006000L) != 0) {
            // Recomputed for the same reason as the stroke colour: the lock and busy bits can be
            // set by a status-only change while the first isBossSeat stayed false.
            isBossSeat = ViewDataBinding.safeUnbox(position) == 8;
            if ((dirtyFlags & 0x5L) != 0) {
                if (isBossSeat) {
                    dirtyFlags = dirtyFlags | 0x1000L | 0x10000L | 0x1000000000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x800L | 0x8000L | 0x800000000L;
                }
            }
            if ((dirtyFlags & 0x4000L) != 0) {
                dirtyFlags |= isBossSeat ? 0x40000L : 0x20000L;
            }
            if ((dirtyFlags & 0x2000000000L) != 0) {
                dirtyFlags |= isBossSeat ? 0x4000000L : 0x2000000L;
            }
            if ((dirtyFlags & 0x20000000L) != 0) {
                dirtyFlags |= isBossSeat ? 0x10000000L : 0x8000000L;
            }
            if ((dirtyFlags & 0x2000L) != 0) {
                dirtyFlags |= isBossSeat ? 0x400000000L : 0x200000000L;
            }
            if ((dirtyFlags & 0x4000L) != 0) {
                // A locked seat uses the gold lock on the boss seat and the white lock on every
                // other seat.
                lockedDrawable = getDrawableFromResource(this.statusIcon, isBossSeat ? R.drawable.seat_locked_gold : R.drawable.seat_locked_white);
            } else {
                lockedDrawable = null;
            }
            if ((dirtyFlags & 0x2000000000L) != 0) {
                if (isBossSeat) {
                    // Only the boss seat shows a label when it is not busy; other non-busy seats
                    // get an empty string.
                    bossSeatText = levelText.getResources().getString(R.string.room_boss_seat);
                } else {
                    bossSeatText = "";
                }
            } else {
                bossSeatText = null;
            }
            if ((dirtyFlags & 0x2000L) != 0) {
                if (isBossSeat) {
                    openSeatDrawable = getDrawableFromResource(this.statusIcon, R.drawable.icon_boss_seat);
                } else {
                    openSeatDrawable = getDrawableFromResource(this.statusIcon, R.drawable.seat_normal);
                }
            } else {
                openSeatDrawable = null;
            }
        } else {
            openSeatDrawable = null;
            bossSeatText = null;
            lockedDrawable = null;
        }
        boolean hasAttraction;
        // hasAttraction is queried only when bit 0x10000000000 was set, meaning the room user
        // status exists; otherwise it stays false.
        if ((dirtyFlags & 0x10000000000L) != 0 && roomUserStatus != null) {
            hasAttraction = roomUserStatus.hasAttraction();
        } else {
            hasAttraction = false;
        }
        Drawable seatIconDrawable;
        String nameText;
        if ((dirtyFlags & 0x7L) != 0) {
            // Example: a LOCKED boss seat shows seat_locked_gold with the room_boss_seat text, and
            // a BUSY seat shows its formatted nickname in levelText.
            seatIconDrawable = isLocked ? lockedDrawable : openSeatDrawable;
            nameText = isBusy ? nickname : bossSeatText;
        } else {
            nameText = null;
            seatIconDrawable = null;
        }
        long attractionDirty = dirtyFlags & 0x6L;
        int attractionVisibility;
        if (attractionDirty != 0) {
            // The attraction text is visible only when the room user status exists and has an
            // attraction set. Otherwise it is INVISIBLE, even though its text is the formatted 0.
            if (!hasRoomUserStatus) {
                hasAttraction = false;
            }
            if (attractionDirty != 0) {
                dirtyFlags |= hasAttraction ? 0x400L : 0x200L;
            }
            if (!hasAttraction) {
                attractionVisibility = View.INVISIBLE;
            } else {
                attractionVisibility = View.VISIBLE;
            }
        } else {
            attractionVisibility = 0;
        }
        // These are R.dimen resource ids, not pixel sizes: view_dimen_0 for the boss seat and
        // view_dimen_36 otherwise. They are used only when the 0x5 group runs.
        int bossBottomMargin = (0x1000000000L & dirtyFlags) != 0 ? R.dimen.view_dimen_0 : 0;
        int normalBottomMargin = (dirtyFlags & 0x800000000L) != 0 ? R.dimen.view_dimen_36 : 0;
        long layoutDirty = 0x5L & dirtyFlags;
        int bottomMargin = layoutDirty != 0 ? isBossSeat ? bossBottomMargin : normalBottomMargin : 0;
        // These views depend only on the status: the avatar and status-icon visibility, plus the
        // heart icon, text and visibility of nameText, which shows the attraction count.
        if ((dirtyFlags & 0x6L) != 0) {
            avatarView.setVisibility(avatarVisibility);
            this.statusIcon.setVisibility(seatIconVisibility);
            TextViewBindingAdapter.setDrawableLeft(this.nameText, heartDrawable);
            TextViewBindingAdapter.setText(this.nameText, attractionText);
            this.nameText.setVisibility(attractionVisibility);
        }
        // These views depend on both inputs: the stroke colour, the status-icon background, and
        // levelText, which carries the nickname or the boss-seat label.
        if ((dirtyFlags & 0x7L) != 0) {
            DataBindingUtils.bindStrokeColor(avatarView, strokeColor);
            ViewBindingAdapter.setBackground(this.statusIcon, seatIconDrawable);
            TextViewBindingAdapter.setText(levelText, nameText);
        }
        if (layoutDirty != 0) {
            // These settings depend only on the position; a status change alone does not reapply
            // them.
            NewMicSeatItemLayout.setGravity(this.statusIcon, seatIconGravity);
            NewMicSeatItemLayout.setBottomMargin(this.statusIcon, bottomMargin);
            ViewBindingAdapter.setBackground(this.micIcon, seatBackground);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Each id is routed to its typed setter, so an object of the wrong type throws
        // ClassCastException; an unknown id returns false.
        if (BR.position == variableId) {
            setPosition((Integer) variable);
        }
        else if (BR.seatStatus == variableId) {
            setSeatStatus((Seat.SeatStatus) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so only the two setters trigger rebinds.
        return false;
    }

}
