/*
 * Deprecated callback pair for an action view expanding or collapsing.
 */
package com.xiaomi.gamecenter.sdk;

@Deprecated
public interface ActionViewStateListener {
    void onActionViewExpanded();

    void onActionViewCollapsed();
}
