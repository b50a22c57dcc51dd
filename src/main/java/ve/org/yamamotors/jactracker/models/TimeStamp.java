/*
 * Holds a date string and its timezone fields as Gson reads them from the keys date, timezone_type
 * and timezone, and can pass through a Parcel. Only the date string is exposed.
 */
package ve.org.yamamotors.jactracker.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public final class TimeStamp implements Parcelable {
    @SerializedName("date")
    private String dateTime;
    @SerializedName("timezone_type")
    private int timeZoneType;
    @SerializedName("timezone")
    private String timeZone;

    public TimeStamp() {
    }

    /**
     * Reads in the order writeToParcel writes (string, int, string); changing only one side
     * misaligns every field.
     */
    protected TimeStamp(Parcel in) {
        dateTime = in.readString();
        timeZoneType = in.readInt();
        timeZone = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(dateTime);
        dest.writeInt(timeZoneType);
        dest.writeString(timeZone);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TimeStamp> CREATOR = new Creator<TimeStamp>() {
        @Override
        public TimeStamp createFromParcel(Parcel in) {
            return new TimeStamp(in);
        }

        @Override
        public TimeStamp[] newArray(int size) {
            return new TimeStamp[size];
        }
    };

    public String getDateTime() {
        return dateTime;
    }
}
