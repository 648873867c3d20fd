package com.valletro.zalrivo.account.user.data;

/**
 * Has no members; it serves only as a type.
 */
public class GiftRepository {
}
