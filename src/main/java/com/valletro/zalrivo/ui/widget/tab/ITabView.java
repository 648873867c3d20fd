/*
 * Declares what a tab view exposes: its name and icon resources, selected and dark-mode state, a
 * selection animation named by a string, and a read point that can be shown, coloured, hidden and
 * queried, plus cleanup.
 */
package com.valletro.zalrivo.ui.widget.tab;

import android.view.View;

public interface ITabView {
    void playLoopAnim();
    void setOnClickListener(View.OnClickListener onClickListener);
    void setSelectAnimJsonName(String selectAnimJsonName);
    void setSelectAnimJsonName(String selectAnimJsonName, int dayOfYear);
    void setTabName(int rid);
    void setIconSelectReference(int rid);
    void setDarkIcon(int rid);
    void setSelected(boolean selected);
    boolean isSelected();
    void setDarkMode(boolean darkMode);
    void showReadPoint();
    void showReadPoint(int color);
    void hideReadPoint();
    void clean();


    boolean isShowReadPoint();

    void resetOnAnimEnd(boolean flag);

    Object getTag();
}
