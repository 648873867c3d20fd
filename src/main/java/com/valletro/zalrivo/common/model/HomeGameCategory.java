/*
 * A Parcelable model for one game category, holding an id, name, picture, parent id, person count
 * and a list of HomeAreaGameCategory area entries. HomeGame.format fills it through the setters.
 * writeToParcel and the Parcel constructor move it across Parcels and must handle the fields in
 * exactly the same order.
 */
package com.valletro.zalrivo.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class HomeGameCategory implements Parcelable {
    public static final Parcelable.Creator<HomeGameCategory> CREATOR = new Parcelable.Creator<HomeGameCategory>() {
        @Override
        public HomeGameCategory createFromParcel(Parcel parcel) {
            return new HomeGameCategory(parcel);
        }

        @Override
        public HomeGameCategory[] newArray(int size) {
            return new HomeGameCategory[size];
        }
    };
    /**
     * Read through getAreInfos, which never returns null.
     */
    private List<HomeAreaGameCategory> areInfos;
    private long id;
    private String name;
    private String pic;
    private long parentId;
    private long personNum;

    @Override
    public int describeContents() {
        return 0;
    }

    public HomeGameCategory() {
    }

    public List<HomeAreaGameCategory> getAreInfos() {
        List<HomeAreaGameCategory> list = this.areInfos;
        // When the field is unset, each call returns a new empty list, so changes to it are not
        // kept.
        return list == null ? new ArrayList<>() : list;
    }

    public long getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public long getParentId() {
        return this.parentId;
    }

    public long getPersonNum() {
        return this.personNum;
    }

    public String getPic() {
        return this.pic;
    }

    public void setAreInfos(List<HomeAreaGameCategory> list) {
        this.areInfos = list;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public void setPersonNum(long personNum) {
        this.personNum = personNum;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The order is id, name, pic, parentId, areInfos, personNum. A field added here must be
        // read at the same position in the Parcel constructor, or every later read picks up the
        // wrong value.
        parcel.writeLong(this.id);
        parcel.writeString(this.name);
        parcel.writeString(this.pic);
        parcel.writeLong(this.parentId);
        parcel.writeTypedList(this.areInfos);
        parcel.writeLong(this.personNum);
    }

    public HomeGameCategory(Parcel parcel) {
        this.id = parcel.readLong();
        this.name = parcel.readString();
        this.pic = parcel.readString();
        this.parentId = parcel.readLong();
        // Reads area entries through HomeAreaGameCategory.CREATOR, matching writeTypedList; a list
        // written as null comes back null.
        this.areInfos = parcel.createTypedArrayList(HomeAreaGameCategory.CREATOR);
        this.personNum = parcel.readLong();
    }
}
