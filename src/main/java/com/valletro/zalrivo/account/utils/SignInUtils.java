/*
 * Declares an empty public class that holds no fields or methods.
 */
package com.valletro.zalrivo.account.utils;

public class SignInUtils{
}
