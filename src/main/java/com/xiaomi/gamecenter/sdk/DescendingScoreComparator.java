/*
 * Orders objects of the owner's nested c type by their b field, highest first, with equal values
 * comparing as 0.
 */
package com.xiaomi.gamecenter.sdk;

import java.util.Comparator;

public final class DescendingScoreComparator implements Comparator {
    final com.baidu.location.b.d owner;

    @Override
    public final int compare(Object o, Object o2) {
        com.baidu.location.b.d.c first = (com.baidu.location.b.d.c) o;
        com.baidu.location.b.d.c second = (com.baidu.location.b.d.c) o2;
        // With b values 5 and 3 this returns -1, so 5 sorts ahead of 3.
        if (first.b > second.b) {
            return -1;
        }
        if (first.b == second.b) {
            return 0;
        }
        return 1;
    }

    public DescendingScoreComparator(com.baidu.location.b.d owner) {
        this.owner = owner;
    }
}
