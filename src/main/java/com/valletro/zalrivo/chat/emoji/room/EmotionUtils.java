/*
 * Holds the fixed table of static emojis, each a bracketed name tied to a drawable resource. The
 * list keeps the display order, and the map is built from it for name lookups. Both are filled
 * once, in the static initializer.
 */
package com.valletro.zalrivo.chat.emoji.room;

import android.util.ArrayMap;

import com.valletro.zalrivo.chat.emoji.R;
import com.valletro.zalrivo.common.data.model.room.EmojiBean;
import com.valletro.zalrivo.common.data.model.room.EmojiType;

import java.util.ArrayList;

public class EmotionUtils {

    /**
     * The order here is the order shown in RoomEmojiView's grid, after any GIFs.
     */
    public static ArrayList<EmojiBean> emojis = new ArrayList<>();
    /**
     * Maps a key to its resource id. EmojiManager and MoonUtils use it to tell real keys from
     * other bracketed text.
     */
    public static ArrayMap<String, Integer> emojiResIds = new ArrayMap<>();

    /**
     * Returns -1 when the key is not in the table. The check is an exact, whole-string match that
     * includes the brackets.
     */
    public static int getEmojiResId(String text) {
        if (EmotionUtils.emojiResIds.containsKey(text)) {
            return EmotionUtils.emojiResIds.get(text);
        }
        return -1;
    }

    private static EmojiBean createEmojiBean(String name, int id) {
        EmojiBean emojiBean = new EmojiBean();
        emojiBean.emojiName = name;
        // For static emojis, id holds the drawable resource id, which RoomEmojiView passes to
        // setImageResource.
        emojiBean.id = id;
        emojiBean.type = EmojiType.EMOJI;
        return emojiBean;
    }

    static {

        // Every name is wrapped in brackets with 1 to 10 characters inside and no "[", so
        // EmojiManager's pattern can match it.
        emojis.add(createEmojiBean("[啾咪]", R.drawable.e1));//啾咪

        emojis.add(createEmojiBean("[花痴]", R.drawable.e2));//花痴

        emojis.add(createEmojiBean("[大笑]", R.drawable.e3));//大笑

        emojis.add(createEmojiBean("[笑哭了]", R.drawable.e4));//笑哭了

        emojis.add(createEmojiBean("[傻笑]", R.drawable.e5));//傻笑

        emojis.add(createEmojiBean("[呵呵]", R.drawable.e6));//呵呵

        emojis.add(createEmojiBean("[呵呵哒]", R.drawable.e7));//呵呵哒

        emojis.add(createEmojiBean("[妈耶]", R.drawable.e8));//妈耶

        emojis.add(createEmojiBean("[哭唧唧]", R.drawable.e9));//哭唧唧

        emojis.add(createEmojiBean("[捂嘴]", R.drawable.e10));//捂嘴

        emojis.add(createEmojiBean("[秘密]", R.drawable.e11));//秘密

        emojis.add(createEmojiBean("[你再想想]", R.drawable.e12));//你再想想

        emojis.add(createEmojiBean("[眨呀眨]", R.drawable.e13));//眨呀眨

        emojis.add(createEmojiBean("[你逗我]", R.drawable.e14));//你逗我

        emojis.add(createEmojiBean("[我不信]", R.drawable.e15));//我不信

        emojis.add(createEmojiBean("[傻了]", R.drawable.e16));//傻了

        emojis.add(createEmojiBean("[呃]", R.drawable.e17));//呃

        emojis.add(createEmojiBean("[可可爱爱]", R.drawable.e18));//可可爱爱

        emojis.add(createEmojiBean("[享受]", R.drawable.e19));//享受

        emojis.add(createEmojiBean("[口吐芬芳]", R.drawable.e20));//口吐芬芳

        emojis.add(createEmojiBean("[小机灵鬼]", R.drawable.e21));//小机灵鬼

        emojis.add(createEmojiBean("[美味]", R.drawable.e22));//美味

        emojis.add(createEmojiBean("[研究]", R.drawable.e23));//研究

        emojis.add(createEmojiBean("[煎熬]", R.drawable.e24));//煎熬

        emojis.add(createEmojiBean("[烦躁]", R.drawable.e25));//烦躁

        emojis.add(createEmojiBean("[不要啊]", R.drawable.e26));//不要啊

        emojis.add(createEmojiBean("[炸了]", R.drawable.e27));//炸了

        emojis.add(createEmojiBean("[火冒三丈]", R.drawable.e28));//火冒三丈

        emojis.add(createEmojiBean("[哑巴]", R.drawable.e29));//哑巴

        emojis.add(createEmojiBean("[伐开心]", R.drawable.e30));//伐开心

        emojis.add(createEmojiBean("[真的吗]", R.drawable.e31));//真的吗

        emojis.add(createEmojiBean("[哼唧]", R.drawable.e32));//哼唧
        emojis.add(createEmojiBean("[睡着了]", R.drawable.e33));//睡着了

        emojis.add(createEmojiBean("[天啊]", R.drawable.e34));//天啊

        emojis.add(createEmojiBean("[紧张]", R.drawable.e35));//紧张

        emojis.add(createEmojiBean("[不关我事]", R.drawable.e36));//不关我事

        emojis.add(createEmojiBean("[晕了]", R.drawable.e37));//晕了

        emojis.add(createEmojiBean("[垂涎三尺]", R.drawable.e38));//垂涎三尺

        emojis.add(createEmojiBean("[我先睡了]", R.drawable.e39));//我先睡了

        emojis.add(createEmojiBean("[恶心]", R.drawable.e40));//恶心

        emojis.add(createEmojiBean("[我绿了]", R.drawable.e41));//我绿了

        emojis.add(createEmojiBean("[闭嘴吧]", R.drawable.e42));//闭嘴吧

        emojis.add(createEmojiBean("[哈啾]", R.drawable.e43));//哈啾

        emojis.add(createEmojiBean("[戴口罩]", R.drawable.e44));//戴口罩

        emojis.add(createEmojiBean("[受伤了]", R.drawable.e45));//受伤了

        emojis.add(createEmojiBean("[钱钱钱]", R.drawable.e46));//钱钱钱

        emojis.add(createEmojiBean("[上天了]", R.drawable.e47));//上天了

        emojis.add(createEmojiBean("[酷]", R.drawable.e48));//酷

        emojis.add(createEmojiBean("[学霸附体]", R.drawable.e49));//学霸附体

        emojis.add(createEmojiBean("[我很忙]", R.drawable.e50));//我很忙

        emojis.add(createEmojiBean("[小恶魔]", R.drawable.e51));//小恶魔

        emojis.add(createEmojiBean("[便便]", R.drawable.e52));//便便

        emojis.add(createEmojiBean("[骷髅]", R.drawable.e53));//骷髅


        // The map is filled after the list. If two entries shared a name, the later id would win
        // in the map, while the list would keep both.
        for (EmojiBean bean : emojis) {
            emojiResIds.put(bean.emojiName, bean.id);
        }

    }

}
