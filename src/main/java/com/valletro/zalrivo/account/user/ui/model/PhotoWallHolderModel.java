/*
 * Describes one cell of a photo wall: its kind (avatar, photo or add slot), an optional user id
 * and, for photo cells, the photo. Fields are set on the Builder, and build() copies them into the
 * model. Position is not copied.
 */
package com.valletro.zalrivo.account.user.ui.model;

import com.zalrivo.model.pb.User;

public class PhotoWallHolderModel {
    public HolderType holderType;
    private Long userId;  //自己主页的  默认为null
    public User.UserPhoto photo;    //非新增照片的  默认为null

    public PhotoWallHolderModel(Builder builder) {
        this.holderType = builder.holderType;
        this.userId = builder.userId;
        this.photo = builder.photo;
    }

    public static class Builder {
        public HolderType holderType;
        public Long userId;  //自己主页的  默认为null
        public int position;
        public User.UserPhoto photo = null;   //非新增照片的  默认为null

        public final PhotoWallHolderModel build() {
            return new PhotoWallHolderModel(this);
        }
    }

    public enum HolderType {
        AVATAR,
        PHOTO,
        ADD;
    }
}
