/*
 * The constructor makes one QueuePage per queue type, in argument order; each page has its own
 * list, loading view and adapter. The pages are the pager's positions, and tab i selects page i.
 * show(userId, roomId, listener) stores the ids before showing; the show listener then resets to
 * the first page and loads every queue with those ids. A plain show() would load with whatever ids
 * were stored before, zero at first. Every seat operation reloads its page when the reply comes,
 * whether it succeeded or not. Dismissal empties all adapters, so the next showing starts from the
 * loading state.
 */
package com.valletro.zalrivo.chat.room.view.socialroom;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zalrivo.model.pb.Constant;
import com.zalrivo.model.pb.User;
import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.chat.room.presenter.SocialRoomModel;
import com.valletro.zalrivo.common.base.ToastUtils;
import com.valletro.zalrivo.common.widget.BindDateLoadingView;
import com.xiaomi.gamecenter.sdk.UserInfoTripleAvatarBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * The host's view of a room's seat queues, one page each: an applicant can be put on top of the
 * queue or refused, all queues can be cleared, and tapping an applicant's avatar hands the user
 * back to the seat manager (which then seats or acts on them) and closes the dialog.
 */
public class SocialRequestListWorkDialog extends AppCompatDialog {

    public interface OnUserSelectedListener {
        void onUserSelected(User.UserInfo userInfo);
    }

    private final LifecycleOwner lifecycleOwner;
    /**
     * One model serves every page's list and seat requests.
     */
    private final SocialRoomModel model = new SocialRoomModel();
    /**
     * Order equals the queues argument, the pager positions and the tab indexes.
     */
    private final List<QueuePage> pages = new ArrayList<>();
    /**
     * Set by show and read when each request is made, not when the pages are built.
     */
    private long userId;
    private long roomId;
    private OnUserSelectedListener listener;

    public SocialRequestListWorkDialog(@NonNull Context context, LifecycleOwner lifecycleOwner) {
        // The plain social room: one normal queue, no tabs.
        this(context, lifecycleOwner, R.layout.dialog_social_dialog_requestlistwork, new int[0],
                Constant.SeatApplyQueueType.SAQT_NORMAL);
    }

