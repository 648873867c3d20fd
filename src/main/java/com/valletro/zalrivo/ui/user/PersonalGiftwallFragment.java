/*
 * Gift-wall tab of a user page, showing the gifts a user has received in a three-column grid, or
 * an empty-state layout when there are none. Companion.newInstance stores the user id under
 * key_user_id, and onCreate reads it back and obtains GiftViewModel. initView builds the adapter
 * and grid, and loadData observes the received-gift list for that id. Views are looked up through
 * a per-id cache that onDestroyView clears.
 */
package com.valletro.zalrivo.ui.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valletro.zalrivo.R;
import com.valletro.zalrivo.account.user.ui.GiftViewModel;
import com.valletro.zalrivo.common.base.BaseFragment;
import com.valletro.zalrivo.common.base.viewmodel.DataResult;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public final class PersonalGiftwallFragment extends BaseFragment {
    public static final Companion companion = new Companion();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (null != bundle) {
            // A missing key also yields 0, the default passed to getLong; with no arguments at all
            // userId stays 0 as well.
            userId = bundle.getLong("key_user_id", 0L);
        }

        ViewModel viewModel = ViewModelProviders.of(this).get(GiftViewModel.class);
        giftViewModel = (GiftViewModel) viewModel;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_personal_gift, container, false);
    }

    @Override
    public final void initView(View rootView) {
        super.initView(rootView);
        // The adapter must exist before loadData runs, because its observer appends into
        // giftReceivedAdapter.
        giftReceivedAdapter = new GiftReceivedAdapter();
        RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(R.id.rv_gift_receive);
        recyclerView.setLayoutManager((RecyclerView.LayoutManager) new GridLayoutManager(getContext(), 3));
        RecyclerView recyclerView1 = (RecyclerView) _$_findCachedViewById(R.id.rv_gift_receive);
        recyclerView1.setAdapter((RecyclerView.Adapter) this.giftReceivedAdapter);
        RecyclerView recyclerView2 = (RecyclerView) _$_findCachedViewById(R.id.rv_gift_receive);
        // Nested scrolling is off so the grid does not scroll separately inside a scrolling
        // parent.
        recyclerView2.setNestedScrollingEnabled(false);
    }

    @Override
    public final void loadData() {
        super.loadData();
        GiftViewModel giftViewModel = this.giftViewModel;
        // Observation is tied to this fragment's lifecycle, so updates stop once it is destroyed.
        giftViewModel.getReceivedGifts(userId).observe((LifecycleOwner) this, (Observer) new Observer() {
            @Override
            public void onChanged(Object o) {
                DataResult it = (DataResult) o;
                // Success with at least one gift hides the empty layout and appends the list to
                // the adapter; a failure or an empty list shows the empty layout instead.
                if (it.success && !((List) it.data).isEmpty()) {
                    LinearLayout linearLayout = (LinearLayout) _$_findCachedViewById(R.id.ll_empty);
                    linearLayout.setVisibility(View.GONE);
                    GiftReceivedAdapter adapter = giftReceivedAdapter;
                    Object list = it.data;
                    adapter.addData((Collection) list);
                    return;
                }
                LinearLayout linearLayout2 = (LinearLayout) _$_findCachedViewById(R.id.ll_empty);
                linearLayout2.setVisibility(View.VISIBLE);
            }
        });
    }

    public final void _$_clearFindViewByIdCache() {
        if (this.cachedViews != null) this.cachedViews.clear();
    }

    /**
     * Returns the cached view for id i, otherwise looks it up under getView() and caches it;
     * before the view exists, or after it is gone, getView() is null and so is the result. A
     * lookup that finds nothing stores null, which the next call treats as a miss and searches
     * again.
     */
    public final View _$_findCachedViewById(int i) {
        if (this.cachedViews == null) {
            this.cachedViews = new HashMap();
        }
        View view = (View) this.cachedViews.get(i);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            View findViewById = root.findViewById(i);
            this.cachedViews.put(i, findViewById);
            return findViewById;
        }
        return view;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Clearing the cache here stops a recreated view from being served stale views of the
        // destroyed one.
        _$_clearFindViewByIdCache();
    }

    // ==============================================================================================
    // =                                              Params                                        =
    // ==============================================================================================
    private GiftReceivedAdapter giftReceivedAdapter;
    private GiftViewModel giftViewModel;
    private long userId;


    public static final class Companion {
        private Companion() {
        }

        /**
         * The id travels in the arguments bundle, which survives fragment recreation, rather than
         * in a field.
         */
        public static PersonalGiftwallFragment newInstance(long j) {
            PersonalGiftwallFragment personalGiftwallFragment = new PersonalGiftwallFragment();
            Bundle bundle = new Bundle();
            bundle.putLong("key_user_id", j);
            personalGiftwallFragment.setArguments(bundle);
            return personalGiftwallFragment;
        }
    }

    private HashMap cachedViews;
}
