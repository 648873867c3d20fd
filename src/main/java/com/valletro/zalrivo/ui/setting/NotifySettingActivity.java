/*
 * Builds six switches, each tied to one getter and setter pair of the shared MessageNotifyHelper
 * instance. bind shows the stored value on the switch, then installs a listener that writes every
 * later change back.
 */
package com.valletro.zalrivo.ui.setting;

import android.os.Bundle;
import android.widget.CompoundButton;

import com.valletro.zalrivo.R;
import com.valletro.zalrivo.common.base.BaseCompatActivity;
import com.valletro.zalrivo.common.utils.MessageNotifyHelper;

/**
 * Message notifications (Settings' row, /app/notifysetting): one switch for each of MessageNotifyHelper's settings,
 * showing its kept value; a tap keeps the new one.
 */
public class NotifySettingActivity extends BaseCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notify_setting);
        MessageNotifyHelper helper = MessageNotifyHelper.INSTANCE;
        // Each lambda ignores the button and passes the new checked state straight to the helper's
        // setter.
        bind(R.id.switchNotifyVoice, helper.isVoiceOpen(), (button, open) -> helper.setVoiceOpen(open));
        bind(R.id.switchNotifyVibrate, helper.isVibrateOpen(), (button, open) -> helper.setVibrateOpen(open));
        bind(R.id.switchNotifyChatNews, helper.isChatNewsOpen(), (button, open) -> helper.setChatNewsOpen(open));
        bind(R.id.switchNotifyLikeNews, helper.isLikeNewsOpen(), (button, open) -> helper.setLikeNewsOpen(open));
        bind(R.id.switchNotifyOtherNews, helper.isOtherNewsOpen(), (button, open) -> helper.setOtherNewsOpen(open));
        bind(R.id.switchNotifyNewsContent, helper.isNewsContentOpen(), (button, open) -> helper.setNewsContentOpen(open));
    }

    /**
     * setChecked runs before the listener is attached, so showing the stored value does not write
     * it back. If the two lines were swapped, opening the screen would call the setter whenever
     * the stored value differs from the switch's initial state.
     */
    private void bind(int id, boolean open, CompoundButton.OnCheckedChangeListener set) {
        CompoundButton button = findViewById(id);
        button.setChecked(open);
        button.setOnCheckedChangeListener(set);
    }
}
