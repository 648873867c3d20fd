package xiaomi.publicview.loadingandretry;

import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@Metadata(mv = {1, 1, 15}, d1 = "\0>\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\u0002\b\u0002\n\u0002\u0010\u000b\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\b\n\u0002\u0018\u0002\n\u0002\b\u0011\n\u0002\u0010\u0002\n\u0002\b\u0006\u0018\0 -2\u00020\u0001:\u0001-B#\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\n\b\u0002\u0010\u0004\u001a\u0004\u0018\u00010\u0005\u0012\b\b\u0002\u0010\u0006\u001a\u00020\u0007\u00a2\u0006\u0002\u0010\bJ\u0010\u0010!\u001a\u0004\u0018\u00010\r2\u0006\u0010\"\u001a\u00020\rJ\u0010\u0010!\u001a\u0004\u0018\u00010\r2\u0006\u0010#\u001a\u00020\u0007J\u0010\u0010$\u001a\u0004\u0018\u00010\r2\u0006\u0010\"\u001a\u00020\rJ\u0010\u0010$\u001a\u0004\u0018\u00010\r2\u0006\u0010#\u001a\u00020\u0007J\u0010\u0010%\u001a\u0004\u0018\u00010\r2\u0006\u0010\"\u001a\u00020\rJ\u0010\u0010%\u001a\u0004\u0018\u00010\r2\u0006\u0010#\u001a\u00020\u0007J\u0010\u0010&\u001a\u0004\u0018\u00010\r2\u0006\u0010\"\u001a\u00020\rJ\u0010\u0010&\u001a\u0004\u0018\u00010\r2\u0006\u0010#\u001a\u00020\u0007J\u0006\u0010'\u001a\u00020(J\u0006\u0010)\u001a\u00020(J\u0006\u0010*\u001a\u00020(J\u0006\u0010+\u001a\u00020(J\u0010\u0010,\u001a\u00020(2\b\u0010\"\u001a\u0004\u0018\u00010\rR\u0014\u0010\t\u001a\u00020\n8BX\u0082\u0004\u00a2\u0006\u0006\u001a\u0004\b\t\u0010\u000bR\u001c\u0010\f\u001a\u0004\u0018\u00010\rX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u000e\u0010\u000f\"\u0004\b\u0010\u0010\u0011R\u001c\u0010\u0012\u001a\u0004\u0018\u00010\rX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0013\u0010\u000f\"\u0004\b\u0014\u0010\u0011R\u001a\u0010\u0015\u001a\u00020\u0016X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0017\u0010\u0018\"\u0004\b\u0019\u0010\u001aR\u001c\u0010\u001b\u001a\u0004\u0018\u00010\rX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u001c\u0010\u000f\"\u0004\b\u001d\u0010\u0011R\u001c\u0010\u001e\u001a\u0004\u0018\u00010\rX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u001f\u0010\u000f\"\u0004\b \u0010\u0011\u00a8\u0006.", d2 = {"Lxiaomi/publicview/loadingandretry/LoadingAndRetryLayout;",
        "Landroid/widget/FrameLayout;", "context", "Landroid/content/Context;", "attrs", "Landroid/util/AttributeSet;",
        "defStyleAttr", "", "(Landroid/content/Context;Landroid/util/AttributeSet;I)V", "isMainThread", "", "()Z",
        "mContentView", "Landroid/view/View;", "getMContentView", "()Landroid/view/View;", "setMContentView",
        "(Landroid/view/View;)V", "mEmptyView", "getMEmptyView", "setMEmptyView", "mInflater",
        "Landroid/view/LayoutInflater;", "getMInflater", "()Landroid/view/LayoutInflater;", "setMInflater",
        "(Landroid/view/LayoutInflater;)V", "mLoadingView", "getMLoadingView", "setMLoadingView", "mRetryView",
        "getMRetryView", "setMRetryView", "setContentView", "view", "layoutId", "setEmptyView", "setLoadingView",
        "setRetryView", "showContent", "", "showEmpty", "showLoading", "showRetry", "showView", "Companion",
        "loadingandretry_release"})
public final class LoadingAndRetryLayout extends FrameLayout {
    public static final Companion Companion = new Companion(null);
    static final String TAG = LoadingAndRetryLayout.class.getSimpleName();
    View mContentView;
    private View mEmptyView;
    private LayoutInflater mInflater;
    private View mLoadingView;
    private View mRetryView;

    @Metadata(mv = {1, 1, 15}, d1 = "\0\u0014\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\b\u0002\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002R\u0016\u0010\u0003\u001a\n \u0005*\u0004\u0018\u00010\u00040\u0004X\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006\u0006", d2 = {"Lxiaomi/publicview/loadingandretry/LoadingAndRetryLayout$Companion;",
            "", "()V", "TAG", "", "kotlin.jvm.PlatformType", "loadingandretry_release"})
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public final View getMLoadingView() {
        return this.mLoadingView;
    }

    public final void setMLoadingView(View view) {
        this.mLoadingView = view;
    }

    public final View getMRetryView() {
        return this.mRetryView;
    }

    public final void setMRetryView(View view) {
        this.mRetryView = view;
    }

    public final View getMContentView() {
        return this.mContentView;
    }

    public final void setMContentView(View view) {
        this.mContentView = view;
    }

