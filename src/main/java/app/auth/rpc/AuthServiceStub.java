/*
 * Decodes incoming binder transactions for an authentication service and turns each numbered code
 * into work on the AuthServiceImpl subclass. For every handled code it reads one parcelable
 * request and then a callback binder, in that fixed order, and resolves the binder to a local
 * AuthCallbacks or an AuthCallbacksProxy. Some codes hand the request straight to an
 * AuthServiceImpl method. The others check fields, build a payload and pass it with a listener to
 * authApi, its authInstance, or a REST call through CommonUtils.callApi. The reply only ever
 * receives writeNoException, so any result reaches the caller through the callbacks object, and
 * the phone and MFA codes also share per-number sessions in sessionStore.
 */
package app.auth.rpc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import app.base.logging.Logger;
import app.common.CommonUtils;
import sdk.auth.AccountChange;
import sdk.auth.ActionSettings;
import sdk.auth.MfaCredential;
import sdk.auth.MfaFactorInfo;

import java.util.Objects;

/**
 * Abstract base whose dispatch casts this to AuthServiceImpl in every handled case. Only an
 * AuthServiceImpl, or a subclass of it, can therefore serve a handled transaction without a
 * ClassCastException.
 */
public abstract class AuthServiceStub extends RemoteStub implements AuthService {

    /**
     * Registers the service interface descriptor with RemoteStub. Clients must bind with this same
     * string, which differs from the callbacks descriptor that each case passes to
     * queryLocalInterface.
     */
    public AuthServiceStub() {
        super("com.google.firebase.auth.api.internal.IFirebaseAuthService");
    }

