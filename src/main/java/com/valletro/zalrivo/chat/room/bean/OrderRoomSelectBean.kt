package com.valletro.zalrivo.chat.room.bean

/**
 * One choice in the order dialog's lists: a skill (its project id), a service zone or a gender
 * code, with the text shown for it.
 */
data class OrderRoomSelectBean(val item: Long, val name: String)
