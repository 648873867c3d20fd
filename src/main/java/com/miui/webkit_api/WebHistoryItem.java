package com.miui.webkit_api;

import android.graphics.Bitmap;

/**
 * An entry in the back/forward list of the WebView.
 */
public abstract class WebHistoryItem {
	/**
	 * The no-argument constructor exists so that an implementation can subclass this type;
	 * instances come from that implementation rather than from callers.
	 */
	public WebHistoryItem() {
	}

	/**
	 * Return the favicon for this entry.
	 * @return The favicon bitmap for this entry
	 */
	public abstract Bitmap getFavicon();

	/**
	 * Return the title of this entry.
	 * @return The title for this entry
	 */
	public abstract String getTitle();

	/**
	 * Return the url of this entry.
	 * @return The url for this entry
	 */
	public abstract String getUrl();

	/**
	 * Return the original url of this history item.
	 * @return The original url for this item
	 */
	public abstract String getOriginalUrl();
}
