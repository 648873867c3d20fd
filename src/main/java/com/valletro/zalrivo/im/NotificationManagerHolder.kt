/*
 * Factory that builds a NotificationManagerCompat from the app context each time it is invoked.
 */
package com.valletro.zalrivo.im

import androidx.core.app.NotificationManagerCompat
import com.valletro.zalrivo.common.utils.AppContextProvider

internal object NotificationManagerHolder : () -> Any? { override fun invoke(): Any? = NotificationManagerCompat.from(AppContextProvider.getContext()) }
