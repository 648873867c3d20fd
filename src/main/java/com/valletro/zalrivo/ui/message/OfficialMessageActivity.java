/*
 * Shows the message list of the session for the primary service id, with older pages loaded by
 * scrolling up. onCreate closes the screen when there is no session. Otherwise it shows loading
 * and waits for the presenter's unread fetch before initContent builds the list. initContent
 * connects the adapter to the presenter's first-page and older-page LiveData, adds each pushed
 * message through appendMessage, and attaches the presenter, which onDestroy detaches. Item taps
 * open the item's link and send a click event, while the confirm and refuse buttons pass a guild
 * invitation to the view model, whose result hides loading and shows a toast.
 */
package com.valletro.zalrivo.ui.message;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrivo.model.pb.AppMessage;
import com.zalrivo.model.pb.AppUser;
import com.valletro.zalrivo.R;
import com.valletro.zalrivo.common.base.BaseMessageActivity;
import com.valletro.zalrivo.common.data.model.message.Message;
import com.valletro.zalrivo.common.data.model.message.OfficialMessageBody;
import com.valletro.zalrivo.common.data.model.message.Session;
import com.valletro.zalrivo.common.router.Router;
import com.valletro.zalrivo.common.utils.AppContextProvider;
import com.valletro.zalrivo.event.AppEventTrack;
import com.valletro.zalrivo.im.repository.components.MessagePagedResult;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xiaomi.gamecenter.sdk.MessageComponentProvider;
import com.xiaomi.gamecenter.sdk.MessageListPresenter;
import com.xiaomi.gamecenter.sdk.MessagePresenterProvider;

import java.util.HashMap;

import qiu.niorgai.StatusBarCompat;

public class OfficialMessageActivity extends BaseMessageActivity implements View.OnClickListener {

    /**
     * Null until initContent runs. The invitation buttons call it and its result LiveData is
     * observed, so both depend on initContent having run first.
     */
    OfficialMessageViewModel viewModel;

