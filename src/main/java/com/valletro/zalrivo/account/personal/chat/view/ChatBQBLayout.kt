/*
 * Shows a two-page picker that switches between an emoji grid and a gif list, with an image tab
 * strip above the pages. Construction inflates the layout, builds one image tab per page, wires
 * the pager and tabs, then routes clicks from both pages to one listener. The same two page views
 * are reused for the life of the layout, and the pager opens on the gif page.
 */
package com.valletro.zalrivo.account.personal.chat.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.zalrivo.model.pb.Gif
import com.ogaclejapan.smarttablayout.SmartTabLayout
import com.valletro.zalrivo.account.personal.chat.R
import com.valletro.zalrivo.chat.emoji.room.EmojiFrom
import com.valletro.zalrivo.chat.emoji.room.RoomEmojiView
import com.valletro.zalrivo.common.data.model.room.EmojiBean

class ChatBQBLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Created on first access. The setCallback call in init forces it, so emojis load with
     * EmojiFrom.IM during construction.
     */
    private val emojiView: RoomEmojiView by lazy {
        RoomEmojiView(context).apply { loadEmojis(EmojiFrom.IM, null) }
    }

    /**
     * Public so callers can work with the gif page directly. It is also created in init when its
     * click listener is set.
     */
    val gifView: ChatGifView by lazy {
        ChatGifView(context)
    }

    private val tabLayout: SmartTabLayout
    private val viewPager: ViewPager
    private val adapter = ChatBQBViewPagerAdapter()
    /**
     * The index matches the page position: 0 is emoji and 1 is gif.
     */
    private val tabDrawableList = listOf(
        R.drawable.selector_chat_bqb_emoji,
        R.drawable.selector_chat_bqb_gif
    )

    /**
     * While null, clicks from either page are dropped.
     */
    private var onBQBIteClickListener: OnBQBItemClickListener? = null

    init {
        orientation = VERTICAL
        View.inflate(context, R.layout.layout_bqb_view, this)
        tabLayout = findViewById(R.id.bqb_tab_indicator)
        viewPager = findViewById(R.id.bqb_viewpager)
        val margin =
            resources.getDimensionPixelSize(R.dimen.view_dimen_45)
        tabLayout.setCustomTabView(object : SmartTabLayout.TabProvider {
            override fun createTabView(container: ViewGroup, position: Int, adapter: PagerAdapter): View {
                val imageView = ImageView(container.context)
                imageView.layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT).apply {
                    rightMargin = margin
                    leftMargin = margin
                }
                // Guards the drawable lookup, so an index such as 2 falls back to the emoji
                // drawable.
                if (position in 0 until tabDrawableList.size) {
                    imageView.setImageResource(tabDrawableList[position])
                } else {
                    imageView.setImageResource(tabDrawableList[0])
                }
                return imageView
            }
        })
        viewPager.adapter = adapter
        // With two pages, a limit of 2 keeps both pages in the retained range.
        viewPager.offscreenPageLimit = 2
        // Opens on the gif page rather than the emoji page.
        viewPager.currentItem =1
        // Called after the adapter is set, because the tabs are built from the adapter's pages.
        tabLayout.setViewPager(viewPager)

        emojiView.setCallback(object : RoomEmojiView.EmojiClickListener {
            override fun emojiClick(bean: EmojiBean) {
                onBQBIteClickListener?.onEmojiClick(bean)
            }
        })
        gifView.setOnGifClickListener(object: ChatGifView.OnGifClickListener {
            override fun onGifClick(gifInfo: Gif.GifInfo) {
                onBQBIteClickListener?.onGifClick(gifInfo)
            }
        })
    }

    fun setOnBQBItemClickListener(listener: OnBQBItemClickListener?) {
        onBQBIteClickListener = listener
    }

    interface OnBQBItemClickListener {
        // 表情点击
        fun onEmojiClick(emoji: EmojiBean)

        // gif点击
        fun onGifClick(gifInfo: Gif.GifInfo)
    }

    /**
     * Returns the two shared view instances instead of building new ones. Position 1 is gif and
     * any other position is emoji.
     */
    inner class ChatBQBViewPagerAdapter : PagerAdapter() {
        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view == obj
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view = if (position == 1) {
                gifView
            } else {
                emojiView
            }
            // The instance is reused, so destroyItem must detach it before it can be added again.
            container.addView(view)
            return view
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            if (obj is View) {
                container.removeView(obj)
            }
        }

        /**
         * Fixed at two, matching the two tab drawables.
         */
        override fun getCount(): Int {
            return 2
        }
    }


}
