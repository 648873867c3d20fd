package app.core.main.me.callback;

import androidx.lifecycle.Observer;

import com.valletro.zalrivo.common.base.ToastUtils;
import com.valletro.zalrivo.common.base.viewmodel.DataResult;
import com.valletro.zalrivo.me.activity.BlackListActivity;

/**
 * BlackListActivity's unblock result (missing from the tree; written from that screen): an unblocked
 * user's row goes away, a failure shows its message.
 */
public final class UnblockObserver implements Observer<DataResult<Long>> {
    private final BlackListActivity activity;

    public UnblockObserver(BlackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(DataResult<Long> result) {
        if (!result.isSuccess()) {
            ToastUtils.showToast(result.getErrorMessage());
            return;
        }
        for (int i = 0; i < activity.adapter.getData().size(); i++) {
            if (activity.adapter.getData().get(i).getUid() == result.getData()) {
                activity.adapter.removeAt(i);
                return;
            }
        }
    }
}