    OfficialMessageAdapter adapter;
    /**
     * Assigned in onCreate and again in initContent from the same session; onDestroy detaches
     * whichever instance is held.
     */
    MessageListPresenter sessionHelper;
    RecyclerView messageList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.a(this);
        StatusBarCompat.b(this);
        setContentView(R.layout.official_message_activity);
        Session session =
                MessageComponentProvider.getSessionRepository().getSession(AppContextProvider.getPrimaryServiceId().longValue());
        // With no session there is nothing to list, so the screen closes before any presenter is
        // requested or loading is shown.
        if (session == null) {
            finish();
            return;
        }
        // Loading stays visible until the unread fetch emits and initContent hides it.
        showLoading();
        sessionHelper = MessagePresenterProvider.getMessageListPresenter(session);
        // The list is built only after the unread messages are fetched; observing with this
        // activity ties the callback to its lifecycle.
        sessionHelper.fetchSessionUnreadMessages().observe(this, loadFirstFinish -> initContent(session, loadFirstFinish));
    }

    private void initContent(Session session, Boolean loadFirstFinish) {
        hideLoading();
        viewModel = ViewModelProviders.of(this).get(OfficialMessageViewModel.class);

        messageList = findViewById(R.id.message_list);
        adapter = new OfficialMessageAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        messageList.setLayoutManager(linearLayoutManager);
        messageList.setAdapter(adapter);
        // Scrolling to the top loads older pages. This stays enabled until a page comes back null
        // or empty.
        adapter.getUpFetchModule().setUpFetchEnable(true);
        adapter.getUpFetchModule().setOnUpFetchListener(() -> {
            if (sessionHelper != null) {
                sessionHelper.loadMoreMessageList(false);
            }
            // Marks a fetch as running so the module does not fire again until the load-more
            // observer clears the flag.
            adapter.getUpFetchModule().setUpFetching(true);
        });

        sessionHelper = MessagePresenterProvider.getMessageListPresenter(session);
        if (sessionHelper != null) {
            // The first page replaces the whole list, then the view scrolls to the last item so
            // the newest message at the bottom is visible. For example, 20 messages scroll to
            // position 19.
            sessionHelper.getLoadFirstMessagesLiveData().observe(this, result -> {
                if (result != null) {
                    adapter.setList(result.messages);
                }
                messageList.scrollToPosition(adapter.getItemCount() - 1);
            });

            sessionHelper.getLoadMoreMessagesLiveData().observe(this, new Observer<MessagePagedResult>() {
                @Override
                public void onChanged(MessagePagedResult result) {
                    // The flag is cleared before the null check so a failed page still ends the
                    // fetching state.
                    adapter.getUpFetchModule().setUpFetching(false);
                    if (result != null) {
                        // Older messages go in at index 0, so the list stays oldest-first with the
                        // newest at the bottom.
                        adapter.addData(0, result.messages);
                    }
                    // A null or empty page means there is no older history, so up-fetch stays off
                    // for the rest of this screen.
                    if (result == null || result.messages.isEmpty()) {
                        adapter.getUpFetchModule().setUpFetchEnable(false);
                    }
                }
            });
        }

        // Observers are registered above before this request, so the first page is delivered to
        // them.
        sessionHelper.loadFirstMessageList(false);

        sessionHelper.observeNewMessage(message -> appendMessage(message));
        // Paired with detach in onDestroy.
        sessionHelper.attach();
        sessionHelper.readSessionMessage();

        // The lambda's adapter parameter shadows the field, so the field is reached through
        // this.adapter.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            Message message = (Message) this.adapter.getItemOrNull(position);
            if (message == null) {
                return;
            }
            // The cast assumes each item's extra is an OfficialMessageBody. A null extra ends the
            // tap without tracking.
            OfficialMessageBody messageBody = (OfficialMessageBody) message.getExtra();
            if (messageBody == null) {
                return;
            }
            // For message 7 with body 3, the params are asset_id "7", element_id "3" and
            // element_name set to the message text.
            HashMap<String, String> params = new HashMap<>();
            params.put("asset_id", String.valueOf(message.getId()));
            params.put("element_id", String.valueOf(messageBody.getId()));
            params.put("element_name", message.getText());
            // Each picture and link template navigates to its own link, and TEXT_LINK also
            // replaces element_name with the link text. Any other template navigates nowhere but
            // still sends the event.
            switch (messageBody.getTemplate()) {
                case BIG_PICTURE:
                    OfficialMessageBody.BigPicture bigPicture = (OfficialMessageBody.BigPicture) messageBody.getBody();
                    Router.navigate(this, bigPicture.getLink());
                    break;
                case SMALL_PICTURE:
                    OfficialMessageBody.SmallPicture smallPicture = (OfficialMessageBody.SmallPicture) messageBody.getBody();
                    Router.navigate(this, smallPicture.getLink());
                    break;
                case TEXT_LINK:
                    OfficialMessageBody.TextLink textLink = (OfficialMessageBody.TextLink) messageBody.getBody();
                    Router.navigate(this, textLink.getLink());
                    params.put("element_name", textLink.getLinkText());
                    break;
                default:
                    break;
            }

            // Sent for every template once the body is present, after navigation has started.
            AppEventTrack.getInstance().trackClick("5.19.0.1.84", params);
        });

        // Only the confirm and refuse buttons are handled. Each resolves its row to a
        // GuildInvitation and returns silently when the row is missing or holds another template.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.tv_confirm:
                    OfficialMessageBody.GuildInvitation invitation = null;
                    if (this.adapter != null) {
                        Message message = (Message) this.adapter.getItemOrNull(position);
                        if (message != null) {
                            OfficialMessageBody officialMessageBody = (OfficialMessageBody) message.getExtra();
                            if (officialMessageBody.getTemplate() == AppMessage.OfficialPushMessageTemplate.GUILD_INVITATION) {
                                invitation = (OfficialMessageBody.GuildInvitation) officialMessageBody.getBody();
                            }
                        }
                    }
                    if (invitation == null) {
                        return;
                    }
                    // Confirm calls showLoading() and refuse calls showLoading(false). The result
                    // observer hides loading in both cases.
                    showLoading();
                    viewModel.operateInvitation(invitation.getInvitationId(), AppUser.OperateInvitationType.ACCEPT);
                    break;
                case R.id.tv_refuse:
                    // Reuses the variable declared in the confirm case, since all cases of a
                    // switch share one scope.
                    invitation = null;
                    if (this.adapter != null) {
                        Message message = (Message) this.adapter.getItemOrNull(position);
                        if (message != null) {
                            OfficialMessageBody officialMessageBody = (OfficialMessageBody) message.getExtra();
                            if (officialMessageBody.getTemplate() == AppMessage.OfficialPushMessageTemplate.GUILD_INVITATION) {
                                invitation = (OfficialMessageBody.GuildInvitation) officialMessageBody.getBody();
                            }
                        }
                    }
                    if (invitation == null) {
                        return;
                    }
                    showLoading(false);
                    viewModel.operateInvitation(invitation.getInvitationId(), AppUser.OperateInvitationType.REJECT);
                    break;
                default:

            }
        });

        // 监听加入、拒绝公会提示
        viewModel.getOperateInvitationResult().observe(this, booleanResult -> {
            // Loading is hidden whatever the outcome, matching the showLoading call made by either
            // button.
            hideLoading();
            // On success the returned operation type chooses the toast, and any type other than
            // ACCEPT or REJECT gets a third one. On failure the result's own message is shown.
            if (booleanResult.success) {
                if (booleanResult.data == AppUser.OperateInvitationType.ACCEPT) {
                    toast("加入公会成功");
                } else if (booleanResult.data == AppUser.OperateInvitationType.REJECT) {
                    toast("已拒绝加入公会");
                } else {
                    toast("操作状态异常");
                }
            } else {
                toast(booleanResult.message);
            }
        });
    }

    /**
     * Scans the whole list by id on every pushed message, so the cost grows with the number of
     * loaded messages.
     */
    private void appendMessage(Message message) {
        // A notice that came while the first load ran may be listed by that load already.
        for (Message listed : adapter.getData()) {
            if (listed.getId() == message.getId()) {
                return;
            }
        }
        adapter.addData(message);
        // Keeps the newly appended message in view at the bottom.
        messageList.scrollToPosition(adapter.getItemCount() - 1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is null when onCreate closed the screen for a missing session.
        if (sessionHelper != null) {
            sessionHelper.detach();
        }
    }

    @Override
    public void onClick(View v) {
        // Only close_btn finishes the screen, but every click is still reported to the Sensors
        // auto-track helper.
        int viewId = v.getId();
        if (viewId == R.id.close_btn) {
            OfficialMessageActivity.this.finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
