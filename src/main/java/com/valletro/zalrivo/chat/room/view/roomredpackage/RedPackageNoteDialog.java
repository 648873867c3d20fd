package com.valletro.zalrivo.chat.room.view.roomredpackage;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleOwner;

import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.common.widget.BaseMoDialog;
import com.xiaomi.gamecenter.sdk.TabPagerBinding;

/**
 * The room's red-packet record dialog (dialog_redpackage_note: back button, tabs, pager). The pages
 * it pages are not in the tree, so its pager stays empty.
 */
public final class RedPackageNoteDialog extends BaseMoDialog {
    private final LifecycleOwner lifecycleOwner;
    private final long roomId;
    private OnClickBackListener backListener;

    public RedPackageNoteDialog(Context context, LifecycleOwner lifecycleOwner, long roomId) {
        super(context);
        this.lifecycleOwner = lifecycleOwner;
        this.roomId = roomId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TabPagerBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.dialog_redpackage_note, null, false);
        if (lifecycleOwner != null) {
            binding.setLifecycleOwner(lifecycleOwner);
        }
        setContentView(binding.getRoot());
        setCancelable(true);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(80);
        }
        binding.imageView.setOnClickListener(view -> {
            if (backListener != null) {
                backListener.clickBack();
            }
        });
    }

    public final void showWithListener(OnClickBackListener listener) {
        this.backListener = listener;
        super.show();
    }

    /** The back button's listener: the send dialog comes back. */
    public interface OnClickBackListener extends RedPackageInfoDialog.OnClickBackListener {
    }
}
