/*
 * Shows the current user's dress-up items as tabbed pages, with a loading and retry overlay around
 * the pager. onCreate gets both view models and wraps the pager in the overlay. It then builds the
 * adapter for the current user id, sets up custom tab views and binds the tab strip. Next it
 * observes the tab result and calls loadData last. Success fills the adapter and shows the
 * content, while failure shows the retry view, whose button calls loadData again.
 */
package com.valletro.zalrivo.ui.user.dress

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.PagerAdapter
import com.zalrivo.model.pb.Dressup
import com.ogaclejapan.smarttablayout.SmartTabLayout
import com.valletro.zalrivo.R
import com.valletro.zalrivo.account.user.viewmodel.UserViewModel
import com.valletro.zalrivo.common.base.BaseMessageActivity
import com.valletro.zalrivo.common.data.manager.UserManager
import com.valletro.zalrivo.ui.home.HomeTabView
import com.valletro.zalrivo.ui.user.dress.adapter.DressUpPageAdapter
import com.xiaomi.gamecenter.sdk.onClick
import kotlinx.android.synthetic.main.activity_mydress.*
import xiaomi.publicview.loadingandretry.LoadingAndRetryManager
import xiaomi.publicview.loadingandretry.OnLoadingAndRetryListener

class MyDressUpActivity : BaseMessageActivity() {

    private lateinit var dressUpViewModel: DressUpViewModel
    private lateinit var userViewModel: UserViewModel
    private lateinit var dressUpPageAdapter: DressUpPageAdapter

    private lateinit var loadingAndRetryManager: LoadingAndRetryManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mydress)
        dressUpViewModel = ViewModelProviders.of(this).get(DressUpViewModel::class.java)
        userViewModel = ViewModelProviders.of(this).get(UserViewModel::class.java)
        // The overlay covers the pager; its retry button reruns loadData, so a failed load can be
        // repeated without recreating the activity.
        loadingAndRetryManager = LoadingAndRetryManager.create(container_viewPage, object : OnLoadingAndRetryListener() {

            override fun setRetryEvent(retryView: View?) {
                val reBtn = retryView?.findViewById<TextView>(R.id.refresh_btn)
                reBtn?.onClick {
                    loadData()
                }
            }
        })
        // The adapter holds no tabs yet; they are filled in later by setList in the observer.
        dressUpPageAdapter = DressUpPageAdapter(supportFragmentManager, UserManager.getInstance().getCurrentUserId())
        tab_indicator.setCustomTabView(object : SmartTabLayout.TabProvider {
            // Each tab is a centred, full-height HomeTabView titled from the adapter's page title,
            // with gray and dark colours for its normal and selected states, and it starts
            // unselected.
            override fun createTabView(container: ViewGroup, position: Int, adapter: PagerAdapter): View {
                val context = container.context;
                val text = HomeTabView(context)
                text.text = (adapter.getPageTitle(position));
                text.setNormalTextColor(R.color.color_757575);
                text.setSelectedTextColor(R.color.color_191919);
                text.setPadding(resources.getDimensionPixelOffset(R.dimen.view_dimen_48), 0, resources.getDimensionPixelOffset(R.dimen.view_dimen_48), 0);
                text.setLayoutParams(LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
                text.gravity = Gravity.CENTER;
                text.dispatchSetSelected(false);
                return text;
            }

        });
        container_viewPage.setAdapter(dressUpPageAdapter)

        // This first binding uses the still-empty adapter, so the observer binds again after
        // setList to rebuild the tabs from the new titles.
        tab_indicator.setViewPager(container_viewPage)
        dressUpViewModel.dressUpTabLiveData.observe(this, androidx.lifecycle.Observer {
            if (it.success) {
                val data = it.data
                // A null tab list leaves the adapter's current pages in place, yet the content
                // view is still shown.
                if (data.tabsList != null) {
                    dressUpPageAdapter.setList(data.tabsList)
                    tab_indicator.setViewPager(container_viewPage)
                    // Keeps up to five pages on each side of the current one alive, so switching
                    // tabs does not recreate their fragments.
                    container_viewPage.offscreenPageLimit = 5
                }
                loadingAndRetryManager.layout.showContent()
            } else {
                loadingAndRetryManager.layout.showRetry()
            }
        })
        loadData()
    }

    private fun loadData() {
        // Reads the current user id at each call, the same source the adapter was built with.
        dressUpViewModel.loadDressUpTab(UserManager.getInstance().getCurrentUserId())
    }
}
