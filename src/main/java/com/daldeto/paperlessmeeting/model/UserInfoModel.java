/*
 * Minimal user record of id and name that can be passed through an Android Parcel.
 */
package com.daldeto.paperlessmeeting.model;

import android.os.Parcel;
import android.os.Parcelable;

public class UserInfoModel implements Parcelable {

    public String userId;
    public String name;

    public UserInfoModel() {
    }

    /**
     * Reads name before userId, the same order writeToParcel writes them; changing one order
     * without the other swaps the two fields.
     */
    protected UserInfoModel(Parcel in) {
        name = in.readString();
        userId = in.readString();
    }


    public static final Creator<UserInfoModel> CREATOR = new Creator<UserInfoModel>() {
        @Override
        public UserInfoModel createFromParcel(Parcel in) {
            return new UserInfoModel(in);
        }

        @Override
        public UserInfoModel[] newArray(int size) {
            return new UserInfoModel[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because only strings are written, no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(userId);
    }
}
