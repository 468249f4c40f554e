/*
 * Holds one JSON-mapped record of names, phone, loan terms and status, and moves it between
 * Android components as a Parcel. The Parcel constructor and writeToParcel handle sixteen strings
 * and one boolean in matching order.
 */
package tormetra.mobile.apps.counter.thirdparty.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Contact implements Parcelable {

    @SerializedName("firstname")
    public String firstname;

    @SerializedName("lastname")
    public String lastname;

    @SerializedName("phone")
    public String phone;

    @SerializedName("status")
    public String status;

    @SerializedName("repayperiod")
    public String repayperiod;

    @SerializedName("loan_limit")
    public String loanlimit;

    @SerializedName("id")
    public String id;

    @SerializedName("interest")
    public String interest;

    /**
     * The boolean field is named type but fills from the JSON key mode, not type.
     */
    @SerializedName("mode")
    public boolean type;

    @SerializedName("description")
    public String description;

    @SerializedName("hrcomment")
    public String hrcomment;

    @SerializedName("photo")
    public String photo;

    @SerializedName("loan_code")
    public String loancode;

    @SerializedName("poolcash")
    public String poolcash;

    @SerializedName("principle")
    public String principle;

    @SerializedName("datecleared")
    public String datecleared;

    @SerializedName("borrowdate")
    public String borrowdate;


    /**
     * No no-argument constructor exists, so Gson creates Contact without running a constructor,
     * and any missing key leaves its field null, or false for type.
     */
    public Contact(Parcel in) {
        firstname = in.readString();
        lastname = in.readString();
        phone = in.readString();
        status = in.readString();
        repayperiod = in.readString();
        loanlimit = in.readString();
        id = in.readString();
        interest = in.readString();
        // The boolean travels as one byte: writeToParcel sends 1 for true and 0 for false, and any
        // nonzero byte reads back as true.
        type = in.readByte() != 0;
        description = in.readString();
        hrcomment = in.readString();
        photo = in.readString();
        loancode = in.readString();
        poolcash = in.readString();
        principle = in.readString();
        datecleared = in.readString();
        borrowdate = in.readString();
    }

    public static final Creator<Contact> CREATOR = new Creator<Contact>() {
        @Override
        public Contact createFromParcel(Parcel in) {
            return new Contact(in);
        }

        @Override
        public Contact[] newArray(int size) {
            return new Contact[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(firstname);
        dest.writeString(lastname);
        dest.writeString(phone);
        dest.writeString(status);
        dest.writeString(repayperiod);
        dest.writeString(loanlimit);
        dest.writeString(id);
        dest.writeString(interest);
        // This byte sits between interest and description in both methods; moving it in only one
        // of them would shift every later string.
        dest.writeByte((byte) (type ? 1 : 0));
        dest.writeString(description);
        dest.writeString(hrcomment);
        dest.writeString(photo);
        dest.writeString(loancode);
        dest.writeString(poolcash);
        dest.writeString(principle);
        dest.writeString(datecleared);
        dest.writeString(borrowdate);
    }
}
