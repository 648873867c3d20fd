/*
 * Contract for message bodies: codeBody serializes, and decodeBody fills the body from bytes.
 */
package com.valletro.common.model.room;

import com.google.protobuf.InvalidProtocolBufferException;

public interface MiMsgBody {
	byte[] codeBody();
	void decodeBody(byte[] data) throws InvalidProtocolBufferException;

}
