package com.valletro.zalrivo.ui.user;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valletro.zalrivo.R;
import com.valletro.zalrivo.account.user.viewmodel.UserViewModel;
import com.valletro.zalrivo.common.data.model.User;
import com.valletro.zalrivo.common.utils.MemberUtils;
import com.zalrivo.model.pb.Constant;
import com.zalrivo.model.pb.Skill;

import java.util.ArrayList;
import java.util.List;

/**
 * The profile's skills (UserProfileActivity, written from its calls): one row per skill the user
 * offers, with its icon, title, level and price. On another user's profile each row's order button
 * opens the order screen for that skill, tagged with this layout's class name, which the profile
 * checks when the payment result comes back.
 */
public class UserSkillLayout extends LinearLayout {
    private final List<Skill.UserSkillData> skills = new ArrayList<>();
    private User user;

    public UserSkillLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** The skills to show. */
    public void setSkills(List<Skill.UserSkillData> skills) {
        this.skills.clear();
        this.skills.addAll(skills);
        showSkills();
    }

    /** The profile's user; null until loaded. */
    public void setUser(User user) {
        this.user = user;
        showSkills();
    }

    private void showSkills() {
        removeAllViews();
        boolean canOrder = user != null && !UserViewModel.isMySelf(user.getId());
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (Skill.UserSkillData skill : skills) {
            View row = inflater.inflate(R.layout.item_user_skill, this, false);
            ((SimpleDraweeView) row.findViewById(R.id.sdv_skill_icon)).setImageURI(skill.getProjectIconUrl());
            ((TextView) row.findViewById(R.id.tv_skill)).setText(skill.getProjectTitle());
            ((TextView) row.findViewById(R.id.tv_skill_level)).setText(skill.getLevel());
            ((TextView) row.findViewById(R.id.tv_skill_price)).setText(priceText(skill));
            View order = row.findViewById(R.id.tv_skill_order);
            order.setVisibility(canOrder ? VISIBLE : GONE);
            order.setOnClickListener(v -> openOrder(skill));
            addView(row);
        }
        setVisibility(skills.isEmpty() ? GONE : VISIBLE);
    }

    /** The price arrives in cents, per round, hour or half hour as the skill's mode says. */
    private String priceText(Skill.UserSkillData skill) {
        String price = MemberUtils.formatDouble(skill.getPrice() / 100d);
        if (skill.getMode() == Constant.UserSkillMode.USM_HOUR) {
            return getContext().getString(R.string.order_price_hour, price);
        } else if (skill.getMode() == Constant.UserSkillMode.USM_HALF_HOUR) {
            return getContext().getString(R.string.order_price_half_hour, price);
        }
        return getContext().getString(R.string.order_price_round, price);
    }

    /** The order screen, named by class as Router names it. */
    private void openOrder(Skill.UserSkillData skill) {
        getContext().startActivity(new Intent().setClassName(getContext(), "com.valletro.zalrivo.order.ui.CreateOrderActivity")
                .putExtra("serveProviderId", user.getId())
                .putExtra("serveSkillId", skill.getUserSkillId())
                .putExtra("page_tag", getClass().getName()));
    }
}
