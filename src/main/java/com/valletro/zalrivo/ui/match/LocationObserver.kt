/*
 * Handles location fixes for the filter dialog: it turns the city switch on, requires a signed-in
 * user, then uploads fixes whose code is neither 167 nor 62. The inner observer is attached to the
 * fragment's lifecycle host and hides the progress bar shown before the upload.
 */
package com.valletro.zalrivo.ui.match

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.zalrivo.model.pb.User.PushAddressRsp
import com.baidu.location.BDLocation
import com.kyleduo.switchbutton.SwitchButton
import com.valletro.zalrivo.R
import com.valletro.zalrivo.account.auth.viewmodel.SignInViewModel
import com.valletro.zalrivo.common.base.viewmodel.DataResult
import com.valletro.zalrivo.common.data.manager.UserManager
import timber.log.Timber

class LocationObserver internal constructor(private val fragment: FilterDialogFragment) :
  Observer<BDLocation?> {

  override fun onChanged(bdLocation: BDLocation?) {
    // The switch is set before the early returns, so it stays on even without a user or with a
    // rejected fix.
    val switchCity = fragment.findCachedViewById(R.id.switchCity) as SwitchButton
    switchCity.isChecked = true
    val user = UserManager.getInstance().getCurrentUser()
    if (user == null) {
      Timber.i("startLocation  >>>>>>  user is null")
      return
    }
    if (bdLocation != null) {
      val code = bdLocation.a
      if (code == 167) {
        return
      } else if (code == 62) {
        Timber.w("定位失败： code:%s", code)
        //定位失败
        return
      } else {
        // Shown here and hidden by UploadResultObserver once any result arrives, whether it
        // succeeded or not.
        fragment.showProgressBar()
        SignInViewModel.pushUserAddressInfo(user.id,
          bdLocation)
          .observe(fragment.lifecycleHost as LifecycleOwner, UploadResultObserver())
      }
    }
  }

  private inner class UploadResultObserver :
    Observer<DataResult<PushAddressRsp>?> {
    override fun onChanged(dataResult: DataResult<PushAddressRsp>?) {
      fragment.hideProgressBar()
      if (dataResult!!.success) {
        Timber.i("位置信息上传成功")
      }
    }
  }
}
