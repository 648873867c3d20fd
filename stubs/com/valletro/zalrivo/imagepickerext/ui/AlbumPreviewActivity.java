// Stand-in for the image picker extension library (not served): the preview of a picture tapped in
// the album grid, with the box that picks or drops it (up to maxSelectable); it hands the whole pick
// back as SelectedPreviewActivity does.
package com.valletro.zalrivo.imagepickerext.ui;

import com.valletro.zalrivo.imagepickerext.entity.Item;

import java.util.ArrayList;

public class AlbumPreviewActivity extends SelectedPreviewActivity {
    @Override
    protected ArrayList<Item> pages(ArrayList<Item> selection) {
        ArrayList<Item> pages = new ArrayList<>();
        pages.add(getIntent().getParcelableExtra("extra_item"));
        return pages;
    }
}
