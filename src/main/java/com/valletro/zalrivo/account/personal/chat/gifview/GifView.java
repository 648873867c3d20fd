/*
 * A layout that shows GIF results in a four-column grid. Visibility drives the data: each time the
 * view is made visible it queries "cat" through GifPresenter, and setting it to GONE empties the
 * grid. The presenter calls back into this view as its GifsCallback, so results land in
 * onGifsResponse and errors appear as a long toast. A tap reads the tapped result only while a
 * click listener is set.
 */
package com.valletro.zalrivo.account.personal.chat.gifview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valletro.zalrivo.account.personal.chat.R;
import com.valletro.zalrivo.account.personal.chat.gifview.adapter.GifAdapter;
import com.valletro.zalrivo.account.personal.chat.gifview.presenter.GifPresenter;
import com.valletro.zalrivo.common.base.adapter.BaseRecyclerAdapter;
import com.valletro.zalrivo.common.utils.CommonUtils;
import com.tenor.android.core.constant.StringConstant;
import com.tenor.android.core.model.impl.Result;
import com.tenor.android.core.response.BaseError;
import com.tenor.android.core.response.impl.GifsResponse;
import com.xiaomi.gamecenter.sdk.GifsCallback;

import java.util.ArrayList;

public class GifView extends RelativeLayout implements GifsCallback {

    public interface OnClickGifListener {
    }

    private RecyclerView recyclerView;
    private GifAdapter adapter;
    private OnClickGifListener onClickGifListener;
    private GifPresenter presenter;

    public GifView(Context context) {
        this(context, null);
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflating with attachToRoot set to true makes this view the parent, so the findViewById
        // below finds rvContent inside it.
        LayoutInflater.from(getContext()).inflate(R.layout.view_select_picture, this, true);
        recyclerView = findViewById(R.id.rvContent);
        // The presenter is given this view as its GifsCallback, and its replies come back through
        // onGifsResponse and onGifsError.
        presenter = new GifPresenter(this);

        adapter = new GifAdapter(getContext());
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        recyclerView.setAdapter(adapter);

        adapter.setClickListener(new BaseRecyclerAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(int position) {
                if (onClickGifListener != null) {
                    // Takes the "GIF_TINY" format of the first media of the tapped result and
                    // wraps its URL with StringConstant.getOrEmpty.
                    String url = StringConstant.getOrEmpty(adapter.getItem(position).getMedias().get(0).get("GIF_TINY").getUrl());
                }
            }
        });

    }

    public void setOnClickGifListener(OnClickGifListener onClickGifListener) {
        this.onClickGifListener = onClickGifListener;
    }


    @Override
    public final void onGifsResponse(GifsResponse response) {
        if (response != null) {
            // A null response, or results that CommonUtils.isEmpty counts as empty, leaves the
            // grid showing its current items.
            if (!CommonUtils.isEmpty(response.getResults())) {
                adapter.setData(response.getResults());
            }
        }
    }

    @Override
    public final void onGifsError(BaseError error) {
        Toast.makeText(getContext(), error.getMessage(), Toast.LENGTH_LONG).show();
    }


    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);

        if (visibility == View.VISIBLE) {
            //每次打开时刷新数据
            presenter.query("cat");
        } else if (visibility == View.GONE) {
            // Clearing on GONE means the next opening starts with an empty grid until the new
            // response arrives.
            adapter.setData(new ArrayList<Result>());
        }
    }
}
