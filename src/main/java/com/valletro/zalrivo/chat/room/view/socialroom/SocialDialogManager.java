/*
 * Groups the context, lifecycle owner and reusable social-room dialog and pop-window instances in
 * one holder. Only the context is set at construction; callers fill the other public slots
 * themselves.
 */
package com.valletro.zalrivo.chat.room.view.socialroom;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.valletro.zalrivo.chat.room.view.popview.InviteListPopWindow;

/**
 * 用于管理 所有弹窗(包括Dialog及PopWindow)
 */
public class SocialDialogManager {

    public Context context;
    public LifecycleOwner lifecycleOwner;
    public SocialRequestListDialog requestListDialog;
    public SocialRequestListWorkDialog requestListWorkDialog;
    public InviteListPopWindow invitePopWindow;

    public SocialDialogManager(Context activity) {
        this.context = activity;
    }
}
