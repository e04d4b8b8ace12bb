/*
 * Runs as a stored procedure in two modes. The authorization URL operation only builds a URL from
 * settings and parameters and writes it as a row. The token operations build a form-encoded body,
 * POST it to the token endpoint, and let a JsonResponseParser write the token fields as the output
 * row. The context is stored in a field first, since getSetting and requestToken read it.
 */
package IxvaRo;

import java.util.Hashtable;

/**
 * LinkedIn's OAuth 2.0 authorization code flow: GetOAuthAuthorizationURL builds the URL the user
 * opens; GetOAuthAccessToken (the Verifier that URL gave) and RefreshOAuthAccessToken ask the
 * token endpoint for an access token, with the OAuthClientId and OAuthClientSecret settings.
 */
public class OAuthProcedure implements StoredProcedure {

    private RestResponse context;
    private String operationName;

    @Override
    public void execute(RestResponse context) throws ApiException {
        this.context = context;
        operationName = context.getString("operationName");

        // A CallbackUrl parameter takes precedence over the CallbackURL setting.
        String callbackUrl = context.getParameter("CallbackUrl");
        if (StringUtils.isNullOrEmpty(callbackUrl)) {
            callbackUrl = context.getSettings().get("CallbackURL");
        }

        if (StringUtils.equalsIgnoreCase(operationName, "GetOAuthAuthorizationURL")) {
            // response_type is already in the query, so every part append adds can start with '&'.
            // Parts with empty values are left out, but a missing client id throws.
            StringBuilder url = new StringBuilder("https://www.linkedin.com/oauth/v2/authorization?response_type=code");
            append(url, "client_id", getSetting("OAuthClientId"));
            append(url, "redirect_uri", callbackUrl);
            append(url, "state", context.getParameter("State"));
            append(url, "scope", context.getParameter("Scope"));

            context.getRow().put("URL", url.toString());
            context.writeRow();
            return;
        }

        StringBuilder form = new StringBuilder();
        // Any operation name other than these two is treated as the authorization code exchange.
        if (StringUtils.equalsIgnoreCase(operationName, "RefreshOAuthAccessToken")) {
            append(form, "grant_type", "refresh_token");
            append(form, "refresh_token", context.getParameter("OAuthRefreshToken"));
        } else {
            String verifier = context.getParameter("Verifier");
            if (StringUtils.isNullOrEmpty(verifier)) {
                throw ErrorFactory.create("The 'Verifier' parameter must be specified for the WEB AuthMode in order to execute the '{0}' stored procedure. Get it by opening the URL that GetOAuthAuthorizationURL returns.", operationName);
            }
            append(form, "grant_type", "authorization_code");
            append(form, "code", verifier);
            append(form, "redirect_uri", callbackUrl);
        }
        append(form, "client_id", getSetting("OAuthClientId"));
        append(form, "client_secret", getSetting("OAuthClientSecret"));

        // append puts '&' before each part and grant_type is always added, so substring(1) drops
        // that first '&': "&grant_type=refresh_token&..." becomes "grant_type=refresh_token&...".
        requestToken(form.substring(1));
    }

    private void requestToken(String form) throws ApiException {
        // With no settings and no authorization, the request carries no Authorization or version
        // headers; the client credentials travel in the form body.
        HttpRequest httpRequest = new HttpRequest(null, null);
        httpRequest.setContentType("application/x-www-form-urlencoded");
        httpRequest.setUrl("https://www.linkedin.com/oauth/v2/accessToken");

        // The token answer is written as the output row.
        JsonResponseParser responseParser = new JsonResponseParser(context);
        // Direct output writes the single token row straight to the result.
        responseParser.setDirectOutput(true);
        responseParser.setSingleRow(true);

        Hashtable<String, String> responseFields = new Hashtable<String, String>();
        responseFields.put("/json/access_token", "OAuthAccessToken");
        responseFields.put("/json/expires_in", "ExpiresIn");
        responseFields.put("/json/refresh_token", "OAuthRefreshToken");
        responseParser.setFieldMappings(responseFields);

        // An error answer becomes an ApiException with its error_description.
        HttpRequestTask request = new HttpRequestTask(httpRequest, null, responseParser);
        request.setBody(form);
        request.setMethod("POST");
        try {
            request.send();
        } finally {
            // Closing in finally releases the request whether send succeeds or throws.
            request.close();
        }
    }

    private String getSetting(String name) throws ApiException {
        String value = context.getSettings().get(name);
        if (StringUtils.isNullOrEmpty(value)) {
            throw ErrorFactory.create("The '{0}' connection property must be specified in order to execute the '{1}' stored procedure.", name, operationName);
        }
        return value;
    }

    /**
     * Skips null or empty values; only the value is URL-encoded, and the name goes in as given.
     */
    private static void append(StringBuilder query, String name, String value) throws ApiException {
        if (!StringUtils.isNullOrEmpty(value)) {
            query.append('&').append(name).append('=').append(LinkedInDataSet.enc(value));
        }
    }
}
