/*
 * An empty class that declares no fields, constructors or methods.
 */
package com.xiaomi.gamecenter.sdk.report;

public class ReportKey {
}
