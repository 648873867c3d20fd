package com.miui.webkit_api;

import com.miui.webkit_api.adapter.WebResourceResponseAdapter;
import com.miui.webkit_api.provider.WebResourceResponseProvider;

import java.io.InputStream;
import java.util.Map;

/**
 * Encapsulates a resource response.
 */
public class WebResourceResponse {
	/**
	 * Every accessor forwards here and keeps no copy of its own. A response built from an adapter
	 * shares state with that adapter, so changes through either side are visible to both.
	 */
	private WebResourceResponseProvider delegate;

	/**
	 * Constructs a resource response with the given MIME type, encoding, and
	 * input stream.
	 *
	 * @param mimeType
	 *            The resource response's MIME type, for example text/html
	 * @param encoding
	 *            The resource response's encoding
	 * @param data
	 *            The input stream that provides the resource response's data
	 */
	public WebResourceResponse(String mimeType, String encoding,
			InputStream data) {

		// Creation is routed through the provider chosen by WebViewFactoryRoot, so the concrete
		// response type follows whichever web engine is active. The provider must be available
		// before this constructor runs.
		delegate = WebViewFactoryRoot.getProvider().createWebResourceResponse(mimeType, encoding, data);
	}

	/**
	 * Constructs a resource response with the given MIME type, encoding,
	 * status code, reason phrase, response headers and input stream.
	 *
	 * @param mimeType
	 *            The resource response's MIME type, for example text/html
	 * @param encoding
	 *            The resource response's encoding
	 * @param statusCode
	 *            The status code of the response
	 * @param reasonPhrase
	 *            The reason phrase of the status code
	 * @param responseHeaders
	 *            The headers for the resource response
	 * @param inputStream
	 *            The input stream that provides the resource response's data
	 */
	public WebResourceResponse(String mimeType, String encoding,
			int statusCode, String reasonPhrase,
			Map<String, String> responseHeaders, InputStream inputStream) {
		// Status, reason phrase and headers go straight to the provider; nothing here checks the
		// status code range or a null header map.
		delegate = WebViewFactoryRoot.getProvider().createWebResourceResponse(mimeType, encoding, statusCode,
				reasonPhrase, responseHeaders, inputStream);
	}

	/**
	 * Wraps an existing adapter without going through the provider. A null argument is stored as
	 * is, and every later accessor call would then throw NullPointerException.
	 */
	public WebResourceResponse(WebResourceResponseAdapter delegateInstance) {
		this.delegate = delegateInstance;
	}

	/**
	 * Returns the object wrapped by the delegate.
	 */
	public Object getObject() {
		// Returns the engine-specific response that the adapter holds, for passing back to that
		// engine.
		return this.delegate.getObject();
	}

	/**
	 * Sets the resource response MIME type, for example text/html.
	 *
	 * @param mimeType
	 *            The resource response's MIME type
	 */
	public void setMimeType(String mimeType) {
		this.delegate.setMimeType(mimeType);
	}

	/**
	 * Gets the resource response's MIME type.
	 * 
	 * @return The resource response's MIME type
	 */
	public String getMimeType() {

		return this.delegate.getMimeType();
	}

	/**
	 * Sets the resource response's encoding,
	 * 
	 * @param encoding
	 *            The resource response's encoding
	 */
	public void setEncoding(String encoding) {
		this.delegate.setEncoding(encoding);
	}

	/**
	 * Gets the resource response's encoding.
	 *
	 * @return The resource response's encoding
	 */
	public String getEncoding() {

		return this.delegate.getEncoding();
	}

	/**
	 * Sets the status code and reason phrase for the resource response.
	 *
	 * @param statusCode
	 *            The status code of the response
	 * @param reasonPhrase
	 *            The reason phrase of the status code
	 */
	public void setStatusCodeAndReasonPhrase(int statusCode, String reasonPhrase) {
		// Status code and reason phrase are set together as one update, so the phrase always
		// travels with the code it describes.
		this.delegate.setStatusCodeAndReasonPhrase(statusCode, reasonPhrase);
	}

	/**
	 * Gets the status code for the response.
	 *
	 * @return The status code of the response
	 */
	public int getStatusCode() {
		return this.delegate.getStatusCode();
	}

	/**
	 * Gets the reason phrase for the response.
	 *
	 * @return The reason phrase of the status code
	 */
	public String getReasonPhrase() {
		return this.delegate.getReasonPhrase();
	}

	/**
	 * Sets the headers for the resource response.
	 *
	 * @param headers
	 *            The headers for the resource response
	 */
	public void setResponseHeaders(Map<String, String> headers) {
		this.delegate.setResponseHeaders(headers);
	}

	/**
	 * Gets the headers for the resource response.
	 *
	 * @return The headers for the resource response
	 */
	public Map<String, String> getResponseHeaders() {
		return this.delegate.getResponseHeaders();
	}

	/**
	 * Sets the input stream that provides the body of the resource response.
	 *
	 * @param data
	 *            The input stream that provides the resource response's data
	 */
	public void setData(InputStream data) {
		this.delegate.setData(data);
	}

	/**
	 * Gets the input stream that provides the body of the resource response.
	 *
	 * @return The input stream that provides the resource response's data
	 */
	public InputStream getData() {
		// Returns whatever stream the delegate holds. Reading it consumes the body for any other
		// reader of the same stream.
		return this.delegate.getData();
	}
}
