/*
 * Keeps a single Realm-stored record of account strings, rates, loan figures and progress flags,
 * which Gson can also fill from JSON. The constructor injects Realm's object context when the
 * object is a managed proxy, then calls onInitialise, which gives the fields defaults so most
 * reads return an empty string or false rather than null. The realmGet$ methods serve Realm's
 * proxy interface. The plain getters expose several fields under other names, and the setters
 * write fields directly with no checks. Every instance starts with primary key 1 until setRealmId
 * changes it.
 */
package tormetra.mobile.apps.counter.thirdparty.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;
import io.realm.salvon_mobile_apps_counter_thirdparty_model_AccountRealmProxyInterface;

public class Account extends RealmObject implements salvon_mobile_apps_counter_thirdparty_model_AccountRealmProxyInterface {

    /**
     * Gson matches keys case-sensitively, so this field fills only from the capitalised "Phone"
     * key; a lowercase "phone" key in the JSON would be ignored and the empty default would
     * remain.
     */
    @SerializedName("Phone")
    public String phone;

    /**
     * Every JSON-mapped value, numeric ones included, is kept as a string, so any arithmetic needs
     * parsing first, and the empty-string default must be handled before parsing.
     */
    @SerializedName("response")
    public String response;

    @SerializedName("code")
    public String code;

    /**
     * role and user_role are separate fields filled from separate keys; getRole reads only role,
     * while user_role is reached through its public field, its setter or its realmGet$ accessor.
     */
    @SerializedName("role")
    public String role;

    @SerializedName("generatedToken")
    public String generatedToken;

    @SerializedName("appraisalRate")
    public String appraisalRate;

    @SerializedName("legalRate")
    public String legalRate;

    /**
     * adminRate and adminfee are two distinct values: getAdminRate reads the first and getRate
     * reads the second, so changing one never shows in the other.
     */
    @SerializedName("adminRate")
    public String adminRate;

    @SerializedName("monitorRate")
    public String monitorRate;

    @SerializedName("taxes")
    public String taxes;

    @SerializedName("minimum")
    public String minimum;

    @SerializedName("expectation")
    public String expectation;

    @SerializedName("monitoring")
    public String monitoring;

    @SerializedName("name")
    public String name;

    @SerializedName("adminfee")
    public String adminfee;

    @SerializedName("email")
    public String email;

    /**
     * The three base_ fields have no plain getters; code reads them through the public fields or
     * their realmGet$ accessors.
     */
    @SerializedName("base_send")
    public String base_send;

    @SerializedName("base_user")
    public String base_user;

    @SerializedName("base_pass")
    public String base_pass;

    @SerializedName("profileURL")
    public String profileURL;

    /**
     * token and generatedToken are separate fields: getToken reads this one, getAccessToken reads
     * generatedToken.
     */
    @SerializedName("token")
    public String token;

    @SerializedName("lastLogin")
    public String lastLogin;

    @SerializedName("encodedCode")
    public String encodedCode;

    @SerializedName("floatamount")
    public String floatamount;

    @SerializedName("interest")
    public String interest;

    @SerializedName("newloans")
    public String newloans;

    @SerializedName("paidloans")
    public String paidloans;

    @SerializedName("collectedProfile")
    public String collectedProfile;

    @SerializedName("collectedFront")
    public String collectedFront;

    @SerializedName("collectedBack")
    public String collectedBack;

    @SerializedName("overdueloan")
    public String overdueloan;

    @SerializedName("approvedloans")
    public String approvedloans;

    @SerializedName("members")
    public String members;

    @SerializedName("message")
    public String message;

    @SerializedName("cashToken")
    public String cashToken;

    @SerializedName("cashRefresh")
    public String cashRefresh;

    /**
     * isactive is a string, not a boolean, and getVerification returns it unchanged, so callers
     * compare its text; a fresh instance holds "".
     */
    @SerializedName("isactive")
    public String isactive;

