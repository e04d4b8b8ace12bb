/*
 * Stored procedure that creates an event through the events endpoint of the LinkedIn REST API and
 * returns its new Id. execute stores the context, loads and validates the parameters, and then
 * sends a POST whose JSON body is assembled from path-addressed fields. The event type is
 * ONLINE_EXTERNAL only when the type parameter says so and is IN_PERSON otherwise; it decides both
 * the validation rule and the JSON paths used. The response parser is given this object as its
 * callback, and processInitializeResponse stores the returned Id in eventId. execute then replaces
 * the output row with that single column.
 */
package IxvaRo;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class LinkedInEventCreator implements ChunkedUploadCallback, StoredProcedure, ProcedureCallback {

    /**
     * Set first in execute and read by every helper, so no helper may run before execute.
     */
    private RestResponse context;
    private DriverConnection connection;
    /**
     * Created in sendRequest and used in closeTransfer to send and close. It is null before
     * sendRequest runs.
     */
    private HttpRequestTask request;

    // Parameters
    private String name;
    private String organizerUrn;
    private String description;
    private String url;
    private String startsAt;
    private String endsAt;
    private String privacyPolicyUrl;
    private String backgroundImageUrn;
    private String venueDetails;
    private String addressLine1;
    private String addressLine2;
    private String addressCity;
    private String addressCountry;
    private String addressGeographicArea;
    private String addressPostalCode;

    // Event data from response
    private String eventId;

    // Event type (derived from parameters)
    private EventType eventType;

    @Override
    public void execute(RestResponse context) throws ApiException {
        this.context = context;
        // The connection is taken from the context object stored under "connection" and is later
        // handed to CommandRunner.
        connection = (DriverConnection) context.getObject("connection");

        // Load and validate parameters
        loadParameters();

        // Send POST request
        sendRequest();

        // Format response - set only Id field
        ParameterMap responseMap = context.getRow();
        // Names and values are cleared together so that the row holds only Id.
        responseMap.getNames().clear();
        responseMap.getValues().clear();
        responseMap.put("Id", eventId);
        context.writeRow();
    }

    private void sendRequest() throws ApiException {
        // Create HTTP request with LinkedIn REST API endpoint
        HttpRequest httpRequest = new HttpRequest(context.getSettings(),
                AuthHelper.createAuthenticator(context));
        httpRequest.setContentType("application/json");
        httpRequest.setUrl("https://api.linkedin.com/rest/events");

        // Configure response parser
        JsonResponseParser responseParser = new JsonResponseParser(context);
        responseParser.setPaged(false);
        responseParser.setSingleRow(true);
        responseParser.setCallback(this);

        // Map the event ID from response
        Hashtable responseFields = new Hashtable();
        responseFields.put("/json/id", "Id");
        responseParser.setFieldMappings(responseFields);
        // The whole response object is the single row, matching the unpaged single-row settings
        // above.
        responseParser.setRowPaths(java.util.Arrays.asList("/json"));

        // Build JSON body
        JsonRequestBuilder jsonBuilder = buildJsonBody();
        String requestBody = jsonBuilder.toString();

        // Create request task
        request = new HttpRequestTask(httpRequest, context.getSettings(),
                responseParser);
        request.setBody(requestBody);
        request.setMethod("POST");

        executeRequest();
    }

    private JsonRequestBuilder buildJsonBody() throws ApiException {
        JsonRequestBuilder builder = new JsonRequestBuilder();

        builder.setTypeDetection(false);

        // Add common fields
        addBasicFields(builder);

        // Add type-specific fields
        addTypeFields(builder, eventType);

        // Add InPerson-specific fields
        if (eventType == EventType.IN_PERSON) {
            // The same path that addTypeFields uses for in-person events, so endsAt, url, address
            // and venue all land in one inPerson object.
            String inPersonPath = "/json/type/inPerson";
            addAddressFields(builder, inPersonPath);
            addVenueFields(builder, inPersonPath);
        }

        return builder;
    }

    private void addBasicFields(JsonRequestBuilder builder) throws ApiException {
        // Name
        if (hasValue(name)) {
            // The name is sent only under the en_US locale.
            builder.put("/json/name/localized/en_US", name,
                    JsonFieldType.STRING);
        }

        // Organizer
        if (hasValue(organizerUrn)) {
            builder.put("/json/organizer", organizerUrn,
                    JsonFieldType.STRING);
        }

        // Description
        if (hasValue(description)) {
            String descriptionPath = "/json/description";
            // The description is sent as en_US text with its preferred locale fixed to country US
            // and language en.
            builder.put(descriptionPath + "/localized/en_US/rawText",
                    description, JsonFieldType.STRING);
            builder.put(descriptionPath + "/preferredLocale/country", "US",
                    JsonFieldType.STRING);
            builder.put(descriptionPath + "/preferredLocale/language", "en",
                    JsonFieldType.STRING);
        }

        // Privacy Policy URL
        if (hasValue(privacyPolicyUrl)) {
            builder.put("/json/leadGenFormSpec/privacyPolicyUrl",
                    privacyPolicyUrl, JsonFieldType.STRING);
        }

        // Background Image
        if (hasValue(backgroundImageUrn)) {
            builder.put("/json/backgroundImage", backgroundImageUrn,
                    JsonFieldType.STRING);
        }

        // Start Time
        if (hasValue(startsAt)) {
            // The start time is parsed to a date and sent as its millisecond epoch value typed as
            // a JSON number. A parse failure stops the request before anything is sent.
            long startEpoch = DateParser.parse(startsAt, false, true)
                    .getTime();
            builder.put("/json/startsAt",
                    StringUtils.formatLong(startEpoch),
                    JsonFieldType.NUMBER);
        }
    }

    private void addTypeFields(JsonRequestBuilder builder, EventType type)
            throws ApiException {
        // ONLINE_EXTERNAL writes under online/format/external, and every other type writes under
        // inPerson.
        String typePath = type == EventType.IN_PERSON
                ? "/json/type/inPerson" : "/json/type/online/format/external";

        // End Time (optional)
        if (hasValue(endsAt)) {
            // Parsed the same way as startsAt, but nested under the type path.
            long endEpoch = DateParser.parse(endsAt, false, true)
                    .getTime();
            builder.put(typePath + "/endsAt",
                    StringUtils.formatLong(endEpoch),
                    JsonFieldType.NUMBER);
        }

        // URL
        if (hasValue(url)) {
            builder.put(typePath + "/url", url,
                    JsonFieldType.STRING);
        }
    }

    private void addAddressFields(JsonRequestBuilder builder, String inPersonPath)
            throws ApiException {
        // Each address part is written only when set, and every part lives under inPerson/address.
        String addressPath = inPersonPath + "/address";

        // Address Line 1
        if (hasValue(addressLine1)) {
            builder.put(addressPath + "/line1", addressLine1,
                    JsonFieldType.STRING);
        }

        // Address Line 2
        if (hasValue(addressLine2)) {
            builder.put(addressPath + "/line2", addressLine2,
                    JsonFieldType.STRING);
        }

        // City
        if (hasValue(addressCity)) {
            builder.put(addressPath + "/city", addressCity,
                    JsonFieldType.STRING);
        }

        // Country
        if (hasValue(addressCountry)) {
            builder.put(addressPath + "/country", addressCountry,
                    JsonFieldType.STRING);
        }

        // Geographic Area
        if (hasValue(addressGeographicArea)) {
            builder.put(addressPath + "/geographicArea", addressGeographicArea,
                    JsonFieldType.STRING);
        }

        // Postal Code (required if address is provided)
        if (hasValue(addressPostalCode)) {
            builder.put(addressPath + "/postalCode", addressPostalCode,
                    JsonFieldType.STRING);
        } else {
            // validateParameters has already thrown if any address part was set without a postal
            // code, so this branch runs only when none of the five other address parts is set.
            builder.put(addressPath + "/", "", JsonFieldType.STRING);
        }
    }

    private void addVenueFields(JsonRequestBuilder builder, String inPersonPath)
            throws ApiException {
        // Venue Details
        if (hasValue(venueDetails)) {
            // Venue details use the same fixed en_US locale layout as the description.
            builder.put(inPersonPath + "/venueDetails/localized/en_US/rawText",
                    venueDetails, JsonFieldType.STRING);
            builder.put(inPersonPath + "/venueDetails/preferredLocale/country",
                    "US", JsonFieldType.STRING);
            builder.put(inPersonPath + "/venueDetails/preferredLocale/language",
                    "en", JsonFieldType.STRING);
        }
    }

    private void loadParameters() throws ApiException {
        // Read parameters
        name = context.getParameter("name");
        // Parameter names differ from field names in places. For example,
        // leadGenFormPrivacyPolicyUrl fills privacyPolicyUrl.
        organizerUrn = context.getParameter("organizerURN");
        description = context.getParameter("description");
        privacyPolicyUrl = context.getParameter("leadGenFormPrivacyPolicyUrl");
        startsAt = context.getParameter("startsAt");
        endsAt = context.getParameter("endsAt");
        backgroundImageUrn = context.getParameter("backgroundImageURN");
        url = context.getParameter("url");
        venueDetails = context.getParameter("venueDetails");
        addressLine1 = context.getParameter("addressLine1");
        addressLine2 = context.getParameter("addressLine2");
        addressCity = context.getParameter("addressCity");
        addressCountry = context.getParameter("addressCountry");
        addressGeographicArea = context.getParameter("addressGeographicArea");
        addressPostalCode = context.getParameter("addressPostalCode");

        // Determine event type
        String typeParam = context.getParameter("type");
        // The comparison ignores case, and a null or any other value gives IN_PERSON.
        if (StringUtils.equalsIgnoreCase(typeParam, "ONLINE_EXTERNAL")) {
            eventType = EventType.ONLINE_EXTERNAL;
        } else {
            eventType = EventType.IN_PERSON;
        }

        // Validate based on event type
        validateParameters();
    }

    private void validateParameters() throws ApiException {
        // An online event needs url. An in-person event needs a postal code only when some other
        // address part is given.
        if (eventType == EventType.ONLINE_EXTERNAL) {
            if (StringUtils.isNullOrEmpty(url)) {
                throw ErrorFactory.create("The 'URL' parameter must be specified for the 'ExternalOnline' event type in order to execute the 'CreateEvent' stored procedure.");
            }
        } else {
            // InPerson validation
            if (hasAddress() && StringUtils.isNullOrEmpty(addressPostalCode)) {
                throw ErrorFactory.create("The 'AddressPostalCode' parameter must be specified if you want to set the address for the 'InPerson' event type in order to execute the 'CreateEvent' stored procedure.");
            }
        }
    }

    private boolean hasAddress() {
        // The postal code is left out on purpose, so a postal code given alone passes validation.
        return hasValue(addressLine1) || hasValue(addressLine2) ||
                hasValue(addressCity) || hasValue(addressCountry) ||
                hasValue(addressGeographicArea);
    }

    private boolean hasValue(String value) {
        // Null and "" both count as no value, and such parameters are left out of the JSON.
        return !StringUtils.isNullOrEmpty(value);
    }

    protected void executeRequest() throws ApiException {
        // The runner receives this object as its callback, together with the connection taken from
        // the context.
        CommandRunner op = new CommandRunner(connection, this);
        op.run(false);
    }

    @Override
    public void closeTransfer() throws Exception {
        // close runs even when send throws, and the send error still propagates.
        try {
            request.send();
        } finally {
            request.close();
        }
    }

    @Override
    public List<ParameterMap> getEvents() throws Exception {
        // Always returns a new, empty list.
        return new ArrayList<ParameterMap>();
    }

    @Override
    public void processInitializeResponse(RestResponse response) throws ApiException {
        // Id here is the column mapped from the response's id property in sendRequest.
        eventId = response.getRow().get("Id");
    }

    @Override
    public String getName() {
        // Returns an empty string.
        return "";
    }

    enum EventType {
        ONLINE_EXTERNAL, IN_PERSON
    }
}
