/*
 * Gives a ViewPager two fixed tabs: position 0 is the gift tab and any other position is the bag
 * tab. Both tabs are made up front with empty lists, so updateGifts and updateBagGifts can be
 * called before the pager shows them.
 */
package com.valletro.zalrivo.account.personal.chat.gift;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zalrivo.model.pb.Gift;

import java.util.ArrayList;
import java.util.List;

/** The gift panel's two tabs: the gifts (page 0) and the bag (page 1). */
public final class ChatGiftPagerFragmentAdapter extends FragmentPagerAdapter {
    private ChatGiftTabFragment giftTab = ChatGiftTabFragment.Companion.newInstance(new ArrayList<>());
    private ChatBagTabFragment bagTab = ChatBagTabFragment.newInstance(new ArrayList<>());

    public ChatGiftPagerFragmentAdapter(@NonNull FragmentManager fm) {
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the tab on screen is resumed; the other
        // is at most started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return position == 0 ? giftTab : bagTab;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // A tab the fragment manager restored takes the place of the one made here, with the list
        // that one was given.
        if (position == 0 && fragment != giftTab) {
            ((ChatGiftTabFragment) fragment).updateData(giftTab.getData());
            giftTab = (ChatGiftTabFragment) fragment;
        } else if (position == 1 && fragment != bagTab) {
            ((ChatBagTabFragment) fragment).updateData(bagTab.getData());
            bagTab = (ChatBagTabFragment) fragment;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }

    public void updateGifts(List<Gift.GiftInfo> gifts) {
        // The update goes to whichever tab object is in use now; that tab holds the list as
        // pending until its view exists.
        giftTab.updateData(gifts);
    }

    public void updateBagGifts(List<Gift.GiftBagItem> bagItems) {
        bagTab.updateData(bagItems);
    }
}
