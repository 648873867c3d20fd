/*
 * Shows a confirmation dialog with no title. Its layout, strings, size and view ids are all looked
 * up by name through ResourceUtils. Two reminder strings are formatted with fixed amounts and
 * shown above one button. The button and a released back key each call the OnConfirmListner given
 * to setOnConfirmListener, if there is one, and then dismiss. Lifecycle and click hooks also
 * report to SensorsDataAutoTrackHelper.
 */
package com.xiaomi.mipay.ui;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xiaomi.mipay.core.base.utils.ResourceUtils;

public class TextConfirmDialogFragment extends DialogFragment implements View.OnClickListener {
	/**
	 * May stay null, and every use checks for that; it is a plain field, so a dialog the system
	 * recreates has no listener.
	 */
	private OnConfirmListner mOnConfirmListener;

	/**
	 * Resource names passed to ResourceUtils, which turns them into the ids used below; renaming a
	 * resource breaks that lookup.
	 */
	public static final String TV_REMIND_1 = "tv_remind_1";
	public static final String TV_REMIND_2 = "tv_remind_2";
	public static final String BTN_IKNOW = "btn_iknow";
	public static final String MGSDK_DIALOG_FRAGMENT_TEXT_CONFIRM = "mgsdk_alipay_text_confirm";
	public static final String MGSDK_TEXT_ALIPAY_REMIND_1 = "mgsdk_text_alipay_remind_1";
	public static final String MGSDK_TEXT_ALIPAY_REMIND_2 = "mgsdk_text_alipay_remind_2";

	@Override
	public void onResume() {
		super.onResume();
		Dialog dialog = getDialog();
		if (dialog != null) {
			DisplayMetrics dm = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
			int screenWidth = dm.widthPixels;
			int screenHeigth = dm.heightPixels;
			// The size comes from dimension resources named mgsdk_dialog_width and
			// mgsdk_dialog_heigth and is applied again on every resume.
			int width = getResources().getDimensionPixelSize(ResourceUtils.readDimen(getActivity(), "mgsdk_dialog_width"));
			int heigth = getResources().getDimensionPixelSize(ResourceUtils.readDimen(getActivity(), "mgsdk_dialog_heigth"));
			dialog.getWindow().setLayout(width, heigth);
		}
		SensorsDataAutoTrackHelper.trackFragmentResume(TextConfirmDialogFragment.this);
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(ResourceUtils.readLayout(getActivity(), MGSDK_DIALOG_FRAGMENT_TEXT_CONFIRM), container);
		final int remind1Id = ResourceUtils.readString(getActivity(), MGSDK_TEXT_ALIPAY_REMIND_1);
		final int remind2Id = ResourceUtils.readString(getActivity(), MGSDK_TEXT_ALIPAY_REMIND_2);
		// Both strings are formatted with 100.0F and 500.0F, so they need matching float
		// specifiers; for example %.2f gives 100.00 and 500.00.
		String remind1 = getString(remind1Id, 100.0F, 500.0F);
		String remind2 = getString(remind2Id, 100.0F, 500.0F);

		int tv_remind1_id = ResourceUtils.readId(getActivity(), TV_REMIND_1);
		int tv_remind2_id = ResourceUtils.readId(getActivity(), TV_REMIND_2);

		TextView tv_remind1 = (TextView) view.findViewById(tv_remind1_id);
		TextView tv_remind2 = (TextView) view.findViewById(tv_remind2_id);
		Button btn_iknow = (Button) view.findViewById(ResourceUtils.readId(getActivity(), BTN_IKNOW));

		btn_iknow.setOnClickListener(this);
		tv_remind1.setText(remind1);
		tv_remind2.setText(remind2);
		return view;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		// requestFeature must run before the dialog's content view is set, which is why it runs on
		// the freshly built dialog.
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		// Outside touches do not close it, so only the button or the back key ends it.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener(){
			@Override
			public boolean onKey(DialogInterface dialog,
					int keyCode, KeyEvent event) {
				// Only back's ACTION_UP is handled, so one press calls onBack once. Returning true
				// stops the default cancel from also running; the key-down and other keys return
				// false.
				if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
					if(mOnConfirmListener != null){
						mOnConfirmListener.onBack();
					}
					dismiss();
					return true;
				} else {
					return false;
				}
			}
		});
		return dialog;
	}

	public void setOnConfirmListener(OnConfirmListner onConfirmListener) {
		mOnConfirmListener = onConfirmListener;
	}

	@Override
	public void onClick(View v) {
		// The button id is resolved again by name for the comparison instead of being stored.
		if(v.getId() == ResourceUtils.readId(getActivity(), BTN_IKNOW)){
			if(mOnConfirmListener != null){
				mOnConfirmListener.onConfirm();
			}
			dismiss();
		}
		// Tracking runs on every click, after dismiss in the button case.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
	}

	/**
	 * onConfirm follows the button and onBack the released back key; the dialog dismisses itself
	 * after either call.
	 */
	public interface OnConfirmListner{
		public void onConfirm();
		public void onBack();
	}
}
