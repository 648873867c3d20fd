/*
 * Binds six nullable inputs (choice flag, count, seat status, dating step, guest count, muted)
 * onto one seat item's views. Each setter stores its value, sets one bit in mDirtyFlags and asks
 * for a rebind. executeBindings later reads and clears those bits and writes visibility, text,
 * background and color only to views whose inputs changed. Bit 0x40 marks a full refresh and is
 * part of every mask, so invalidateAll redraws everything. The higher bits of mDirtyFlags and all
 * of mDirtyFlags2 are scratch marks set inside executeBindings to remember which branch each
 * derived condition took, so the order of steps in that method matters. Some results also read
 * RoomUserStatus.INSTANCE, and a change there alone does not schedule a rebind.
 */
package com.valletro.zalrivo.chat.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.zalrivo.model.pb.RoomSense;
import com.valletro.zalrivo.chat.BR;
import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.room.signal.RoomUserStatus;
import androidx.databinding.DataBindingComponent;
import com.xiaomi.gamecenter.sdk.DataBindingUtils;
import com.xiaomi.gamecenter.sdk.LayoutBinddateSeatlayoutItemBinding;

/**
 * Supplies the concrete view fields and binding logic for LayoutBinddateSeatlayoutItemBinding;
 * views the base class holds are passed to its constructor, while the five views only this class
 * writes are kept as private fields.
 */
public class LayoutBinddateSeatlayoutItemBindingImpl extends LayoutBinddateSeatlayoutItemBinding {

    /**
     * No included layouts, so mapBindings receives null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids that carry no binding expression to slots 10 through 17 of the bindings array,
     * so mapBindings finds those views by id rather than by tag.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.seat_speak_sdv, 10);
        sViewsWithIds.put(R.id.seat_no_guest_btn, 11);
        sViewsWithIds.put(R.id.seat_emoji_view, 12);
        sViewsWithIds.put(R.id.seat_lock_status_btn, 13);
        sViewsWithIds.put(R.id.seat_head_cap, 14);
        sViewsWithIds.put(R.id.seat_bechoice, 15);
        sViewsWithIds.put(R.id.tv_name, 16);
        sViewsWithIds.put(R.id.seat_voice_iv, 17);
    }
    // views
    private final View viewSeatBackground;
    private final FrameLayout seatFrame;
    private final TextView choiceText;
    private final LinearLayout countLayout;
    private final TextView countText;
    // dirty flags
    private long mDirtyFlags = -1L;
    /**
     * Two words of flags are needed because the scratch branch bits used by executeBindings run
     * past 64; both start as -1, but the constructor's invalidateAll replaces them with 0x40 and 0
     * before any pass runs.
     */
    private long mDirtyFlags2 = -1L;

