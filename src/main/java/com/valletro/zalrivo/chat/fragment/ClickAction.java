/*
 * Handles taps on the picker panel's two buttons with one function object, choosing the branch by
 * index. Index 0 turns each selected Item into a Result and passes the list and the original flag
 * to the panel listener. Index 1 forwards a gallery request. Both branches end with clearSelection
 * on the panel, so the selection is emptied whether or not a listener is set. The panel is stored
 * as Object and cast to ChatImagePickerPanelFragment on each use, so any other panel type fails
 * with a ClassCastException.
 */
package com.valletro.zalrivo.chat.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import c.u.c.d.g;

import com.valletro.zalrivo.imagepickerext.entity.Item;
import com.valletro.zalrivo.imagepickerext.model.SelectedItemCollection;
import com.valletro.zalrivo.imagepickerext.utils.ImagePickerExtUtils;
import com.valletro.zalrivo.imagepickerext.utils.ImagePickerPathUtils;
import com.qingmei2.rximagepicker.entity.Result;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import l.r;
import l.w.b.l_2;
import l.w.c.j;
import l.w.c.k;

public final class ClickAction extends k implements l_2<View, r> {
    /**
     * 0 means send and 1 means gallery; any other value makes invoke end in throw null.
     */
    public final int index;
    public final Object panel;

    public ClickAction(int index, Object panel) {
        super(1);
        this.index = index;
        this.panel = panel;
    }

    @Override
    public final r invoke(View view) {
        int index = this.index;
        if (index == 0) {
            // send the selected images
            j.e(view, "it");
            SelectedItemCollection selectedItemCollection = ((ChatImagePickerPanelFragment)this.panel).mSelectedCollection;
            if (selectedItemCollection == null) {
                j.k("mSelectedCollection");
                throw null;
            } else {
                // Results keep the collection's list order, one per item; an empty selection still
                // reaches the listener as an empty list.
                Iterable iterable = selectedItemCollection.asList();
                Collection destination = new ArrayList(g.G(iterable, 10));
                Iterator iterator = iterable.iterator();

                while (iterator.hasNext()) {
                    Item item = (Item)iterator.next();
                    ChatImagePickerPanelFragment fragments = (ChatImagePickerPanelFragment)this.panel;
                    Result.Builder resultBuilder = ImagePickerExtUtils.toResultBuilder(item);
                    // An item without a file path gets one resolved from its content URI through
                    // the activity, and the path is put on the builder under
                    // EXTRA_OPTIONAL_FILE_PATH. A failed lookup stores an empty string, and with
                    // no activity attached nothing is added.
                    if (TextUtils.isEmpty(item.getFilePath())) {
                        FragmentActivity fragmentActivity = fragments.getActivity();
                        if (fragmentActivity != null) {
                            ImagePickerPathUtils imagePathHelper = ImagePickerPathUtils.INSTANCE;
                            j.d(fragmentActivity, "it");
                            String imagePath = imagePathHelper.getPath(fragmentActivity, item.getContentUri());
                            if (imagePath == null) {
                                imagePath = "";
                            }

                            resultBuilder.putStringExtra("EXTRA_OPTIONAL_FILE_PATH", imagePath).build();
                        }
                    }

                    destination.add(resultBuilder.build());
                }

                List selectedResult = (List)destination;
                // The original flag must be read here, before clearSelection resets the label to
                // unselected.
                ChatImagePickerPanelFragment.PanelListener panelListener = ((ChatImagePickerPanelFragment)this.panel).listener;
                if (panelListener != null) {
                    TextView textOrigin = ((ChatImagePickerPanelFragment)this.panel).getMBinding().tvOrigin;
                    j.d(textOrigin, "mBinding.tvOrigin");
                    panelListener.onImagesSelected(selectedResult, textOrigin.isSelected());
                }

                ((ChatImagePickerPanelFragment)this.panel).clearSelection();
                return r.a;
            }
        } else if (index == 1) {
            // open the gallery
            j.e(view, "it");
            // The listener is told before the selection is cleared; without a listener only the
            // clear happens.
            ChatImagePickerPanelFragment.PanelListener panelListener = ((ChatImagePickerPanelFragment)this.panel).listener;
            if (panelListener != null) {
                panelListener.onGalleryClick();
            }

            ((ChatImagePickerPanelFragment)this.panel).clearSelection();
            return r.a;
        } else {
            throw null;
        }
    }
}
