// Stand-in for the Mi pay SDK (com.xiaomi.mipay, not served): a WeChat channel whose pay page
// needs WeChat; all it does comes from BaseFragment.
package com.xiaomi.mipay.ui.fragment;

public class HyWxScanFragment extends BaseFragment {
}
