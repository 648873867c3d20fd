/*
 * Inflates the room message area and connects its message list to a new MessageAdapter shown as a
 * vertical linear list. The more-messages button is only looked up here, with no handler attached.
 */
package com.valletro.zalrivo.chat.room.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valletro.zalrivo.chat.R;

public class RoomMessageLayout extends RelativeLayout {

    private RecyclerView messageRv;
    private Button moreMessageBtn;
    MessageAdapter messageAdapter;

    public RoomMessageLayout(Context context) {
        super(context);
        initViews(context);
    }

    public RoomMessageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        inflate(context, R.layout.room_message_layout, this);
        messageRv = (RecyclerView) findViewById(R.id.room_message_rv);
        moreMessageBtn = (Button) findViewById(R.id.room_more_message);
        // Package-visible, so other classes in this package can reach this adapter.
        messageAdapter = new MessageAdapter();
        // A LinearLayoutManager built from only a context lays items out vertically, from top to
        // bottom.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        messageRv.setLayoutManager(linearLayoutManager);
        messageRv.setAdapter(messageAdapter);
    }
}
