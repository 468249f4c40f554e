/* Stand-in for the sign-in service (see AuthServiceImpl): the body of codes 126, 128 and 135. */
package app.auth.rpc;

import sdk.auth.ActionSettings;

class ProviderUpdatePayload {
    final int requestType;
    String idToken, email, locale, tenantId;
    ActionSettings settings;

    ProviderUpdatePayload(int requestType) {
        this.requestType = requestType;
    }

    ProviderUpdatePayload(ActionSettings settings, String email, String tenantId) {
        this(settings.requestType);
        this.settings = settings;
        this.email = email;
        this.tenantId = tenantId;
    }
}
