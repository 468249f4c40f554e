/* Stand-in for the sign-in service: one project's key, endpoints and settings. */
package app.auth.rpc;

import app.common.CommonUtils;

class AuthInstance {
    final String apiKey;
    final ApiConfig primaryConfig;
    final ApiConfig secondaryConfig;
    private final AuthSettings settings = new AuthSettings();

    AuthInstance(String apiKey, ApiConfig primaryConfig, ApiConfig secondaryConfig) {
        this.apiKey = apiKey;
        this.primaryConfig = primaryConfig;
        this.secondaryConfig = secondaryConfig;
    }

    AuthSettings settings() {
        return settings;
    }

    void sendIdentityRequest(IdentityPayload payload, CommonUtils.ApiListener listener) {
        send("/identity", payload, listener);
    }

    void sendIdpRequest(IdpPayload payload, CommonUtils.ApiListener listener) {
        send("/idp", payload, listener);
    }

    void sendTokenRequest(TokenRequest request, CommonUtils.ApiListener listener) {
        send("/token", request, listener);
    }

    void sendProviderUpdate(ProviderUpdatePayload payload, CommonUtils.ApiListener listener) {
        send("/providerUpdate", payload, listener);
    }

    private void send(String path, Object payload, CommonUtils.ApiListener listener) {
        CommonUtils.callApi(primaryConfig.buildUrl(path, apiKey), payload, listener, Object.class, primaryConfig.transport);
    }
}
