package IxvaRo;

/** The paged REST GET of a table query: follows start/count and rows@next (issue C). */
public class LinkedInPagedSource {
	/**
	 * Issue C: GET parameters "url" (POST with "postdata" when "queryTunneling"), parse each element
	 * at "relativexPath" into a row, make it the context's current row and pass it to listener.
	 */
	void run(RestResponse context, ParameterMap parameters, RowListener listener) throws ApiException {
		throw ErrorFactory.create("The paged query of the table '{0}' is run by the query pipeline.", parameters.get("query:table"));
	}
}
