/*
 * Empty class with no members, so it holds no error codes.
 */
package com.cyrano.speechrecognition;

public class ErrorCode {
}
