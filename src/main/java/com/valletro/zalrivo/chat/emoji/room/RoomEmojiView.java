/*
 * Shows a 7-column grid of emojis that can be picked, and reports each tap through
 * EmojiClickListener. In ROOM mode it first turns the room's picture list into GIF entries placed
 * ahead of the static EmotionUtils emojis. filterEmojis can then hide GIFs that are not marked for
 * the auditorium. The display list is shared by the adapter and the tap handler, so a position
 * always means the same entry for both.
 */
package com.valletro.zalrivo.chat.emoji.room;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrivo.model.pb.System.GetUserPictureListRsp;
import com.zalrivo.model.pb.System.UserPicture;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valletro.zalrivo.chat.emoji.R;
import com.valletro.zalrivo.common.data.model.room.EmojiBean;
import com.valletro.zalrivo.common.data.model.room.EmojiType;
import com.valletro.zalrivo.common.widget.RecycleViewOnClick;

import io.reactivex.Observable;

import java.util.ArrayList;

public class RoomEmojiView extends LinearLayout{

    /**
     * Set to true once loadEmojis has finished.
     */
    public boolean loaded;
    private RecyclerView recyclerView;
    /**
     * Backs the adapter and the click lookup, so the grid and the taps always use the same order.
     */
    private ArrayList<EmojiBean> displayEmojis = new ArrayList<>();
    /**
     * The full, unfiltered set of room GIFs. filterEmojis rebuilds the display list from this set.
     */
    private ArrayList<EmojiBean> gifEmojis=new ArrayList<>();
    /**
     * Stays null until filterEmojis is called, so loadEmojis knows whether to apply a filter.
     */
    private Boolean filterShowAll;
    private EmotionAdapter adapter;
    private Context context;
    private EmojiClickListener callback;

    public RoomEmojiView(Context context) {
        super(context);
        initView(context);
    }

    public RoomEmojiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RoomEmojiView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        View.inflate(context, R.layout.room_emoji_layout, this);
        recyclerView = findViewById(R.id.emoji_rv);
    }

    /**
     * userPictureListRsp is read only for ROOM. Each call appends to the lists and registers
     * another touch listener.
     */
    public final void loadEmojis(EmojiFrom emojiFrom,GetUserPictureListRsp userPictureListRsp) {
        if (emojiFrom == EmojiFrom.ROOM) {
            for (UserPicture up : userPictureListRsp.getPicturesList()) {
                EmojiBean emojiBean = new EmojiBean();
                emojiBean.type = EmojiType.GIF;
                emojiBean.emojiName = up.getName();
                emojiBean.url = up.getUrl();
                emojiBean.isShowInAuditorium = up.getIsShowInAuditorium();
                gifEmojis.add(emojiBean);
            }
            //当前房间GIF表情加在表情列表前面
            displayEmojis.addAll(gifEmojis);
        }
        //静态表情加载绘制
        displayEmojis.addAll(EmotionUtils.emojis);
        // Applies a filter that was set before loading, when gifEmojis was still empty.
        if (filterShowAll != null) {
            filterEmojis(filterShowAll);
        }
        GridLayoutManager layoutManager = new GridLayoutManager(context, 7);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new EmotionAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new RecycleViewOnClick(context, recyclerView, new RecycleViewOnClick.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (callback != null) {
                    // The position indexes displayEmojis, so after filtering it points to the
                    // entry that is shown in that cell.
                    callback.emojiClick(displayEmojis.get(position));
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
        loaded=true;
    }

    /**
     * Builds the list as GIFs that pass the filter, followed by all 53 static emojis. With showAll
     * false and 3 GIFs of which one has isShowInAuditorium, the grid shows 54 items.
     */
    public final void filterEmojis(boolean showAll) {
        filterShowAll = showAll;
        ArrayList<EmojiBean> filteredGifEmojis = new ArrayList<>();
        // Nothing here sets a scheduler, so the subscribe call fills filteredGifEmojis right away,
        // before the next line runs.
        Observable.fromIterable(gifEmojis).filter(emoji -> (showAll || emoji.isShowInAuditorium)).subscribe(filteredGifEmojis::add);
        displayEmojis.clear();
        displayEmojis.addAll(filteredGifEmojis);
        displayEmojis.addAll(EmotionUtils.emojis);
        // The adapter is null until loadEmojis runs. Filtering earlier only updates the list.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setCallback(EmojiClickListener callback) {
        this.callback = callback;
    }


    public interface EmojiClickListener {
        void emojiClick(EmojiBean emotion);
    }


    final class EmotionAdapter extends RecyclerView.Adapter<EmotionAdapter.ViewHolder> {

        @Override
        public void onBindViewHolder(@NonNull EmotionAdapter.ViewHolder holder, int position) {
            EmojiBean emojiBean = displayEmojis.get(position);
            // Static emojis load from a resource id. GIFs load their URL through the drawee view.
            if (emojiBean.type == EmojiType.EMOJI) {
                holder.imageView.setImageResource(emojiBean.id);
            } else {
                holder.imageView.setImageURI(emojiBean.url);
            }
        }

        @Override
        public int getItemCount() {
            return displayEmojis.size();
        }

        @NonNull
        @Override
        public EmotionAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.room_emoji_item, parent, false);
            EmotionAdapter.ViewHolder holder = new ViewHolder(view);
            return holder;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            SimpleDraweeView imageView;

            public ViewHolder(View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.room_emoji_view);
            }
        }
    }

}
