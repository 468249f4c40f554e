/* Stand-in for the sign-in service: an endpoint's base URL and the client its calls are sent as. */
package app.auth.rpc;

class ApiConfig {
    final String baseUrl;
    final String transport;

    ApiConfig(String baseUrl, String transport) {
        this.baseUrl = baseUrl;
        this.transport = transport;
    }

    String buildUrl(String path, String apiKey) {
        return baseUrl + path + "?key=" + apiKey;
    }
}
