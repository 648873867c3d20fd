/*
 * Shows and edits the room's background music list, all of which lives in the RoomBgmManager
 * singleton: the screen reads the list, the current song, the volume, the mode and the playing
 * state from it, and sends user actions back to it. The screen learns of changes through
 * roomBgmListener, which is added in canInit and removed in onDestroy. Those callbacks set the
 * binding's mode and enabled flags and make MAdapter reload its own copy of the manager's list.
 * Rows are matched to the current song by comparing playPath values. Closing plays an exit
 * animation, and the animation's end callback finishes the activity.
 */
package com.valletro.zalrivo.chat.room2

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valletro.zalrivo.chat.R
import com.valletro.zalrivo.chat.databinding.ActivityBgmlistBinding
import com.valletro.zalrivo.chat.room2.bgm.BgmSelectActivity
import com.valletro.zalrivo.chat.widget.RoomBgmVolumeProgressView
import com.valletro.zalrivo.common.base.BaseViewDataActivity
import com.valletro.zalrivo.common.base.ToastUtils
import com.valletro.zalrivo.room.signal.agora.roombgm.RoomBgmItem
import com.valletro.zalrivo.room.signal.agora.roombgm.RoomBgmManager
import com.valletro.zalrivo.room.signal.agora.roombgm.RoomBgmMode
import java.util.ArrayList

