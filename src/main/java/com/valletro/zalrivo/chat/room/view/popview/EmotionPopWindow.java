/*
 * A full-screen transparent popup for typing room chat text lets the user switch between the soft
 * keyboard and an emoji panel, and pick a horn scope (all, region or room) from an animated
 * dropdown. `hornType` drives `updateHornFilters`, which swaps the horn icon and the input's
 * maximum length. A keyboard callback registered on the activity records the keyboard height and
 * dismisses the window when the keyboard hides while the emoji panel is gone. The spacer above the
 * input grows by weight in keyboard mode and is fixed at half the screen in emoji mode.
 */
package com.valletro.zalrivo.chat.room.view.popview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalrivo.model.pb.Constant;
import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.chat.emoji.SoftKeyBoardListener;
import com.valletro.zalrivo.chat.emoji.room.RoomEmojiView;
import com.valletro.zalrivo.common.data.model.room.EmojiBean;
import com.valletro.zalrivo.common.utils.LogInfo;
import com.valletro.zalrivo.common.utils.ScreenUtils;
import com.valletro.zalrivo.common.widget.immerselayout.StatusBarUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 语音  表情 面板
 */
public class EmotionPopWindow extends PopupWindow implements View.OnClickListener {

	private Context context;
	private InputMethodManager inputMethodManager;

	private View rootView;

	private View spaceView;
	private EditText inputEdit;
	private ImageView faceButton;
	private TextView sendButton;
	private RoomEmojiView emojiView;
	private LinearLayout bottomCloseLayout;
	private LinearLayout bottomInputLayout;

	private LinearLayout trumpetLayout;
	private ImageView trumpetIcon;
	private ImageView trumpetShowIcon;
	private FrameLayout spaceLayout;
	private TextView hornAllText;
	private TextView hornRegionText;
	private TextView hornRoomText;
	private LinearLayout allLayout;
	private LinearLayout regionLayout;
	private LinearLayout roomLayout;
	private AnimatorSet animatorSet;

	/**
	 * This is the last height reported by the keyboard callback, in pixels.
	 */
	private int keyboardHeight = 0;
	// 喇叭类型：0 全部，1 区域，-1 房间
	private int hornType = -1;
	/**
	 * This is only recomputed when a keyboard of at least 200 px is reported, so a smaller report
	 * keeps the previous value.
	 */
	private int emojiPanelHeight = 0;

