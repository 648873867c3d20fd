package com.valletro.zalrivo.account.personal.chat.gift;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zalrivo.model.pb.Gift;

import java.util.ArrayList;
import java.util.List;

/** The gift panel's two tabs: the gifts (page 0) and the bag (page 1). */
public final class ChatGiftPagerFragmentAdapter extends FragmentPagerAdapter {
    private final ChatGiftTabFragment giftTab = ChatGiftTabFragment.Companion.newInstance(new ArrayList<>());
    private final ChatBagTabFragment bagTab = ChatBagTabFragment.newInstance(new ArrayList<>());

    public ChatGiftPagerFragmentAdapter(@NonNull FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return position == 0 ? giftTab : bagTab;
    }

    @Override
    public int getCount() {
        return 2;
    }

    public void updateGifts(List<Gift.GiftInfo> gifts) {
        giftTab.updateData(gifts);
    }

    public void updateBagGifts(List<Gift.GiftBagItem> bagItems) {
        bagTab.updateData(bagItems);
    }
}
