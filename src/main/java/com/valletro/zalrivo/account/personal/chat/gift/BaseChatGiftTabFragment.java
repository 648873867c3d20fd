/*
 * Hosts one gift-panel tab. When its view is created, it builds the subclass's paging adapter,
 * sends the adapter's selection listener to onSelectedChanged, and fills the adapter from the list
 * given through updateData, or else from the serializable list in the arguments. The list is held
 * in pending, so updateData and getData still work before the view exists. Once the adapter
 * exists, getData reads the adapter's items instead.
 */
package com.valletro.zalrivo.account.personal.chat.gift;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.valletro.zalrivo.account.personal.chat.R;

import java.io.Serializable;
import java.util.List;

/**
 * A tab of the gift panel: its items (the arguments' "key_data_list", or a later update) in the
 * pages of the adapter the tab makes; the selected item goes to {@link #onSelectedChanged}.
 */
public abstract class BaseChatGiftTabFragment<T> extends Fragment {
    static final String KEY_DATA_LIST = "key_data_list";

    protected FragmentActivity mActivity;
    private BaseChatGiftTabGridPagerAdapter<T> adapter;
    private List<T> pending;

    public abstract void onSelectedChanged(@NonNull T item, int position);

    @NonNull
    public abstract BaseChatGiftTabGridPagerAdapter<T> createChatGiftTabAdapter(@NonNull ViewPager2 viewPager2);

    public void _$_clearFindViewByIdCache() {
    }

    public View _$_findCachedViewById(int id) {
        View view = getView();
        return view == null ? null : view.findViewById(id);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // mActivity is null until attach; subclasses look for their listeners on it.
        mActivity = getActivity();
    }

    @Nullable
    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat_gift_tab, container, false);
        ViewPager2 viewPager2 = view.findViewById(R.id.gift_tab_vp);
        adapter = createChatGiftTabAdapter(viewPager2);
        adapter.selectedListener = this::onSelectedChanged;
        viewPager2.setAdapter(adapter);
        Serializable data = getArguments() == null ? null : getArguments().getSerializable(KEY_DATA_LIST);
        // pending comes first, so a list passed to updateData before the view was made replaces
        // the list from the arguments; a null list leaves the adapter empty.
        adapter.setList(pending != null ? pending : (List<T>) data);
        return view;
    }

    /** Shows a new list (kept until the view is made). */
    public final void updateData(List<T> list) {
        // The list is kept even when the adapter exists, so a view made again later still shows
        // the newest list.
        pending = list;
        if (adapter != null) {
            adapter.setList(list);
        }
    }

    public final List<T> getData() {
        return adapter != null ? adapter.getItems() : pending;
    }
}
