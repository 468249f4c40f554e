/*
 * Holds one loan entry mapped from JSON and passes it between Android components as a Parcel of
 * ten strings, written and read in one fixed order.
 */
package tormetra.mobile.apps.counter.thirdparty.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Loanees implements Parcelable{

    @SerializedName("name")
    public String name;

    @SerializedName("phone_number")
    public String phone;

    @SerializedName("principle")
    public String principle;

    @SerializedName("created_at")
    public String borrowdate;

    @SerializedName("loan_ref")
    public String loanref;

    @SerializedName("loan_amount")
    public String loanamount;

    @SerializedName("loan_balance")
    public String loanbalance;

    /**
     * The field names match Bill's, but two keys differ: repayment_date fills dateloancleared and
     * repayment_status fills paid, so JSON shaped for Bill leaves these two fields null here, and
     * the reverse.
     */
    @SerializedName("repayment_date")
    public String dateloancleared;

    @SerializedName("interest")
    public String interestamount;

    @SerializedName("repayment_status")
    public String paid;

    /**
     * Reads follow the order in writeToParcel; a change to either method must be mirrored in the
     * other to keep the fields aligned.
     */
    public Loanees(Parcel in) {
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
    }

    /**
     * CREATOR lets Android rebuild Loanees from a Parcel; newArray returns an array of nulls.
     */
    public static final Creator<Loanees> CREATOR = new Creator<Loanees>() {
        @Override
        public Loanees createFromParcel(Parcel in) {
            return new Loanees(in);
        }

        @Override
        public Loanees[] newArray(int size) {
            return new Loanees[size];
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
    }
}
