package com.valletro.zalrivo.account.skill.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.zalrivo.model.pb.Skill;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.protobuf.ProtocolStringList;
import com.valletro.zalrivo.account.R;
import com.valletro.zalrivo.common.utils.FrescoUtils;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;
import java.util.Collection;

@Metadata(mv = {1, 1, 16}, d1 = "\0J\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0006\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\b\u0004\u0018\0 \u001f2\u00020\u0001:\u0001\u001fB%\b\u0007\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\n\b\u0002\u0010\u0004\u001a\u0004\u0018\u00010\u0005\u0012\b\b\u0002\u0010\u0006\u001a\u00020\u0007\u00a2\u0006\u0002\u0010\bJ\u000e\u0010\u0016\u001a\u00020\u00172\u0006\u0010\u0018\u001a\u00020\u0019J\u000e\u0010\u001a\u001a\u00020\u00172\u0006\u0010\u001b\u001a\u00020\u001cJ\u0010\u0010\u001d\u001a\u00020\u00172\b\u0010\u001e\u001a\u0004\u0018\u00010\u001cR\u000e\u0010\t\u001a\u00020\nX\u0082\u0004\u00a2\u0006\u0002\n\0R\u0011\u0010\u000b\u001a\u00020\f\u00a2\u0006\b\n\0\u001a\u0004\b\r\u0010\u000eR\u0011\u0010\u000f\u001a\u00020\f\u00a2\u0006\b\n\0\u001a\u0004\b\u0010\u0010\u000eR\u000e\u0010\u0011\u001a\u00020\fX\u0082\u0004\u00a2\u0006\u0002\n\0R\u0011\u0010\u0012\u001a\u00020\u0013\u00a2\u0006\b\n\0\u001a\u0004\b\u0014\u0010\u0015\u00a8\u0006 ", d2 = {"Lcom/valletro/zalrivo/account/skill/view/AddSkillInfoView;", "Landroidx/constraintlayout/widget/ConstraintLayout;", "context", "Landroid/content/Context;", "attrs", "Landroid/util/AttributeSet;", "defStyleAttr", "", "(Landroid/content/Context;Landroid/util/AttributeSet;I)V", "skillLevelGroup", "Landroidx/constraintlayout/widget/Group;", "skillLevelTv", "Landroid/widget/TextView;", "getSkillLevelTv", "()Landroid/widget/TextView;", "skillNameTv", "getSkillNameTv", "skillPicDescTv", "skillPicSdv", "Lcom/facebook/drawee/view/SimpleDraweeView;", "getSkillPicSdv", "()Lcom/facebook/drawee/view/SimpleDraweeView;", "setSkillInfo", "", "skillInfo", "Lcom/zalrivo/model/pb/Skill$SkillInfo;", "setSkillPic", "url", "", "updateLevel", "level", "Companion", "account_release"})
public final class AddSkillInfoView extends ConstraintLayout {
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    private final TextView skillNameTv;
    public final TextView skillLevelTv;
    private final Group skillLevelGroup;
    private final TextView skillPicDescTv;
    private final SimpleDraweeView skillPicSdv;

    public AddSkillInfoView(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public AddSkillInfoView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Intrinsics.checkParameterIsNotNull(context, "context");
        View.inflate(context, R.layout.layout_add_skill_info, this);
        View nameView = findViewById(R.id.tv_apply_skill_name);
        Intrinsics.checkExpressionValueIsNotNull(nameView, "findViewById(R.id.tv_apply_skill_name)");
        this.skillNameTv = (TextView) nameView;
        View levelView = findViewById(R.id.tv_apply_skill_level);
        Intrinsics.checkExpressionValueIsNotNull(levelView, "findViewById(R.id.tv_apply_skill_level)");
        this.skillLevelTv = (TextView) levelView;
        View levelGroupView = findViewById(R.id.group_skill_level);
        Intrinsics.checkExpressionValueIsNotNull(levelGroupView, "findViewById(R.id.group_skill_level)");
        this.skillLevelGroup = (Group) levelGroupView;
        View picDescView = findViewById(R.id.tv_skill_pic_desc);
        Intrinsics.checkExpressionValueIsNotNull(picDescView, "findViewById(R.id.tv_skill_pic_desc)");
        this.skillPicDescTv = (TextView) picDescView;
        View picView = findViewById(R.id.sdv_skill_pic);
        Intrinsics.checkExpressionValueIsNotNull(picView, "findViewById(R.id.sdv_skill_pic)");
        this.skillPicSdv = (SimpleDraweeView) picView;
    }

    public final TextView getSkillNameTv() {
        return this.skillNameTv;
    }

    public final TextView getSkillLevelTv() {
        return this.skillLevelTv;
    }

    public final SimpleDraweeView getSkillPicSdv() {
        return this.skillPicSdv;
    }

    public final void setSkillPic(String url) {
        Intrinsics.checkParameterIsNotNull(url, "url");
        FrescoUtils.loadImage(this.skillPicSdv, Uri.parse(url), 912, 460);
        // The description hint is only shown while no picture is set
        if (url.length() > 0) {
            this.skillPicDescTv.setVisibility(View.GONE);
            return;
        }
        this.skillPicDescTv.setVisibility(View.VISIBLE);
    }

    public final void setSkillInfo(Skill.SkillInfo skillInfo) {
        Intrinsics.checkParameterIsNotNull(skillInfo, "skillInfo");
        this.skillNameTv.setText(skillInfo.getProjectTitle());
        if (skillInfo.getType() == 3) {
            this.skillLevelTv.setText("");
            this.skillLevelGroup.setVisibility(View.GONE);
            this.skillPicDescTv.setText(getContext().getString(R.string.account_skill_info_pic_desc2, new Object[]{skillInfo.getProjectTitle()}));
            return;
        }
        this.skillLevelGroup.setVisibility(View.VISIBLE);
        ProtocolStringList levelList = skillInfo.getLevelList();
        if (levelList != null) {
            Collection<String> collection = levelList;
            if (!collection.isEmpty()) {
                this.skillLevelTv.setText(skillInfo.getLevel(0));
            } else {
                this.skillLevelTv.setText("");
            }
        } else {
            this.skillLevelTv.setText("");
        }
        this.skillPicDescTv.setText(R.string.account_skill_info_pic_desc1);
    }

    public AddSkillInfoView(Context context) {
        this(context, (AttributeSet) null, 0, 6, (DefaultConstructorMarker) null);
    }

    public AddSkillInfoView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, (DefaultConstructorMarker) null);
    }

    @Metadata(mv = {1, 1, 16}, d1 = "\0\u0014\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\b\n\u0002\b\u0003\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002R\u000e\u0010\u0003\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0005\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0006\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0\u00a8\u0006\u0007", d2 = {"Lcom/valletro/zalrivo/account/skill/view/AddSkillInfoView$Companion;", "", "()V", "TYPE_GAMES", "", "TYPE_OTHER", "TYPE_SINGER", "account_release"})
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
