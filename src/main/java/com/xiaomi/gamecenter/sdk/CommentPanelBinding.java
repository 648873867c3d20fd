/*
 * Abstract data-binding holder for a comment screen: input field, emoji, add, voice and send
 * buttons, a loading view, a switchable panel area, a comment list and a title. The constructor
 * keeps each view in a public final field. Two Boolean layout variables, showPanel and showEmoji,
 * live in protected fields and are written through abstract setters implemented by subclasses.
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
import com.valletro.zalrivo.ui.user.AudioTrackDetailLoadingView;

public abstract class CommentPanelBinding extends ViewDataBinding {
    public final FrameContentContainer contentContainer;
    public final EditText inputEdit;
    public final ImageView emojiButton;
    public final ImageView addButton;
    public final ImageView voiceButton;
    public final ImageView sendButton;
    public final AudioTrackDetailLoadingView loadingView;
    public final PanelContainer panelContainer;
    public final PanelView panelView;
    public final PanelSwitchLayout panelSwitchLayout;
    public final AutoHidePanelCommentRecyclerView commentList;
    public final LinearLayout bottomLayout;
    public final TextView titleText;
    /**
     * Nullable Boolean that stays null until setShowPanel runs, so readers must handle the unset
     * state.
     */
    protected Boolean showPanel;

    /**
     * The implementation is expected to store the value in showPanel for use by the layout.
     */
    public abstract void setShowPanel(Boolean showPanel);

    /**
     * Holds the emoji-panel flag in the same nullable, subclass-set way as showPanel.
     */
    protected Boolean showEmoji;

    public abstract void setShowEmoji(Boolean showEmoji);

    protected CommentPanelBinding(Object bindingComponent, View root, int localFieldCount, FrameContentContainer contentContainer, EditText inputEdit, ImageView emojiButton, ImageView addButton, ImageView voiceButton, ImageView sendButton, AudioTrackDetailLoadingView loadingView, PanelContainer panelContainer, PanelView panelView, PanelSwitchLayout panelSwitchLayout, AutoHidePanelCommentRecyclerView commentList, LinearLayout bottomLayout, TextView titleText) {
        // The local field count passed up is fixed at 0. Arguments map to fields by position, so
        // views must be supplied in the declared order.
        super(bindingComponent, root, 0);
        this.contentContainer = contentContainer;
        this.inputEdit = inputEdit;
        this.emojiButton = emojiButton;
        this.addButton = addButton;
        this.voiceButton = voiceButton;
        this.sendButton = sendButton;
        this.loadingView = loadingView;
        this.panelContainer = panelContainer;
        this.panelView = panelView;
        this.panelSwitchLayout = panelSwitchLayout;
        this.commentList = commentList;
        this.bottomLayout = bottomLayout;
        this.titleText = titleText;
    }
}
