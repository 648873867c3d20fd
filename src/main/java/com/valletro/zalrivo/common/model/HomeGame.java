/*
 * A Parcelable wrapper around a list of HomeGameCategory items. format converts a
 * GetAllGameCategoryRsp protobuf into that list, building one category per category info, each
 * with its area entries as HomeAreaGameCategory objects, and filling absent fields with -1, 0 or
 * an empty string. writeToParcel and the Parcel constructor write and read the list as a typed
 * list through HomeGameCategory.CREATOR.
 */
package com.valletro.zalrivo.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalrivo.model.pb.GameCategoryPb;

import java.util.ArrayList;
import java.util.List;

public class HomeGame implements Parcelable {
    /**
     * Used by Android to rebuild instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<HomeGame> CREATOR = new Parcelable.Creator<HomeGame>() {
        @Override
        public HomeGame createFromParcel(Parcel parcel) {
            return new HomeGame(parcel);
        }

        @Override
        public HomeGame[] newArray(int size) {
            return new HomeGame[size];
        }
    };
    private List<HomeGameCategory> gameCategoryList;

    @Override
    public int describeContents() {
        return 0;
    }

    public static HomeGame format(GameCategoryPb.GetAllGameCategoryRsp getAllGameCategoryRsp) {
        // A null response gives an empty HomeGame whose getter returns an empty list.
        if (getAllGameCategoryRsp == null) {
            return new HomeGame();
        }
        HomeGame homeGame = new HomeGame();
        ArrayList categoryList = new ArrayList();
        for (GameCategoryPb.GameCategoryInfo gameCategoryInfo : getAllGameCategoryRsp.getGameCategoryInfosList()) {
            HomeGameCategory homeGameCategory = new HomeGameCategory();
            ArrayList areaList = new ArrayList();
            // The single fallback used for every absent string field below.
            String emptyText = "";
            for (GameCategoryPb.AreaGameCategoryInfo areaGameCategoryInfo : gameCategoryInfo.getAreaInfosList()) {
                HomeAreaGameCategory homeAreaGameCategory = new HomeAreaGameCategory();
                // Absent ids become -1L; for example, an area sent with only a name gets id -1.
                homeAreaGameCategory.setId(areaGameCategoryInfo.hasId() ? areaGameCategoryInfo.getId() : -1L);
                homeAreaGameCategory.setName(areaGameCategoryInfo.hasName() ? areaGameCategoryInfo.getName() : emptyText);
                areaList.add(homeAreaGameCategory);
            }
            homeGameCategory.setAreInfos(areaList);
            homeGameCategory.setId(gameCategoryInfo.hasId() ? gameCategoryInfo.getId() : -1L);
            homeGameCategory.setName(gameCategoryInfo.hasName() ? gameCategoryInfo.getName() : emptyText);
            homeGameCategory.setParentId(gameCategoryInfo.hasParentId() ? gameCategoryInfo.getParentId() : -1L);
            homeGameCategory.setPic(gameCategoryInfo.hasPic() ? gameCategoryInfo.getPic() : emptyText);
            // An absent person count becomes 0, unlike the ids, which fall back to -1.
            homeGameCategory.setPersonNum(gameCategoryInfo.hasPersonNum() ? gameCategoryInfo.getPersonNum() : 0L);
            categoryList.add(homeGameCategory);
        }
        homeGame.setGameCategoryList(categoryList);
        return homeGame;
    }

    public HomeGame() {
    }

    public List<HomeGameCategory> getGameCategoryList() {
        List<HomeGameCategory> list = this.gameCategoryList;
        // Never returns null, but when the field is unset each call returns a new list, so adding
        // to it does not change this object.
        return list == null ? new ArrayList<>() : list;
    }

    public void setGameCategoryList(List<HomeGameCategory> list) {
        this.gameCategoryList = list;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A null list is written as null and read back as null by the Parcel constructor, and the
        // getter then turns it into an empty list.
        parcel.writeTypedList(this.gameCategoryList);
    }

    public HomeGame(Parcel parcel) {
        this.gameCategoryList = parcel.createTypedArrayList(HomeGameCategory.CREATOR);
    }
}
