/*
 * Shows a paged grid of Gift.GiftInfo items inside a tab fragment and passes the chosen gift on to
 * whoever hosts it. Companion.newInstance stores the gift list in the fragment arguments, and
 * createChatGiftTabAdapter supplies ChatGiftTabGridPagerAdapter as the pager adapter. When the
 * selection changes, the gift goes to a listener looked up on the host activity first and then on
 * the parent fragment. Views looked up by id are kept in a map that is emptied in onDestroyView.
 */
package com.valletro.zalrivo.account.personal.chat.gift;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import com.zalrivo.model.pb.Gift;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 自定义的TabLayout+Pager2 礼物展示控件
 */
public final class ChatGiftTabFragment extends BaseChatGiftTabFragment<Gift.GiftInfo> {
    public static final Companion Companion = new Companion();

    public interface OnChatGiftSelectedListener {
        void onGiftSelected(Gift.GiftInfo giftInfo);
    }

    /**
     * The listener is looked up again on every call, not stored. mActivity wins when it implements
     * the interface, then the parent fragment; the result is null when neither does.
     */
    private OnChatGiftSelectedListener getChatGiftSelectedListener() {
        if (mActivity instanceof ChatGiftTabFragment.OnChatGiftSelectedListener) {
            return (ChatGiftTabFragment.OnChatGiftSelectedListener) mActivity;
        } else if (getParentFragment() instanceof ChatGiftTabFragment.OnChatGiftSelectedListener) {
            return (ChatGiftTabFragment.OnChatGiftSelectedListener) getParentFragment();
        }
        return null;
    }

    @Override
    public final void onSelectedChanged(@NonNull Gift.GiftInfo item, int position) {
        OnChatGiftSelectedListener listener = getChatGiftSelectedListener();
        // With no listener the selection is dropped silently. The position argument is not used.
        if (listener != null) {
            listener.onGiftSelected(item);
        }
    }

    @NonNull
    @Override
    public final BaseChatGiftTabGridPagerAdapter<Gift.GiftInfo> createChatGiftTabAdapter(@NonNull ViewPager2 viewPager2) {
        return new ChatGiftTabGridPagerAdapter(viewPager2);
    }

    /**
     * 默认的fragment构造函数
     * 供系统调用
     */
    public ChatGiftTabFragment() {
    }

    public static final class Companion {
        private Companion() {
        }

        public static ChatGiftTabFragment newInstance(ArrayList<Gift.GiftInfo> cacheList) {
            Bundle args = new Bundle();
            // An ArrayList is Serializable, so the list goes into the bundle as it is, under the
            // key "key_data_list".
            args.putSerializable("key_data_list", cacheList);
            ChatGiftTabFragment fragment = new ChatGiftTabFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }

    /**
     * Maps a view id to the view found under this fragment's root view. It is created on the first
     * lookup.
     */
    private HashMap _$_findViewCache;

    @Override
    public final void _$_clearFindViewByIdCache() {
        if (_$_findViewCache != null) {
            _$_findViewCache.clear();
        }
    }

    @Override
    public final View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        // A cached null counts as a miss, so an id that was not found is searched for again on the
        // next call.
        if (view != null) {
            return view;
        }
        View root = getView();
        // Before the view exists or after it is destroyed, the lookup returns null and caches
        // nothing.
        if (root == null) {
            return null;
        }
        view = root.findViewById(i);
        this._$_findViewCache.put(Integer.valueOf(i), view);
        return view;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Emptying the map after the view is destroyed stops it holding views from the old
        // hierarchy. The next lookup fills it from the new root.
        _$_clearFindViewByIdCache();
    }
}