    /**
     * Like Phone, these keys are case-sensitive; getPendingAmount returns PPool and
     * getApprovedAmount returns APool as raw strings.
     */
    @SerializedName("PPool")
    public String PPool;

    @SerializedName("APool")
    public String APool;

    @SerializedName("user_role")
    public String user_role;

    /**
     * The boolean flags carry no SerializedName, so Gson maps each one to a JSON key spelled
     * exactly like the field.
     */
    public boolean isPinSet,isWelcomed,isSignedIn;

    public boolean isStepThree,isStepTwo,isStepOne,ratesSet;

    public boolean seenProVersion,seenMemberApproval,hasseenRates;

    public boolean doneExplainer,hasUpgraded,approved;

    /**
     * Realm identifies stored Account rows by this value, so two instances with the same key
     * address the same row.
     */
    @PrimaryKey
    public int realmId;

    /**
     * Each realmGet$ accessor implements the Realm proxy interface by returning its backing field;
     * an unmanaged instance gives the in-memory value, and a Realm-generated proxy subclass
     * overrides these accessors to read from the database.
     */
    @Override
    public int realmGet$realmId(){
        return realmId;
    }

    @Override
    public String realmGet$phone() {
        return phone;
    }

    @Override
    public String realmGet$base_send() {
        return base_send;
    }

    @Override
    public String realmGet$base_user() {
        return base_user;
    }

    @Override
    public String realmGet$base_pass() {
        return base_pass;
    }

    @Override
    public String realmGet$profileURL() {
        return profileURL;
    }

    @Override
    public String realmGet$token() {
        return token;
    }

    @Override
    public String realmGet$lastLogin() {
        return lastLogin;
    }

    @Override
    public String realmGet$encodedCode() {
        return encodedCode;
    }

    @Override
    public String realmGet$role() {
        return role;
    }

    @Override
    public String realmGet$code() {
        return code;
    }

    @Override
    public String realmGet$generatedToken() {
        return generatedToken;
    }

    @Override
    public String realmGet$appraisalRate() {
        return appraisalRate;
    }

    @Override
    public String realmGet$legalRate() {
        return legalRate;
    }

    @Override
    public String realmGet$adminRate() {
        return adminRate;
    }

    @Override
    public String realmGet$monitorRate() {
        return monitorRate;
    }

    @Override
    public String realmGet$taxes() {
        return taxes;
    }

    @Override
    public String realmGet$minimum() {
        return minimum;
    }

    @Override
    public String realmGet$expectation() {
        return expectation;
    }

