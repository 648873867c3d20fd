/*
 * Runs an overseas login as a transparent full-screen overlay with no widgets of its own. The
 * constructor reads a flag from the incoming data action. It then either starts the login flow at
 * once or, when online with a recognised account type, first starts an account check thread. Work
 * runs on background threads, and the blocking launch helpers open the account or login screen and
 * wait on a lock until woken. Login listener callbacks pass results to the main-looper handler as
 * message codes. The shared handler field is cleared in onDestroy, so posts that arrive later are
 * dropped.
 */
package com.xiaomi.gamecenter.sdk.ui.actlayouot;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppEntry;
import com.xiaomi.gamecenter.sdk.language.LanguageFactory;
import com.xiaomi.gamecenter.sdk.report.ReportManager;
import com.xiaomi.gamecenter.sdk.ui.ActionTransfor;
import com.xiaomi.gamecenter.sdk.ui.MiAlertDialog;
import com.xiaomi.gamecenter.sdk.ui.MiClassKey;
import com.xiaomi.gamecenter.sdk.ui.MiLayout;
import com.xiaomi.gamecenter.sdk.ui.MiProgressDialog;
import com.xiaomi.gamecenter.sdk.ui.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.utils.AccountType;
import com.xiaomi.gamecenter.sdk.utils.NetworkUtils;
import com.xiaomi.gamecenter.sdk.utils.PackgeInfoHelper;
import com.xiaomi.gamecenter.sdk.utils.ToastUtil;

public class ViewOverseasLoginLayout extends MiLayout implements OnLoginProcessListener {

	MiAppEntry appEntry;
	private ProgressDialog progressDialog;
	private ServiceConnection serviceConnection = null;
	
	/**
	 * Bound to the main looper, so messages posted from worker threads are handled on the UI
	 * thread; set to null in onDestroy.
	 */
	Handler handler = new OverseasLoginHandler(this, Looper.getMainLooper());

	public ViewOverseasLoginLayout(Context context, Intent data) {
		super(context, data);
		ActionTransfor.DataAction dataAction = getDataAction();
		// Without a data action the screen ends at once, reporting ACTION_OK with code -102.
		if (dataAction == null) {
			setResult(ActionTransfor.ActionResult.ACTION_OK, -102);
			finishActivity(getContext());
			return;
		}
		// The flag stays 0 when extras are missing or hold no flag entry.
		int flag = 0;
		if (null != dataAction.extras) {
		    flag = dataAction.extras.getInt("flag", 0);
		}
		appEntry = new MiAppEntry(appInfo);
		PackgeInfoHelper.getInstance().initAppEntry(appEntry);
		// Odd flags skip the account check: flag 3 gives 3 % 2 = 1 and logs in directly, while
		// flag 2 gives 0 and falls through. A negative odd flag such as -1 gives -1, not 1, so it
		// also falls through.
		if (1 == flag % 2) {
			startLogin(flag);
			return;
		}
		// The account check runs only when the network is up and the account type is visitor, MI,
		// GG or FB. In every other case login starts with the original flag, and startLogin
		// handles the offline case itself.
		boolean accountChecking = false;
		if (NetworkUtils.isConnected(getContext())) {
			AccountType accountType = PackgeInfoHelper.getInstance().getAccountType(
					appEntry.getNewAppId());
			if (AccountType.AccountType_VISITOR == accountType
					|| AccountType.AccountType_MI == accountType
					|| AccountType.AccountType_GG == accountType
					|| AccountType.AccountType_FB == accountType) {
				new AccountCheckThread(this).start();
				accountChecking = true;
			}
		}
		if (!accountChecking) {
			startLogin(flag);
		}
	}

	// 启动账号界面，阻塞等待回调后返回结果码
	private int launchAccountActivity(Activity activity) {
		// locobj is handed only to the AccountCallback, so the wait ends when that object is
		// notified or the thread is interrupted. Any exception from wait is swallowed, and the
		// calling thread stays blocked until then.
		byte[] locobj = new byte[0];
		ActionTransfor.DataAction dataAction = new ActionTransfor.DataAction();
		ActionTransfor.launch(activity, MiClassKey.ACCOUNT_VIEW, dataAction,
				new AccountCallback(this, dataAction, locobj), true);
		synchronized (locobj) {
			try {
				locobj.wait();
			} catch (Exception ex) {
			}
		}
		// Reads the code from the dataAction that was also given to the callback.
		return dataAction.resultCode;
	}

