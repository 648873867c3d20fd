/*
 * Binds a user's skills to list rows showing the icon, title, optional level, service count, price
 * and mode label. This adapter has no selection or disabled state. Each bind sets every view in
 * the row, so a recycled row shows only the current item's data.
 */
package com.valletro.zalrivo.account.skill;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import com.zalrivo.model.pb.Constant;
import com.zalrivo.model.pb.Skill;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valletro.zalrivo.account.R;
import com.valletro.zalrivo.common.base.adapter.CommonAdapter;
import com.valletro.zalrivo.common.utils.MemberUtils;

public final class MySkillsAdapter extends CommonAdapter<Skill.UserSkillData, BaseViewHolder> {
    public MySkillsAdapter() {
        super(R.layout.item_my_skills, null);
    }

    @Override
    public final void convert(BaseViewHolder helper, Skill.UserSkillData item) {
        ((SimpleDraweeView) helper.getView(R.id.sdv_skill_icon)).setImageURI(item.getProjectIconUrl());
        ((TextView) helper.getView(R.id.tv_skill_name)).setText(item.getProjectTitle());

        TextView tvSkillLevel = helper.getView(R.id.tv_skill_level);
        // An empty or missing level hides the view; the other branch sets it visible again because
        // the row may have been hidden in an earlier bind.
        if (TextUtils.isEmpty(item.getLevel())) {
            tvSkillLevel.setVisibility(View.GONE);
        } else  {
            tvSkillLevel.setVisibility(View.VISIBLE);
            tvSkillLevel.setText(item.getLevel());
        }

        TextView tvSkillServeTimes = helper.getView(R.id.tv_skill_serve_times);
        // The order quantity is filled into a format string to show how many times this skill has
        // been provided.
        tvSkillServeTimes.setText(helper.itemView.getContext().getString(R.string.account_serve_provide_count, item.getOrderQuantity()));
        // Same price handling as the price picker: the stored value is divided by 100, and only
        // the first character is enlarged, here to 36 pixels.
        String priceTxt = getContext().getString(R.string.account_price_format, MemberUtils.formatDouble((double) item.getPrice() * 1.0 / 100));
        int numLength = 1;
        SpannableStringBuilder contentSsb = new SpannableStringBuilder(priceTxt);
        AbsoluteSizeSpan spanSize = new AbsoluteSizeSpan(36, false);
        contentSsb.setSpan(spanSize, 0, numLength, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ((TextView) helper.getView(R.id.tv_skill_price)).setText(contentSsb);
        int modeRes;
        Constant.UserSkillMode mode = item.getMode();
        // A null mode and any mode other than hour or half hour both show the round label.
        if (mode != null) {
            switch (mode) {
                case USM_HOUR:
                    modeRes = R.string.account_appoint_mode_hour2;
                    break;
                case USM_HALF_HOUR:
                    modeRes = R.string.account_appoint_mode_half_hour2;
                    break;
                default:
                    modeRes = R.string.account_appoint_mode_round2;
            }
        } else {
            modeRes = R.string.account_appoint_mode_round2;
        }
        TextView tvSkillMode = helper.getView(R.id.tv_skill_mode);
        tvSkillMode.setText(helper.itemView.getContext().getString(modeRes));

    }
}
