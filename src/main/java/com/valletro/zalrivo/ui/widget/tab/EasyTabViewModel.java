/*
 * Holds tab state that outlives the views: the selected index together with its previous value,
 * the content adapter, and the page scroll position and offset. Indices start at -1, meaning
 * nothing is selected.
 */
package com.valletro.zalrivo.ui.widget.tab;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.xiaomi.exlivedata.MultiSourceLiveData2;
import com.xiaomi.exlivedata.PreviousValueLiveData;

public class EasyTabViewModel extends ViewModel {
    public static final int INDEX_INITIAL = -1;

    public PreviousValueLiveData<Integer> selectedIndex = new PreviousValueLiveData<>(INDEX_INITIAL);

    public MutableLiveData<EasyTab.ContentAdapter> mAdapter = new MutableLiveData<>(null);

    public MutableLiveData<Integer> scrollPosition = new MutableLiveData<>(INDEX_INITIAL);
    public MutableLiveData<Float> scrollOffset = new MutableLiveData<>(0.f);
    /**
     * Combines position and offset for observe2 subscribers.
     */
    public MultiSourceLiveData2<Integer, Float> scrollInfo =
            new MultiSourceLiveData2<>(scrollPosition, scrollOffset);
}
