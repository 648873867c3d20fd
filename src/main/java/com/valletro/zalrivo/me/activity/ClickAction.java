/*
 * Handles taps on the profile screen's buttons, with the int action passed by UserProfileActivity
 * picking the branch: 0 opens the more-menu popup, 1 and 2 both go through the activity's follow
 * toggle, 3 opens a private chat with the profile user, and 4 requests microphone permission when
 * the user is in a room. The host must be that activity, and every branch reads its state
 * (relationState, userId, roomInfo, binding) at tap time.
 */
package com.valletro.zalrivo.me.activity;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valletro.zalrivo.profile.callback.PopupTouchInterceptor;
import com.valletro.zalrivo.profile.callback.PermissionDenyListener;
import com.valletro.zalrivo.profile.callback.PermissionGrantListener;
import com.valletro.zalrivo.profile.callback.PermissionResultHandler;
import com.alibaba.android.arouter.launcher.ARouter;
import com.permission.android.request.PermissionRequest;

import com.valletro.zalrivo.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ClickAction extends Lambda implements Function1<View, Unit> {
  public final int action;

  public final Object host;

  public ClickAction(int action, Object host) {
    super(1);
    this.action = action;
    this.host = host;
  }

  @Override
  public final Unit invoke(View it) {
    switch (action) {
      case 0: {
        View view = it;
        UserProfileActivity activity = (UserProfileActivity) host;
        Context context = activity;
        View contentView = LayoutInflater.from(context).inflate(R.layout.menu_more_user_profile, null, false);
        TextView tvOthers = (TextView)contentView.findViewById(R.id.tv_others);
        TextView tvBlackList = (TextView)contentView.findViewById(R.id.tv_black_list);
        // Both sizes are wrap-content and the window is focusable; the menu text and offset below
        // depend on relationState, which loadBlockState resets to -1 until the block check
        // answers.
        PopupWindow popupWindow = (new PopupWindow(contentView, -2, -2, true));
        popupWindow.setAnimationStyle(R.style.animation_popwindow);
        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(PopupTouchInterceptor.INSTANCE);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        int dp = 0;
        int xOff;
        // States 1 and 2 each get their own label and width; for -1 the label keeps its layout
        // text and dp stays 0.
        if (activity.relationState == 1) {
          tvBlackList.setText("拉黑");
          View popupContent = popupWindow.getContentView();
          Context popupContext = popupContent.getContext();
          dp = popupContext.getResources()
              .getDimensionPixelSize(com.xiaomi.gamecenter.basicsdk.R.dimen.view_dimen_230);
        } else if (activity.relationState == 2) {
          tvBlackList.setText("移除黑名单");
          View popupContent = popupWindow.getContentView();
          Context popupContext = popupContent.getContext();
          dp = popupContext.getResources()
              .getDimensionPixelSize(com.xiaomi.gamecenter.basicsdk.R.dimen.view_dimen_354);
        }

        View popupContent = popupWindow.getContentView();
        Context popupContext = popupContent.getContext();
        // xOff is the state's width minus a margin minus half the icon width; with a 300 px width,
        // a 40 px margin and a 60 px icon it is 300 - 40 - 30 = 230, and showAsDropDown with -230
        // moves the popup 230 px left of the icon's left edge, while with dp 0 the offset turns
        // negative and the popup moves right.
        xOff = dp - popupContext.getResources()
            .getDimensionPixelSize(com.xiaomi.gamecenter.basicsdk.R.dimen.view_dimen_45);
        ImageView ivMore = activity.getBinding().ivMore;
        xOff -= ivMore.getWidth() / 2;
        popupWindow.showAsDropDown(view, -xOff, 0);
        // The two items are told apart by index 0 and 1, and each is handed the activity and the
        // popup window.
        tvOthers.setOnClickListener(new PopupMenuClickListener(0, activity, popupWindow));
        tvBlackList.setOnClickListener(new PopupMenuClickListener(1, activity, popupWindow));
        break;
      }
      case 1: {
        UserProfileActivity activity = (UserProfileActivity) host;
        // Follow and unfollow taps share this path; onFollowClick reads isFollowed to either
        // follow directly or show the unfollow confirmation.
        UserProfileActivity.onFollowClick(activity, activity.userId);
        break;
      }
      case 2: {
        UserProfileActivity activity = (UserProfileActivity) host;
        UserProfileActivity.onFollowClick(activity, activity.userId);
        break;
      }
      case 3:
        // The chat screen is opened by route path, with the profile user's id in the uid extra.
        ARouter.getInstance().build("/personalchat/enterim").withLong("uid", ((UserProfileActivity) (host)).userId)
            .navigation((Context) host);
        break;
      case 4: {
        UserProfileActivity activity = (UserProfileActivity) host;
        // Does nothing until loadRoomStatus has stored a room; the request starts from a set
        // holding RECORD_AUDIO, and PermissionResultHandler is built with the activity.
        if (activity.roomInfo != null) {
          String[] permissions = new String[]{"android.permission.RECORD_AUDIO"};
          ArrayList arrayList = new ArrayList<String>(Arrays.asList(permissions));
          HashSet primaryPermissions = new HashSet<String>(arrayList);
          boolean requireBackgroundAccessToast = false;
          HashSet<String> backgroundPermissions = new HashSet<String>();
          // 后台定位权限按系统版本单独处理
          if (primaryPermissions.contains("android.permission.ACCESS_BACKGROUND_LOCATION")) {
            if (Build.VERSION.SDK_INT >= 30 && activity.getApplicationInfo().targetSdkVersion >= 30) {
              primaryPermissions.remove("android.permission.ACCESS_BACKGROUND_LOCATION");
              requireBackgroundAccessToast = true;
            } else {
              if (Build.VERSION.SDK_INT < 29) {
                primaryPermissions.remove("android.permission.ACCESS_BACKGROUND_LOCATION");
                backgroundPermissions.add("android.permission.ACCESS_BACKGROUND_LOCATION");
              }

              requireBackgroundAccessToast = false;
            }
          }

          PermissionRequest request = new PermissionRequest(activity, null, primaryPermissions,
              requireBackgroundAccessToast, backgroundPermissions);
          request.grantListener = PermissionGrantListener.INSTANCE;
          request.denyListener = PermissionDenyListener.INSTANCE;
          PermissionResultHandler handler = new PermissionResultHandler(activity);
          request.start(handler);
        }
        break;
      }

      default:
        throw null;
    }
    return Unit.INSTANCE;
  }
}
