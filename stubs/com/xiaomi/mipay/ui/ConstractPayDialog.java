// Stand-in for the Mi pay SDK (com.xiaomi.mipay, not served): lets the user pick normal or contract
// payment (mode 1 also offers the signed payment).
package com.xiaomi.mipay.ui;

import android.app.Activity;
import android.app.AlertDialog;

public class ConstractPayDialog extends AlertDialog {

    public interface ICallBack {
        void onSignPay(String sign);

        void onContractPay();

        void onNormalPay();
    }

    private ICallBack callBack;

    public ConstractPayDialog(Activity activity, int mode, int channel) {
        super(activity);
        setButton(BUTTON_POSITIVE, "普通支付", (d, w) -> callBack.onNormalPay());
        if (mode == 1) {
            setButton(BUTTON_NEUTRAL, "签约并支付", (d, w) -> callBack.onSignPay("sign"));
        } else {
            setButton(BUTTON_NEUTRAL, "签约支付", (d, w) -> callBack.onContractPay());
        }
    }

    public void setCallBack(ICallBack callBack) {
        this.callBack = callBack;
    }
}
