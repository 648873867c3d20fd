package com.valletro.zalrivo.common.data.model

/**
 * A user's gender under the code the server stores in UserInfo.gender (1 male, 2 female, as
 * PreferencesManager's PICK_GENDER_* and the profile screens read it; 0, the field's unset value,
 * for none given or any).
 */
enum class Gender(val code: Int) {
    UNKNOWN(0),
    MALE(1),
    FEMALE(2)
}
