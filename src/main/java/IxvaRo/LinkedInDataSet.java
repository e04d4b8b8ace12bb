package IxvaRo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Hashtable;

/**
 * The LinkedIn resource a table query reads: its entity, the WHERE filters (keyed by lower-case
 * filter name), page size and company, and the request path built from them.
 */
public class LinkedInDataSet {
	/**
	 * Filter keys are lower case, as the lookups below use them.
	 */
	private final Hashtable<String, String> filters = new Hashtable<String, String>();
	private final Hashtable<String, String> properties = new Hashtable<String, String>();
	private TableName entity;
	private String companyId;
	private String pageSize;
	private boolean singleItem;

	public void setEntity(TableName entity) {
		this.entity = entity;
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	public String getCompanyId() {
		return companyId;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}

	public void setSingleItem(boolean singleItem) {
		this.singleItem = singleItem;
	}

	public Hashtable<String, String> getFilters() {
		return filters;
	}

	/** Values every row of the query carries (copied by BaseQueryProcessor.copyProperties). */
	public Hashtable<String, String> getProperties() {
		return properties;
	}

	/** Statistics over a time range (the start or end filter is set). */
	public boolean hasTimeRange() {
		// Only the plain keys; share statistics read theirs under "timeintervals.timerange.".
		return filters.containsKey("start") || filters.containsKey("end");
	}

	/** Page statistics over a time range come as totals only (lifetime ones come by facet too). */
	public boolean isTotalStatistics() {
		return hasTimeRange();
	}

	/** Organizations by id (or the connection's company): a batch get answered as a results map. */
	public boolean isSearch() {
		return !isLookup();
	}

	/** Organizations by the vanity name finder: answered as elements. */
	public boolean isLookup() {
		return filters.containsKey("vanityname") || filters.containsKey("organizationvanityname");
	}

	/** One profile (by one id, or the caller's own): not a batch. */
	public boolean isSingleProfile() {
		// Also true with no id filter (the caller's own profile); "1,2" gives false.
		return !filters.containsKey("id") || filters.get("id").indexOf(',') < 0;
	}

	/** The path and query of the entity's REST resource, from the filters, page size and company. */
	public String getRequestPath() throws ApiException {
		String name = entity.getName().toLowerCase(), path;
		StringBuilder q = new StringBuilder();
		// Paged resources get the count parameter; single-resource paths turn this off.
		boolean paged = true;
		if (name.equals("comments")) {
			path = "/rest/socialActions/" + enc(required("updateid", "UpdateId")) + "/comments" + (singleItem ? "/" + enc(filters.get("id")) : "");
			paged = !singleItem;
		} else if (name.equals("companydetails")) {
			path = "/rest/organizations/" + id(company());
			paged = false;
		} else if (name.equals("companylist")) {
			path = "/rest/organizationAcls";
			// add skips null values, so role and state go out only when filtered.
			add(q, "q", "roleAssignee");
			add(q, "role", enc(filters.get("role")));
			add(q, "state", enc(filters.get("state")));
		} else if (name.equals("companystatusupdates")) {
			path = "/rest/posts";
			add(q, "q", "author");
			// "123" becomes "urn:li:organization:123", then "urn%3Ali%3Aorganization%3A123".
			add(q, "author", enc(urn(company())));
		} else if (name.endsWith("statistics") && name.startsWith("company")) {
			boolean shares = name.equals("companyupdatestatistics");
			String finder = name.equals("companypagestatistics") ? "organization" : "organizationalEntity", rangePrefix = shares ? "timeintervals.timerange." : "";
			path = name.equals("companypagestatistics") ? "/rest/organizationPageStatistics" : name.equals("companyfollowerstatistics") ? "/rest/organizationalEntityFollowerStatistics" : "/rest/organizationalEntityShareStatistics";
			add(q, "q", finder);
			add(q, finder, enc(urn(company())));
			// For example "(timeRange:(start:0,end:<now ms>),timeGranularityType:DAY)".
			if (filters.containsKey(rangePrefix + "start") || filters.containsKey(rangePrefix + "end"))
				add(q, "timeIntervals", "(timeRange:" + range(rangePrefix) + ",timeGranularityType:" + StringUtils.defaultIfEmpty(filters.get(shares ? "timeintervals.timegranularitytype" : "timegranularitytype"), "DAY") + ")");
			add(q, "shares", list(filters.get("shares")));
			add(q, "ugcPosts", list(filters.get("ugcposts")));
		} else if (name.equals("videos") || name.equals("images") || name.equals("documents")) {
			path = "/rest/" + name;
			if (filters.containsKey("urn"))
				add(q, "ids", list(encList(filters.get("urn"))));
			else {
				add(q, "q", "associatedAccount");
				add(q, "associatedAccount", enc(urn(company())));
			}
		} else if (name.equals("events")) {
			path = "/rest/events";
			add(q, "q", "eventsByOrganizer");
			add(q, "organizer", enc(filters.containsKey("organizerurn") ? filters.get("organizerurn") : urn(company())));
		} else if (name.equals("geolocation")) {
			path = "/rest/geo";
			add(q, "ids", list(required("id", "Id")));
			add(q, "locale", "(language:" + filters.get("localelanguage") + ",country:" + filters.get("localecountry") + ")");
			paged = false;
		} else if (name.equals("industries")) {
			path = "/rest/industryTaxonomyVersions/DEFAULT/industries";
		} else if (name.equals("organizationauthorizationactions")) {
			path = "/rest/organizationAuthorizations";
			String member = enc(required("memberurn", "MemberURN")), org = enc(required("organizationurn", "OrganizationURN"));
			StringBuilder ids = new StringBuilder();
			// With no filter every role action is asked for; a bare name like ADMINISTRATOR_READ
			// is wrapped as an organizationRoleAuthorizationAction actionType, while one holding
			// ':' goes in as written.
			for (String a : StringUtils.split(StringUtils.defaultIfEmpty(filters.get("authorizationaction"), ROLE_ACTIONS), ","))
				ids.append(ids.length() == 0 ? "" : ",").append("(authorizationAction:(").append(a.indexOf(':') < 0 ? "organizationRoleAuthorizationAction:(actionType:" + a.trim() + ")" : a.trim()).append("),member:").append(member).append(",organization:").append(org).append(")");
			add(q, "ids", "List(" + ids + ")");
			paged = false;
		} else if (name.equals("organizationfollowercount")) {
			// This reads the connection's company, not the CompanyId filter.
			path = "/rest/networkSizes/" + enc(urn(companyId));
			add(q, "edgeType", "COMPANY_FOLLOWED_BY_MEMBER");
			paged = false;
		} else if (name.equals("organizations") || name.equals("organizationlocations")) {
			path = "/rest/organizations";
			// vanityname wins over organizationvanityname, as in isLookup.
			String vanity = filters.containsKey("vanityname") ? filters.get("vanityname") : filters.get("organizationvanityname");
			if (vanity != null) {
				add(q, "q", "vanityName");
				add(q, "vanityName", enc(vanity));
			} else {
				// Id, then OrganizationId, then the connection's company; each entry keeps only
				// its tail, so "urn:li:organization:5,7" gives "List(5,7)".
				String ids = filters.containsKey("id") ? filters.get("id") : filters.containsKey("organizationid") ? filters.get("organizationid") : companyId;
				if (StringUtils.isNullOrEmpty(ids))
					throw ErrorFactory.create("The filter '{0}' is required to query the table '{1}'.", "Id", entity.getName());
				StringBuilder idList = new StringBuilder();
				for (String id : StringUtils.split(ids, ","))
					idList.append(idList.length() == 0 ? "" : ",").append(id(id));
				add(q, "ids", list(idList.toString()));
				paged = false;
			}
		} else if (name.equals("profiles")) {
			// No id gives the caller's own profile; one id a single person; several a batch with
			// an ids list.
			path = !filters.containsKey("id") ? "/v2/me" : isSingleProfile() ? "/rest/people/" + filters.get("id") : "/rest/people";
			if (!isSingleProfile())
				add(q, "ids", list(filters.get("id")));
			paged = false;
		} else if (name.startsWith("video") && name.endsWith("statistics")) {
			path = "/rest/videoAnalytics";
			add(q, "q", "entity");
			add(q, "entity", required("ugcpostid", "UGCPostId"));
			// Any other video...statistics table gets TIME_WATCHED_FOR_VIDEO_VIEWS.
			add(q, "type", name.equals("videoviewstatistics") ? "VIDEO_VIEW" : name.equals("videoviewerstatistics") ? "VIEWER" : name.equals("videotimewatchedstatistics") ? "TIME_WATCHED" : "TIME_WATCHED_FOR_VIDEO_VIEWS");
			add(q, "aggregation", StringUtils.defaultIfEmpty(filters.get("aggregation"), "ALL"));
			if (hasTimeRange())
				add(q, "timeRange", range(""));
		} else
			throw ErrorFactory.create("The table '{0}' is not read from the LinkedIn API.", entity.getName());
		if (paged && !StringUtils.isNullOrEmpty(pageSize))
			add(q, "count", pageSize);
		// Each parameter starts with '&'; the first is dropped: "&q=author&author=x" gives
		// "?q=author&author=x".
		return path + (q.length() == 0 ? "" : "?" + q.substring(1));
	}

	private static final String ROLE_ACTIONS = "ADMINISTRATOR_READ,ADMINISTRATOR_WRITE,DIRECT_SPONSORED_CONTENT_POSTER_READ,DIRECT_SPONSORED_CONTENT_POSTER_WRITE,PIPELINE_BUILDER_READ,PIPELINE_BUILDER_WRITE,PENDING_ADMIN_READ,PENDING_ADMIN_WRITE,PENDING_DIRECT_SPONSORED_CONTENT_POSTER_READ,PENDING_DIRECT_SPONSORED_CONTENT_POSTER_WRITE";

	private static void add(StringBuilder q, String name, String value) {
		if (value != null)
			q.append('&').append(name).append('=').append(value);
	}

	private String required(String key, String column) throws ApiException {
		// An empty filter counts as missing.
		if (StringUtils.isNullOrEmpty(filters.get(key)))
			throw ErrorFactory.create("The filter '{0}' is required to query the table '{1}'.", column, entity.getName());
		return filters.get(key);
	}

	/** The company of the query: its CompanyId filter, else the connection's. */
	private String company() throws ApiException {
		String c = StringUtils.defaultIfEmpty(filters.get("companyid"), companyId);
		if (StringUtils.isNullOrEmpty(c))
			throw ErrorFactory.create("The filter '{0}' is required to query the table '{1}'.", "CompanyId", entity.getName());
		return c;
	}

	private static String urn(String company) {
		// A value already starting with "urn:" is kept; null stays null.
		return company == null || company.startsWith("urn:") ? company : "urn:li:organization:" + company;
	}

	private static String id(String urn) {
		// The text after the last ':'; with no colon, the whole text.
		return urn.substring(urn.lastIndexOf(':') + 1);
	}

	/** The Rest.li time range of the start and end filters under prefix: epoch ms, from 0 up to now by default. */
	private String range(String prefix) {
		// With no filters this is "(start:0,end:<current epoch ms>)".
		return "(start:" + StringUtils.defaultIfEmpty(filters.get(prefix + "start"), "0") + ",end:" + StringUtils.defaultIfEmpty(filters.get(prefix + "end"), "" + System.currentTimeMillis()) + ")";
	}

	private static String list(String csv) {
		// Null stays null, so add leaves the parameter out.
		return csv == null ? null : "List(" + csv + ")";
	}

	private static String encList(String csv) throws ApiException {
		StringBuilder b = new StringBuilder();
		for (String v : StringUtils.split(csv, ","))
			b.append(b.length() == 0 ? "" : ",").append(enc(v.trim()));
		return b.toString();
	}

	static String enc(String value) throws ApiException {
		try {
			// URLEncoder turns ':' into %3A and a blank into '+'.
			return value == null ? null : URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new ApiException("HTTP", 0, e.getMessage(), e);
		}
	}
}
