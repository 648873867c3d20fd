/*
 * Stacks four players over the activity's content: nobility, entry, marquee and horn. Each player
 * is handed to its manager, and the post methods pass AnimationPacks to those managers. Work is
 * gated by started: start must come after init, and release closes the managers and drops later
 * posts. Gift fly-outs and the blind-date result are drawn directly as child views. Seat positions
 * come from the GiftAnimationCallback given to init.
 */
package com.valletro.zalrivo.chat.room.view.animation;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Environment;
import android.util.ArrayMap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalrivo.model.pb.PushMsg;
import com.zalrivo.model.pb.RoomSense;
import com.zalrivo.model.pb.User;
import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.chat.room.view.seate.SeatAnimationUtils;
import com.valletro.zalrivo.gift.component.AnimationPack;
import com.valletro.zalrivo.gift.component.DisplayAnchor;
import com.valletro.zalrivo.gift.component.concrete.EnterAnimationManagerImpl;
import com.valletro.zalrivo.gift.component.concrete.HornManagerImpl;
import com.valletro.zalrivo.gift.component.concrete.MarqueeAnimationManagerImpl;
import com.valletro.zalrivo.gift.component.concrete.NobilityAnimationManagerImpl;
import com.valletro.zalrivo.gift.component.player.EnterAnimPlayer;
import com.valletro.zalrivo.gift.component.player.HornPlayer;
import com.valletro.zalrivo.gift.component.player.MarqueeAnimPlayer;
import com.valletro.zalrivo.gift.component.player.NobilityAnimPlayer;
import com.xiaomi.gamecenter.sdk.AnimationDisplayCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The room's animation layer over the whole screen: entry effects, gift marquees, horns and
 * nobility openings (each played by its player and queued by its manager), and the blind-date
 * matching result, which the user can save as a picture.
 */
public class GiftAnimationView extends FrameLayout {

    /** Where the seats are, for animations that fly to a seat. */
    public interface GiftAnimationCallback {
        ArrayMap<Long, Long> getUserPositions();

        Rect[] getSeatRects();
    }

    /** Hears how saving the matching result as a picture went. */
    public interface ResultAnimationListener {
        void onSaveSuccess(String path);

        void onSaveError(Throwable e);
    }

    private final MarqueeAnimationManagerImpl marqueeManager = new MarqueeAnimationManagerImpl();
    private final HornManagerImpl hornManager = new HornManagerImpl();
    private final NobilityAnimationManagerImpl nobilityManager = new NobilityAnimationManagerImpl();
    private final EnterAnimationManagerImpl enterManager = new EnterAnimationManagerImpl();
    private EnterAnimPlayer enterPlayer;
    private TextView matchResultView;
    private ResultAnimationListener matchedResultListener;
    /**
     * Every post and fly method checks this flag, so packs arriving before start or after release
     * are dropped without queuing.
     */
    private boolean started;
    /**
     * Asked for seat positions and rects on each gift, so seat changes between gifts are picked
     * up.
     */
    private GiftAnimationCallback seats;

    public GiftAnimationView(Context context) {
        super(context);
    }

