/*
 * Holds one heart-rate reading: an int rate, a unit, time and date strings, an int status and a
 * boolean record flag. It is persisted through SugarRecord and passed between components as a
 * Parcelable. writeToParcel and the Parcel constructor must keep the same field order, or values
 * land in the wrong fields.
 */
package com.teltario.heartrate.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.orm.SugarRecord;

public class HeartMonitorModel extends SugarRecord implements Parcelable {

    /**
     * Parcelable requires CREATOR. It rebuilds instances through the Parcel constructor and makes
     * typed arrays.
     */
    public static final Creator<HeartMonitorModel> CREATOR = new Creator<HeartMonitorModel>() {
        @Override
        public HeartMonitorModel createFromParcel(Parcel source) {
            return new HeartMonitorModel(source);
        }

        @Override
        public HeartMonitorModel[] newArray(int size) {
            return new HeartMonitorModel[size];
        }
    };
    String hearRateUnit;
    int hearRate;
    String recordTime;
    String recordDate;
    int heartStatus;

    /**
     * Defaults to false when the no-argument constructor is used.
     */
    boolean recordStatus = false;
    public HeartMonitorModel() {
    }


    /**
     * The parameter order differs from the parcel order. Parcelling is handled only by
     * writeToParcel and the Parcel constructor.
     */
    public HeartMonitorModel(int hearRate, String recordTime, String recordDate, int heartStatus, String hearRateUnit, boolean recordStatus) {
        this.hearRate = hearRate;
        this.recordTime = recordTime;
        this.recordDate = recordDate;
        this.heartStatus = heartStatus;
        this.hearRateUnit = hearRateUnit;
        this.recordStatus = recordStatus;
    }

    /**
     * Reads in the same order that writeToParcel writes: int, string, string, string (unit), int,
     * byte. Any nonzero byte reads as true.
     */
    protected HeartMonitorModel(Parcel in) {
        this.hearRate = in.readInt();
        this.recordTime = in.readString();
        this.recordDate = in.readString();
        this.hearRateUnit = in.readString();
        this.heartStatus = in.readInt();
        this.recordStatus = in.readByte() != 0;
    }


    public int getHearRate() {
        return hearRate;
    }

    public void setHearRate(int hearRate) {
        this.hearRate = hearRate;
    }

    public String getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }

    public String getRecordDate() {
        return recordDate;
    }

    public void setRecordDate(String recordDate) {
        this.recordDate = recordDate;
    }

    public int getHeartStatus() {
        return heartStatus;
    }

    public void setHeartStatus(int heartStatus) {
        this.heartStatus = heartStatus;
    }

    public String getHearRateUnit() {
        return hearRateUnit;
    }

    public void setHearRateUnit(String hearRateUnit) {
        this.hearRateUnit = hearRateUnit;
    }

    public boolean isRecordStatus() {
        return recordStatus;
    }

    public void setRecordStatus(boolean recordStatus) {
        this.recordStatus = recordStatus;
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.hearRate);
        dest.writeString(this.recordTime);
        dest.writeString(this.recordDate);
        dest.writeString(this.hearRateUnit);
        dest.writeInt(this.heartStatus);
        dest.writeByte(this.recordStatus ? (byte) 1 : (byte) 0);
    }
}
