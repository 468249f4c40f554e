package app.network.util;

import android.util.Log;

import app.model.q;

import io.realm.RealmQuery;

import tormetra.mobile.apps.counter.thirdparty.model.Account;

/**
 * Every method reads the stored Account through the same J call on a fresh q.i() handle.
 */
@SuppressWarnings("unused")
public abstract class AccountStore {
    public static Account getAccount(){
        q realm = q.i();
        return (Account) f.c.a.a.a.J(realm,realm,Account.class);
    }
    /**
     * When no Account is stored, these getters read a new unsaved Account and return its default
     * values instead of throwing.
     */
    public static String getDisplayName(){
        q realm = q.i();
        Account account = (Account) f.c.a.a.a.J(realm,realm,Account.class);
        if(account == null) {
            account = new Account();
        }
        return account.getDisplayName();
    }
    public static String getToken(){
        q realm = q.i();
        Account account = (Account) f.c.a.a.a.J(realm,realm,Account.class);
        if(account == null) {
            account = new Account();
        }
        return account.getToken();
    }
    public static String getPhone(){
        q realm = q.i();
        Account account = (Account) f.c.a.a.a.J(realm,realm,Account.class);
        if(account == null) {
            account = new Account();
        }
        return account.getPhone();
    }
    public static String getEmail(){
        q realm = q.i();
        Account account = (Account) f.c.a.a.a.J(realm,realm,Account.class);
        if(account == null) {
            account = new Account();
        }
        return account.getEmail();
    }
    public static boolean isVerified(){
        q realm = q.i();
        Account account = (Account) f.c.a.a.a.J(realm,realm,Account.class);
        if(account == null) {
            account = new Account();
        }
        return account.isVerified();
    }
    /**
     * This is the only getter that returns a fixed "" when no Account is stored.
     */
    public static String getUserId(){
        q realm = q.i();
        Account account = (Account) f.c.a.a.a.J(realm,realm,Account.class);
        if(account != null) {
            return account.getUserId();
        }
        return "";
    }
    public static String getAvatarUrl(){
        q realm = q.i();
        Account account = (Account) f.c.a.a.a.J(realm,realm,Account.class);
        if(account == null) {
            account = new Account();
        }
        return account.getAvatarUrl();
    }
    public static String getRegion(){
        q realm = q.i();
        Account account = (Account) f.c.a.a.a.J(realm,realm,Account.class);
        if(account == null) {
            account = new Account();
        }
        return account.getRegion();
    }
    /**
     * Changes happen between realm.a() and realm.d(), with realm.h(account) last inside that span.
     * New setters must stay inside it.
     */
    public static void clearLogin(){
        q realm = q.i();
        Account account = (Account) f.c.a.a.a.J(realm,realm,Account.class);
        if(account == null) {
            // When none is stored, the new Account built here is what realm.h receives.
            account = new Account();
        }
        realm.a();
        // This resets the step flags: step one on, steps two and three off.
        account.setIsStepThree(false);
        account.setIsStepTwo(false);
        account.setIsStepOne(true);
        realm.h(account);
        realm.d();
    }
    /**
     * Note the parameter order: access goes to cashToken, and refresh goes to cashRefresh.
     */
    public static void saveCredentials(String refresh, String access){
        q realm = q.i();
        Account account = (Account) f.c.a.a.a.J(realm,realm,Account.class);
        if(account == null) {
            account = new Account();
        }
        realm.a();
        account.setCashToken(access);
        account.setCashRefresh(refresh);
        realm.h(account);
        realm.d();
    }
    /**
     * The key is stored through setUser_role.
     */
    public static void saveSessionKey(String key){
        q realm = q.i();
        Account account = (Account) f.c.a.a.a.J(realm,realm,Account.class);
        if(account == null) {
            account = new Account();
        }
        realm.a();
        account.setUser_role(key);
        realm.h(account);
        realm.d();
    }
    public static void saveProfile(String adminRate, String monitorRate,
                                   String legalRate, String appraisalRate){
        q realm = q.i();
        Account account = (Account) f.c.a.a.a.J(realm,realm,Account.class);
        if(account == null) {
            account = new Account();
        }
        realm.a();
        account.setAdminRate(adminRate);
        account.setMonitorRate(monitorRate);
        account.setLegalRate(legalRate);
        account.setAppraisalRate(appraisalRate);
        realm.h(account);
        realm.d();
    }
    public static void saveRefreshToken(String code){
        q realm = q.i();
        Account account = (Account) f.c.a.a.a.J(realm,realm,Account.class);
        if(account == null) {
            account = new Account();
        }
        realm.a();
        account.setCode(code);
        realm.h(account);
        realm.d();
    }
    /**
     * This writes the email field, so getEmail returns the value saved here.
     */
    public static void saveDeviceId(String did){
        q realm = q.i();
        Account account = (Account) f.c.a.a.a.J(realm,realm,Account.class);
        if(account == null) {
            account = new Account();
        }
        realm.a();
        account.setEmail(did);
        realm.h(account);
        realm.d();
    }
    /**
     * The value is stored through setName.
     */
    public static void saveLocale(String locale){
        q realm = q.i();
        Account account = (Account) f.c.a.a.a.J(realm,realm,Account.class);
        if(account == null) {
            account = new Account();
        }
        realm.a();
        account.setName(locale);
        realm.h(account);
        realm.d();
    }
    /**
     * The flag is stored through setHasUpgraded.
     */
    public static void saveNotifications(boolean notifications){
        q realm = q.i();
        Account account = (Account) f.c.a.a.a.J(realm,realm,Account.class);
        if(account == null) {
            account = new Account();
        }
        realm.a();
        account.setHasUpgraded(notifications);
        realm.h(account);
        realm.d();
    }
    /**
     * The value is stored through setLastLogin.
     */
    public static void saveAddress(String locale){
        q realm = q.i();
        Account account = (Account) f.c.a.a.a.J(realm,realm,Account.class);
        if(account == null) {
            account = new Account();
        }
        realm.a();
        account.setLastLogin(locale);
        realm.h(account);
        realm.d();
    }
    /**
     * The value is stored through setGeneratedToken.
     */
    public static void saveStatus(String status){
        q realm = q.i();
        Account account = (Account) f.c.a.a.a.J(realm,realm,Account.class);
        if(account == null) {
            account = new Account();
        }
        realm.a();
        account.setGeneratedToken(status);
        realm.h(account);
        realm.d();
    }
    /**
     * This writes the phone field, so getPhone returns the value saved here.
     */
    public static void saveCountryCode(String countryCode){
        q realm = q.i();
        Account account = (Account) f.c.a.a.a.J(realm,realm,Account.class);
        if(account == null) {
            account = new Account();
        }
        realm.a();
        account.setPhone(countryCode);
        realm.h(account);
        realm.d();
    }
    /**
     * The value is stored through setRole.
     */
    public static void saveTimezone(String role){
        q realm = q.i();
        Account account = (Account) f.c.a.a.a.J(realm,realm,Account.class);
        if(account == null) {
            account = new Account();
        }
        realm.a();
        account.setRole(role);
        realm.h(account);
        realm.d();
    }
    /**
     * The flag is stored through setIsSignedIn.
     */
    public static void saveFirstRun(boolean firstRun){
        q realm = q.i();
        Account account = (Account) f.c.a.a.a.J(realm,realm,Account.class);
        if(account == null) {
            account = new Account();
        }
        realm.a();
        account.setIsSignedIn(firstRun);
        realm.h(account);
        realm.d();
    }
    public static void saveContact(String phone, String name, String email){
        q realm = q.i();
        Account account = (Account) f.c.a.a.a.J(realm,realm,Account.class);
        if(account == null) {
            account = new Account();
        }
        realm.a();
        // The setters take name, phone and email, which is not the parameter order.
        account.setBase_user(name);
        account.setBase_send(phone);
        account.setBase_pass(email);
        realm.h(account);
        realm.d();
    }
    /**
     * Unlike the savers above, this calls realm.c() first and finds the Account with a RealmQuery.
     */
    public static void updateCash(String cash){
        Log.e("RealmUtils","updateCash:::: "+cash);
        q realm = q.i();
        realm.c();
        final RealmQuery<Account> query = new RealmQuery<>(realm,Account.class);
        Account account = (Account) query.a();
        if(account == null) {
            account = new Account();
        }
        realm.a();
        account.setFloatamount(cash);
        realm.h(account);
        realm.d();
    }
    /**
     * All seventeen fields are overwritten together in one span; null arguments go straight to the
     * setters.
     */
    public static void updateStatistics(String taxes, String monitor, String expectation,
                                        String adminfee, String minimum, String apool, String ppool,
                                        String floatAmount, String interest, String newLoans,
                                        String paidLoans, String overdueLoan, String approvedLoans,
                                        String members, String message, boolean approved, String isActive) {
        Log.e("RealmUtils","updateStatistics");
        q realm = q.i();
        realm.c();
        final RealmQuery<Account> query = new RealmQuery<>(realm,Account.class);
        Account account = (Account) query.a();
        if(account == null) {
            account = new Account();
        }
        realm.a();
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
        account.setApproved(approved);
        account.setIsactive(isActive);
        realm.h(account);
        realm.d();
    }
}