    /**
     * mapBindings walks the roots and fills an 18-slot array, with tagged views in slots 0 to 9
     * and the id-mapped views in 10 to 17; the private constructor then unpacks that array.
     */
    public LayoutBinddateSeatlayoutItemBindingImpl(DataBindingComponent bindingComponent, View[] roots) {
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 18, sIncludes, sViewsWithIds));
    }
    private LayoutBinddateSeatlayoutItemBindingImpl(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // The third argument 0 is the local field count: no observable fields are watched, which
        // is why onFieldChange returns false. The casts fix each slot's view type, so a layout
        // that puts another view type in a slot fails here with a ClassCastException.
        super(bindingComponent, roots[0], 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.ImageView) bindings[15]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[12]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[14]
            , (com.valletro.zalrivo.common.widget.AvatarView) bindings[1]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[11]
            , (com.valletro.zalrivo.common.widget.SiLottieAnimationView) bindings[10]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.TextView) bindings[9]
            , (com.valletro.zalrivo.common.widget.textview.MoGradualChangeTextView) bindings[16]
            , (android.widget.TextView) bindings[5]
            );
        // The tags mapBindings used to locate bound views are cleared once the views are captured.
        this.seatContentLayout.setTag(null);
        this.viewSeatBackground = (android.view.View) bindings[2];
        this.viewSeatBackground.setTag(null);
        this.seatFrame = (android.widget.FrameLayout) bindings[3];
        this.seatFrame.setTag(null);
        this.choiceText = (android.widget.TextView) bindings[6];
        this.choiceText.setTag(null);
        this.countLayout = (android.widget.LinearLayout) bindings[7];
        this.countLayout.setTag(null);
        this.countText = (android.widget.TextView) bindings[8];
        this.countText.setTag(null);
        this.seatAvatar.setTag(null);
        this.seatRootLayout.setTag(null);
        this.seatLabelText.setTag(null);
        this.guestCountText.setTag(null);
        // setRootTag links the root views back to this binding. invalidateAll then schedules a
        // first full bind, so every view gets its initial state even if no setter is ever called.
        setRootTag(roots);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        // Sets only bit 0x40, which every mask in executeBindings includes, and clears
        // mDirtyFlags2, so the next pass recomputes all derived values whichever variables were
        // set.
        synchronized(this) {
            mDirtyFlags = 0x40L;
            mDirtyFlags2 = 0x0L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        // A non-zero value in either word means a pass is still owed; the lock keeps this check
        // consistent with setters and executeBindings updating the same fields.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            if (mDirtyFlags2 != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void setChoiced(Boolean Choiced) {
        // The value is stored before its bit is set, so a pass that sees bit 0x1 reads the new
        // value. Bit 0x1 feeds the avatar stroke color, the guest count badge background and the
        // choice label style.
        this.mChoiced = Choiced;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.choiced);
        super.requestRebind();
    }
    @Override
    public final void setCount(Long Count) {
        // Bit 0x2 feeds countText's text and background, and through mask 0x5e also the count
        // layout and choice label visibility.
        this.mCount = Count;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.count);
        super.requestRebind();
    }
    @Override
    public final void setSeatStatus(Integer SeatStatus) {
        // Bit 0x4 enters most masks: it drives the choice label text and style, and the visibility
        // of the content layout, choice label and count layout.
        this.mSeatStatus = SeatStatus;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.seatStatus);
        super.requestRebind();
    }
    @Override
    public final void setDatingStep(RoomSense.DatingStep DatingStep) {
        // Bit 0x8 is in masks 0x5c, 0x5e and 0x78, so a new step re-evaluates content, choice and
        // count visibility and the speaking background.
        this.mDatingStep = DatingStep;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.datingStep);
        super.requestRebind();
    }
    @Override
    public final void setGuestCount(Integer GuestCount) {
        // Bit 0x10 shares every mask that 0x8 is in, plus 0x50 for the badge text, its visibility
        // and the count layout background.
        this.mGuestCount = GuestCount;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.guestCount);
        super.requestRebind();
    }
    @Override
    public final void setMuted(Boolean Muted) {
        // Bit 0x20 appears only in mask 0x78, the speaking background visibility.
        this.mMuted = Muted;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.muted);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.choiced == variableId) {
            setChoiced((Boolean) variable);
        }
        else if (BR.count == variableId) {
            setCount((Long) variable);
        }
        else if (BR.seatStatus == variableId) {
            setSeatStatus((Integer) variable);
        }
        else if (BR.datingStep == variableId) {
            setDatingStep((RoomSense.DatingStep) variable);
        }
        else if (BR.guestCount == variableId) {
            setGuestCount((Integer) variable);
        }
        else if (BR.muted == variableId) {
            setMuted((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        long dirtyFlags2 = 0;
        // Flags are copied and cleared under the lock, so a setter that runs during this pass sets
        // its bit again and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
            dirtyFlags2 = mDirtyFlags2;
            mDirtyFlags2 = 0;
        }
        // Variables are read once into locals after the snapshot, and every later step uses these
        // locals.
        java.lang.Boolean Choiced = this.mChoiced;
        java.lang.Long Count = this.mCount;
        java.lang.Integer SeatStatus = this.mSeatStatus;
        com.zalrivo.model.pb.RoomSense.DatingStep DatingStep = this.mDatingStep;
        java.lang.Integer GuestCount = this.mGuestCount;
        java.lang.Boolean Muted = this.mMuted;
        // Bits above the six variable flags record which branch of each derived condition was taken.
        long choicedDirty = dirtyFlags & 0x41L;
        boolean choicedIsNull;
        Drawable guestCountTextBackground;
        // When the choice flag is null, choicedIsNull selects the white avatar stroke later.
        // Otherwise the top bit 0x8000000000000000 marks a non-null choice for the avatar color
        // step below. safeUnbox turns null into false, so a null choice still gets the
        // shape_oval_f35aa3 badge background.
        if (choicedDirty != 0L) {
            boolean choicedValue = ViewDataBinding.safeUnbox(Choiced);
            choicedIsNull = Choiced == null;
            if (choicedDirty != 0L) {
                if (choicedIsNull) {
                    dirtyFlags2 |= 1L;
                } else {
                    dirtyFlags |= 0x8000000000000000L;
                }
            }
            if ((0x8000000000000000L & dirtyFlags) != 0L) {
                dirtyFlags |= choicedValue ? 17179869184L : 8589934592L;
            }
            if ((dirtyFlags & 0x41L) != 0L) {
                dirtyFlags |= choicedValue ? 1125899906842624L : 562949953421312L;
            }
            if ((dirtyFlags2 & 0x80L) != 0L) {
                dirtyFlags |= choicedValue ? 1152921504606846976L : 576460752303423488L;
            }
            if ((dirtyFlags2 & 0x200L) != 0L) {
                if (choicedValue) {
                    dirtyFlags2 |= 0x4000L;
                } else {
                    dirtyFlags2 |= 0x2000L;
                }
            }
            if (choicedValue) {
                guestCountTextBackground = getDrawableFromResource(this.guestCountText, R.drawable.shape_oval_32b1f8);
            } else {
                guestCountTextBackground = getDrawableFromResource(this.guestCountText, R.drawable.shape_oval_f35aa3);
            }
        } else {
            guestCountTextBackground = null;
            choicedIsNull = false;
        }
        long countDirty = 0x42L & dirtyFlags;
        String countString;
        Drawable countTextBackground;
        // Count is unboxed with null as 0 and shown as text, and only values above 4 get
        // shape_oval_32b1f8. Example: 7 shows "7" on shape_oval_32b1f8, while null shows "0" on
        // shape_oval_f35aa3.
        if (countDirty != 0L) {
            long countValue = ViewDataBinding.safeUnbox(Count);
            boolean countAboveFour = countValue > 4L;
            countString = String.valueOf(countValue);
            if (countDirty != 0L) {
                dirtyFlags |= countAboveFour ? 17592186044416L : 8796093022208L;
            }
            if (countAboveFour) {
                countTextBackground = getDrawableFromResource(countText, R.drawable.shape_oval_32b1f8);
            } else {
                countTextBackground = getDrawableFromResource(countText, R.drawable.shape_oval_f35aa3);
            }
        } else {
            countTextBackground = null;
            countString = null;
        }
        long seatStatusDirty = dirtyFlags & 0x45L;
        boolean seatStatusIsOne;
        boolean seatStatusNotNull;
        // seatStatusIsOne needs only seat status changes (0x44). When it is false, flag2 bit 0x800
        // lets a later step choose between the chosen and not-chosen strings. seatStatusNotNull is
        // also recomputed for choice changes because it gates the choice label style.
        if (seatStatusDirty != 0L) {
            long seatStatusOnlyDirty = dirtyFlags & 0x44L;
            if (seatStatusOnlyDirty != 0L) {
                seatStatusIsOne = ViewDataBinding.safeUnbox(SeatStatus) == 1;
                if (seatStatusOnlyDirty != 0L) {
                    if (seatStatusIsOne) {
                        dirtyFlags2 |= 0x1000L;
                    } else {
                        dirtyFlags2 |= 0x800L;
                    }
                }
            } else {
                seatStatusIsOne = false;
            }
            seatStatusNotNull = SeatStatus != null;
            if (seatStatusDirty != 0L) {
                dirtyFlags |= seatStatusNotNull ? 281474976710656L : 140737488355328L;
            }
        } else {
            seatStatusIsOne = false;
            seatStatusNotNull = false;
        }
        boolean guestCountIsZero;
        boolean guestCountNotZero;
        boolean guestCountIsNull;
        String guestCountString;
        Drawable countLayoutBackground;
        // The guest count is unboxed once, with null becoming 0, and several conditions come from
        // it. Only guest count changes (0x50) rebuild the badge text and the count layout
        // background: shape_corner_24_solid_5acff3_stroke_black_3 above 4 guests, the ff8cc3
        // variant otherwise.
        if ((dirtyFlags & 0x5eL) != 0L) {
            int guestCountValue = ViewDataBinding.safeUnbox(GuestCount);
            long guestCountDirty = dirtyFlags & 0x50L;
            if (guestCountDirty != 0L) {
                guestCountString = String.valueOf(guestCountValue);
                boolean guestCountAboveFour = guestCountValue > 4;
                if (guestCountDirty != 0L) {
                    dirtyFlags |= guestCountAboveFour ? 18014398509481984L : 9007199254740992L;
                }
                if (guestCountAboveFour) {
                    countLayoutBackground = getDrawableFromResource(countLayout, R.drawable.shape_corner_24_solid_5acff3_stroke_black_3);
                } else {
                    countLayoutBackground = getDrawableFromResource(countLayout, R.drawable.shape_corner_24_solid_ff8cc3_stroke_black_3);
                }
            } else {
                countLayoutBackground = null;
                guestCountString = null;
            }
            // guestCountNotZero feeds the choice and count gate and the speaking background;
            // guestCountIsZero feeds the content visibility.
            guestCountNotZero = guestCountValue != 0;
            if ((dirtyFlags & 0x5eL) != 0L) {
                dirtyFlags |= guestCountNotZero ? 4194304L : 2097152L;
            }
            long guestCountZeroDirty = dirtyFlags & 0x5cL;
            if (guestCountZeroDirty != 0L) {
                guestCountIsZero = guestCountValue == 0;
                if (guestCountZeroDirty != 0L) {
                    dirtyFlags |= guestCountIsZero ? 274877906944L : 137438953472L;
                }
            } else {
                guestCountIsZero = false;
            }
            long guestCountNullDirty = dirtyFlags & 0x50L;
            if (guestCountNullDirty != 0L) {
                // A null guest count unboxes to 0 and would show "0", so nullness is tracked
                // separately in order to hide the badge.
                guestCountIsNull = GuestCount == null;
                if (guestCountNullDirty != 0L) {
                    dirtyFlags |= guestCountIsNull ? 1099511627776L : 549755813888L;
                }
            } else {
                guestCountIsNull = false;
            }
        } else {
            countLayoutBackground = null;
            guestCountString = null;
            guestCountIsZero = false;
            guestCountNotZero = false;
            guestCountIsNull = false;
        }
        long hostSeatDirty = dirtyFlags & 0x78L;
        boolean notOnHostSeat;
        // Reads shared room state instead of a binding variable; the result is refreshed only when
        // the step, guest count, muted flag or a full refresh marks mask 0x78.
        if (hostSeatDirty != 0L) {
            notOnHostSeat = !RoomUserStatus.INSTANCE.isOnHostSeat();
            if (hostSeatDirty != 0L) {
                dirtyFlags |= notOnHostSeat ? 1048576L : 524288L;
            }
        } else {
            notOnHostSeat = false;
        }
        long choicedNotNullDirty = dirtyFlags & 0x8000000000000000L;
        int avatarColor;
        // Runs only for a non-null choice: true gives color_77E0FF and false gives color_FF6E89
        // for the avatar stroke. The null case is overwritten with color_white a few steps later.
        if (choicedNotNullDirty != 0L) {
            boolean choicedValue = ViewDataBinding.safeUnbox(Choiced);
            if (choicedNotNullDirty != 0L) {
                dirtyFlags |= choicedValue ? 17179869184L : 8589934592L;
            }
            if ((dirtyFlags & 0x41L) != 0L) {
                dirtyFlags |= choicedValue ? 1125899906842624L : 562949953421312L;
            }
            if ((dirtyFlags2 & 0x80L) != 0L) {
                dirtyFlags |= choicedValue ? 1152921504606846976L : 576460752303423488L;
            }
            if ((dirtyFlags2 & 0x200L) != 0L) {
                if (choicedValue) {
                    dirtyFlags2 |= 0x4000L;
                } else {
                    dirtyFlags2 |= 0x2000L;
                }
            }
            if (choicedValue) {
                avatarColor = getColorFromResource(this.seatAvatar, R.color.color_77E0FF);
            } else {
                avatarColor = getColorFromResource(this.seatAvatar, R.color.color_FF6E89);
            }
        } else {
            avatarColor = 0;
        }
        long guestCountVisibilityDirty = dirtyFlags & 0x50L;
        int guestCountVisibility;
        if (guestCountVisibilityDirty != 0L) {
            // Example: a guest count of null or 0 sets the badge to GONE, so it takes no space; 3
            // makes it VISIBLE with text "3".
            boolean hideGuestCount = guestCountIsNull || guestCountIsZero;
            if (guestCountVisibilityDirty != 0L) {
                dirtyFlags |= hideGuestCount ? 72057594037927936L : 36028797018963968L;
            }
            guestCountVisibility = hideGuestCount ? View.GONE : View.VISIBLE;
        } else {
            guestCountVisibility = 0;
        }
        long guestPresentDirty = dirtyFlags & 0x2000000000L;
        String choiceString;
        boolean guestZeroOrStatusNull;
        boolean seatStatusIsTwo;
        // Chooses the choice label text for statuses other than 1: status 2 gives
        // binddate_choiced, and any other value, including null unboxed as 0, gives
        // binddate_nochoice. guestZeroOrStatusNull starts as the null-status test, which runs only
        // when the guest count is non-zero.
        if (guestPresentDirty == 0L && (dirtyFlags2 & 0x800L) == 0L) {
            choiceString = null;
            guestZeroOrStatusNull = false;
            seatStatusIsTwo = false;
        } else {
            guestZeroOrStatusNull = guestPresentDirty != 0L && SeatStatus == null;
            long notChoicingDirty = dirtyFlags2 & 0x800L;
            if (notChoicingDirty != 0L) {
                seatStatusIsTwo = ViewDataBinding.safeUnbox(SeatStatus) == 2;
                if (notChoicingDirty != 0L) {
                    dirtyFlags |= seatStatusIsTwo ? 67108864L : 33554432L;
                }
                if (seatStatusIsTwo) {
                    choiceString = choiceText.getResources().getString(R.string.binddate_choiced);
                } else {
                    choiceString = choiceText.getResources().getString(R.string.binddate_nochoice);
                }
            } else {
                choiceString = null;
                seatStatusIsTwo = false;
            }
        }
        boolean isMatching;
        // isMatching is needed only when the current user is not on the host seat, which bit
        // 0x100000 marks.
        if ((dirtyFlags & 0x100000L) != 0L) {
            isMatching = DatingStep == RoomSense.DatingStep.DATING_STEP_MATCHING;
            if ((dirtyFlags2 & 0x40L) != 0L) {
                dirtyFlags |= isMatching ? 4398046511104L : 2199023255552L;
            }
        } else {
            isMatching = false;
        }
        long matchingDirty = dirtyFlags & 0x78L;
        boolean notHostAndMatching;
        // True only when the user is not on the host seat and the step is DATING_STEP_MATCHING.
        if (matchingDirty != 0L) {
            notHostAndMatching = notOnHostSeat ? isMatching : false;
            if (matchingDirty != 0L) {
                dirtyFlags |= notHostAndMatching ? 65536L : 32768L;
            }
        } else {
            notHostAndMatching = false;
        }
        long guestZeroDirty = dirtyFlags & 0x5cL;
        // A guest count of 0 and a null seat status both count as an empty seat for the content
        // layout.
        if (guestZeroDirty != 0L) {
            if (guestCountIsZero) {
                guestZeroOrStatusNull = true;
            }
            if (guestZeroDirty != 0L) {
                dirtyFlags |= guestZeroOrStatusNull ? 68719476736L : 34359738368L;
            }
        } else {
            guestZeroOrStatusNull = false;
        }
        // A null choice replaces the colored stroke with color_white; when the choice did not
        // change, the avatar is not written at all.
        if ((dirtyFlags & 0x41L) != 0L) {
            if (choicedIsNull) {
                avatarColor = getColorFromResource(this.seatAvatar, R.color.color_white);
            }
        } else {
            avatarColor = 0;
        }
        // Status 1 takes precedence and shows binddate_choicing; otherwise the string picked
        // earlier stays.
        if ((dirtyFlags & 0x44L) != 0L) {
            if (seatStatusIsOne) {
                choiceString = choiceText.getResources().getString(R.string.binddate_choicing);
            }
        } else {
            choiceString = null;
        }
        boolean seatStatusIsZero;
        // Seat status 0 is tested only when the guest count is non-zero and the status is
        // non-null, since either of those already makes the seat count as empty.
        if ((0x800000000L & dirtyFlags) != 0L) {
            seatStatusIsZero = ViewDataBinding.safeUnbox(SeatStatus) == 0;
        } else {
            seatStatusIsZero = false;
        }
        // Bit 0x10000 marks the not-host matching case, where the guest count test feeds
        // matchingWithGuests.
        if ((0x10000L & dirtyFlags) != 0L) {
            guestCountNotZero = ViewDataBinding.safeUnbox(GuestCount) != 0;
            if ((dirtyFlags & 0x5eL) != 0L) {
                dirtyFlags |= guestCountNotZero ? 4194304L : 2097152L;
            }
        }
        long matchingGuestsDirty = dirtyFlags & 0x78L;
        boolean matchingWithGuests;
        if (matchingGuestsDirty != 0L) {
            // matchingWithGuests adds a non-zero guest count to the not-host, matching-step
            // condition, and it gates reading getOnSeat below.
            matchingWithGuests = notHostAndMatching ? guestCountNotZero : false;
            if (matchingGuestsDirty != 0L) {
                dirtyFlags |= matchingWithGuests ? 268435456L : 134217728L;
            }
        } else {
            matchingWithGuests = false;
        }
        long emptySeatDirty = dirtyFlags & 0x5cL;
        if (emptySeatDirty != 0L) {
            if (guestZeroOrStatusNull) {
                seatStatusIsZero = true;
            }
            if (emptySeatDirty != 0L) {
                if (seatStatusIsZero) {
                    dirtyFlags |= 0x1000L;
                } else {
                    dirtyFlags |= 0x800L;
                }
            }
        } else {
            seatStatusIsZero = false;
        }
        // Bit 0x400000 marks a non-zero guest count; seatStatusNotNull is refreshed here for the
        // hasGuestsAndStatus test.
        if ((0x400000L & dirtyFlags) != 0L) {
            seatStatusNotNull = SeatStatus != null;
            if ((dirtyFlags & 0x45L) != 0L) {
                dirtyFlags |= seatStatusNotNull ? 281474976710656L : 140737488355328L;
            }
        }
        long notMatchingDirty = dirtyFlags & 0x800L;
        boolean notMatching;
        if (notMatchingDirty != 0L) {
            // notMatching is needed only when the seat is not empty, since an empty seat shows its
            // content whatever the step.
            notMatching = DatingStep != RoomSense.DatingStep.DATING_STEP_MATCHING;
            if (notMatchingDirty != 0L) {
                dirtyFlags2 |= notMatching ? 4L : 2L;
            }
        } else {
            notMatching = false;
        }
        boolean onSeat;
        // getOnSeat is read only when the matching-with-guests condition holds.
        if ((dirtyFlags & 0x10000000L) != 0L) {
            onSeat = RoomUserStatus.INSTANCE.getOnSeat();
        } else {
            onSeat = false;
        }
        long guestsAndStatusDirty = dirtyFlags & 0x5eL;
        boolean hasGuestsAndStatus;
        if (guestsAndStatusDirty != 0L) {
            // hasGuestsAndStatus requires a non-zero guest count and a non-null seat status. It
            // gates both seatStatusNotZero for the choice label and seatStatusIsTwo for the count
            // layout.
            hasGuestsAndStatus = guestCountNotZero ? seatStatusNotNull : false;
            if (guestsAndStatusDirty != 0L) {
                if (hasGuestsAndStatus) {
                    dirtyFlags |= 0x100L;
                    dirtyFlags2 |= 16L;
                } else {
                    dirtyFlags |= 0x80L;
                    dirtyFlags2 |= 8L;
                }
            }
        } else {
            hasGuestsAndStatus = false;
        }
        long onSeatDirty = dirtyFlags & 0x78L;
        if (onSeatDirty != 0L) {
            if (!matchingWithGuests) {
                onSeat = false;
            }
            if (onSeatDirty != 0L) {
                dirtyFlags |= onSeat ? 262144L : 131072L;
            }
        } else {
            onSeat = false;
        }
        boolean seatStatusNotZero;
        // Re-reads the unboxed status to test for 2 on the count layout path and for non-zero on
        // the choice label path, and skips the read when neither branch bit is set.
        if ((dirtyFlags & 0x1000000000100L) == 0L && (dirtyFlags2 & 0x10L) == 0L) {
            seatStatusNotZero = false;
        } else {
            int seatStatusValue = ViewDataBinding.safeUnbox(SeatStatus);
            if ((dirtyFlags & 0x1000000000000L) != 0L || (dirtyFlags2 & 0x10L) != 0L) {
                seatStatusIsTwo = seatStatusValue == 2;
                if ((dirtyFlags2 & 0x800L) != 0L) {
                    dirtyFlags |= seatStatusIsTwo ? 67108864L : 33554432L;
                }
            }
            seatStatusNotZero = (dirtyFlags & 0x100L) != 0L && seatStatusValue != 0;
        }
        // showContent starts true only for a step that is neither DATING_STEP_MATCHING nor
        // DATING_STEP_ANNOUNCE.
        boolean showContent = (dirtyFlags2 & 4L) != 0L && DatingStep != RoomSense.DatingStep.DATING_STEP_ANNOUNCE;
        boolean notMuted;
        // A null muted flag unboxes to false, so it counts as not muted.
        if ((dirtyFlags & 0x40000L) != 0L) {
            notMuted = !ViewDataBinding.safeUnbox(Muted);
        } else {
            notMuted = false;
        }
        long chosenDirty = dirtyFlags & 0x5eL;
        boolean chosenWithGuests;
        if (chosenDirty != 0L) {
            if (!hasGuestsAndStatus) {
                seatStatusNotZero = false;
            }
            chosenWithGuests = hasGuestsAndStatus ? seatStatusIsTwo : false;
            if (chosenDirty != 0L) {
                if (seatStatusNotZero) {
                    dirtyFlags2 |= 0x40L;
                } else {
                    dirtyFlags2 |= 0x20L;
                }
            }
            if (chosenDirty != 0L) {
                if (chosenWithGuests) {
                    dirtyFlags |= 0x400L;
                } else {
                    dirtyFlags |= 0x200L;
                }
            }
        } else {
            chosenWithGuests = false;
            seatStatusNotZero = false;
        }
        long backgroundDirty = dirtyFlags & 0x78L;
        int backgroundVisibility;
        // The speaking background is VISIBLE only when the user is not on the host seat, the step
        // is matching, the guest count is non-zero, getOnSeat is true and muted is not true.
        // Otherwise it is INVISIBLE and keeps its space. Example: matching step, 2 guests, on seat
        // and muted null give VISIBLE.
        if (backgroundDirty != 0L) {
            if (!onSeat) {
                notMuted = false;
            }
            if (backgroundDirty != 0L) {
                dirtyFlags |= notMuted ? 16777216L : 8388608L;
            }
            backgroundVisibility = !notMuted ? View.INVISIBLE : View.VISIBLE;
        } else {
            backgroundVisibility = 0;
        }
        long choiceStyleDirty = dirtyFlags & 0x45L;
        // Status 2 counts only when the status is non-null. Its branch bits select the solid label
        // style, while the other branch sets bits that bring in the status-3 and choice-based
        // styles below.
        if (choiceStyleDirty != 0L) {
            if (!seatStatusNotNull) {
                seatStatusIsTwo = false;
            }
            if (choiceStyleDirty != 0L) {
                if (seatStatusIsTwo) {
                    dirtyFlags |= 0x100000000L;
                    dirtyFlags |= 4503599627370496L;
                } else {
                    dirtyFlags |= 0x80000000L;
                    dirtyFlags |= 2251799813685248L;
                }
            }
        } else {
            seatStatusIsTwo = false;
        }
        if ((dirtyFlags & 0x800L) == 0L || !notMatching) {
            showContent = false;
        }
        long contentDirty = dirtyFlags & 0x5cL;
        int contentVisibility;
        // Example: a guest count of 0 makes the content VISIBLE whatever the step, while 2 guests
        // and status 1 with step DATING_STEP_MATCHING make it INVISIBLE.
        if (contentDirty != 0L) {
            if (seatStatusIsZero) {
                showContent = true;
            }
            if (contentDirty != 0L) {
                dirtyFlags |= showContent ? 4611686018427387904L : 2305843009213693952L;
            }
            contentVisibility = !showContent ? View.INVISIBLE : View.VISIBLE;
        } else {
            contentVisibility = 0;
        }
        boolean seatStatusIsThree;
        // Status 3 is tested only for the non-2 label style; it sets flag2 bits that decide
        // whether the choice-based background and color apply.
        if ((dirtyFlags & 0x8000080000000L) != 0L) {
            seatStatusIsThree = ViewDataBinding.safeUnbox(SeatStatus) == 3;
            if ((dirtyFlags & 0x80000000L) != 0L) {
                if (seatStatusIsThree) {
                    dirtyFlags2 |= 0x100L;
                } else {
                    dirtyFlags2 |= 0x80L;
                }
            }
            if ((dirtyFlags & 0x8000000000000L) != 0L) {
                if (seatStatusIsThree) {
                    dirtyFlags2 |= 0x400L;
                } else {
                    dirtyFlags2 |= 0x200L;
                }
            }
        } else {
            seatStatusIsThree = false;
        }
        boolean isAnnounce;
        // DATING_STEP_ANNOUNCE is tested only once the seat is known to be chosen with guests, and
        // DATING_STEP_MATCHING only once the status is non-zero with guests.
        if ((dirtyFlags & 0x400L) != 0L || (dirtyFlags2 & 0x40L) != 0L) {
            long matchingStepDirty = dirtyFlags2 & 0x40L;
            if (matchingStepDirty != 0L) {
                isMatching = DatingStep == RoomSense.DatingStep.DATING_STEP_MATCHING;
                if (matchingStepDirty != 0L) {
                    dirtyFlags |= isMatching ? 4398046511104L : 2199023255552L;
                }
            }
            if ((dirtyFlags & 0x400L) != 0L) {
                isAnnounce = DatingStep == RoomSense.DatingStep.DATING_STEP_ANNOUNCE;
                if ((dirtyFlags & 0x20000000000L) != 0L) {
                    dirtyFlags |= isAnnounce ? 70368744177664L : 35184372088832L;
                }
            } else {
                isAnnounce = false;
            }
        } else {
            isAnnounce = false;
        }
        long chosenAnnounceDirty = dirtyFlags & 0x5eL;
        boolean chosenInAnnounce;
        if (chosenAnnounceDirty != 0L) {
            // chosenInAnnounce means status 2 with guests during DATING_STEP_ANNOUNCE, the only
            // case in which the count layout can be shown.
            chosenInAnnounce = chosenWithGuests ? isAnnounce : false;
            if (chosenAnnounceDirty != 0L) {
                if (chosenInAnnounce) {
                    dirtyFlags |= 0x4000L;
                } else {
                    dirtyFlags |= 0x2000L;
                }
            }
        } else {
            chosenInAnnounce = false;
        }
        Drawable choiceTextBackground;
        int choiceTextColor;
        // For statuses other than 2 and 3, the label follows the choice flag. True gives
        // shape_corner_22_stroke_9ef7ff_3 with color_9EF7FF; false or null gives the ff8cc3 stroke
        // with color_FF8CC3.
        if ((dirtyFlags2 & 0x280L) != 0L) {
            boolean choicedValue = ViewDataBinding.safeUnbox(Choiced);
            if ((dirtyFlags & 0x8000000000000000L) != 0L) {
                dirtyFlags |= choicedValue ? 17179869184L : 8589934592L;
            }
            if ((dirtyFlags & 0x41L) != 0L) {
                dirtyFlags |= choicedValue ? 1125899906842624L : 562949953421312L;
            }
            if ((dirtyFlags2 & 0x80L) != 0L) {
                dirtyFlags |= choicedValue ? 1152921504606846976L : 576460752303423488L;
            }
            if ((dirtyFlags2 & 0x200L) != 0L) {
                if (choicedValue) {
                    dirtyFlags2 |= 0x4000L;
                } else {
                    dirtyFlags2 |= 0x2000L;
                }
            }
            if ((dirtyFlags2 & 0x80L) != 0L) {
                if (choicedValue) {
                    choiceTextBackground = getDrawableFromResource(choiceText, R.drawable.shape_corner_22_stroke_9ef7ff_3);
                } else {
                    choiceTextBackground = getDrawableFromResource(choiceText, R.drawable.shape_corner_22_stroke_ff8cc3_3);
                }
            } else {
                choiceTextBackground = null;
            }
            if ((dirtyFlags2 & 0x200L) != 0L) {
                if (choicedValue) {
                    choiceTextColor = getColorFromResource(choiceText, R.color.color_9EF7FF);
                } else {
                    choiceTextColor = getColorFromResource(choiceText, R.color.color_FF8CC3);
                }
            } else {
                choiceTextColor = 0;
            }
        } else {
            choiceTextBackground = null;
            choiceTextColor = 0;
        }
        // The count layout also needs a non-null Count.
        boolean showCount = (dirtyFlags & 0x4000L) != 0L && Count != null;
        long announceDirty = dirtyFlags & 0x20000000000L;
        if (announceDirty != 0L) {
            isAnnounce = DatingStep == RoomSense.DatingStep.DATING_STEP_ANNOUNCE;
            if (announceDirty != 0L) {
                dirtyFlags |= isAnnounce ? 70368744177664L : 35184372088832L;
            }
        }
        long countLayoutDirty = dirtyFlags & 0x5eL;
        int countLayoutVisibility;
        // Example: status 2, 3 guests, step DATING_STEP_ANNOUNCE and Count 5 make the count layout
        // VISIBLE. A null Count keeps it INVISIBLE, and the choice label is shown instead.
        if (countLayoutDirty != 0L) {
            if (!chosenInAnnounce) {
                showCount = false;
            }
            if (countLayoutDirty != 0L) {
                dirtyFlags |= showCount ? 288230376151711744L : 144115188075855872L;
            }
            countLayoutVisibility = !showCount ? View.INVISIBLE : View.VISIBLE;
        } else {
            countLayoutVisibility = 0;
        }
        // Status 3 drops the background entirely and, below, uses color_D0D0CF for the text.
        if ((dirtyFlags & 0x80000000L) == 0L || seatStatusIsThree) {
            choiceTextBackground = null;
        }
        if ((dirtyFlags & 0x8000000000000L) != 0L) {
            if (seatStatusIsThree) {
                choiceTextColor = getColorFromResource(choiceText, R.color.color_D0D0CF);
            }
        } else {
            choiceTextColor = 0;
        }
        Drawable choiceBackground;
        int choiceColor;
        // A non-null status of 2 overrides both with shape_corner_22_solid_f8c540_stroke_black_3
        // and color_black.
        if ((dirtyFlags & 0x45L) != 0L) {
            choiceBackground = seatStatusIsTwo ? getDrawableFromResource(choiceText, R.drawable.shape_corner_22_solid_f8c540_stroke_black_3) : choiceTextBackground;
            choiceColor = seatStatusIsTwo ? getColorFromResource(choiceText, R.color.color_black) : choiceTextColor;
        } else {
            choiceBackground = null;
            choiceColor = 0;
        }
        // The choice label shows during DATING_STEP_ANNOUNCE only while Count is null, and always
        // during DATING_STEP_MATCHING. In both cases it also needs guests present and a non-null,
        // non-zero status.
        boolean showChoice = (dirtyFlags & 0x400000000000L) != 0L && Count == null;
        if ((dirtyFlags & 0x20000000000L) == 0L || !isAnnounce) {
            showChoice = false;
        }
        if ((dirtyFlags2 & 0x40L) != 0L) {
            if (isMatching) {
                showChoice = true;
            }
        } else {
            showChoice = false;
        }
        long choiceVisibilityDirty = dirtyFlags & 0x5eL;
        int choiceVisibility;
        if (choiceVisibilityDirty != 0L) {
            if (!seatStatusNotZero) {
                showChoice = false;
            }
            if (choiceVisibilityDirty != 0L) {
                dirtyFlags |= showChoice ? 1073741824L : 536870912L;
            }
            // Example: matching step, 1 guest and status 1 give a VISIBLE label reading
            // binddate_choicing; status 0 gives INVISIBLE.
            choiceVisibility = showChoice ? View.VISIBLE : View.INVISIBLE;
        } else {
            choiceVisibility = 0;
        }
        // batch finished
        if ((dirtyFlags & 0x5cL) != 0L) {
            // Each view is written only when a bit in its mask is set, so untouched views keep
            // their current state.
            this.seatContentLayout.setVisibility(contentVisibility);
        }
        if ((dirtyFlags & 0x78L) != 0L) {
            this.viewSeatBackground.setVisibility(backgroundVisibility);
        }
        if ((dirtyFlags & 0x45L) != 0L) {
            ViewBindingAdapter.setBackground(this.choiceText, choiceBackground);
            this.choiceText.setTextColor(choiceColor);
        }
        if ((dirtyFlags & 0x44L) != 0L) {
            TextViewBindingAdapter.setText(this.choiceText, choiceString);
        }
        if ((dirtyFlags & 0x5eL) != 0L) {
            this.choiceText.setVisibility(choiceVisibility);
            this.countLayout.setVisibility(countLayoutVisibility);
        }
        if ((dirtyFlags & 0x50L) != 0L) {
            ViewBindingAdapter.setBackground(this.countLayout, countLayoutBackground);
            TextViewBindingAdapter.setText(this.guestCountText, guestCountString);
            this.guestCountText.setVisibility(guestCountVisibility);
        }
        if ((dirtyFlags & 0x42L) != 0L) {
            ViewBindingAdapter.setBackground(this.countText, countTextBackground);
            TextViewBindingAdapter.setText(this.countText, countString);
        }
        if ((dirtyFlags & 0x41L) != 0L) {
            // bindStrokeColor receives the avatar color worked out above. guestCountText's
            // background comes from the choice flag, not from the guest count.
            DataBindingUtils.bindStrokeColor(this.seatAvatar, avatarColor);
            ViewBindingAdapter.setBackground(this.guestCountText, guestCountTextBackground);
        }
    }
}
