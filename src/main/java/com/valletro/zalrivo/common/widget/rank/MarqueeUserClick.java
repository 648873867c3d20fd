package com.valletro.zalrivo.common.widget.rank;

import android.widget.TextView;

import com.valletro.zalrivo.common.router.Router;
import com.zalrivo.model.pb.User;

/** A tapped user name in a marquee message opens that user's profile. */
class MarqueeUserClick implements ReplaceSpan.OnClick {

    private final User.UserInfo user;

    MarqueeUserClick(User.UserInfo user) {
        this.user = user;
    }

    @Override
    public void onClick(TextView widget, ReplaceSpan span) {
        if (user != null) {
            Router.openUserPage(user.getUid());
        }
    }
}
