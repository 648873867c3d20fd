package com.valletro.zalrivo.account.user.data

/**
 * A place the user may pick as hometown; LocationManager reads the list with Gson from
 * assets/locations.json, and the screens show and save its name.
 */
data class Location(val zh: String? = null)
