package IxvaRo;

import java.util.Hashtable;

/**
 * The LinkedIn resource a table query reads: its entity, the WHERE filters (keyed by lower-case
 * filter name), page size and company, and the request path built from them (issue C).
 */
public class LinkedInDataSet {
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
		return filters.containsKey("start") || filters.containsKey("end");
	}

	/** Lifetime page statistics: no time range. */
	public boolean isTotalStatistics() {
		return !hasTimeRange();
	}

	/** Organizations by id: a batch get answered as a results map. */
	public boolean isSearch() {
		return filters.containsKey("id");
	}

	/** Organizations by a finder (vanity name): answered as elements. */
	public boolean isLookup() {
		return !isSearch();
	}

	/** One profile (by one id, or the caller's own): not a batch. */
	public boolean isSingleProfile() {
		return !filters.containsKey("id") || filters.get("id").indexOf(',') < 0;
	}

	/** Issue C: the path and query of the entity's REST resource, from the filters, page size (and singleItem). */
	public String getRequestPath() throws ApiException {
		throw ErrorFactory.create("The REST path of the table '{0}' (page size {1}) is built by the query pipeline.", entity == null ? null : entity.getName(), pageSize);
	}
}
