/*
 * Builds the pay popup on the application context and reaches its private PopupWindow by
 * reflection. It then clicks the channel rows and the next button as a user would, and records
 * each channel the callback receives.
 */
package com.valletro.zalrivo.common.widget;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.valletro.zalrivo.common.R;
import com.valletro.zalrivo.common.data.model.PayChannel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The pay channel picker: the option tapped is the channel handed on, and the remain text. */
@RunWith(RobolectricTestRunner.class)
public class PayPopupWindowTest {

    @Test
    public void tappedChannelIsHandedOnAndRemainTextNeedsBothValues() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        PayPopupWindow window = new PayPopupWindow(app);
        List<PayChannel> chosen = new ArrayList<>();
        // Only onSelected is recorded; clickToChangeDiamond stays empty because nothing here taps
        // the change link.
        window.setChannelSelectedCallback(new PayPopupWindow.ChannelSelectedCallback() {
            @Override
            public void onSelected(PayChannel channel) {
                chosen.add(channel);
            }

            @Override
            public void clickToChangeDiamond() {
            }
        });
        // The content view is reachable only through the private mPopupWindow field, so this name
        // must match the class's field.
        Field popup = PayPopupWindow.class.getDeclaredField("mPopupWindow");
        popup.setAccessible(true);
        View content = ((PopupWindow) popup.get(window)).getContentView();

        // Next before any row is tapped hands on Alipay, the channel selected from the start; each
        // later row tap changes what the next click hands on.
        content.findViewById(R.id.btnNext).performClick();
        content.findViewById(R.id.layoutWechat).performClick();
        content.findViewById(R.id.btnNext).performClick();
        content.findViewById(R.id.layoutCoins).performClick();
        content.findViewById(R.id.btnNext).performClick();
        assertEquals(List.of(PayChannel.Alipay, PayChannel.Wechat, PayChannel.Coins), chosen);

        TextView remain = content.findViewById(R.id.tvDiamondRemain);
        window.setDiamondPay(30);
        // With only the pay amount set, the remain text stays empty; it is filled once the balance
        // is set too.
        assertEquals("", remain.getText().toString());
        window.setDiamondBalance(125);
        assertEquals(app.getString(R.string.remain_diamond_format, "30", "12"), remain.getText().toString());
    }
}
