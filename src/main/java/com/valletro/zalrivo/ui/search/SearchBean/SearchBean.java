/*
 * Holds one search result: a keyword, a SearchType tag, and optional room and user items.
 * SearchType gives each kind a fixed int code.
 */
package com.valletro.zalrivo.ui.search.SearchBean;

import com.zalrivo.model.pb.PageData;

public class SearchBean {

    public String keyword;

    public SearchType searchType;

    public PageData.RoomSearchItem roomItem;

    public PageData.UserSearchItem userItem;

    public enum SearchType {

        TITLE(0),

        USER(1),

        ROOM(2),
        ;

        /**
         * Set only by the constructor: TITLE 0, USER 1, ROOM 2.
         */
        private int code;

        SearchType(int code) {
            this.code = code;
        }

        public final int getCode() {
            return code;
        }
    }
}