	/**
	 * Static wrapper exposing the private blocking launch at package level; requestLogin below
	 * does the same for the login screen.
	 */
	static int requestAccount(ViewOverseasLoginLayout layout, Activity activity) {
		return layout.launchAccountActivity(activity);
	}

	// 带flag启动登录界面，阻塞等待回调后返回数据
	private ActionTransfor.DataAction launchLoginActivity(Activity activity, int flag) {
		byte[] locobj = new byte[0];
		ActionTransfor.DataAction dataAction = new ActionTransfor.DataAction();
		// The flag reaches the login screen through the request extras. The whole dataAction is
		// returned, not only its code, so the caller can read any extras set on it.
		dataAction.extras.putInt("flag", flag);
		ActionTransfor.launch(activity, MiClassKey.LOGIN_VIEW, dataAction,
				new LaunchCallback(this, dataAction, locobj), true);
		// Same lock-and-wait pattern as launchAccountActivity: blocks until locobj is notified or
		// the wait is interrupted.
		synchronized (locobj) {
			try {
				locobj.wait();
			} catch (Exception ex) {
			}
		}
		return dataAction;
	}

	static ActionTransfor.DataAction requestLogin(ViewOverseasLoginLayout layout, Activity activity, int flag) {
		return layout.launchLoginActivity(activity, flag);
	}

	static void restartLogin(ViewOverseasLoginLayout layout, int flag) {
		// Restarts with flag 0 straight into the login thread, so the constructor's account check
		// is not repeated.
		layout.startLogin(0);
	}

	static void finishWithAccount(ViewOverseasLoginLayout layout, long uid, String session, int accountType) {
		// A null or empty session counts as failure: code -102 goes through the handler instead of
		// finishing here. On success, the account and its type are stored in the extras before the
		// result is set and the activity finished.
		if (!TextUtils.isEmpty(session)) {
			MiAccountInfo accountInfo = new MiAccountInfo(uid, session, null);
			layout.getDataAction().extras.putParcelable("account", accountInfo);
			layout.getDataAction().extras.putInt("accountType", accountType);
			layout.setResult(ActionTransfor.ActionResult.ACTION_OK, 0);
			finishActivity(layout.getContext());
			return;
		}
		layout.postResultCode(-102);
	}

	static void setCancelledResult(ViewOverseasLoginLayout layout, ActionTransfor.ActionResult result, int code) {
		layout.setResult(result, -12);
	}

	static void showTipDialog(ViewOverseasLoginLayout layout, String msg, int code) {
		Log.e("MIO-showTipDialog", " msg:" + msg + " code:-1");
		AlertDialog.Builder builder = MiAlertDialog.createBuilder(layout.getContext());
		builder.setTitle(LanguageFactory.getMessage(layout.getContext(), 1000012));
		builder.setMessage(msg);
		// Not cancelable, so the user must press the positive button, which is handled by
		// TipConfirmListener.
		builder.setCancelable(false);
		builder.setPositiveButton("\u786e\u5b9a", new TipConfirmListener(layout, -1));
		builder.show();
	}

	static void reportLogin(ViewOverseasLoginLayout layout, String event, String affair, String state) {
		// Sets the action type to login, attaches event, affair and state to a new action, then
		// sends it under the gamecentersdkjar_login event name.
		ReportManager.getInstance().setActionType("login");
		ReportManager.getInstance().createAction("event", event).addParam("affair", affair).addParam("state", state);
		ReportManager.getInstance().onEvent("gamecentersdkjar_login");
	}

	static void setDefaultErrorResult(ViewOverseasLoginLayout layout, ActionTransfor.ActionResult result, int code) {
		layout.setResult(result, -102);
	}

	static void setLoginErrorResult(ViewOverseasLoginLayout layout, ActionTransfor.ActionResult result, int code) {
		layout.setResult(result, -102);
	}

	static void setAccountErrorResult(ViewOverseasLoginLayout layout, ActionTransfor.ActionResult result, int code) {
		layout.setResult(result, -102);
	}

	// 无网络时提示并结束，否则在后台线程开始登录流程
	final void startLogin(int flag) {
		// When offline, shows a toast and ends the screen with ACTION_OK and -102 without starting
		// any thread.
		if (!NetworkUtils.isConnected(getContext())) {
			ToastUtil.show(LanguageFactory.getMessage(getContext(), 1000017));
			setResult(ActionTransfor.ActionResult.ACTION_OK, -102);
			finishActivity(activity);
			return;
		}
		(new LoginFlowThread(this, flag)).start();
	}

