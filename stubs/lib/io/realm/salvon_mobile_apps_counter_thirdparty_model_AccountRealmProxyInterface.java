/*
 * Stand-in for the interface that Realm's build plugin generates for the Account model (see Realm):
 * the getters that Account implements.
 */
package io.realm;

/**
 * Only getters are declared here; the interface Realm's plugin generates also declares a realmSet$
 * setter for each field.
 */
public interface salvon_mobile_apps_counter_thirdparty_model_AccountRealmProxyInterface {
    int realmGet$realmId();
    String realmGet$phone();
    String realmGet$base_send();
    String realmGet$base_user();
    String realmGet$base_pass();
    String realmGet$profileURL();
    String realmGet$token();
    String realmGet$lastLogin();
    String realmGet$encodedCode();
    String realmGet$role();
    String realmGet$code();
    String realmGet$generatedToken();
    String realmGet$appraisalRate();
    String realmGet$legalRate();
    String realmGet$adminRate();
    String realmGet$monitorRate();
    String realmGet$taxes();
    String realmGet$minimum();
    String realmGet$expectation();
    String realmGet$monitoring();
    String realmGet$name();
    String realmGet$adminfee();
    String realmGet$email();
    String realmGet$floatamount();
    String realmGet$interest();
    String realmGet$newloans();
    String realmGet$paidloans();
    String realmGet$collectedProfile();
    String realmGet$collectedFront();
    String realmGet$collectedBack();
    String realmGet$overdueloan();
    String realmGet$approvedloans();
    String realmGet$members();
    String realmGet$message();
    String realmGet$cashToken();
    String realmGet$cashRefresh();
    String realmGet$response();
    String realmGet$isactive();
    String realmGet$APool();
    String realmGet$PPool();
    String realmGet$user_role();
    boolean realmGet$isPinSet();
    boolean realmGet$isWelcomed();
    boolean realmGet$isSignedIn();
    boolean realmGet$isStepThree();
    boolean realmGet$isStepTwo();
    boolean realmGet$isStepOne();
    boolean realmGet$ratesSet();
    boolean realmGet$seenProVersion();
    boolean realmGet$seenMemberApproval();
    boolean realmGet$hasseenRates();
    boolean realmGet$doneExplainer();
    boolean realmGet$hasUpgraded();
    boolean realmGet$approved();
}
