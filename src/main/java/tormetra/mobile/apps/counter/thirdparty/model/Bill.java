/*
 * Carries one loan record that Gson fills from JSON and that passes between Android components
 * either as a Parcel or through Java serialization. The Parcel constructor and writeToParcel move
 * the same twelve strings in the same order, which keeps a round trip lossless.
 */
package tormetra.mobile.apps.counter.thirdparty.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Bill implements Parcelable,Serializable{
    @SerializedName("name")
    public String name;

    @SerializedName("phone_number")
    public String phone;

    @SerializedName("principle")
    public String principle;

    /**
     * Several field names differ from their keys: created_at fills borrowdate, date_loan_cleared
     * fills dateloancleared and interest fills interestamount.
     */
    @SerializedName("created_at")
    public String borrowdate;

    @SerializedName("loan_ref")
    public String loanref;

    @SerializedName("loan_amount")
    public String loanamount;

    @SerializedName("loan_balance")
    public String loanbalance;

    @SerializedName("date_loan_cleared")
    public String dateloancleared;

    @SerializedName("interest")
    public String interestamount;

    @SerializedName("paid")
    public String paid;

    @SerializedName("bill_rate")
    public String billrate;

    @SerializedName("cash")
    public String cash;

    /**
     * Reads must follow the order in writeToParcel exactly, since a Parcel has no field names;
     * swapping two lines would silently exchange their values, for example name and phone.
     */
    public Bill(Parcel in) {
        name = in.readString();
        phone = in.readString();
        principle = in.readString();
        borrowdate = in.readString();
        loanref = in.readString();
        loanamount = in.readString();
        loanbalance = in.readString();
        dateloancleared = in.readString();
        interestamount = in.readString();
        paid = in.readString();
        billrate = in.readString();
        cash = in.readString();
    }

    /**
     * Android uses CREATOR to rebuild Bill objects and arrays from a Parcel; newArray returns an
     * array of nulls of the requested size.
     */
    public static final Creator<Bill> CREATOR = new Creator<Bill>() {
        @Override
        public Bill createFromParcel(Parcel in) {
            return new Bill(in);
        }

        @Override
        public Bill[] newArray(int size) {
            return new Bill[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(phone);
        dest.writeString(principle);
        dest.writeString(borrowdate);
        dest.writeString(loanref);
        dest.writeString(loanamount);
        dest.writeString(loanbalance);
        dest.writeString(dateloancleared);
        dest.writeString(interestamount);
        dest.writeString(paid);
        dest.writeString(billrate);
        dest.writeString(cash);
    }
}
