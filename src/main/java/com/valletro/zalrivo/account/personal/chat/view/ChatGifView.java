/*
 * A FrameLayout that shows GIF items in a four-column grid and reports taps on them. The
 * constructor builds the RecyclerView, the spacing decoration and the public adapter. Callers fill
 * the adapter with GifInfo items and register a listener. Each tap is turned back into its item
 * and forwarded to that listener.
 */
package com.valletro.zalrivo.account.personal.chat.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrivo.model.pb.Gif;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valletro.zalrivo.account.personal.chat.R;
import com.valletro.zalrivo.common.utils.FrescoUtils;
import com.zyyoona7.itemdecoration.RecyclerViewDivider;
import com.zyyoona7.itemdecoration.provider.GridItemDecoration;

public final class ChatGifView extends FrameLayout {
  private final RecyclerView recyclerView;
  
  private OnGifClickListener onGifClickListener;
  
  /**
   * Public so callers can submit and update the list directly; it starts empty.
   */
  public final ChatGifAdapter adapter;
  
  /**
   * Passing null stops tap callbacks, because the click handler checks for it.
   */
  public final void setOnGifClickListener(OnGifClickListener listener) {
    this.onGifClickListener = listener;
  }
  
  public ChatGifView(Context context) {
    this(context, null, 0);
  }
  
  public ChatGifView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }
  
  public ChatGifView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.recyclerView = new RecyclerView(context);
    this.adapter = new ChatGifAdapter();
    addView((View)this.recyclerView, (ViewGroup.LayoutParams)new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    this.recyclerView.setLayoutManager((RecyclerView.LayoutManager)new GridLayoutManager(context, 4));
    // Grid spacing comes from the view_dimen_28 dimension, converted to pixels.
    GridItemDecoration.Builder builder = (GridItemDecoration.Builder)(RecyclerViewDivider.a.b().a()).b(getResources().getDimensionPixelSize(R.dimen.view_dimen_28));
    builder.d = true;
    builder.b().a(this.recyclerView);
    this.recyclerView.setAdapter((RecyclerView.Adapter)this.adapter);
    this.adapter.setOnItemClickListener((OnItemClickListener)new OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter<?, ?> quickAdapter, View view, int position) {
        // getItemOrNull returns null for a position outside the data, so such taps are dropped, as
        // are taps made while no listener is set.
        Gif.GifInfo item = ChatGifView.this.adapter.getItemOrNull(position);
        if (item != null) {
          OnGifClickListener listener = ChatGifView.this.onGifClickListener;
          if (listener != null) {
            listener.onGifClick(item);
          }
        }
      }
    });
  }
  
  public static final class ChatGifAdapter extends BaseQuickAdapter<Gif.GifInfo, BaseViewHolder> {
    public ChatGifAdapter() {
      // Each cell inflates item_gif_view, and the null data argument gives an empty starting list.
      super(R.layout.item_gif_view, null);
    }
    
    @Override
    public final void convert(BaseViewHolder holder, Gif.GifInfo item) {
      SimpleDraweeView simpleDraweeView = (SimpleDraweeView)holder.getView(R.id.sdv_gif);
      // The GIF URL is parsed and loaded into the sdv_gif view through FrescoUtils with a
      // placeholder.
      String str = item.getGifUrl();
      FrescoUtils.loadGifWithPlaceholder(simpleDraweeView, Uri.parse(str), true);
    }
  }
  
  /**
   * Receives the full GifInfo of the tapped cell.
   */
  public static interface OnGifClickListener {
    void onGifClick(Gif.GifInfo item);
  }
}
