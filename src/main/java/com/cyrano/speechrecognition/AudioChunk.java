/*
 * Holds a private copy of one audio block with its index and length, ordered by the absolute value
 * of its index.
 */
package com.cyrano.speechrecognition;

import java.net.HttpURLConnection;

class AudioChunk implements Comparable {
	final byte[] data;
	final Integer index;
	final Integer length;
	HttpURLConnection connection;

	@Override
	public int compareTo(Object obj) {
		AudioChunk chunk = (AudioChunk) obj;
		return Math.abs(index) - Math.abs(chunk.index);
	}

	public AudioChunk(int index, byte[] bytes, int length) {

		this.index = index;
		this.data = new byte[length];
		// Only the first length bytes are copied, so later reuse of the caller's buffer leaves
		// data unchanged.
		System.arraycopy(bytes, 0, this.data, 0, length);

		this.length = length;
	}
}
