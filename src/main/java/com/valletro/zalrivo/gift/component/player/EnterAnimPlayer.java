/*
 * Plays a room-entrance banner for one AnimationPack at a time and reports show and hide events to
 * an AnimationDisplayCallback. enqueue picks one of two layouts. Packs with display info get the
 * mount card plus an SVGA animation loaded from the pack's file, and the card's animators start
 * only once parsing completes. Other packs with a suitable effects type get a name card whose
 * animators start at once. A non-null currentPack marks the player busy, and stopPlaying ends the
 * cycle by hiding the view and freeing that slot; for mount packs the SVGA end and the slide-out
 * end each set a flag, and whichever arrives second triggers the stop.
 */
package com.valletro.zalrivo.gift.component.player;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrivo.model.pb.User;
import com.facebook.drawee.view.SimpleDraweeView;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.valletro.zalrivo.common.utils.DensityUtil;
import com.valletro.zalrivo.common.utils.LogInfo;
import com.valletro.zalrivo.common.widget.draweetext.DraweeTextView;
import com.valletro.zalrivo.common.widget.rank.LevelTextHelper;
import com.valletro.zalrivo.common.widget.rank.LevelTextView1;
import com.valletro.zalrivo.gift.R;
import com.valletro.zalrivo.gift.component.AnimationPack;
import com.valletro.zalrivo.gift.component.AnimationRes;
import com.valletro.zalrivo.gift.component.GiftAnimType;
import com.valletro.upgrade.zalrivo.log.Logger;
import com.xiaomi.gamecenter.sdk.AnimationDisplayCallback;
import com.xiaomi.gamecenter.sdk.AnimationPlayer;
import com.opensource.svgaplayer.SVGACallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class EnterAnimPlayer extends RelativeLayout implements AnimationPlayer {
    private RelativeLayout mountLayout;
    private RelativeLayout contentLayout;
    AnimatorSet slideAnimator;
    private AnimatorSet enterAnimator;
    private AnimatorSet lightAnimator;
    /**
     * Pack being shown; while it is non-null, enqueue refuses every other pack until stopPlaying
     * or a failed load sets it back to null.
     */
    AnimationPack currentPack;
    private SVGAImageView svgaView;
    private DraweeTextView userNameView;
    private ImageView lightView;
    private LinearLayout contentContainer;

    private RelativeLayout mountContentLayout;
    private TextView mountUserNameView;
    private LevelTextView1 mountLevelView;
    private TextView mountNameView;
    private SimpleDraweeView mountBgView;
    private SimpleDraweeView enterBgView;

    /**
     * Created lazily in loadSvga and set to null by the card branch, so the next mount pack builds
     * a new parser and registers the SVGA finish callback again.
     */
    private SVGAParser svgaParser;
    /**
     * Completion flags for a mount pack: svgaReady is set when the SVGA finishes playing,
     * animatorDone when the slide-out ends; both are cleared on each enqueue and in stopPlaying.
     */
    boolean svgaReady = false;
    boolean animatorDone = false;
    private AnimationDisplayCallback playListener;

    public EnterAnimPlayer(Context context) {
        this(context, null);
    }

    public EnterAnimPlayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EnterAnimPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Views are looked up from the root view rather than from this layout, so the first match
        // for each ID anywhere in the attached hierarchy is used.
        mountLayout = getRootView().findViewById(R.id.rlMount);
        contentLayout = getRootView().findViewById(R.id.rlContent);
        svgaView = getRootView().findViewById(R.id.svgaImage);
        userNameView = getRootView().findViewById(R.id.tvUserName);
        lightView = getRootView().findViewById(R.id.ivLight);
        contentContainer = getRootView().findViewById(R.id.llContent);

        mountContentLayout = getRootView().findViewById(R.id.rlMountContent);
        mountUserNameView = getRootView().findViewById(R.id.tvMountUserName);
        mountLevelView = getRootView().findViewById(R.id.mountLevelView);
        mountNameView = getRootView().findViewById(R.id.tvMountName);
        mountBgView = getRootView().findViewById(R.id.sdMountBg);
        enterBgView = getRootView().findViewById(R.id.sdEnterBg);
    }

    @Override
    public final boolean enqueue(AnimationPack pack) {
        // A refused pack is left for the caller to offer again; a pack without user info is
        // refused without taking the slot.
        if (currentPack != null) return false;
        User.UserInfo userInfo =  pack.userInfo;
        if (userInfo == null) return false;
        currentPack = pack;
        svgaReady = false;
        animatorDone = false;

        if (pack.hasDisplayInfo()) {
            mountContentLayout.setVisibility(VISIBLE);
            contentLayout.setVisibility(GONE);

            // Line breaks in the nickname become spaces so the name stays on one line, e.g. "a\nb"
            // shows as "a b"; a null nickname shows as empty.
            mountUserNameView.setText(userInfo.getNickname() != null
                    ? userInfo.getNickname().replaceAll("\n", " ") : "");
            mountLevelView.setRank(userInfo.getLevel().getLevel());

            if (pack.hasDisplayInfo()) {
                if (pack.entryEffects != null && pack.entryEffects.hasMountInfo()) {
                    if (pack.entryEffects.getMountInfo().hasMountName()) {
                        mountNameView.setText(pack.entryEffects.getMountInfo().getMountName());
                    }
                    if (pack.entryEffects.getMountInfo().hasMountBgUrl()) {
                        mountBgView.setImageURI(pack.entryEffects.getMountInfo().getMountBgUrl());
                    }
                }
            }

            // Start state for the mount card: invisible and shifted down by view_dimen_20, so the
            // enter set fades it in while it rises to its laid-out place. translationX is reset
            // because an earlier slide-out left it off screen to the left.
            mountContentLayout.setAlpha(0);
            mountContentLayout.setTranslationY(getResources().getDimensionPixelOffset(R.dimen.view_dimen_20));
            mountContentLayout.setTranslationX(0);

            // Both sets are only built here; for a mount pack they are started from the parse
            // callback in loadSvga, so the card appears together with the animation.
            enterAnimator = new AnimatorSet();
            slideAnimator = new AnimatorSet();

            //进入动画
            ObjectAnimator alpha = ObjectAnimator.ofFloat(mountContentLayout, "alpha",
                    0, 1);
            alpha.setDuration(500);
            //进入动画
            ObjectAnimator movePosition = ObjectAnimator.ofFloat(mountContentLayout, "translationY",
                    getResources().getDimensionPixelOffset(R.dimen.view_dimen_20), 0);
            alpha.setDuration(500);
            //退出动画
            ObjectAnimator slide = ObjectAnimator.ofFloat(mountContentLayout, "translationX",
                    0, -DensityUtil.getScreenWidth());
            alpha.setDuration(500);

            enterAnimator.playTogether(alpha, movePosition);
            enterAnimator.setDuration(500);
            slideAnimator.playTogether(slide);
            // The slide-out waits 2500 ms and then runs 500 ms, so the card leaves the screen
            // about 3000 ms after the set starts.
            slideAnimator.setStartDelay(2500);
            slideAnimator.setDuration(500);
            // Marks the slide-out finished and stops at once if the pack has already been cleared;
            // for a mount pack it also needs svgaReady, since the SVGA may still be playing. The
            // listener removes itself before stopPlaying, so the cancel there does not deliver
            // this end callback again.
            slideAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    animatorDone = true;
                    super.onAnimationEnd(animator);
                    slideAnimator.removeListener(this);
                    AnimationPack pack1 = currentPack;
                    if (pack1 == null) {
                        stopPlaying();
                        return;
                    }

                    if (pack1.hasDisplayInfo()) {
                        if (svgaReady && animatorDone) {
                            stopPlaying();
                        }
                    } else {
                        if (animatorDone) {
                            stopPlaying();
                        }
                    }
                }
            });

            // A false return (no res) clears currentPack with nothing playing.
            return loadSvga(pack);
        }

        // Plain card branch: used when effects exist and the type is not 2. If entryEffects is
        // null, or the type is 2, the pack is not taken and the slot is freed.
        if (pack.entryEffects != null && (!pack.entryEffects.hasEffectsType() || pack.entryEffects.getEffectsType() != 2)) {
            mountContentLayout.setVisibility(GONE);
            contentLayout.setVisibility(VISIBLE);
            String certificateUrl = "";
            if (userInfo.hasMarkCertificate()) {
                certificateUrl = userInfo.getMarkCertificate().getPic();
            }
            String nobilityIcon = "";
            if (userInfo.hasUserNobility()) {
                nobilityIcon = userInfo.getUserNobility().getNobilityInfo().getNobilityMedal();
            }
            // The level string combines the nickname, the user level, the hasLiangNumber flag, an
            // optional certificate picture and an optional nobility medal, with empty strings when
            // the user has neither.
            userNameView.setText(LevelTextHelper.INSTANCE.getLevelString(userInfo.getNickname() != null
                    ? userInfo.getNickname().replaceAll("\n", " ") : "", userInfo.getLevel().getLevel(), userInfo.hasLiangNumber(), certificateUrl, 0, nobilityIcon, true));

            // Same start state as the mount card, but shifted down by view_dimen_86.
            contentLayout.setAlpha(0);
            contentLayout.setTranslationY(getResources().getDimensionPixelOffset(R.dimen.view_dimen_86));
            contentLayout.setTranslationX(0);

            enterAnimator = new AnimatorSet();
            slideAnimator = new AnimatorSet();

            //进入动画
            ObjectAnimator alpha = ObjectAnimator.ofFloat(contentLayout, "alpha",
                    0, 1);
            alpha.setDuration(200);
            //进入动画
            ObjectAnimator movePosition = ObjectAnimator.ofFloat(contentLayout, "translationY",
                    getResources().getDimensionPixelOffset(R.dimen.view_dimen_86), 0);
            alpha.setDuration(400);
            //退出动画
            ObjectAnimator slide = ObjectAnimator.ofFloat(contentLayout, "translationX",
                    0, -DensityUtil.getScreenWidth());
            alpha.setDuration(400);

            enterAnimator.playTogether(alpha, movePosition);
            enterAnimator.setDuration(400);
            slideAnimator.playTogether(slide);
            // Shorter card timing: a 1600 ms delay plus 400 ms, so the card leaves about 2000 ms
            // after start.
            slideAnimator.setStartDelay(1600);
            slideAnimator.setDuration(400);
            // Same end handling as the mount listener; card packs have no display info, so
            // animatorDone alone stops playback.
            slideAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    animatorDone = true;
                    super.onAnimationEnd(animator);
                    slideAnimator.removeListener(this);
                    AnimationPack pack1 = currentPack;
                    if (pack1 == null) {
                        stopPlaying();
                        return;
                    }

                    if (pack1.hasDisplayInfo()) {
                        if (svgaReady && animatorDone) {
                            stopPlaying();
                        }
                    } else {
                        if (animatorDone) {
                            stopPlaying();
                        }
                    }
                }
            });

            int levelVal = pack.entryEffects.getEffectsType();
            // Type 1 picks a background drawable by the user's level in buckets of ten, e.g. level
            // 45 falls in 41 to 50 and gets icon_enter_bg_40_50; any level below 30 or above 110
            // takes the last drawable.
            if (levelVal == 1) {
                //按用户等级选择入场背景
                int bgRes;
                if (pack.hasDisplayInfo()) {
                    bgRes = R.drawable.icon_enter_animation_bg;
                } else {
                    int level = pack.userInfo.getLevel().getLevel();
                    if (level >= 30 && level <= 40) {
                        bgRes = R.drawable.icon_enter_bg_30_40;
                    } else if (level >= 41 && level <= 50) {
                        bgRes = R.drawable.icon_enter_bg_40_50;
                    } else if (level >= 51 && level <= 60) {
                        bgRes = R.drawable.icon_enter_bg_50_60;
                    } else if (level >= 61 && level <= 70) {
                        bgRes = R.drawable.icon_enter_bg_60_70;
                    } else if (level >= 71 && level <= 80) {
                        bgRes = R.drawable.icon_enter_bg_70_80;
                    } else if (level >= 81 && level <= 90) {
                        bgRes = R.drawable.icon_enter_bg_80_90;
                    } else if (level >= 91 && level <= 100) {
                        bgRes = R.drawable.icon_enter_bg_90_100;
                    } else if (level >= 101 && level <= 110) {
                        bgRes = R.drawable.icon_enter_bg_100_110;
                    } else {
                        bgRes = R.drawable.icon_enter_bg_110_120;
                    }
                }
                contentContainer.setBackgroundResource(bgRes);
                enterBgView.setVisibility(GONE);
            } else if (pack.entryEffects.getEffectsType() == 3) {
                contentContainer.setBackground(null);
                enterBgView.setVisibility(VISIBLE);
                enterBgView.setImageURI(pack.entryEffects.getEffectsInfo().getEffectsBgUrl());
            }

            // Light sweep for type 1 users above level 90. Each 600 ms pass runs three times
            // (repeatCount 2) after a 400 ms delay. Other packs clear lightAnimator and hide the
            // light view.
            if (pack.entryEffects.getEffectsType() == 1 && pack.entryEffects.getUserLevel() > 90) { //光效部分
                lightView.setVisibility(VISIBLE);

                lightAnimator = new AnimatorSet();
                ObjectAnimator moveLight = ObjectAnimator.ofFloat(lightView, "translationX",
                        0, getResources().getDimensionPixelOffset(R.dimen.view_dimen_300));

                // Within each 600 ms pass, alpha goes from 0 to 0.6 and back to 0 while the light
                // moves view_dimen_300 to the right, so it fades in and out as it sweeps.
                ObjectAnimator alphaLight = ObjectAnimator.ofFloat(lightView, "alpha",
                        0, 0.6f, 0f);
                alphaLight.setDuration(600);
                moveLight.setDuration(600);
                alphaLight.setRepeatCount(2);
                moveLight.setRepeatCount(2);
                lightAnimator.playTogether(alphaLight, moveLight);
                lightAnimator.setStartDelay(400);
            } else {
                lightView.setVisibility(GONE);
                lightAnimator = null;
            }
        } else {
            currentPack = null;
            return false;
        }

        // Card packs draw no SVGA: the parser is dropped and any drawable left from an earlier
        // mount pack is cleared before the card is shown.
        svgaParser = null;
        svgaView.setImageDrawable(null);
        setVisibility(VISIBLE);
        // Card animators start here at once, unlike the mount path, which waits for parsing;
        // onAnimationShow is then sent with a null second argument.
        enterAnimator.start();
        slideAnimator.start();
        if (lightAnimator != null) {
            lightAnimator.start();
        }

        if (currentPack != null && playListener != null) {
            playListener.onAnimationShow(currentPack, null);
        }

        return true;
    }

    /**
     * Hides the player, cancels every running set and clears both flags and the SVGA drawable.
     * currentPack is cleared before onAnimationHide, so the callback can enqueue the next pack
     * right away; the hide is reported only if a pack was set.
     */
    final void stopPlaying() {
        setVisibility(GONE);
        slideAnimator.cancel();
        enterAnimator.cancel();
        if (lightAnimator != null) {
            lightAnimator.cancel();
        }
        animatorDone = false;
        svgaReady = false;
        svgaView.setImageDrawable(null);
        AnimationPack pack = currentPack;
        currentPack = null;
        if (pack != null && playListener != null) {
            playListener.onAnimationHide(pack, null);
        }
    }

    private boolean loadSvga(final AnimationPack pack) {
        AnimationRes res = pack.res;
        if (res == null) {
            currentPack = null;
            return false;
        }
        // The callback is attached once per parser; setLoops(1) makes the animation play a single
        // time, so onFinished marks its end.
        if (null == svgaParser) {
            svgaParser = new SVGAParser(getContext());
            svgaView.setLoops(1);
            svgaView.setCallback(new SVGACallback() {
                @Override
                public void onFinished() {
                    // Same two-flag check as the slide-out listener. For example, a 2 s SVGA
                    // against the 3000 ms slide-out leaves the stop to the slide-out listener,
                    // while a 5 s SVGA stops here.
                    svgaReady = true;
                    AnimationPack pack1 = currentPack;
                    if (pack1 == null) {
                        stopPlaying();
                        return;
                    }

                    if (pack1.hasDisplayInfo()) {
                        if (svgaReady && animatorDone) {
                            stopPlaying();
                        }
                    } else {
                        if (animatorDone) {
                            stopPlaying();
                        }
                    }
                }
            });
        }
        try {
            File file = res.file;
            SVGAParser.ParseCompletion callback = new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    // Runs after parsing succeeds: the drawable is attached and the animators
                    // prepared in enqueue are started, so the mount card and the animation begin
                    // together.
                    setVisibility(VISIBLE);
                    SVGADrawable drawable = new SVGADrawable(videoItem);
                    svgaView.setImageDrawable(drawable);
                    svgaView.a();

                    LogInfo.log("mountLayout.height = " + mountLayout.getMeasuredHeight());
                    // The mount card is shown only when mountLayout measured at least
                    // view_dimen_1110 tall. On a shorter layout only the SVGA is seen, while the
                    // hidden card's animators still run and still drive the stop.
                    if (mountLayout.getMeasuredHeight() >= getResources().getDimensionPixelOffset(R.dimen.view_dimen_1110)) {
                        mountContentLayout.setVisibility(VISIBLE);
                    } else {
                        mountContentLayout.setVisibility(GONE);
                    }

                    if (enterAnimator != null) {
                        enterAnimator.start();
                    }
                    if (slideAnimator != null) {
                        slideAnimator.start();
                    }

                    if (currentPack != null && playListener != null) {
                        Logger.info("parser load success");
                        playListener.onAnimationShow(currentPack, null);
                    }
                }

                @Override
                public void onError() {
                    // Parse failure reports onAnimationReady with the failed pack, not
                    // onAnimationHide, then frees the slot and deletes the resource file, ignoring
                    // any error from the delete.
                    if (currentPack != null && playListener != null) {
                        playListener.onAnimationReady(currentPack);
                    }
                    currentPack = null;
                    try {
                        if (file.exists()) file.delete();
                    } catch (Exception ignored) {}
                }
            };

            // loadSvga returns true as soon as the stream is handed to the parser; the show or
            // failure report arrives only through the callback.
            svgaParser.a(new FileInputStream(file), file.getName(), callback, true);
        }  catch (FileNotFoundException e) {
            e.printStackTrace();
            // A missing file frees the slot first, so the listener can enqueue the next pack,
            // then reports the same way; the pack is not taken.
            AnimationPack current = currentPack;
            currentPack = null;
            if (current != null && playListener != null) {
                playListener.onAnimationReady(current);
            }
            return false;
        }

        return true;
    }

    @Override
    public final boolean cancel(AnimationPack pack) {
        return pack.animType == GiftAnimType.SVGA;
    }

    @Override
    public final void reset() {
        if (svgaView != null) {
            svgaView.a(true);
            svgaView.setCallback(null);
            svgaView.setImageDrawable(null);
        }

        if (slideAnimator != null) {
            slideAnimator.removeAllListeners();
            slideAnimator.cancel();
        }
        if (enterAnimator != null) {
            enterAnimator.removeAllListeners();
            enterAnimator.cancel();
        }
        if (lightAnimator != null) {
            lightAnimator.removeAllListeners();
            lightAnimator.cancel();
        }
    }

    @Override
    public void setPlayListener(AnimationDisplayCallback playListener) {
        this.playListener = playListener;
    }

    /**
     * Centres the name card on the given line with topMargin = margin - height / 2, e.g. margin
     * 400 and height 120 give 340, using the layout-param height rather than the measured one. The
     * mount layout is placed view_dimen_50 above the line.
     */
    public void setTopMargin(int margin) {
        RelativeLayout.LayoutParams lineParam = (RelativeLayout.LayoutParams)contentLayout.getLayoutParams();
        lineParam.topMargin = margin - (lineParam.height / 2);
        contentLayout.setLayoutParams(lineParam);

        RelativeLayout.LayoutParams mountLineParam = (RelativeLayout.LayoutParams)mountLayout.getLayoutParams();
        mountLineParam.setMargins(0, margin - getResources().getDimensionPixelOffset(R.dimen.view_dimen_50), 0, 0);
        mountLayout.setLayoutParams(mountLineParam);
    }
}
