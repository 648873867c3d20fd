package com.valletro.zalrivo.relationship.ui.relation;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrivo.model.pb.RelationC2S;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valletro.zalrivo.common.base.adapter.CommonAdapter;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.utils.DateUtils;
import com.valletro.zalrivo.common.widget.AvatarView;
import com.valletro.zalrivo.relationship.R;
import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

@Metadata(mv = {1, 1, 16}, d1 = "\0<\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\t\n\0\n\u0002\u0018\u0002\n\u0002\u0010\u000b\n\u0002\b\u0003\n\u0002\u0010\u0002\n\u0002\b\u0004\n\u0002\u0010\u000e\n\u0002\b\u0007\n\u0002\u0018\u0002\n\0\u0018\u00002\u000e\u0012\u0004\u0012\u00020\u0002\u0012\u0004\u0012\u00020\u00030\u0001B\u0005\u00a2\u0006\u0002\u0010\u0004J\u0018\u0010\f\u001a\u00020\r2\u0006\u0010\u000e\u001a\u00020\u00032\u0006\u0010\u000f\u001a\u00020\u0002H\u0014J\u0018\u0010\u0010\u001a\u00020\r2\u0006\u0010\u0011\u001a\u00020\u00122\u0006\u0010\u0013\u001a\u00020\u0006H\u0002J\u0016\u0010\u0014\u001a\u00020\r2\u0006\u0010\u0015\u001a\u00020\u00062\u0006\u0010\u0016\u001a\u00020\tJ\u0018\u0010\u0017\u001a\u00020\r2\u0006\u0010\u0018\u001a\u00020\t2\u0006\u0010\u0019\u001a\u00020\u001aH\u0002R\u000e\u0010\u0005\u001a\u00020\u0006X\u0082\u000e\u00a2\u0006\u0002\n\0R\u001d\u0010\u0007\u001a\u000e\u0012\u0004\u0012\u00020\u0006\u0012\u0004\u0012\u00020\t0\b\u00a2\u0006\b\n\0\u001a\u0004\b\n\u0010\u000b\u00a8\u0006\u001b", d2 = {"Lcom/valletro/zalrivo/relationship/ui/relation/RelationListAdapter;", "Lcom/valletro/zalrivo/common/base/adapter/CommonAdapter;", "Lcom/zalrivo/model/pb/RelationC2S$RelationUserInfo;", "Lcom/chad/library/adapter/base/viewholder/BaseViewHolder;", "()V", "mUid", "", "updateUsers", "Ljava/util/HashMap;", "", "getUpdateUsers", "()Ljava/util/HashMap;", "convert", "", "holder", "item", "report", "name", "", "toUId", "updateAttention", "uid", "target", "updateFanStatusBtn", "attention", "statusBtn", "Landroid/widget/TextView;", "relationship_release"})
public final class RelationListAdapter extends CommonAdapter<RelationC2S.RelationUserInfo, BaseViewHolder> {
    private long mUid;
    final HashMap<Long, Boolean> updateUsers = new HashMap();

    public RelationListAdapter() {
        super(R.layout.fan_list_item, null);
        addChildClickViewIds(R.id.fan_status_btn, R.id.fan_list_item_layout);
        UserManager instance = UserManager.getInstance();
        Intrinsics.checkNotNullExpressionValue(instance, "UserManager.getInstance()");
        this.mUid = instance.getCurrentUserId();
    }

    @Override
    public final void convert(BaseViewHolder baseViewHolder, RelationC2S.RelationUserInfo relationUserInfo) {
        String holderParam = "holder";
        Intrinsics.checkNotNullParameter(baseViewHolder, holderParam);
        String itemParam = "item";
        Intrinsics.checkNotNullParameter(relationUserInfo, itemParam);
        AvatarView avatarView = (AvatarView) baseViewHolder.getView(R.id.fan_list_sdv);
        ImageView imageView = (ImageView) baseViewHolder.getView(R.id.fan_list_online_iv);
        TextView statusBtn = (TextView) baseViewHolder.getView(R.id.fan_status_btn);
        TextView ageView = (TextView) baseViewHolder.getView(R.id.fan_list_age_tv);
        String avatar = relationUserInfo.getAvatar();
        Intrinsics.checkNotNullExpressionValue(avatar, "item.avatar");
        avatarView.setImageURI(avatar);
        imageView.setVisibility(relationUserInfo.getOnline() ? View.VISIBLE : View.GONE);
        baseViewHolder.setText(R.id.fan_list_name, (CharSequence) relationUserInfo.getNickname());
        if (relationUserInfo.hasGender()) {
            ageView.setVisibility(View.VISIBLE);
            if (relationUserInfo.getGender() == 1) {
                ageView.setBackgroundResource(R.drawable.relationship_boy_corner_bg);
                ageView.setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(R.drawable.boy), null, null, null);
            } else {
                ageView.setBackgroundResource(R.drawable.relationship_girl_corner_bg);
                ageView.setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(R.drawable.girl), null, null, null);
            }
            String birthday = relationUserInfo.getBirthday();
            Intrinsics.checkNotNullExpressionValue(birthday, "item.birthday");
            if (birthday.length() > 0) {
                ageView.setText(String.valueOf(DateUtils.getAgeInYears(DateUtils.parseDate(birthday))));
            } else {
                ageView.setText("");
            }
        } else {
            ageView.setVisibility(View.GONE);
        }
        // A locally changed follow state takes precedence over the one from the server
        if (this.updateUsers.containsKey(Long.valueOf(relationUserInfo.getUid()))) {
            Boolean bool = (Boolean) this.updateUsers.get(Long.valueOf(relationUserInfo.getUid()));
            if (bool == null) {
                bool = Boolean.FALSE;
            }
            updateFanStatusBtn(bool.booleanValue(), statusBtn);
            return;
        }
        updateFanStatusBtn(relationUserInfo.getIsFollowing(), statusBtn);
    }

    /** The follow states changed here, by uid (read by the list fragments as attentionByUid). */
    public final HashMap<Long, Boolean> getAttentionByUid() {
        return updateUsers;
    }

    public final void updateAttention(long uid, boolean target) {
        this.updateUsers.put(Long.valueOf(uid), Boolean.valueOf(target));
        notifyDataSetChanged();
    }

    private final void updateFanStatusBtn(boolean attention, TextView statusBtn) {
        if (attention) {
            statusBtn.setBackgroundResource(R.drawable.relationship_default_bg);
            statusBtn.setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(R.drawable.attention), null, getContext().getResources().getDrawable(R.drawable.head), null);
            return;
        }
        statusBtn.setBackgroundResource(R.drawable.relationship_green_corner_bg);
        statusBtn.setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(R.drawable.un_attention), null, getContext().getResources().getDrawable(R.drawable.head), null);
    }
}
