package com.valletro.zalrivo.account.personal.chat.push;

import android.text.TextUtils;

import com.zalrivo.model.pb.PushMsg;
import com.mi.milink.sdk.aidl.PacketData;
import com.valletro.zalrivo.common.rpc.milink.push.PushType;
import kotlin.Metadata;
import com.xiaomi.gamecenter.sdk.MilinkServiceLocator;
import com.xiaomi.gamecenter.sdk.PushReceiver;

@Metadata(
        mv = {1, 1, 16},
        d1 = "\0.\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010\u000b\n\0\n\u0002\u0010\u000e\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0004\u0018\u00002\u00020\u0001:\u0001\u0013B\u0005\u00a2\u0006\u0002\u0010\u0002J\u0012\u0010\t\u001a\u00020\n2\b\u0010\u000b\u001a\u0004\u0018\u00010\fH\u0016J\u0012\u0010\r\u001a\u00020\u000e2\b\u0010\u000f\u001a\u0004\u0018\u00010\u0010H\u0016J\u0006\u0010\u0011\u001a\u00020\u000eJ\u0006\u0010\u0012\u001a\u00020\u000eR\u001c\u0010\u0003\u001a\u0004\u0018\u00010\u0004X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0005\u0010\u0006\"\u0004\b\u0007\u0010\b\u00a8\u0006\u0014",
        d2 = {"Lcom/valletro/zalrivo/account/personal/chat/push/PersonalChatUserCardBrowseSignal;",
                "Lcom/valletro/zalrivo/common/rpc/milink/push/MiLinkPushBase;", "()V", "chatBrowseSignalListener",
                "Lcom/valletro/zalrivo/account/personal/chat/push/PersonalChatUserCardBrowseSignal$ChatBrowseSignalListener;",
                "getChatBrowseSignalListener", "()Lcom/valletro/zalrivo/account/personal/chat/push/PersonalChatUserCardBrowseSignal$ChatBrowseSignalListener;",
                "setChatBrowseSignalListener", "(Lcom/valletro/zalrivo/account/personal/chat/push/PersonalChatUserCardBrowseSignal$ChatBrowseSignalListener;)V",
                "canReceive", "", "cmd", "", "receive", "", "data", "Lcom/mi/milink/sdk/aidl/PacketData;", "release",
                "startListener", "ChatBrowseSignalListener", "personalchat_release"})
public final class PersonalChatUserCardBrowseSignal implements PushReceiver {

    public BrowseSignalListener browseListener;

    @Metadata(mv = {1, 1, 16}, d1 = "\0\u001e\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\bf\u0018\u00002\u00020\u0001J\u0010\u0010\u0002\u001a\u00020\u00032\u0006\u0010\u0004\u001a\u00020\u0005H&J\u0010\u0010\u0006\u001a\u00020\u00032\u0006\u0010\u0007\u001a\u00020\bH&\u00a8\u0006\t",
            d2 = {"Lcom/valletro/zalrivo/account/personal/chat/push/PersonalChatUserCardBrowseSignal$ChatBrowseSignalListener;",
                    "", "enterUserHomePage", "", "enterUserHomePageMessage",
                    "Lcom/zalrivo/model/pb/PushMsg$EnterUserHomePageMessage;", "leaveUserHomePage",
                    "leaveUserHomePageMessage", "Lcom/zalrivo/model/pb/PushMsg$LeaveUserHomePageMessage;",
                    "personalchat_release"})
    public interface BrowseSignalListener {
        void onEnterUserHomePage(PushMsg.EnterUserHomePageMessage enterUserHomePageMessage);

        void onLeaveUserHomePage(PushMsg.LeaveUserHomePageMessage leaveUserHomePageMessage);
    }

    @Override
    public final boolean canReceive(String cmd) {
        CharSequence cs = (CharSequence) cmd;
        if (TextUtils.equals(cs, (CharSequence) PushMsg.PushCmd.ENTER_USER_HOME_PAGE.name())) {
            return true;
        }
        if (TextUtils.equals(cs, (CharSequence) PushMsg.PushCmd.LEAVE_USER_HOME_PAGE.name())) {
            return true;
        }
        return false;
    }

    @Override
    public final void receive(PacketData data) {
        if (data == null) {
            return;
        }
        if (this.browseListener == null) {
            return;
        }
        if (TextUtils.equals((CharSequence) data.getCommand(),
                (CharSequence) PushMsg.PushCmd.ENTER_USER_HOME_PAGE.name())) {
            try {
                PushMsg.EnterUserHomePageMessage message =
                        PushMsg.EnterUserHomePageMessage.parseFrom(data.getData());
                if (message == null) {
                    return;
                }
                BrowseSignalListener listener = browseListener;
                if (listener != null) {
                    listener.onEnterUserHomePage(message);
                    return;
                }
                return;
            } catch (Exception e) {
                return;
            }
        }
        if (TextUtils.equals((CharSequence) data.getCommand(),
                (CharSequence) PushMsg.PushCmd.LEAVE_USER_HOME_PAGE.name())) {
            try {
                PushMsg.LeaveUserHomePageMessage message =
                        PushMsg.LeaveUserHomePageMessage.parseFrom(data.getData());
                if (message == null) {
                    return;
                }
                BrowseSignalListener listener = browseListener;
                if (listener != null) {
                    listener.onLeaveUserHomePage(message);
                }
            } catch (Exception e2) {
            }
        }
    }

    public void register() {
        MilinkServiceLocator.getInstance().registerPush(PushType.PERSONALCHAT_BROWSE, this);
    }
}
