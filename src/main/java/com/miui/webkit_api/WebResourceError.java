package com.miui.webkit_api;

/**
 * Encapsulates information about errors occurred during loading of web resources.
 */
public abstract class WebResourceError {
	/**
	 * Public constructor
	 */
	public WebResourceError() {
	}

	/**
	 * Gets the error code of the error.
	 *
	 * @return The error code of the error
	 */
	public abstract int getErrorCode();

	/**
	 * Gets the string describing the error.
	 * @return The description of the error
	 */
	public abstract CharSequence getDescription();
}
