/*
 * Keeps the select-all label in step with single recipient checks: after each check change it
 * reads whether all users are selected and shows the cancel text if so, the all-seats text
 * otherwise.
 */
package com.valletro.zalrivo.gift.view;

import com.valletro.zalrivo.gift.R;

public final class UserCheckedListener implements GiftAdapters.UsersAdapter.OnUserCheckedListener {
    final GiftPopWindow window;

    public UserCheckedListener(GiftPopWindow window) {
        this.window = window;
    }

    @Override
    public final void onUserChecked(Object date, boolean isChecked) {
        final boolean allSelected = this.window.usersAdapter.isAllSelected();
        this.window.sendAllTv.setSelected(allSelected);
        this.window.sendAllTv.setText(allSelected ? R.string.cancel : R.string.all_seat);
    }
}
