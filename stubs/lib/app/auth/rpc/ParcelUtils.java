/* Stand-in for the sign-in service: how its requests and values are read from and written to parcels. */
package app.auth.rpc;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.function.Function;
import java.util.function.IntFunction;

public final class ParcelUtils {

    private ParcelUtils() {
    }

    /** A value that writes the fields it has; one with none read by the service writes nothing. */
    public abstract static class Value implements Parcelable {
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
        }
    }

    public static <T> Parcelable.Creator<T> creator(Function<Parcel, T> read, IntFunction<T[]> newArray) {
        return new Parcelable.Creator<T>() {
            @Override
            public T createFromParcel(Parcel in) {
                return read.apply(in);
            }

            @Override
            public T[] newArray(int size) {
                return newArray.apply(size);
            }
        };
    }

    /** A value follows a presence flag: 0 for null. */
    public static <T> T readParcelable(Parcel in, Parcelable.Creator<T> creator) {
        return in.readInt() == 0 ? null : creator.createFromParcel(in);
    }

    public static void writeParcelable(Parcel out, Parcelable value, int flags) {
        out.writeInt(value == null ? 0 : 1);
        if (value != null) {
            value.writeToParcel(out, flags);
        }
    }
}
