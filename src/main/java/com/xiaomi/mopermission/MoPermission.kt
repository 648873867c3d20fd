/*
 * Both request paths write the outcome into a fresh MutableLiveData watched by a one-shot
 * observer, then call request. That either answers at once from the current grants or adds a
 * headless PermissionFragment, which launches the system prompt and hands the granted list back
 * through the same callback. The necessary path puts a dialog between that answer and the LiveData
 * while a permission is still missing.
 */
package com.xiaomi.mopermission

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * Runtime permission prompts. A request asks the system for the permissions not yet granted and
 * reports the granted ones once; a necessary request also explains, in a dialog, that a refused
 * permission is needed before it reports the failure.
 */
class MoPermission private constructor() {

    companion object {
        private const val TAG = "MoPermission"

        @JvmStatic
        fun checkPermission(context: Context, permission: String): Boolean =
            ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

        @JvmStatic
        fun checkPermissions(context: Context, vararg permissions: String): Boolean =
            permissions.all { checkPermission(context, it) }

        @JvmStatic
        fun requestPermission(context: Context, listener: OnRequestPermissionListener, vararg permissions: String) {
            val result = MutableLiveData<List<String>>()
            observeOnce(result, PermissionJustOnceObserver(context, listener))
            request(context, permissions) { granted -> result.value = granted }
        }

        @JvmStatic
        fun requestNecessaryPermission(
            context: Context, message: String?, cancelText: String?,
            listener: OnRequestNecessaryPermissionListener, vararg permissions: String
        ) = requestNecessaryPermission(context, null, message, cancelText, listener, *permissions)

        @JvmStatic
        fun requestNecessaryPermission(
            context: Context, title: String?, message: String?, cancelText: String?,
            listener: OnRequestNecessaryPermissionListener, vararg permissions: String
        ) {
            val result = MutableLiveData<List<String>>()
            observeOnce(result, NecessaryPermissionJustOnceObserver(context, listener, permissions.size))
            request(context, permissions) { granted ->
                if (granted.size >= permissions.size || context !is Activity || context.isFinishing) {
                    result.value = granted
                } else {
                    AlertDialog.Builder(context)
                        .setTitle(title)
                        .setMessage(message)
                        .setNegativeButton(cancelText, null)
                        .setOnDismissListener { result.value = granted }
                        .show()
                }
            }
        }

        private fun observeOnce(data: LiveData<List<String>>, observer: Observer<List<String>>) {
            data.observeForever(object : Observer<List<String>> {
                override fun onChanged(value: List<String>?) {
                    // Removed before forwarding, so a later value set on the same LiveData is not
                    // forwarded again; observeForever has no lifecycle that would end it
                    // otherwise.
                    data.removeObserver(this)
                    observer.onChanged(value)
                }
            })
        }

        private fun request(context: Context, permissions: Array<out String>, onResult: (List<String>) -> Unit) {
            val granted = permissions.filter { checkPermission(context, it) }
            val activity = context as? FragmentActivity
            // Answers at once when nothing is left to ask, when the context is not a
            // FragmentActivity, or when its state is saved, since commitNow would then throw; in
            // the last two cases the list may be shorter than the one asked.
            if (granted.size == permissions.size || activity == null || activity.supportFragmentManager.isStateSaved) {
                onResult(granted)
                return
            }
            val fragment = PermissionFragment()
            // Set before the commit, because commitNow runs onCreate synchronously and onCreate
            // reads both fields.
            fragment.permissions = permissions
            fragment.onResult = onResult
            activity.supportFragmentManager.beginTransaction().add(fragment, TAG).commitNow()
        }
    }

    /**
     * Headless fragment that asks the system for the permissions and hands back the granted ones.
     */
    class PermissionFragment : Fragment() {
        internal var permissions: Array<out String> = emptyArray()
        internal var onResult: ((List<String>) -> Unit)? = null

        private val launcher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { results ->
            val granted = permissions.filter { results[it] == true || checkPermission(requireContext(), it) }
            // Allowing state loss lets the fragment remove itself even when the result arrives
            // after the activity saved its state.
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
            onResult?.invoke(granted)
            onResult = null
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            if (onResult == null) {
                // Recreated by the system after the request that made it: nobody waits for it.
                parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
                return
            }
            // Asks for every given permission, granted ones included; the copy turns the Array<out
            // String> into the Array<String> the contract takes.
            launcher.launch(permissions.toList().toTypedArray())
        }
    }
}
