/*
 * Binds a list position and a User.UserInfo to a request row. The row shows a 1-based position,
 * the formatted nickname as its title, an age subtitle with a gender icon and background, and a
 * gender stroke color on the avatar. Position and user info have separate dirty bits, 0x1 and 0x2,
 * while invalidateAll sets 0x4. executeBindings rewrites the position text only under mask 0x5 and
 * the user views only under 0x6, so setting one input leaves the other's views alone. The flags
 * are read and cleared under the instance lock.
 */
package com.valletro.zalrivo.chat.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.zalrivo.model.pb.User;
import com.valletro.zalrivo.chat.BR;
import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.common.utils.DateUtils;
import com.valletro.zalrivo.common.utils.StringUtils;
import com.xiaomi.gamecenter.sdk.DataBindingUtils;
import com.xiaomi.gamecenter.sdk.UserInfoNameBinding;

import java.util.Date;

public class LayoutItemBinddateDialogRequestBindingImpl extends UserInfoNameBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Only the user-info text view and the spacer are id-only, in slots 5 and 6.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.dtv_user_info, 5);
        sViewsWithIds.put(R.id.space, 6);
    }

    private final android.widget.LinearLayout rootLayout;
    private final android.widget.TextView positionTv;
    private long mDirtyFlags = -1L;

    public LayoutItemBinddateDialogRequestBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 7 bindings: root, positionTv, avatar, subtitleText and nickname are bound; the user-info and
        // spacer views are id-only at 5 and 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private LayoutItemBinddateDialogRequestBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
                                                       View root, Object[] bindings) {
        // Casts follow the superclass parameter order: user info slot 5, avatar 2, space 6,
        // subtitle 4, title 3.
        super(bindingComponent, root, 0
                , (com.valletro.zalrivo.common.widget.draweetext.DraweeTextView) bindings[5]
                , (com.valletro.zalrivo.common.widget.AvatarView) bindings[2]
                , (android.widget.Space) bindings[6]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[3]
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The position view is bound but not part of the superclass, so this class keeps its own
        // reference to it.
        this.positionTv = (android.widget.TextView) bindings[1];
        this.positionTv.setTag(null);
        this.avatarView.setTag(null);
        this.subtitleText.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 0x4 falls inside both the 0x5 and 0x6 masks, so one full pass refreshes position and
            // user views alike.
            mDirtyFlags = 0x4L;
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
    public final void setPosition(java.lang.Integer position) {
        // Only the 0x1 bit changes, so the next pass skips the user-info views.
        this.mPosition = position;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.position);
        super.requestRebind();
    }

    @Override
    public final void setUserInfo(com.zalrivo.model.pb.User.UserInfo userInfo) {
        this.mUserInfo = userInfo;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.userInfo);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // safeUnbox turns a null position into 0, so null or 0 shows "1" and 4 shows "5".
        java.lang.Integer position = this.mPosition;
        User.UserInfo userInfo = this.mUserInfo;
        // 0x1: position changed, 0x2: user info changed, 0x4: everything invalidated
        String positionText = (dirtyFlags & 0x5L) != 0
                ? String.valueOf(ViewDataBinding.safeUnbox(position) + 1)
                : null;
        String ageText = null;
        String userInfoBirthday;
        boolean userInfoHasBirthday;
        String nicknameText;
        Drawable genderIcon;
        Drawable genderBackground;
        int avatarStrokeColor;
        if ((dirtyFlags & 0x6L) != 0) {
            int userInfoGender;
            String userInfoNickname;
            // A null user falls back to gender 0 and null strings, and the birthday parse and age
            // calculation still run on those values.
            if (userInfo != null) {
                userInfoGender = userInfo.getGender();
                userInfoBirthday = userInfo.getBirthday();
                userInfoHasBirthday = userInfo.hasBirthday();
                userInfoNickname = userInfo.getNickname();
            } else {
                userInfoNickname = null;
                userInfoBirthday = null;
                userInfoGender = 0;
                userInfoHasBirthday = false;
            }
            if ((dirtyFlags & 0x6L) != 0) {
                if (userInfoHasBirthday) {
                    // 0x100 records that the user has a birthday; the showAge check below reads
                    // it.
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }
            // Only gender 1 counts as male. Every other value selects the girl icon, girl
            // background and color_FF8CC3.
            boolean isMale = userInfoGender == 1;
            Date birthDate = DateUtils.parseDate(userInfoBirthday);
            nicknameText = StringUtils.formatNickname(userInfoNickname);
            if ((dirtyFlags & 0x6L) != 0) {
                if (isMale) {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
                }
            }
            genderIcon = isMale ? getDrawableFromResource(subtitleText, R.drawable.icon_binddate_request_boy)
                    : getDrawableFromResource(subtitleText, R.drawable.icon_binddate_request_girl);
            genderBackground = getDrawableFromResource(subtitleText,
                    isMale ? R.drawable.relationship_boy_corner_bg : R.drawable.relationship_girl_corner_bg);
            // Age is computed even without a birthday; the visibility rule below decides whether
            // it shows.
            int age = DateUtils.getAgeInYears(birthDate);
            if ((dirtyFlags & 0x6L) != 0) {
                if (isMale) {
                    dirtyFlags |= 0x400L;
                } else {
                    dirtyFlags |= 0x200L;
                }
            }
            avatarStrokeColor = getColorFromResource(avatarView,
                    isMale ? R.color.color_5abcf3 : R.color.color_FF8CC3);
            // An age of 25 becomes the text "25".
            ageText = String.valueOf(age);
        } else {
            nicknameText = null;
            genderIcon = null;
            genderBackground = null;
            userInfoBirthday = null;
            avatarStrokeColor = 0;
            userInfoHasBirthday = false;
        }

        // True only when hasBirthday set 0x100 and the birthday string is non-empty. For example,
        // hasBirthday true with "" still hides the subtitle.
        boolean showAge = (dirtyFlags & 0x100L) != 0
                && (userInfoBirthday != null ? userInfoBirthday.length() : 0) != 0;
        int ageVisibility;
        if ((dirtyFlags & 0x6L) != 0) {
            // A missing birthday forces the age subtitle to GONE.
            if (!userInfoHasBirthday) {
                showAge = false;
            }
            if ((dirtyFlags & 0x6L) != 0) {
                if (showAge) {
                    dirtyFlags |= 0x1000L;
                } else {
                    dirtyFlags |= 0x800L;
                }
            }
            ageVisibility = showAge ? View.VISIBLE : View.GONE;
        } else {
            ageVisibility = 0;
        }

        if ((dirtyFlags & 0x5L) != 0) {
            // Runs only for a position change or a full invalidate.
            TextViewBindingAdapter.setText(positionTv, positionText);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // Background, left drawable, text and visibility are all written to the same subtitle
            // view in one pass.
            DataBindingUtils.bindStrokeColor(avatarView, avatarStrokeColor);
            ViewBindingAdapter.setBackground(subtitleText, genderBackground);
            TextViewBindingAdapter.setDrawableLeft(subtitleText, genderIcon);
            TextViewBindingAdapter.setText(subtitleText, ageText);
            subtitleText.setVisibility(ageVisibility);
            TextViewBindingAdapter.setText(titleText, nicknameText);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Maps each id to its setter. Unknown ids return false and leave the state unchanged.
        if (BR.position == variableId) {
            setPosition((java.lang.Integer) variable);
        }
        else if (BR.userInfo == variableId) {
            setUserInfo((com.zalrivo.model.pb.User.UserInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int variableId, Object value, int fieldId) {
        // Nothing is observed, so this always returns false and never triggers a rebind.
        return false;
    }
}
