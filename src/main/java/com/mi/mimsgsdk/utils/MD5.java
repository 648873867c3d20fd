/*
 * Declares the MD5 class, which has no fields or methods.
 */
package com.mi.mimsgsdk.utils;

public class MD5 {
}
