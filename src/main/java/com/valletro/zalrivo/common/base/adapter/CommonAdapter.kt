/*
 * Wraps the quick adapter's load-more module with a LoadMoreHelper that tracks refresh versus
 * paging, offset and limit. Callers start a refresh, pass each page to loadData or report
 * loadDataFail, and the helper answers with a state code. The listener set in init turns that code
 * into a complete, fail or end call on the module.
 */
package com.valletro.zalrivo.common.base.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valletro.zalrivo.common.base.LoadMoreHelper

abstract class CommonAdapter<T, VH : BaseViewHolder> @JvmOverloads constructor(layoutResId: Int, data: MutableList<T>? = null) :
    BaseQuickAdapter<T, VH>(layoutResId, data), LoadMoreModule {
    val loadMoreHelper by lazy {
        LoadMoreHelper()
    }

    init {
        //默认不开启loadMore
        loadMoreModule.isEnableLoadMore = false
        //如果初始数据没有填满，是否开启loadMore功能
        loadMoreModule.isEnableLoadMoreIfNotFullPage = true
        // State 0 marks the current load as complete, 1 as failed, and 2 as ended with no more
        // pages; any other code is ignored.
        loadMoreHelper.loadStateListener = object : LoadMoreHelper.OnLoadStateListener {
            override fun onLoadStateChanged(state: Int) {
                when (state) {
                    0 -> {
                        loadMoreModule.loadMoreComplete()
                    }
                    1 -> {
                        loadMoreModule.loadMoreFail()
                    }
                    2 -> {
                        loadMoreModule.loadMoreEnd(true)
                    }
                }
            }
        }
    }

    fun startRefresh() {
        loadMoreHelper.startRefresh()
    }

    fun isRefresh() = loadMoreHelper.isRefresh

    fun loadData(data: Collection<T>?) {
        // A full page implies more may follow: with limit 20, 20 items gives true and 15 gives
        // false; a null page counts as -1, which gives false.
        loadData(data, (data?.size ?: -1) >= loadMoreHelper.currentLimit)
    }

    fun loadData(data: Collection<T>?, hasMore: Boolean) {
        val newDataSize = data?.size ?: 0
        //adapter 未处于loadMore状态时，开启loadMore功能
        if (!loadMoreModule.isEnableLoadMore) {
            loadMoreModule.isEnableLoadMore = true
        }
        if (loadMoreHelper.isRefresh) {
            // 刷新数据的时候,替换所有
            setList(data)
            loadMoreHelper.refreshComplete(newDataSize, hasMore)
        } else {
            data?.let {
                addData(data)
                //如果正在执行loadMore
                loadMoreHelper.loadMoreComplete(newDataSize, hasMore)
            } ?: kotlin.run {
                loadMoreHelper.loadMoreComplete(newDataSize, false)
            }
        }
    }

    fun loadDataFail() {
        loadMoreHelper.loadDataFail()
    }

    fun getCurrentOffset() = loadMoreHelper.currentOffset

    fun getCurrentLimit() = loadMoreHelper.currentLimit

    fun setCurrentLimit(limit: Int) {
        loadMoreHelper.currentLimit = limit
    }
}
