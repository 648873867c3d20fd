/*
 * A custom ConstraintLayout that inflates layout_gift into itself and binds its avatar, gift image
 * and three text fields with ButterKnife. Every constructor runs the same inflation and binding,
 * so the fields are set however the view is created.
 */
package com.valletro.zalrivo.gift.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valletro.zalrivo.gift.R;
import com.valletro.zalrivo.gift.R2;

public class GiftView extends ConstraintLayout {


    /**
     * The fields are package-private so the generated binding class can assign them.
     */
    @BindView(R2.id.ivAvatar)
    SimpleDraweeView ivAvatar;
    @BindView(R2.id.ivGift)
    SimpleDraweeView ivGift;
    @BindView(R2.id.tvSenderName)
    TextView tvSenderName;
    @BindView(R2.id.tvGiftName)
    TextView tvGiftName;
    @BindView(R2.id.tvGiftAmount)
    TextView tvGiftAmount;

    public GiftView(Context context) {
        super(context);
        bindViews();
    }

    public GiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bindViews();
    }

    public GiftView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bindViews();
    }

    private void bindViews() {
        // Passing this as the root attaches the layout's views directly to this view.
        View view = View.inflate(getContext(), R.layout.layout_gift, this);
        ButterKnife.bind(this, view);
    }
}
