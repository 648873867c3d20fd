/*
 * Converts support-library menu items and submenus into platform MenuItem and SubMenu wrappers. It
 * keeps one wrapper per source object in maps that are created on first use, so repeated requests
 * for the same item return the same wrapper instance. Objects that are not support types pass
 * through untouched. Subclasses supply the Context at construction and share both caches through
 * protected fields.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.Context;
import android.view.MenuItem;
import android.view.SubMenu;

import androidx.appcompat.view.menu.MenuItemWrapperICS;
import androidx.collection.SimpleArrayMap;
import androidx.core.internal.view.SupportMenuItem;
import androidx.core.internal.view.SupportSubMenu;

public abstract class AbstractMenuWrapper {
    protected final Context context;
    protected SimpleArrayMap<SupportMenuItem, MenuItem> menuItems;
    protected SimpleArrayMap<SupportSubMenu, SubMenu> subMenus;

    protected AbstractMenuWrapper(Context context) {
        this.context = context;
    }

    /**
     * The lookup uses the original object as the key, so an item passed twice yields the wrapper
     * created on the first call.
     */
    public final MenuItem wrapMenuItem(MenuItem menuItem) {
        if (!(menuItem instanceof SupportMenuItem)) {
            return menuItem;
        }
        SupportMenuItem supportMenuItem = (SupportMenuItem) menuItem;
        if (this.menuItems == null) {
            this.menuItems = new SimpleArrayMap<>();
        }
        MenuItem wrapper = this.menuItems.get(menuItem);
        if (wrapper == null) {
            wrapper = new MenuItemWrapperICS(this.context, supportMenuItem);
            this.menuItems.put(supportMenuItem, wrapper);
        }
        return wrapper;
    }

    /**
     * Follows the same flow as wrapMenuItem, but the new wrapper is a SubMenuWrapper.
     */
    public final SubMenu wrapSubMenu(SubMenu subMenu) {
        if (!(subMenu instanceof SupportSubMenu)) {
            return subMenu;
        }
        SupportSubMenu supportSubMenu = (SupportSubMenu) subMenu;
        if (this.subMenus == null) {
            this.subMenus = new SimpleArrayMap<>();
        }
        SubMenu wrapper = this.subMenus.get(supportSubMenu);
        if (wrapper == null) {
            wrapper = new SubMenuWrapper(this.context, supportSubMenu);
            this.subMenus.put(supportSubMenu, wrapper);
        }
        return wrapper;
    }
}
