/*
 * A dialog fragment whose only behavior of its own is emptying its view cache, if one exists,
 * after the base class has torn down its view.
 */
package com.valletro.zalrivo.account.skill;

import com.zyyoona7.cozydfrag.base.BaseDialogFragment;

import java.util.HashMap;

public final class PickSkillDialogFragment extends BaseDialogFragment {

    private HashMap viewCache;

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }
}
