/*
 * Holds one row of the search result list. The row type decides which payload is read: the user
 * item for USER rows and the room item for ROOM rows, as SearchActivity's item click does.
 */
package com.valletro.zalrivo.search;

import com.zalrivo.model.pb.PageData;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SearchBean implements MultiItemEntity {

    private int searchType;
    private PageData.RoomSearchItem roomSearchItem;
    private PageData.UserSearchItem userSearchItem;
    private String searchTypeName;

    @Override
    public int getItemType() {
        // Returns the same value as getSearchType. A bean whose type was never set reports 0,
        // which SearchType names TITLE.
        return searchType;
    }

    public PageData.RoomSearchItem getRoomSearchItem() {
        return roomSearchItem;
    }

    public int getSearchType() {
        return searchType;
    }

    public String getSearchTypeName() {
        return searchTypeName;
    }

    public PageData.UserSearchItem getUserSearchItem() {
        return userSearchItem;
    }

    public void setRoomSearchItem(PageData.RoomSearchItem roomSearchItem) {
        this.roomSearchItem = roomSearchItem;
    }

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }

    public void setSearchTypeName(String searchTypeName) {
        this.searchTypeName = searchTypeName;
    }

    public void setUserSearchItem(PageData.UserSearchItem userSearchItem) {
        this.userSearchItem = userSearchItem;
    }
}
