/*
 * Callback contract that processes a single file and may throw any exception.
 */
package com.xiaomi.gamecenter.sdk;

import java.io.File;

public interface FileHandler
{
    void handle(File file) throws Exception;
}
