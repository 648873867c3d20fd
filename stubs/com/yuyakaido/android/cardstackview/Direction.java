// Stand-in for CardStackView (com.yuyakaido.android:card-stack-view, not served): swipe directions.
package com.yuyakaido.android.cardstackview;

public enum Direction {
    Left, Right, Top, Bottom
}
