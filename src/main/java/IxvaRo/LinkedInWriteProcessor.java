/*
 * Turns one INSERT, UPDATE or DELETE into a single REST call. execute checks each supplied column
 * against its schema attributes and puts the body-bound ones into a JsonRequestBuilder. It then
 * picks the resource path from the filters: comments, events, or otherwise posts. It sends the
 * request with this object as the response handler. handleResponse runs during send and stores any
 * created id, which execute then writes back under the key column.
 */
package IxvaRo;

import java.io.InputStream;
import java.sql.Types;
import java.util.Vector;

/**
 * The RSD-driven write processor (ops linkedinadoInsert, linkedinadoUpdate, linkedinadoDelete): the JSON body
 * from the columns marked other:ispostbodyparameter, at their insertxpath/updatexpath (else xPath); UPDATE is
 * a Rest.li PARTIAL_UPDATE. The row it writes carries the key: the new id (x-restli-id) or the one changed.
 */
public class LinkedInWriteProcessor extends BaseQueryProcessor implements StoredProcedure, ResponseHandler {
	/** INSERT, UPDATE or DELETE. */
	private final String op;
	private String newId;

	public LinkedInWriteProcessor(String op) {
		// For example, linkedinadoUpdate becomes UPDATE; that text is matched against the
		// ispostbodyparameter lists and built into the xpath attribute names.
		this.op = op.replaceFirst("linkedinado", "").toUpperCase();
	}

	public void execute(RestResponse response) throws ApiException {
		init(response);
		String name = entityName.toLowerCase();
		boolean insert = op.equals("INSERT"), update = op.equals("UPDATE");
		DriverConnection conn = (DriverConnection) response.getObject("connection");
		JsonRequestBuilder json = new JsonRequestBuilder();
		json.setTypeDetection(false);
		// A path ending in '/' only creates the object, so an update body starts as {"patch":{}}
		// even when no column lands inside it.
		if (update)
			json.put("/json/patch/", null, JsonFieldType.STRING);
		String key = null;
		for (ColumnInfo c : schemaRoot.getColumns()) {
			Object v = response.getObject(c.getName());
			key = key == null && c.isKey() ? c.getName() : key;
			if (insert && c.isRequired() && (v == null || v == DbValues.NULL_MARKER))
				throw ErrorFactory.create("The column '{0}' is required to insert into the table '{1}'.", c.getName(), entityName);
			// A missing value (null) is skipped, whereas DbValues.NULL_MARKER carries on and is
			// written as JSON null.
			if (v == null)
				continue;
			if (c.isReadOnly() || !StringUtils.toBoolean(c.getAttribute(insert ? "other:IsInsertable" : "other:IsUpdateable"), false))
				throw ErrorFactory.create("The column '{0}' of the table '{1}' cannot be {2}.", c.getName(), entityName, insert ? "inserted" : "updated");
			if (insert && StringUtils.toBoolean(c.getAttribute("other:isurlparameter"), false))
				dataSet.getFilters().put(c.getName().toLowerCase(), v.toString());
			// The attribute lists the operations a column is sent for, matched by substring after
			// upper-casing; "insert,update" matches both INSERT and UPDATE.
			if (!StringUtils.defaultIfEmpty(c.getAttribute("other:ispostbodyparameter"), "").toUpperCase().contains(op))
				continue;
			Object x = v == DbValues.NULL_MARKER ? null : ColumnConvertingWrapper.create(conn, c).convert(v, Types.VARCHAR, -1);
			// The per-op attribute is other:INSERTxpath or other:UPDATExpath; a leading '/' is
			// dropped before '/json/' is prefixed, so "/text" goes to /json/text.
			String path = StringUtils.defaultIfEmpty(c.getAttribute("other:" + op + "xpath"), c.getAttribute("other:xPath"));
			json.put("/json/" + path.replaceFirst("^/", ""), x == null ? null : x.toString(), x instanceof Number ? JsonFieldType.NUMBER : x instanceof Boolean ? JsonFieldType.BOOLEAN : JsonFieldType.STRING);
		}
		String id = dataSet.getFilters().get("id"), actor = dataSet.getFilters().get("createdby"), path;
		if (!insert && id == null)
			throw ErrorFactory.create("The key column '{0}' must be compared with '=' to {1} the table '{2}'.", key, op, entityName);
		// Comments use the data set's own request path, with the actor as a query parameter on
		// update or delete. Any other entity goes to /rest/events or /rest/posts, plus the encoded
		// id unless inserting.
		if (name.equals("comments")) {
			dataSet.setEntity(entity);
			dataSet.setSingleItem(!insert);
			path = dataSet.getRequestPath() + (insert || actor == null ? "" : "?actor=" + LinkedInDataSet.enc(actor));
			if (insert)
				json.put("/json/object", dataSet.getFilters().get("updateid"), JsonFieldType.STRING);
		} else
			path = "/rest/" + (name.equals("events") ? "events" : "posts") + (insert ? "" : "/" + LinkedInDataSet.enc(id));
		HttpRequest request = new HttpRequest(parameters, AuthHelper.createAuthenticator(response));
		request.setUrl("https://api.linkedin.com" + path);
		if (update)
			request.getHeaders().add("X-RestLi-Method", "PARTIAL_UPDATE");
		HttpRequestTask task = new HttpRequestTask(request, parameters, this);
		task.setMethod(insert || update ? "POST" : "DELETE");
		if (insert || update) {
			request.setContentType("application/json");
			task.setBody(json.toString());
		}
		try {
			task.send();
		} finally {
			task.close();
		}
		// newId stays null when the reply has no x-restli-id header.
		response.setValue(key, insert ? newId : id);
		response.writeRow();
	}

	/** The id of a created entity comes in the x-restli-id header. */
	public void handleResponse(int status, HeaderMap headers, InputStream body) {
		Vector<?> id = headers.getValues("x-restli-id");
		if (id != null)
			newId = (String) id.get(0);
	}
}
