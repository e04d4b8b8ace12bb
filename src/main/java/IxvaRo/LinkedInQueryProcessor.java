package IxvaRo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;

/**
 * Runs one LinkedIn REST query for an entity. It picks the xpath parameters for that entity and
 * writes rows. Rows of time-range queries are held back until the query has finished.
 */
public class LinkedInQueryProcessor extends BaseQueryProcessor
    implements
        QueryHandler,
        RowListener
{
    private boolean totalPageStats = false;

    private Hashtable<String, String> xpathMap = new Hashtable<String, String>();

    private String pagePrefix = "";

    private boolean isPageStatistics = false;

    private boolean isFollowerStatistics = false;

    /**
     * These are rows that processRow collects while a time range is set. execute writes them once
     * runQuery returns.
     */
    private List<ParameterMap> pendingRows = new ArrayList<ParameterMap>();

    private boolean useTunneling = false;

    private boolean isGeoLocation = false;

    private boolean isIndustries = false;

    private Hashtable<String, String> demographicFacets;

    /** Names of the columns marked as required. */
    private final HashSet<String> requiredFields = new HashSet<String>();

    /** Set once a row has carried values for all required fields. */
    private boolean requiredFieldsSeen = false;

    @Override
    public void execute(RestResponse response) throws ApiException
    {
        // Must come first, because everything below reads the entity name, parameters and data
        // set.
        init(response);
        isGeoLocation = StringUtils.equalsIgnoreCase(
            entityName, "GeoLocation");
        isIndustries = StringUtils.equalsIgnoreCase(
            entityName, "Industries");
        if (StringUtils.equalsIgnoreCase(entityName,
            "OrganizationFollowerCount"))
        {
            // This view can't be queried without a company id, so the request fails before it is
            // sent.
            if (StringUtils.isNullOrEmpty(parameters
                .get("CompanyId")))
                throw ErrorFactory
                    .create("Company Id is required to use the OrganizationFollowerCount view. Make sure you specified the Company Id in the connection string. You can query the CompanyList table for a valid Company Id.");
            else
                dataSet.setCompanyId(parameters
                    .get("CompanyId"));
        }
        String url = null;
        dataSet.setPageSize(parameters
            .get(
                "Pagesize"));
        dataSet.setEntity(entity);
        // A stored rows@next link continues paging, and the request path is not rebuilt.
        if (!StringUtils.isNullOrEmpty(context
            .getString("rows@next")))
            url = context.getString("rows@next");
        else
        {
            if (StringUtils.equalsIgnoreCase(entityName,
                "Comments"))
            {
                // A Comments query with an id filter fetches a single item. This only applies when
                // the URL is built here.
                if (dataSet.getFilters().get("id") != null)
                    dataSet.setSingleItem(true);
            }
            url = "https://api.linkedin.com"
                + dataSet.getRequestPath();
        }
        companyId = dataSet.getCompanyId();
        // initialized becomes true only when there is a company id.
        if (!StringUtils.isNullOrEmpty(companyId))
        {
            initialized = true;
        }
        properties = dataSet.getProperties();
        collectAggregates();
        // Gathers the xpath mapping and the required column names. Because requiredFields is a
        // set, a name that appears twice counts once.
        for (ColumnInfo field : schemaRoot.getColumns())
        {
            AuthHelper.collectMapping(
                field, xpathMap, "other:xpath");
            if (field.isRequired())
                requiredFields.add(field.getName());
        }
        parameters.put("requesttype", "GET");
        parameters
            .put("query:table",
                entityName);
        // isFollowerStatistics is assigned inside the else-if below, so it keeps its previous
        // value whenever this test is true.
        isPageStatistics = StringUtils
            .equalsIgnoreCase(entityName,
                "CompanyPageStatistics");
        if (isPageStatistics)
        {
            totalPageStats = dataSet.isTotalStatistics();
            if (totalPageStats)
            {
                parameters.put(
                    "relativexPath",
                    "/json/elements/");
                pagePrefix = "totalpagestatistics_";
                properties.put(
                    "category",
                    "totalpagestatistics");
            }
            else
            {
                parameters.put(
                    "relativexPath",
                    "/json/elements/*/");
                pagePrefix = "pagestatistics_";
            }
        }
        else if (isFollowerStatistics = StringUtils
            .equalsIgnoreCase(entityName,
                "CompanyFollowerStatistics"))
        {
            // With a time range, the elements are read directly. Without one, each element is read
            // one level deeper.
            if (dataSet.hasTimeRange())
                parameters.put(
                    "relativexpath", "/json/elements/");
            else
                parameters.put(
                    "relativexPath",
                    "/json/elements/*/");
        }
        else if (EntityTypes.isOrganizationTable(entityName))
        {
            // Search responses list items under results, while lookups list them under elements.
            if (dataSet.isSearch())
            {
                parameters.put(
                    "relativeXPath",
                    "/json/results/*/");
                if (StringUtils
                    .equalsIgnoreCase(entityName,
                        "OrganizationLocations"))
                {
                    // Location rows repeat over the nested locations array. elementMap carries the
                    // parent vanityName and id into each of them.
                    parameters
                        .put(
                            "subRepeatElementXPath",
                            "/json/results/*/locations/");
                    Hashtable<String, String> elementMap = new Hashtable<String, String>();
                    elementMap.put(
                        "/json/results/*/vanityName",
                        "OrganizationVanityName");
                    elementMap.put(
                        "/json/results/*/id",
                        "OrganizationId");
                    response.setAttribute(
                        "elementMap", elementMap);
                }
            }
            else if (dataSet.isLookup())
            {
                parameters.put(
                    "relativeXPath",
                    "/json/elements/");
                if (StringUtils
                    .equalsIgnoreCase(entityName,
                        "OrganizationLocations"))
                {
                    parameters
                        .put(
                            "subRepeatElementXPath",
                            "/json/elements/locations/");
                    Hashtable<String, String> elementMap = new Hashtable<String, String>();
                    elementMap.put(
                        "/json/elements/vanityName",
                        "OrganizationVanityName");
                    elementMap.put(
                        "/json/elements/id", "OrganizationId");
                    response.setAttribute(
                        "elementMap", elementMap);
                }
            }
        }
        else if (StringUtils.equalsIgnoreCase(entityName,
            "Profiles"))
        {
            if (dataSet.isSingleProfile())
                parameters.put(
                    "relativexPath", "/json/");
            else
            {
                parameters.put(
                    "relativexPath",
                    "/json/results/*/");
            }
        }
        else if (StringUtils.equalsIgnoreCase(entityName,
            "comments"))
            if (dataSet.getFilters().get("id") == null)
            {
                // Without an id filter, each element is one comment.
                parameters.put(
                    "relativexPath",
                    "/json/elements/");
            }
            else
            {
                // With an id filter, the response root is the single comment.
                parameters.put(
                    "relativexPath", "/json/");
            }
        if (StringUtils.equalsIgnoreCase(entityName,
            "OrganizationLocations"))
        {
            parameters.put(
                "pathDelimiter", "_");
            parameters.put(
                "qualifyColumnMode",
                "parent");
        }
        // Facets are loaded only for statistics entities. setTypeColumn is reached only on those
        // paths, where the map is set.
        if (isPageStatistics
            || isFollowerStatistics)
            demographicFacets = loadDemographicFacets();
        parameters.put(
            "companyId", companyId);
        // Without a '?', indexOf + 1 is 0, so qry becomes the whole URL.
        String qry = url
            .substring(url.indexOf("?") + 1);
        // For example, a 4000-character query inside a 4100-character URL triggers tunneling,
        // because 4000 is over 3500.
        useTunneling = url.length() > 7500
            || qry.length() > 3500;
        if (useTunneling)
        {
            // Keeps the path and its trailing '?'. The query string is sent as post data instead.
            url = url.substring(0, url
                .indexOf("?") + 1);
            parameters.put("queryTunneling",
                "true");
            parameters.put("postdata", qry);
        }
        parameters.put("url", url);
        String apiVersion = rootMapping
            .getProperty("other:lastSupportedApiVersion");
        if (!StringUtils.isNullOrEmpty(apiVersion))
            parameters.put("APIVersion",
                apiVersion);
        try
        {
            context.runQuery(
                new LinkedInPagedSource(),
                parameters, this);
        }
        catch (ApiException ex)
        {
            // The error is rethrown unless it is recoverable and some row has already carried
            // every required field. With no required columns, the first row that reaches that
            // check counts.
            if (!ErrorUtils
                .isRecoverable(ex)
                || !requiredFieldsSeen)
                throw ex;
            // The rows read so far stay; the error reaches the statement as a warning.
            response.setAttribute("warning", ex);
        }
        // pendingRows is filled only when a time range is set. Otherwise each row was already
        // written in processRow.
        for (ParameterMap pm : pendingRows)
        {
            copyProperties(pm);
            response.getRow().append(pm.getNames(),
                pm.getValues());
            response.writeRow();
        }
    }

    @Override
    public void processRow(ParameterMap row)
        throws ApiException
    {
        // Rows that are ad context entries are dropped before anything else. They are not written
        // and do not count toward requiredFieldsSeen.
        if (StringUtils
            .equalsIgnoreCase(entityName,
                "CompanyStatusUpdates")
            && !StringUtils
                .isNullOrEmpty(row
                    .getValue("adContext_isDsc")))
            return;
        String value = row
            .getValue("id");
        String companyIdfromComment = "";
        String urn = rootMapping
            .getProperty("other:generateUrnFromEntityType");
        // For example, entity type share and id 42 give urn:li:share:42. Nothing is set when
        // either part is empty.
        if (!StringUtils.isNullOrEmpty(urn)
            && !StringUtils.isNullOrEmpty(value))
            row.setValue("URN",
                "urn:li:" + urn + ":" + value);
        if (isIndustries)
        {
            // Only the first parent industry is mapped. The mapped value replaces the whole
            // column.
            value = row
                .getValueAt("parentindustries",
                    0);
            if (!StringUtils.isNullOrEmpty(value))
                row
                    .setValue(
                        "parentindustries",
                        IndustryMapper.map(value));
        }
        boolean useAgg = false;
        String currenttype = row
            .getValue("repeatelementname");
        boolean isUsage = StringUtils
            .equalsIgnoreCase(currenttype, "timeRange")
            && dataSet.hasTimeRange();
        // For example, id 103 becomes urn:li:geo:103.
        if (isGeoLocation)
            row.setValue("id",
                "urn:li:geo:"
                    + row
                        .getValue("id"));
        if (isPageStatistics
            && !totalPageStats)
        {
            // Organization elements are skipped. A timeRange element only stores its start and end
            // in properties and writes no row.
            if (StringUtils.equalsIgnoreCase(currenttype,
                "organization"))
                return;
            else if (isUsage)
            {
                setUsageTimes(row);
                return;
            }
            // Elements for the overall total read the aggregate xpath without pagePrefix.
            useAgg = StringUtils.equalsIgnoreCase(
                currenttype,
                "totalPageStatistics");
            setTypeColumn(row);
        }
        // A row counts as current when it has no end year.
        context
            .setValue(
                "IsCurrent",
                StringUtils.booleanToString(StringUtils.isNullOrEmpty(row.getValue("endmonthyear_year"))));
        if (isFollowerStatistics)
        {
            // Without a time range, the row is written only when an organic count is present. With
            // one, each row is written at once with the context row's range.
            if (!dataSet.hasTimeRange())
                setFollowerCounts(row);
            else
            {
                row.setValue(
                    "organicfollowercount",
                    row.getValue("followergains_organicfollowergain"));
                row.setValue(
                    "paidfollowercount",
                    row.getValue("followergains_paidfollowergain"));
                row.setValue(
                    "category", "followerGains");
                context.setValue(
                    "UsageStartTime",
                    this.context.getRow()
                        .getValue("timerange_start"));
                context.setValue(
                    "UsageEndTime", this.context
                        .getRow()
                        .getValue("timerange_end"));
                context.writeRow();
            }
        }
        else
        {
            for (Aggregate agg : aggregates)
            {
                String columnName = agg.resource;
                String fieldName = agg.name;
                // For example, pagePrefix pagestatistics_ with xpath views gives
                // pagestatistics_views.
                String xpath = (useAgg ? ""
                    : pagePrefix)
                    + agg.xpath;
                boolean isAggregate = agg.aggregate;
                companyIdfromComment = row
                    .getValue("company_id");
                if (!StringUtils
                    .isNullOrEmpty(companyIdfromComment))
                    row
                        .setValue(
                            "CommentCompanyId",
                            companyIdfromComment);
                // The column name comes from the resource. Failing that, non-aggregates use the
                // xpath with slashes turned into underscores (a/b becomes a_b), and anything else
                // uses the field name.
                if (StringUtils
                    .isNullOrEmpty(columnName)
                    && !isAggregate)
                    columnName = StringUtils
                        .replace(xpath, "/", "_");
                if (StringUtils
                    .isNullOrEmpty(columnName))
                    columnName = fieldName;
                value = row
                    .getValue(columnName);
                // Three JSON-valued fields are flattened: the Comments mentions become a list of
                // ids, and the authorization action and status become a URN and a key.
                if (StringUtils.equalsIgnoreCase(
                    entityName,
                    "Comments")
                    && StringUtils
                        .equalsIgnoreCase(
                            fieldName,
                            "Mentions"))
                    value = extractIds(value);
                else if (StringUtils
                    .equalsIgnoreCase(entityName,
                        "OrganizationAuthorizationActions")
                    && StringUtils.equalsIgnoreCase(
                        fieldName,
                        "AuthorizationAction"))
                {
                    value = buildActionUrn(value);
                }
                else if (StringUtils
                    .equalsIgnoreCase(entityName,
                        "OrganizationAuthorizationActions")
                    && StringUtils
                        .equalsIgnoreCase(
                            fieldName,
                            "Status"))
                {
                    value = extractFirstKey(value);
                }
                row.setValue(
                    fieldName, value);
            }
            for (int pr = 0; pr < properties
                .size(); ++pr)
            {
                if (properties
                    .containsKey("granularity"))
                    totalPageStats = true;
            }
            // Totals and all-time tables report ALL. Everything else is reported per month.
            if (totalPageStats
                || EntityTypes
                    .isAllTimeTable(entityName))
                context.setValue(
                    "TimeGranularity", "ALL");
            else
            {
                context.setValue(
                    "TimeGranularity", "Month");
            }
            String nextLink = "";
            if (!StringUtils.isNullOrEmpty(nextLink))
                row.setValue(
                    "rows@next", nextLink);
            // Time-range rows are held and written after runQuery returns. All other rows are
            // written now.
            if (dataSet.hasTimeRange())
                pendingRows.add(row);
            else
                context.writeRow();
        }
        copyProperties(row);
        // Remember once a row has carried values for all required fields.
        if (!requiredFieldsSeen)
        {
            // Stops at the first empty required field, and the next row checks again. With an
            // empty set, the flag becomes true at once.
            for (String fieldName : requiredFields)
            {
                String lvalue = row
                    .getValue(fieldName);
                if (StringUtils.isNullOrEmpty(lvalue))
                    return;
            }
            requiredFieldsSeen = true;
        }
    }
    
    /**
     * Joins the value text of each array element with commas and strips the quotes. Input with no
     * ids gives null, not an empty string.
     */
    private String extractIds(String value)
    {
        StringBuilder stringBuilder = new StringBuilder();
        if (!StringUtils.isNullOrEmpty(value))
        {
            JsonNavigator j = new JsonNavigator();
            j.load(value);
            j.parse();
            j.select("$.");
            int count = j.count();
            for (int i = 0; i < count; ++i)
            {
                j.select("$.[" + i + "].value.*.*");
                if (i > 0)
                    stringBuilder.append(",");
                stringBuilder.append(j.getText());
            }
        }
        value = stringBuilder.toString();
        if (StringUtils.isNullOrEmpty(value))
            value = null;
        else
            value = StringUtils.replace(value, "\"", "");
        return value;
    }
    
    /**
     * For example, {"k":{"actionType":"X"}} becomes k:(actionType:X). Null or empty input is
     * returned as given.
     */
    private String buildActionUrn(String value)
    {
        if (!StringUtils.isNullOrEmpty(value))
        {
            JsonNavigator j = new JsonNavigator();
            j.load(value);
            j.parse();
            j.select("$.");
            String actionKey = j.getKey(0);
            j.select("$." + actionKey + ".actionType");
            String actionName = StringUtils.unquote(
                j.getText(), true);
            value = StringUtils.format(
                "{0}:(actionType:{1})",
                new String[]{ actionKey, actionName });
        }
        return value;
    }
    
    /**
     * Returns the first key of a JSON object. Null or empty input is returned as given.
     */
    private String extractFirstKey(String value)
    {
        if (!StringUtils.isNullOrEmpty(value))
        {
            JsonNavigator j = new JsonNavigator();
            j.load(value);
            j.parse();
            j.select("$.");
            value = j.getKey(0);
        }
        return value;
    }

    @Override
    public String loadQuery()
    {
        return null;
    }

    /**
     * The values stay in properties until the next timeRange element replaces them.
     */
    private void setUsageTimes(ParameterMap pm)
        throws ApiException
    {
        properties.put(
            "UsageStartTime",
            pm.getValue("start"));
        properties.put(
            "UsageEndTime",
            pm.getValue("end"));
    }

    /**
     * The counts are copied into fixed columns. The row is written only when the organic count is
     * not null.
     */
    private void setFollowerCounts(
        ParameterMap pm)
        throws ApiException
    {
        pm.setValue(
            "organicfollowercount",
            pm.getValue("followercounts_organicfollowercount"));
        pm.setValue(
            "paidfollowercount",
            pm.getValue("followercounts_paidfollowercount"));
        setTypeColumn(pm);
        if (pm
            .getValue("followercounts_organicfollowercount") != null)
            context.writeRow();
    }

    /**
     * The category is the repeat element name. Type comes from the matching field, and codes for
     * seniority, function and industry are translated through demographicFacets.
     */
    private void setTypeColumn(
        ParameterMap pm)
        throws ApiException
    {
        String crt = pm
            .getValue("repeatElementName");
        pm.setValue("category", crt);
        if (StringUtils.stringEquals(
            crt, "Geo", true)
            || StringUtils.stringEquals(crt,
                "GeoCountry", true))
        {
            pm.setValue("Type",
                pm.getValue("geo"));
        }
        else if (StringUtils.stringEquals(
            crt, "StaffCountRange", true))
        {
            pm.setValue("Type",
                pm.getValue("staffCountRange"));
        }
        else if (StringUtils.stringEquals(
            crt, "Seniority", true))
        {
            pm.setValue(
                "Type",
                demographicFacets
                    .get(pm
                        .getValue("seniority")));
        }
        else if (StringUtils.stringEquals(
            crt, "Function", true))
        {
            pm.setValue(
                "Type",
                demographicFacets
                    .get(pm
                        .getValue("function")));
        }
        else if (StringUtils.stringEquals(
            crt, "AssociationType",
            true))
        {
            // An empty association type is reported as TOTAL.
            pm.setValue(
                "Type",
                StringUtils
                    .defaultIfEmpty(pm
                        .getValue("associationType"),
                        "TOTAL"));
        }
        else if (StringUtils.stringEquals(
            crt, "Industry", true))
        {
            pm.setValue(
                "Type",
                demographicFacets
                    .get(pm
                        .getValue("industry")));
        }
        else if (StringUtils.stringEquals(
            crt, "IndustryV2", true))
        {
            pm.setValue(
                "Type",
                demographicFacets
                    .get(pm
                        .getValue("industryV2")));
        }
    }

    /**
     * The map is cached in the query cache, so only the first statistics query on that cache loads
     * it.
     */
    private Hashtable<String, String> loadDemographicFacets() throws ApiException
    {
        QueryCache cache = AuthHelper.getCache(context);
        Hashtable<String, String> m = (Hashtable<String, String>) AuthHelper.getCached(cache, "demographic_facets_map");
        if (m == null)
        {
            m = new DemographicFacetsLoader(context).load();
            AuthHelper.putCached(cache, "demographic_facets_map", m);
        }
        return m;
    }
}
