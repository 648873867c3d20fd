package sdk.chat.core.client;

import com.valletro.zalrivo.common.data.manager.UserManager;

/**
 * The IM core's client, with only what {@code com.valletro.chat.model.IMMessage} asks of it: the
 * current user, who is the signed-in user of the app.
 */
public final class IMClient {

    private IMClient() {
    }

    public static final class Holder {
        public static final IMClient INSTANCE = new IMClient();

        private Holder() {
        }
    }

    public long getCurrentUid() {
        return UserManager.getInstance().getCurrentUserId();
    }
}
