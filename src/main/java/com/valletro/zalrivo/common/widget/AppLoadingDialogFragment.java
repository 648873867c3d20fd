/*
 * Shows a bare ProgressBar as a dialog fragment. newInstance stores in the arguments whether the
 * dialog may be cancelled, and onCreate reads it back, so the choice is kept if the fragment is
 * recreated from its arguments.
 */
package com.valletro.zalrivo.common.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.zyyoona7.cozydfrag.base.BaseDialogFragment;

/**
 * The loading dialog of the base activities and fragments: a spinner over a dim screen, which
 * back may close when it is cancelable.
 */
public class AppLoadingDialogFragment extends BaseDialogFragment {
    private static final String KEY_CANCELABLE = "cancelable";

    public static AppLoadingDialogFragment newInstance(int requestId, boolean cancelable) {
        AppLoadingDialogFragment fragment = new AppLoadingDialogFragment();
        Bundle args = new Bundle();
        args.putBoolean(KEY_CANCELABLE, cancelable);
        fragment.setArguments(args);
        fragment.setRequestId(requestId);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog stays cancelable when there are no arguments or the key is missing; only an
        // explicit false keeps back from closing it.
        boolean cancelable = getArguments() == null || getArguments().getBoolean(KEY_CANCELABLE, true);
        setCancelable(cancelable);
        // Whatever cancelable is, a touch outside never closes the dialog.
        setCanceledOnTouchOutside(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new ProgressBar(inflater.getContext());
    }
}
