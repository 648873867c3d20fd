/*
 * Connects the views of a user profile popup's layout to fields of a UserProfilePopup and later
 * detaches them. The constructor looks up each view by resource id inside the given source view
 * and stores it on the target. unbind then clears all of those fields and forgets the target.
 * Construct once per inflated layout, then call unbind at most once, since a second call throws.
 */
package com.valletro.zalrivo.account.user.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valletro.zalrivo.account.R;
import com.valletro.zalrivo.account.rank.LevelTextView;

public class UserProfilePopup_ViewBinding implements Unbinder {
	/**
	 * Holds the popup whose fields were filled; unbind sets it to null, which is how a repeated
	 * unbind is detected.
	 */
	private UserProfilePopup target;

	/**
	 * Every lookup is required: a view missing from source stops binding with an exception, and
	 * the fields assigned before it stay set.
	 */
	public UserProfilePopup_ViewBinding(UserProfilePopup target, View source) {
		this.target = target;

		target.content = Utils.findRequiredView(source, R.id.layoutContent, "field 'content'");
		target.btnReward = Utils.findRequiredView(source, R.id.reward_tv, "field 'btnReward'");
		target.btnIm = Utils.findRequiredView(source, R.id.im_tv, "field 'btnIm'");
		target.btnAttention = Utils.findRequiredView(source, R.id.btnAttention, "field 'btnAttention'");
		// The AsType lookups also cast the found view, so a layout element of another class fails
		// here rather than at first use.
		target.rvReceivedGifts = Utils.findRequiredViewAsType(source, R.id.rvReceivedGifts, "field 'rvReceivedGifts'", RecyclerView.class);
		target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
		target.tvUserId = Utils.findRequiredViewAsType(source, R.id.tvUserId, "field 'tvUserId'", TextView.class);
		target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", SimpleDraweeView.class);
		target.blank = Utils.findRequiredView(source, R.id.layoutBlank, "field 'blank'");
		target.btnLockSeat = Utils.findRequiredView(source, R.id.layoutLockSeat, "field 'btnLockSeat'");
		target.btnLeaveSeat = Utils.findRequiredView(source, R.id.layoutLeaveSeat, "field 'btnLeaveSeat'");
		target.btnRaisedRoom = Utils.findRequiredView(source, R.id.layoutRaisedRoom, "field 'btnRaisedRoom'");
		target.btnConfig = Utils.findRequiredView(source, R.id.btnConfig, "field 'btnConfig'");
		target.btnBanMic = Utils.findRequiredView(source, R.id.layoutBanWheat, "field 'btnBanMic'");
		target.tvReceivedGiftTitle = Utils.findRequiredView(source, R.id.tvReceivedGiftTitle, "field 'tvReceivedGiftTitle'");
		target.ivBanWheat = Utils.findRequiredViewAsType(source, R.id.ivBanWheat, "field 'ivBanWheat'", ImageView.class);
		target.tvBanWheat = Utils.findRequiredViewAsType(source, R.id.tvBanWheat, "field 'tvBanWheat'", TextView.class);
		target.mAgeTv = Utils.findRequiredViewAsType(source, R.id.age_iv, "field 'mAgeTv'", TextView.class);
		// Despite its name, this field is bound as a TextView.
		target.mConsIv = Utils.findRequiredViewAsType(source, R.id.constellation_iv, "field 'mConsIv'", TextView.class);
		target.levelTextView = Utils.findRequiredViewAsType(source, R.id.rankView, "field 'levelTextView'", LevelTextView.class);
	}

	@Override
	public void unbind() {
		UserProfilePopup target = this.target;
		// Checked before clearing so that a second unbind fails loudly instead of running again.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Nulling every field lets the popup drop its references to the layout's views once they
		// are no longer bound.
		target.content = null;
		target.btnReward = null;
		target.btnIm = null;
		target.btnAttention = null;
		target.rvReceivedGifts = null;
		target.tvUserName = null;
		target.tvUserId = null;
		target.ivAvatar = null;
		target.blank = null;
		target.btnLockSeat = null;
		target.btnLeaveSeat = null;
		target.btnRaisedRoom = null;
		target.btnConfig = null;
		target.btnBanMic = null;
		target.tvReceivedGiftTitle = null;
		target.ivBanWheat = null;
		target.tvBanWheat = null;
		target.mAgeTv = null;
		target.mConsIv = null;
		target.levelTextView = null;
	}
}
