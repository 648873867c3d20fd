/*
 * Deprecated abstract database type with no members of its own; AppDatabase_Impl extends it.
 */
package com.valletro.common.olddb;

import u.t.g;

@Deprecated
public abstract class AppDatabase extends g {

}
