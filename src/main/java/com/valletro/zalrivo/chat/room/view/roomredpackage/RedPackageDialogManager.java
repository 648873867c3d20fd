package com.valletro.zalrivo.chat.room.view.roomredpackage;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

@Metadata(mv={1, 1, 16}, d1="\u0000P\n\u0002\u0018\u0002\n\u0002\u0010\u0000\n\u0000\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0010\u0002\n\u0002\b\u0007\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0010\t\n\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0010\u000b\n\u0000\u0018\u00002\u00020\u0001B\r\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\u0002\u0010\u0004J\u0006\u0010\u0010\u001a\u00020\u0011J\u0006\u0010\u0012\u001a\u00020\u0011J\u0006\u0010\u0013\u001a\u00020\u0011J\u0006\u0010\u0014\u001a\u00020\u0011J\u0006\u0010\u0015\u001a\u00020\u0011J\u0010\u0010\u0016\u001a\u00020\u00112\b\u0010\b\u001a\u0004\u0018\u00010\tJ\u0010\u0010\u0017\u001a\u00020\u00112\b\u0010\u0018\u001a\u0004\u0018\u00010\u0019J\u0018\u0010\u001a\u001a\u00020\u00112\b\u0010\u0018\u001a\u0004\u0018\u00010\u001b2\u0006\u0010\u001c\u001a\u00020\u001dJ \u0010\u001e\u001a\u00020\u00112\u0006\u0010\u001c\u001a\u00020\u001d2\b\u0010\u0018\u001a\u0004\u0018\u00010\u001f2\u0006\u0010 \u001a\u00020!R\u001a\u0010\u0002\u001a\u00020\u0003X\u0086\u000e\u00a2\u0006\u000e\n\u0000\u001a\u0004\b\u0005\u0010\u0006\"\u0004\b\u0007\u0010\u0004R\u0010\u0010\b\u001a\u0004\u0018\u00010\tX\u0082\u000e\u00a2\u0006\u0002\n\u0000R\u0010\u0010\n\u001a\u0004\u0018\u00010\u000bX\u0082\u000e\u00a2\u0006\u0002\n\u0000R\u0010\u0010\f\u001a\u0004\u0018\u00010\rX\u0082\u000e\u00a2\u0006\u0002\n\u0000R\u0010\u0010\u000e\u001a\u0004\u0018\u00010\u000fX\u0082\u000e\u00a2\u0006\u0002\n\u0000\u00a8\u0006\"", d2={"Lcom/valletro/zalrivo/chat/room/view/roomredpackage/RedPackageDialogManager;", "", "context", "Landroid/content/Context;", "(Landroid/content/Context;)V", "getContext", "()Landroid/content/Context;", "setContext", "lifecycleOwner", "Landroidx/lifecycle/LifecycleOwner;", "redPackageInfoDialog", "Lcom/valletro/zalrivo/chat/room/view/roomredpackage/RedPackageInfoDialog;", "redPackageNoteDialog", "Lcom/valletro/zalrivo/chat/room/view/roomredpackage/RedPackageNoteDialog;", "redPackageSendDialog", "Lcom/valletro/zalrivo/chat/room/view/roomredpackage/RedPackageSendDialog;", "dismissAll", "", "dismissRedPackageInfoDialog", "dismissRedPackageNoteDialog", "dismissRedPackageSendDialog", "initRedPackageSendDialogSendState", "setLifecycleOwner", "showRedPackageInfoDialog", "listener", "Lcom/valletro/zalrivo/chat/room/view/roomredpackage/RedPackageInfoDialog$OnClickBackListener;", "showRedPackageNoteDialog", "Lcom/valletro/zalrivo/chat/room/view/roomredpackage/RedPackageNoteDialog$OnClickBackListener;", "roomId", "", "showRedPackageSendDialog", "Lcom/valletro/zalrivo/chat/room/view/roomredpackage/RedPackageSendDialog$OnClickItemListener;", "needRefresh", "", "chatmoduler_release"})
public final class RedPackageDialogManager {
    public Context context;
    public LifecycleOwner lifecycleOwner;
    public RedPackageNoteDialog redPackageNoteDialog;
    public RedPackageInfoDialog redPackageInfoDialog;
    public RedPackageSendDialog redPackageSendDialog;

    public RedPackageDialogManager(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    public final void dismissRedPackageNoteDialog() {
        RedPackageNoteDialog redPackageNoteDialog = this.redPackageNoteDialog;
        if (redPackageNoteDialog != null) {
            redPackageNoteDialog.dismiss();
        }
    }

    public final void dismissRedPackageInfoDialog() {
        RedPackageInfoDialog redPackageInfoDialog = this.redPackageInfoDialog;
        if (redPackageInfoDialog != null) {
            redPackageInfoDialog.dismiss();
        }
    }

    public final void dismissRedPackageSendDialog() {
        RedPackageSendDialog redPackageSendDialog = this.redPackageSendDialog;
        if (redPackageSendDialog != null) {
            redPackageSendDialog.dismiss();
        }
    }

    public final void dismissAll() {
        dismissRedPackageInfoDialog();
        dismissRedPackageNoteDialog();
        dismissRedPackageSendDialog();
    }

    public final void initRedPackageSendDialogSendState() {
        RedPackageSendDialog redPackageSendDialog = this.redPackageSendDialog;
        if (redPackageSendDialog != null && redPackageSendDialog.isShowing()) {
            redPackageSendDialog.initSendBtnUi();
        }
    }
}
