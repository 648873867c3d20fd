package com.valletro.zalrivo.pay.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.valletro.zalrivo.pay.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.entry.PayResponseInfo;

import java.util.HashMap;

import timber.log.Timber;

@Metadata(mv = {1, 1, 16}, d1 = "\0&\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0004\u0018\0 \r2\u00020\u00012\u00020\u0002:\u0001\rB\u0005\u00a2\u0006\u0002\u0010\u0003J\u0012\u0010\u0004\u001a\u00020\u00052\b\u0010\u0006\u001a\u0004\u0018\u00010\u0007H\u0016J\u0012\u0010\b\u001a\u00020\u00052\b\u0010\t\u001a\u0004\u0018\u00010\nH\u0014J\b\u0010\u000b\u001a\u00020\u0005H\u0002J\b\u0010\f\u001a\u00020\u0005H\u0002\u00a8\u0006\u000e", d2 = {"Lcom/valletro/zalrivo/pay/ui/TestPaymentActivity;", "Landroidx/appcompat/app/AppCompatActivity;", "Lcom/xiaomi/gamecenter/sdk/OnPayProcessListener;", "()V", "finishPayProcess", "", "responseInfo", "Lcom/xiaomi/gamecenter/sdk/entry/PayResponseInfo;", "onCreate", "savedInstanceState", "Landroid/os/Bundle;", "testGetAdid", "testPayWithoutLogIn", "Companion", "pay_release"})
public final class TestPaymentActivity extends AppCompatActivity implements OnPayProcessListener {
    public static final Companion Companion = new Companion(null);
    private HashMap _$_findViewCache;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_test_pay);
        int btnTestPay = R.id.btnTestPay;
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(btnTestPay);
        if (view == null) {
            view = findViewById(btnTestPay);
            this._$_findViewCache.put(btnTestPay, view);
        }
        ((TextView) view).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                TestPaymentActivity.startPay(TestPaymentActivity.this);
                SensorsDataAutoTrackHelper.trackViewOnClick(it);
            }
        });
    }

    @Override
    public final void finishPayProcess(PayResponseInfo payResponseInfo) {
        Timber.d("finishPayProcess: " + (payResponseInfo != null ? payResponseInfo.getMsg() : null));
    }

    @Metadata(mv = {1, 1, 16}, d1 = "\0\u0018\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u0010\u0010\u0003\u001a\u00020\u00042\u0006\u0010\u0005\u001a\u00020\u0006H\u0007\u00a8\u0006\u0007", d2 = {"Lcom/valletro/zalrivo/pay/ui/TestPaymentActivity$Companion;", "", "()V", "start", "", "context", "Landroid/content/Context;", "pay_release"})
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker ayeVar) {
            this();
        }
    }

    public static final void startPay(TestPaymentActivity testPaymentActivity) {
        MiBuyInfo miBuyInfo = new MiBuyInfo();
        miBuyInfo.setProductCode("com.xiaomi.id1");
        miBuyInfo.setCount(1);
        miBuyInfo.setAmount(1);
        miBuyInfo.setCpOrderId(String.valueOf(System.currentTimeMillis()));
        miBuyInfo.setPurchaseName("Porsche 911");
        miBuyInfo.setCpUserInfo("kpp");
        MiCommplatform.getInstance().miUniPayNoNeedLogin(testPaymentActivity, miBuyInfo, testPaymentActivity, "YOUR_APP_ID", "YOUR_APP_KEY", "YOUR_PAYMENT_APP_ID", "test");
    }
}
