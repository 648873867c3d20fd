package xiaomi.publicview.loadingandretry;

import android.view.View;

/**
 * Tells a LoadingAndRetryManager which layouts to show for loading, retry and empty states, and sets
 * up the retry and empty views once they are inflated. The short names are the ones the app's
 * screens override: a(View) sets up the retry view, b(View) the empty view; c() is the loading
 * layout, b() the retry layout, a() the empty layout.
 */
public abstract class OnLoadingAndRetryListener {

    public void setRetryEvent(View retryView) {
        a(retryView);
    }

    public void setEmptyEvent(View emptyView) {
        b(emptyView);
    }

    public void a(View retryView) {
        retryView.setOnClickListener(v -> onRetry());
    }

    /** Called when the default retry view is clicked. */
    public void onRetry() {
    }

    public void b(View emptyView) {
    }

    public int a() {
        return R.layout.layout_empty;
    }

    public int b() {
        return R.layout.layout_error;
    }

    public int c() {
        return R.layout.layout_loading;
    }
}
