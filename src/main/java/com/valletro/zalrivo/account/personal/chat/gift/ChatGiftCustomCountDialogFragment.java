/*
 * Fills an edit field with the count given to newInstance, or 1 when there is none. On confirm, it
 * passes the typed number to mActivity if that implements OnCustomGiftCountClickListener, then
 * closes. An empty or blank entry sends nothing but still closes the dialog.
 */
package com.valletro.zalrivo.account.personal.chat.gift;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valletro.zalrivo.account.personal.chat.R;
import com.zyyoona7.cozydfrag.base.BaseDialogFragment;

/** Asks for a gift count of the user's own; the host that listens gets it. */
public final class ChatGiftCustomCountDialogFragment extends BaseDialogFragment {
    private static final String KEY_COUNT = "key_count";

    public interface OnCustomGiftCountClickListener {
        void onCustomGiftCountClick(int giftCount);
    }

    public static ChatGiftCustomCountDialogFragment newInstance(int count) {
        Bundle args = new Bundle();
        args.putInt(KEY_COUNT, count);
        ChatGiftCustomCountDialogFragment fragment = new ChatGiftCustomCountDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_chat_gift_custom_count, container, false);
        EditText countEt = view.findViewById(R.id.et_gift_count);
        // getInt falls back to 1 when the key is missing; with no arguments at all, the count is
        // also 1.
        countEt.setText(String.valueOf(getArguments() != null ? getArguments().getInt(KEY_COUNT, 1) : 1));
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            // The text is trimmed first, so " 5 " counts as 5 and spaces alone count as empty.
            String text = countEt.getText().toString().trim();
            if (!TextUtils.isEmpty(text) && mActivity instanceof OnCustomGiftCountClickListener) {
                ((OnCustomGiftCountClickListener) mActivity).onCustomGiftCountClick(Integer.parseInt(text));
            }
            // Dismissing with state loss allowed lets confirm close the dialog even after the host
            // has saved its state.
            dismissAllowingStateLoss();
        });
        return view;
    }
}
