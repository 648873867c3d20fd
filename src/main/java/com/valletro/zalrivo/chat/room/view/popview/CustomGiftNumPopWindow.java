/*
 * A full-screen transparent popup collects a gift quantity typed by the user and passes it to a
 * caller-supplied listener. As the user types, a text watcher clamps the value into 1..9999 and
 * enables the confirm button only while the field holds a parseable number. On confirm, the text
 * is parsed and clamped again before `onNumberChosen` is called, and then the window dismisses.
 * `toggle` shows the window at the bottom with an empty field and opens the keyboard after a short
 * delay. `dismiss` always hides the keyboard first.
 */
package com.valletro.zalrivo.chat.room.view.popview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.common.base.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 输入数量 窗口
 */
public class CustomGiftNumPopWindow extends PopupWindow {

	private Context Context;
	private InputMethodManager inputMethodManager;

	private View contentView;

	private View spaceView;
	private EditText numberEdit;
	private TextView confirmText;

    /**
     * [初始化弹出窗口，设置点击事件]
     *
     * @param activity 活动
     */
    public CustomGiftNumPopWindow(Activity activity) {
		LayoutInflater inflate = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		Context = activity;
		// The layout is inflated with no parent, so its root layout params are dropped, and the
		// window size is set explicitly below.
		contentView = inflate.inflate(R.layout.custom_giftnum_pop_window, null);
		setContentView(contentView);

		// Filling the screen lets the transparent space view cover everything above the input, so
		// a tap there closes the window.
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setOutsideTouchable(true);
		update();
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		spaceView = (View) contentView.findViewById(R.id.room_space_tv);
		numberEdit = (EditText) contentView.findViewById(R.id.edt_num);
		confirmText = (TextView) contentView.findViewById(R.id.tv_confirm);

		inputMethodManager = (InputMethodManager) Context.getSystemService(Context.INPUT_METHOD_SERVICE);

		numberEdit.addTextChangedListener(new TextWatcher() {

            /**
             * [在编辑文本之后调用，将数量限制在 1 到 9999 之间]
             */
            @Override
			public void afterTextChanged(Editable s) {
				// Empty or whitespace-only text disables confirm and shows no toast.
				if (s.toString().trim().length() > 0) {
					try {
						// For example, "0" shows a toast, resets the text to "1" and puts the
						// cursor after it, and "12345" becomes "9999" with the cursor at position
						// 4. Each `setText` fires this watcher again, and that pass sees an
						// in-range value and only enables confirm.
						final int num = Integer.parseInt(s.toString().trim());
						if (num <= 0) {
							ToastUtils.showToastWithDuration("最少只能送1个哦~", true);
							numberEdit.setText("1");
							numberEdit.setSelection(1);
						} else if (num > 9999) {
							numberEdit.setText("9999");
							numberEdit.setSelection(4);
						}
						confirmText.setEnabled(true);

					} catch (Exception e) {
						// Text that is not an int (for example, beyond Integer.MAX_VALUE) is
						// cleared, and the re-entrant pass then sees empty text and disables
						// confirm.
						numberEdit.setText("");
						confirmText.setEnabled(false);
					}
				} else {
					confirmText.setEnabled(false);
				}
			}

            /**
             * [在编辑文本之前调用]
             */
            @Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

            /**
             * [在编辑文本之中调用]
             */
            @Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

		});

        /**
         * [确认赠送礼物数量]
         */
        confirmText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (null != listener) {
					// `num` stays null when the field is empty or unparseable, and that null is
					// what the listener receives.
					Integer num = null;
					if (numberEdit.getText().toString().trim().length() > 0) {
                        try {
                            num = Integer.parseInt(numberEdit.getText().toString().trim());
                            if (num <= 0) {
                                num = 1;
                            } else if (num > 9999) {
                                num = 9999;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    listener.onNumberChosen(num);
				}
				// The window closes whether or not a listener is set.
				dismiss();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

        /**
         * [点击空白位置关闭数量框]
         */
        spaceView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
	}

    /*展示键盘*/
    private void showKeyboard() {
		inputMethodManager.showSoftInput(numberEdit, InputMethodManager.SHOW_IMPLICIT);
	}

	@Override
	public void dismiss() {
		// The keyboard is hidden before the window goes away so that it doesn't stay up over the
		// activity.
		if (inputMethodManager != null && numberEdit != null) {
			inputMethodManager.hideSoftInputFromWindow(numberEdit.getWindowToken(), 0);
		}
		super.dismiss();
	}
	
	public void toggle(View view) {
        if (!isShowing()) {
			showAtLocation(view, Gravity.BOTTOM, 0, 0);

			numberEdit.setText("");
			numberEdit.requestFocus();
			// The 100 ms delay lets the newly shown window attach and take focus before the
			// keyboard is requested.
			numberEdit.postDelayed(this::showKeyboard, 100);
		} else {
			dismiss();
		}
	}

	/**
	 * This is set directly by the caller; while it is null, confirm only dismisses.
	 */
	public GiftNumListener listener;

    /**
     * 数量选择回调
     */
    public interface GiftNumListener {

        /**
         * 选择数字
         *
         * @param num 数量
         */
        void onNumberChosen(Integer num);

    }

}
