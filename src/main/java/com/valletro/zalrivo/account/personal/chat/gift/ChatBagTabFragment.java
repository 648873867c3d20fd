/*
 * Fills a gift-panel tab with bag items. Each grid cell shows the gift's snapshot image, its name
 * and the count left as "x" and the count, and hides the tv_xingdong view. The list comes in the
 * arguments through newInstance, or later through updateData. A selection goes to the activity if
 * it implements OnChatGiftBagSelectedListener, otherwise to the parent fragment if that does, and
 * is dropped when neither does.
 */
package com.valletro.zalrivo.account.personal.chat.gift;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valletro.zalrivo.account.personal.chat.R;
import com.zalrivo.model.pb.Gift;

import java.util.ArrayList;

/**
 * The bag tab of the gift panel: the gifts in the user's bag, each with how many are left; the
 * selected one goes to the host that listens for it.
 */
public final class ChatBagTabFragment extends BaseChatGiftTabFragment<Gift.GiftBagItem> {

    public interface OnChatGiftBagSelectedListener {
        void onGiftBagSelected(Gift.GiftBagItem bagItem);
    }

    public static ChatBagTabFragment newInstance(ArrayList<Gift.GiftBagItem> cacheList) {
        Bundle args = new Bundle();
        // The list is stored under the base class's key, which the base class reads back when the
        // view is made.
        args.putSerializable(KEY_DATA_LIST, cacheList);
        ChatBagTabFragment fragment = new ChatBagTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onSelectedChanged(@NonNull Gift.GiftBagItem item, int position) {
        // The activity is checked first, so when both the activity and the parent fragment listen,
        // only the activity gets the selection.
        if (mActivity instanceof OnChatGiftBagSelectedListener) {
            ((OnChatGiftBagSelectedListener) mActivity).onGiftBagSelected(item);
        } else if (getParentFragment() instanceof OnChatGiftBagSelectedListener) {
            ((OnChatGiftBagSelectedListener) getParentFragment()).onGiftBagSelected(item);
        }
    }

    @NonNull
    @Override
    public BaseChatGiftTabGridPagerAdapter<Gift.GiftBagItem> createChatGiftTabAdapter(@NonNull ViewPager2 viewPager2) {
        return new BaseChatGiftTabGridPagerAdapter<Gift.GiftBagItem>(viewPager2) {
            @Override
            public int getChildLayoutRes() {
                return R.layout.item_pager_chat_gift_child;
            }

            @Override
            public void onBindData(@NonNull BaseViewHolder holder, @NonNull Gift.GiftBagItem item, int position) {
                // The selected mark comes from the adapter's selection, so the page rebind after a
                // tap redraws both the old and the new cell.
                holder.itemView.setSelected(isSelected(position));
                Gift.GiftInfo gift = item.getGiftInfo();
                ((SimpleDraweeView) holder.getView(R.id.gift_icon_sdv)).setImageURI(gift.getSnapUrl());
                holder.setText(R.id.gift_name_tv, gift.getName());
                holder.setText(R.id.gift_price_tv, "x" + item.getCount());
                holder.getView(R.id.tv_xingdong).setVisibility(View.GONE);
            }

            @Override
            public void onSelectionChanged(@NonNull BaseViewHolder holder, @NonNull Gift.GiftBagItem item, boolean isSelected) {
                holder.itemView.setSelected(isSelected);
            }
        };
    }
}
