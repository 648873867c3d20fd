// Replacement for the MiLink SDK (com.mi.milink.sdk, not served): link state changes.
package com.mi.milink.sdk.client;

public abstract class MiLinkObserver {
    public abstract void onSuicideTime(int time);

    public abstract void onInternalError(int code, String message);

    public abstract void onServiceConnected(long time);

    public abstract void onServerStateUpdate(int oldState, int newState);

    public abstract void onLoginStateUpdate(int state);
}
