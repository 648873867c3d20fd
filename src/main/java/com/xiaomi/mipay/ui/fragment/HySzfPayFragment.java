/*
 * Declares a payment fragment that adds nothing to BaseFragment.
 */
package com.xiaomi.mipay.ui.fragment;

public class HySzfPayFragment extends BaseFragment {
}
