package IxvaRo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Base64;
import java.util.Hashtable;

/**
 * DownloadAsset: looks the document, image or video up by its URN for its download URL, then
 * copies the asset's bytes to LocalFile, to FileStream, or returns them Base64 as FileData.
 */
public class AssetDownloader extends FileTransferProcedure implements ChunkedUploadCallback, ResponseHandler
{
	private String downloadUrl;

	public AssetDownloader()
	{
		super(FileTransferProcedure.TransferDirection.DOWNLOAD);
	}

	@Override
	protected void executeOperation() throws ApiException
	{
		try
		{
			lookupAsset(params.getParameter("URN"));

			// The download URL is signed: it needs no authorization.
			HttpRequest httpRequest = new HttpRequest(params.getSettings(), null);

			httpRequest.setUrl(downloadUrl);

			// The response body goes to handleResponse.
			transfer = new HttpRequestTask(httpRequest, params.getSettings(), this);
			transfer.setMethod("GET");

			runCommand();
		}
		finally
		{
			// Only the stream of a LocalFile was opened here.
			if (flags == 1)
			{
				FileStreams.close(outputStream);
			}
		}

		ParameterMap rowData = params.getRow();

		rowData.getNames().clear();
		rowData.getValues().clear();

		rowData.put("Success", "true");

		// 4: neither LocalFile nor FileStream, the data is returned.
		if (flags == 4)
		{
			rowData.put("FileData", Base64.getEncoder().encodeToString(((ByteArrayOutputStream) outputStream).toByteArray()));
		}

		params.writeRow();
	}

	private void lookupAsset(String urn) throws ApiException
	{
		if (urn == null || !urn.matches("urn:li:(document|image|video):.+"))
		{
			throw ErrorFactory.create("The 'URN' parameter: '{0}' is not the URN of a document, image or video asset.", urn);
		}

		HttpRequest httpRequest = new HttpRequest(params.getSettings(), AuthHelper.createAuthenticator(params));

		httpRequest.setUrl("https://api.linkedin.com/rest/" + urn.split(":")[2] + "s/" + LinkedInDataSet.enc(urn));

		// The parsed row goes to processInitializeResponse.
		JsonResponseParser responseParser = new JsonResponseParser(params);
		Hashtable<String, String> fields = new Hashtable<String, String>();

		responseParser.setDirectOutput(false);
		responseParser.setCallback(this);

		fields.put("/json/downloadUrl", "downloadURL");

		responseParser.setFieldMappings(fields);

		transfer = new HttpRequestTask(httpRequest, params.getSettings(), responseParser);
		transfer.setMethod("GET");

		runCommand();

		if (StringUtils.isNullOrEmpty(downloadUrl))
		{
			throw ErrorFactory.create("The asset '{0}' has no download URL yet: it is not available.", urn);
		}
	}

	@Override
	public void processInitializeResponse(RestResponse assetResponse) throws ApiException
	{
		downloadUrl = assetResponse.getRow().get("downloadURL");
	}

	@Override
	public void handleResponse(int status, HeaderMap headers, InputStream body) throws ApiException
	{
		try
		{
			byte[] buffer = new byte[8192];
			int count;

			while ((count = body.read(buffer)) > 0)
			{
				outputStream.write(buffer, 0, count);
			}

			outputStream.flush();
		}
		catch (IOException e)
		{
			throw ErrorFactory.create("Cannot write the data of the asset being downloaded: {0}", e.getMessage());
		}
	}
}
