/*
 * Runs a keyword search for users and rooms and lets the user open a result. Clicks on back,
 * search, retry and clear go through ViewClickAction, chosen by a numeric type. Types 1 and 2 call
 * the static performSearch, which checks the input and the network, sends a SearchReq and watches
 * a fresh LiveData with SearchResultObserver. A text watcher keeps the clear icon and the search
 * button styling in step with whether the box is empty. Tapping a row in the lazily created
 * SearchResultAdapter routes to a user profile or a room, depending on the row's item type.
 */
package com.valletro.zalrivo.search;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import lib.net.base.api.client.helper.ApiHelper;
import lib.party.app.databinding.ActivitySearchBinding;
import lib.party.app.search.SearchCallback;
import lib.party.app.search.SearchResultAdapter;
import lib.party.app.search.SearchResultObserver;
import lib.party.app.search.SearchViewModel;
import lib.party.common.account.UserManager;
import com.valletro.zalrivo.common.base.ToastUtils;
import lib.utils.common.delegate.LazyDelegates;
import logging.core.output.Logger;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zalrivo.model.pb.PageData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.valletro.common.base.BaseActivity;

import kotlin.Lazy;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class SearchActivity extends BaseActivity<ActivitySearchBinding> {
	public static final int DEFAULT_INDEX = 0;
	/**
	 * Created on the first getValue and scoped to this activity, so every search in this activity
	 * uses the same SearchViewModel.
	 */
	public final Lazy viewModel = LazyDelegates.lazy(new Function0<SearchViewModel>() {
		@Override
		public SearchViewModel invoke() {
			ViewModel viewModel = new ViewModelProvider(SearchActivity.this).get(SearchViewModel.class);
			return (SearchViewModel) viewModel;
		}
	});
	/**
	 * The shared factory builds the adapter only when getAdapter is first called. kotlin.Lazy then
	 * returns that same adapter, which the RecyclerView and the item-click handler both rely on.
	 */
	public final Lazy adapter = LazyDelegates.lazy(AdapterFactory.INSTANCE);

	@Override
	public void initView(Bundle bundle) {

	}

	@Override
	public int getLayoutId(Bundle bundle) {
		return 2131492922;
	}

	@Override
	public void initData(Bundle bundle) {
		ImageView imageView = ((ActivitySearchBinding) getBinding()).backTv;
		// The int selects the case in ViewClickAction.invoke: 0 goes back, 1 searches, 2 hides the
		// network-error group and searches again, and 3 empties the input.
		ApiHelper.onClick(imageView, new ViewClickAction(0, this));
		TextView textView = ((ActivitySearchBinding) getBinding()).searchTv;
		ApiHelper.onClick(textView, new ViewClickAction(1, this));
		TextView textView2 = ((ActivitySearchBinding) getBinding()).networkRetryTv;
		ApiHelper.onClick(textView2, new ViewClickAction(2, this));
		ImageView imageView2 = ((ActivitySearchBinding) getBinding()).searchClearIcon;
		ApiHelper.onClick(imageView2, new ViewClickAction(3, this));
		// The listener stored in g_3 looks up the tapped row at tap time instead of holding on to
		// a list, so it reads whatever rows the adapter holds then.
		getAdapter().g_3 = new OnItemClickListener() {
			@Override
			public final void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
				SearchActivity searchActivity = SearchActivity.this;
				int i = SearchActivity.DEFAULT_INDEX;
				// getOrNull returns null instead of throwing when position is outside a_4, so a
				// tap on an out-of-range position does nothing.
				SearchBean searchBean = CollectionsKt.getOrNull(searchActivity.getAdapter().a_4, position);
				if (searchBean != null) {
					// Rows of any other type, including TITLE (0), fall through and do nothing.
					if (searchBean.getItemType() == SearchType.USER) {
						// Any exception while building or following the route, including one from
						// a missing user item, is logged and not rethrown, so the tap just does
						// nothing visible.
						try {
							Postcard postcard = ARouter.getInstance().build("/app/userProfile");
							postcard.withLong("uid", searchBean.getUserSearchItem().getUid()).navigation(SearchActivity.this);
						} catch (Exception e) {
							Logger.logError("SearchActivity route to user profile error:%s", new Object[]{e.toString()});
						}
					} else if (searchBean.getItemType() == SearchType.ROOM) {
						try {
							Postcard postcard = ARouter.getInstance().build("/chatmoduler/enterRoom");
							// Rooms use the same pattern, with the room id passed under the key
							// roomId.
							postcard.withLong("roomId", searchBean.getRoomSearchItem().getRoomId()).navigation(SearchActivity.this);
						} catch (Exception e2) {
							Logger.logError("SearchActivity route to room error:%s", new Object[]{e2.toString()});
						}
					}
				}
			}
		};
	}

	@Override
	public void initListener(Bundle bundle) {
		Group group = ((ActivitySearchBinding) getBinding()).tipGroup;
		// The tip group starts visible; performSearch hides it once a search runs with non-empty
		// text, whether or not the network is up.
		group.setVisibility(View.VISIBLE);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		RecyclerView recyclerView = ((ActivitySearchBinding) getBinding()).searchResultRv;
		// LinearLayoutManager stacks the result rows vertically in one column by default.
		recyclerView.setLayoutManager(linearLayoutManager);
		RecyclerView recyclerView2 = ((ActivitySearchBinding) getBinding()).searchResultRv;
		recyclerView2.setAdapter(getAdapter());
		((ActivitySearchBinding) getBinding()).searchET.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				// Runs after every edit, including clear action 3's setText(""), so the empty
				// branch also hides the clear icon in that case. An empty box gets one background
				// and button colour pair; any text, even a single space, gets the other pair.
				if (String.valueOf(s).length() == 0) {
					ImageView imageView = ((ActivitySearchBinding) SearchActivity.this.getBinding()).searchClearIcon;
					imageView.setVisibility(View.GONE);
					TextView textView = ((ActivitySearchBinding) SearchActivity.this.getBinding()).searchGroup;
					textView.setBackground(SearchActivity.this.getResources().getDrawable(2131231195));
					((ActivitySearchBinding) SearchActivity.this.getBinding()).searchTv.setTextColor(SearchActivity.this.getResources().getColor(2131099704));
					return;
				}
				// Non-empty text shows the clear icon so the field can be wiped in one tap.
				ImageView imageView2 = ((ActivitySearchBinding) SearchActivity.this.getBinding()).searchClearIcon;
				imageView2.setVisibility(View.VISIBLE);
				TextView textView2 = ((ActivitySearchBinding) SearchActivity.this.getBinding()).searchGroup;
				textView2.setBackground(SearchActivity.this.getResources().getDrawable(2131231194));
				((ActivitySearchBinding) SearchActivity.this.getBinding()).searchTv.setTextColor(SearchActivity.this.getResources().getColor(2131099701));
			}

			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
			}
		});
	}

	/**
	 * get adapter
	 * @return SearchResultAdapter
     */
	public final SearchResultAdapter getAdapter() {
		return (SearchResultAdapter) this.adapter.getValue();
	}

	// Lets other classes in this package reach the activity's binding.
	public static final ActivitySearchBinding bindingOf(SearchActivity activity) {
		return activity.getBinding();
	}

	/**
	 * Static so that ViewClickAction can start a search from the activity reference alone. The
	 * result list is made visible first on every path, and the offline branch then hides it again.
	 */
	public static final void performSearch(SearchActivity searchActivity) {
		ViewGroup searchResultRv = ((ActivitySearchBinding) searchActivity.getBinding()).searchResultRv;
		searchResultRv.setVisibility(View.VISIBLE);
		EditText searchET = ((ActivitySearchBinding) searchActivity.getBinding()).searchET;
		Editable text = searchET.getText();
		// Empty input shows a toast and returns: no request is sent and the tip group is left as
		// it was. Whitespace-only text has a length above zero, so it is searched.
		if (((CharSequence) text).length() == 0) {
			ToastUtils.showToast(2131886668);
		} else if (!ToastUtils.isNetworkAvailable()) {
			Group tipGroup = ((ActivitySearchBinding) searchActivity.getBinding()).tipGroup;
			tipGroup.setVisibility(View.GONE);
			Group netWorkGroup = ((ActivitySearchBinding) searchActivity.getBinding()).netWorkGroup;
			netWorkGroup.setVisibility(View.VISIBLE);
			ViewGroup searchResultRv2 = ((ActivitySearchBinding) searchActivity.getBinding()).searchResultRv;
			searchResultRv2.setVisibility(View.GONE);
		} else {
			Group tipGroup2 = ((ActivitySearchBinding) searchActivity.getBinding()).tipGroup;
			tipGroup2.setVisibility(View.GONE);
			EditText searchET2 = ((ActivitySearchBinding) searchActivity.getBinding()).searchET;
			// The keyword is sent exactly as typed, without trimming.
			String keyword = searchET2.getText().toString();
			// Nothing in this method turns loading off again.
			searchActivity.showLoading(true);
			SearchViewModel searchViewModel = (SearchViewModel) searchActivity.viewModel.getValue();
			UserManager instance = UserManager.Holder.INSTANCE;
			long uid = instance.getUid();
			MutableLiveData resultData = new MutableLiveData<>();
			// The request carries the current user's uid and the keyword, and the response is
			// parsed with SearchRsp.PARSER. SearchCallback receives the view model, the new
			// LiveData and the model's statusData.
			ApiHelper.enqueue(ApiHelper.buildCall(PageData.SearchReq.newBuilder().setUid(uid).setKeyword(keyword).build(), "zalrivo.pagedata.search", PageData.SearchRsp.PARSER), new SearchCallback(searchViewModel, resultData, searchViewModel.statusData));
			// Each search creates its own LiveData and observer bound to this activity's
			// lifecycle, so a request's result reaches only the observer made for it.
			resultData.observe(searchActivity, new SearchResultObserver<>(searchActivity));
		}
	}
}
