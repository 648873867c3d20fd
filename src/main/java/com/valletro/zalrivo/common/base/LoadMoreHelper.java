package com.valletro.zalrivo.common.base;

/**
 * Paging state of a list: whether the next page replaces the list (a refresh) or is appended, the
 * offset the next request starts at and the page size. Each finished, failed or last page is
 * reported to the listener as a state: 0 a page loaded and more may follow, 1 the load failed,
 * 2 there is no more.
 */
public class LoadMoreHelper {
    public static final int STATE_COMPLETE = 0;
    public static final int STATE_FAIL = 1;
    public static final int STATE_END = 2;

    public interface OnLoadStateListener {
        void onLoadStateChanged(int state);
    }

    private OnLoadStateListener loadStateListener;
    private boolean refresh = true;
    private int currentOffset;
    private int currentLimit = 20;

    public OnLoadStateListener getLoadStateListener() {
        return loadStateListener;
    }

    public void setLoadStateListener(OnLoadStateListener loadStateListener) {
        this.loadStateListener = loadStateListener;
    }

    /** The next page starts the list again from the first item. */
    public void startRefresh() {
        refresh = true;
        currentOffset = 0;
    }

    public void reset() {
        startRefresh();
    }

    public boolean isRefresh() {
        return refresh;
    }

    public boolean isFirstPage() {
        return currentOffset == 0;
    }

    public int getCurrentOffset() {
        return currentOffset;
    }

    public int getCurrentLimit() {
        return currentLimit;
    }

    public void setCurrentLimit(int currentLimit) {
        this.currentLimit = currentLimit;
    }

    /** The first page arrived: the list holds size items now. */
    public void refreshComplete(int size, boolean hasMore) {
        refresh = false;
        currentOffset = size;
        notifyState(hasMore ? STATE_COMPLETE : STATE_END);
    }

    /** A further page of size items was appended. */
    public void loadMoreComplete(int size, boolean hasMore) {
        refresh = false;
        currentOffset += size;
        notifyState(hasMore ? STATE_COMPLETE : STATE_END);
    }

    /** The page failed; the offset stays, so the same page is asked for again. */
    public void loadDataFail() {
        notifyState(STATE_FAIL);
    }

    public void loadMoreFail() {
        loadDataFail();
    }

    public void loadFailed() {
        loadDataFail();
    }

    private void notifyState(int state) {
        if (loadStateListener != null) {
            loadStateListener.onLoadStateChanged(state);
        }
    }
}
