/*
 * Binds selectable price levels to list items. Items marked SL_DISABLE are dimmed, show their
 * unlock text and cannot be selected, because canSetState refuses them. convert draws an item's
 * full state. onSelectionChanged updates only the background, price and mode views, so their
 * selected look stays the same whichever path ran last.
 */
package com.valletro.zalrivo.account.skill;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import com.zalrivo.model.pb.Constant;
import com.zalrivo.model.pb.Skill;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valletro.zalrivo.account.R;
import com.valletro.zalrivo.common.base.adapter.SimpleSelectionAdapter;
import com.valletro.zalrivo.common.utils.MemberUtils;

public final class ChangePriceAdapter extends SimpleSelectionAdapter<Skill.SkillPriceLevel, BaseViewHolder> {
    public ChangePriceAdapter() {
        super(R.layout.item_my_skills_price, null);
    }

    @Override
    public final void convert(BaseViewHolder helper, Skill.SkillPriceLevel item) {
        // Selection is looked up by adapter position, so it follows the item's position in the
        // list.
        boolean isSelected = getSelection().isSelected(helper.getAdapterPosition());
        boolean isDisable = (item.getSelectLabel() == Constant.SelectLabel.SL_DISABLE);
        // Alpha is set on every bind, so a recycled row never keeps the dimmed look of an earlier
        // item.
        helper.itemView.setAlpha(isDisable ? 0.5f : 1.0f);
        helper.getView(R.id.v_price_level_bg).setSelected(isSelected);
        TextView tvSkillPrice = helper.getView(R.id.tv_skill_price);
        // The price is divided by 100 before formatting, so a stored 1500 is shown as 15.
        String priceTxt = getContext().getString(R.string.account_price_format, MemberUtils.formatDouble((double) item.getPrice() * 1.0 / 100));
        int numLength = 1;
        SpannableStringBuilder contentSsb = new SpannableStringBuilder(priceTxt);
        AbsoluteSizeSpan spanSize = new AbsoluteSizeSpan(42, false);

        // With numLength 1, only the first character of the formatted price is drawn at 42 pixels,
        // since dip is false.
        contentSsb.setSpan(spanSize, 0, numLength, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvSkillPrice.setText(contentSsb);
        tvSkillPrice.setSelected(isSelected);
        TextView tvSkillMode = helper.getView(R.id.tv_skill_mode);
        int modeRes;
        Constant.UserSkillMode mode = item.getMode();
        if (mode != null) {
            // Hour and half-hour modes get their own labels; any other mode, or no mode at all,
            // falls back to the round label.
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
        tvSkillMode.setText(helper.itemView.getContext().getString(modeRes));
        tvSkillMode.setSelected(isSelected);

        TextView tvUnlockHint = helper.getView(R.id.tv_unlock_hint);

        if (isDisable) {
            tvUnlockHint.setVisibility(View.VISIBLE);
            tvUnlockHint.setText(item.getUnlockDesc());
        } else {
            // Hidden explicitly so that a recycled row does not keep the unlock hint of an earlier
            // disabled item.
            tvUnlockHint.setVisibility(View.GONE);
        }

    }

    @Override
    public final void onSelectionChanged(BaseViewHolder holder, boolean isSelected) {
        holder.getView(R.id.v_price_level_bg).setSelected(isSelected);
        ((TextView) holder.getView(R.id.tv_skill_mode)).setSelected(isSelected);
        ((TextView) holder.getView(R.id.tv_skill_price)).setSelected(isSelected);
    }


    @Override
    public final boolean canSetState(Object key, int position, boolean state) {
        Skill.SkillPriceLevel item = getItemOrNull(position);
        return item != null && item.hasSelectLabel() && item.getSelectLabel() != Constant.SelectLabel.SL_DISABLE;
    }
}
