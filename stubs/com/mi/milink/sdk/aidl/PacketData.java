// Replacement for the MiLink SDK (com.mi.milink.sdk, not served): the packet the app sends and receives.
package com.mi.milink.sdk.aidl;

public class PacketData {
    private String command;
    private byte[] data;
    private int mnsCode;
    private int busiCode;
    private String mnsErrorMsg;
    private int seqNo;
    private boolean isPushPacket;

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public int getMnsCode() {
        return mnsCode;
    }

    public void setMnsCode(int mnsCode) {
        this.mnsCode = mnsCode;
    }

    /** The business result code of the reply (0: success). */
    public int getBusiCode() {
        return busiCode;
    }

    public void setBusiCode(int busiCode) {
        this.busiCode = busiCode;
    }

    /** The request's sequence number, chosen by the sender. */
    public void setSeqNo(int seqNo) {
        this.seqNo = seqNo;
    }

    /** True for a packet the server pushed, false for a reply. */
    public boolean isPushPacket() {
        return isPushPacket;
    }

    public void setIsPushPacket(boolean isPushPacket) {
        this.isPushPacket = isPushPacket;
    }

    public String getMnsErrorMsg() {
        return mnsErrorMsg;
    }

    public void setMnsErrorMsg(String mnsErrorMsg) {
        this.mnsErrorMsg = mnsErrorMsg;
    }
}
