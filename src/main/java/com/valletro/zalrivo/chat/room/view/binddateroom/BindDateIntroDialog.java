/*
 * A centred, dimmed dialog that shows one remote intro image loaded through Fresco, with a loading
 * view that shows progress, shows an error with retry, or hides once the image is set. showIntro
 * stores the URL, starts the load and shows the dialog, and retry reloads the last stored URL. The
 * controller listener holds the dialog only weakly. On each final result it sets the image view's
 * height to match the image's aspect ratio at a fixed width, or to zero on failure.
 */
package com.valletro.zalrivo.chat.room.view.binddateroom;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatDialog;

import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.common.utils.URLUtils;
import com.valletro.zalrivo.common.widget.BindDateLoadingView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

import java.lang.ref.WeakReference;

public class BindDateIntroDialog extends AppCompatDialog {

    /**
     * The last URL requested; the retry button reloads from this field.
     */
    private String imageUrl;

    private ImageView closeButton;
    private SimpleDraweeView introImage;
    private BindDateLoadingView loadingView;


    public BindDateIntroDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_binddateintro);

        closeButton = (ImageView) findViewById(R.id.iv_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                BindDateIntroDialog.this.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        loadingView = (BindDateLoadingView) findViewById(R.id.loadview);
        loadingView.setRetryListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                loadImage(BindDateIntroDialog.this.imageUrl);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        introImage = (SimpleDraweeView) findViewById(R.id.iv_intro);
        // The imageUrl field is still unset at this point, so this first load runs before
        // showIntro supplies a real URL.
        loadImage(imageUrl);
        setCancelable(true);
        Window window = getWindow();
        // 60% dim, a transparent decor background and no padding, so only the layout's own
        // background and bounds are visible.
        window.setDimAmount(0.6f);
        window.getDecorView().setBackgroundResource(R.color.transparent);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        if (null != lp) {
            // Width is fixed by a dimension resource and height wraps content, so the dialog's
            // height follows whatever height updateLayoutHeight gives the image view.
            lp.width = getContext().getResources().getDimensionPixelSize(R.dimen.view_dimen_916);
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);
        }
    }

    public final void showIntro(String imageUrl) {
        loadImage(imageUrl);
        // The load starts before the dialog is shown, so the loading state is already set when the
        // dialog appears.
        super.show();
    }

    private void loadImage(String imageUrl) {
        this.imageUrl = imageUrl;
        if (introImage != null) {
            loadingView.showLoading();
            // Each call builds a new controller with its own listener and replaces the view's
            // controller. The URL is sized from view_dimen_800, the same width that
            // updateLayoutHeight scales against.
            AbstractDraweeController controller = ((PipelineDraweeControllerBuilder) Fresco.newDraweeControllerBuilder()
                    .setControllerListener(new MControllerListener(this)))
                    .setUri(URLUtils.getResizedUrl(this.imageUrl,
                            getContext().getResources().getDimensionPixelOffset(R.dimen.view_dimen_800)))
                    .build();
            introImage.setController(controller);
        }
    }

    /**
     * Static, holding the dialog through a WeakReference, so a pending image request does not keep
     * a strong reference to the dialog.
     */
    static class MControllerListener implements ControllerListener {

        private WeakReference<BindDateIntroDialog> ownerRef;

        public MControllerListener(BindDateIntroDialog owner) {
            ownerRef = new WeakReference<>(owner);
        }

        @Override
        public final void onFailure(String id, Throwable throwable) {
            final BindDateIntroDialog owner;
            if (ownerRef != null && ownerRef.get() != null) {
                owner = ownerRef.get();
                final BindDateLoadingView loadingView = owner.loadingView;
                if (loadingView != null) {
                    loadingView.showError();
                }
            }
            // Runs even when the dialog is gone; updateLayoutHeight then returns early.
            updateLayoutHeight(0, 0);
        }

        @Override
        public final void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
            final ImageInfo infoWrapper = (ImageInfo) imageInfo;

            final BindDateIntroDialog owner;
            if (ownerRef == null || ownerRef.get() == null) {
                owner = null;
            } else {
                owner = ownerRef.get();
            }

            if (null != owner) {
                final BindDateLoadingView loadingView = owner.loadingView;
                if (loadingView != null) {
                    loadingView.dismiss();
                }
            }

            // Missing image info is handled like a failure: the image view collapses to zero
            // height.
            if (infoWrapper == null) {
                updateLayoutHeight(0, 0);
            } else {
                updateLayoutHeight(infoWrapper.getWidth(), infoWrapper.getHeight());
            }
        }

        @Override
        public final void onIntermediateImageFailed(String id, Throwable throwable) {
            final BindDateIntroDialog owner;
            if (ownerRef != null && ownerRef.get() != null) {
                owner = ownerRef.get();
                final BindDateLoadingView loadingView = owner.loadingView;
                if (loadingView != null) {
                    loadingView.showError();
                }
            }
            updateLayoutHeight(0, 0);
        }

        /**
         * Intermediate images and lifecycle events change nothing; only the final image and
         * failures resize the view or change the loading state.
         */
        @Override
        public final void onIntermediateImageSet(String id, Object imageInfo) {

        }

        @Override
        public final void onRelease(String id) {

        }

        @Override
        public final void onSubmit(String id, Object callerContext) {

        }

        // Scales the intro image height to keep the loaded image's aspect ratio at a fixed width
        private void updateLayoutHeight(int w, int h) {
            final BindDateIntroDialog owner;
            if (ownerRef == null || ownerRef.get() == null) {
                owner = null;
            } else {
                owner = ownerRef.get();
            }

            if (null == owner) {
                return;
            }

            LinearLayout.LayoutParams lp = ((LinearLayout.LayoutParams) owner.introImage.getLayoutParams());
            if (lp == null) {
                return;
            }

            int width = owner.getContext().getResources().getDimensionPixelOffset(R.dimen.view_dimen_800);
            if (w == 0 || h == 0) {
                // A zero dimension collapses the image view, leaving only the loading or error
                // view visible.
                lp.height = 0;
            } else {
                // Dividing as a float first keeps the ratio: if the dimension resolves to 800 px
                // and the image is 1000x500, the height is 800 / 1000 * 500 = 400 px. Integer
                // division would give 800 / 1000 = 0 instead.
                lp.height = (int) (width * 1.0f / w * h);
            }

            owner.introImage.requestLayout();
        }
    }
}