    public final View getMEmptyView() {
        return this.mEmptyView;
    }

    public final void setMEmptyView(View view) {
        this.mEmptyView = view;
    }

    public final LayoutInflater getMInflater() {
        return this.mInflater;
    }

    public final void setMInflater(LayoutInflater inflater) {
        Intrinsics.checkNotNullParameter(inflater, "<set-?>");
        this.mInflater = inflater;
    }

    public LoadingAndRetryLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater from = LayoutInflater.from(context);
        Intrinsics.checkNotNullExpressionValue(from, "LayoutInflater.from(context)");
        this.mInflater = from;
    }

    public /* synthetic */ LoadingAndRetryLayout(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    private static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public final void showLoading() {
        if (isMainThread()) {
            showView(this.mLoadingView);
        } else {
            post(new Runnable() {
                @Override
                public final void run() {
                    showView(getMLoadingView());
                }
            });
        }
    }

    public final void showRetry() {
        if (isMainThread()) {
            showView(this.mRetryView);
        } else {
            post(new Runnable() {
                @Override
                public final void run() {
                    showView(getMRetryView());
                }
            });
        }
    }

    public final void showContent() {
        if (isMainThread()) {
            showView(this.mContentView);
        } else {
            post(new Runnable() {
                @Override
                public final void run() {
                    showView(getMContentView());
                }
            });
        }
    }

    public final void showEmpty() {
        if (isMainThread()) {
            showView(this.mEmptyView);
        } else {
            post(new Runnable() {
                @Override
                public final void run() {
                    showView(getMEmptyView());
                }
            });
        }
    }

    public final void showView(View view) {
        if (view != null) {
            if (Intrinsics.areEqual(view, this.mLoadingView)) {
                View loadingView = this.mLoadingView;
                if (loadingView != null) {
                    loadingView.setVisibility(View.VISIBLE);
                }
                View retryView = this.mRetryView;
                if (retryView != null) {
                    retryView.setVisibility(View.GONE);
                }
                View contentView = this.mContentView;
                if (contentView != null) {
                    contentView.setVisibility(View.GONE);
                }
                View emptyView = this.mEmptyView;
                if (emptyView != null) {
                    emptyView.setVisibility(View.GONE);
                }
            } else if (Intrinsics.areEqual(view, this.mRetryView)) {
                View retryView = this.mRetryView;
                if (retryView != null) {
                    retryView.setVisibility(View.VISIBLE);
                }
                View loadingView = this.mLoadingView;
                if (loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                }
                View contentView = this.mContentView;
                if (contentView != null) {
                    contentView.setVisibility(View.GONE);
                }
                View emptyView = this.mEmptyView;
                if (emptyView != null) {
                    emptyView.setVisibility(View.GONE);
                }
            } else if (Intrinsics.areEqual(view, this.mContentView)) {
                View contentView = this.mContentView;
                if (contentView != null) {
                    contentView.setVisibility(View.VISIBLE);
                }
                View retryView = this.mRetryView;
                if (retryView != null) {
                    retryView.setVisibility(View.GONE);
                }
                View loadingView = this.mLoadingView;
                if (loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                }
                View emptyView = this.mEmptyView;
                if (emptyView != null) {
                    emptyView.setVisibility(View.GONE);
                }
            } else if (Intrinsics.areEqual(view, this.mEmptyView)) {
                View emptyView = this.mEmptyView;
                if (emptyView != null) {
                    emptyView.setVisibility(View.VISIBLE);
                }
                View retryView = this.mRetryView;
                if (retryView != null) {
                    retryView.setVisibility(View.GONE);
                }
                View contentView = this.mContentView;
                if (contentView != null) {
                    contentView.setVisibility(View.GONE);
                }
                View loadingView = this.mLoadingView;
                if (loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                }
            }
        }
    }

    public final View setLoadingView(int layoutId) {
        View inflate = this.mInflater.inflate(layoutId, this, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "mInflater.inflate(layoutId,this,false)");
        return setLoadingView(inflate);
    }

    public final View setLoadingView(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        if (this.mLoadingView != null) {
            Log.w(TAG, "you have already set a loading view and would be instead of this new one");
            removeView(this.mLoadingView);
        }
        addView(view);
        this.mLoadingView = view;
        return this.mLoadingView;
    }

    public final View setEmptyView(int layoutId) {
        View view = this.mInflater.inflate(layoutId, this, false);
        Intrinsics.checkNotNullExpressionValue(view, "mInflater.inflate(layoutId,this,false)");
        Intrinsics.checkNotNullParameter(view, "view");
        if (this.mEmptyView != null) {
            Log.w(TAG, "you have already set a loading view and would be instead of this new one");
            removeView(this.mEmptyView);
        }
        addView(view);
        this.mEmptyView = view;
        return this.mEmptyView;
    }

    public final View setRetryView(int layoutId) {
        View inflate = this.mInflater.inflate(layoutId, this, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "mInflater.inflate(layoutId,this,false)");
        return setRetryView(inflate);
    }

    public final View setRetryView(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        if (this.mRetryView != null) {
            Log.w(TAG, "you have already set a loading view and would be instead of this new one");
            removeView(this.mRetryView);
        }
        addView(view);
        this.mRetryView = view;
        return this.mRetryView;
    }
}
