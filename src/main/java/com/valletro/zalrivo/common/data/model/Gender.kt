package com.valletro.zalrivo.common.data.model

/**
 * A user's gender under the code the server stores in UserInfo.gender (1 male, 2 female, as
 * PreferencesManager's PICK_GENDER_* and the profile screens read it).
 */
enum class Gender(val code: Int) {
    MALE(1),
    FEMALE(2)
}
