/*
 * Bundles one item to display, whether a gift, an entry effect, a marquee, a nobility notice or
 * text, and each constructor fills only its own fields. The managers read isAnimated and
 * hasDisplayInfo to decide whether to load res first and whether a finished pack advances their
 * queue.
 */
package com.valletro.zalrivo.gift.component;

import android.text.TextUtils;

import com.zalrivo.model.pb.PushMsg;
import com.zalrivo.model.pb.Room;
import com.zalrivo.model.pb.User;
import com.valletro.zalrivo.common.data.model.marquee.MarqueeMessage;
import com.valletro.zalrivo.common.data.model.nobility.OpenNobilityInfo;

/**
 * 此类表示要播放的动画
 */
public class AnimationPack {
    public GiftAnimType animType;
    public Room.UserEntryEffects entryEffects;
    public User.UserInfo userInfo;

    public MarqueeMessage marquee;

    public AnimationRes res;
    public OpenNobilityInfo nobility;
    public PushMsg.GiftMessage giftMessage;

    private String text;

    public AnimationPack() {
    }

    public AnimationPack(Room.UserEntryEffects entryEffects, User.UserInfo userInfo) {
        this.entryEffects = entryEffects;
        this.userInfo = userInfo;
    }

    public AnimationPack(GiftAnimType animType, PushMsg.GiftMessage giftMessage) {
        this.animType = animType;
        this.giftMessage = giftMessage;
    }

    public AnimationPack(String text) {
        this.text = text;
    }

    public AnimationPack(MarqueeMessage marquee) {
        this.marquee = marquee;
    }

    public AnimationPack(OpenNobilityInfo nobilityInfo) {
        this.nobility = nobilityInfo;
    }

    /**
     * A null animType also counts as animated, so only IMAGE packs are static.
     */
    public final boolean isAnimated() {
        return animType != GiftAnimType.IMAGE;
    }

    public final boolean hasDisplayInfo() {
        if (!TextUtils.isEmpty(text)) return true;

        // With no entry effect the answer rests on animType. A pack built from a marquee or from
        // nobility info has a null animType, so it returns true before its own field is ever
        // checked.
        if (entryEffects == null) {
            return animType != GiftAnimType.IMAGE;
        }

        if (marquee != null) return true;

        if (nobility != null) return true;

        return entryEffects.hasMountInfo();
    }
}
