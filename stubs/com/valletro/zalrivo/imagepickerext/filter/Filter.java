// Stand-in for the image picker extension library (not served): a rule a picker's items pass; the
// app's pickers add none.
package com.valletro.zalrivo.imagepickerext.filter;

public abstract class Filter {
}