    @Override
    public String realmGet$monitoring() {
        return monitoring;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public String realmGet$adminfee() {
        return adminfee;
    }

    @Override
    public String realmGet$email() {
        return email;
    }

    @Override
    public String realmGet$floatamount() {
        return floatamount;
    }

    @Override
    public String realmGet$interest() {
        return interest;
    }

    @Override
    public String realmGet$newloans() {
        return newloans;
    }

    @Override
    public String realmGet$paidloans() {
        return paidloans;
    }

    @Override
    public String realmGet$collectedProfile() {
        return collectedProfile;
    }

    @Override
    public String realmGet$collectedFront() {
        return collectedFront;
    }

    @Override
    public String realmGet$collectedBack() {
        return collectedBack;
    }

    @Override
    public String realmGet$overdueloan() {
        return overdueloan;
    }

    @Override
    public String realmGet$approvedloans() {
        return approvedloans;
    }

    @Override
    public String realmGet$members() {
        return members;
    }

    @Override
    public String realmGet$message() {
        return message;
    }

    @Override
    public String realmGet$cashToken() {
        return cashToken;
    }

    @Override
    public String realmGet$cashRefresh() {
        return cashRefresh;
    }

    @Override
    public String realmGet$response() {
        return response;
    }

    @Override
    public String realmGet$isactive() {
        return isactive;
    }

    @Override
    public String realmGet$APool() {
        return APool;
    }

    @Override
    public String realmGet$PPool() {
        return PPool;
    }

    @Override
    public String realmGet$user_role() {
        return user_role;
    }

    /**
     * The boolean accessors follow the same pattern; on a fresh instance every one returns false
     * except realmGet$approved, which returns true.
     */
    @Override
    public boolean realmGet$isPinSet() {
        return isPinSet;
    }

    @Override
    public boolean realmGet$isWelcomed() {
        return isWelcomed;
    }

    @Override
    public boolean realmGet$isSignedIn() {
        return isSignedIn;
    }

    @Override
    public boolean realmGet$isStepThree() {
        return isStepThree;
    }

    @Override
    public boolean realmGet$isStepTwo() {
        return isStepTwo;
    }

    @Override
    public boolean realmGet$isStepOne() {
        return isStepOne;
    }

    @Override
    public boolean realmGet$ratesSet() {
        return ratesSet;
    }

    @Override
    public boolean realmGet$seenProVersion() {
        return seenProVersion;
    }

    @Override
    public boolean realmGet$seenMemberApproval() {
        return seenMemberApproval;
    }

    @Override
    public boolean realmGet$hasseenRates() {
        return hasseenRates;
    }

    @Override
    public boolean realmGet$doneExplainer() {
        return doneExplainer;
    }

    @Override
    public boolean realmGet$hasUpgraded() {
        return hasUpgraded;
    }

    @Override
    public boolean realmGet$approved() {
        return approved;
    }

    /**
     * Plain getters. Each reads the field its writer fills: phone for the user id (the login
     * reply's phone_number), role (user_type), name for the name and user name, hasUpgraded for
     * the verified flag (the float reply's "approved"), isSignedIn for registered, hasseenRates for
     * complete, isactive for the officer's verification, newloans for the cart count,
     * generatedToken for the access token, token for the live base URL from the start-up reply,
     * and the fee and rate getters the rates saved with the float reply.
     */
    public String getUserId() {
        return phone;
    }

    /**
     * getPhone, getUserId and getContact all read the phone field, so setPhone changes all three
     * at once; no separate user id or contact value exists.
     */
    public String getPhone() {
        return phone;
    }

    public String getRole() {
        return role;
    }

    public String getEmail() {
        return email;
    }

    public String getAvatarUrl() {
        return profileURL;
    }

    public String getToken() {
        return token;
    }

    public String getAccessToken() {
        return generatedToken;
    }

    /**
     * isVerified and isApproved read different flags with opposite defaults: hasUpgraded starts
     * false and approved starts true, so a new Account reports approved but not verified.
     */
    public boolean isVerified() {
        return hasUpgraded;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    /**
     * getUsername and getName both return name, so one setName call changes both.
     */
    public String getUsername() {
        return name;
    }

    public String getContact() {
        return phone;
    }

    public String getLastLogin() {
        return lastLogin;
    }

    /**
     * getCartCount returns the newloans string, not a number, and gives "" until a value arrives.
     */
    public String getCartCount() {
        return newloans;
    }

    /**
     * getFloat, getInterest and getMinimum return raw strings; a fresh instance gives "", and
     * Double.parseDouble("") throws NumberFormatException, so callers that compute with them must
     * guard against the empty default.
     */
    public String getFloat() {
        return floatamount;
    }

    public String getInterest() {
        return interest;
    }

    public String getMinimum() {
        return minimum;
    }

    public String getPendingAmount() {
        return PPool;
    }

    public String getApprovedAmount() {
        return APool;
    }

    /**
     * These return the stored strings as they are; nothing here encodes, decodes or checks them,
     * and each one starts as "".
     */
    public String getProfileData() {
        return collectedProfile;
    }

    public String getFrontImage() {
        return collectedFront;
    }

    public String getBackImage() {
        return collectedBack;
    }

    /**
     * Three similar names read three different fields: getRate reads adminfee, getFeeRate reads
     * expectation and getAdminRate reads adminRate, so each has to be set through its own setter.
     */
    public String getRate() {
        return adminfee;
    }

    public String getFeeRate() {
        return expectation;
    }

    public String getTaxRate() {
        return taxes;
    }

    public String getAdminRate() {
        return adminRate;
    }

    public String getMonitorRate() {
        return monitorRate;
    }

    public String getLegalRate() {
        return legalRate;
    }

    public String getAppraisalRate() {
        return appraisalRate;
    }

    public String getVerification() {
        return isactive;
    }

    public String getResponse() {
        return response;
    }

    public boolean isApproved() {
        return approved;
    }

    /**
     * To change what isRegistered returns, call setIsSignedIn; for isComplete, call
     * setHasseenRates; no setRegistered or setComplete exists.
     */
    public boolean isRegistered() {
        return isSignedIn;
    }

    public boolean isComplete() {
        return hasseenRates;
    }

    /**
     * Each step getter reads its same-named field; the three flags are set independently, and
     * nothing here ties one step to another.
     */
    public boolean isStepOne() {
        return isStepOne;
    }

    public boolean isStepTwo() {
        return isStepTwo;
    }

    public boolean isStepThree() {
        return isStepThree;
    }

    /**
     * Setters assign directly with no validation; passing null replaces the empty default, and the
     * matching getter then returns null.
     */
    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setGeneratedToken(String generatedToken) {
        this.generatedToken = generatedToken;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setAppraisalRate(String appraisalRate) {
        this.appraisalRate = appraisalRate;
    }

    public void setLegalRate(String legalRate) {
        this.legalRate = legalRate;
    }

    public void setAdminRate(String adminRate) {
        this.adminRate = adminRate;
    }

    public void setMonitorRate(String monitorRate) {
        this.monitorRate = monitorRate;
    }

    public void setTaxes(String taxes) {
        this.taxes = taxes;
    }

    public void setMinimum(String minimum) {
        this.minimum = minimum;
    }

    public void setExpectation(String expectation) {
        this.expectation = expectation;
    }

    public void setMonitoring(String monitoring) {
        this.monitoring = monitoring;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAdminfee(String adminfee) {
        this.adminfee = adminfee;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setBase_send(String base_send) {
        this.base_send = base_send;
    }

    public void setBase_user(String base_user) {
        this.base_user = base_user;
    }

    public void setBase_pass(String base_pass) {
        this.base_pass = base_pass;
    }

    public void setProfileURL(String profileURL) {
        this.profileURL = profileURL;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setLastLogin(String lastLogin) {
        this.lastLogin = lastLogin;
    }

    public void setEncodedCode(String encodedCode) {
        this.encodedCode = encodedCode;
    }

    public void setFloatamount(String floatamount) {
        this.floatamount = floatamount;
    }

    public void setInterest(String interest) {
        this.interest = interest;
    }

    public void setNewloans(String newloans) {
        this.newloans = newloans;
    }

    public void setPaidloans(String paidloans) {
        this.paidloans = paidloans;
    }

    public void setCollectedProfile(String collectedProfile) {
        this.collectedProfile = collectedProfile;
    }

    public void setCollectedFront(String collectedFront) {
        this.collectedFront = collectedFront;
    }

    public void setCollectedBack(String collectedBack) {
        this.collectedBack = collectedBack;
    }

    public void setOverdueloan(String overdueloan) {
        this.overdueloan = overdueloan;
    }

    public void setApprovedloans(String approvedloans) {
        this.approvedloans = approvedloans;
    }

    public void setMembers(String members) {
        this.members = members;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setCashToken(String cashToken) {
        this.cashToken = cashToken;
    }

    public void setCashRefresh(String cashRefresh) {
        this.cashRefresh = cashRefresh;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public void setIsactive(String isactive) {
        this.isactive = isactive;
    }

    public void setPPool(String PPool) {
        this.PPool = PPool;
    }

    public void setAPool(String APool) {
        this.APool = APool;
    }

    public void setUser_role(String user_role) {
        this.user_role = user_role;
    }

    public void setIsPinSet(boolean isPinSet) {
        this.isPinSet = isPinSet;
    }

    public void setIsWelcomed(boolean isWelcomed) {
        this.isWelcomed = isWelcomed;
    }

    public void setIsSignedIn(boolean isSignedIn) {
        this.isSignedIn = isSignedIn;
    }

    public void setIsStepThree(boolean isStepThree) {
        this.isStepThree = isStepThree;
    }

    public void setIsStepTwo(boolean isStepTwo) {
        this.isStepTwo = isStepTwo;
    }

    public void setIsStepOne(boolean isStepOne) {
        this.isStepOne = isStepOne;
    }

    public void setRatesSet(boolean ratesSet) {
        this.ratesSet = ratesSet;
    }

    public void setSeenProVersion(boolean seenProVersion) {
        this.seenProVersion = seenProVersion;
    }

    public void setSeenMemberApproval(boolean seenMemberApproval) {
        this.seenMemberApproval = seenMemberApproval;
    }

    public void setHasseenRates(boolean hasseenRates) {
        this.hasseenRates = hasseenRates;
    }

    public void setDoneExplainer(boolean doneExplainer) {
        this.doneExplainer = doneExplainer;
    }

    public void setHasUpgraded(boolean hasUpgraded) {
        this.hasUpgraded = hasUpgraded;
    }

    public void setApproved(boolean approved) {
        this.approved = approved;
    }

    /**
     * Gson builds Account through this public no-argument constructor, so JSON keys that are
     * absent keep the defaults from onInitialise, while keys that are present overwrite them.
     */
    public Account(){
        // A managed Realm proxy needs its object context before any field is written
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        onInitialise();
    }
    /**
     * Sets every string except generatedToken to "" and every flag to false except approved; for
     * example, a fresh instance gives getPhone() "", isVerified() false, isApproved() true and
     * getAccessToken() null.
     */
    private void onInitialise(){
        setPhone("");
        setCode("");
        setRole("");
        setAppraisalRate("");
        setLegalRate("");
        setAdminRate("");
        setMonitorRate("");
        setTaxes("");
        setMinimum("");
        setExpectation("");
        setMonitoring("");
        setName("");
        setAdminfee("");
        setEmail("");
        setBase_send("");
        setBase_user("");
        setBase_pass("");
        setProfileURL("");
        setToken("");
        setLastLogin("");
        setEncodedCode("");
        setFloatamount("");
        setInterest("");
        setNewloans("");
        setPaidloans("");
        setCollectedProfile("");
        setCollectedFront("");
        setCollectedBack("");
        setOverdueloan("");
        setApprovedloans("");
        setMembers("");
        setMessage("");
        setCashToken("");
        setCashRefresh("");
        setResponse("");
        setIsactive("");
        setPPool("");
        setAPool("");
        setUser_role("");
        setIsPinSet(false);
        setIsWelcomed(false);
        setIsSignedIn(false);
        setIsStepThree(false);
        setIsStepTwo(false);
        setIsStepOne(false);
        setRatesSet(false);
        setSeenProVersion(false);
        setSeenMemberApproval(false);
        setHasseenRates(false);
        setDoneExplainer(false);
        setHasUpgraded(false);
        setApproved(true);
        // Every instance starts with key 1, so saving a second Account with the default key either
        // updates or collides with the stored row, depending on the Realm call used.
        setRealmId(1);
    }

    /**
     * Call this after construction, since the constructor always sets the key to 1 first; the
     * value then decides which Realm row the object maps to when saved.
     */
    public void setRealmId(int realmId) {
        this.realmId = realmId;
    }
}
