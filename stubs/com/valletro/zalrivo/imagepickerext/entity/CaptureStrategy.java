// Stand-in for the image picker extension library (not served): where a picker's camera would save;
// the app's pickers set none.
package com.valletro.zalrivo.imagepickerext.entity;

public class CaptureStrategy {
}
