package com.valletro.zalrivo.imagepickerext.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.github.chrisbanes.photoview.PhotoView;
import com.github.chrisbanes.photoview.PhotoViewAttacher;
import com.valletro.zalrivo.imagepickerext.R;
import com.valletro.zalrivo.imagepickerext.engine.ImageEngine;
import com.valletro.zalrivo.imagepickerext.entity.Item;
import com.valletro.zalrivo.imagepickerext.entity.SelectionSpec;
import com.valletro.zalrivo.imagepickerext.utils.ImagePickerExtUtils;
import com.valletro.zalrivo.imagepickerext.utils.PhotoMetadataUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import io.reactivex.functions.Function;
import com.xiaomi.gamecenter.sdk.BackgroundExecutor;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.DefaultConstructorMarker;
import io.reactivex.disposables.Disposable;
import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.schedulers.Schedulers;

import io.reactivex.Single;

@Metadata(mv = {1, 1, 16}, d1 = "\u00002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\u0002\b\u0004\u0018\0 \u00112\u00020\u0001:\u0001\u0011B\u0005\u00a2\u0006\u0002\u0010\u0002J&\u0010\u0005\u001a\u0004\u0018\u00010\u00062\u0006\u0010\u0007\u001a\u00020\b2\b\u0010\t\u001a\u0004\u0018\u00010\n2\b\u0010\u000b\u001a\u0004\u0018\u00010\fH\u0016J\u001a\u0010\r\u001a\u00020\u000e2\u0006\u0010\u000f\u001a\u00020\u00062\b\u0010\u000b\u001a\u0004\u0018\u00010\fH\u0016J\u0006\u0010\u0010\u001a\u00020\u000eR\u0010\u0010\u0003\u001a\u0004\u0018\u00010\u0004X\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006\u0012", d2 = {"Lcom/valletro/zalrivo/imagepickerext/ui/PreviewItemFragment;", "Landroidx/fragment/app/Fragment;", "()V", "disposable", "Lio/reactivex/disposables/Disposable;", "onCreateView", "Landroid/view/View;", "inflater", "Landroid/view/LayoutInflater;", "container", "Landroid/view/ViewGroup;", "savedInstanceState", "Landroid/os/Bundle;", "onViewCreated", "", "view", "resetView", "Companion", "imagepickerext_release"})
public final class PreviewItemFragment
        extends Fragment {
    private static final String ARGS_ITEM = "args_item";
    public static final Companion Companion = new Companion(null);
    private Disposable disposable;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_preview_item, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            Parcelable parcelable = arguments.getParcelable("args_item");
            if (parcelable != null) {
                Intrinsics.checkExpressionValueIsNotNull(parcelable, "arguments?.getParcelable\u2026tem>(ARGS_ITEM) ?: return");
                final Item item = (Item) parcelable;
                View videoPlayButton = view.findViewById(R.id.video_play_button);
                if (item.isVideo()) {
                    Intrinsics.checkExpressionValueIsNotNull(videoPlayButton, "videoPlayButton");
                    videoPlayButton.setVisibility(View.VISIBLE);
                    videoPlayButton.setOnClickListener(new View.OnClickListener(){

                        @Override
                        public final void onClick(View view) {
                            Intent videoIntent = new Intent(PreviewItemFragment.this.getContext(), (Class)PreViewVideoActivity.class);
                            videoIntent.setData(item.getContentUri());
                            PreviewItemFragment.this.startActivity(videoIntent);
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    });
                } else {
                    Intrinsics.checkExpressionValueIsNotNull(videoPlayButton, "videoPlayButton");
                    videoPlayButton.setVisibility(View.GONE);
                }
                final PhotoView image = (PhotoView)view.findViewById(R.id.image_view);
                final SubsamplingScaleImageView imageLarge = (SubsamplingScaleImageView)view.findViewById(R.id.image_view_large);
                imageLarge.setMinimumScaleType(1);
                SubsamplingScaleImageView subsamplingScaleImageView = imageLarge;
                Intrinsics.checkExpressionValueIsNotNull(subsamplingScaleImageView, "imageLarge");
                subsamplingScaleImageView.setMaxScale(8.0f);
                imageLarge.setMinimumDpi(160);
                Disposable disposable = this.disposable;
                if (disposable != null) {
                    disposable.dispose();
                }
                // Read the real bitmap size off the main thread, then pick the view that shows it
                this.disposable = Single.just(item.getContentUri()).map((Function<Uri, Point>)new Function<Uri, Point>(){

                    @Override
                    public final Point apply(Uri it) {
                        Intrinsics.checkParameterIsNotNull(it, "it");
                        PhotoMetadataUtils.Companion companion = PhotoMetadataUtils.Companion;
                        FragmentActivity fragmentActivity = PreviewItemFragment.this.getActivity();
                        if (fragmentActivity == null) {
                            Intrinsics.throwNpe();
                        }
                        Intrinsics.checkExpressionValueIsNotNull(fragmentActivity, "activity!!");
                        return companion.getBitmapRealSize(it, (Activity)fragmentActivity);
                    }
                }).subscribeOn(Schedulers.io()).observeOn(BackgroundExecutor.scheduler()).subscribe(new Consumer<Point>(){

                    @Override
                    public final void accept(Point it) {
                        if (item.isGif()) {
                            PhotoView photoView = image;
                            Intrinsics.checkExpressionValueIsNotNull(photoView, "image");
                            photoView.setVisibility(View.VISIBLE);
                            SubsamplingScaleImageView subsamplingScaleImageView = imageLarge;
                            Intrinsics.checkExpressionValueIsNotNull(subsamplingScaleImageView, "imageLarge");
                            subsamplingScaleImageView.setVisibility(View.GONE);
                            ImageEngine imageEngine = SelectionSpec.Companion.getInstance().getImageEngine();
                            Context context = PreviewItemFragment.this.getContext();
                            if (context == null) {
                                Intrinsics.throwNpe();
                            }
                            Intrinsics.checkExpressionValueIsNotNull(context, "context!!");
                            int n = it.x;
                            int n2 = it.y;
                            PhotoView photoView2 = image;
                            Intrinsics.checkExpressionValueIsNotNull(photoView2, "image");
                            imageEngine.loadGifImage(context, n, n2, (ImageView)photoView2, item.getContentUri());
                        } else if (ImagePickerExtUtils.canUseSubsampling(it.x, it.y)) {
                            PhotoView photoView = image;
                            Intrinsics.checkExpressionValueIsNotNull(photoView, "image");
                            photoView.setVisibility(View.GONE);
                            SubsamplingScaleImageView subsamplingScaleImageView = imageLarge;
                            Intrinsics.checkExpressionValueIsNotNull(subsamplingScaleImageView, "imageLarge");
                            subsamplingScaleImageView.setVisibility(View.VISIBLE);
                            SubsamplingScaleImageView subsamplingScaleImageView2 = imageLarge;
                            Intrinsics.checkExpressionValueIsNotNull(subsamplingScaleImageView2, "imageLarge");
                            subsamplingScaleImageView2.setOrientation(-1);
                            imageLarge.setImage(ImageSource.uri(item.getContentUri()));
                        }
                        else {
                            PhotoView photoView = image;
                            Intrinsics.checkExpressionValueIsNotNull(photoView, "image");
                            photoView.setVisibility(View.VISIBLE);
                            SubsamplingScaleImageView subsamplingScaleImageView = imageLarge;
                            Intrinsics.checkExpressionValueIsNotNull(subsamplingScaleImageView, "imageLarge");
                            subsamplingScaleImageView.setVisibility(View.GONE);
                            ImageEngine imageEngine = SelectionSpec.Companion.getInstance().getImageEngine();
                            Context context = PreviewItemFragment.this.getContext();
                            if (context == null) {
                                Intrinsics.throwNpe();
                            }
                            Intrinsics.checkExpressionValueIsNotNull(context, "context!!");
                            int n = it.x;
                            int n2 = it.y;
                            PhotoView photoView2 = image;
                            Intrinsics.checkExpressionValueIsNotNull(photoView2, "image");
                            imageEngine.loadImage(context, n, n2, (ImageView)photoView2, item.getContentUri());
                        }
                    }
                }, new Consumer<Throwable>(){

                    @Override
                    public final void accept(Throwable e) {
                        Log.e((String)"PreviewItemFragment", (String)("load photo size error:" + e));
                    }
                });
                SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
                return;
            }
        }
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    public final void resetView() {
        View view = this.getView();
        if (view != null) {
            PhotoViewAttacher attacher;
            PhotoView photoView = (PhotoView)view.findViewById(R.id.image_view);
            if (photoView != null && (attacher = photoView.getAttacher()) != null) {
                attacher.setScale(1.0f, 0.0f, 0.0f, true);
            }
            SubsamplingScaleImageView subsamplingScaleImageView = (SubsamplingScaleImageView)view.findViewById(R.id.image_view_large);
            subsamplingScaleImageView.resetScaleAndCenter();
        }
    }

    @Override
    public final void onDestroyView() {
        Disposable disposable = this.disposable;
        if (disposable != null) {
            disposable.dispose();
        }
        this.disposable = null;
        super.onDestroyView();
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public final void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    @Metadata(mv = {1, 1, 16}, d1 = "\0\u001e\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u000e\u0010\u0005\u001a\u00020\u00062\u0006\u0010\u0007\u001a\u00020\bR\u000e\u0010\u0003\u001a\u00020\u0004X\u0082T\u00a2\u0006\u0002\n\0\u00a8\u0006\t", d2 = {"Lcom/valletro/zalrivo/imagepickerext/ui/PreviewItemFragment$Companion;", "", "()V", "ARGS_ITEM", "", "newInstance", "Lcom/valletro/zalrivo/imagepickerext/ui/PreviewItemFragment;", "item", "Lcom/valletro/zalrivo/imagepickerext/entity/Item;", "imagepickerext_release"})
    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final PreviewItemFragment newInstance(Item item) {
            Intrinsics.checkParameterIsNotNull(item, "item");
            PreviewItemFragment previewItemFragment = new PreviewItemFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("args_item", (Parcelable)item);
            previewItemFragment.setArguments(bundle);
            return previewItemFragment;
        }
    }

}
