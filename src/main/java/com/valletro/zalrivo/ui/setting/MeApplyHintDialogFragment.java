/*
 * Hint dialog with a single confirm button: it takes 80% of the screen width, can be closed by
 * touching outside, and the confirm button dismisses it. Instances come from newInstance, which
 * delegates to Companion.newInstance.
 */
package com.valletro.zalrivo.ui.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valletro.zalrivo.R;
import com.zyyoona7.cozydfrag.base.BaseDialogFragment;

import java.util.HashMap;

public final class MeApplyHintDialogFragment extends BaseDialogFragment {
    public static final Companion companion = new Companion();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Width and outside-touch settings are applied only on first creation; when the fragment
        // is recreated from saved state this block is skipped.
        if (null == savedInstanceState) {
            setWidthPercent(0.8f);
            setCanceledOnTouchOutside(true);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_me_apply_hint, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismissAllowingStateLoss lets the tap close the dialog even after the host's
                // state has been saved, where plain dismiss would throw.
                dismissAllowingStateLoss();
            }
        });
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Clearing the view cache on view teardown keeps the map from holding views of a destroyed
        // hierarchy.
        if (cachedViews != null) cachedViews.clear();
    }

    // ==============================================================================================
    // =                                      Companion object                                      =
    // ==============================================================================================
    public static final MeApplyHintDialogFragment newInstance() {
        return Companion.newInstance();
    }


    /**
     * The private constructor leaves the static newInstance as the way to build the dialog; the
     * companion field holds the single instance.
     */
    public static final class Companion {
        private Companion() {
        }

        public static MeApplyHintDialogFragment newInstance() {
            return new MeApplyHintDialogFragment();
        }
    }

    // ==============================================================================================
    // =                                             Cache                                          =
    // ==============================================================================================
    private HashMap cachedViews;

}
