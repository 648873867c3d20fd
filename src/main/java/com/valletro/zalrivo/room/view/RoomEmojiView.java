/*
 * Holds a RecyclerView for emoji items and an inner adapter that binds the enclosing view's
 * emojiList. Each item's type decides where its image comes from: EMOJI items use a bundled
 * drawable id, and every other type loads its image URL with Glide. A selection listener can be
 * stored through setCallback.
 */
package com.valletro.zalrivo.room.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.modules.voice.room.emoji.EmojiItem;
import app.modules.voice.room.emoji.EmojiType;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class RoomEmojiView extends LinearLayout {
    public static final int DEFAULT_TYPE = 0;
    public Context context;
    public boolean checkable;
    public RecyclerView recyclerView;
    public EmojiAdapter adapter;
    /**
     * Both lists start empty, and adapter positions index emojiList only.
     */
    public ArrayList<EmojiItem> emojiList = new ArrayList<>();
    public ArrayList<EmojiItem> stickerList = new ArrayList<>();
    public OnEmojiSelectListener listener;

    public void setCallback(OnEmojiSelectListener listener) {
        this.listener = listener;
    }

    public RoomEmojiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(2131493138, this);
        recyclerView = findViewById(2131296548);
    }

    public class EmojiAdapter extends RecyclerView.Adapter {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view  = LayoutInflater.from(parent.getContext()).inflate(2131493137, parent, false);
            return new EmojiViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            EmojiViewHolder emojiHolder = (EmojiViewHolder) holder;
            // The position indexes the enclosing view's emojiList, so any change to that list
            // needs a matching adapter notify to keep positions in range.
            EmojiItem chatTalk = emojiList.get(position);
            if (chatTalk.type == EmojiType.EMOJI) {
                emojiHolder.imageView.setImageResource(chatTalk.resId);
            } else {
                // Glide.with(view) ties the load to the view's lifecycle, and into replaces any
                // earlier load on the same recycled image view.
                Glide.with(emojiHolder.imageView).load(chatTalk.imageUrl).into(emojiHolder.imageView);
            }
        }

        @Override
        public int getItemCount() {
            // The count follows emojiList directly, so an empty list shows no items.
            return emojiList.size();
        }

        /**
         * The holder looks up its image view once, when it is created, and onBindViewHolder reuses
         * it.
         */
        public class EmojiViewHolder extends RecyclerView.ViewHolder {
            public ImageView imageView;

            public EmojiViewHolder(View view) {
                super(view);
                imageView = view.findViewById(2131297104);
            }
        }
    }

    public interface OnEmojiSelectListener {
        void onEmojiSelected(EmojiItem emoji);
    }
}
