package xiaomi.publicview.loadingandretry;

import android.view.View;

/**
 * Tells a LoadingAndRetryManager which layouts to show for loading, retry and empty states, and sets
 * up the retry and empty views once they are inflated.
 */
public abstract class OnLoadingAndRetryListener {

    public void setRetryEvent(View retryView) {
        retryView.setOnClickListener(v -> onRetry());
    }

    /** Called when the default retry view is clicked. */
    public void onRetry() {
    }

    public void setEmptyEvent(View emptyView) {
    }

    public int generateEmptyLayoutId() {
        return R.layout.layout_empty;
    }

    public int generateRetryLayoutId() {
        return R.layout.layout_error;
    }

    public int generateLoadingLayoutId() {
        return R.layout.layout_loading;
    }
}
