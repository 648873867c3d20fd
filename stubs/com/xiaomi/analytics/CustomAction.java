// Plain stand-in for the Xiaomi analytics SDK's custom event (com.xiaomi.analytics.CustomAction, not
// served): an event the app names itself.
package com.xiaomi.analytics;

public class CustomAction extends Action {
}
