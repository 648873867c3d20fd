/*
 * Runs a sign-in screen where the user picks Google or Facebook and the resulting provider token
 * is exchanged for an app account. A tap goes to startAuth, which attaches a headless AuthFragment
 * and starts a provider helper with the view model as its callback, then watches the view model's
 * authResult. A successful auth result goes to signInWithAuthData, whose account result leads to
 * observeLogin, which waits for the message service to report a login. The first true login state
 * then asks whether user info must still be set, returns that to the caller and finishes. A
 * separate observer on the shared account data logs that account into the message service.
 */
package com.valletro.zalrivo.account.auth.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.valletro.zalrivo.account.R
import com.valletro.common.model.AuthData
import com.valletro.zalrivo.account.auth.kit.AuthFragment
import com.valletro.zalrivo.account.auth.kit.AuthManager
import com.valletro.zalrivo.account.auth.kit.AuthResult
import com.valletro.common.model.AuthType
import com.valletro.zalrivo.account.auth.kit.FacebookAuthHelper
import com.valletro.zalrivo.account.auth.kit.GoogleAuthHelper
import com.valletro.zalrivo.account.auth.kit.SignInResultForwarder
import com.valletro.zalrivo.account.auth.viewmodel.SignInViewModel
import com.valletro.zalrivo.account.user.viewmodel.EnterRouteViewModel
import com.valletro.zalrivo.common.AppConfig
import com.valletro.zalrivo.common.base.BaseCompatActivity
import com.valletro.zalrivo.common.base.viewmodel.DataResult
import com.valletro.zalrivo.common.data.model.Account
import com.valletro.zalrivo.common.router.Router
import com.valletro.zalrivo.common.utils.AppContextProvider
import com.xiaomi.gamecenter.sdk.AuthListener as AuthCallback
import com.xiaomi.gamecenter.sdk.MiMsgManager
import com.valletro.zalrivo.common.data.manager.UserManager
import com.xiaomi.gamecenter.sdk.ClickUtils
import kotlinx.android.synthetic.main.activity_sign_in.*
import qiu.niorgai.StatusBarCompat
import timber.log.Timber
import java.io.Serializable

