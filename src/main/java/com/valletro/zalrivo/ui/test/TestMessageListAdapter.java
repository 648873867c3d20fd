/*
 * Shows chat messages in three row layouts picked from each message's type: audio, image, and text
 * for everything else. getItemViewType returns the type's ordinal, onCreateViewHolder maps that
 * ordinal back to a holder class, and onBindViewHolder dispatches on the holder class. Each row is
 * aligned by comparing the message's sender with the current user's id stored in the holder. The
 * messages list is assigned directly from outside, and a null list means zero rows. Row clicks
 * reach itemClickListener only when one is set.
 */
package com.valletro.zalrivo.ui.test;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valletro.zalrivo.R;
import com.valletro.zalrivo.common.data.model.User;
import com.valletro.zalrivo.common.data.model.message.Message;
import com.valletro.zalrivo.common.data.model.message.MessageType;
import com.xiaomi.gamecenter.sdk.ItemClickListener;
import com.valletro.zalrivo.common.data.manager.UserManager;

import java.util.List;

public class TestMessageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    ItemClickListener<Message> itemClickListener;
    /**
     * Read by index in both getItemViewType and onBindViewHolder, so the adapter must be notified
     * whenever this list changes.
     */
    List<Message> messages;
    public TestMessageListAdapter() {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                      int viewType) {
        // Any type other than AUDIO or IMAGE, text included, falls through to the plain text
        // layout.
        if (viewType == MessageType.AUDIO.ordinal()) {
            return new AudioItemViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_test_list_message_audio, parent, false));
        } else if (viewType == MessageType.IMAGE.ordinal()) {
            return new ImageItemViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_test_list_message_image, parent, false));
        } else {
            return new ItemViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_test_list_message, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder h, final int position) {
        final Message message = messages.get(position);
        // Each holder is its own class, so exactly one branch matches the holder that
        // onCreateViewHolder built for this view type.
        if (h instanceof AudioItemViewHolder) {
            // Rows whose sender id differs from the id kept in holder.a get RIGHT gravity, others
            // LEFT; the audio row shows only the status name.
            AudioItemViewHolder holder = (AudioItemViewHolder) h;
            ((LinearLayout) holder.itemView).setGravity(
                    (message.senderId != holder.a) ? Gravity.RIGHT : Gravity.LEFT);
            holder.b.setText(message.status.name());
        } else if (h instanceof ImageItemViewHolder) {
            ImageItemViewHolder holder = (ImageItemViewHolder) h;
            ((LinearLayout) holder.itemView).setGravity(
                    (message.senderId != holder.c) ? Gravity.RIGHT : Gravity.LEFT);
            // The image row loads message.imageUri straight into the drawee view and aligns itself
            // with holder.c.
            holder.a.setImageURI(message.imageUri);
            holder.b.setText(message.status.name());
        } else if (h instanceof ItemViewHolder) {
            ItemViewHolder holder = (ItemViewHolder) h;
            ((LinearLayout) holder.itemView).setGravity(
                    (message.senderId != holder.c) ? Gravity.RIGHT : Gravity.LEFT);
            holder.a.setText(message.text);
            // The status is shown as its enum constant name.
            holder.b.setText(message.status.name());
        }
        // Replaced on each bind, so the listener always carries the message now at this position.
        h.itemView.setOnClickListener(v -> onMessageClick(message, v));
    }

    private void onMessageClick(Message message, View v) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(message);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The ordinal doubles as the view type, so RecyclerView reuses holders only among messages
        // of the same type.
        Message p = messages.get(position);
        return p.type.ordinal();
    }

    @Override
    public int getItemCount() {
        // A null list is reported as empty instead of throwing.
        if (messages != null) {
            return messages.size();
        } else {
            return 0;
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        /**
         * The current user's id is read once, when the holder is created, and used for alignment
         * on every later bind of that holder.
         */
        Long c = ((User) UserManager.Companion.getInstance().getCurrentUser().getValue()).id;
        TextView a;
        TextView b;
        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            a = itemView.findViewById(R.id.tvText);
            b = itemView.findViewById(R.id.tvTextFlag);
        }
    }

    class ImageItemViewHolder extends RecyclerView.ViewHolder {
        Long c = ((User) UserManager.Companion.getInstance().getCurrentUser().getValue()).id;
        SimpleDraweeView a;
        TextView b;
        public ImageItemViewHolder(@NonNull View itemView) {
            super(itemView);
            a = itemView.findViewById(R.id.ivImage);
            b = itemView.findViewById(R.id.tvTextFlag);
        }
    }

    class AudioItemViewHolder extends RecyclerView.ViewHolder {
        Long a = ((User) UserManager.Companion.getInstance().getCurrentUser().getValue()).id;
        TextView b;
        public AudioItemViewHolder(@NonNull View itemView) {
            super(itemView);
            b = itemView.findViewById(R.id.tvTextFlag);
        }
    }
}