    /**
     * Handles one transaction. code selects the case, and parcel is read request first and
     * callback binder second. reply receives only writeNoException once the work has been handed
     * off. Returns true for handled codes and false for any other, such as 110, 118, 125 or 136.
     * flags is never read. An exception thrown by a check leaves the method before
     * writeNoException is written.
     */
    @Override
    public final boolean dispatchTransaction(int code, Parcel parcel, Parcel reply, int flags) {
        // Codes run from 101 to 135 with gaps. Every case is self-contained and ends in its own
        // return, so none falls through into the next.
        switch (code) {
            case 101:
                // The cast assumes the concrete object is an AuthServiceImpl. Each case repeats it
                // to reach authApi, sessionStore or the delegate methods.
                AuthServiceImpl authServiceImpl = (AuthServiceImpl) this;
                // Reads must follow the writer's order: the request parcelable first, then the
                // strong binder, or both would be misread. readParcelable is given the CREATOR for
                // the expected request type.
                VerifyCustomTokenRequest verifyCustomTokenRequest = ParcelUtils.readParcelable(parcel,
                        VerifyCustomTokenRequest.CREATOR);
                AuthCallbacks authCallbacks = null;
                // readStrongBinder yields null when the caller sent no binder. In that case
                // authCallbacks stays null and is passed on unchanged to verifyCustomToken.
                IBinder binder = parcel.readStrongBinder();
                if (binder != null) {
                    // queryLocalInterface returns the callbacks object itself when it lives in
                    // this process, so calls on it are direct. For a binder from another process
                    // the result is not an AuthCallbacks, and the binder is wrapped in
                    // AuthCallbacksProxy instead.
                    IInterface localInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                    if (localInterface instanceof AuthCallbacks) {
                        authCallbacks = (AuthCallbacks) localInterface;
                    } else {
                        authCallbacks = new AuthCallbacksProxy(binder);
                    }
                }
                // Code 101 runs no checks here. Any validation is left to verifyCustomToken, which
                // receives the request and callbacks that may be null.
                authServiceImpl.verifyCustomToken(verifyCustomTokenRequest, authCallbacks);
                // Written as soon as the work is handed off. The reply carries no result data, so
                // success or failure has to come back through authCallbacks.
                reply.writeNoException();
                return true;
            case 102:
                AuthServiceImpl authServiceImpl2 = (AuthServiceImpl) this;
                VerifyCustomTokenRequestAlt verifyCustomTokenRequestAlt = ParcelUtils.readParcelable(parcel,
                        VerifyCustomTokenRequestAlt.CREATOR);
                AuthCallbacks authCallbacks2 = null;
                IBinder binder2 = parcel.readStrongBinder();
                if (binder2 != null) {
                    IInterface localInterface2 = binder2.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                    if (localInterface2 instanceof AuthCallbacks) {
                        authCallbacks2 = (AuthCallbacks) localInterface2;
                    } else {
                        authCallbacks2 = new AuthCallbacksProxy(binder2);
                    }
                }
                // Code 102 checks the request, its token and the callbacks before any network work
                // starts. requireNonNull throws NullPointerException with the message null
                // reference, which ends the transaction early.
                Objects.requireNonNull(verifyCustomTokenRequestAlt, "null reference");
                CommonUtils.checkNotEmpty(verifyCustomTokenRequestAlt.token);
                Objects.requireNonNull(authCallbacks2, "null reference");
                // The payload carries the token and the tenant id. tenantId is not checked and
                // goes in as received, possibly null.
                VerifyCustomTokenPayload verifyCustomTokenPayload = new VerifyCustomTokenPayload(verifyCustomTokenRequestAlt.token, verifyCustomTokenRequestAlt.tenantId);
                FirebaseAuthImpl firebaseAuthImpl = authServiceImpl2.authApi;
                // The raw callbacks are wrapped together with the shared static logger from
                // AuthServiceImpl. Listeners receive this wrapper rather than the binder
                // callbacks.
                CallbackWrapper wrappedCallbacks2 = new CallbackWrapper(authCallbacks2, AuthServiceImpl.logger);
                // authApi is checked only after it has been read but before any of its members is
                // touched. A service without authApi therefore fails here with
                // NullPointerException.
                Objects.requireNonNull(firebaseAuthImpl);
                AuthInstance authInstance = firebaseAuthImpl.authInstance;
                // This listener gets authApi as well as the wrapped callbacks. Code 109's listener
                // gets the callbacks only.
                VerifyCustomTokenListener verifyCustomTokenListener = new VerifyCustomTokenListener(firebaseAuthImpl, wrappedCallbacks2);
                Objects.requireNonNull(authInstance);
                // Custom token verification uses primaryConfig. buildUrl receives the endpoint
                // path and the instance apiKey. The URL, payload, listener, response class and
                // that same config's transport then go to callApi.
                ApiConfig apiConfig = authInstance.primaryConfig;
                CommonUtils.callApi(apiConfig.buildUrl("/verifyCustomToken", authInstance.apiKey), verifyCustomTokenPayload, verifyCustomTokenListener, VerifyCustomTokenResponse.class, apiConfig.transport);
                reply.writeNoException();
                return true;
            case 103:
                AuthServiceImpl authServiceImpl3 = (AuthServiceImpl) this;
                SignInWithCustomTokenRequest signInWithCustomTokenRequest = ParcelUtils.readParcelable(parcel,
                        SignInWithCustomTokenRequest.CREATOR);
                AuthCallbacks authCallbacks3 = null;
                IBinder binder3 = parcel.readStrongBinder();
                if (binder3 != null) {
                    IInterface localInterface3 = binder3.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                    if (localInterface3 instanceof AuthCallbacks) {
                        authCallbacks3 = (AuthCallbacks) localInterface3;
                    } else {
                        authCallbacks3 = new AuthCallbacksProxy(binder3);
                    }
                }
                // Code 103 hands the unchecked request and possibly null callbacks straight to
                // signInWithCustomToken.
                authServiceImpl3.signInWithCustomToken(signInWithCustomTokenRequest, authCallbacks3);
                reply.writeNoException();
                return true;
            case 104:
                AuthServiceImpl authServiceImpl4 = (AuthServiceImpl) this;
                SignInWithEmailRequest signInWithEmailRequest = ParcelUtils.readParcelable(parcel,
                        SignInWithEmailRequest.CREATOR);
                AuthCallbacks authCallbacks4 = null;
                IBinder binder4 = parcel.readStrongBinder();
                if (binder4 != null) {
                    IInterface localInterface4 = binder4.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                    if (localInterface4 instanceof AuthCallbacks) {
                        authCallbacks4 = (AuthCallbacks) localInterface4;
                    } else {
                        authCallbacks4 = new AuthCallbacksProxy(binder4);
                    }
                }
                // Code 104 needs a non-empty id token and an account change. Callbacks are now
                // required, so a missing binder throws here instead of being passed on as null.
                Objects.requireNonNull(signInWithEmailRequest, "null reference");
                CommonUtils.checkNotEmpty(signInWithEmailRequest.idToken);
                Objects.requireNonNull(signInWithEmailRequest.accountChange, "null reference");
                Objects.requireNonNull(authCallbacks4, "null reference");
                FirebaseAuthImpl firebaseAuthImpl2 = authServiceImpl4.authApi;
                String idToken4 = signInWithEmailRequest.idToken;
                AccountChange accountChange4 = signInWithEmailRequest.accountChange;
                CallbackWrapper wrappedCallbacks4 = new CallbackWrapper(authCallbacks4, AuthServiceImpl.logger);
                Objects.requireNonNull(firebaseAuthImpl2);
                // These checks repeat the ones above on the same values, so they only pass what
                // has already passed.
                CommonUtils.checkNotEmpty(idToken4);
                Objects.requireNonNull(accountChange4, "null reference");
                // No endpoint is called directly. authApi is asked to act with the id token, and
                // the account change and wrapped callbacks ride along in SignInWithEmailListener,
                // the only route back to the caller.
                firebaseAuthImpl2.withIdToken(idToken4, new SignInWithEmailListener(firebaseAuthImpl2, accountChange4, wrappedCallbacks4));
                reply.writeNoException();
                return true;
            case 105:
                AuthServiceImpl authServiceImpl5 = (AuthServiceImpl) this;
                CreateUserRequest createUserRequest = ParcelUtils.readParcelable(parcel,
                        CreateUserRequest.CREATOR);
                AuthCallbacks authCallbacks5 = null;
                IBinder binder5 = parcel.readStrongBinder();
                if (binder5 != null) {
                    IInterface localInterface5 = binder5.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                    if (localInterface5 instanceof AuthCallbacks) {
                        authCallbacks5 = (AuthCallbacks) localInterface5;
                    } else {
                        authCallbacks5 = new AuthCallbacksProxy(binder5);
                    }
                }
                // Code 105 requires both idToken and email to be non-empty. The email travels
                // inside CreateUserListener, while withIdToken receives only the token.
                Objects.requireNonNull(createUserRequest, "null reference");
                CommonUtils.checkNotEmpty(createUserRequest.idToken);
                CommonUtils.checkNotEmpty(createUserRequest.email);
                Objects.requireNonNull(authCallbacks5, "null reference");
                FirebaseAuthImpl firebaseAuthImpl3 = authServiceImpl5.authApi;
                String idToken5 = createUserRequest.idToken;
                String email5 = createUserRequest.email;
                CallbackWrapper wrappedCallbacks5 = new CallbackWrapper(authCallbacks5, AuthServiceImpl.logger);
                Objects.requireNonNull(firebaseAuthImpl3);
                CommonUtils.checkNotEmpty(idToken5);
                CommonUtils.checkNotEmpty(email5);
                firebaseAuthImpl3.withIdToken(idToken5, new CreateUserListener(firebaseAuthImpl3, email5, wrappedCallbacks5));
                reply.writeNoException();
                return true;
            case 106:
                AuthServiceImpl authServiceImpl6 = (AuthServiceImpl) this;
                SetAccountInfoRequest setAccountInfoRequest = ParcelUtils.readParcelable(parcel,
                        SetAccountInfoRequest.CREATOR);
                AuthCallbacks authCallbacks6 = null;
                IBinder binder6 = parcel.readStrongBinder();
                if (binder6 != null) {
                    IInterface localInterface6 = binder6.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                    if (localInterface6 instanceof AuthCallbacks) {
                        authCallbacks6 = (AuthCallbacks) localInterface6;
                    } else {
                        authCallbacks6 = new AuthCallbacksProxy(binder6);
                    }
                }
                // Code 106 has the shape of code 105 with password in place of email. The password
                // is checked non-empty and handed to SetAccountInfoListener, not placed in any
                // payload here.
                Objects.requireNonNull(setAccountInfoRequest, "null reference");
                CommonUtils.checkNotEmpty(setAccountInfoRequest.idToken);
                CommonUtils.checkNotEmpty(setAccountInfoRequest.password);
                Objects.requireNonNull(authCallbacks6, "null reference");
                FirebaseAuthImpl firebaseAuthImpl4 = authServiceImpl6.authApi;
                String idToken6 = setAccountInfoRequest.idToken;
                String password6 = setAccountInfoRequest.password;
                CallbackWrapper wrappedCallbacks6 = new CallbackWrapper(authCallbacks6, AuthServiceImpl.logger);
                Objects.requireNonNull(firebaseAuthImpl4);
                CommonUtils.checkNotEmpty(idToken6);
                CommonUtils.checkNotEmpty(password6);
                firebaseAuthImpl4.withIdToken(idToken6, new SetAccountInfoListener(firebaseAuthImpl4, password6, wrappedCallbacks6));
                reply.writeNoException();
                return true;
            case 107:
                AuthServiceImpl authServiceImpl7 = (AuthServiceImpl) this;
                SignInWithPhoneRequest signInWithPhoneRequest = ParcelUtils.readParcelable(parcel,
                        SignInWithPhoneRequest.CREATOR);
                AuthCallbacks authCallbacks7 = null;
                IBinder binder7 = parcel.readStrongBinder();
                if (binder7 != null) {
                    IInterface localInterface7 = binder7.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                    if (localInterface7 instanceof AuthCallbacks) {
                        authCallbacks7 = (AuthCallbacks) localInterface7;
                    } else {
                        authCallbacks7 = new AuthCallbacksProxy(binder7);
                    }
                }
                // Code 107 requires a non-empty identifier and a non-empty secret. tenantId is
                // optional and is copied as is into the IdentityPayload.
                Objects.requireNonNull(signInWithPhoneRequest, "null reference");
                CommonUtils.checkNotEmpty(signInWithPhoneRequest.identifier);
                CommonUtils.checkNotEmpty(signInWithPhoneRequest.secret);
                Objects.requireNonNull(authCallbacks7, "null reference");
                FirebaseAuthImpl firebaseAuthImpl5 = authServiceImpl7.authApi;
                String identifier7 = signInWithPhoneRequest.identifier;
                String secret7 = signInWithPhoneRequest.secret;
                String tenantId7 = signInWithPhoneRequest.tenantId;
                CallbackWrapper wrappedCallbacks7 = new CallbackWrapper(authCallbacks7, AuthServiceImpl.logger);
                Objects.requireNonNull(firebaseAuthImpl5);
                CommonUtils.checkNotEmpty(identifier7);
                CommonUtils.checkNotEmpty(secret7);
                IdentityPayload identityPayload = new IdentityPayload(identifier7, secret7, tenantId7);
                // The payload goes straight through authInstance.sendIdentityRequest rather than
                // through withIdToken. The listener receives authApi along with the wrapped
                // callbacks.
                firebaseAuthImpl5.authInstance.sendIdentityRequest(identityPayload, new SignInWithPhoneListener(firebaseAuthImpl5, wrappedCallbacks7));
                reply.writeNoException();
                return true;
            case 108:
                AuthServiceImpl authServiceImpl8 = (AuthServiceImpl) this;
                SendPasswordResetRequest sendPasswordResetRequest = ParcelUtils.readParcelable(parcel,
                        SendPasswordResetRequest.CREATOR);
                AuthCallbacks authCallbacks8 = null;
                IBinder binder8 = parcel.readStrongBinder();
                if (binder8 != null) {
                    IInterface localInterface8 = binder8.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                    if (localInterface8 instanceof AuthCallbacks) {
                        authCallbacks8 = (AuthCallbacks) localInterface8;
                    } else {
                        authCallbacks8 = new AuthCallbacksProxy(binder8);
                    }
                }
                // Code 108 hands the request to sendPasswordReset without checking it here.
                authServiceImpl8.sendPasswordReset(sendPasswordResetRequest, authCallbacks8);
                reply.writeNoException();
                return true;
            case 109:
                AuthServiceImpl authServiceImpl9 = (AuthServiceImpl) this;
                CreateAuthUriRequest createAuthUriRequest = ParcelUtils.readParcelable(parcel,
                        CreateAuthUriRequest.CREATOR);
                AuthCallbacks authCallbacks9 = null;
                IBinder binder9 = parcel.readStrongBinder();
                if (binder9 != null) {
                    IInterface localInterface9 = binder9.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                    if (localInterface9 instanceof AuthCallbacks) {
                        authCallbacks9 = (AuthCallbacks) localInterface9;
                    } else {
                        authCallbacks9 = new AuthCallbacksProxy(binder9);
                    }
                }
                // Code 109 checks only the request and its identifier. continueUri is not checked,
                // so it may be null or empty when it enters the payload.
                Objects.requireNonNull(createAuthUriRequest, "null reference");
                CommonUtils.checkNotEmpty(createAuthUriRequest.identifier);
                FirebaseAuthImpl firebaseAuthImpl6 = authServiceImpl9.authApi;
                String identifier9 = createAuthUriRequest.identifier;
                String continueUri9 = createAuthUriRequest.continueUri;
                CallbackWrapper wrappedCallbacks9 = new CallbackWrapper(authCallbacks9, AuthServiceImpl.logger);
                Objects.requireNonNull(firebaseAuthImpl6);
                CommonUtils.checkNotEmpty(identifier9);
                CreateAuthUriPayload createAuthUriPayload = new CreateAuthUriPayload(identifier9, continueUri9);
                AuthInstance authInstance3 = firebaseAuthImpl6.authInstance;
                // CreateAuthUriListener receives only the wrapped callbacks. The response from
                // /createAuthUri on primaryConfig is decoded as CreateAuthUriResponse.
                CreateAuthUriListener createAuthUriListener = new CreateAuthUriListener(wrappedCallbacks9);
                Objects.requireNonNull(authInstance3);
                ApiConfig apiConfig2 = authInstance3.primaryConfig;
                CommonUtils.callApi(apiConfig2.buildUrl("/createAuthUri", authInstance3.apiKey), createAuthUriPayload, createAuthUriListener, CreateAuthUriResponse.class, apiConfig2.transport);
                reply.writeNoException();
                return true;
            case 111:
                AuthServiceImpl authServiceImpl10 = (AuthServiceImpl) this;
                DeleteAccountRequest deleteAccountRequest = ParcelUtils.readParcelable(parcel,
                        DeleteAccountRequest.CREATOR);
                AuthCallbacks authCallbacks10 = null;
                IBinder binder10 = parcel.readStrongBinder();
                if (binder10 != null) {
                    IInterface localInterface10 = binder10.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                    if (localInterface10 instanceof AuthCallbacks) {
                        authCallbacks10 = (AuthCallbacks) localInterface10;
                    } else {
                        authCallbacks10 = new AuthCallbacksProxy(binder10);
                    }
                }
                // Code 111 hands the request and callbacks to deleteAccount unchanged.
                authServiceImpl10.deleteAccount(deleteAccountRequest, authCallbacks10);
                reply.writeNoException();
                return true;
            case 112:
                AuthServiceImpl authServiceImpl11 = (AuthServiceImpl) this;
                ReauthenticateRequest reauthenticateRequest = ParcelUtils.readParcelable(parcel,
                        ReauthenticateRequest.CREATOR);
                AuthCallbacks authCallbacks11 = null;
                IBinder binder11 = parcel.readStrongBinder();
                if (binder11 != null) {
                    IInterface localInterface11 = binder11.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                    if (localInterface11 instanceof AuthCallbacks) {
                        authCallbacks11 = (AuthCallbacks) localInterface11;
                    } else {
                        authCallbacks11 = new AuthCallbacksProxy(binder11);
                    }
                }
                // Code 112 hands the request and callbacks to reauthenticate unchanged.
                authServiceImpl11.reauthenticate(reauthenticateRequest, authCallbacks11);
                reply.writeNoException();
                return true;
            case 113:
                AuthServiceImpl authServiceImpl12 = (AuthServiceImpl) this;
                GetAccountInfoRequest getAccountInfoRequest = ParcelUtils.readParcelable(parcel,
                        GetAccountInfoRequest.CREATOR);
                AuthCallbacks authCallbacks12 = null;
                IBinder binder12 = parcel.readStrongBinder();
                if (binder12 != null) {
                    IInterface localInterface12 = binder12.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                    if (localInterface12 instanceof AuthCallbacks) {
                        authCallbacks12 = (AuthCallbacks) localInterface12;
                    } else {
                        authCallbacks12 = new AuthCallbacksProxy(binder12);
                    }
                }
                // Code 113 needs only a non-empty id token and present callbacks.
                // GetAccountInfoListener, holding authApi and the wrapped callbacks, is run
                // through withIdToken.
                Objects.requireNonNull(getAccountInfoRequest, "null reference");
                CommonUtils.checkNotEmpty(getAccountInfoRequest.idToken);
                Objects.requireNonNull(authCallbacks12, "null reference");
                FirebaseAuthImpl firebaseAuthImpl7 = authServiceImpl12.authApi;
                String idToken12 = getAccountInfoRequest.idToken;
                CallbackWrapper wrappedCallbacks12 = new CallbackWrapper(authCallbacks12, AuthServiceImpl.logger);
                Objects.requireNonNull(firebaseAuthImpl7);
                CommonUtils.checkNotEmpty(idToken12);
                firebaseAuthImpl7.withIdToken(idToken12, new GetAccountInfoListener(firebaseAuthImpl7, wrappedCallbacks12));
                reply.writeNoException();
                return true;
            case 114:
                AuthServiceImpl authServiceImpl13 = (AuthServiceImpl) this;
                LinkEmailRequest linkEmailRequest = ParcelUtils.readParcelable(parcel,
                        LinkEmailRequest.CREATOR);
                AuthCallbacks authCallbacks13 = null;
                IBinder binder13 = parcel.readStrongBinder();
                if (binder13 != null) {
                    IInterface localInterface13 = binder13.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                    if (localInterface13 instanceof AuthCallbacks) {
                        authCallbacks13 = (AuthCallbacks) localInterface13;
                    } else {
                        authCallbacks13 = new AuthCallbacksProxy(binder13);
                    }
                }
                // Code 114 checks email before the id token, the reverse of code 105. Both must
                // still be non-empty for the call to go ahead.
                Objects.requireNonNull(linkEmailRequest, "null reference");
                CommonUtils.checkNotEmpty(linkEmailRequest.email);
                CommonUtils.checkNotEmpty(linkEmailRequest.idToken);
                Objects.requireNonNull(authCallbacks13, "null reference");
                FirebaseAuthImpl firebaseAuthImpl8 = authServiceImpl13.authApi;
                String email13 = linkEmailRequest.email;
                String idToken13 = linkEmailRequest.idToken;
                CallbackWrapper wrappedCallbacks13 = new CallbackWrapper(authCallbacks13, AuthServiceImpl.logger);
                Objects.requireNonNull(firebaseAuthImpl8);
                CommonUtils.checkNotEmpty(email13);
                CommonUtils.checkNotEmpty(idToken13);
                // The email rides in LinkEmailListener, and the token decides which account
                // withIdToken acts on.
                firebaseAuthImpl8.withIdToken(idToken13, new LinkEmailListener(firebaseAuthImpl8, email13, wrappedCallbacks13));
                reply.writeNoException();
                return true;
            case 115:
                AuthServiceImpl authServiceImpl14 = (AuthServiceImpl) this;
                ResetPasswordRequest resetPasswordRequest = ParcelUtils.readParcelable(parcel,
                        ResetPasswordRequest.CREATOR);
                AuthCallbacks authCallbacks14 = null;
                IBinder binder14 = parcel.readStrongBinder();
                if (binder14 != null) {
                    IInterface localInterface14 = binder14.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                    if (localInterface14 instanceof AuthCallbacks) {
                        authCallbacks14 = (AuthCallbacks) localInterface14;
                    } else {
                        authCallbacks14 = new AuthCallbacksProxy(binder14);
                    }
                }
                // Code 115 has the same requirements as code 113 and differs only in using
                // ResetPasswordListener.
                Objects.requireNonNull(resetPasswordRequest, "null reference");
                CommonUtils.checkNotEmpty(resetPasswordRequest.idToken);
                Objects.requireNonNull(authCallbacks14, "null reference");
                FirebaseAuthImpl firebaseAuthImpl9 = authServiceImpl14.authApi;
                String idToken14 = resetPasswordRequest.idToken;
                CallbackWrapper wrappedCallbacks14 = new CallbackWrapper(authCallbacks14, AuthServiceImpl.logger);
                Objects.requireNonNull(firebaseAuthImpl9);
                CommonUtils.checkNotEmpty(idToken14);
                firebaseAuthImpl9.withIdToken(idToken14, new ResetPasswordListener(firebaseAuthImpl9, wrappedCallbacks14));
                reply.writeNoException();
                return true;
            case 116:
                AuthServiceImpl authServiceImpl15 = (AuthServiceImpl) this;
                SendEmailVerificationRequest sendEmailVerificationRequest = ParcelUtils.readParcelable(parcel,
                        SendEmailVerificationRequest.CREATOR);
                AuthCallbacks authCallbacks15 = null;
                IBinder binder15 = parcel.readStrongBinder();
                if (binder15 != null) {
                    IInterface localInterface15 = binder15.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                    if (localInterface15 instanceof AuthCallbacks) {
                        authCallbacks15 = (AuthCallbacks) localInterface15;
                    } else {
                        authCallbacks15 = new AuthCallbacksProxy(binder15);
                    }
                }
                // Code 116 checks only that the request and callbacks exist. The token is never
                // checked for emptiness before it becomes the sole field of the IdentityPayload.
                Objects.requireNonNull(sendEmailVerificationRequest, "null reference");
                Objects.requireNonNull(authCallbacks15, "null reference");
                FirebaseAuthImpl firebaseAuthImpl10 = authServiceImpl15.authApi;
                String token15 = sendEmailVerificationRequest.token;
                CallbackWrapper wrappedCallbacks15 = new CallbackWrapper(authCallbacks15, AuthServiceImpl.logger);
                Objects.requireNonNull(firebaseAuthImpl10);
                IdentityPayload identityPayload2 = new IdentityPayload(token15);
                // Goes through sendIdentityRequest as code 107 does, but with a single-field
                // payload and SendEmailVerificationListener.
                firebaseAuthImpl10.authInstance.sendIdentityRequest(identityPayload2, new SendEmailVerificationListener(firebaseAuthImpl10, wrappedCallbacks15));
                reply.writeNoException();
                return true;
            case 117:
                AuthServiceImpl authServiceImpl16 = (AuthServiceImpl) this;
                VerifyEmailRequest verifyEmailRequest = ParcelUtils.readParcelable(parcel,
                        VerifyEmailRequest.CREATOR);
                AuthCallbacks authCallbacks16 = null;
                IBinder binder16 = parcel.readStrongBinder();
                if (binder16 != null) {
                    IInterface localInterface16 = binder16.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                    if (localInterface16 instanceof AuthCallbacks) {
                        authCallbacks16 = (AuthCallbacks) localInterface16;
                    } else {
                        authCallbacks16 = new AuthCallbacksProxy(binder16);
                    }
                }
                // Code 117 has the same shape as code 113: a non-empty id token, with
                // VerifyEmailListener run through withIdToken.
                Objects.requireNonNull(verifyEmailRequest, "null reference");
                CommonUtils.checkNotEmpty(verifyEmailRequest.idToken);
                Objects.requireNonNull(authCallbacks16, "null reference");
                FirebaseAuthImpl firebaseAuthImpl11 = authServiceImpl16.authApi;
                String idToken16 = verifyEmailRequest.idToken;
                CallbackWrapper wrappedCallbacks16 = new CallbackWrapper(authCallbacks16, AuthServiceImpl.logger);
                Objects.requireNonNull(firebaseAuthImpl11);
                CommonUtils.checkNotEmpty(idToken16);
                firebaseAuthImpl11.withIdToken(idToken16, new VerifyEmailListener(firebaseAuthImpl11, wrappedCallbacks16));
                reply.writeNoException();
                return true;
            case 119:
                AuthServiceImpl authServiceImpl17 = (AuthServiceImpl) this;
                SignInWithIdpRequest signInWithIdpRequest = ParcelUtils.readParcelable(parcel,
                        SignInWithIdpRequest.CREATOR);
                AuthCallbacks authCallbacks17 = null;
                IBinder binder17 = parcel.readStrongBinder();
                if (binder17 != null) {
                    IInterface localInterface17 = binder17.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                    if (localInterface17 instanceof AuthCallbacks) {
                        authCallbacks17 = (AuthCallbacks) localInterface17;
                    } else {
                        authCallbacks17 = new AuthCallbacksProxy(binder17);
                    }
                }
                // Code 119 requires a non-empty identifier. tenantId is optional and copied
                // unchecked.
                Objects.requireNonNull(signInWithIdpRequest, "null reference");
                CommonUtils.checkNotEmpty(signInWithIdpRequest.identifier);
                Objects.requireNonNull(authCallbacks17, "null reference");
                FirebaseAuthImpl firebaseAuthImpl12 = authServiceImpl17.authApi;
                String identifier17 = signInWithIdpRequest.identifier;
                String tenantId17 = signInWithIdpRequest.tenantId;
                CallbackWrapper wrappedCallbacks17 = new CallbackWrapper(authCallbacks17, AuthServiceImpl.logger);
                Objects.requireNonNull(firebaseAuthImpl12);
                CommonUtils.checkNotEmpty(identifier17);
                // The middle argument is an explicit null, so this IdpPayload carries no secret.
                // Code 121 builds the same type with a checked secret in that slot.
                IdpPayload idpPayload = new IdpPayload(identifier17, (String) null, tenantId17);
                firebaseAuthImpl12.authInstance.sendIdpRequest(idpPayload, new SignInWithIdpListener(wrappedCallbacks17));
                reply.writeNoException();
                return true;
            case 120:
                AuthServiceImpl authServiceImpl18 = (AuthServiceImpl) this;
                UpdateProfileRequest updateProfileRequest = ParcelUtils.readParcelable(parcel,
                        UpdateProfileRequest.CREATOR);
                AuthCallbacks authCallbacks18 = null;
                IBinder binder18 = parcel.readStrongBinder();
                if (binder18 != null) {
                    IInterface localInterface18 = binder18.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                    if (localInterface18 instanceof AuthCallbacks) {
                        authCallbacks18 = (AuthCallbacks) localInterface18;
                    } else {
                        authCallbacks18 = new AuthCallbacksProxy(binder18);
                    }
                }
                // Code 120 requires a non-empty id token. tenantId may be null.
                Objects.requireNonNull(updateProfileRequest, "null reference");
                CommonUtils.checkNotEmpty(updateProfileRequest.idToken);
                Objects.requireNonNull(authCallbacks18, "null reference");
                FirebaseAuthImpl firebaseAuthImpl13 = authServiceImpl18.authApi;
                String idToken18 = updateProfileRequest.idToken;
                String tenantId18 = updateProfileRequest.tenantId;
                CallbackWrapper wrappedCallbacks18 = new CallbackWrapper(authCallbacks18, AuthServiceImpl.logger);
                Objects.requireNonNull(firebaseAuthImpl13);
                CommonUtils.checkNotEmpty(idToken18);
                // TokenRequest is filled by field assignment rather than through a constructor,
                // and idToken is checked once more just before it is stored.
                TokenRequest tokenRequest = new TokenRequest();
                CommonUtils.checkNotEmpty(idToken18);
                tokenRequest.idToken = idToken18;
                tokenRequest.tenantId = tenantId18;
                // The request goes through authInstance.sendTokenRequest. UpdateProfileListener
                // receives only the wrapped callbacks, not authApi.
                firebaseAuthImpl13.authInstance.sendTokenRequest(tokenRequest, new UpdateProfileListener(wrappedCallbacks18));
                reply.writeNoException();
                return true;
            case 121:
                AuthServiceImpl authServiceImpl19 = (AuthServiceImpl) this;
                ChangeEmailRequest changeEmailRequest = ParcelUtils.readParcelable(parcel,
                        ChangeEmailRequest.CREATOR);
                AuthCallbacks authCallbacks19 = null;
                IBinder binder19 = parcel.readStrongBinder();
                if (binder19 != null) {
                    IInterface localInterface19 = binder19.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                    if (localInterface19 instanceof AuthCallbacks) {
                        authCallbacks19 = (AuthCallbacks) localInterface19;
                    } else {
                        authCallbacks19 = new AuthCallbacksProxy(binder19);
                    }
                }
                // Code 121 requires a non-empty identifier and a non-empty secret. tenantId is
                // optional.
                Objects.requireNonNull(changeEmailRequest, "null reference");
                CommonUtils.checkNotEmpty(changeEmailRequest.identifier);
                CommonUtils.checkNotEmpty(changeEmailRequest.secret);
                Objects.requireNonNull(authCallbacks19, "null reference");
                FirebaseAuthImpl firebaseAuthImpl14 = authServiceImpl19.authApi;
                String identifier19 = changeEmailRequest.identifier;
                String secret19 = changeEmailRequest.secret;
                String tenantId19 = changeEmailRequest.tenantId;
                CallbackWrapper wrappedCallbacks19 = new CallbackWrapper(authCallbacks19, AuthServiceImpl.logger);
                Objects.requireNonNull(firebaseAuthImpl14);
                CommonUtils.checkNotEmpty(identifier19);
                CommonUtils.checkNotEmpty(secret19);
                // Identifier and secret both fill the IdpPayload, so, unlike code 119, the secret
                // slot holds a checked non-empty value.
                IdpPayload idpPayload2 = new IdpPayload(identifier19, secret19, tenantId19);
                // ChangeEmailListener, like SignInWithIdpListener, receives only the wrapped
                // callbacks.
                firebaseAuthImpl14.authInstance.sendIdpRequest(idpPayload2, new ChangeEmailListener(wrappedCallbacks19));
                reply.writeNoException();
                return true;
            case 122:
                AuthServiceImpl authServiceImpl20 = (AuthServiceImpl) this;
                StartPhoneVerificationRequest startPhoneVerificationRequest = ParcelUtils.readParcelable(parcel,
                        StartPhoneVerificationRequest.CREATOR);
                AuthCallbacks authCallbacks20 = null;
                IBinder binder20 = parcel.readStrongBinder();
                if (binder20 != null) {
                    IInterface localInterface20 = binder20.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                    if (localInterface20 instanceof AuthCallbacks) {
                        authCallbacks20 = (AuthCallbacks) localInterface20;
                    } else {
                        authCallbacks20 = new AuthCallbacksProxy(binder20);
                    }
                }
                // Code 122 checks callbacks before the request and then requires verificationInfo.
                // Its phoneNumber is the key for every sessionStore call that follows.
                Objects.requireNonNull(authCallbacks20, "null reference");
                Objects.requireNonNull(startPhoneVerificationRequest, "null reference");
                PhoneVerificationInfo phoneVerificationInfo = startPhoneVerificationRequest.verificationInfo;
                Objects.requireNonNull(phoneVerificationInfo, "null reference");
                String phoneNumber20 = phoneVerificationInfo.phoneNumber;
                // The wrapper is built before the session lookup, so the same object is either
                // added to a running session or used to start a new one.
                CallbackWrapper callbackWrapper = new CallbackWrapper(authCallbacks20, AuthServiceImpl.logger);
                // A verification already running for this number is reused unless a resend is forced
                if (authServiceImpl20.sessionStore.contains(phoneNumber20)) {
                    // Example: a second request for the same number without forceResend only adds
                    // its wrapper to the existing session and returns, so a single network call
                    // serves both callers.
                    if (!phoneVerificationInfo.forceResend) {
                        authServiceImpl20.sessionStore.addCallback(callbackWrapper, phoneNumber20);
                        reply.writeNoException();
                        return true;
                    }
                    // With forceResend the existing session for the number is dropped before a new
                    // one is started below. Callbacks already waiting on it are not re-added by
                    // this code.
                    authServiceImpl20.sessionStore.remove(phoneNumber20);
                }
                // timeoutMillis and requireToken feed both shouldAttachToken and
                // sessionStore.start, so the token decision and the session use the same pair of
                // values.
                long timeoutMillis20 = phoneVerificationInfo.timeoutMillis;
                boolean requireToken20 = phoneVerificationInfo.requireToken;
                // The token is read from sessionStore before start registers the new session. When
                // shouldAttachToken returns true, phoneVerificationInfo itself gains a
                // SafetyNetToken, and that object is the body posted below.
                if (AuthServiceImpl.shouldAttachToken(timeoutMillis20, requireToken20)) {
                    phoneVerificationInfo.token = new SafetyNetToken(authServiceImpl20.sessionStore.currentToken());
                }
                // start receives the number, this caller's wrapper, the timeout and the token
                // flag. It runs before callApi is invoked, so the session already exists when the
                // request is issued.
                authServiceImpl20.sessionStore.start(phoneNumber20, callbackWrapper, timeoutMillis20, requireToken20);
                FirebaseAuthImpl firebaseAuthImpl15 = authServiceImpl20.authApi;
                SessionStore sessionStore = authServiceImpl20.sessionStore;
                // SessionCallback is given the store, this caller's wrapper and the phone number.
                // SendVerificationCodeListener holds only this SessionCallback, not the wrapper
                // directly.
                SessionCallback sessionCallback = new SessionCallback(sessionStore, callbackWrapper, phoneNumber20);
                Objects.requireNonNull(firebaseAuthImpl15);
                CommonUtils.checkNotEmpty(phoneVerificationInfo.phoneNumber);
                AuthInstance authInstance8 = firebaseAuthImpl15.authInstance;
                SendVerificationCodeListener sendVerificationCodeListener = new SendVerificationCodeListener(sessionCallback);
                Objects.requireNonNull(authInstance8);
                // The settings on authInstance are shared between calls. A non-empty tenantId
                // overwrites the stored value, while an empty or null one leaves whatever an
                // earlier call stored.
                if (!TextUtils.isEmpty(phoneVerificationInfo.tenantId)) {
                    authInstance8.settings().tenantId = phoneVerificationInfo.tenantId;
                }
                ApiConfig apiConfig3 = authInstance8.primaryConfig;
                // The request object is posted as is as the body to /sendVerificationCode on
                // primaryConfig, and the response is decoded as SendVerificationCodeResponse.
                CommonUtils.callApi(apiConfig3.buildUrl("/sendVerificationCode", authInstance8.apiKey), phoneVerificationInfo, sendVerificationCodeListener, SendVerificationCodeResponse.class, apiConfig3.transport);
                reply.writeNoException();
                return true;
            case 123:
                AuthServiceImpl authServiceImpl21 = (AuthServiceImpl) this;
                UnlinkProviderRequest unlinkProviderRequest = ParcelUtils.readParcelable(parcel,
                        UnlinkProviderRequest.CREATOR);
                AuthCallbacks authCallbacks21 = null;
                IBinder binder21 = parcel.readStrongBinder();
                if (binder21 != null) {
                    IInterface localInterface21 = binder21.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                    if (localInterface21 instanceof AuthCallbacks) {
                        authCallbacks21 = (AuthCallbacks) localInterface21;
                    } else {
                        authCallbacks21 = new AuthCallbacksProxy(binder21);
                    }
                }
                // Code 123 hands the request and callbacks to unlinkProvider unchanged.
                authServiceImpl21.unlinkProvider(unlinkProviderRequest, authCallbacks21);
                reply.writeNoException();
                return true;
            case 124:
                AuthServiceImpl authServiceImpl22 = (AuthServiceImpl) this;
                RevokeTokenRequest revokeTokenRequest = ParcelUtils.readParcelable(parcel,
                        RevokeTokenRequest.CREATOR);
                AuthCallbacks authCallbacks22 = null;
                IBinder binder22 = parcel.readStrongBinder();
                if (binder22 != null) {
                    IInterface localInterface22 = binder22.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                    if (localInterface22 instanceof AuthCallbacks) {
                        authCallbacks22 = (AuthCallbacks) localInterface22;
                    } else {
                        authCallbacks22 = new AuthCallbacksProxy(binder22);
                    }
                }
                // Code 124 hands the request and callbacks to revokeToken unchanged.
                authServiceImpl22.revokeToken(revokeTokenRequest, authCallbacks22);
                reply.writeNoException();
                return true;
            case 126:
                AuthServiceImpl authServiceImpl23 = (AuthServiceImpl) this;
                SetDefaultLanguageRequest setDefaultLanguageRequest = ParcelUtils.readParcelable(parcel,
                        SetDefaultLanguageRequest.CREATOR);
                AuthCallbacks authCallbacks23 = null;
                IBinder binder23 = parcel.readStrongBinder();
                if (binder23 != null) {
                    IInterface localInterface23 = binder23.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                    if (localInterface23 instanceof AuthCallbacks) {
                        authCallbacks23 = (AuthCallbacks) localInterface23;
                    } else {
                        authCallbacks23 = new AuthCallbacksProxy(binder23);
                    }
                }
                // Code 126 requires a non-empty id token. The action settings are optional.
                Objects.requireNonNull(setDefaultLanguageRequest, "null reference");
                CommonUtils.checkNotEmpty(setDefaultLanguageRequest.idToken);
                Objects.requireNonNull(authCallbacks23, "null reference");
                FirebaseAuthImpl firebaseAuthImpl16 = authServiceImpl23.authApi;
                String idToken23 = setDefaultLanguageRequest.idToken;
                ActionSettings actionCodeSettings = setDefaultLanguageRequest.settings;
                CallbackWrapper wrappedCallbacks23 = new CallbackWrapper(authCallbacks23, AuthServiceImpl.logger);
                Objects.requireNonNull(firebaseAuthImpl16);
                CommonUtils.checkNotEmpty(idToken23);
                // The request type passed to the constructor is a fixed constant here. Code 128
                // instead takes it from the supplied action settings.
                ProviderUpdatePayload providerUpdatePayload = new ProviderUpdatePayload(4);
                CommonUtils.checkNotEmpty(idToken23);
                providerUpdatePayload.idToken = idToken23;
                // Settings replace the payload's own value only when supplied, so a null keeps
                // whatever the ProviderUpdatePayload constructor left in that field.
                if (actionCodeSettings != null) {
                    providerUpdatePayload.settings = actionCodeSettings;
                }
                // Sent through authInstance.sendProviderUpdate. ProviderUpdateListener receives
                // only the wrapped callbacks, the same listener type that code 135 uses.
                firebaseAuthImpl16.authInstance.sendProviderUpdate(providerUpdatePayload, new ProviderUpdateListener(wrappedCallbacks23));
                reply.writeNoException();
                return true;
            case 127:
                AuthServiceImpl authServiceImpl24 = (AuthServiceImpl) this;
                SetFirebaseUiVersionRequest setFirebaseUiVersionRequest = ParcelUtils.readParcelable(parcel,
                        SetFirebaseUiVersionRequest.CREATOR);
                AuthCallbacks authCallbacks24 = null;
                IBinder binder24 = parcel.readStrongBinder();
                if (binder24 != null) {
                    IInterface localInterface24 = binder24.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                    if (localInterface24 instanceof AuthCallbacks) {
                        authCallbacks24 = (AuthCallbacks) localInterface24;
                    } else {
                        authCallbacks24 = new AuthCallbacksProxy(binder24);
                    }
                }
                // Code 127 makes no network call. It sets one flag on the shared settings and
                // reports completion at once.
                Objects.requireNonNull(setFirebaseUiVersionRequest, "null reference");
                Objects.requireNonNull(authCallbacks24, "null reference");
                FirebaseAuthImpl firebaseAuthImpl17 = authServiceImpl24.authApi;
                String version24 = setFirebaseUiVersionRequest.version;
                // The logger is taken from AuthServiceImpl and checked for null because this case
                // logs through it directly rather than through a CallbackWrapper.
                Logger logger = AuthServiceImpl.logger;
                Objects.requireNonNull(logger, "null reference");
                Objects.requireNonNull(firebaseAuthImpl17);
                // settings() is read from the shared authInstance, so the flag written below stays
                // in place for later calls that read the same settings.
                AuthSettings settings = firebaseAuthImpl17.authInstance.settings();
                Objects.requireNonNull(settings);
                // Example: a version of "" or null sets firebaseUiEnabled to false, since
                // TextUtils.isEmpty treats both as empty, and any other string sets it to true.
                // The version text itself is not kept.
                settings.firebaseUiEnabled = !TextUtils.isEmpty(version24);
                try {
                    // onCompleted is called on the raw callbacks. A RemoteException from it is
                    // caught and logged under the logger's tag instead of escaping, and reply
                    // still receives writeNoException afterwards.
                    authCallbacks24.onCompleted();
                } catch (RemoteException e) {
                    Log.e(logger.tag, logger.format("RemoteException when setting FirebaseUI Version", new Object[0]), e);
                }
                reply.writeNoException();
                return true;
            case 128:
                AuthServiceImpl authServiceImpl25 = (AuthServiceImpl) this;
                LinkPhoneRequest linkPhoneRequest = ParcelUtils.readParcelable(parcel,
                        LinkPhoneRequest.CREATOR);
                AuthCallbacks authCallbacks25 = null;
                IBinder binder25 = parcel.readStrongBinder();
                if (binder25 != null) {
                    IInterface localInterface25 = binder25.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                    if (localInterface25 instanceof AuthCallbacks) {
                        authCallbacks25 = (AuthCallbacks) localInterface25;
                    } else {
                        authCallbacks25 = new AuthCallbacksProxy(binder25);
                    }
                }
                // Code 128 requires a non-empty email and present callbacks. A null settings
                // object throws NullPointerException at the requestType read, before anything is
                // sent.
                Objects.requireNonNull(linkPhoneRequest, "null reference");
                CommonUtils.checkNotEmpty(linkPhoneRequest.email);
                Objects.requireNonNull(authCallbacks25, "null reference");
                FirebaseAuthImpl firebaseAuthImpl18 = authServiceImpl25.authApi;
                String email25 = linkPhoneRequest.email;
                ActionSettings actionCodeSettings2 = linkPhoneRequest.settings;
                String locale25 = linkPhoneRequest.locale;
                CallbackWrapper wrappedCallbacks25 = new CallbackWrapper(authCallbacks25, AuthServiceImpl.logger);
                Objects.requireNonNull(firebaseAuthImpl18);
                CommonUtils.checkNotEmpty(email25);
                // The payload's request type comes from the caller's action settings. Email,
                // settings and locale are then set field by field, and locale may be null.
                ProviderUpdatePayload providerUpdatePayload2 = new ProviderUpdatePayload(actionCodeSettings2.requestType);
                CommonUtils.checkNotEmpty(email25);
                providerUpdatePayload2.email = email25;
                providerUpdatePayload2.settings = actionCodeSettings2;
                providerUpdatePayload2.locale = locale25;
                // LinkPhoneListener receives only the wrapped callbacks, and the payload goes out
                // through sendProviderUpdate.
                firebaseAuthImpl18.authInstance.sendProviderUpdate(providerUpdatePayload2, new LinkPhoneListener(wrappedCallbacks25));
                reply.writeNoException();
                return true;
            case 129:
                AuthServiceImpl authServiceImpl26 = (AuthServiceImpl) this;
                MfaEnrollStartRequest mfaEnrollStartRequest = ParcelUtils.readParcelable(parcel,
                        MfaEnrollStartRequest.CREATOR);
                AuthCallbacks authCallbacks26 = null;
                IBinder binder26 = parcel.readStrongBinder();
                if (binder26 != null) {
                    IInterface localInterface26 = binder26.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                    if (localInterface26 instanceof AuthCallbacks) {
                        authCallbacks26 = (AuthCallbacks) localInterface26;
                    } else {
                        authCallbacks26 = new AuthCallbacksProxy(binder26);
                    }
                }
                // Code 129 hands the request and callbacks to mfaEnrollStart unchanged.
                authServiceImpl26.mfaEnrollStart(mfaEnrollStartRequest, authCallbacks26);
                reply.writeNoException();
                return true;
            case 130:
                AuthServiceImpl authServiceImpl27 = (AuthServiceImpl) this;
                MfaEnrollFinishRequest mfaEnrollFinishRequest = ParcelUtils.readParcelable(parcel,
                        MfaEnrollFinishRequest.CREATOR);
                AuthCallbacks authCallbacks27 = null;
                IBinder binder27 = parcel.readStrongBinder();
                if (binder27 != null) {
                    IInterface localInterface27 = binder27.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                    if (localInterface27 instanceof AuthCallbacks) {
                        authCallbacks27 = (AuthCallbacks) localInterface27;
                    } else {
                        authCallbacks27 = new AuthCallbacksProxy(binder27);
                    }
                }
                // Code 130 runs the same session logic as code 122, keyed by the request's phone
                // number. It builds its own payload instead of sending the request object.
                Objects.requireNonNull(mfaEnrollFinishRequest, "null reference");
                Objects.requireNonNull(authCallbacks27, "null reference");
                String phoneNumber27 = mfaEnrollFinishRequest.phoneNumber;
                CallbackWrapper callbackWrapper2 = new CallbackWrapper(authCallbacks27, AuthServiceImpl.logger);
                if (authServiceImpl27.sessionStore.contains(phoneNumber27)) {
                    if (!mfaEnrollFinishRequest.forceResend) {
                        authServiceImpl27.sessionStore.addCallback(callbackWrapper2, phoneNumber27);
                        reply.writeNoException();
                        return true;
                    }
                    // A forced resend drops the running session for this number before a new one
                    // is started below.
                    authServiceImpl27.sessionStore.remove(phoneNumber27);
                }
                long timeoutMillis27 = mfaEnrollFinishRequest.timeoutMillis;
                boolean requireToken27 = mfaEnrollFinishRequest.requireToken;
                String idToken27 = mfaEnrollFinishRequest.idToken;
                String phone27 = mfaEnrollFinishRequest.phoneNumber;
                String appHash27 = mfaEnrollFinishRequest.appHash;
                String tenantId27 = mfaEnrollFinishRequest.tenantId;
                String recaptchaToken27 = mfaEnrollFinishRequest.recaptchaToken;
                // Only the phone number is checked. idToken, appHash, tenantId and recaptchaToken
                // enter MfaEnrollStartPayload as received.
                CommonUtils.checkNotEmpty(phone27);
                MfaEnrollStartPayload mfaEnrollStartPayload = new MfaEnrollStartPayload(idToken27, phone27, appHash27, tenantId27, recaptchaToken27);
                // Here the SafetyNetToken is attached to the newly built payload, which is the
                // object actually sent.
                if (AuthServiceImpl.shouldAttachToken(timeoutMillis27, requireToken27)) {
                    mfaEnrollStartPayload.token = new SafetyNetToken(authServiceImpl27.sessionStore.currentToken());
                }
                authServiceImpl27.sessionStore.start(phoneNumber27, callbackWrapper2, timeoutMillis27, requireToken27);
                FirebaseAuthImpl firebaseAuthImpl19 = authServiceImpl27.authApi;
                SessionStore sessionStore2 = authServiceImpl27.sessionStore;
                SessionCallback sessionCallback2 = new SessionCallback(sessionStore2, callbackWrapper2, phoneNumber27);
                Objects.requireNonNull(firebaseAuthImpl19);
                AuthInstance authInstance11 = firebaseAuthImpl19.authInstance;
                MfaEnrollStartListener mfaEnrollStartListener = new MfaEnrollStartListener(sessionCallback2);
                Objects.requireNonNull(authInstance11);
                // As in code 122, a non-empty tenantId overwrites the shared settings value. Here
                // it is read from the built payload rather than from the request.
                if (!TextUtils.isEmpty(mfaEnrollStartPayload.tenantId)) {
                    authInstance11.settings().tenantId = mfaEnrollStartPayload.tenantId;
                }
                // MFA enrollment uses secondaryConfig rather than primaryConfig. Both the URL for
                // /mfaEnrollment:start and the transport come from it, with MfaEnrollStartResponse
                // as the response type.
                ApiConfig apiConfig4 = authInstance11.secondaryConfig;
                CommonUtils.callApi(apiConfig4.buildUrl("/mfaEnrollment:start", authInstance11.apiKey), mfaEnrollStartPayload, mfaEnrollStartListener, MfaEnrollStartResponse.class, apiConfig4.transport);
                reply.writeNoException();
                return true;
            case 131:
                AuthServiceImpl authServiceImpl28 = (AuthServiceImpl) this;
                MfaSignInStartRequest mfaSignInStartRequest = ParcelUtils.readParcelable(parcel,
                        MfaSignInStartRequest.CREATOR);
                AuthCallbacks authCallbacks28 = null;
                IBinder binder28 = parcel.readStrongBinder();
                if (binder28 != null) {
                    IInterface localInterface28 = binder28.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                    if (localInterface28 instanceof AuthCallbacks) {
                        authCallbacks28 = (AuthCallbacks) localInterface28;
                    } else {
                        authCallbacks28 = new AuthCallbacksProxy(binder28);
                    }
                }
                // Code 131 requires present request and callbacks. idToken and enrollmentId are
                // checked non-empty only after they are copied out.
                Objects.requireNonNull(mfaSignInStartRequest, "null reference");
                Objects.requireNonNull(authCallbacks28, "null reference");
                FirebaseAuthImpl firebaseAuthImpl20 = authServiceImpl28.authApi;
                String idToken28 = mfaSignInStartRequest.idToken;
                String enrollmentId28 = mfaSignInStartRequest.enrollmentId;
                CallbackWrapper wrappedCallbacks28 = new CallbackWrapper(authCallbacks28, AuthServiceImpl.logger);
                Objects.requireNonNull(firebaseAuthImpl20);
                CommonUtils.checkNotEmpty(idToken28);
                CommonUtils.checkNotEmpty(enrollmentId28);
                // The enrollment id travels in MfaSignInStartListener, while withIdToken receives
                // only the token.
                firebaseAuthImpl20.withIdToken(idToken28, new MfaSignInStartListener(firebaseAuthImpl20, enrollmentId28, wrappedCallbacks28));
                reply.writeNoException();
                return true;
            case 132:
                AuthServiceImpl authServiceImpl29 = (AuthServiceImpl) this;
                MfaSignInFinalizeRequest mfaSignInFinalizeRequest = ParcelUtils.readParcelable(parcel,
                        MfaSignInFinalizeRequest.CREATOR);
                AuthCallbacks authCallbacks29 = null;
                IBinder binder29 = parcel.readStrongBinder();
                if (binder29 != null) {
                    IInterface localInterface29 = binder29.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                    if (localInterface29 instanceof AuthCallbacks) {
                        authCallbacks29 = (AuthCallbacks) localInterface29;
                    } else {
                        authCallbacks29 = new AuthCallbacksProxy(binder29);
                    }
                }
                // Code 132 reads the credential's fields directly, so a request without a
                // credential throws NullPointerException at the sessionInfo read.
                Objects.requireNonNull(mfaSignInFinalizeRequest, "null reference");
                Objects.requireNonNull(authCallbacks29, "null reference");
                FirebaseAuthImpl firebaseAuthImpl21 = authServiceImpl29.authApi;
                String idToken29 = mfaSignInFinalizeRequest.idToken;
                MfaCredential credential29 = mfaSignInFinalizeRequest.credential;
                String sessionInfo29 = credential29.sessionInfo;
                String code29 = credential29.code;
                String displayName29 = mfaSignInFinalizeRequest.displayName;
                // code and sessionInfo must be non-empty. idToken and displayName enter the
                // payload unchecked, and the same idToken is read again to drive withIdToken.
                CommonUtils.checkNotEmpty(code29);
                CommonUtils.checkNotEmpty(sessionInfo29);
                MfaSignInFinalizeAltPayload mfaSignInFinalizeAltPayload = new MfaSignInFinalizeAltPayload(idToken29, sessionInfo29, code29, displayName29);
                String accountToken29 = mfaSignInFinalizeRequest.idToken;
                CallbackWrapper wrappedCallbacks29 = new CallbackWrapper(authCallbacks29, AuthServiceImpl.logger);
                Objects.requireNonNull(firebaseAuthImpl21);
                // The prepared payload travels inside MfaSignInFinalizeAltListener. withIdToken
                // itself receives only the token and that listener.
                firebaseAuthImpl21.withIdToken(accountToken29, new MfaSignInFinalizeAltListener(firebaseAuthImpl21, mfaSignInFinalizeAltPayload, wrappedCallbacks29));
                reply.writeNoException();
                return true;
            case 133:
                AuthServiceImpl authServiceImpl30 = (AuthServiceImpl) this;
                MfaSignInFinishRequest mfaSignInFinishRequest = ParcelUtils.readParcelable(parcel,
                        MfaSignInFinishRequest.CREATOR);
                AuthCallbacks authCallbacks30 = null;
                IBinder binder30 = parcel.readStrongBinder();
                if (binder30 != null) {
                    IInterface localInterface30 = binder30.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                    if (localInterface30 instanceof AuthCallbacks) {
                        authCallbacks30 = (AuthCallbacks) localInterface30;
                    } else {
                        authCallbacks30 = new AuthCallbacksProxy(binder30);
                    }
                }
                // Code 133 keys the session by factorInfo.phoneNumber. A request without
                // factorInfo throws NullPointerException at that read, before any session is
                // touched.
                Objects.requireNonNull(mfaSignInFinishRequest, "null reference");
                Objects.requireNonNull(authCallbacks30, "null reference");
                String phoneNumber30 = mfaSignInFinishRequest.factorInfo.phoneNumber;
                CallbackWrapper callbackWrapper3 = new CallbackWrapper(authCallbacks30, AuthServiceImpl.logger);
                if (authServiceImpl30.sessionStore.contains(phoneNumber30)) {
                    if (!mfaSignInFinishRequest.forceResend) {
                        authServiceImpl30.sessionStore.addCallback(callbackWrapper3, phoneNumber30);
                        reply.writeNoException();
                        return true;
                    }
                    authServiceImpl30.sessionStore.remove(phoneNumber30);
                }
                long timeoutMillis30 = mfaSignInFinishRequest.timeoutMillis;
                boolean requireToken30 = mfaSignInFinishRequest.requireToken;
                String pendingCredential30 = mfaSignInFinishRequest.pendingCredential;
                MfaFactorInfo factorInfo30 = mfaSignInFinishRequest.factorInfo;
                // uid and phone come from the same factorInfo that supplied the session key, so
                // the session key and the payload's phone are the same string.
                String uid30 = factorInfo30.uid;
                String phone30 = factorInfo30.phoneNumber;
                String appHash30 = mfaSignInFinishRequest.appHash;
                String tenantId30 = mfaSignInFinishRequest.tenantId;
                String recaptchaToken30 = mfaSignInFinishRequest.recaptchaToken;
                CommonUtils.checkNotEmpty(phone30);
                // The payload combines the pending credential with the factor's uid and phone plus
                // appHash, tenantId and recaptchaToken. Only the phone is checked.
                MfaSignInFinishPayload mfaSignInFinishPayload = new MfaSignInFinishPayload(pendingCredential30, uid30, phone30, appHash30, tenantId30, recaptchaToken30);
                if (AuthServiceImpl.shouldAttachToken(timeoutMillis30, requireToken30)) {
                    mfaSignInFinishPayload.token = new SafetyNetToken(authServiceImpl30.sessionStore.currentToken());
                }
                // The session is started under the factor's phone number with this caller's
                // wrapper before the request is issued.
                authServiceImpl30.sessionStore.start(phoneNumber30, callbackWrapper3, timeoutMillis30, requireToken30);
                FirebaseAuthImpl firebaseAuthImpl22 = authServiceImpl30.authApi;
                SessionStore sessionStore3 = authServiceImpl30.sessionStore;
                SessionCallback sessionCallback3 = new SessionCallback(sessionStore3, callbackWrapper3, phoneNumber30);
                Objects.requireNonNull(firebaseAuthImpl22);
                AuthInstance authInstance12 = firebaseAuthImpl22.authInstance;
                MfaSignInFinishListener mfaSignInFinishListener = new MfaSignInFinishListener(sessionCallback3);
                Objects.requireNonNull(authInstance12);
                // A non-empty tenantId from the payload overwrites the shared settings value, as
                // in code 130.
                if (!TextUtils.isEmpty(mfaSignInFinishPayload.tenantId)) {
                    authInstance12.settings().tenantId = mfaSignInFinishPayload.tenantId;
                }
                // Posts to /mfaSignIn:start on secondaryConfig with MfaSignInFinishResponse as the
                // decoded type. The listener holds only the SessionCallback.
                ApiConfig apiConfig5 = authInstance12.secondaryConfig;
                CommonUtils.callApi(apiConfig5.buildUrl("/mfaSignIn:start", authInstance12.apiKey), mfaSignInFinishPayload, mfaSignInFinishListener, MfaSignInFinishResponse.class, apiConfig5.transport);
                reply.writeNoException();
                return true;
            case 134:
                AuthServiceImpl authServiceImpl31 = (AuthServiceImpl) this;
                MfaSignInFinalizeAltRequest mfaSignInFinalizeAltRequest = ParcelUtils.readParcelable(parcel,
                        MfaSignInFinalizeAltRequest.CREATOR);
                AuthCallbacks authCallbacks31 = null;
                IBinder binder31 = parcel.readStrongBinder();
                if (binder31 != null) {
                    IInterface localInterface31 = binder31.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                    if (localInterface31 instanceof AuthCallbacks) {
                        authCallbacks31 = (AuthCallbacks) localInterface31;
                    } else {
                        authCallbacks31 = new AuthCallbacksProxy(binder31);
                    }
                }
                // Code 134 does not use sessionStore. It needs a credential with non-empty code
                // and sessionInfo, and the pending credential is passed unchecked.
                Objects.requireNonNull(mfaSignInFinalizeAltRequest, "null reference");
                Objects.requireNonNull(authCallbacks31, "null reference");
                FirebaseAuthImpl firebaseAuthImpl23 = authServiceImpl31.authApi;
                String pendingCredential31 = mfaSignInFinalizeAltRequest.pendingCredential;
                MfaCredential credential31 = mfaSignInFinalizeAltRequest.credential;
                String sessionInfo31 = credential31.sessionInfo;
                String code31 = credential31.code;
                CommonUtils.checkNotEmpty(code31);
                CommonUtils.checkNotEmpty(sessionInfo31);
                // The payload takes the pending credential, the session info and the code, in that
                // order.
                MfaSignInFinalizePayload mfaSignInFinalizePayload = new MfaSignInFinalizePayload(pendingCredential31, sessionInfo31, code31);
                CallbackWrapper wrappedCallbacks31 = new CallbackWrapper(authCallbacks31, AuthServiceImpl.logger);
                Objects.requireNonNull(firebaseAuthImpl23);
                AuthInstance authInstance13 = firebaseAuthImpl23.authInstance;
                MfaSignInFinalizeListener mfaSignInFinalizeListener = new MfaSignInFinalizeListener(firebaseAuthImpl23, wrappedCallbacks31);
                Objects.requireNonNull(authInstance13);
                // The finalize call goes to /mfaSignIn:finalize on secondaryConfig, the same
                // config as the two MFA start calls. Its listener receives authApi plus the
                // wrapped callbacks.
                ApiConfig apiConfig6 = authInstance13.secondaryConfig;
                CommonUtils.callApi(apiConfig6.buildUrl("/mfaSignIn:finalize", authInstance13.apiKey), mfaSignInFinalizePayload, mfaSignInFinalizeListener, MfaSignInFinalizeResponse.class, apiConfig6.transport);
                reply.writeNoException();
                return true;
            case 135:
                AuthServiceImpl authServiceImpl32 = (AuthServiceImpl) this;
                LinkProviderRequest linkProviderRequest = ParcelUtils.readParcelable(parcel,
                        LinkProviderRequest.CREATOR);
                AuthCallbacks authCallbacks32 = null;
                IBinder binder32 = parcel.readStrongBinder();
                if (binder32 != null) {
                    IInterface localInterface32 = binder32.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                    if (localInterface32 instanceof AuthCallbacks) {
                        authCallbacks32 = (AuthCallbacks) localInterface32;
                    } else {
                        authCallbacks32 = new AuthCallbacksProxy(binder32);
                    }
                }
                // Code 135 is the only case that requires tenantId to be non-empty. Email must
                // also be non-empty and settings present before the three-argument
                // ProviderUpdatePayload is built.
                Objects.requireNonNull(linkProviderRequest, "null reference");
                ActionSettings actionCodeSettings3 = linkProviderRequest.settings;
                String tenantId32 = linkProviderRequest.tenantId;
                String email32 = linkProviderRequest.email;
                CommonUtils.checkNotEmpty(tenantId32);
                CommonUtils.checkNotEmpty(email32);
                Objects.requireNonNull(actionCodeSettings3, "null reference");
                ProviderUpdatePayload providerUpdatePayload3 = new ProviderUpdatePayload(actionCodeSettings3, email32, tenantId32);
                FirebaseAuthImpl firebaseAuthImpl24 = authServiceImpl32.authApi;
                CallbackWrapper wrappedCallbacks32 = new CallbackWrapper(authCallbacks32, AuthServiceImpl.logger);
                Objects.requireNonNull(firebaseAuthImpl24);
                // The update goes through authInstance.sendProviderUpdate with a
                // ProviderUpdateListener, as in code 126.
                firebaseAuthImpl24.authInstance.sendProviderUpdate(providerUpdatePayload3, new ProviderUpdateListener(wrappedCallbacks32));
                reply.writeNoException();
                return true;
            // Unlisted codes return false without reading parcel or writing to reply.
            default:
                return false;
        }
    }
}
