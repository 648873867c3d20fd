/*
 * Binds rows of an audio track list that carries a delete icon registered for child clicks. Each
 * row shows its formatted publish time and a date header, which appears above the first row and
 * wherever the day changes from the row above.
 */
package com.valletro.zalrivo.ui.user;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrivo.model.pb.Voice;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valletro.zalrivo.R;
import com.valletro.zalrivo.common.utils.TimeFormatter;

public final class PersonalSelfAudioTrackAdapter extends PersonalAudioTrackAdapter {
    public PersonalSelfAudioTrackAdapter(RecyclerView rv) {
        super(rv, R.layout.item_personal_self_audio_track);
        addChildClickViewIds(R.id.deleteIv);
    }

    @Override
    public final void bindItem(BaseViewHolder holder, Voice.VoiceTrackInfo item) {
        long createTimeMs = item.getCreateTime();

        // Position of the row above this one; it is -1 for the first row, where getItemOrNull
        // gives null and the header is forced visible.
        int preItemPosition = holder.getAdapterPosition() - 1;

        String publishTimestamp = TimeFormatter.getFriendlyTimeSpanByNow(item.getCreateTime());

        ((TextView) holder.getView(R.id.timestampTv)).setText(recyclerView.getContext().getString(R.string.app_audio_track_publish_timestamp, new Object[]{publishTimestamp}));

        Voice.VoiceTrackInfo preItem = (Voice.VoiceTrackInfo) getItemOrNull(preItemPosition);

        long preCreateTimeMs = -1L;
        if (preItem != null) {
            preCreateTimeMs = preItem.getCreateTime();
        }

        // Day difference between this item and the previous one; the date header shows only when it changes
        long daysDiff = 0L;
        // A zero or negative time on either item leaves daysDiff at 0, so the header then shows
        // only on the first row. The unit 1000 * 24 * 3600 is one day in milliseconds, 86,400,000.
        if (preCreateTimeMs > 0 && createTimeMs > 0) {
            long createTimeDay = TimeFormatter.toDayStart(createTimeMs);
            long preCreateTimeDay = TimeFormatter.toDayStart(preCreateTimeMs);
            daysDiff = TimeFormatter.getTimeSpan(createTimeDay, preCreateTimeDay, 1000 * 24 * 3600);
        }

        TextView publishDateTv = (TextView) holder.getView(R.id.publishDateTv);
        if (preItemPosition < 0 || daysDiff >= 1) {
            publishDateTv.setVisibility(View.VISIBLE);
            publishDateTv.setText(TimeFormatter.formatDate(createTimeMs));
        } else {
            publishDateTv.setVisibility(View.GONE);
        }

    }
}