    /**
     * Lays the view over the activity's content and builds the players. The seat positions of
     * {@code callback} are where gifts fly to (flyToSeats).
     */
    public void init(Activity activity, GiftAnimationCallback callback) {
        seats = callback;
        LayoutInflater inflater = LayoutInflater.from(activity);
        MarqueeAnimPlayer marqueePlayer = (MarqueeAnimPlayer) inflater.inflate(R.layout.layout_marquee_anim_player, this, false);
        HornPlayer hornPlayer = (HornPlayer) inflater.inflate(R.layout.layout_horn_player, this, false);
        NobilityAnimPlayer nobilityPlayer = (NobilityAnimPlayer) inflater.inflate(R.layout.layout_nobility_anim_player, this, false);
        enterPlayer = (EnterAnimPlayer) inflater.inflate(R.layout.layout_enter_anim_player, this, false);
        // FrameLayout draws later children on top, so nobility openings sit beneath entry effects,
        // and the horn is drawn above all.
        addView(nobilityPlayer);
        addView(enterPlayer);
        addView(marqueePlayer);
        addView(hornPlayer);
        // Each manager is set as its player's play listener, so the manager hears the player's
        // events while it feeds the player packs.
        marqueeManager.player = marqueePlayer;
        hornManager.player = hornPlayer;
        marqueePlayer.setPlayListener(marqueeManager);
        hornPlayer.setPlayListener(hornManager);
        nobilityManager.setPlayer(nobilityPlayer);
        enterManager.setPlayer(enterPlayer);
        // An empty listener: entry animation readiness, show and hide are deliberately not acted
        // on here.
        enterManager.listener = new AnimationDisplayCallback() {
            @Override
            public void onAnimationReady(AnimationPack pack) {
            }

            @Override
            public void onAnimationShow(AnimationPack pack, DisplayAnchor displayAnchor) {
            }

            @Override
            public void onAnimationHide(AnimationPack pack, DisplayAnchor displayAnchor) {
            }
        };
        // The view covers the whole content area, so child coordinates are measured from the
        // content's top-left corner.
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Animations posted before this are dropped. */
    public void start() {
        started = true;
    }

    /**
     * The horn manager is only marked stopped, while the other three managers are released.
     */
    public void release() {
        started = false;
        marqueeManager.release();
        nobilityManager.release();
        enterManager.release();
        hornManager.stopped = true;
    }

    public void postMarqueeAnim(AnimationPack pack) {
        if (started) {
            marqueeManager.dispatch(pack);
        }
    }

    public void postHornAnim(AnimationPack pack) {
        if (started) {
            hornManager.dispatch(pack);
        }
    }

    public void postNobilityAnim(AnimationPack pack) {
        if (started) {
            nobilityManager.dispatch(pack);
        }
    }

    /** The gift's picture flies from the middle of the screen to the seat of each of its receivers who is seated. */
    public void flyToSeats(PushMsg.GiftMessage gift) {
        if (!started) {
            return;
        }
        ArrayMap<Long, Long> positions = seats.getUserPositions();
        Rect[] rects = seats.getSeatRects();
        // The multi-receiver list is copied before the single receiver is added. A user present in
        // both lists gets two flying pictures.
        List<User.UserInfo> receivers = new ArrayList<>(gift.getToMultiUsersList());
        receivers.add(gift.getToUser());
        int[] origin = new int[2];
        getLocationOnScreen(origin);
        for (User.UserInfo receiver : receivers) {
            Long position = positions.get(receiver.getUid());
            // A receiver with no seat, a seat index past the rect array, or an empty seat rect is
            // skipped.
            if (position == null || position >= rects.length || rects[position.intValue()] == null) {
                continue;
            }
            Rect seat = new Rect(rects[position.intValue()]);
            // Seat rects are in screen coordinates, so they are shifted into this view's space.
            // For example, a seat at screen (100, 500) with this view at screen (0, 80) lands at
            // local (100, 420).
            seat.offset(-origin[0], -origin[1]);
            SimpleDraweeView picture = new SimpleDraweeView(getContext());
            picture.setImageURI(gift.getGift().getSnapUrl());
            // The picture starts at the seat's size; playMoveBack drives its motion.
            addView(picture, new LayoutParams(seat.width(), seat.height()));
            SeatAnimationUtils.playMoveBack(seat, picture, new SeatAnimationUtils.SimpleAnimatorListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Each picture removes itself when its animation ends, so finished fly-outs
                    // don't pile up as children.
                    removeView(picture);
                }
            });
        }
    }

    /** An entry effect, shown just above the message list whose top is {@code top} (window y). */
    public void postAnim(AnimationPack pack, int top) {
        if (!started) {
            return;
        }
        int[] origin = new int[2];
        getLocationInWindow(origin);
        // Places the entry player just above the message list, clamped at 0. For example, top
        // 1500, this view at window y 0 and a player 200 tall give 1300; a player taller than the
        // gap sits at 0.
        enterPlayer.setTranslationY(Math.max(0, top - origin[1] - enterPlayer.getHeight()));
        enterManager.dispatch(pack);
    }

    /** The message list's top edge (window y), where entry effects end. */
    public void setMessageHeight(int top) {
        // Only moves a player still at 0, so once placed it keeps its spot until postAnim
        // recomputes it. Before layout, getHeight is 0 and the player's top meets the list's top.
        if (enterPlayer != null && enterPlayer.getTranslationY() == 0f) {
            int[] origin = new int[2];
            getLocationInWindow(origin);
            enterPlayer.setTranslationY(Math.max(0, top - origin[1] - enterPlayer.getHeight()));
        }
    }

    public void setMatchedResultListener(ResultAnimationListener listener) {
        matchedResultListener = listener;
    }

    /**
     * Shows how many couples were matched in a blind-date round; a tap saves the result as a picture and
     * closes it.
     */
    public void playBlindDateAnimation(List<RoomSense.MatchedUser> users) {
        // An empty or null list leaves any result already on screen as it is.
        if (users == null || users.isEmpty()) {
            return;
        }
        // One heart for each match of the round.
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < users.size(); i++) {
            text.append('\u2665');
        }
        // The result view is built once and reused, so later rounds only change its text and show
        // it again.
        if (matchResultView == null) {
            matchResultView = new TextView(getContext());
            matchResultView.setGravity(Gravity.CENTER);
            matchResultView.setTextColor(getResources().getColor(R.color.white));
            matchResultView.setBackgroundResource(R.drawable.shape_corner_pink);
            int padding = getResources().getDimensionPixelSize(R.dimen.view_dimen_40);
            matchResultView.setPadding(padding, padding, padding, padding);
            // The picture is taken before the view is hidden, while it still has its size and
            // content.
            matchResultView.setOnClickListener(v -> {
                saveMatchResult(v);
                v.setVisibility(View.GONE);
            });
            addView(matchResultView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        matchResultView.setText(text);
        matchResultView.setVisibility(View.VISIBLE);
    }

    private void saveMatchResult(View view) {
        // Without a listener nothing is saved, but the tap still hides the result.
        if (matchedResultListener == null) {
            return;
        }
        try {
            // A view not yet laid out has width or height 0, which createBitmap rejects, so each
            // side is at least 1 pixel.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            // The millisecond timestamp keeps each save in its own file in the app's external
            // pictures folder.
            File file = new File(getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                    "blind_date_" + System.currentTimeMillis() + ".png");
            // The stream is closed before success is reported, so the file is complete when the
            // listener gets its path.
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            matchedResultListener.onSaveSuccess(file.getAbsolutePath());
        } catch (IOException | RuntimeException e) {
            // Write errors and runtime failures, such as bitmap or path errors, all reach the
            // listener rather than propagating.
            matchedResultListener.onSaveError(e);
        }
    }
}
