/*
 * A frame layout that inflates the rank layout into itself and shows a rank number in its text
 * child, over one of six backgrounds picked by the rank's band. Child lookups go through a map
 * from view id to view that is created on first use, so repeated setRank calls reuse the view
 * found the first time. setRank relies on the inflation done in the constructor, since the lookup
 * searches this view's children.
 */
package com.valletro.zalrivo.account.rank;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.valletro.zalrivo.account.R;

import java.util.HashMap;

public final class LevelTextView extends FrameLayout {
    /**
     * Keys are boxed view ids. A null result from findViewById is stored too, and the next lookup
     * tries again because get returns null.
     */
    private HashMap viewCache;

    // Looks up a child view by id once and caches it for later calls.
    private View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    /**
     * The other two constructors pass through here, so inflation into this frame happens once per
     * instance whichever constructor is used.
     */
    public LevelTextView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        View.inflate(context, R.layout.layout_rank, (ViewGroup) this);
    }

    public LevelTextView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public LevelTextView(Context context) {
        this(context, null, 0);
    }

    public final void setRank(int rank) {
        TextView textView;
        int backgroundRes;
        // Bands of five: 0–5 uses bg_1, 6–10 bg_2, up to 21–25 bg_5; a negative rank or one above
        // 25 uses bg_6. For example rank 12 gets bg_3, while 30 and -1 both get bg_6.
        if (rank >= 0 && 5 >= rank) {
            textView = (TextView) findCachedView(R.id.tvRank);
            backgroundRes = R.drawable.ic_rank_bg_1;
        } else if (6 <= rank && 10 >= rank) {
            textView = (TextView) findCachedView(R.id.tvRank);
            backgroundRes = R.drawable.ic_rank_bg_2;
        } else if (11 <= rank && 15 >= rank) {
            textView = (TextView) findCachedView(R.id.tvRank);
            backgroundRes = R.drawable.ic_rank_bg_3;
        } else if (16 <= rank && 20 >= rank) {
            textView = (TextView) findCachedView(R.id.tvRank);
            backgroundRes = R.drawable.ic_rank_bg_4;
        } else if (21 <= rank && 25 >= rank) {
            textView = (TextView) findCachedView(R.id.tvRank);
            backgroundRes = R.drawable.ic_rank_bg_5;
        } else {
            textView = (TextView) findCachedView(R.id.tvRank);
            backgroundRes = R.drawable.ic_rank_bg_6;
        }
        textView.setBackgroundResource(backgroundRes);
        TextView rankView = (TextView) findCachedView(R.id.tvRank);
        // The rank is passed as the single format argument of the rank_format string resource.
        rankView.setText(getContext().getString(R.string.rank_format, new Object[]{Integer.valueOf(rank)}));
    }
}
