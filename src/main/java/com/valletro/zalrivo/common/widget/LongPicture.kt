package com.valletro.zalrivo.common.widget

/** How many times longer than wide (or wider than long) a picture must be to count as a long picture. */
const val LONG_PICTURE_RATIO = 3

/** A picture much taller than wide, shown cut to 3:4 in grids. */
fun isVerticalLongPicture(width: Int, height: Int) = width > 0 && height > width * LONG_PICTURE_RATIO

/** A picture much wider than tall, shown cut to 4:3 in grids. */
fun isHorizontalLongPicture(width: Int, height: Int) = height > 0 && width > height * LONG_PICTURE_RATIO
