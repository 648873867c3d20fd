/*
 * Click handler for ApiHelper.setOnViewClick. The type fixed at construction selects the action,
 * and owner must be an AboutUsActivity because every branch casts it.
 */
package com.valletro.zalrivo.me.activity;

import android.view.View;

import androidx.annotation.NonNull;

import sdk.net.base.rpc.client.ext.ApiHelper;

import com.valletro.zalrivo.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class AboutUsClickAction extends Lambda<Unit> implements Function1<View, Unit> {

  public final Object owner;
  public final int type;

  public AboutUsClickAction(int type, Object owner) {
    // Arity 1 for the Kotlin Lambda base, which matches the single View argument.
    super(1);
    this.type = type;
    this.owner = owner;
  }

  // type 0: back button, type 1: user agreement link
  @NonNull @Override public final Unit invoke(View view) {
    int i2 = this.type;
    if (i2 == 0) {
      ((AboutUsActivity) this.owner).finish();
      return Unit.INSTANCE;
    } else if (i2 == 1) {
      // The agreement address comes from the config key, with a built-in fallback; the page title
      // is R.string.agreement.
      WebViewActivity.start((AboutUsActivity) this.owner,
          ApiHelper.getConfigString("mmkv_key_config_user_agreement", "https://cdn.example/docs/user_agreement.html"),
          ((AboutUsActivity) this.owner).getString(R.string.agreement));
      return Unit.INSTANCE;
    } else {
      throw null;
    }
  }
}
