/*
 * Binds the rows of another user's audio track list: each row repeats that user's avatar, nickname
 * and age badge, draws an animated avatar frame from the business info, and shows how long ago the
 * track was created. The user and businessInfo fields are read at bind time, so rows bound while
 * one of them is null skip that part, and with businessInfo null the frame's visibility is left as
 * it was.
 */
package com.valletro.zalrivo.ui.user;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrivo.model.pb.Account;
import com.zalrivo.model.pb.Voice;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.opensource.svgaplayer.SVGAImageView;
import com.valletro.zalrivo.R;
import com.valletro.zalrivo.common.data.model.User;
import com.valletro.zalrivo.common.utils.DateUtils;
import com.valletro.zalrivo.common.utils.TimeFormatter;
import com.valletro.zalrivo.common.utils.URLUtils;
import com.valletro.zalrivo.common.widget.SvgaUtils;

public final class PersonalOtherAudioTrackAdapter extends PersonalAudioTrackAdapter {
    public PersonalOtherAudioTrackAdapter(RecyclerView rv) {
        super(rv, R.layout.item_personal_other_audio_track);
    }

    @Override
    public final void bindItem(BaseViewHolder holder, Voice.VoiceTrackInfo item) {
        User user = this.user;
        if (null != user) {
            ((SimpleDraweeView) holder.getView(R.id.avatarSdv)).setImageURI(URLUtils.getResizedUrl(user.getAvatar(), 150, 150));
            // The age badge shows whole years derived from the birthday; its selected state is set
            // when gender equals 2, which the layout can use for styling.
            BaseViewHolder baseViewHolder = holder.setText(R.id.nicknameTv, (CharSequence) user.getNickname());
            ((TextView) baseViewHolder.getView(R.id.userAgeTv)).setText(String.valueOf(DateUtils.getAgeInYears(user.getBirthday())));
            ((TextView) baseViewHolder.getView(R.id.userAgeTv)).setSelected(user.getGender() == 2);
        }

        Account.BusinessInfoRsp businessInfoRsp2 = businessInfo;
        if (null != businessInfoRsp2) {
            SVGAImageView it = (SVGAImageView) holder.getView(R.id.avatarFrame);
            // The frame is shown and loaded from its URL only when a frame with a dynamic resource
            // URL exists; otherwise it is set INVISIBLE, which keeps its space in the layout.
            if (businessInfoRsp2.hasUserImageFrame()) {
                com.zalrivo.model.pb.User.UserImageFrame userImageFrame = businessInfoRsp2.getUserImageFrame();
                if (userImageFrame.hasDynamicResourceUrl()) {
                    it.setVisibility(View.VISIBLE);
                    SvgaUtils.svgaFromUrl(it, userImageFrame.getDynamicResourceUrl());
                } else {
                    it.setVisibility(View.INVISIBLE);
                }
            } else {
                it.setVisibility(View.INVISIBLE);
            }
        }

        holder.setText(R.id.timestampTv, (CharSequence) TimeFormatter.getFriendlyTimeSpanByNow(item.getCreateTime()));
    }
}
