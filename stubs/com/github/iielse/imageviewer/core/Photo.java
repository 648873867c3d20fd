// Stand-in for imageviewer (com.github.iielse:imageviewer, not served): one picture the viewer shows.
package com.github.iielse.imageviewer.core;

public interface Photo {
}