    /**
     * [初始化弹出窗口，设置视图内容，设置文字过滤]
     *
     * @param activity 活动
     */
    public EmotionPopWindow(Activity activity) {
		setAnimationStyle(R.style.emotion_pop_window);
		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		context = activity;
		rootView = inflater.inflate(R.layout.emotion_pop_window, null);
		setContentView(rootView);

		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setOutsideTouchable(true);
		update();
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		spaceView = (View) rootView.findViewById(R.id.room_space_tv);
		inputEdit = (EditText) rootView.findViewById(R.id.room_et);
		faceButton = (ImageView) rootView.findViewById(R.id.room_face_iv);
		sendButton = (TextView) rootView.findViewById(R.id.room_send_btn);
		emojiView = (RoomEmojiView) rootView.findViewById(R.id.emotion_view);
		bottomCloseLayout = (LinearLayout) rootView.findViewById(R.id.bottom_close_layout);
		bottomInputLayout = (LinearLayout) rootView.findViewById(R.id.bottom_input_layout);

		trumpetLayout = rootView.findViewById(R.id.llTrumpet);
		trumpetIcon = rootView.findViewById(R.id.ivTrumpet);
		trumpetShowIcon = rootView.findViewById(R.id.ivTrumpetShow);
		spaceLayout = rootView.findViewById(R.id.rlSpace);
		hornAllText = rootView.findViewById(R.id.tvHornAll);
		hornRegionText = rootView.findViewById(R.id.tvHornRegion);
		hornRoomText = rootView.findViewById(R.id.tvHornRoom);
		allLayout = rootView.findViewById(R.id.llAll);
		regionLayout = rootView.findViewById(R.id.llRegion);
		roomLayout = rootView.findViewById(R.id.llRoom);

		spaceView.setOnClickListener(this);
		faceButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		bottomCloseLayout.setOnClickListener(this);

		trumpetIcon.setOnClickListener(this);
		spaceLayout.setOnClickListener(this);
		allLayout.setOnClickListener(this);
		regionLayout.setOnClickListener(this);
		roomLayout.setOnClickListener(this);

		// The callback is registered on the hosting activity, so keyboard show and hide events
		// reach this window while it exists.
		SoftKeyBoardListener.setKeyboardCallback((Activity) context, keyboardListener);

		inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

		inputEdit.addTextChangedListener(new TextWatcher() {

            /**
             * [在编辑文本之后调用，根据输入内容切换发送按钮状态]
             *
             * @param s 输入的文本
             */
            @Override
			public void afterTextChanged(Editable s) {
				// Whitespace-only text counts as empty, which greys out the send button and makes
				// it unclickable.
				if (TextUtils.isEmpty(inputEdit.getText().toString().trim())) {
					sendButton.setBackgroundResource(R.drawable.shape_corner_42_solid_ffe77d_stroke_black_6);
					sendButton.setTextColor(context.getResources().getColor(R.color.color_black_p40));
					sendButton.setClickable(false);
				} else {
					sendButton.setBackgroundResource(R.drawable.room_yellow_button_bg);
					sendButton.setTextColor(context.getResources().getColor(R.color.black));
					sendButton.setClickable(true);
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

		emojiView.setCallback(emoji -> onEmojiSelected(emoji));
		// The handler returns false, so the EditText still processes the touch for focus and
		// cursor placement.
		inputEdit.setOnTouchListener((v, event) -> onInputTouch(v, event));
		updateHornFilters();
	}

    /**
     * [点击表情后，隐藏并关闭窗口]
     */
    private void onEmojiSelected(EmojiBean emoji) {
        if (sendListener != null) {
            hideAndDismiss();
        }
	}

    /**
     * [点击输入框时收起表情面板并弹出键盘]
     */
    private boolean onInputTouch(View v, MotionEvent event) {
        // The switch happens only on ACTION_UP and only while the emoji panel is visible. It
        // restores the weighted spacer and the face icon, requests the keyboard, and then hides
        // the panel.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (emojiView.isShown()) {
                expandSpace();
                faceButton.setBackgroundResource(R.drawable.room_face);
                requestInputFocus();

                emojiView.setVisibility(View.GONE);
            }
        }
		return false;
	}

	private SoftKeyBoardListener.KeyboardCallback keyboardListener = new SoftKeyBoardListener.KeyboardCallback() {
        /**
         * [键盘弹出时调用以更新键盘高度]
         *
         * @param height 键盘高度（像素）
         */
        @Override
		public void onKeyboardShown(int height) {
			keyboardHeight = height;
			// Reports under 200 px are ignored. For example, a 2340 px screen with an 80 px status
			// bar and a 900 px keyboard gives a panel height of 2340 - 80 - 900 = 1360.
			if (keyboardHeight >= 200) {
				emojiPanelHeight = ScreenUtils.getScreenHeight((Activity) context) - StatusBarUtils.getStatus_height() - keyboardHeight;
			}
		}

        /**
         * [软键盘收起时调用，表情面板未显示则关闭窗口]
         *
         * @param height 键盘高度（像素）
         */
        @Override
		public void onKeyboardHidden(int height) {
            // The emoji panel is visible when the keyboard hides during a switch to it, so the
            // window stays open. Dismissing the keyboard any other way closes the window.
            if (emojiView.getVisibility() == View.GONE) {
                dismiss();
            }
		}
	};

    /*输入框获取焦点并弹出键盘*/
	private void requestInputFocus() {
		inputEdit.requestFocus();
		// The 50 ms delay lets focus settle before the keyboard is requested.
		inputEdit.postDelayed(this::showInputKeyboard, 50);
	}

    /*显示输入键盘*/
	private void showInputKeyboard() {
		inputMethodManager.showSoftInput(inputEdit, InputMethodManager.SHOW_IMPLICIT);
	}

    /*隐藏输入键盘*/
	private void hideInputKeyboard() {
		// The boolean logged is whether the input method reported that it hid the keyboard.
		LogInfo.log("隐藏键盘成功与否： " + inputMethodManager.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0));
	}

	@Override
	public void onClick(View v) {
		/**
		 * 关闭弹窗
		 */
		if (v == spaceView || v == bottomCloseLayout || v == spaceLayout) {
			dismiss();
		} else if (v == faceButton) {
            if (emojiView.getVisibility() == View.GONE) {
				// 切换到表情面板
                if (trumpetLayout.getVisibility() == View.VISIBLE) {
					trumpetLayout.setVisibility(View.GONE);
				}
                faceButton.setBackgroundResource(R.drawable.room_input_bg);
                bottomCloseLayout.setVisibility(View.VISIBLE);
                bottomInputLayout.setVisibility(View.GONE);
				// The spacer is fixed at half the screen height (for example, 1200 px on a 2400 px
				// screen), and weight 0 stops it from absorbing the rest of the height.
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) spaceView.getLayoutParams();
				params.height = ScreenUtils.getScreenHeight((Activity) context)/2;
				params.weight = 0;
				spaceView.requestLayout();
                hideInputKeyboard();
                emojiView.setVisibility(View.VISIBLE);
            } else {
				// 切换为文字输入
                expandSpace();
                faceButton.setBackgroundResource(R.drawable.room_face);
				faceButton.setVisibility(View.VISIBLE);
                bottomCloseLayout.setVisibility(View.GONE);
                bottomInputLayout.setVisibility(View.VISIBLE);
                requestInputFocus();

                emojiView.setVisibility(View.GONE);
            }
		} else if (v == sendButton) {
            if (sendListener != null) {
			if (hornType < 0){
                    inputEdit.getText().toString().trim();
                    } else {
                        inputEdit.getText().toString().trim();
                        Constant.HornType.valueOf(hornType);
                    }
            }
            // Pressing send always hides the panel and the keyboard and then closes the window.
            hideAndDismiss();
        } else if (v == trumpetIcon) {
            toggleTrumpetLayout();
        } else if (v == allLayout) {
            // Each scope choice stores its type, applies its icon and length limit, and then
            // toggles the dropdown, which is open when the choice is tapped, so it closes.
            hornType = 0;
            updateHornFilters();
            toggleTrumpetLayout();
        } else if (v == regionLayout) {
            hornType = 1;
            updateHornFilters();
        toggleTrumpetLayout();
        } else if (v == roomLayout) {
            hornType = -1;
            updateHornFilters();
        toggleTrumpetLayout();
        }
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	/**
	 * 关闭弹窗
	 */
	@Override
	public void dismiss() {
		// Alpha and rotation are reset so that the next `toggleTrumpetLayout` starts from a fully
		// hidden, unrotated state.
		if (trumpetLayout.getVisibility() == View.VISIBLE) {
			trumpetLayout.setAlpha(0);
			trumpetShowIcon.setRotation(0);
			trumpetLayout.setVisibility(View.GONE);
		}
		super.dismiss();
	}

	private void toggleTrumpetLayout() {
		// Any running toggle animation is cancelled, and the new animators start from the current
		// rotation and alpha, so reversing midway continues from where the views are.
		if (animatorSet != null) {
			animatorSet.cancel();
		}
		ObjectAnimator rotationAnimator;
		ObjectAnimator alphaAnimator;
		animatorSet = new AnimatorSet();
		// The hide path fades the dropdown out and rotates the arrow back to 0. Visibility becomes
		// GONE only when the fade ends, so the fade stays visible.
		if (trumpetLayout.getVisibility() == View.VISIBLE) {
			rotationAnimator = ObjectAnimator.ofFloat(trumpetShowIcon, "rotation", trumpetShowIcon.getRotation(), 0);
			alphaAnimator = ObjectAnimator.ofFloat(trumpetLayout, "alpha", trumpetLayout.getAlpha(), 0);
			alphaAnimator.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					super.onAnimationEnd(animation);
					trumpetLayout.setVisibility(View.GONE);
				}
			});
		} else {
			// The show path makes the dropdown visible before fading it in to alpha 1, with the
			// arrow turning to 180.
			trumpetLayout.setVisibility(View.VISIBLE);
			animatorSet = new AnimatorSet();
			rotationAnimator = ObjectAnimator.ofFloat(trumpetShowIcon, "rotation", trumpetShowIcon.getRotation(), 180);
			alphaAnimator = ObjectAnimator.ofFloat(trumpetLayout, "alpha", trumpetLayout.getAlpha(), 1);
		}
		animatorSet.playTogether(rotationAnimator, alphaAnimator);
		// The rotation and the fade run together over 200 ms.
		animatorSet.setDuration(200);
		animatorSet.start();
	}

	/**
	 * 展开空白区域
	 */
	private void expandSpace() {
		// Height 0 with weight 1 makes the spacer take all the space left above the input in
		// keyboard mode.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) spaceView.getLayoutParams();
		params.height = 0;
		params.weight = 1;
		spaceView.requestLayout();
	}

    /**
     * [隐藏并关闭窗口]
     */
    private void hideAndDismiss() {
        // The panel is hidden first, so the keyboard-hidden callback sees it GONE.
        emojiView.setVisibility(View.GONE);
        hideInputKeyboard();
        dismiss();
    }

    /**
     * 发送监听器
     */
    private SendListener sendListener;

    public interface SendListener {
    }

    /**
     * 设置关闭监听器
     *
     * @param listener 监听器
     */
	@Override
	public void setOnDismissListener(final OnDismissListener listener) {
		super.setOnDismissListener(listener);
	}

	private void updateHornFilters() {
		// `setFilters` replaces the previous filters, and the new length limit applies to later
		// edits. Scope 0 allows 70 characters, scope 1 allows 50, and any other value, including
		// the room value -1, allows 140.
		switch (hornType) {
			case 0:
				trumpetIcon.setImageResource(R.drawable.room_trumpet_all);
				inputEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(70)});
				break;
			case 1:
				trumpetIcon.setImageResource(R.drawable.room_trumpet_region);
				inputEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
				break;
			default:
				inputEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(140)});
				trumpetIcon.setImageResource(R.drawable.room_trumpet_room);
				break;
		}
	}
}
