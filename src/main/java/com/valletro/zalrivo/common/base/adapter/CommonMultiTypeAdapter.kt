/*
 * Gives the multi-type adapter the same paging flow. A private LoadMoreHelper tracks refresh
 * state, offset and limit, and loadData replaces or appends a page. The helper's state code is
 * then mapped onto the load-more module's complete, fail or end calls.
 */
package com.valletro.zalrivo.common.base.adapter

import com.chad.library.adapter.base.module.LoadMoreModule
import com.valletro.zalrivo.common.base.LoadMoreHelper

abstract class CommonMultiTypeAdapter<T> : BaseMultiTypeAdapter<T>(), LoadMoreModule {
    private val loadMoreHelper by lazy {
        LoadMoreHelper()
    }

    init {
        //默认不开启loadMore
        loadMoreModule.isEnableLoadMore = false
        //如果初始数据没有填满，是否开启loadMore功能
        loadMoreModule.isEnableLoadMoreIfNotFullPage = true
        // Codes 0, 1 and 2 map to complete, fail, and end with true; anything else leaves the
        // module unchanged.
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
        // With limit 10, a page of 10 items gives hasMore true and 9 items gives false; a null
        // page compares -1 and gives false.
        loadData(data, (data?.size ?: -1) >= loadMoreHelper.currentLimit)
    }

    fun loadData(data: Collection<T>?, hasMore: Boolean) {
        val newDataSize = data?.size ?: 0
        //adapter 未处于loadMore状态时，开启loadMore功能
        if (!loadMoreModule.isEnableLoadMore) {
            loadMoreModule.isEnableLoadMore = true
        }
        // During a refresh the whole list is replaced and the helper is told the refresh finished;
        // otherwise the page is appended as a load-more result.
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
