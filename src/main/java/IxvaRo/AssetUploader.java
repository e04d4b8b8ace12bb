/*
 * Uploads a file either as a new image or document asset or to an UploadURL the caller gives. For
 * UploadImage and UploadDocument, an authorized POST initializeUpload call returns the asset URN
 * and upload URL through processInitializeResponse, which sets the shared fields before uploadFile
 * PUTs the bytes. Other operation names read UploadURL from the parameters instead. The output row
 * is cleared and then gets either the URN or Success.
 */
package IxvaRo;

import java.io.ByteArrayInputStream;
import java.util.Hashtable;

/**
 * UploadImage and UploadDocument: initialize the upload, PUT the file, return the new asset's URN.
 * UploadVideoCaptions and UploadVideoThumbnail: PUT the file to the given UploadURL.
 */
public class AssetUploader extends FileTransferProcedure implements ChunkedUploadCallback
{
	private String assetUrn;
	private String uploadUrl;

	public AssetUploader()
	{
		super(FileTransferProcedure.TransferDirection.UPLOAD);
	}

	@Override
	protected void executeOperation() throws ApiException
	{
		// Names compare without regard to case, and any other name, such as UploadVideoCaptions,
		// skips initialization and needs UploadURL.
		boolean image = StringUtils.equalsIgnoreCase(operationName, "UploadImage");
		boolean initialize = image || StringUtils.equalsIgnoreCase(operationName, "UploadDocument");
		try
		{
			if (initialize)
			{
				initializeUpload(image ? "image" : "document", image);
			}
			else
			{
				uploadUrl = params.getParameter("UploadURL");
			}
			uploadFile();
		}
		finally
		{
			// Only the stream of a LocalFile was opened here.
			if (flags == 1)
			{
				FileStreams.close(inputStream);
			}
		}

		ParameterMap rowData = params.getRow();

		rowData.getNames().clear();
		rowData.getValues().clear();

		if (initialize)
		{
			// assetUrn is the value processInitializeResponse stored during initializeUpload.
			rowData.put(image ? "ImageURN" : "DocumentURN", assetUrn);
		}
		else
		{
			rowData.put("Success", "true");
		}

		params.writeRow();
	}

	private void initializeUpload(String assetType, boolean image) throws ApiException
	{
		// Setup the HTTP request.
		HttpRequest httpRequest = new HttpRequest(params.getSettings(), AuthHelper.createAuthenticator(params));

		httpRequest.setContentType("application/json");
		httpRequest.setUrl("https://api.linkedin.com/rest/" + assetType + "s?action=initializeUpload");

		// The parsed row goes to processInitializeResponse.
		JsonResponseParser responseParser = new JsonResponseParser(params);
		Hashtable<String, String> fields = new Hashtable<String, String>();

		responseParser.setDirectOutput(false);
		responseParser.setCallback(this);

		// The response names the URN field after the asset type, for example /json/value/image for
		// an image.
		fields.put("/json/value/" + assetType, "assetURN");
		fields.put("/json/value/uploadUrl", "uploadURL");

		responseParser.setFieldMappings(fields);

		// Prepare the request payload.
		JsonRequestBuilder builder = new JsonRequestBuilder();

		builder.setTypeDetection(false);
		builder.add("/json/initializeUploadRequest/owner", params.getParameter("OwnerURN"), JsonFieldType.STRING);

		// EVENT_BACKGROUND is requested only for images, and only when IsEventBackground parses as
		// true; a missing parameter counts as false.
		if (image && StringUtils.toBoolean(params.getParameter("IsEventBackground"), false))
		{
			builder.add("/json/initializeUploadRequest/uploadPurpose", "EVENT_BACKGROUND", JsonFieldType.STRING);
		}

		// Create and execute the request.
		transfer = new HttpRequestTask(httpRequest, params.getSettings(), responseParser);
		transfer.setBody(builder.toString());
		transfer.setMethod("POST");

		// This request must finish before uploadFile, since the parser's callback sets uploadUrl
		// while it runs.
		runCommand();
	}

	@Override
	public void processInitializeResponse(RestResponse initializeResponse) throws ApiException
	{
		ParameterMap uploadRowData = initializeResponse.getRow();

		assetUrn = uploadRowData.get("assetURN");
		uploadUrl = uploadRowData.get("uploadURL");
	}

	private void uploadFile() throws ApiException
	{
		HttpRequest httpRequest = new HttpRequest(params.getSettings(), AuthHelper.createAuthenticator(params));

		httpRequest.setContentType("application/octet-stream");
		httpRequest.setUrl(uploadUrl);
		// Streams inputStream when one is set, otherwise wraps the in-memory fileData.
		httpRequest.setBodyStream(inputStream != null ? inputStream : new ByteArrayInputStream(fileData));

		transfer = new HttpRequestTask(httpRequest, params.getSettings(), null);
		transfer.setMethod("PUT");

		runCommand();
	}
}
