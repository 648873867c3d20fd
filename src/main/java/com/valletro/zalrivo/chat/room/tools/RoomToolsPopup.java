/*
 * Lists room tools as icon-and-title tiles in a four-column grid and reports taps. The inner
 * adapter binds each tool to a tile. A tap goes to itemClickListener, and the tool's
 * dismissOnClick value then decides whether the popup closes. With no tool list the grid stays
 * empty.
 */
package com.valletro.zalrivo.chat.room.tools;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.common.utils.DensityUtil;
import com.valletro.zalrivo.common.widget.CustomPopupWindow;
import com.xiaomi.gamecenter.sdk.ItemClickListener;

import java.util.List;

public class RoomToolsPopup extends CustomPopupWindow {
    private RoomToolsAdapter adapter;

    public RoomToolsPopup(Context context) {
        super(context);
    }

    @Override
    public void onInitCustomView(FrameLayout container) {
        View root = View.inflate(getContext(), R.layout.layout_room_tools, container);
        RecyclerView rvRoomTools = root.findViewById(R.id.rvRoomTools);
        // Four spans scrolling vertically; a staggered layout packs tiles of different heights
        // without aligning rows.
        rvRoomTools.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        rvRoomTools.addItemDecoration(new RecyclerView.ItemDecoration() {
            // Converted once when the decoration is made. Each side of each tile gets it, so
            // neighbouring tiles sit two spacings apart and the outer edges one.
            int  spacing = DensityUtil.dp2px(8.0F);
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.set(spacing, spacing, spacing, spacing);
            }
        });

        adapter = new RoomToolsAdapter();
        rvRoomTools.setAdapter(adapter);
    }

    final class RoomToolsAdapter extends RecyclerView.Adapter {
        private List<RoomTool> tools;
        private ItemClickListener<RoomTool> itemClickListener;

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_room_tools_item, parent, false);
            return new ToolViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ToolViewHolder viewHolder = (ToolViewHolder)holder;
            // Captured per bind, so a recycled holder's click reports the tool currently bound to
            // it.
            RoomTool tool = tools.get(position);
            viewHolder.iconView.setImageResource(tool.iconRes);
            viewHolder.titleView.setText(tool.title);
            viewHolder.itemView.setOnClickListener(view -> onToolClick(tool, view));
        }

        /**
         * Without a listener the tap is ignored entirely, including the dismiss. With one, the
         * listener runs first, and then a nonzero dismissOnClick closes the popup.
         */
        private void onToolClick(RoomTool tool, View view) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(tool);

                if (tool.dismissOnClick != 0) {
                    RoomToolsPopup.this.dismiss();
                }
            }
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero items, so no bind runs before tools is assigned.
            return tools != null ? tools.size() : 0;
        }

        final class ToolViewHolder extends RecyclerView.ViewHolder {
            ImageView iconView;
            TextView titleView;

            ToolViewHolder(@NonNull View itemView) {
                super(itemView);
                iconView = itemView.findViewById(R.id.ivToolIcon);
                titleView = itemView.findViewById(R.id.tvToolTitle);
            }
        }
    }
}
