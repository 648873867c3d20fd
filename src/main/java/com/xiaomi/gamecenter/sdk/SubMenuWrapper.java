/*
 * The MenuWrapperICS superclass is handed the same SupportSubMenu, so both it and the overrides
 * here act on one menu. The header and icon setters return this wrapper rather than the inner
 * menu, so chained calls stay on the framework SubMenu type. getItem routes the inner item through
 * a separate AbstractMenuWrapper.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

import androidx.appcompat.view.menu.MenuWrapperICS;
import androidx.core.internal.view.SupportSubMenu;

/**
 * Adapts a SupportSubMenu to the framework SubMenu interface by forwarding each call to the wrapped
 * menu.
 */
final class SubMenuWrapper extends MenuWrapperICS implements SubMenu {

    /**
     * This is the same object passed to super, kept with its SupportSubMenu type so sub-menu-only
     * calls such as setHeaderTitle need no cast.
     */
    private final SupportSubMenu subMenu;
    private final AbstractMenuWrapper itemWrappers;

    SubMenuWrapper(Context context, SupportSubMenu subMenu) {
        super(context, subMenu);
        this.subMenu = subMenu;
        // Anonymous subclass with no overrides, used only for wrapMenuItem in getItem.
        this.itemWrappers = new AbstractMenuWrapper(context) { };
    }

    @Override
    public SubMenu setHeaderTitle(int titleRes) {
        this.subMenu.setHeaderTitle(titleRes);
        return this;
    }

    @Override
    public SubMenu setHeaderTitle(CharSequence title) {
        this.subMenu.setHeaderTitle(title);
        return this;
    }

    @Override
    public SubMenu setHeaderIcon(int iconRes) {
        this.subMenu.setHeaderIcon(iconRes);
        return this;
    }

    @Override
    public SubMenu setHeaderIcon(Drawable icon) {
        this.subMenu.setHeaderIcon(icon);
        return this;
    }

    @Override
    public SubMenu setHeaderView(View view) {
        this.subMenu.setHeaderView(view);
        return this;
    }

    /**
     * Returns void, unlike the setters, so it cannot be chained.
     */
    public void clearHeader() {
        this.subMenu.clearHeader();
    }


    public SubMenu setIcon(int iconRes) {
        this.subMenu.setIcon(iconRes);
        return this;
    }

    public SubMenu setIcon(Drawable icon) {
        this.subMenu.setIcon(icon);
        return this;
    }

    public MenuItem getItem() {
        // The inner item is wrapped (and cached) as AbstractMenuWrapper wraps menu items.
        return this.itemWrappers.wrapMenuItem(this.subMenu.getItem());
    }
}