class SignInActivity : BaseCompatActivity() {
    private lateinit var signInViewModel: SignInViewModel
    private lateinit var enterRouteViewModel: EnterRouteViewModel
    /**
     * Set to true by the first LoginStateObserver that sees a login and never cleared in this
     * class, so later true emissions do not start a second isNeedSetInfo request.
     */
    private var loginHandled = false
    private val authResultObserver = Observer<DataResult<AuthResult>> { result ->
        result?.apply {
            val authResult = data
            // Both token and openId must be present to continue. A failure, or a result missing
            // either value, only shows the message, and shows nothing when the message is null.
            if (success && authResult.token != null && authResult.openId != null) {
                signInWithAuthData(AuthData(authResult.authType, authResult.code, authResult.openId, authResult.token))
            } else {
                message?.let { msg ->
                    Toast.makeText(this@SignInActivity, msg, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sign_in)
        StatusBarCompat.translucentStatusBar(this)
        signInViewModel = ViewModelProviders.of(this).get(SignInViewModel::class.java)
        enterRouteViewModel = ViewModelProviders.of(this).get(EnterRouteViewModel::class.java)
        // Each provider button leads to the same startAuth path and differs only in the AuthType.
        ClickUtils.setOnSingleClickListener(btnSignInGoogle) {
            startAuth(AuthType.GOOGLE)
        }
        ClickUtils.setOnSingleClickListener(btnSignInFacebook) {
            startAuth(AuthType.FACEBOOK)
        }
        val terms = getString(R.string.sign_in_terms)
        val segment1 = getString(R.string.sign_in_terms_segment_1)
        val segment2 = getString(R.string.sign_in_terms_segment_2)
        // Each segment string must occur inside the terms text. Otherwise indexOf gives -1 and
        // setSpan rejects the negative start.
        val segment1Start = terms.indexOf(segment1)
        val segment2Start = terms.indexOf(segment2)
        val termsSpannable = SpannableString(terms)
        termsSpannable.setSpan(
            UserAgreementSpan(),
            segment1Start,
            segment1Start + segment1.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        termsSpannable.setSpan(
            PrivacyPolicySpan(),
            segment2Start,
            segment2Start + segment2.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpans below.
        tvTerms.movementMethod = LinkMovementMethod.getInstance()
        tvTerms.text = termsSpannable
        // An observer owned by this activity is registered under its lifecycle, so it is
        // detached when the activity is destroyed.
        UserManager.getInstance().accountLiveData.observe(this, AccountObserver())
    }

    class UserAgreementSpan : ClickableSpan() {
        override fun onClick(widget: View) {
            Router.openWebPage(widget.context, AppConfig.USER_AGREEMENT_URL, "用户协议")
        }

        /**
         * Because super is not called, the span does not take the link colour and keeps the
         * TextView's own colour, with only an underline added.
         */
        override fun updateDrawState(ds: TextPaint) {
            ds.isUnderlineText = true
        }
    }

    class PrivacyPolicySpan : ClickableSpan() {
        override fun onClick(widget: View) {
            Router.openWebPage(widget.context, AppConfig.PRIVACY_POLICY_URL, "隐私政策")
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.isUnderlineText = true
        }
    }

    private fun isLoginHandled(activity: SignInActivity): Boolean {
        return activity.loginHandled
    }

    private fun markLoginHandled(activity: SignInActivity, handled: Boolean) {
        activity.loginHandled = handled
    }

    // Clears the previous result, attaches the headless auth fragment and starts the chosen provider.
    private fun startAuth(type: AuthType) {
        // Clearing the value means a result left from an earlier attempt is not delivered again
        // when the observer is re-registered below. The null is skipped by the observer's
        // result?.apply.
        signInViewModel.authResult.value = null
        val authManager = signInViewModel.authManagerData.value
        val callback: AuthCallback = signInViewModel
        val fragmentManager = supportFragmentManager
        // An AuthFragment already attached under this tag, for example one restored by the
        // fragment manager, is reused rather than added twice.
        var authFragment = fragmentManager.findFragmentByTag(AuthManager.TAG) as? AuthFragment
        if (authFragment == null) {
            authFragment = AuthFragment()
            // The commit runs immediately, so a newly created fragment has its context before
            // the provider is started on this tap.
            fragmentManager.beginTransaction().add(authFragment, AuthManager.TAG).commitNow()
        }
        // The listener is set again on every tap, so a reused fragment forwards results to the
        // current authManager.
        authFragment.resultListener = SignInResultForwarder(authManager)
        // If the fragment has no context yet, no provider is started, but the result observer
        // below is still registered.
        authFragment.context?.let {
            val authCallback = when (type) {
                AuthType.GOOGLE -> GoogleAuthHelper(
                    it.getString(R.string.google_server_client_id),
                    authFragment, callback
                )
                else -> FacebookAuthHelper(authFragment, callback)
            }
            // Any helper left from an earlier tap is cancelled before it is replaced, so only one
            // provider flow is active at a time.
            authManager.callback?.cancel()
            authManager.callback = authCallback
            authManager.callback?.signIn()
        }
        // Removing before observing leaves exactly one registration of authResultObserver, however
        // many times the user taps.
        signInViewModel.authResult.removeObserver(authResultObserver)
        signInViewModel.authResult.observe(this, authResultObserver)
    }

    // Logs the signed-in account into the message service when it is not logged in yet.
    private class AccountObserver : Observer<Account?> {
        companion object {
            val instance = AccountObserver()
        }

        override fun onChanged(account: Account?) {
            val isLoginLiveData = MiMsgManager.getInstance().isLogin
            // Only an explicit false starts a login. A null login state is left alone, just like
            // an already logged-in state.
            if (account != null && isLoginLiveData.value == false) {
                MiMsgManager.getInstance().login(
                    AppContextProvider.getContext(), account.userId.toString(),
                    account.serviceToken, account.securityKey,
                    AppContextProvider.getAppId()
                )
            }
        }
    }

    private fun signInWithAuthData(data: AuthData) {
        showLoading()
        // Each call observes a new LiveData from signIn under this activity's lifecycle. The
        // loading shown here is hidden by AccountResultObserver.
        signInViewModel.signIn(data).observe(this, AccountResultObserver(this))
    }

    private class AccountResultObserver(private val activity: SignInActivity) :
        Observer<DataResult<Account>> {
        override fun onChanged(result: DataResult<Account>?) {
            result?.apply {
                // Loading is hidden before the success check. On success observeLogin shows it
                // again while the login state is awaited.
                activity.hideLoading()
                if (success) {
                    activity.observeLogin(activity, data.userId)
                } else {
                    activity.toast(message)
                }
            }
        }
    }

    private class LoginStateObserver(private val activity: SignInActivity, private val userId: Long) :
        Observer<Boolean> {
        override fun onChanged(isLogin: Boolean?) {
            Timber.w("login changed: $isLogin")
            // Needs both a true login state and the flag still unset, so repeated true values act
            // only once.
            if (isLogin == true && !activity.isLoginHandled(activity)
            ) {
                activity.markLoginHandled(activity, true)
                // As SignInCnActivity: the caller gets the user id and whether the user info
                // still has to be set, and this screen finishes.
                activity.enterRouteViewModel.isNeedSetInfo(userId).observe(activity, Observer { result ->
                    activity.hideLoading()
                    // On failure the screen stays open, loading is already hidden, and only a
                    // timeout message is shown.
                    if (result != null && result.success) {
                        activity.setResult(Activity.RESULT_OK, Intent()
                            .putExtra("key_need_set_info", result.data as Serializable?)
                            .putExtra("key_user_id", userId))
                        activity.finish()
                    } else {
                        activity.toast(R.string.login_overtime)
                    }
                })
            }
        }
    }

    // Waits for the message service login state after the account sign-in.
    private fun observeLogin(activity: SignInActivity, userId: Long) {
        activity.showLoading()
        // If isLogin already holds true, LiveData delivers it to the new observer at once, so the
        // flow continues without waiting for a change.
        MiMsgManager.getInstance().isLogin.observe(activity, LoginStateObserver(activity, userId))
    }

    companion object
}
