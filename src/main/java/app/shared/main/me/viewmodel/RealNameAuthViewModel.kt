package app.shared.main.me.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.valletro.zalrivo.R
import com.valletro.zalrivo.common.base.ToastUtils
import com.valletro.zalrivo.common.model.DataResult

/**
 * The real-name form's checks (missing from the tree; written from me/activity/RealNameAuthActivity): a
 * name of letters, an 18-character ID card number (17 digits, then a digit or X), and the result the
 * screen waits on. No command for this call is named in the tree: nothing posts a result.
 */
class RealNameAuthViewModel : ViewModel() {
    private val result = MutableLiveData<DataResult<Any>>()

    val nameErrorMessage: String get() = ToastUtils.getString(R.string.real_name_error_name)

    val idCardErrorMessage: String get() = ToastUtils.getString(R.string.real_name_error_id_card)

    fun resultLiveData(): LiveData<DataResult<Any>> = result

    fun validateName(name: String): Boolean = name.isNotBlank() && name.all { it.isLetter() || it == '·' }

    fun validateIdCard(card: String): Boolean = card.matches(Regex("\\d{17}[\\dXx]"))
}
