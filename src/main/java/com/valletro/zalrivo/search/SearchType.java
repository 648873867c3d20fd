/*
 * Integer row-type ids that SearchBean.getItemType returns for the multi-type result list.
 */
package com.valletro.zalrivo.search;

public class SearchType {

    public static final int TITLE = 0;

    public static final int USER = 1;

    public static final int ROOM = 2;

}
