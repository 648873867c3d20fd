/*
 * Builds single-line rich-text messages for user badges, room joins, gifts and lottery results as
 * SpannableStringBuilder objects. Each image is added by appending a placeholder token such as
 * "[level]" and covering exactly that token with an image span. Later text is appended after the
 * span, so the span does not grow to cover it. The four public string wrappers only fix flag
 * combinations and pass them to createSpannableString. getGiftMessage and getLotteryMessage read
 * the badges straight from User.UserInfo and add tappable name spans that call back through
 * ClickListener.
 */
package com.valletro.zalrivo.common.widget.rank

import android.graphics.Color
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.TextAppearanceSpan
import android.util.Log
import android.view.View
import com.zalrivo.model.pb.User
import com.valletro.zalrivo.common.R
import com.valletro.zalrivo.common.utils.AppContextProvider
import com.valletro.zalrivo.common.utils.DensityUtil
import com.valletro.zalrivo.common.utils.LogInfo
import com.valletro.zalrivo.common.widget.draweetext.DraweeSpan
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * Holds no state. Every builder returns a new SpannableStringBuilder, so results can be changed
 * freely by the caller.
 */
object LevelTextHelper {


    /**
     * Called from the name spans built by getGiftMessage and getLotteryMessage, with the uid and
     * the UserInfo of the same person. Gift messages pass the separate fromUid/toUids values,
     * while lottery messages pass fromUserInfo.uid.
     */
    interface ClickListener {
        fun click(uid: Long, userInfo: User.UserInfo?)
        fun onLongClick(uid: Long, userInfo: User.UserInfo?)
    }

    /**
     * 貌似和 joinRoomString 类似
     */
    @JvmOverloads
    fun getCommonUserInfoString(
        content: String,
        level: Int,
        isVipNumber: Boolean = false,
        markVipUrl: String = "",
        nameColor: Int = 0,
        medalUrl: String = ""
    ): SpannableStringBuilder {
        // Only wrapper that sets isCommonUser, which applies style_span_black to the name. It adds
        // no suffix text.
        return createSpannableString(
            content, level, isVipNumber, markVipUrl, false, false, nameColor, medalUrl, true
        )
    }

    /**
     * Same layout as getCommonUserInfoString but without the black name style. isEnterAnimation
     * shrinks the medal from 26dp to 22dp.
     */
    @JvmOverloads
    fun getLevelString(
        content: String,
        level: Int,
        isVipNumber: Boolean = false,
        markVipUrl: String = "",
        nameColor: Int = 0,
        medalUrl: String = "",
        isEnterAnimation: Boolean = false
    ): SpannableStringBuilder {
        return createSpannableString(
            content, level, isVipNumber, markVipUrl, false, false, nameColor, medalUrl, false, isEnterAnimation
        )
    }

    @JvmOverloads
    fun getJoinRoomString(
        content: String,
        level: Int,
        isVipNumber: Boolean = false,
        markVipUrl: String = "",
        nameColor: Int = 0,
        medal: String = "",
       contentColor: Int  = AppContextProvider.getAppContext().resources.getColor(R.color.color_white_p60)
    ): SpannableStringBuilder {
        // Sets isJoinMessage so a fixed suffix in contentColor follows the name. When contentColor
        // is omitted, the default is read from resources on each call.
        return createSpannableString(
            content, level, isVipNumber, markVipUrl, true, false, nameColor,
            medalUrl = medal,contentColor = contentColor
        )
    }

    /**
     * 星球探索
     */
    @JvmOverloads
    fun getLetteryString(
        content: String,
        level: Int,
        isVipNumber: Boolean = false,
        markVipUrl: String = "",
        nameColor: Int = 0,
        medal: String = ""
    ): SpannableStringBuilder {
        // Sets isLetteryMessage for the fixed lottery suffix. contentColor is not exposed, so that
        // suffix always uses the default resource color.
        return createSpannableString(
            content, level, isVipNumber, markVipUrl, false, true, nameColor = nameColor, medalUrl = medal
        )
    }


