/*
 * Walks each facet's paged REST list 500 rows at a time and collects the names into one table
 * keyed by URN. Before each page, load sets the current facet and resets pageRows. It passes this
 * object to the parser as the callback, so processInitializeResponse reads those fields while
 * task.send runs. A page that counts fewer than 500 rows ends that facet.
 */
package IxvaRo;

import java.util.Arrays;
import java.util.Hashtable;

/**
 * Loads the names of LinkedIn's demographic facets (seniorities, job functions, industries),
 * keyed by URN (urn:li:seniority:3), from the standardized data resources.
 */
public class DemographicFacetsLoader implements ChunkedUploadCallback {
	/**
	 * Pairs of URN facet name and resource path, so the loop steps by two: "industry" is read from
	 * the industries path and keyed as urn:li:industry:id.
	 */
	private static final String[] FACETS = { "seniority", "seniorities", "function", "functions", "industry", "industryTaxonomyVersions/DEFAULT/industries" };
	private static final int PAGE = 500;
	private final RestResponse context;
	private final Hashtable<String, String> names = new Hashtable<String, String>();
	private String facet;
	private int pageRows;

	public DemographicFacetsLoader(RestResponse context) {
		this.context = context;
	}

	public Hashtable<String, String> load() throws ApiException {
		RestResponse call = new RestResponse(context.getSettings());
		for (int f = 0; f < FACETS.length; f += 2) {
			facet = FACETS[f];
			for (int start = 0; ; start += PAGE) {
				HttpRequest request = new HttpRequest(context.getSettings(), AuthHelper.createAuthenticator(context));
				request.setUrl("https://api.linkedin.com/rest/" + FACETS[f + 1] + "?start=" + start + "&count=" + PAGE);
				JsonResponseParser parser = new JsonResponseParser(call);
				Hashtable<String, String> fields = new Hashtable<String, String>();
				fields.put("/json/elements/id", "id");
				fields.put("/json/elements/name/localized/en_US", "name");
				parser.setFieldMappings(fields);
				parser.setRowPaths(Arrays.asList("/json/elements"));
				parser.setCallback(this);
				HttpRequestTask task = new HttpRequestTask(request, context.getSettings(), parser);
				pageRows = 0;
				try {
					task.send();
				} finally {
					// The task is closed even when send throws; the exception still propagates out
					// of load.
					task.close();
				}
				// 500 counted rows move start to 500 for another request, while 120 rows end the
				// facet; a facet of exactly 1000 rows takes a third, empty request.
				if (pageRows < PAGE)
					break;
			}
		}
		return names;
	}

	@Override
	public void processInitializeResponse(RestResponse response) throws ApiException {
		String id = response.getRow().get("id");
		if (id != null) {
			// Only rows with an id are stored and counted toward the page size.
			names.put("urn:li:" + facet + ":" + id, StringUtils.defaultIfEmpty(response.getRow().get("name"), id));
			pageRows++;
		}
	}
}
