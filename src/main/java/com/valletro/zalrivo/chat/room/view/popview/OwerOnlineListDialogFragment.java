/*
 * Shows a bottom dialog with two swipeable pages: a list of users online in the room, and a form
 * for renaming the room. The online page asks RoomInfoViewModel for the list and feeds the result
 * into InviteListAdapter. The adapter's rows send button and avatar taps through
 * InviteActionListener to the optional inviteCallback. The rename page checks the typed name,
 * sends an update-room packet whose reply comes back through the view model's update-room result,
 * and closes the dialog on success. Both view-model results are observed against the view
 * lifecycle, so onViewCreated registers them only after the pages are built.
 */
package com.valletro.zalrivo.chat.room.view.popview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zalrivo.model.pb.Room;
import com.zalrivo.model.pb.User;
import com.mi.milink.sdk.aidl.PacketData;
import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.chat.presenter.RoomInfoViewModel;
import com.valletro.zalrivo.chat.presenter.RoomInfoViewModel$updateRoom$1;
import com.valletro.zalrivo.chat.room.utils.ButtonUtils;
import com.valletro.zalrivo.chat.room.view.UserListType;
import com.valletro.zalrivo.common.base.ToastUtils;
import com.valletro.zalrivo.common.base.viewmodel.DataResult;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.utils.ConfigUtil;
import com.valletro.zalrivo.common.utils.DensityUtil;
import com.valletro.zalrivo.common.utils.LogInfo;
import com.valletro.zalrivo.common.utils.connectivity.Connectivity;
import com.valletro.zalrivo.common.utils.filter.CharactersInputFilter;
import com.valletro.zalrivo.common.widget.AvatarView;
import com.valletro.zalrivo.common.widget.PublicLoadLayout;
import com.valletro.zalrivo.common.widget.rank.LevelTextView;
import com.xiaomi.gamecenter.sdk.UserActionCallback;
import com.xiaomi.gamecenter.sdk.MilinkServiceLocator;

import java.util.ArrayList;
import java.util.List;

public class OwerOnlineListDialogFragment extends DialogFragment {
    private View rootView;

    /**
     * Application context, available before the fragment is attached, so the constructor can fetch
     * the input method service and the pages can be built from it.
     */
    private Context context = ConfigUtil.application;

    private EditText nameEdit;

    private InputMethodManager inputMethodManager;

    private String roomName;

    long roomId;
    long ownerId;
    long lastUserId;

    RoomInfoViewModel viewModel;

    /**
     * Fixed to ONLINE here; it picks the row button label and decides whether the current user's
     * own row hides its button.
     */
    UserListType listType = UserListType.ONLINE;

    /**
     * The owner id passed in becomes the uid of every rename request, and roomName prefills the
     * rename field.
     */
    public OwerOnlineListDialogFragment(long roomId, long ownerId, String roomName) {
        this.roomName = roomName;
        this.roomId = roomId;
        this.ownerId = ownerId;
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to this fragment; both the list request and the rename request go through this
        // one instance.
        viewModel = ViewModelProviders.of(this).get(RoomInfoViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.online_list_pop_window, container, false);
        // Removes the title bar so the inflated layout fills the dialog window.
        if (getDialog() != null)
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();

        if (dialog != null && dialog.getWindow() != null) {
            // Tapping outside the window cancels the dialog.
            dialog.setCanceledOnTouchOutside(true);
            Window window = dialog.getWindow();
            // Transparent background, so only the layout's own shape shows.
            window.setBackgroundDrawable(new ColorDrawable(0));
            WindowManager.LayoutParams params = window.getAttributes();  //获取属性
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            // On a 2000 px tall screen this gives 1120 px, anchored to the bottom edge at full
            // width.
            params.height = (int) (DensityUtil.getScreenHeight() * 0.56); // 宽度和高度是窗口的大小
            window.setAttributes(params);
        }
    }

    TextView onlineTab;
    TextView roomTab;
    ViewPager pager;
    PublicLoadLayout loadLayout;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        onlineTab = rootView.findViewById(R.id.tv_online);
        // Tabs use the disabled state to mark the current page; page 0 is shown first, so the
        // online tab starts disabled.
        onlineTab.setEnabled(false);
        onlineTab.setOnClickListener(v -> pager.setCurrentItem(0));

        roomTab = rootView.findViewById(R.id.tv_room);
        roomTab.setOnClickListener(v -> pager.setCurrentItem(1));

