/*
 * Turns two bound values, a seat position and a seat status record, into the look of one seat
 * tile: avatar visibility, a status icon, an attraction count with a like icon, and a caption.
 * Each setter stores its value, raises one bit in mDirtyFlags and asks for a rebind.
 * executeBindings later takes and clears the flags under the object's lock and recomputes only the
 * views that those bits touch. Bit 0x1 marks the position, 0x2 the seat status and 0x4 a full
 * refresh, so the caption, which depends on both values, is redrawn for any of the three.
 * setVariable routes the two variable ids to the same setters.
 */
package com.valletro.zalrivo.chat.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.zalrivo.model.pb.Constant;
import com.zalrivo.model.pb.Room;
import com.zalrivo.model.pb.Seat;
import com.zalrivo.model.pb.User;
import com.valletro.zalrivo.chat.BR;
import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.common.utils.StringUtils;
import com.xiaomi.gamecenter.sdk.SeatStatusDraweeBinding;
import androidx.databinding.DataBindingComponent;

public class LayoutSocialSeatlayoutItemBindingImpl extends SeatStatusDraweeBinding  {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    /**
     * Maps view ids to slots in the bindings array. Slot 0 is the root, slots 1 to 4 are the views
     * the bindings write to, and slots 5 to 10 are found by id and only handed to the superclass
     * as references.
     */
    private static final SparseIntArray viewsWithIds;
    static {
        includedLayouts = null;
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.seat_layout, 5);
        viewsWithIds.put(R.id.seat_speak_sdv, 6);
        viewsWithIds.put(R.id.seat_no_guest_btn, 7);
        viewsWithIds.put(R.id.seat_emoji_view, 8);
        viewsWithIds.put(R.id.avatar_frame, 9);
        viewsWithIds.put(R.id.seat_voice_iv, 10);
    }
    /**
     * Starts as all ones so hasPendingBindings reports work even before the constructor reaches
     * invalidateAll, which then narrows it to 0x4.
     */
    private long mDirtyFlags = -1L;
    // views
    private final FrameLayout rootLayout;

    public LayoutSocialSeatlayoutItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Eleven slots cover the root plus the ten child views, matching the highest index, 10, in
        // viewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, includedLayouts, viewsWithIds));
    }
    private LayoutSocialSeatlayoutItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order here must follow the superclass constructor's parameters. A wrong index
        // either fails the cast or hands over the wrong view.
        super(bindingComponent, root, 0
            , (com.opensource.svgaplayer.SVGAImageView) bindings[9]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[8]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[1]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[7]
            , (com.valletro.zalrivo.common.widget.SiLottieAnimationView) bindings[6]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[4]
            , (com.valletro.zalrivo.common.widget.textview.MoGradualChangeTextView) bindings[3]
            );
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        // Clearing the tags used to find these views during mapping leaves them free once the
        // binding owns them.
        this.rootLayout.setTag(null);
        this.secondAvatarDrawee.setTag(null);
        this.statusIcon.setTag(null);
        this.nameText.setTag(null);
        this.levelText.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first rebind fills every bound view even before any
        // variable is set.
        invalidateAll();
    }

    /**
     * Sets only the full-refresh bit 0x4, which falls inside both the 0x6 and the 0x7 masks, so
     * every branch of executeBindings runs.
     */
    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * Reports true while any dirty bit is set, whether it came from a setter or from a full
     * refresh.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The position feeds only the caption, so its bit 0x1 reaches the 0x7 branches but none of the
     * 0x6 ones.
     */
    @Override
    public final void setPosition(Integer Position) {
        this.mPosition = Position;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.position);
        // This only requests the rebind; the views change later, when executeBindings runs.
        super.requestRebind();
    }
    /**
     * The seat status drives every view, so bit 0x2 makes both the 0x6 and the 0x7 branches run.
     */
    @Override
    public final void setSeatStatus(Seat.SeatStatus SeatStatus) {
        this.mSeatStatus = SeatStatus;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.seatStatus);
        super.requestRebind();
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setter called during binding sets fresh
            // bits for the next pass instead of having them wiped here.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Integer position = this.mPosition;
        Seat.SeatStatus seatStatus = this.mSeatStatus;
        Drawable statusIconDrawable = null;
        int statusIconVisibility = View.VISIBLE;
        boolean seatStateBusy = false;
        int avatarVisibility = View.VISIBLE;
        boolean hasRoomUserStatus = false;
        Room.RealtimeRoomUserStatus roomUserStatus = null;
        Drawable attractionDrawable = null;
        String attractionText = null;
        String seatNickName = null;
        int positionValue = 0;
        boolean positionIsZero = false;
        boolean hasAttraction = false;
        int attractionVisibility = View.VISIBLE;
        String positionText = null;
        String seatText = null;

        if ((dirtyFlags & 0x7L) != 0) {

                // A null seat status leaves seatState null, which counts as neither locked nor
                // busy. The tile then shows the normal icon and the position caption, and the
                // avatar is hidden.
                Constant.SeatState seatState = null;
                if (seatStatus != null) {
                    // read seatStatus.seatState
                    seatState = seatStatus.getSeatState();
                }
            if ((dirtyFlags & 0x6L) != 0) {

                    boolean seatStateLocked = seatState == Constant.SeatState.LOCKED;
                    boolean seatStateNotBusy = seatState != Constant.SeatState.BUSY;
                if((dirtyFlags & 0x6L) != 0) {
                    if(seatStateLocked) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }
                if((dirtyFlags & 0x6L) != 0) {
                    if(seatStateNotBusy) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }

                    // A locked seat gets the white lock drawable; any other state, including a
                    // null one, gets the normal drawable.
                    statusIconDrawable = seatStateLocked ? getDrawableFromResource(this.statusIcon, R.drawable.seat_locked_white) : getDrawableFromResource(this.statusIcon, R.drawable.seat_normal);
                    // the status icon is hidden while the seat is taken
                    statusIconVisibility = seatStateNotBusy ? View.VISIBLE : View.INVISIBLE;
            }

                    // A busy seat sets bit 0x40, which is the only way the nickname gets computed.
                    // A free seat sets 0x20, which is the only way the position text gets
                    // computed, so only the value the caption will show is built.
                    seatStateBusy = seatState == Constant.SeatState.BUSY;
                if((dirtyFlags & 0x7L) != 0) {
                    if(seatStateBusy) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                if((dirtyFlags & 0x6L) != 0) {
                    if(seatStateBusy) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }

                    // Unlike the status icon, the avatar is shown only for a busy seat. When only
                    // the position changed, the value stays VISIBLE but is never applied, because
                    // the view update also needs 0x6.
                    avatarVisibility = ((dirtyFlags & 0x6L) != 0 && !seatStateBusy) ? View.INVISIBLE : View.VISIBLE;

            if ((dirtyFlags & 0x6L) != 0) {

                // With no seat status, both stay at their defaults, false and null, so the
                // attraction is read as 0.
                if (seatStatus != null) {
                    hasRoomUserStatus = seatStatus.hasRoomUserStatus();
                    roomUserStatus = seatStatus.getRoomUserStatus();
                }
                if((dirtyFlags & 0x6L) != 0) {
                    if(hasRoomUserStatus) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }

                long attraction = 0;
                if (roomUserStatus != null) {
                    attraction = roomUserStatus.getAttraction();
                }

                // Example: an attraction of -5 makes attractionNegative true and selects the _oppo
                // like drawable, while 0 or 12 select the plain one. The count text comes from
                // StringUtils.formatCount whatever the sign.
                boolean attractionNegative = attraction < 0;
                attractionText = StringUtils.formatCount(attraction);
                if((dirtyFlags & 0x6L) != 0) {
                    if(attractionNegative) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }

                    attractionDrawable = getDrawableFromResource(this.nameText, attractionNegative ? R.drawable.icon_binddate_like_oppo : R.drawable.icon_binddate_like);
            }
        }
        // Runs only for a busy seat. A null seat status or null user info passes null to
        // StringUtils.formatNickname.
        if ((dirtyFlags & 0x40L) != 0) {

                User.UserInfo userInfo = null;
                if (seatStatus != null) {
                    userInfo = seatStatus.getUserinfo();
                }

                    seatNickName = StringUtils.formatNickname(userInfo != null ? userInfo.getNickname() : null);
        }
        if ((dirtyFlags & 0x20L) != 0) {

                    // safeUnbox turns a null position into 0, so a null position and position 0
                    // both end up as an empty caption.
                    positionValue = ViewDataBinding.safeUnbox(position);
                    positionIsZero = positionValue == 0;
                if((dirtyFlags & 0x20L) != 0) {
                    if(positionIsZero) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
        }
        // Bit 0x1000 is set above only when the status has a room user status, so hasAttraction is
        // read from that status only then.
        if ((dirtyFlags & 0x1000L) != 0 && roomUserStatus != null) {
                    hasAttraction = roomUserStatus.hasAttraction();
        }
        if ((dirtyFlags & 0x6L) != 0) {

                // Without a room user status the count is hidden, even though a text and a
                // drawable were still computed for it.
                if (!hasRoomUserStatus) {
                    hasAttraction = false;
                }
                if((dirtyFlags & 0x6L) != 0) {
                    if(hasAttraction) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }

                    // INVISIBLE rather than GONE keeps the text's space in the layout.
                    attractionVisibility = hasAttraction ? View.VISIBLE : View.INVISIBLE;
        }
        // Example: position 3 on a free seat sets 0x20 and 0x80, giving "3". Position 0 sets 0x100
        // instead, and the next branch turns the text into "".
        if ((dirtyFlags & 0x80L) != 0) {
                    positionText = String.valueOf(positionValue);
        }
        if ((dirtyFlags & 0x20L) != 0) {
                if (positionIsZero) {
                    positionText = "";
                }
        }
        else {
                // For a busy seat 0x20 is never set, so the position text stays null and the
                // caption uses the nickname.
                positionText = null;
        }
        if ((dirtyFlags & 0x7L) != 0) {
                    // a taken seat shows the occupant's nickname, a free one its position
                    seatText = seatStateBusy ? seatNickName : positionText;
        }
        // Only a seat status change or a full refresh touches these views; a change of position
        // alone skips them.
        if ((dirtyFlags & 0x6L) != 0) {
            this.secondAvatarDrawee.setVisibility(avatarVisibility);
            ViewBindingAdapter.setBackground(this.statusIcon, statusIconDrawable);
            this.statusIcon.setVisibility(statusIconVisibility);
            TextViewBindingAdapter.setDrawableLeft(this.nameText, attractionDrawable);
            TextViewBindingAdapter.setText(this.nameText, attractionText);
            this.nameText.setVisibility(attractionVisibility);
        }
        // The caption updates on any dirty bit, since it depends on both variables.
        if ((dirtyFlags & 0x7L) != 0) {
            TextViewBindingAdapter.setText(this.levelText, seatText);
        }
    }

    /**
     * Returns false for any other id, so the caller can tell the variable does not belong here. A
     * wrong object type for a known id fails the cast.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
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

    /**
     * No observable fields are tracked, so outside field changes never mark anything dirty.
     */
    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
