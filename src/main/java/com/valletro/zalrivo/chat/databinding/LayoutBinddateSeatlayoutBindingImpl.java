/*
 * Binds a nine-seat dating layout from four variables: a liked flag, a sense step, a show-result
 * flag and the dating step. Each setter stores its value, sets its own dirty bit and requests a
 * rebind. executeBindings derives booleans from the changed inputs, records each branch taken as a
 * higher bit on its local copy of the flags, and uses those bits to decide which later values to
 * compute. It then passes the dating step to every seat view and writes the visibilities and texts
 * of the end, description, hint, matching, result and wait views.
 */
package com.valletro.zalrivo.chat.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.valletro.zalrivo.chat.BR;
import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.chat.room.seatmanager.BindDateItemLayout;
import com.xiaomi.gamecenter.sdk.LayoutBinddateSeatlayoutBinding;
import androidx.databinding.DataBindingComponent;

public class LayoutBinddateSeatlayoutBindingImpl extends LayoutBinddateSeatlayoutBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_intro, 17);
        // Two views are found by id into slots 17 and 18; slots 0 to 16 hold the root, the nine
        // seats and the other views found by their layout tags.
        sViewsWithIds.put(R.id.fl_seat_anim, 18);
    }
    /**
     * Text view that shows the end text chosen from the liked flag.
     */
    private final android.widget.TextView mboundView13;
    /**
     * Container shown only when results are shown and the step is not EMPTY.
     */
    private final android.widget.LinearLayout mboundView14;
    /**
     * Bits: 0x1 liked, 0x2 sense step, 0x4 show result, 0x8 dating step, 0x10 full rebind; the
     * higher bits only appear on the local copy in executeBindings.
     */
    private long mDirtyFlags = -1L;

    public LayoutBinddateSeatlayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Nineteen slots, indices 0 to 18.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private LayoutBinddateSeatlayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.valletro.zalrivo.chat.room.seatmanager.BindDateItemLayout) bindings[2]
            , (com.valletro.zalrivo.chat.room.seatmanager.BindDateItemLayout) bindings[3]
            , (com.valletro.zalrivo.chat.room.seatmanager.BindDateItemLayout) bindings[4]
            , (com.valletro.zalrivo.chat.room.seatmanager.BindDateItemLayout) bindings[5]
            , (com.valletro.zalrivo.chat.room.seatmanager.BindDateItemLayout) bindings[7]
            , (com.valletro.zalrivo.chat.room.seatmanager.BindDateItemLayout) bindings[6]
            , (com.valletro.zalrivo.chat.room.seatmanager.BindDateItemLayout) bindings[9]
            , (com.valletro.zalrivo.chat.room.seatmanager.BindDateItemLayout) bindings[8]
            , (com.valletro.zalrivo.chat.room.seatmanager.BindDateItemLayout) bindings[1]
            , (com.valletro.zalrivo.chat.room.view.animation.BlindDateChoiceLikeAnimView) bindings[18]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.TextView) bindings[10]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            );
        this.seat1.setTag(null);
        this.seat2.setTag(null);
        this.seat3.setTag(null);
        this.seat4.setTag(null);
        this.seat5.setTag(null);
        this.seat6.setTag(null);
        this.seat7.setTag(null);
        this.seat8.setTag(null);
        this.seat0.setTag(null);
        this.rootLayout.setTag(null);
        this.mboundView13 = (android.widget.TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (android.widget.LinearLayout) bindings[14];
        this.mboundView14.setTag(null);
        this.resultLayout.setTag(null);
        this.descriptionTextView.setTag(null);
        this.waitLayout.setTag(null);
        this.hintTextView.setTag(null);
        this.matchingTextView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x10 is part of every mask executeBindings tests (0x11, 0x1c, 0x1e and 0x18), so
                // a full rebind recomputes every value.
                mDirtyFlags = 0x10L;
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
    public final void setLiked(java.lang.Boolean Liked) {
        // The value is stored before the dirty bit is set, so the rebind that follows reads it;
        // the other three setters follow the same pattern with their own bits.
        this.mLiked = Liked;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.liked);
        super.requestRebind();
    }
    @Override
    public final void setSenseStep(com.zalrivo.model.pb.RoomSense.DatingSenseStep SenseStep) {
        this.mSenseStep = SenseStep;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.senseStep);
        super.requestRebind();
    }
    @Override
    public final void setShowResult(java.lang.Boolean ShowResult) {
        this.mShowResult = ShowResult;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.showResult);
        super.requestRebind();
    }
    @Override
    public final void setDatingStep(com.zalrivo.model.pb.RoomSense.DatingStep DatingStep) {
        this.mDatingStep = DatingStep;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.datingStep);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the flags in one locked step keeps a setter that runs later
            // from being lost: it sets the flags again and schedules another rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean liked = mLiked;
        com.zalrivo.model.pb.RoomSense.DatingSenseStep senseStep = mSenseStep;
        java.lang.Boolean showResult = mShowResult;
        com.zalrivo.model.pb.RoomSense.DatingStep datingStep = mDatingStep;
        java.lang.String endText = null;
        boolean isShowResult = false;
        boolean isAnnounce = false;
        boolean isMatching = false;
        boolean isCommunicate = false;
        boolean isNotEmpty = false;
        boolean isMatchingOrCommunicate = false;
        boolean showAnnounceDesc = false;
        boolean senseStepIsNull = false;
        boolean isAnnounceWithResult = false;
        boolean isEmptyWithResult = false;
        int matchingVisibility = 0;
        int descriptionVisibility = 0;
        int hintVisibility = 0;
        int resultVisibility = 0;
        int waitVisibility = 0;
        int mboundView14Visibility = 0;
        java.lang.String descriptionText = null;

        // Mask 0x11 means the liked flag changed or a full rebind; a null liked unboxes to false
        // and picks the show-result string, while true picks the end string.
        if ((dirtyFlags & 0x11L) != 0) {
            boolean isLiked = ViewDataBinding.safeUnbox(liked);
            if((dirtyFlags & 0x11L) != 0) {
                if(isLiked) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            endText = isLiked ? mboundView13.getResources().getString(R.string.binddate_end) : mboundView13.getResources().getString(R.string.binddate_showresult);
        }
        // Mask 0x1c covers show result, dating step or a full rebind, because the result, wait and
        // container visibilities below depend on the show-result flag together with the step.
        if ((dirtyFlags & 0x1cL) != 0) {
            isShowResult = ViewDataBinding.safeUnbox(showResult);
            if((dirtyFlags & 0x1cL) != 0) {
                if(isShowResult) {
                        dirtyFlags |= 0x4000L;
                        dirtyFlags |= 0x100000L;
                        dirtyFlags |= 0x400000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x80000L;
                        dirtyFlags |= 0x200000L;
                }
            }
        }
        // Mask 0x1e adds the sense step, because whether the announce description replaces the
        // step title depends on the step being ANNOUNCE.
        if ((dirtyFlags & 0x1eL) != 0) {
            isAnnounce = datingStep == com.zalrivo.model.pb.RoomSense.DatingStep.DATING_STEP_ANNOUNCE;
            if((dirtyFlags & 0x1eL) != 0) {
                if(isAnnounce) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            // The matching, communicate and non-empty tests run only for mask 0x18, a changed step
            // or a full rebind; a null step is not EMPTY, so isNotEmpty comes out true for it.
            if ((dirtyFlags & 0x18L) != 0) {
                isMatching = datingStep == com.zalrivo.model.pb.RoomSense.DatingStep.DATING_STEP_MATCHING;
                isCommunicate = datingStep == com.zalrivo.model.pb.RoomSense.DatingStep.DATING_STEP_COMMUNICATE;
                isNotEmpty = datingStep != com.zalrivo.model.pb.RoomSense.DatingStep.DATING_STEP_EMPTY;
                if((dirtyFlags & 0x18L) != 0) {
                    if(isMatching) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
                if((dirtyFlags & 0x18L) != 0) {
                    if(isCommunicate) {
                            dirtyFlags |= 0x4_0000L;
                    }
                    else {
                            dirtyFlags |= 0x2_0000L;
                    }
                }
                if((dirtyFlags & 0x18L) != 0) {
                    if(isNotEmpty) {
                            dirtyFlags |= 0x1000_0000L;
                    }
                    else {
                            dirtyFlags |= 0x800_0000L;
                    }
                }
                matchingVisibility = isMatching ? View.VISIBLE : View.GONE;
                // INVISIBLE keeps the description's space in the layout on the EMPTY step, whereas
                // the hint and matching views use GONE and collapse.
                descriptionVisibility = isNotEmpty ? View.VISIBLE : View.INVISIBLE;
            }
        }
        // Bit 0x100 means the step is ANNOUNCE. When only the sense step changed, flags 0x2, the
        // 0x1c block skipped reading the show-result flag, so it is read here; otherwise
        // isShowResult would stay false and the announce description could never be picked in that
        // case.
        if ((dirtyFlags & 0x100L) != 0) {
            isShowResult = ViewDataBinding.safeUnbox(showResult);
            if((dirtyFlags & 0x1cL) != 0) {
                if(isShowResult) {
                        dirtyFlags |= 0x4000L;
                        dirtyFlags |= 0x100000L;
                        dirtyFlags |= 0x400000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x80000L;
                        dirtyFlags |= 0x200000L;
                }
            }
        }
        // Uses the matching and communicate results from the 0x18 block; the hint shows on either
        // of those steps and is GONE otherwise.
        if ((dirtyFlags & 0x18L) != 0) {
            isMatchingOrCommunicate = isMatching || isCommunicate;
            if((dirtyFlags & 0x18L) != 0) {
                if(isMatchingOrCommunicate) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            hintVisibility = isMatchingOrCommunicate ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x1eL) != 0) {
            // The announce description is chosen only when the step is ANNOUNCE and results are
            // shown; 0x2000_0000 marks every other case.
            showAnnounceDesc = isAnnounce ? isShowResult : false;
            if((dirtyFlags & 0x1eL) != 0) {
                if(showAnnounceDesc) {
                        dirtyFlags |= 0x4000_0000L;
                }
                else {
                        dirtyFlags |= 0x2000_0000L;
                }
            }
        }
        // Only in that other case does the sense step matter, so its null test runs here, and a
        // non-null step sets 0x8000_0000 so the title is built below.
        if ((dirtyFlags & 0x2000_0000L) != 0) {
            senseStepIsNull = senseStep == null;
            if((dirtyFlags & 0x2000_0000L) != 0) {
                if(senseStepIsNull) {
                        dirtyFlags |= 0x1_0000_0000L;
                }
                else {
                        dirtyFlags |= 0x8000_0000L;
                }
            }
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // The result layout shows only when results are shown on the ANNOUNCE step; for
            // example, show result true with step MATCHING leaves it GONE.
            isAnnounceWithResult = isShowResult ? isAnnounce : false;
            if((dirtyFlags & 0x1cL) != 0) {
                if(isAnnounceWithResult) {
                        dirtyFlags |= 0x400_0000L;
                }
                else {
                        dirtyFlags |= 0x200_0000L;
                }
            }
            resultVisibility = isAnnounceWithResult ? View.VISIBLE : View.GONE;
        }
        // Bit 0x400000 means results are shown. When only the show-result flag changed, flags 0x4,
        // the 0x18 block did not run, so the non-empty test is redone here for the container
        // below.
        if ((dirtyFlags & 0x400000L) != 0) {
            isNotEmpty = datingStep != com.zalrivo.model.pb.RoomSense.DatingStep.DATING_STEP_EMPTY;
            if((dirtyFlags & 0x18L) != 0) {
                if(isNotEmpty) {
                        dirtyFlags |= 0x1000_0000L;
                }
                else {
                        dirtyFlags |= 0x800_0000L;
                }
            }
        }
        // Bit 0x4000 is set only when results are shown, so the wait layout needs both a shown
        // result and the EMPTY step.
        isEmptyWithResult = (dirtyFlags & 0x4000L) != 0 && datingStep == com.zalrivo.model.pb.RoomSense.DatingStep.DATING_STEP_EMPTY;
        if ((dirtyFlags & 0x1cL) != 0) {
            // With results hidden, both the wait layout and the container end up GONE whatever the
            // step.
            if (!isShowResult) {
                isEmptyWithResult = false;
            }
            if (!isShowResult) {
                isNotEmpty = false;
            }
            if((dirtyFlags & 0x1cL) != 0) {
                if(isEmptyWithResult) {
                        dirtyFlags |= 0x100_0000L;
                }
                else {
                        dirtyFlags |= 0x80_0000L;
                }
            }
            if((dirtyFlags & 0x1cL) != 0) {
                if(isNotEmpty) {
                        dirtyFlags |= 0x1_0000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }
            // For example, show result true with step MATCHING makes the container visible and
            // leaves the wait layout GONE.
            waitVisibility = isEmptyWithResult ? View.VISIBLE : View.GONE;
            mboundView14Visibility = isNotEmpty ? View.VISIBLE : View.GONE;
        }
        // Builds the description as the step number, a dot and the title; a sense step with number
        // 3 and title "Intro" gives "3.Intro".
        if ((dirtyFlags & 0x8000_0000L) != 0) {
                java.lang.String senseStepTitle = null;
                int senseStepNum = 0;
                if (senseStep != null) {
                    senseStepTitle = senseStep.getTitle();
                    senseStepNum = senseStep.getNum();
                }
                java.lang.String senseStepNumString = senseStepNum + ".";
                descriptionText = senseStepNumString + senseStepTitle;
        }
        // When the announce description is not chosen and there is no sense step, the description
        // becomes an empty string.
        if ((dirtyFlags & 0x2000_0000L) != 0) {
            if (senseStepIsNull) {
                descriptionText = "";
            }
        } else {
            descriptionText = null;
        }
        // When results are shown on the ANNOUNCE step, the fixed announce string replaces whatever
        // was built above, so the sense step is ignored in that case.
        if ((dirtyFlags & 0x1eL) != 0) {
            if (showAnnounceDesc) {
                descriptionText = descriptionTextView.getResources().getString(R.string.binddate_announce_desc);
            }
        } else {
            descriptionText = null;
        }
        // Every seat gets the current step; seats 1 to 4 pass FALSE, seats 5 to 8 pass TRUE and
        // seat 0 passes null, and BindDateItemLayout.bindSeatState decides each seat's look from
        // these.
        if ((dirtyFlags & 0x18L) != 0) {
            BindDateItemLayout.bindSeatState(this.seat1, java.lang.Integer.valueOf(1), java.lang.Boolean.FALSE, datingStep);
            BindDateItemLayout.bindSeatState(this.seat2, java.lang.Integer.valueOf(2), java.lang.Boolean.FALSE, datingStep);
            BindDateItemLayout.bindSeatState(this.seat3, java.lang.Integer.valueOf(3), java.lang.Boolean.FALSE, datingStep);
            BindDateItemLayout.bindSeatState(this.seat4, java.lang.Integer.valueOf(4), java.lang.Boolean.FALSE, datingStep);
            BindDateItemLayout.bindSeatState(this.seat5, java.lang.Integer.valueOf(5), java.lang.Boolean.TRUE, datingStep);
            BindDateItemLayout.bindSeatState(this.seat6, java.lang.Integer.valueOf(6), java.lang.Boolean.TRUE, datingStep);
            BindDateItemLayout.bindSeatState(this.seat7, java.lang.Integer.valueOf(7), java.lang.Boolean.TRUE, datingStep);
            BindDateItemLayout.bindSeatState(this.seat8, java.lang.Integer.valueOf(8), java.lang.Boolean.TRUE, datingStep);
            BindDateItemLayout.bindSeatState(this.seat0, java.lang.Integer.valueOf(0), null, datingStep);
            this.descriptionTextView.setVisibility(descriptionVisibility);
            this.hintTextView.setVisibility(hintVisibility);
            this.matchingTextView.setVisibility(matchingVisibility);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView13, endText);
        }
        // Result, wait and container visibilities are written together because all three depend on
        // the show-result flag.
        if ((dirtyFlags & 0x1cL) != 0) {
            this.mboundView14.setVisibility(mboundView14Visibility);
            this.resultLayout.setVisibility(resultVisibility);
            this.waitLayout.setVisibility(waitVisibility);
        }
        // The description is written whenever the sense step, show result or step changed, so one
        // of the three texts chosen above always replaces the old one.
        if ((dirtyFlags & 0x1eL) != 0) {
            TextViewBindingAdapter.setText(this.descriptionTextView, descriptionText);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Routes each declared variable id to its typed setter; any other id returns false and
        // nothing is stored.
        if (BR.liked == variableId) {
            setLiked((java.lang.Boolean) variable);
        }
        else if (BR.senseStep == variableId) {
            setSenseStep((com.zalrivo.model.pb.RoomSense.DatingSenseStep) variable);
        }
        else if (BR.showResult == variableId) {
            setShowResult((java.lang.Boolean) variable);
        }
        else if (BR.datingStep == variableId) {
            setDatingStep((com.zalrivo.model.pb.RoomSense.DatingStep) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every change, so observed field changes never cause a rebind here.
        return false;
    }
}
