/*
 * Pairs an ExpandableTextView with a toggle label, both inflated from one layout, and keeps the
 * label's text and end-side icon in step with the inner view's expanded state. The constructor
 * inflates the layout, finds both children, sets the label once, then registers two listeners. The
 * state listener shows or hides the label and refreshes it, and the expansion-update listener only
 * refreshes it. setText and setExpanded forward to the inner view.
 */
package com.valletro.zalrivo.ui.user.expandable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.valletro.zalrivo.R;

public final class ExpandableTextLayout extends ConstraintLayout {
    private final ExpandableTextView expandableTextView;
    private final TextView stateTextView;

    public ExpandableTextLayout(Context context) {
        this(context, null, 0);
    }

    public ExpandableTextLayout(final Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public ExpandableTextLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        inflate(context, R.layout.layout_expandable_text, this);
        View findViewById = findViewById(R.id.expandableTextView);
        this.expandableTextView = (ExpandableTextView) findViewById;
        View findViewById2 = findViewById(R.id.expandableStateView);
        this.stateTextView = (TextView) findViewById2;
        // Setting the label before any listener fires makes it match the inner view's starting
        // state right after construction.
        updateStateText();
        // The boolean says whether the text can currently be expanded or collapsed; visibility and
        // label are updated together so a shown label is never stale.
        this.expandableTextView.setOnExpandableStateListener(new ExpandableTextView.OnExpandableStateListener() {
            @Override
            public final void onExpandableStateChanged(boolean z) {
                // The toggle is only shown while the text can be expanded or collapsed
                ExpandableTextLayout.this.getStateTextView().setVisibility(z ? View.VISIBLE : View.GONE);
                ExpandableTextLayout.this.updateStateText();
            }
        });
        this.expandableTextView.setOnExpansionUpdateListener(new ExpandableTextView.OnExpansionUpdateListener() {
            @Override
            public final void onExpansionUpdate(ExpandableTextView expandableTextView) {
                ExpandableTextLayout.this.updateStateText();
            }
        });
    }

    /**
     * Reads isExpanded on every call rather than caching it, so any listener can call this in any
     * order and get the current state.
     */
    private void updateStateText() {
        if (expandableTextView.isExpanded()) {
            this.stateTextView.setText("收起");
            // Only the end (right) slot gets a drawable; passing 0 for the other three clears any
            // icon there.
            this.stateTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_audio_track_read_collapse, 0);
            return;
        }
        this.stateTextView.setText("展开");
        this.stateTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_audio_track_read_expand, 0);
    }

    public final void setText(CharSequence text) {
        this.expandableTextView.setText(text);
    }

    public final TextView getStateTextView() {
        return this.stateTextView;
    }

    public final void setExpanded(boolean z) {
        this.expandableTextView.setExpanded(z, true);
    }
}