    /**
     * {@code layoutId} holds iv_close, the pager vp and, optionally, tv_all_remove; {@code tabIds}
     * name one tab view per queue, or none for a single queue.
     */
    protected SocialRequestListWorkDialog(@NonNull Context context, LifecycleOwner lifecycleOwner, int layoutId,
                                          int[] tabIds, Constant.SeatApplyQueueType... queues) {
        super(context);
        this.lifecycleOwner = lifecycleOwner;
        View root = DataBindingUtil.inflate(LayoutInflater.from(context), layoutId, null, false).getRoot();
        setContentView(root);
        setCancelable(true);
        Window window = getWindow();
        if (window != null) {
            // A dimmed backdrop, a transparent decor with no padding so the content spans the full
            // width, a fixed height from resources, and the sheet anchored at the bottom.
            window.setDimAmount(0.6f);
            window.getDecorView().setBackgroundResource(R.color.transparent);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.height = context.getResources().getDimensionPixelSize(R.dimen.view_dimen_1342);
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.gravity = Gravity.BOTTOM;
            window.setAttributes(layoutParams);
        }
        // With no queues the pager has no pages and remove-all sends nothing.
        for (Constant.SeatApplyQueueType queue : queues) {
            pages.add(new QueuePage(context, queue));
        }
        ViewPager pager = root.findViewById(R.id.vp);
        pager.setAdapter(new PagesAdapter());
        View[] tabs = new View[tabIds.length];
        // Each tab id must exist in the layout, or setting its click listener fails.
        for (int i = 0; i < tabIds.length; i++) {
            final int index = i;
            tabs[i] = root.findViewById(tabIds[i]);
            tabs[i].setOnClickListener(v -> pager.setCurrentItem(index));
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < tabs.length; i++) {
                    // The current tab is disabled and the others enabled; with two tabs on
                    // position 1, tab 0 is enabled and tab 1 disabled.
                    tabs[i].setEnabled(i != position);
                }
            }
        });

        root.findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        TextView removeAll = root.findViewById(R.id.tv_all_remove);
        // Layouts without the remove-all button simply lack that action.
        if (removeAll != null) {
            removeAll.setText(R.string.remove_all_apply_list);
            removeAll.setOnClickListener(v -> {
                // A clear goes to each queue separately with no target user; each reply reloads
                // only its own page.
                for (QueuePage page : pages) {
                    page.operate(Constant.SeatAction.SA_APPLY_CLEAR, null);
                }
            });
        }
        setOnShowListener(dialog -> {
            // setCurrentItem to the page already shown does not fire onPageSelected, so the tab
            // states are reset by hand below.
            pager.setCurrentItem(0);
            for (int i = 0; i < tabs.length; i++) {
                tabs[i].setEnabled(i != 0);
            }
            for (QueuePage page : pages) {
                page.load();
            }
        });
        setOnDismissListener(dialog -> {
            for (QueuePage page : pages) {
                // Emptied here, each adapter reads 0 rows on the next load, which then shows the
                // loading state.
                page.adapter.setUsers(null);
            }
        });
    }

    public void show(long userId, long roomId, OnUserSelectedListener listener) {
        this.userId = userId;
        this.roomId = roomId;
        this.listener = listener;
        super.show();
    }

    /**
     * The listener gets the user before the dialog closes.
     */
    private void onUserClick(User.UserInfo userInfo) {
        if (listener != null) {
            listener.onUserSelected(userInfo);
        }
        dismiss();
    }

    /** One queue's list, with its loading, empty and error states. */
    private final class QueuePage {
        final Constant.SeatApplyQueueType queue;
        final View view;
        final RecyclerView recyclerView;
        final BindDateLoadingView loadingView;
        /**
         * The adapter keeps its page, so a row's taps act on that page's queue.
         */
        final UserAdapter adapter = new UserAdapter(this);

        QueuePage(Context context, Constant.SeatApplyQueueType queue) {
            this.queue = queue;
            view = LayoutInflater.from(context).inflate(R.layout.layout_binddate_requestlistwork_recyclerview, null, false);
            recyclerView = view.findViewById(R.id.rcv);
            loadingView = view.findViewById(R.id.loadview);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(adapter);
            // Retry reloads this page's queue only.
            loadingView.setRetryListener(v -> load());
        }

        void load() {
            // The loading state shows only for an empty list; a reload with rows keeps them
            // visible until the reply.
            if (adapter.getItemCount() == 0) {
                loadingView.showLoading();
                recyclerView.setVisibility(View.GONE);
            }
            model.loadApplyList(userId, roomId, queue).observe(lifecycleOwner, result -> {
                // On failure the list is hidden behind the error view, and the adapter's rows are
                // left as they were.
                if (!result.success) {
                    loadingView.showError();
                    recyclerView.setVisibility(View.GONE);
                    return;
                }
                List<User.UserInfo> users = result.data.getUserInfosList();
                adapter.setUsers(users);
                if (users.isEmpty()) {
                    // The empty view is inflated again on each empty reply.
                    loadingView.showEmpty(LayoutInflater.from(getContext()).inflate(R.layout.layout_binddate_dialog_request_empty, null));
                    recyclerView.setVisibility(View.GONE);
                } else {
                    loadingView.dismiss();
                    recyclerView.setVisibility(View.VISIBLE);
                }
            });
        }

        /**
         * targetUid is null for a clear, which acts on the whole queue.
         */
        void operate(Constant.SeatAction action, Long targetUid) {
            model.operateSeat(userId, roomId, action, queue, targetUid, null).observe(lifecycleOwner, result -> {
                if (!result.success) {
                    ToastUtils.showToast(result.message);
                }
                // The reload runs after failures too, so the page shows the queue as the server
                // now has it.
                load();
            });
        }
    }

    private final class UserAdapter extends RecyclerView.Adapter<UserAdapter.Holder> {
        private final List<User.UserInfo> users = new ArrayList<>();
        private final QueuePage page;

        UserAdapter(QueuePage page) {
            this.page = page;
        }

        /**
         * The given list is copied into the adapter's own list; null just clears it.
         */
        void setUsers(List<User.UserInfo> newUsers) {
            users.clear();
            if (newUsers != null) {
                users.addAll(newUsers);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return users.size();
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                    R.layout.layout_item_social_dialog_requestlistwork, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            User.UserInfo info = users.get(position);
            UserInfoTripleAvatarBinding binding = holder.binding;
            binding.setPosition(position);
            binding.setUserInfo(info);
            binding.avatarRight.setImageURI(info.getAvatar());
            // Avatar tap: the user goes to the listener and the dialog closes. Subtitle tap: the
            // applicant moves to the top of the queue. Name tap: the application is refused. Each
            // sends the row's uid.
            binding.avatarRight.setOnClickListener(v -> onUserClick(info));
            binding.subtitleText.setOnClickListener(v -> page.operate(Constant.SeatAction.SA_APPLY_STICKYONTOP, info.getUid()));
            binding.nameText.setOnClickListener(v -> page.operate(Constant.SeatAction.SA_APPLY_REFUSE, info.getUid()));
            // Applies the bound values now, before the row is laid out, not on the next frame.
            binding.executePendingBindings();
        }

        final class Holder extends RecyclerView.ViewHolder {
            final UserInfoTripleAvatarBinding binding;

            Holder(UserInfoTripleAvatarBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }

    /**
     * Always gives back the page's own view; destroyItem removes it, so adding it again later
     * works.
     */
    private final class PagesAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View page = pages.get(position).view;
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