        FrameLayout onlinePage = new FrameLayout(context);
        loadLayout = PublicLoadLayout.createPage(context, R.layout.layout_room_online_list, false);
        onlinePage.addView(loadLayout);
        inviteList = onlinePage.findViewById(R.id.invite_list);
        // The adapter is built only once per fragment instance, so a recreated view reuses the
        // adapter and its listener instead of wiring new ones.
        if (inviteAdapter == null) {
            inviteAdapter = new InviteListAdapter(context, listType);
            inviteAdapter.listener = new InviteListAdapter.InviteActionListener() {
                @Override
                public void onInvite(User.UserInfo user) {
                    // With no callback set, an invite tap only redraws the rows.
                    if (inviteCallback != null) {
                        inviteCallback.onUserActionSelected(listType, user);
                    }
                    inviteAdapter.notifyDataSetChanged();
                }

                @Override
                public void onReward(User.UserInfo user) {
                    if (inviteCallback != null) {
                        inviteCallback.onUserSelected(user);
                    }
                    // A reward tap closes the dialog after handing the user on.
                    dismiss();
                }
            };
        }

        inviteList.setAdapter(inviteAdapter);

        FrameLayout renamePage = new FrameLayout(context);
        LayoutInflater.from(context).inflate(R.layout.layout_room_name_edit, renamePage, true);
        nameEdit = renamePage.findViewById(R.id.room_name_et);
        TextView cancelBtn = renamePage.findViewById(R.id.online_cancel_btn);
        TextView saveBtn = renamePage.findViewById(R.id.online_save_btn);
        TextView numText = renamePage.findViewById(R.id.online_num_tv);
        // Starts at 0; the watcher replay after the save listener is attached sets the real count.
        numText.setText(ConfigUtil.application.getString(R.string.enter_room_name_length, 0));

        if (!TextUtils.isEmpty(roomName)) {
            nameEdit.setText(roomName);
        }
        // Moves the cursor to the end of the prefilled name.
        nameEdit.setSelection(nameEdit.getText().length());

