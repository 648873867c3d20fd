/*
 * Shows a room's top four ranking entries as avatars, with scores under the first three, plus an
 * optional description line. Every constructor inflates hot_heads and caches the child views once.
 * updateTopList binds list items to the slots by position through bindItem, which sets the avatar
 * and formats the score, while updateDescription separately shows or hides the text.
 */
package com.valletro.zalrivo.chat.room.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalrivo.model.pb.PageData;
import com.zalrivo.model.pb.Room;
import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.common.widget.AvatarView;

import java.util.List;
import java.util.Locale;

import timber.log.Timber;

/**
 * 房间的高光榜
 *
 */
public class RoomHotLayout extends FrameLayout {

    /**
     * Filled by list position, from first to fourth; only the first three slots have a matching
     * score view.
     */
    private AvatarView hotOneAvatar;
    private AvatarView hotTwoAvatar;
    private AvatarView hotThreeAvatar;
    private AvatarView hotFourAvatar;
    private TextView   descriptionText;

    private TextView hotOneScore;
    private TextView hotTwoScore;
    private TextView hotThreeScore;


    public RoomHotLayout(Context context) {
        super(context);

        inflateViews(context);
    }

    public RoomHotLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflateViews(context);
    }

    public RoomHotLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflateViews(context);
    }


    private void inflateViews(Context context) {
        inflate(context, R.layout.hot_heads, this);

        hotOneAvatar = findViewById(R.id.room_hot_one);
        hotThreeAvatar = findViewById(R.id.room_hot_three);
        hotTwoAvatar = findViewById(R.id.room_hot_two);
        hotFourAvatar = findViewById(R.id.room_hot_four);
        descriptionText = findViewById(R.id.room_hot_text);

        hotOneScore = findViewById(R.id.room_hot_one_score);
        hotTwoScore = findViewById(R.id.room_hot_two_score);
        hotThreeScore = findViewById(R.id.room_hot_three_score);
    }


    public final void updateTopList(PageData.GetTopListRsp rsp) {
        Timber.d("更新榜单头像" + rsp);
        List<PageData.TopListItem> hots = rsp.getItemsList();
        // An empty list returns before touching any slot, so whatever was bound earlier stays on
        // screen.
        if (hots == null || hots.isEmpty()) {
            return;
        }

        bindItem(hots.get(0), hotOneAvatar, hotOneScore);
        if (hots.size() > 1) {
            bindItem(hots.get(1), hotTwoAvatar, hotTwoScore);
        }

        if (hots.size() > 2) {
            bindItem(hots.get(2), hotThreeAvatar, hotThreeScore);
        }

        if (hots.size() > 3) {
            // Passing null as the score view makes bindItem set only the avatar and return.
            bindItem(hots.get(3), hotFourAvatar, null);
        }
    }


    private void bindItem(PageData.TopListItem item,
                          AvatarView avatarView,
                          TextView scoreWV) {
        avatarView.setImageURI(item.getAvatar());
        if (scoreWV == null) {
            return;
        }

        long score = item.getScore();
        // Zero or negative scores hide the score view instead of showing "0".
        if (score > 0) {
            scoreWV.setVisibility(VISIBLE);
            scoreWV.setText(formatScore(score));
        }
        else {
            scoreWV.setVisibility(GONE);
        }
    }

    private String formatScore(long score) {
        // Above 100000 the value is divided by 10000 with integer division, e.g. 250000 gives 25
        // for the room_hot_score string; 100000 itself falls through to the next branch.
        if (score > 100000L) {
            return getResources().getString(R.string.room_hot_score,
                    score / 10000L);
        }
        else if (score > 9999L) {
            // From 10000 to 100000 one decimal is shown with "w", e.g. 12345 gives 1.2345 and
            // "1.2w", while 99999 rounds up to "10.0w"; Locale.CHINA keeps the decimal point as
            // '.'.
            float f = score * 1.0f / 10000f;
            return String.format(Locale.CHINA, "%.1f", f) + "w";
        }
        else if (score > 0L) {
            return String.valueOf(score);
        }
        return "0";
    }


    public final void updateDescription(Room.TopListInfo info) {
        // A null or empty description hides the view and also clears its old text.
        if (TextUtils.isEmpty(info.getDescription())) {
            descriptionText.setVisibility(GONE);
            descriptionText.setText("");
        }
        else {
            descriptionText.setVisibility(VISIBLE);
            descriptionText.setText(info.getDescription());
        }
    }

}
