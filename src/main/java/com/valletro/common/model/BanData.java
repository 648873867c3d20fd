/*
 * Describes a ban on the account: whether it applies, its category, message texts, keys and time
 * range, and carries all of this through a Parcel. The nested Type enum maps int values to
 * categories and is itself parcelled as just that int. writeToParcel and the Parcel constructor
 * share one field order, which differs from the declaration order by putting keys and types last.
 */
package com.valletro.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class BanData implements Parcelable {
    /**
     * Fields are public and are read or written directly. The string fields start as empty
     * strings, but the Parcel constructor can replace them with null when null was written.
     */
    public boolean isBan;
    public Type    type;
    // 封禁时的文案提示
    public String  tips    = "";
    //封禁原因
    public String  why     = "";

    public String  reason  = "";

    public String  key     = "";
    /**
     * Both lists start as null; a null list is written as such and comes back as null from
     * createStringArrayList and createTypedArrayList.
     */
    public List<String>      keys;
    public List<Type>        types;
    public String  startDate = "";
    public String  endDate   = "";
    public String  banType   = "";
    public String  banUid    = "";

    public BanData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // isBan travels as a byte, 1 for true and 0 for false; the constructor treats any non-zero
        // byte as true.
        parcel.writeByte(this.isBan ? (byte) 1 : (byte) 0);
        parcel.writeParcelable(this.type, flags);
        parcel.writeString(this.tips);
        parcel.writeString(this.why);
        parcel.writeString(this.reason);
        parcel.writeString(this.key);
        parcel.writeString(this.startDate);
        parcel.writeString(this.endDate);
        parcel.writeString(this.banType);
        parcel.writeString(this.banUid);
        parcel.writeStringList(keys);
        parcel.writeTypedList(types);
    }

    public BanData(Parcel in) {
        this.isBan = in.readByte() != 0;
        this.type = in.readParcelable(Type.class.getClassLoader());
        this.tips = in.readString();
        this.why = in.readString();
        this.reason = in.readString();
        this.key = in.readString();
        this.startDate = in.readString();
        this.endDate = in.readString();
        this.banType = in.readString();
        this.banUid = in.readString();
        this.keys = in.createStringArrayList();
        this.types = in.createTypedArrayList(Type.CREATOR);
    }

    public static final Parcelable.Creator<BanData> CREATOR = new Parcelable.Creator<BanData>() {
        @Override
        public BanData createFromParcel(Parcel source) {
            return new BanData(source);
        }

        @Override
        public BanData[] newArray(int size) {
            return new BanData[size];
        }
    };

    public enum Type implements Parcelable{
        Account  ( 0),
        Device  ( 1),
        IP      ( 2),
        Black   ( 3),
        Shumei  ( 4),
        Multiple( 5),
        Default ( -1);
        public int value;
        private Type(int value) {
            this.value = value;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeInt(value);
        }

        public static final Creator<Type> CREATOR  = new Creator<Type>() {
            @Override
            public Type createFromParcel(Parcel in) {
                int value = in.readInt();
                return Type.valueOf(value);
            }

            @Override
            public Type[] newArray(int size) {
                return new Type[size];
            }
        };
        /**
         * Overloads the generated valueOf(String) with a lookup by int. An unknown value such as 9
         * returns Default, whose value is -1.
         */
        public static Type valueOf(int value) {
            Type[] types = Type.values();
            for (Type type : types) {
                if (type.value == value) {
                    return type;
                }
            }
            return Type.Default;
        }
    }
}