        // The pattern matches carriage returns, line feeds and whitespace, and LengthFilter caps
        // the name at 15 characters.
        nameEdit.setFilters(new InputFilter[]{new CharactersInputFilter("\r|\n|\\s"), new InputFilter.LengthFilter(15)});
        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads from the field rather than s, which holds the same text.
                String content = nameEdit.getText().toString();
                // Names under 2 characters dim the save button and make it unclickable; for
                // example, one letter gives length 1, so the button stays disabled until a second
                // letter is typed.
                if (content.length() < 2) {
                    saveBtn.setClickable(false);
                    saveBtn.setBackgroundResource(R.drawable.room_yellow_button_bg_p50);
                    saveBtn.setTextColor(getResources().getColor(R.color.color_black_p50));
                } else {
                    saveBtn.setClickable(true);
                    saveBtn.setBackgroundResource(R.drawable.room_yellow_button_bg);
                    saveBtn.setTextColor(getResources().getColor(R.color.black));
                }
                // Past 15 characters the counter is left unchanged.
                if (content.length() > 15)
                    return;
                numText.setText(ConfigUtil.application.getString(R.string.enter_room_name_length, content.length()));
            }
        });

        cancelBtn.setOnClickListener(v -> dismiss());

        // setOnClickListener makes the button clickable again, so the watcher must be replayed
        // after this line for a short name to keep the button disabled.
        saveBtn.setOnClickListener(v -> {
            // Ignores a second tap within 500 ms, tracked under that id.
            if (ButtonUtils.isFastDoubleClick(R.id.notice_pop_save_btn, 500L)) {
                return;
            }
            // When offline, a save shows a toast and sends nothing.
            if (!Connectivity.isConnected(ConfigUtil.application)) {
                ToastUtils.showToastRes(R.string.connection_error);
                return;
            }
            String name = nameEdit.getText().toString();
            // The owner id given to the constructor goes in as uid, with the field text unchanged
            // as the name.
            Room.UpdateRoomReq req = Room.UpdateRoomReq.newBuilder().setRoomId(roomId).setUid(ownerId).setName(name).build();
            PacketData data = new PacketData();
            data.setCommand("zalrivo.room.updateroom");
            data.setData(req.toByteArray());
            // The response is delivered to the view model's update-room result, which
            // onViewCreated observes to dismiss or show an error.
            MilinkServiceLocator.getInstance().sendPacketAsync(data, new RoomInfoViewModel$updateRoom$1(viewModel));
        });

        // Run the watcher once for the current name so the counter and save button match it.
        nameEdit.setText(nameEdit.getText().toString());
        // Replaying setText moved the cursor, so this puts it back at the end.
        nameEdit.setSelection(nameEdit.getText().length());

        pager = rootView.findViewById(R.id.viewpage);
        pager.setAdapter(new OnlinePageAdapter(onlinePage, renamePage));
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Leaving the rename page hides the keyboard opened for the name field.
                if (position == 0) {
                    onlineTab.setEnabled(false);
                    roomTab.setEnabled(true);
                    hideKeyboard();
                } else {
                    onlineTab.setEnabled(true);
                    roomTab.setEnabled(false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Matches the tab state set above, where the online tab starts disabled.
        pager.setCurrentItem(0);

        ((LiveData) viewModel.getUpdateRoomResult()).observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object object) {
                DataResult result = (DataResult) object;
                // Success closes the dialog; code 7001 shows its own resource message, and any
                // other failure shows a fixed text.
                if (result.success) {
                    OwerOnlineListDialogFragment.this.dismiss();
                } else {
                    if (result.code == 7001) {
                        ToastUtils.showToastRes(R.string.room_inro_name_disable);
                    } else {
                        ToastUtils.show("保存失败");
                    }
                }
            }
        });

        // Runs only after both pages exist, because the offline path needs loadLayout and the load
        // also refills nameEdit.
        loadOnlineList(roomId, ownerId);

    }

    @Override
    public void onStop() {
        super.onStop();
        // Hides the keyboard whenever the dialog stops being visible.
        hideKeyboard();
    }

    ListView inviteList;
    InviteListAdapter inviteAdapter;

    /**
     * Clears any earlier error view, then either shows a retry error when offline or registers
     * an observer and requests the list. Each retry that gets past the connectivity check adds
     * another observer.
     */
    private void loadOnlineList(long roomId, long ownerId) {
        // Clears the error overlay left by an earlier offline attempt.
        loadLayout.networkError(false, null);
        if (!Connectivity.isConnected(ConfigUtil.application)) {
            // Empties the list so stale rows don't show under the error.
            inviteAdapter.setUsers(new ArrayList<>());
            // The retry action calls back into this method with the same ids.
            loadLayout.networkError(true, () -> retryLoad(roomId, ownerId));
            return;
        } else {
            loadLayout.dataErrorGone();
        }

        // Requests first, then observes; LiveData also hands a new observer the latest stored
        // value, so a retry may see an earlier result before the new one arrives.
        viewModel.loadOnlineList(roomId, ownerId);
        ((LiveData) viewModel.getOnlineListResult()).observe(getViewLifecycleOwner(), object -> {
            DataResult result = (DataResult) object;
            // A failed result changes nothing on screen.
            if (result.success) {
                List<User.UserInfo> users = ((Room.GetOnlineListRsp) result.data).getUsersList();
                // A null or empty list shows the empty-state overlay and clears the rows.
                if (users != null && !users.isEmpty()) {
                    inviteAdapter.setUsers(users);
                } else {
                    loadLayout.dataError(true, ConfigUtil.application.getResources().getString(R.string.online_list_is_null), R.drawable.invite_empty);
                    inviteAdapter.setUsers(new ArrayList<>());
                }
            }
        });

        // Each load, retries included, resets the rename field to the name passed in, discarding
        // any edits.
        if (!TextUtils.isEmpty(roomName)) {
            nameEdit.setText(roomName);
        }
        nameEdit.setSelection(nameEdit.getText().length());
    }

    /**
     * Passes the same ids back into loadOnlineList, which is also the target of the retry action.
     */
    private void retryLoad(long roomId, long ownerId) {
        loadOnlineList(roomId, ownerId);
    }

    /**
     * Set by the host: invite taps go to onUserActionSelected with the list type, and avatar taps
     * go to onUserSelected; if left null, taps only refresh or dismiss.
     */
    public UserActionCallback inviteCallback;

    public final void hideKeyboard() {
        // Uses the name field's window token, so it needs onViewCreated to have run; the returned
        // boolean is only logged.
        boolean result = inputMethodManager.hideSoftInputFromWindow(nameEdit.getWindowToken(), 0);
        LogInfo.log("隐藏键盘成功与否： " + result);
    }

    /**
     * =================================ADAPTER
     */

    static class OnlinePageAdapter extends PagerAdapter {

        private FrameLayout onlinePage;
        private FrameLayout namePage;

        public OnlinePageAdapter(FrameLayout onlinePage, FrameLayout namePage) {
            this.onlinePage = onlinePage;
            this.namePage = namePage;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Any position other than 0 gives the rename page; getCount keeps positions to 0 and
            // 1.
            if (position == 0) {
                container.addView(onlinePage);
                return onlinePage;
            } else {
                container.addView(namePage);
                return namePage;
            }
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page view is returned as its own key, so identity comparison matches them.
            return view == object;
        }

    }

    /**
     * =================================ADAPTER
     */


    static class InviteListAdapter extends BaseAdapter {

        /**
         * Handed to every ViewHolder on each bind.
         */
        InviteActionListener listener;

        public InviteListAdapter(Context context, UserListType listType) {
            inflater = LayoutInflater.from(context);
            this.listType = listType;
        }

        /**
         * Static, so one list is shared by all adapter instances and emptied on every setUsers.
         */
        private static ArrayList<Long> selectedIds = new ArrayList<>();
        private List<User.UserInfo> users;
        private LayoutInflater inflater;
        private UserListType listType;

        /**
         * Keeps the list by reference and redraws; null is accepted and counts as empty in
         * getCount.
         */
        public void setUsers(List<User.UserInfo> users) {
            this.users = users;
            selectedIds.clear();
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return users != null ? users.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return users.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Uses the row position as the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates a row only when none is recycled; the holder is stored in the view's tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.invite_list_item, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            User.UserInfo user = users.get(position);
            holder.bindUser(user, listener, listType);
            return convertView;
        }

        static class ViewHolder {
            AvatarView avatarView;
            TextView nameView;
            TextView actionButton;
            User.UserInfo user;
            InviteActionListener listener;
            LevelTextView rankView;
            ImageView vipNumberView;
            ImageView markVipView;

            public ViewHolder(View view) {
                avatarView = view.findViewById(R.id.invite_head_view);
                nameView = view.findViewById(R.id.invite_name_tv);
                actionButton = view.findViewById(R.id.invite_btn);
                rankView = view.findViewById(R.id.rankView);
                vipNumberView = view.findViewById(R.id.vip_number_iv);
                markVipView = view.findViewById(R.id.mark_vip_iv);
                // Listeners are set once per row view, but the lambdas read the user and listener
                // fields that bindUser overwrites, so a recycled row reports its current user.
                actionButton.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onInvite(user);
                    }
                });

                avatarView.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onReward(user);
                    }
                });
            }

            public void bindUser(User.UserInfo user, OwerOnlineListDialogFragment.InviteListAdapter.InviteActionListener listener, UserListType listType) {
                this.user = user;
                this.listener = listener;
                // Button text, clickability and colors are reset on every bind because recycled
                // rows may carry state from another user.
                actionButton.setText(listType == UserListType.INVITE ? R.string.invite : R.string.reward);
                actionButton.setClickable(true);
                actionButton.setBackgroundResource(R.drawable.room_yellow_button_bg);
                actionButton.setTextColor(actionButton.getContext().getResources().getColor(R.color.black));
                // Only the ONLINE list hides the button on the current user's own row; other types
                // leave the button's visibility as it was.
                if (listType == UserListType.ONLINE) {
                    if (user.getUid() == UserManager.getInstance().getCurrentUserId()) {
                        actionButton.setVisibility(View.GONE);
                    } else {
                        actionButton.setVisibility(View.VISIBLE);
                    }
                }
                avatarView.setImageURI(user.getAvatar());
                nameView.setText(user.getNickname());
                rankView.setRank(user.getLevel().getLevel());
                // The number icon shows only when the user has a LiangNumber.
                vipNumberView.setVisibility(user.hasLiangNumber() ? View.VISIBLE : View.GONE);
                if (user.hasMarkCertificate()) {
                    markVipView.setVisibility(View.VISIBLE);
                    // Types other than 1 and 2 show no badge.
                    if (user.getMarkCertificate().getType() == 1) {
                        markVipView.setImageResource(R.drawable.ic_user_mark_vip_blue);
                    } else if (user.getMarkCertificate().getType() == 2) {
                        markVipView.setImageResource(R.drawable.ic_user_mark_vip_golden);
                    } else {
                        markVipView.setVisibility(View.GONE);
                    }
                } else {
                    markVipView.setVisibility(View.GONE);
                }

            }
        }

        /**
         * onInvite fires from the row's button and onReward from the avatar.
         */
        interface InviteActionListener {
            void onInvite(User.UserInfo userId);

            void onReward(User.UserInfo userId);
        }
    }
}