    /**
     * Segments come in this fixed order: level badge, medal, vip-number icon, vip mark, name,
     * space, then an optional suffix. Every image segment is followed by a single space. Because
     * the whole body sits in one try, an exception partway through is only logged and the partly
     * built text is returned.
     */
    @JvmOverloads
    private fun createSpannableString(
        content: String,
        level: Int,
        isVipNumber: Boolean = false,
        markVipUrl: String = "",
        isJoinMessage: Boolean = false,
        isLetteryMessage: Boolean = false,
        nameColor: Int ,
        medalUrl: String = "",
        isCommonUser: Boolean = false,
        isEnterAnimation: Boolean = false,
        contentColor: Int = AppContextProvider.getAppContext().resources.getColor(R.color.color_white_p60)
    ): SpannableStringBuilder {
        // Newlines become spaces so the name cannot break the message onto extra lines.
        val cc = content.replace("\n", " ")
        val builder = SpannableStringBuilder()

        try {
            // start records the offset before each token so that the span covers exactly the
            // token's characters.
            var start = builder.length
            builder.append("[level]")
            // Example: level 23 gives the label "Lv.23" drawn on ic_rank_bg_5.
            val levelD = LevelDrawable("Lv.$level", getLevelBgDrawableId(level))
            // Bounds are set to the drawable's own size so the image span can measure the badge's
            // width and height.
            levelD.setBounds(0, 0, levelD.dWidth, levelD.dHeight)
            builder.setSpan(CenterAlignImageSpan(levelD), start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            builder.append(" ")

            // If building the medal span throws, the error is swallowed, but the "[medal]" token
            // and its trailing space still stay in the text.
            if (!TextUtils.isEmpty(medalUrl)) {
                start = builder.length
                builder.append("[medal]")
                try {
                    // The default is 26dp. isEnterAnimation is checked last, so it wins over
                    // isCommonUser and gives 22dp.
                    var wh = DensityUtil.dipToPixels(26f)
                    if (isCommonUser) {
                        wh = DensityUtil.dipToPixels(26f)
                    }
                    if (isEnterAnimation) {
                        wh = DensityUtil.dipToPixels(22f)
                    }
                    builder.setSpan(DraweeSpan.Builder(medalUrl).setLayout(wh, wh).build(), start, builder.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                } catch (e: Exception) { }
                builder.append(" ")
            }

            // Uses a local drawable resource instead of a URL.
            if (isVipNumber) {
                start = builder.length
                builder.append("[vipNumber]")
                builder.setSpan(CenterImageSpan(AppContextProvider.getAppContext(), R.drawable.icon_vip_number), start,
                    builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                builder.append(" ")
            }

            // The mark image is loaded from a URL as a 15dp square.
            if (!TextUtils.isEmpty(markVipUrl)) {
                start = builder.length
                builder.append("[vipMark]")
                val wh = DensityUtil.dipToPixels(15f)
                builder.setSpan(DraweeSpan.Builder(markVipUrl).setLayout(wh, wh).build(), start, builder.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                builder.append(" ")
            }
            start = builder.length
            builder.append(cc)
            // A nameColor of 0 means "keep the view's own text color", so a fully transparent
            // black can never be requested.
            if (nameColor != 0) {
                builder.setSpan(ForegroundColorSpan(nameColor), start, builder.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            // Applies the style resource over the same name range that may already carry the
            // ForegroundColorSpan.
            if (isCommonUser) {
                builder.setSpan(
                    TextAppearanceSpan(
                        AppContextProvider.getAppContext(),
                        R.style.style_span_black
                    ),
                    start,
                    builder.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            // This trailing space is appended even when no suffix follows.
            builder.append(" ")
            // The two suffix flags are independent and both would append if both were true. The
            // wrappers set at most one of them.
            if (isJoinMessage) {
                start = builder.length
                builder.append("进入了房间")
                builder.setSpan(ForegroundColorSpan(contentColor), start, builder.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            if (isLetteryMessage) {
                start = builder.length
                builder.append("星球探索到")
                builder.setSpan(ForegroundColorSpan(contentColor), start, builder.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        } catch (e: Exception) {
            // Only logged; the caller still gets whatever builder content was made before the
            // failure.
            LogInfo.log("levelTextHelper error" + e.message)
        }
        return builder
    }


    /**
     * Maps levels in bands of five to background drawables. Example: 23 gives bg_5 and 100 gives
     * bg_20. Negative levels and levels above 115 fall to the else branch, bg_24.
     */
    fun getLevelBgDrawableId(level: Int): Int {

        return when (level) {
            in 0..5 -> R.drawable.ic_rank_bg_1
            in 6..10 -> R.drawable.ic_rank_bg_2
            in 11..15 -> R.drawable.ic_rank_bg_3
            in 16..20 -> R.drawable.ic_rank_bg_4
            in 21..25 -> R.drawable.ic_rank_bg_5
            in 26..30 -> R.drawable.ic_rank_bg_6
            in 31..35 -> R.drawable.ic_rank_bg_7
            in 36..40 -> R.drawable.ic_rank_bg_8
            in 41..45 -> R.drawable.ic_rank_bg_9
            in 46..50 -> R.drawable.ic_rank_bg_10
            in 51..55 -> R.drawable.ic_rank_bg_11
            in 55..60 -> R.drawable.ic_rank_bg_12
            in 61..65 -> R.drawable.ic_rank_bg_13
            in 66..70 -> R.drawable.ic_rank_bg_14
            in 71..75 -> R.drawable.ic_rank_bg_15
            in 76..80 -> R.drawable.ic_rank_bg_16
            in 81..85 -> R.drawable.ic_rank_bg_17
            in 86..90 -> R.drawable.ic_rank_bg_18
            in 91..95 -> R.drawable.ic_rank_bg_19
            in 96..100 -> R.drawable.ic_rank_bg_20
            in 101..105 -> R.drawable.ic_rank_bg_21
            in 106..110 -> R.drawable.ic_rank_bg_22
            in 111..115 -> R.drawable.ic_rank_bg_23
            else -> R.drawable.ic_rank_bg_24
        }

    }


    /**
     * Layout: leading space, sender badges taken from fromUserInfo, sender name, a fixed gift
     * text, recipient names, gift image, count. There is no outer try here, so only the image span
     * creation is guarded.
     */
    @JvmOverloads
    fun getGiftMessage(
        giftUrl: String,
        giftCount: Long,
        fromUid: Long,
        fromName: String,
        fromUserInfo: User.UserInfo,
        toUids: List<Long>,
        toNames: List<String>,
        targetUserInfos: List<User.UserInfo>,
        clickListener: ClickListener,
        otherNameColor: Int = AppContextProvider.getAppContext().resources.getColor(R.color.color_white_p60),
        contentColor: Int = Color.WHITE
    ): SpannableStringBuilder {
        val cc: String = fromName.replace("\n", " ")
        Log.d("axaxax", cc)
        val builder = SpannableStringBuilder()


        // Because of this leading space the sender's click span, which starts at 0, covers it as
        // well.
        builder.append(" ")
        var start = builder.length
        builder.append("[level]")
        // The level comes from fromUserInfo.level.level, not from a separate parameter.
        val levelD = LevelDrawable(
            "Lv." + fromUserInfo.level.level,
            getLevelBgDrawableId(fromUserInfo.level.level)
        )
        levelD.setBounds(0, 0, levelD.dWidth, levelD.dHeight)
        builder.setSpan(CenterAlignImageSpan(levelD), start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.append(" ")


        // A medal appears only when both the nobility object and its info are present. Otherwise
        // the empty string skips the segment.
        val medalIcon = if (fromUserInfo.hasUserNobility() && fromUserInfo.userNobility.hasNobilityInfo()) {
            fromUserInfo.userNobility.nobilityInfo.nobilityMedal
        } else {
            ""
        }


        if (!TextUtils.isEmpty(medalIcon)) {
            start = builder.length
            builder.append("[medal]")
            try {
                val wh = DensityUtil.dipToPixels(26f)
                builder.setSpan(DraweeSpan.Builder(medalIcon).setLayout(wh, wh).build(), start, builder.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            } catch (e: Exception) { }
            builder.append(" ")

        }

        if (fromUserInfo.hasLiangNumber()) {
            start = builder.length
            builder.append("[vipNumber]")
            builder.setSpan(CenterImageSpan(AppContextProvider.getAppContext(), R.drawable.icon_vip_number), start,
                    builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            builder.append(" ")
        }

        // A certificate type of 1 gives the blue mark and any other positive value the golden one.
        // A type of 0 or below, or no certificate at all, adds no mark.
        val type = if (fromUserInfo.hasMarkCertificate()) {
            fromUserInfo.markCertificate.type
        } else {
            0
        }

        if (type > 0) {
            start = builder.length
            builder.append("[vipMark]")

            val markIcon = if (type == 1) {
                R.drawable.ic_user_mark_vip_blue
            } else {
                R.drawable.ic_user_mark_vip_golden
            }

            builder.setSpan(CenterImageSpan(AppContextProvider.getAppContext(), markIcon), start, builder.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            builder.append(" ")
        }


        builder.append(cc)

        builder.append(" ")
        // Spans 0 to the current length, so tapping the leading space, any sender badge, the name
        // or the trailing space reports the sender. Text appended later falls outside this
        // exclusive span.
        builder.setSpan(object : CustomLongClickSpan() {
            override fun onClick(widget: View) {
                clickListener.click(fromUid, fromUserInfo)
                SensorsDataAutoTrackHelper.trackViewOnClick(widget)
            }

            override fun onLongPress(view: View?) {
                clickListener?.onLongClick(fromUid, fromUserInfo)
            }
        }, 0, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        val giftSpan = SpannableString(" 送给 ")
        // The range 0..4 covers the whole four-character literal, its spaces included.
        giftSpan.setSpan(ForegroundColorSpan(contentColor), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.append(giftSpan)

        // The loop is bounded by targetUserInfos.size. toNames and toUids are read with the same
        // index, so each must be at least that long.
        val size: Int = targetUserInfos.size
        for (i in 0 until size) {
            val targetName = toNames[i]
            // An empty name is skipped entirely, with no span and no separator, while the other
            // entries keep theirs.
            if (!TextUtils.isEmpty(targetName)) {
                val string = targetName.replace("\n", " ")
                val targetUid = toUids[i]
                val targetUser = targetUserInfos[i]
                val spannableString = SpannableString(string)
                spannableString.setSpan(
                    object : CustomLongClickSpan() {
                        override fun onClick(widget: View) {
                            clickListener.click(targetUid, targetUser)
                            SensorsDataAutoTrackHelper.trackViewOnClick(widget)
                        }

                        override fun onLongPress(view: View?) {
                            clickListener.onLongClick(targetUid, targetUser)
                        }

                        // Sets the paint color of recipient names to otherNameColor. The sender
                        // span does not override this method.
                        override fun updateDrawState(ds: TextPaint) {
                            ds.color = otherNameColor
                        }
                    },
                    0,
                    string.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                builder.append(spannableString)

                // A separator is added after every index except the last. Example: three names A,
                // B, C give "A、B、C".
                if (i < targetUserInfos.size - 1) {
                    val pointCommaText = SpannableString("、")
                    pointCommaText.setSpan(
                        ForegroundColorSpan(otherNameColor),
                        0,
                        pointCommaText.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    builder.append(pointCommaText)
                }
            }
        }

        builder.append(" ")

        // The gift image is loaded from its URL at 30dp square.
        if (!TextUtils.isEmpty(giftUrl)) {
            start = builder.length
            builder.append("[gift]")
            try {
                val wh = DensityUtil.dipToPixels(30f)
                builder.setSpan(DraweeSpan.Builder(giftUrl).setLayout(wh, wh).build(), start, builder.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            } catch (e: Exception) {

            }
            builder.append(" ")

        }

        // The count shows only above 1. Example: giftCount 3 gives "x3" in contentColor at 1.2
        // times the size, while 1 or less shows nothing.
        if (giftCount > 1) {
            start = builder.length
            builder.append("x" + giftCount)
            builder.setSpan(ForegroundColorSpan(contentColor), start, builder.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            builder.setSpan(RelativeSizeSpan(1.2f), start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return builder

    }

    /**
     * Layout: name first, then level, medal, vip-number and mark badges, the fixed lottery text,
     * gift image and count. Unlike the gift message, the click span covers only the name.
     */
    @JvmOverloads
    fun getLotteryMessage(
        giftUrl: String,
        giftCount: Long,
        fromName: String,
        fromUserInfo: User.UserInfo,
        nameColor: Int,
        clickListener: ClickListener,
        contentColor1: Int = AppContextProvider.getAppContext().resources.getColor(R.color.color_white_p60),
        contentColor2: Int = Color.WHITE
    ): SpannableStringBuilder {
        val string = fromName.replace("\n", " ")
        val builder = SpannableStringBuilder()
        builder.append(string)
        // Starts at 0 because the name is the first thing in the builder.
        var start = 0
        // The span covers just the name, and the uid comes from fromUserInfo.uid.
        builder.setSpan(object : CustomLongClickSpan() {
            override fun onClick(widget: View) {
                clickListener.click(fromUserInfo.uid, fromUserInfo)
                SensorsDataAutoTrackHelper.trackViewOnClick(widget)
            }

            override fun onLongPress(view: View?) {
                clickListener.onLongClick(fromUserInfo.uid, fromUserInfo)
            }
        }, 0, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        // A nameColor of 0 leaves the name in its default color.
        if (nameColor != 0) {
            builder.setSpan(ForegroundColorSpan(nameColor), start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        builder.append(" ")

        start = builder.length
        builder.append("[level]")
        val levelD = LevelDrawable("Lv." + fromUserInfo.level.level,
                getLevelBgDrawableId(fromUserInfo.level.level))
        levelD.setBounds(0, 0, levelD.dWidth, levelD.dHeight)
        builder.setSpan(CenterAlignImageSpan(levelD), start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.append(" ")

        val medalIcon = if (fromUserInfo.hasUserNobility() && fromUserInfo.userNobility.hasNobilityInfo()) {
            fromUserInfo.userNobility.nobilityInfo.nobilityMedal
        } else {
            ""
        }


        if (!TextUtils.isEmpty(medalIcon)) {
            start = builder.length
            builder.append("[medal]")
            try {
                val wh = DensityUtil.dipToPixels(26f)
                builder.setSpan(DraweeSpan.Builder(medalIcon).setLayout(wh, wh).build(), start, builder.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            } catch (e: Exception) { }
            builder.append(" ")

        }

        if (fromUserInfo.hasLiangNumber()) {
            start = builder.length
            builder.append("[vipNumber]")
            builder.setSpan(CenterImageSpan(AppContextProvider.getAppContext(), R.drawable.icon_vip_number), start, builder.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            builder.append(" ")
        }

        val type = if (fromUserInfo.hasMarkCertificate()) {
            fromUserInfo.markCertificate.type
        } else {
            0
        }

        if (type > 0) {
            start = builder.length
            builder.append("[vipMark]")

            val markIcon = if (type == 1) {
                R.drawable.ic_user_mark_vip_blue
            } else {
                R.drawable.ic_user_mark_vip_golden
            }

            builder.setSpan(CenterImageSpan(AppContextProvider.getAppContext(), markIcon), start, builder.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            builder.append(" ")
        }

        // The fixed text uses contentColor1. No space is appended before the gift token.
        start = builder.length
        builder.append("星球探索到")
        builder.setSpan(ForegroundColorSpan(contentColor1), start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        if (!TextUtils.isEmpty(giftUrl)) {
            start = builder.length
            builder.append("[gift]")
            try {
                val wh = DensityUtil.dipToPixels(30f)
                builder.setSpan(DraweeSpan.Builder(giftUrl).setLayout(wh, wh).build(), start, builder.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            } catch (e: Exception) { }
            builder.append(" ")

        }

        // The count is colored contentColor2, which defaults to white, and shown at 1.2 times the
        // size only when giftCount is above 1.
        if (giftCount > 1) {
            start = builder.length
            builder.append("x" + giftCount)
            builder.setSpan(ForegroundColorSpan(contentColor2), start, builder.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            builder.setSpan(RelativeSizeSpan(1.2f), start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return builder
    }


}
