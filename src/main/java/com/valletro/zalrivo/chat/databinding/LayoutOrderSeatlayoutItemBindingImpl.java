/*
 * Binds one voice-room seat cell to two inputs, a seat index and a Seat.SeatStatus, and draws the
 * avatar, status icon, mic background, attraction counter and seat label from them. Each setter
 * stores its value, sets a dirty bit (0x1 for position, 0x2 for status) and requests a rebind,
 * while invalidateAll sets 0x4 to force a full pass. executeBindings takes and clears those bits
 * under the lock and widens them into higher bits that record which branch each derived value
 * took. It then computes every value and writes only the view groups whose inputs changed. Index 8
 * is treated as the boss seat throughout.
 */
package com.valletro.zalrivo.chat.databinding;

import android.graphics.drawable.Drawable;
import android.view.Gravity;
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
import androidx.databinding.DataBindingComponent;
import com.xiaomi.gamecenter.sdk.SeatStatusIntegerCopyBinding;

public class LayoutOrderSeatlayoutItemBindingImpl extends SeatStatusIntegerCopyBinding {

    /**
     * No included layouts, so mapBindings gets null here.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slots 6 to 10 of the bindings array are views found by id, and none of them gets a binding
     * expression; slots 0 to 5 are found through their binding tags and are the views written in
     * executeBindings.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.seat_layout, 6);
        sViewsWithIds.put(R.id.seat_speak_sdv, 7);
        sViewsWithIds.put(R.id.seat_emoji_view, 8);
        sViewsWithIds.put(R.id.avatar_frame, 9);
        sViewsWithIds.put(R.id.seat_voice_iv, 10);
    }

    /**
     * Root FrameLayout, kept only so its tag can be cleared.
     */
    private final android.widget.FrameLayout mboundView0;

    /**
     * Every bit is set until the constructor's invalidateAll replaces it with 0x4; only bits 0x1,
     * 0x2 and 0x4 are ever stored here, and the higher bits exist only in the local copy inside
     * executeBindings.
     */
    private long mDirtyFlags = -1L;

    public LayoutOrderSeatlayoutItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills an 11-slot array from the view tree, which the private constructor
        // then unpacks by slot number.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private LayoutOrderSeatlayoutItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot numbers in these casts must agree with sViewsWithIds and with the tag slots, or
        // the wrong view is cast and bound.
        super(bindingComponent, root, 0
                , (com.opensource.svgaplayer.SVGAImageView) bindings[9]
                , (com.facebook.drawee.view.SimpleDraweeView) bindings[8]
                , (com.valletro.zalrivo.common.widget.AvatarView) bindings[2]
                , (android.widget.FrameLayout) bindings[6]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.ImageView) bindings[1]
                , (com.valletro.zalrivo.common.widget.SiLottieAnimationView) bindings[7]
                , (android.widget.ImageView) bindings[10]
                , (android.widget.TextView) bindings[5]
                , (com.valletro.zalrivo.common.widget.textview.MoGradualChangeTextView) bindings[4]
        );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clearing the tags removes the binding markers once the views have been mapped.
        this.mboundView0.setTag(null);
        this.avatarView.setTag(null);
        this.statusIcon.setTag(null);
        this.micIcon.setTag(null);
        this.nameText.setTag(null);
        this.levelText.setTag(null);
        setRootTag(root);
        // Schedules the first bind, so the views are filled before any setter is called.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Plain assignment rather than OR, because bit 0x4 already stands for every input.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true until executeBindings has consumed every bit set by a setter or by
            // invalidateAll.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final void setPosition(java.lang.Integer Position) {
        // A null position is later unboxed to 0, so it renders like seat 0.
        this.mPosition = Position;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.position);
        super.requestRebind();
    }
    @Override
    public final void setSeatStatus(Seat.SeatStatus userInfo) {
        // A null status yields no seat state, so the seat counts as neither locked nor busy.
        this.mSeatStatus = userInfo;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.userInfo);
        super.requestRebind();
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking and clearing the bits under the lock means a setter called during this pass
            // sets fresh bits and queues another rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer Position = this.mPosition;
        Seat.SeatStatus userInfo = this.mSeatStatus;
        // 0x5 means the position changed or a full rebind was requested.
        long positionDirty = dirtyFlags & 0x5L;
        int androidxDatabindingViewDataBindingSafeUnboxPosition;
        // position 8 is the boss seat
        boolean isRobot1;
        int seatGravity;
        Drawable backgroundDrawable;
        if (positionDirty != 0) {
            // safeUnbox turns null into 0.
            androidxDatabindingViewDataBindingSafeUnboxPosition = ViewDataBinding.safeUnbox(Position);
            isRobot1 = androidxDatabindingViewDataBindingSafeUnboxPosition == 8;
            if (positionDirty != 0) {
                if (isRobot1) {
                    // The boss branch sets bits 0x1000, 0x4000 and 0x400000000 (the last later
                    // selects view_dimen_0); any other index sets 0x800, 0x2000 and 0x200000000
                    // (later view_dimen_36).
                    dirtyFlags = dirtyFlags | 0x1000L | 0x4000L | 0x400000000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x800L | 0x2000L | 0x200000000L;
                }
            }
            if ((dirtyFlags & 0x200000L) != 0) {
                if (isRobot1) {
                    dirtyFlags |= 0x10000L;
                } else {
                    dirtyFlags |= 0x8000L;
                }
            }
            if ((dirtyFlags & 0x10L) != 0) {
                dirtyFlags |= isRobot1 ? 0x40000L : 0x20000L;
            }
            if ((dirtyFlags & 0x8L) != 0) {
                dirtyFlags |= isRobot1 ? 0x40000000L : 0x20000000L;
            }
            // The boss seat's mic icon is centred while a normal seat's sits at the bottom.
            seatGravity = isRobot1 ? Gravity.CENTER : Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            // This drawable becomes the micIcon background.
            backgroundDrawable = getDrawableFromResource(micIcon, isRobot1 ? R.drawable.bg_seat_no_guest_boss : R.drawable.bg_seat_no_guest);
        } else {
            // These defaults are used when the position did not change; seatLayoutDirty is then 0,
            // so they never reach the views.
            androidxDatabindingViewDataBindingSafeUnboxPosition = 0;
            seatGravity = 0;
            backgroundDrawable = null;
            isRobot1 = false;
        }
        // 0x7 covers every input bit, so this is nonzero on every real pass.
        long seatStateDirty = dirtyFlags & 0x7L;
        int hiddenVisibility = View.INVISIBLE;
        boolean userInfoIsLocked;
        boolean userInfoIsBusy;
        int micIconVisibility;
        boolean userInfoHasUserinfo;
        boolean userInfoHasRoomUserStatus;
        Room.RealtimeRoomUserStatus userInfoGetRoomUserStatus;
        String attractionText;
        Drawable colorHeartDrawable;
        int avatarVisibility;
        seatState: {
            if (seatStateDirty != 0) {
                Constant.SeatState userInfoGetSeatState;
                if (userInfo != null) {
                    userInfoGetSeatState = userInfo.getSeatState();
                } else {
                    userInfoGetSeatState = null;
                }
                // With a null state both tests are false.
                userInfoIsLocked = userInfoGetSeatState == Constant.SeatState.LOCKED;
                userInfoIsBusy = userInfoGetSeatState == Constant.SeatState.BUSY;
                if (seatStateDirty != 0) {
                    if (userInfoIsLocked) {
                        // 0x10 later picks the locked drawable and 0x8 the unlocked one, in the
                        // block guarded by mask 0x200018.
                        dirtyFlags |= 0x10L;
                    } else {
                        dirtyFlags |= 0x8L;
                    }
                }
                if ((dirtyFlags & 0x7L) != 0) {
                    if (userInfoIsBusy) {
                        // 0x400000 (busy) enables the nickname lookup; 0x200000 (not busy) enables
                        // the seat number and boss title path.
                        dirtyFlags |= 0x400000L;
                    } else {
                        dirtyFlags |= 0x200000L;
                    }
                }
                if ((dirtyFlags & 0x6L) != 0) {
                    dirtyFlags |= userInfoIsBusy ? 0x4000000L : 0x2000000L;
                }
                // 0x6 means the status changed or a full rebind was requested.
                long userInfoDirty = dirtyFlags & 0x6L;
                // the avatar is only shown on a busy seat
                if (userInfoDirty != 0 && !userInfoIsBusy) {
                    avatarVisibility = View.INVISIBLE;
                } else {
                    avatarVisibility = View.VISIBLE;
                }
                if (userInfoDirty != 0) {
                    boolean userInfoGetSeatStateNOTEQBusy = userInfoGetSeatState != Constant.SeatState.BUSY;
                    if (userInfoDirty != 0) {
                        dirtyFlags |= userInfoGetSeatStateNOTEQBusy ? 0x10000000L : 0x8000000L;
                    }
                    // The statusIcon is shown only on a seat that is not busy; for example, BUSY
                    // gives avatar VISIBLE and statusIcon INVISIBLE.
                    micIconVisibility = userInfoGetSeatStateNOTEQBusy ? View.VISIBLE : View.INVISIBLE;
                } else {
                    // Placeholder only; the 0x6 view group that would use it is skipped in this
                    // case.
                    micIconVisibility = 0;
                }
                long roomUserStatusDirty = dirtyFlags & 0x6L;
                if (roomUserStatusDirty != 0) {
                    if (userInfo != null) {
                        userInfoHasUserinfo = userInfo.hasUserinfo();
                        userInfoHasRoomUserStatus = userInfo.hasRoomUserStatus();
                        userInfoGetRoomUserStatus = userInfo.getRoomUserStatus();
                    } else {
                        userInfoHasUserinfo = false;
                        userInfoHasRoomUserStatus = false;
                        userInfoGetRoomUserStatus = null;
                    }
                    if (roomUserStatusDirty != 0) {
                        dirtyFlags |= userInfoHasUserinfo ? 0x100000000L : 0x80000000L;
                    }
                    if ((dirtyFlags & 0x6L) != 0) {
                        dirtyFlags |= userInfoHasRoomUserStatus ? 0x1000000L : 0x800000L;
                    }
                    long userInfoGetAttraction;
                    // Without room status the attraction is 0, which is formatted by StringUtils
                    // and shown with the normal heart.
                    if (userInfoGetRoomUserStatus != null) {
                        userInfoGetAttraction = userInfoGetRoomUserStatus.getAttraction();
                    } else {
                        userInfoGetAttraction = 0L;
                    }
                    boolean userInfoGetAttractionLT0 = userInfoGetAttraction < 0L;
                    attractionText = StringUtils.formatAttractionValue(userInfoGetAttraction);
                    if ((dirtyFlags & 0x6L) != 0) {
                        dirtyFlags |= userInfoGetAttractionLT0 ? 0x400L : 0x200L;
                    }
                    // Only a negative attraction picks the negative heart; for example, -5 gives
                    // ic_heart_negative and 0 gives ic_heart.
                    colorHeartDrawable = userInfoGetAttractionLT0 ? getDrawableFromResource(nameText, R.drawable.ic_heart_negative) : getDrawableFromResource(nameText, R.drawable.ic_heart);
                    // The break skips the resets below, which run only when the status is
                    // unchanged and the views that would use these values are not written.
                    break seatState;
                }
            } else {
                avatarVisibility = 0;
                userInfoIsBusy = false;
                micIconVisibility = 0;
                userInfoIsLocked = false;
            }
            attractionText = null;
            colorHeartDrawable = null;
            userInfoHasUserinfo = false;
            userInfoHasRoomUserStatus = false;
            userInfoGetRoomUserStatus = null;
        }
        String nickName;
        int genderStrokeColor;
        // 0x100000000 means userinfo is present and 0x400000 means the seat is busy; either one
        // needs the userinfo.
        if ((dirtyFlags & 0x100400000L) != 0) {
            User.UserInfo userInfoGetUserinfo;
            if (userInfo != null) {
                userInfoGetUserinfo = userInfo.getUserinfo();
            } else {
                userInfoGetUserinfo = null;
            }
            long genderDirty = dirtyFlags & 0x100000000L;
            if (genderDirty != 0) {
                // Missing userinfo reads as gender 0, so only gender 1 gets color_77E0FF and all
                // others get color_FF6E89.
                int userInfoGetGender = userInfoGetUserinfo != null ? userInfoGetUserinfo.getGender() : 0;
                boolean userInfoGetGenderEQ1 = userInfoGetGender == 1;
                if (genderDirty != 0) {
                    dirtyFlags |= userInfoGetGenderEQ1 ? 0x40L : 0x20L;
                }
                if (userInfoGetGenderEQ1) {
                    genderStrokeColor = getColorFromResource(avatarView, R.color.color_77E0FF);
                } else {
                    genderStrokeColor = getColorFromResource(avatarView, R.color.color_FF6E89);
                }
            } else {
                genderStrokeColor = 0;
            }
            if ((dirtyFlags & 0x400000L) != 0) {
                // The nickname is read only for a busy seat; missing userinfo passes null to
                // subTextWithEllipsize.
                nickName = StringUtils.subTextWithEllipsize(userInfoGetUserinfo != null ? userInfoGetUserinfo.getNickname() : null);
            } else {
                nickName = null;
            }
        } else {
            genderStrokeColor = 0;
            nickName = null;
        }
        Drawable lockedDrawable;
        Drawable md5DrawableVGravity;
        if ((dirtyFlags & 0x200018L) != 0) {
            // The position is unboxed again because the first block is skipped when only the
            // status changed, and the boss check and seat label still need the real index. Either
            // 0x10 or 0x8 is set whenever any input is dirty, so this block runs on every pass.
            androidxDatabindingViewDataBindingSafeUnboxPosition = ViewDataBinding.safeUnbox(Position);
            isRobot1 = androidxDatabindingViewDataBindingSafeUnboxPosition == 8;
            if ((dirtyFlags & 0x5L) != 0) {
                if (isRobot1) {
                    dirtyFlags = dirtyFlags | 0x1000L | 0x4000L | 0x400000000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x800L | 0x2000L | 0x200000000L;
                }
            }
            if ((dirtyFlags & 0x200000L) != 0) {
                if (isRobot1) {
                    dirtyFlags |= 0x10000L;
                } else {
                    dirtyFlags |= 0x8000L;
                }
            }
            if ((dirtyFlags & 0x10L) != 0) {
                dirtyFlags |= isRobot1 ? 0x40000L : 0x20000L;
            }
            if ((dirtyFlags & 0x8L) != 0) {
                dirtyFlags |= isRobot1 ? 0x40000000L : 0x20000000L;
            }
            // For example, a locked boss seat gets seat_locked_gold, and an unlocked ordinary seat
            // gets seat_normal.
            if ((dirtyFlags & 0x10L) != 0) {
                if (isRobot1) {
                    lockedDrawable = getDrawableFromResource(statusIcon, R.drawable.seat_locked_gold);
                } else {
                    lockedDrawable = getDrawableFromResource(statusIcon, R.drawable.seat_locked_white);
                }
            } else {
                lockedDrawable = null;
            }
            if ((dirtyFlags & 0x8L) != 0) {
                if (isRobot1) {
                    md5DrawableVGravity = getDrawableFromResource(statusIcon, R.drawable.icon_boss_seat);
                } else {
                    md5DrawableVGravity = getDrawableFromResource(statusIcon, R.drawable.seat_normal);
                }
            } else {
                md5DrawableVGravity = null;
            }
        } else {
            md5DrawableVGravity = null;
            lockedDrawable = null;
        }
        boolean userInfoHasAttraction;
        // hasAttraction is read only when room status is present.
        if ((dirtyFlags & 0x1000000L) != 0 && userInfoGetRoomUserStatus != null) {
            userInfoHasAttraction = userInfoGetRoomUserStatus.hasAttraction();
        } else {
            userInfoHasAttraction = false;
        }
        if ((dirtyFlags & 0x7L) != 0) {
            if (userInfoIsLocked) {
                // The locked drawable replaces the unlocked one; md5DrawableVGravity ends up as
                // the statusIcon background.
                md5DrawableVGravity = lockedDrawable;
            }
        } else {
            md5DrawableVGravity = null;
        }
        long strokeDirty = dirtyFlags & 0x6L;
        int avatarStrokeColor;
        int mainNameVisibility;
        if (strokeDirty != 0) {
            // Attraction text is shown only when room status exists and carries an attraction.
            // Otherwise nameText becomes INVISIBLE, which still keeps its space.
            if (!userInfoHasRoomUserStatus) {
                userInfoHasAttraction = false;
            }
            // Without userinfo the stroke colour passed to setAvatarStrokeColor is -1.
            avatarStrokeColor = userInfoHasUserinfo ? genderStrokeColor : -1;
            if (strokeDirty != 0) {
                dirtyFlags |= userInfoHasAttraction ? 0x100L : 0x80L;
            }
            mainNameVisibility = userInfoHasAttraction ? View.VISIBLE : hiddenVisibility;
        } else {
            mainNameVisibility = 0;
            avatarStrokeColor = 0;
        }
        // These are resource ids, not pixel sizes, picked by the boss or non-boss bits set in the
        // position block.
        int bossSeatDimen = (dirtyFlags & 0x400000000L) != 0 ? R.dimen.view_dimen_0 : 0;
        int normalSeatDimen = (dirtyFlags & 0x200000000L) != 0 ? R.dimen.view_dimen_36 : 0;
        // Bit 0x8000 is set only for a seat that is neither busy nor the boss seat.
        long positionZeroDirty = dirtyFlags & 0x8000L;
        boolean positionIsZero;
        if (positionZeroDirty != 0) {
            androidxDatabindingViewDataBindingSafeUnboxPosition = ViewDataBinding.safeUnbox(Position);
            positionIsZero = androidxDatabindingViewDataBindingSafeUnboxPosition == 0;
            if (positionZeroDirty != 0) {
                dirtyFlags |= positionIsZero ? 0x100000L : 0x80000L;
            }
        } else {
            positionIsZero = false;
        }
        long seatLayoutDirty = dirtyFlags & 0x5L;
        // seatDimen is used only when seatLayoutDirty is nonzero.
        int seatDimen = seatLayoutDirty != 0 ? isRobot1 ? bossSeatDimen : normalSeatDimen : 0;
        // seat label: position number, empty for position 0, boss seat title, or the nickname on a busy seat
        String sectionText = (dirtyFlags & 0x80000L) != 0 ? String.valueOf(androidxDatabindingViewDataBindingSafeUnboxPosition) : null;
        // Traced cases: position 3, not busy gives "3"; position 0, not busy gives ""; position 8,
        // not busy gives the boss title; any busy seat gives the nickname, or null without
        // userinfo.
        if ((dirtyFlags & 0x8000L) != 0) {
            if (positionIsZero) {
                sectionText = "";
            }
        } else {
            sectionText = null;
        }
        if ((dirtyFlags & 0x200000L) != 0) {
            if (isRobot1) {
                sectionText = levelText.getResources().getString(R.string.room_boss_seat);
            }
        } else {
            sectionText = null;
        }
        long seatDrawableDirty = dirtyFlags & 0x7L;
        if (seatDrawableDirty != 0) {
            if (userInfoIsBusy) {
                sectionText = nickName;
            }
        } else {
            sectionText = null;
        }
        // These views are written only when the status changed or on a full rebind; a change of
        // position alone leaves them as they were.
        if ((dirtyFlags & 0x6L) != 0) {
            this.avatarView.setVisibility(avatarVisibility);
            this.avatarView.setAvatarStrokeColor(avatarStrokeColor);
            this.statusIcon.setVisibility(micIconVisibility);
            TextViewBindingAdapter.setDrawableLeft(this.nameText, colorHeartDrawable);
            TextViewBindingAdapter.setText(this.nameText, attractionText);
            this.nameText.setVisibility(mainNameVisibility);
        }
        // Gravity, the margin resource and the mic background depend only on the position.
        if (seatLayoutDirty != 0) {
            NewMicSeatItemLayout.setGravity(this.statusIcon, seatGravity);
            NewMicSeatItemLayout.setBottomMargin(this.statusIcon, seatDimen);
            ViewBindingAdapter.setBackground(this.micIcon, backgroundDrawable);
        }
        if (seatDrawableDirty != 0) {
            // The status icon background and the label depend on both inputs, so they are written
            // on every pass.
            ViewBindingAdapter.setBackground(this.statusIcon, md5DrawableVGravity);
            TextViewBindingAdapter.setText(this.levelText, sectionText);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Each id is routed to its typed setter; a value of the wrong type throws
        // ClassCastException at the cast, and an unknown id returns false.
        if (BR.position == variableId) {
            setPosition((java.lang.Integer) variable);
        }
        else if (BR.userInfo == variableId) {
            setSeatStatus((Seat.SeatStatus) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected final boolean onFieldChange(int variableId, Object variable, int bindingComponent) {
        // No observable fields are bound, so field changes never start a rebind.
        return false;
    }
}