	final void postResultCode(int resultCode) {
		// Copied to a local so that onDestroy nulling the field between the check and the send
		// cannot cause a null dereference. The code becomes the message's what value.
		Handler handler = this.handler;
		if (handler != null) {
			handler.sendEmptyMessage(resultCode);
		}
	}
	
	final void dismissProgress() {
		// Exceptions from dismiss are printed and ignored; the field is cleared only after a
		// showing dialog is dismissed.
		try {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	protected final void showProgress(String text) {
		// While the field is non-null, a second call keeps the old dialog and its text; it is not
		// cancelable, so the user cannot back out of a running step.
		if (progressDialog == null) {
			progressDialog = MiProgressDialog.show(getContext(), null, text);
			progressDialog.setCancelable(false);
		}
	}
	
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

	@Override
	public final RelativeLayout.LayoutParams createLayoutParams() {
		// Semi-transparent black backdrop behind a full-screen, centered layout.
		backgroundView.setBackgroundColor(0x50000000);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		return params;
	}

	@Override
	public final void hideContent() {
		titleBar.setVisibility(View.GONE);
	}

	@Override
	public final void onResume() {
	}

	@Override
	public final View createContentView() {
		LinearLayout linearLayout = new LinearLayout(getContext());
		linearLayout.setBackgroundColor(Color.TRANSPARENT);
		return linearLayout;
	}

	@Override
	public final void onDestroy() {
		// The handler is cleared last: pending messages are removed and the field is nulled, so
		// the null checks in postResultCode and the login callbacks drop any later results.
		dismissProgress();
		if (null != serviceConnection) {
			activity.unbindService(serviceConnection);
		}
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
	}

	@Override
	public final void onPause() {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false so key events, back included, are not consumed here.
		return false;
	}

	@Override
	public void onLoginComplete(final String userInfo) {
		// Each callback dismisses the progress dialog first, then posts to the handler so the
		// result is handled on the main thread; 30001 carries the user info string.
		dismissProgress();
		// 通过Handler回调用户登陆信息
		Handler handler = this.handler;
		if (handler != null) {
			Message msg = handler.obtainMessage(30001, userInfo);
			handler.sendMessage(msg);
		}
	}

	@Override
	public void onLoginError(final String errorMsg) {
		dismissProgress();
		// 通过Handler通知登陆失败
		Handler handler = this.handler;
		if (handler != null) {
			// 20000 carries only the message; the two-argument variant below uses 20003 and puts
			// the error code in arg1.
			Message msg = handler.obtainMessage(20000, errorMsg);
			handler.sendMessage(msg);
		}
	}

	@Override
	public void onLoginError(final String errorMsg, final int errCode) {
		dismissProgress();
		// 通过Handler通知登陆失败
		Handler handler = this.handler;
		if (handler != null) {
			Message msg = handler.obtainMessage(20003, errCode, 0, errorMsg);
			handler.sendMessage(msg);
		}
	}

	@Override
	public void onLoginTip(String errorMsg) {
		dismissProgress();
		Handler handler = this.handler;
		if (handler != null) {
			// Posts code 40000 with a localized prefix, a colon and the message, then restarts
			// login with flag 0 even if the handler was already gone.
			String cancelMsg = LanguageFactory.getMessage(getContext(), 1000010);
			Message msg = handler.obtainMessage(40000, cancelMsg + ":" + errorMsg);
			handler.sendMessage(msg);
		}
		startLogin(0);
	}

	@Override
	public void onLoginTip(String errorMsg, int errCode) {
		dismissProgress();
		Handler handler = this.handler;
		if (handler != null) {
			String cancelMsg = LanguageFactory.getMessage(getContext(), 1000010);
			String internalErrorMsg = LanguageFactory.getMessage(getContext(), 1000016);
			// The posted text is prefix, colon, errorMsg, a second localized text, colon and
			// errCode, so errCode 5 ends the text with ":5".
			Message msg = handler.obtainMessage(40000, cancelMsg + ":" + errorMsg
					+ internalErrorMsg + ":" + errCode);
			handler.sendMessage(msg);
		}
		startLogin(0);
	}
}