class BgmListActivity :
    BaseViewDataActivity<ActivityBgmlistBinding>() {
    private val roomId: Long by lazy {
        // Falls back to -1 when no room_id extra is present; the value is only turned into a
        // string for tracking calls.
        intent?.getLongExtra("room_id", -1) ?: -1
    }

    private var activityInAnimation: Animation? = null
    private var activityOutAnimation: Animation? = null

    override fun canInit(savedInstanceState: Bundle?): Boolean {
        // Both animations are loaded here; activityOutAnimation is set back to null once it has
        // run, and finishWithAnim checks for that.
        activityInAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_bgmlist_audiorecord_in)
        activityOutAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_bgmlist_audiorecord_out)
        // This is paired with removeListener in onDestroy, so manager callbacks stop reaching this
        // activity's binding after it is destroyed.
        RoomBgmManager.getInstance().addListener(roomBgmListener)
        return super.canInit(savedInstanceState)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_bgmlist
    }

    override fun initViews() {
        binding.flContainer.startAnimation(activityInAnimation)
        binding.rvProgress.setCurProgress(RoomBgmManager.getInstance().volume)
        binding.mode = RoomBgmManager.getInstance().mode
        binding.enabled = RoomBgmManager.getInstance().isPlaying
        binding.rcv.layoutManager = LinearLayoutManager(this)
        // Building MAdapter runs its init block, which calls refresh, so the rows and the empty
        // layout are filled from the manager before the scroll below asks for the selected
        // position.
        binding.rcv.adapter = MAdapter()
        // 滚动到选中位置
        (binding.rcv.layoutManager as LinearLayoutManager)
            .scrollToPositionWithOffset((binding.rcv.adapter as MAdapter).getSelectPosition(), 0)
    }

    override fun initData() {
        // The non-null assertion depends on canInit having already loaded the animation.
        activityOutAnimation!!.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                if (activityOutAnimation != null) {
                    // The animation is cancelled and cleared before finishing, so a later
                    // finishWithAnim call takes the plain finish branch instead of starting it
                    // again.
                    activityOutAnimation!!.cancel()
                    activityOutAnimation = null
                }
                finish()
                // Turns off the default window transition, because the container's own exit
                // animation has already run.
                overridePendingTransition(0, 0)
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        binding.rvProgress.setChangeProgressListener(VolumeChangeListener())
        // Passes a new ArrayList that holds the manager's current items, so the selection screen
        // knows what is already added; its result comes back through onActivityResult.
        binding.ivPlayAdd.setOnClickListener {
            // 埋点
            trackClick("添加音乐点击", "5.15.11.1.9114", Pair.create("room_id", roomId.toString()))
            // 跳转选歌页
            val currentList = ArrayList<RoomBgmItem>()
            RoomBgmManager.getInstance().bgmList.forEach {
                currentList.add(it)
            }
            BgmSelectActivity.start(this, currentList)
        }
        binding.ivLoop.setOnClickListener {
            // Toggles between two modes: LOOP becomes REPEAT, and any other mode becomes LOOP.
            // binding.mode is not set here; it follows through the onModeChanged callback.
            if (binding.mode == RoomBgmMode.LOOP) {
                RoomBgmManager.getInstance().mode = RoomBgmMode.REPEAT
                ToastUtils.showToast(resources.getString(R.string.bgmlist_select_playmode_repeat))
            } else {
                RoomBgmManager.getInstance().mode = RoomBgmMode.LOOP
                ToastUtils.showToast(resources.getString(R.string.bgmlist_select_playmode_loop))
            }
        }
        // The add button inside the empty-state layout does the same as ivPlayAdd, including the
        // tracking call.
        binding.mboundView41.tvAdd.setOnClickListener {
            trackClick("添加音乐点击", "5.15.11.1.9114", Pair.create("room_id", roomId.toString()))
            // 跳转选歌页
            val currentList = ArrayList<RoomBgmItem>()
            RoomBgmManager.getInstance().bgmList.forEach {
                currentList.add(it)
            }
            BgmSelectActivity.start(this, currentList)
        }
        binding.ivPlayPre.setOnClickListener {
            RoomBgmManager.getInstance().prev()
        }
        binding.ivPlayNext.setOnClickListener {
            RoomBgmManager.getInstance().next()
        }
    }

    private fun finishWithAnim() {
        // With the animation still present, the window background is dimmed and the container
        // slides out, and the animation's end listener finishes the activity. Without it, the
        // activity finishes at once.
        if (activityOutAnimation != null) {
            window.setBackgroundDrawableResource(R.color.color_black_p60)
            binding.flContainer.clearAnimation()
            binding.flContainer.startAnimation(activityOutAnimation)
        } else {
            finish()
            overridePendingTransition(0, 0)
        }
    }

    override fun onBackPressed() {
        finishWithAnim()
    }

    override fun onDestroy() {
        super.onDestroy()
        RoomBgmManager.getInstance().removeListener(roomBgmListener)
        binding.flContainer.clearAnimation()
    }

    inner class MAdapter : RecyclerView.Adapter<MAdapter.Viewholder>() {
        /**
         * This is a snapshot of the manager's list and is replaced only by refresh, so the rows
         * can lag behind the manager until a list callback arrives.
         */
        private val data = mutableListOf<RoomBgmItem>()
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Viewholder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_bgmlist_item, parent, false)
            return Viewholder(view)
        }

        override fun onBindViewHolder(holder: Viewholder, position: Int) {
            val bgmItem = data[position]
            // A row is marked as playing when its playPath equals the current song's; the marker
            // view and the purple text colour are set together.
            if (bgmItem.playPath == RoomBgmManager.getInstance().currentBgm?.playPath) {
                holder.vSelect.visibility = View.VISIBLE
                holder.tvName.setTextColor(Color.parseColor("#8520F4"))
            } else {
                holder.vSelect.visibility = View.GONE
                holder.tvName.setTextColor(Color.BLACK)
            }
            holder.tvName.text = bgmItem.name
            holder.tvAuthor.text = bgmItem.author
            // The first row is already at the top, so its move icon is hidden; INVISIBLE keeps the
            // icon's space so the rows stay aligned.
            if (position == 0) {
                holder.ivMove.visibility = View.INVISIBLE
            } else {
                holder.ivMove.visibility = View.VISIBLE
            }
            // New listeners are created on every bind, each holding that row's item rather than
            // its position.
            holder.ivDelete.setOnClickListener(DeleteClickListener(bgmItem))
            holder.ivMove.setOnClickListener(MoveClickListener(bgmItem))
            holder.itemView.setOnClickListener(ItemClickListener(bgmItem))
        }

        override fun getItemCount(): Int {
            return data.size
        }

        fun refresh() {
            data.clear()
            data.addAll(RoomBgmManager.getInstance().bgmList)
            notifyDataSetChanged()
            // The empty layout is shown only when the refreshed list has no items; otherwise it is
            // made INVISIBLE.
            if (itemCount == 0) {
                binding.mboundView41.emptyLayout.visibility = View.VISIBLE
            } else {
                binding.mboundView41.emptyLayout.visibility = View.INVISIBLE
            }
        }

        /**
         * Searches the manager's list, not the adapter's copy. If [A, B, C] is playing B, it
         * returns 1; if nothing is playing, or the song is not in the list, it returns 0.
         */
        fun getSelectPosition(): Int {
            val playingBgm = RoomBgmManager.getInstance().currentBgm ?: return 0
            RoomBgmManager.getInstance().bgmList.forEachIndexed { index, bgm ->
                if (playingBgm.playPath == bgm.playPath) {
                    return index
                }
            }
            return 0
        }

        init {
            refresh()
        }

        inner class Viewholder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val vSelect: View = itemView.findViewById(R.id.v_select)
            val tvName: TextView = itemView.findViewById(R.id.tv_name)
            val tvAuthor: TextView = itemView.findViewById(R.id.tv_author)
            val ivMove: ImageView = itemView.findViewById(R.id.iv_move)
            val ivDelete: ImageView = itemView.findViewById(R.id.iv_delete)
        }
    }

    private inner class DeleteClickListener internal constructor(private val bgmItem: RoomBgmItem) :
        View.OnClickListener {
        override fun onClick(v: View) {
            // 删除item
            RoomBgmManager.getInstance().deleteBgm(bgmItem)
            // 新的playPath为删除后列表第2首音乐
            var nextPlayPath = ""
            // The backup is read from the list after the deletion. For [A, B, C] with A playing,
            // deleting A leaves [B, C], so C's path is the backup; if one song or none is left,
            // the path stays empty and playback stops.
            if (RoomBgmManager.getInstance().bgmList.size > 1) {
                nextPlayPath = RoomBgmManager.getInstance().bgmList[1].playPath.toString()
            }
            // 是当前播放的item
            val bOfPlayingItem = bgmItem.playPath == RoomBgmManager.getInstance().currentBgm?.playPath
            if (bOfPlayingItem) {
                // 播放列表的第2首音乐备用
                if (TextUtils.isEmpty(nextPlayPath)) {
                    // 没有备用音乐
                    RoomBgmManager.getInstance().stop()
                } else {
                    // 播放备用的第2首音乐
                    RoomBgmManager.getInstance().play(nextPlayPath)
                }
            }
        }
    }

    private inner class ItemClickListener internal constructor(private val bgmItem: RoomBgmItem) :
        View.OnClickListener {
        override fun onClick(v: View) {
            // Tapping the current song toggles it between paused and playing, and tapping any
            // other song starts it; binding.enabled is set at once instead of waiting for a
            // callback.
            if (bgmItem.playPath == RoomBgmManager.getInstance().currentBgm?.playPath) {
                if (RoomBgmManager.getInstance().isPlaying) {
                    // 当前是播放状态
                    RoomBgmManager.getInstance().pause()
                    binding.enabled = false
                } else {
                    // 当前是暂停状态
                    RoomBgmManager.getInstance().play(bgmItem.playPath.toString())
                    binding.enabled = true
                }
            } else {
                // 非当前播放音乐，直接播放
                RoomBgmManager.getInstance().play(bgmItem.playPath.toString())
                binding.enabled = true
            }
        }
    }

    private inner class MoveClickListener internal constructor(private val bgmItem: RoomBgmItem) :
        View.OnClickListener {
        override fun onClick(v: View) {
            // 移动item
            RoomBgmManager.getInstance().moveTop(bgmItem)
            // 移动后的新的当前播放音乐
            val listNew = RoomBgmManager.getInstance().bgmList
            if (listNew.isNotEmpty()) {
                val currentItemNew = listNew[0]
                if (bgmItem.playPath != RoomBgmManager.getInstance().currentBgm?.playPath) {
                    // 非当前播放的item移动到顶部

                    // 新的播放音乐是否改变
                    if (currentItemNew.playPath != RoomBgmManager.getInstance().currentBgm?.playPath) {
                        // 新的播放音乐和之前的不一样，切歌播放
                        RoomBgmManager.getInstance().play(currentItemNew.playPath.toString())
                    }
                }
            }
        }
    }

    private inner class VolumeChangeListener : RoomBgmVolumeProgressView.OnChangeProgressListener {
        override fun change(progress: Int) {
            // Each progress value from the volume view is written straight to the manager.
            RoomBgmManager.getInstance().volume = progress
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other result is ignored.
        if (requestCode == BgmSelectActivity.REQUEST_SELECT_BGM && resultCode == BgmSelectActivity.RESULT_SELECT_BGM) {
            val bgmlist = data?.getParcelableArrayListExtra<RoomBgmItem>(
                "params_select_bgm_list"
            )
            // 没有返回数据时传入null
            RoomBgmManager.getInstance().updateBgmList(bgmlist)
            // 埋点
            trackClick(
                "确认添加点击",
                "5.78.0.1.9115",
                Pair.create("room_id", roomId.toString()),
                Pair.create("num", RoomBgmManager.getInstance().bgmList.size.toString())
            )
        }
    }

    private val roomBgmListener: RoomBgmManager.OnRoomBgmListener = object :
        RoomBgmManager.OnRoomBgmListener {
        override fun onModeChanged(mode: RoomBgmMode) {
            binding.mode = mode
        }

        override fun onBgmStarted(bgm: RoomBgmItem) {
            binding.enabled = true
            // The rows are bound again so that the one now playing is marked.
            binding.rcv.adapter?.notifyDataSetChanged()
        }

        override fun onBgmStopped() {
            binding.enabled = false
        }

        override fun onBgmListChanged() {
            (binding.rcv.adapter as MAdapter?)?.refresh()
        }

        override fun onBgmListUpdated() {
            (binding.rcv.adapter as MAdapter?)?.refresh()
        }

        override fun onBgmExposed(data: RoomBgmItem) {
            // Sends an exposure event tagged with the room id whenever the manager reports that a
            // song has been exposed.
            trackExpose("播放BGM", "5.15.0.1.9117", Pair.create("room_id", roomId.toString()))
        }
    }
}
