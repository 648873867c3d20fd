// Stand-in for the cozydfrag library (com.zyyoona7:cozydfrag, not served): a dialog fragment's button listener.
package com.zyyoona7.cozydfrag.callback;

import com.zyyoona7.cozydfrag.base.BaseDialogFragment;

public interface OnDialogClickListener {
    void onClick(BaseDialogFragment dialog, int which, int requestId);
}
