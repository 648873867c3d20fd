/*
 * Abstract data-binding holder for a chat screen with an input row, emoji, add and voice buttons,
 * a switchable panel area, a comment list and title and count texts. The constructor stores each
 * view in a public final field. Two Boolean layout variables, panel and emoji visibility, are kept
 * in protected fields and set through abstract setters that subclasses implement.
 */
package com.xiaomi.gamecenter.sdk;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.effective.android.panel.view.PanelSwitchLayout;
import com.effective.android.panel.view.content.FrameContentContainer;
import com.effective.android.panel.view.panel.PanelContainer;
import com.effective.android.panel.view.panel.PanelView;
import com.valletro.zalrivo.account.personal.chat.view.AutoHidePanelCommentRecyclerView;
import com.valletro.zalrivo.common.widget.BindDateLoadingView;

public abstract class ChatPanelBinding extends ViewDataBinding {
    public final FrameContentContainer contentContainer;
    public final EditText inputEdit;
    public final ImageView emojiButton;
    public final ImageView addButton;
    public final ImageView voiceButton;
    public final LinearLayout inputLayout;
    public final LinearLayout panelLayout;
    public final BindDateLoadingView loadingView;
    public final PanelContainer panelContainer;
    public final PanelView panelView;
    public final PanelSwitchLayout panelSwitchLayout;
    public final AutoHidePanelCommentRecyclerView commentList;
    public final LinearLayout bottomLayout;
    public final TextView titleText;
    public final TextView countText;
    /**
     * Boxed Boolean, so it can be null until the setter is first called. Binding code has to
     * handle that unset case as well as true and false.
     */
    protected Boolean panelVisible;

    /**
     * Subclasses implement this and are expected to keep the value in panelVisible so the layout
     * can read it.
     */
    public abstract void setPanelVisible(Boolean panelVisible);

    /**
     * Same pattern as panelVisible: a nullable Boolean that holds the emoji-panel state for the
     * layout.
     */
    protected Boolean emojiVisible;

    public abstract void setEmojiVisible(Boolean emojiVisible);

    protected ChatPanelBinding(Object bindingComponent, View root, int localFieldCount, FrameContentContainer contentContainer, EditText inputEdit, ImageView emojiButton, ImageView addButton, ImageView voiceButton, LinearLayout inputLayout, LinearLayout panelLayout, BindDateLoadingView loadingView, PanelContainer panelContainer, PanelView panelView, PanelSwitchLayout panelSwitchLayout, AutoHidePanelCommentRecyclerView commentList, LinearLayout bottomLayout, TextView titleText, TextView countText) {
        // The superclass gets 0 rather than localFieldCount. The fields below follow the parameter
        // order, so a subclass must pass its views in exactly this sequence or references will be
        // crossed.
        super(bindingComponent, root, 0);
        this.contentContainer = contentContainer;
        this.inputEdit = inputEdit;
        this.emojiButton = emojiButton;
        this.addButton = addButton;
        this.voiceButton = voiceButton;
        this.inputLayout = inputLayout;
        this.panelLayout = panelLayout;
        this.loadingView = loadingView;
        this.panelContainer = panelContainer;
        this.panelView = panelView;
        this.panelSwitchLayout = panelSwitchLayout;
        this.commentList = commentList;
        this.bottomLayout = bottomLayout;
        this.titleText = titleText;
        this.countText = countText;
    }
}
