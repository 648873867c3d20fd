/*
 * Declares a class in the log upload package with no fields or methods.
 */
package com.mi.mimsgsdk.log.upload;

public class IOUtils {
}
