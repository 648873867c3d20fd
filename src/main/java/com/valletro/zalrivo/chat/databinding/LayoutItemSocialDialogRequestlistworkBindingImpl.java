/*
 * Binds a social request-list row to a list position and a User.UserInfo message. It writes a rank
 * number, nickname, level, an age chip with gender-chosen background and icon, and toggles an
 * extra icon. setPosition and setUserInfo record their value, set a dirty bit under the object
 * lock and schedule a rebind. executeBindings takes and clears the bits atomically, then updates
 * only the rank text for a position change and all user views for a user change. The five views in
 * slots six to ten go to the superclass, this time with the avatar typed as SimpleDraweeView.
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
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.zalrivo.model.pb.User;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valletro.zalrivo.chat.BR;
import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.common.utils.DateUtils;
import com.valletro.zalrivo.common.utils.StringUtils;
import com.valletro.zalrivo.common.widget.rank.LevelTextView;
import com.valletro.zalrivo.common.widget.rank.LevelTextViewDataBinding;
import androidx.databinding.DataBindingComponent;
import com.xiaomi.gamecenter.sdk.UserInfoTripleAvatarBinding;

import java.util.Date;

public class LayoutItemSocialDialogRequestlistworkBindingImpl extends UserInfoTripleAvatarBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each id'ed view to slots six to ten; the constructor forwards exactly these slots
        // to the superclass.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.sdv_avatar, 6);
        sViewsWithIds.put(R.id.mark_vip_iv, 7);
        sViewsWithIds.put(R.id.nobilityIv, 8);
        sViewsWithIds.put(R.id.tv_refuse, 9);
        sViewsWithIds.put(R.id.tv_top, 10);
    }

    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView rankText;
    @NonNull
    private final TextView nameText3;
    @NonNull
    private final LevelTextView levelView;
    @NonNull
    private final TextView birthdayText;
    @NonNull
    private final ImageView liangNumberIcon;

    // bit 0: position, bit 1: user info, bit 2: rebind everything
    private long mDirtyFlags = -1L;

    public LayoutItemSocialDialogRequestlistworkBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // One walk of the tree fills 11 slots, and a view whose type does not match its cast below
        // throws ClassCastException.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private LayoutItemSocialDialogRequestlistworkBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes zero observable fields, then slots seven, eight, six, nine and ten in the
        // superclass constructor's order.
        super(bindingComponent, root, 0, (SimpleDraweeView) bindings[7],
                (SimpleDraweeView) bindings[8], (SimpleDraweeView) bindings[6], (TextView) bindings[9],
                (TextView) bindings[10]);
        this.rootLayout = (LinearLayout) bindings[0];
        // Once a view has been located by its tag, the tag is reset to null; every kept view
        // repeats this.
        this.rootLayout.setTag(null);
        this.rankText = (TextView) bindings[1];
        this.rankText.setTag(null);
        this.nameText3 = (TextView) bindings[2];
        this.nameText3.setTag(null);
        this.levelView = (LevelTextView) bindings[3];
        this.levelView.setTag(null);
        this.birthdayText = (TextView) bindings[4];
        this.birthdayText.setTag(null);
        this.liangNumberIcon = (ImageView) bindings[5];
        this.liangNumberIcon.setTag(null);
        // Associates this binding with the root view so it can be looked up from that view later.
        setRootTag(root);
        // Schedules a full pass so every view is filled before any setter runs.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 2 alone passes both the 0x5 and 0x6 checks, so overwriting pending bits drops no
            // updates.
            mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Flags stay nonzero from construction until executeBindings clears them.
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
        // With no observable fields registered, this never requests a rebind.
        return false;
    }
    @Override
    public final void setPosition(@Nullable Integer Position) {
        // The value is stored first, then bit 0 is set, so the scheduled pass reads the new
        // position.
        this.mPosition = Position;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.position);
        // The views change only when the requested rebind runs executeBindings.
        super.requestRebind();
    }
    @Override
    public final void setUserInfo(@Nullable User.UserInfo UserInfo) {
        // Bit 1 marks all user-derived views for refresh, and the change is announced under the
        // item id.
        this.mUserInfo = UserInfo;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Taking and zeroing the flags in one locked block lets a concurrent setter leave a
            // new bit for the next pass.
            mDirtyFlags = 0;
        }

        Integer position = this.mPosition;
        User.UserInfo userInfo = this.mUserInfo;

        String ageText = null;
        // Rank is position plus one: position 2 shows "3", and a null position unboxes to 0 and
        // shows "1".
        String rankTextString = (dirtyFlags & 0x5L) != 0
                ? String.valueOf(ViewDataBinding.safeUnbox(position) + 1) : null;
        // Covers a user-info change (bit 1) or a full rebind (bit 2).
        long userInfoDirtyFlags = dirtyFlags & 0x6L;
        String birthday;
        boolean hasBirthday;
        int liangNumberVisibility;
        int levelViewGetLevel;
        Drawable birthdayBackground;
        String userInfoGetNickname;
        Drawable genderIcon;
        if (userInfoDirtyFlags != 0) {
            int gender;
            boolean hasLiangNumber;
            User.UserLevel userLevel;
            String nickname;
            // Without a user, every derived value falls back to a default: empty nickname, level
            // 0, gender 0, no birthday, icon hidden.
            if (userInfo != null) {
                gender = userInfo.getGender();
                birthday = userInfo.getBirthday();
                hasLiangNumber = userInfo.hasLiangNumber();
                hasBirthday = userInfo.hasBirthday();
                userLevel = userInfo.getLevel();
                nickname = userInfo.getNickname();
            } else {
                nickname = null;
                birthday = null;
                userLevel = null;
                gender = 0;
                hasLiangNumber = false;
                hasBirthday = false;
            }
            if (userInfoDirtyFlags != 0) {
                dirtyFlags |= hasLiangNumber ? 0x400L : 0x200L;
            }
            if ((dirtyFlags & 0x6L) != 0) {
                if (hasBirthday) {
                    // Of these bits, only 0x40 is consulted later, as the first condition of
                    // showBirthday.
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
            // Gender 1 selects the boy resources, and every other value, including the 0 used for
            // a null user, selects the girl ones.
            boolean male = gender == 1;
            Date birthdayDate = DateUtils.parseDate(birthday);
            liangNumberVisibility = hasLiangNumber ? View.VISIBLE : View.GONE;
            userInfoGetNickname = StringUtils.toDisplayText(nickname);
            if ((dirtyFlags & 0x6L) != 0) {
                if (male) {
                    dirtyFlags |= 0x10L | 0x100L;
                } else {
                    dirtyFlags |= 0x8L | 0x80L;
                }
            }
            // A null level message yields level 0.
            levelViewGetLevel = userLevel != null ? userLevel.getLevel() : 0;
            birthdayBackground = getDrawableFromResource(this.birthdayText,
                    male ? R.drawable.relationship_boy_corner_bg : R.drawable.relationship_girl_corner_bg);
            genderIcon = getDrawableFromResource(this.birthdayText,
                    male ? R.drawable.icon_binddate_request_boy : R.drawable.icon_binddate_request_girl);
            // The age text is always computed on a user change, while whether the chip shows is
            // settled below.
            ageText = String.valueOf(DateUtils.getAgeInYears(birthdayDate));
        } else {
            genderIcon = null;
            birthdayBackground = null;
            userInfoGetNickname = null;
            birthday = null;
            liangNumberVisibility = 0;
            levelViewGetLevel = 0;
            hasBirthday = false;
        }
        // the age is only shown when a non-empty birthday is set
        boolean showBirthday = (dirtyFlags & 0x40L) != 0 && (birthday != null ? birthday.length() : 0) != 0;
        long birthdayDirtyFlags = dirtyFlags & 0x6L;
        int birthdayViewVisibility;
        // The chip shows only for a non-empty birthday with hasBirthday true; an empty string or a
        // missing user gives GONE. A position-only change skips this value entirely.
        if (birthdayDirtyFlags != 0) {
            if (!hasBirthday) {
                showBirthday = false;
            }
            if (birthdayDirtyFlags != 0) {
                dirtyFlags |= showBirthday ? 0x1000L : 0x800L;
            }
            birthdayViewVisibility = showBirthday ? View.VISIBLE : View.GONE;
        } else {
            birthdayViewVisibility = 0;
        }

        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {
            // Runs only on a position change or full rebind.
            TextViewBindingAdapter.setText(this.rankText, rankTextString);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // All user views are written in one pass, so they always describe the same user.
            TextViewBindingAdapter.setText(this.nameText3, userInfoGetNickname);
            LevelTextViewDataBinding.setLevel(this.levelView, levelViewGetLevel);
            ViewBindingAdapter.setBackground(this.birthdayText, birthdayBackground);
            TextViewBindingAdapter.setDrawableLeft(this.birthdayText, genderIcon);
            TextViewBindingAdapter.setText(this.birthdayText, ageText);
            this.birthdayText.setVisibility(birthdayViewVisibility);
            // The icon's visibility follows hasLiangNumber directly: VISIBLE when it is set and
            // GONE otherwise.
            this.liangNumberIcon.setVisibility(liangNumberVisibility);
        }
    }

}
