/*
 * Shows sessions as rows with the other user's nickname, the last message's text and status name,
 * and the unread count. The list is assigned from outside, and a null list counts as empty. Each
 * bound row forwards its click to itemClickListener when one is set.
 */
package com.valletro.zalrivo.ui.test;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valletro.zalrivo.R;
import com.valletro.zalrivo.common.data.model.message.Message;
import com.valletro.zalrivo.common.data.model.message.Session;
import com.xiaomi.gamecenter.sdk.ItemClickListener;

import java.util.List;

public class TestSessionListAdapter extends RecyclerView.Adapter {

    ItemClickListener<Session> itemClickListener;
    List<Session> sessions;

    public TestSessionListAdapter() {
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                      int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_test_list_session,
                parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder h, int position) {
        ItemViewHolder holder = (ItemViewHolder) h;
        Session session = sessions.get(position);
        // A null entry is skipped, so a recycled holder keeps the texts and click listener of
        // whatever it showed last.
        if (session != null) {
            holder.userNameText.setText(session.user.nickname);
            Message message = session.lastMessage;
            if (message != null) {
                holder.lastMessageText.setText(message.text);
                holder.lastMessageFlagText.setText(message.status.name());
            } else {
                // Cleared when there is no last message, so a recycled row does not show another
                // session's text.
                holder.lastMessageText.setText(null);
                holder.lastMessageFlagText.setText(null);
            }
            // The count is turned into text first; for example, 3 shows as "3".
            holder.unreadCountText.setText(String.valueOf(session.unreadCount));
            // The listener captures this row's session and is replaced on each bind, so a recycled
            // row reports the session it currently shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(session);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list is reported as zero rows instead of throwing.
        if (sessions != null) {
            return sessions.size();
        } else {
            return 0;
        }
    }


    class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView userNameText;
        TextView lastMessageText;
        TextView lastMessageFlagText;
        TextView unreadCountText;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            userNameText = itemView.findViewById(R.id.tvUserName);
            lastMessageText = itemView.findViewById(R.id.tvLastMessage);
            lastMessageFlagText = itemView.findViewById(R.id.tvLastMessageFlag);
            unreadCountText = itemView.findViewById(R.id.tvUnreadCount);
        }
    }
}
