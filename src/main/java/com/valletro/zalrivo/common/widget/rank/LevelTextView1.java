/*
 * Works like LevelTextView but inflates layout_rank_1, so it shows a rank in that layout's tvRank
 * TextView. The background is chosen per rank by LevelTextHelper, and the text comes from the
 * rank_format string.
 */
package com.valletro.zalrivo.common.widget.rank;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.valletro.zalrivo.common.R;

public final class LevelTextView1 extends FrameLayout {

	public LevelTextView1(final Context context) {
		this(context, null);
	}

	public LevelTextView1(final Context context, final AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LevelTextView1(final Context context, final AttributeSet attrs, final int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		View.inflate(context, R.layout.layout_rank_1, this);
	}

	/**
	 * Both lookups return the same tvRank view. The rank selects the background and also fills the
	 * format argument.
	 */
	public final void setRank(final int rank) {
		final TextView tvRank = this.findViewById(R.id.tvRank);
		tvRank.setBackgroundResource(LevelTextHelper.INSTANCE.getLevelBgDrawableId(rank));
		final TextView tvRank2 = this.findViewById(R.id.tvRank);
		tvRank2.setText(getContext().getString(R.string.rank_format, rank));
	}

	/**
	 * Exposes the inner TextView for restyling, looking it up again on each call.
	 */
	public final TextView getText() {
		final TextView tvRank = this.findViewById(R.id.tvRank);
		return tvRank;
	}
}
