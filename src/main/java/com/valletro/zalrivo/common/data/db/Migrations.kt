package com.valletro.zalrivo.common.data.db

/**
 * Users whose stored profile a migration could not read back; the message center fetches them
 * again from the server and then clears the list.
 */
object Migrations {
    val needRefreshInfoList: MutableList<Long> = ArrayList()
}
