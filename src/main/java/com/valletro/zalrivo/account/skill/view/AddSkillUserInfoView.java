package com.valletro.zalrivo.account.skill.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.valletro.zalrivo.account.R;
import com.valletro.zalrivo.common.data.model.User;
import com.valletro.zalrivo.common.widget.AvatarView;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;
@Metadata(mv = {1, 1, 16}, d1 = "\08\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\u0018\u00002\u00020\u0001B%\b\u0007\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\n\b\u0002\u0010\u0004\u001a\u0004\u0018\u00010\u0005\u0012\b\b\u0002\u0010\u0006\u001a\u00020\u0007\u00a2\u0006\u0002\u0010\bJ\u000e\u0010\u000e\u001a\u00020\u000f2\u0006\u0010\u0010\u001a\u00020\u0011R\u000e\u0010\t\u001a\u00020\nX\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\u000b\u001a\u00020\fX\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\r\u001a\u00020\fX\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006\u0012", d2 = {"Lcom/valletro/zalrivo/account/skill/view/AddSkillUserInfoView;", "Landroidx/constraintlayout/widget/ConstraintLayout;", "context", "Landroid/content/Context;", "attrs", "Landroid/util/AttributeSet;", "defStyleAttr", "", "(Landroid/content/Context;Landroid/util/AttributeSet;I)V", "userAvatarSdv", "Lcom/valletro/zalrivo/common/widget/AvatarView;", "userIdTv", "Landroid/widget/TextView;", "userNicknameTv", "setData", "", "user", "Lcom/valletro/zalrivo/common/data/model/User;", "account_release"})
public final class AddSkillUserInfoView extends ConstraintLayout {
    private final AvatarView userAvatarSdv;
    private final TextView userIdTv;
    private final TextView userNicknameTv;

    public AddSkillUserInfoView(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public AddSkillUserInfoView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Intrinsics.checkParameterIsNotNull(context, "context");
        View.inflate(context, R.layout.layout_add_skill_user_info, this);
        View avatarView = findViewById(R.id.sdv_user_avatar);
        Intrinsics.checkExpressionValueIsNotNull(avatarView, "findViewById(R.id.sdv_user_avatar)");
        this.userAvatarSdv = (AvatarView) avatarView;
        View nicknameView = findViewById(R.id.tv_user_nickname);
        Intrinsics.checkExpressionValueIsNotNull(nicknameView, "findViewById(R.id.tv_user_nickname)");
        this.userNicknameTv = (TextView) nicknameView;
        View idView = findViewById(R.id.tv_user_id);
        Intrinsics.checkExpressionValueIsNotNull(idView, "findViewById(R.id.tv_user_id)");
        this.userIdTv = (TextView) idView;
    }

    public final void setData(User user) {
        Intrinsics.checkParameterIsNotNull(user, "user");
        AvatarView avatarView = this.userAvatarSdv;
        String avatar = user.getAvatar();
        Intrinsics.checkExpressionValueIsNotNull(avatar, "user.avatar");
        avatarView.setImageURI(avatar);
        this.userNicknameTv.setText(user.getNickname());
        this.userIdTv.setText(getContext().getString(R.string.user_id_format, new Object[]{Long.valueOf(user.getId())}));
    }

    public AddSkillUserInfoView(Context context) {
        this(context, (AttributeSet) null, 0, 6, (DefaultConstructorMarker) null);
    }

    public AddSkillUserInfoView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, (DefaultConstructorMarker) null);
    }
}
