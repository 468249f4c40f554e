/*
 * Keeps the app's single Account row in the default Realm and offers static reads and writes of
 * its fields. Each method takes the first Account found. Readers return one field, and writers
 * change fields between beginTransaction and commitTransaction, then store the object with
 * copyToRealmOrUpdate. When no row exists, most readers fall back to a new unsaved Account and
 * return its defaults, getUserId returns "", getAccount returns null, and writers store the
 * Account they build. load() is the only method that stores a blank row without setting any field.
 */
package app.network.util;

import android.util.Log;

import io.realm.Realm;

import io.realm.RealmQuery;

import tormetra.mobile.apps.counter.thirdparty.model.Account;

/**
 * Every method reads the stored Account through the same query on a fresh Realm.getDefaultInstance()
 * handle.
 */
@SuppressWarnings("unused")
public abstract class AccountStore {
    /**
     * Returns null when no Account is stored, unlike the other readers. A returned row is a live
     * Realm object, so any setter called on it must run inside a Realm transaction, as the savers
     * below do.
     */
    public static Account getAccount(){
        Realm realm = Realm.getDefaultInstance();
        return realm.where(Account.class).findFirst();
    }
    /**
     * With no stored row, the value comes from a new Account that is never saved, so the result is
     * that class's default role and the database stays unchanged.
     */
    public static String getRole(){
        Realm realm = Realm.getDefaultInstance();
        Account account = realm.where(Account.class).findFirst();
        if(account == null) {
            account = new Account();
        }
        return account.getRole();
    }
    public static String getToken(){
        Realm realm = Realm.getDefaultInstance();
        Account account = realm.where(Account.class).findFirst();
        if(account == null) {
            account = new Account();
        }
        return account.getToken();
    }
    public static String getPhone(){
        Realm realm = Realm.getDefaultInstance();
        Account account = realm.where(Account.class).findFirst();
        if(account == null) {
            account = new Account();
        }
        return account.getPhone();
    }
    public static String getEmail(){
        Realm realm = Realm.getDefaultInstance();
        Account account = realm.where(Account.class).findFirst();
        if(account == null) {
            account = new Account();
        }
        return account.getEmail();
    }
    /**
     * Without a stored row, the result is whatever isVerified gives on a freshly built, unsaved
     * Account.
     */
    public static boolean isVerified(){
        Realm realm = Realm.getDefaultInstance();
        Account account = realm.where(Account.class).findFirst();
        if(account == null) {
            account = new Account();
        }
        return account.isVerified();
    }
    /**
     * The only field reader that skips the fallback Account: when no row is stored it returns ""
     * directly.
     */
    public static String getUserId(){
        Realm realm = Realm.getDefaultInstance();
        Account account = realm.where(Account.class).findFirst();
        if(account != null) {
            return account.getUserId();
        }
        return "";
    }
    public static String getAvatarUrl(){
        Realm realm = Realm.getDefaultInstance();
        Account account = realm.where(Account.class).findFirst();
        if(account == null) {
            account = new Account();
        }
        return account.getAvatarUrl();
    }
    public static String getName(){
        Realm realm = Realm.getDefaultInstance();
        Account account = realm.where(Account.class).findFirst();
        if(account == null) {
            account = new Account();
        }
        return account.getName();
    }
    /**
     * The signed-in user's name, user code and user type, sent with a new client's details.
     */
    public static String getUsername(){
        // getAccountOrNew gives the same fallback as the longer readers above, so a missing row
        // yields a fresh Account's default username.
        return getAccountOrNew().getUsername();
    }
    public static String getInviteCode(){
        return getAccountOrNew().getCode();
    }
    public static String getCodeType(){
        // Reads the role field, the same one getRole returns and saveRole writes, not the one
        // saveUserRole writes.
        return getAccountOrNew().getRole();
    }
    /**
     * The Firebase Storage folder for the photos this user takes of clients.
     */
    public static String getStoragePath(){
        // The path is the prefix plus the stored code, so a code of ABC123 gives photos/ABC123;
        // the folder follows whatever saveCode last stored.
        return "photos/" + getAccountOrNew().getCode();
    }
    /**
     * Makes sure the Account row is stored before its values are read: a blank one is stored when
     * there is none yet.
     */
    public static Account load(){
        Realm realm = Realm.getDefaultInstance();
        Account account = realm.where(Account.class).findFirst();
        if(account == null) {
            realm.beginTransaction();
            // copyToRealmOrUpdate returns the managed copy, and that copy, not the unsaved Account
            // passed in, is what callers get back as the stored row.
            account = realm.copyToRealmOrUpdate(new Account());
            realm.commitTransaction();
        }
        return account;
    }
    /**
     * Shared fallback for the short readers: the stored row when present, otherwise an unsaved new
     * Account that nothing writes back.
     */
    private static Account getAccountOrNew(){
        Account account = getAccount();
        return account == null ? new Account() : account;
    }
    /**
     * Changes happen between realm.beginTransaction() and realm.commitTransaction(), with
     * realm.copyToRealmOrUpdate(account) last inside that span.
     * New setters must stay inside it.
     */
    public static void clearLogin(){
        Realm realm = Realm.getDefaultInstance();
        Account account = realm.where(Account.class).findFirst();
        if(account == null) {
            // When none is stored, the new Account built here is what copyToRealmOrUpdate receives.
            account = new Account();
        }
        // A stored Account is a live Realm object, so changing it outside a transaction throws
        // IllegalStateException; an unsaved new one is only written when copyToRealmOrUpdate runs.
        realm.beginTransaction();
        // Afterwards step one is the only step flag set, whatever the three flags held before.
        account.setIsStepThree(false);
        account.setIsStepTwo(false);
        account.setIsStepOne(true);
        realm.copyToRealmOrUpdate(account);
        realm.commitTransaction();
    }
    /**
     * The parameters arrive refresh first, then access, but access is stored through setCashToken
     * and refresh through setCashRefresh, so callers must keep that argument order.
     */
    public static void saveCredentials(String refresh, String access){
        Realm realm = Realm.getDefaultInstance();
        Account account = realm.where(Account.class).findFirst();
        if(account == null) {
            account = new Account();
        }
        realm.beginTransaction();
        account.setCashToken(access);
        account.setCashRefresh(refresh);
        realm.copyToRealmOrUpdate(account);
        realm.commitTransaction();
    }
    /**
     * Writes through setUser_role, a separate setter from the setRole that saveRole uses, so
     * getRole and getCodeType do not return this value.
     */
    public static void saveUserRole(String userRole){
        Realm realm = Realm.getDefaultInstance();
        Account account = realm.where(Account.class).findFirst();
        if(account == null) {
            account = new Account();
        }
        realm.beginTransaction();
        account.setUser_role(userRole);
        realm.copyToRealmOrUpdate(account);
        realm.commitTransaction();
    }
    /**
     * All four rates change inside one transaction, so they are stored together when it commits.
     */
    public static void saveFeeRates(String adminRate, String monitorRate,
                                    String legalRate, String appraisalRate){
        Realm realm = Realm.getDefaultInstance();
        Account account = realm.where(Account.class).findFirst();
        if(account == null) {
            account = new Account();
        }
        realm.beginTransaction();
        account.setAdminRate(adminRate);
        account.setMonitorRate(monitorRate);
        account.setLegalRate(legalRate);
        account.setAppraisalRate(appraisalRate);
        realm.copyToRealmOrUpdate(account);
        realm.commitTransaction();
    }
    /**
     * The stored code is what getInviteCode returns and what getStoragePath appends after photos/.
     */
    public static void saveCode(String code){
        Realm realm = Realm.getDefaultInstance();
        Account account = realm.where(Account.class).findFirst();
        if(account == null) {
            account = new Account();
        }
        realm.beginTransaction();
        account.setCode(code);
        realm.copyToRealmOrUpdate(account);
        realm.commitTransaction();
    }
    public static void saveEmail(String email){
        Realm realm = Realm.getDefaultInstance();
        Account account = realm.where(Account.class).findFirst();
        if(account == null) {
            account = new Account();
        }
        realm.beginTransaction();
        account.setEmail(email);
        realm.copyToRealmOrUpdate(account);
        realm.commitTransaction();
    }
    public static void saveName(String name){
        Realm realm = Realm.getDefaultInstance();
        Account account = realm.where(Account.class).findFirst();
        if(account == null) {
            account = new Account();
        }
        realm.beginTransaction();
        account.setName(name);
        realm.copyToRealmOrUpdate(account);
        realm.commitTransaction();
    }
    /**
     * The flag passed in is stored through setHasUpgraded.
     */
    public static void saveNotifications(boolean notifications){
        Realm realm = Realm.getDefaultInstance();
        Account account = realm.where(Account.class).findFirst();
        if(account == null) {
            account = new Account();
        }
        realm.beginTransaction();
        account.setHasUpgraded(notifications);
        realm.copyToRealmOrUpdate(account);
        realm.commitTransaction();
    }
    public static void saveLastLogin(String lastLogin){
        Realm realm = Realm.getDefaultInstance();
        Account account = realm.where(Account.class).findFirst();
        if(account == null) {
            account = new Account();
        }
        realm.beginTransaction();
        account.setLastLogin(lastLogin);
        realm.copyToRealmOrUpdate(account);
        realm.commitTransaction();
    }
    /**
     * Stores the token through setGeneratedToken, which is not the setter saveCredentials uses for
     * its access token.
     */
    public static void saveAccessToken(String token){
        Realm realm = Realm.getDefaultInstance();
        Account account = realm.where(Account.class).findFirst();
        if(account == null) {
            account = new Account();
        }
        realm.beginTransaction();
        account.setGeneratedToken(token);
        realm.copyToRealmOrUpdate(account);
        realm.commitTransaction();
    }
    public static void savePhone(String phone){
        Realm realm = Realm.getDefaultInstance();
        Account account = realm.where(Account.class).findFirst();
        if(account == null) {
            account = new Account();
        }
        realm.beginTransaction();
        account.setPhone(phone);
        realm.copyToRealmOrUpdate(account);
        realm.commitTransaction();
    }
    public static void saveRole(String role){
        Realm realm = Realm.getDefaultInstance();
        Account account = realm.where(Account.class).findFirst();
        if(account == null) {
            account = new Account();
        }
        realm.beginTransaction();
        account.setRole(role);
        realm.copyToRealmOrUpdate(account);
        realm.commitTransaction();
    }
    /**
     * The flag passed in is stored through setIsSignedIn.
     */
    public static void saveRegistered(boolean registered){
        Realm realm = Realm.getDefaultInstance();
        Account account = realm.where(Account.class).findFirst();
        if(account == null) {
            account = new Account();
        }
        realm.beginTransaction();
        account.setIsSignedIn(registered);
        realm.copyToRealmOrUpdate(account);
        realm.commitTransaction();
    }
    /**
     * Parameter and setter orders differ: name goes to setBase_user, phone to setBase_send and
     * email to setBase_pass.
     */
    public static void saveContact(String phone, String name, String email){
        Realm realm = Realm.getDefaultInstance();
        Account account = realm.where(Account.class).findFirst();
        if(account == null) {
            account = new Account();
        }
        realm.beginTransaction();
        account.setBase_user(name);
        account.setBase_send(phone);
        account.setBase_pass(email);
        realm.copyToRealmOrUpdate(account);
        realm.commitTransaction();
    }
    /**
     * Unlike the savers above, this finds the Account through a RealmQuery variable.
     */
    public static void updateCash(String cash){
        // Each call logs the amount at error level under the tag RealmUtils before anything is
        // stored.
        Log.e("RealmUtils","updateCash:::: "+cash);
        Realm realm = Realm.getDefaultInstance();
        final RealmQuery<Account> query = realm.where(Account.class);
        Account account = query.findFirst();
        if(account == null) {
            account = new Account();
        }
        realm.beginTransaction();
        // This is the same field updateStatistics sets from its floatAmount argument, so whichever
        // of the two runs last decides the stored value.
        account.setFloatamount(cash);
        realm.copyToRealmOrUpdate(account);
        realm.commitTransaction();
    }
    /**
     * Writes all seventeen values in one transaction. Sixteen of them are Strings, so arguments
     * passed in the wrong order still compile and land in the wrong fields; swapping paidLoans and
     * overdueLoan is one example.
     */
    public static void updateStatistics(String taxes, String monitor, String expectation,
                                        String adminfee, String minimum, String apool, String ppool,
                                        String floatAmount, String interest, String newLoans,
                                        String paidLoans, String overdueLoan, String approvedLoans,
                                        String members, String message, boolean approved, String isActive) {
        Log.e("RealmUtils","updateStatistics");
        Realm realm = Realm.getDefaultInstance();
        final RealmQuery<Account> query = realm.where(Account.class);
        Account account = query.findFirst();
        if(account == null) {
            account = new Account();
        }
        realm.beginTransaction();
        account.setTaxes(taxes);
        account.setMonitoring(monitor);
        account.setExpectation(expectation);
        account.setAdminfee(adminfee);
        account.setMinimum(minimum);
        account.setAPool(apool);
        account.setPPool(ppool);
        account.setFloatamount(floatAmount);
        account.setInterest(interest);
        account.setNewloans(newLoans);
        account.setPaidloans(paidLoans);
        account.setOverdueloan(overdueLoan);
        account.setApprovedloans(approvedLoans);
        account.setMembers(members);
        account.setMessage(message);
        // approved is the only boolean here; isActive is kept as a String.
        account.setApproved(approved);
        account.setIsactive(isActive);
        realm.copyToRealmOrUpdate(account);
        realm.commitTransaction();
    }
}
