package com.valletro.zalrivo.ui.audiotrackcenter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.jeremyliao.liveeventbus.LiveEventBus
import com.valletro.zalrivo.R
import com.valletro.zalrivo.common.base.fgvisible.BaseVisibilityFragment
import com.valletro.zalrivo.common.utils.StatefulViewInflater
import com.valletro.zalrivo.ui.topic.TopicListActivity
import com.valletro.zalrivo.ui.user.PublishAudioTrackViewModel
import kotlinx.android.synthetic.main.fragment_audio_track_newest.*

/**
 * The track centre's square tab (missing from the tree; AudioTrackCenterFragment's pager makes it
 * with newInstance()): the posts' topics, the most used first, each with how many posts use it
 * (AudioTrackSquareTopicAdapter, on the newest tab's list layout); a tapped topic opens its page. It
 * loads when first shown and again after a post is published.
 */
class AudioTrackSquareFragment : BaseVisibilityFragment() {
    private val adapter by lazy { AudioTrackSquareTopicAdapter() }
    private val topicModel by lazy { ViewModelProviders.of(this).get(PublishAudioTrackViewModel::class.java) }

    companion object {
        @JvmStatic
        fun newInstance() = AudioTrackSquareFragment().apply {
            arguments = Bundle()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_audio_track_newest, container, false)

    override fun initView(rootView: View) {
        squareRv.adapter = adapter
    }

    override fun setListener() {
        squareSrl.setOnRefreshListener { topicModel.getRecommendTopic() }
        adapter.setOnItemClickListener { _, _, position ->
            adapter.getItemOrNull(position)?.let { TopicListActivity.start(mActivity, it.id, it.name) }
        }
        topicModel.messageProvider.observe(this, Observer {
            squareSrl.finishRefresh(it.success)
            if (it.success) {
                adapter.setList(it.data)
            } else {
                adapter.setEmptyView(StatefulViewInflater.inflateErrorView(squareRv, View.OnClickListener { squareSrl.autoRefresh() }))
            }
        })
        LiveEventBus.get("publish_audio_track_success", String::class.java).observe(this, Observer {
            if (isInitData) {
                squareSrl.autoRefresh()
            }
        })
    }

    override fun restoreState(savedInstanceState: Bundle?) {
        super.restoreState(savedInstanceState)
        squareSrl.autoRefresh()
    }
}
