package IxvaRo;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * Uploads in three steps. Initialize to get the URN, the token and the chunk byte ranges. PUT each
 * chunk, keeping each response's ETag as its part ID, then finalize with those IDs in order.
 */
public class VideoUploader extends FileTransferProcedure implements ChunkedUploadCallback
{
	private String videoUrn;
	private String uploadToken;
	private String captionsUploadUrl;
	private String thumbnailUploadUrl;

	private final List<UploadChunk> uploadChunks = new ArrayList<UploadChunk>();

	public VideoUploader()
	{
		super(FileTransferProcedure.TransferDirection.UPLOAD);
	}

	@Override
	protected void executeOperation() throws ApiException
	{
		// Initialize the upload and retrieve the list of upload chunks.
		long fileSize = resolveFileSource();
		initializeUpload(fileSize);

		// Upload the file chunks.
		List<String> uploadedPartIds = uploadChunks();

		// Finalize the upload.
		finalizeUpload(uploadedPartIds);

		// Return the upload resource URLs to the caller.
		ParameterMap rowData = params.getRow();

		// Clears the output row so only the three result columns are written.
		rowData.getNames().clear();
		rowData.getValues().clear();

		rowData.put("VideoURN", videoUrn);
		rowData.put("CaptionsUploadURL", captionsUploadUrl);
		rowData.put("ThumbnailUploadURL", thumbnailUploadUrl);

		params.writeRow();
	}

	private long resolveFileSource() throws ApiException
	{
		long fileSize = 0L;

		// 1: local file, 2: file stream, otherwise in-memory data.
		if (flags == 1)
		{
			String localFile = params.getParameter("LocalFile");
			// A missing file gives length 0 rather than an error.
			fileSize = new File(localFile).length();
		}
		else if (flags == 2)
		{
			String streamSize = params.getParameter("FileStreamSize");

			if (StringUtils.isNullOrEmpty(streamSize))
			{
				throw ErrorFactory
				        .create("The 'FileStreamSize' parameter must be specified when the 'FileStream' parameter is used in order to execute the 'UploadVideo' stored procedure.");
			}

			// A size that cannot be parsed becomes 0.
			fileSize = StringUtils.parseLong(streamSize, 0L);
		}
		else
		{
			fileSize = fileData.length;
		}

		return fileSize;
	}

	private void initializeUpload(long fileSize) throws ApiException
	{
		// Setup the HTTP request.
		HttpRequest httpRequest = new HttpRequest(params.getSettings(), AuthHelper.createAuthenticator(params));

		httpRequest.setContentType("application/json");
		httpRequest.setUrl("https://api.linkedin.com/rest/videos?action=initializeUpload");

		// Setup the response parser.
		JsonResponseParser responseParser = new JsonResponseParser(params);
		Hashtable fieldMappings = new Hashtable();
		ArrayList rowPaths = new ArrayList();

		// Parsed rows are passed to processInitializeResponse, which collects
		// the chunk configuration used by the chunk upload.
		responseParser.setDirectOutput(false);
		responseParser.setCallback(this);

		// Map the JSON paths of the response to the names of the parsed fields.
		fieldMappings.put("/json/value/video", "videoURN");
		fieldMappings.put("/json/value/captionsUploadUrl", "captionsUploadURL");
		fieldMappings.put("/json/value/thumbnailUploadUrl", "thumbnailUploadURL");
		fieldMappings.put("/json/value/uploadToken", "uploadToken");
		fieldMappings.put("/json/value/uploadInstructions/firstByte", "chunkFirstByte");
		fieldMappings.put("/json/value/uploadInstructions/lastByte", "chunkLastByte");
		fieldMappings.put("/json/value/uploadInstructions/uploadUrl", "chunkUploadURL");

		responseParser.setFieldMappings(fieldMappings);

		// The JSON objects used as the base for each row.
		rowPaths.add("/json/value");
		// Each object under these paths becomes a row for processInitializeResponse: the top-level
		// value and each upload instruction.
		rowPaths.add("/json/value/uploadInstructions");

		responseParser.setRowPaths(rowPaths);

		// Prepare the request payload.
		String payload = buildInitializeUploadRequest(fileSize).toString();

		// Create and execute the request.
		transfer = new HttpRequestTask(httpRequest, params.getSettings(), responseParser);
		transfer.setBody(payload);
		transfer.setMethod("POST");

		runCommand();
	}

	protected JsonRequestBuilder buildInitializeUploadRequest(long fileSize) throws ApiException
	{
		JsonRequestBuilder builder = new JsonRequestBuilder();

		builder.setTypeDetection(false);

		// Set the owner path.
		builder.add("/json/initializeUploadRequest/owner", params.getParameter("OwnerURN"),
		        JsonFieldType.STRING);

		// Set the upload caption flag.
		builder.add("/json/initializeUploadRequest/uploadCaptions",
		        params.getParameter("HasCaptions"), JsonFieldType.BOOLEAN);

		// Set the upload thumbnail flag.
		builder.add("/json/initializeUploadRequest/uploadThumbnail",
		        params.getParameter("HasThumbnail"), JsonFieldType.BOOLEAN);

		// Set the file size path.
		builder.add("/json/initializeUploadRequest/fileSizeBytes",
		        StringUtils.formatLong(fileSize), JsonFieldType.NUMBER);

		// Set the optional template name path.
		String value = params.getParameter("TemplateName");
		if (!StringUtils.isNullOrEmpty(value))
		{
			builder.add("/json/initializeUploadRequest/templateName", value,JsonFieldType.STRING);
		}

		// Set the optional linkback context path.
		value = params.getParameter("LinkbackContext");
		if (!StringUtils.isNullOrEmpty(value))
		{
			builder.add("/json/initializeUploadRequest/linkbackContext", value,JsonFieldType.STRING);
		}

		return builder;
	}

	/**
	 * Process the initialize upload response.
	 *
	 * @param initializeResponse  The initialize upload response.
	 *
	 * @throws ApiException if the chunk configuration is not valid.
	 */
	@Override
	public void processInitializeResponse(RestResponse initializeResponse) throws ApiException
	{
		ParameterMap uploadRowData = initializeResponse.getRow();

		// Upload details are taken only while videoUrn is still empty; later rows add only chunks.
		if (StringUtils.isNullOrEmpty(videoUrn))
		{
			videoUrn = uploadRowData.get("videoURN");
			uploadToken = uploadRowData.get("uploadToken");
			captionsUploadUrl = uploadRowData.get("captionsUploadURL");
			thumbnailUploadUrl = uploadRowData.get("thumbnailUploadURL");
		}

		String uploadUrl = uploadRowData.get("chunkUploadURL");
		// Missing or unparsable bounds become -1, which UploadChunk rejects.
		long firstByte = StringUtils.parseLong(uploadRowData.get("chunkFirstByte"), -1L);
		long lastByte = StringUtils.parseLong(uploadRowData.get("chunkLastByte"), -1L);

		UploadChunk chunk = new UploadChunk(uploadUrl, firstByte, lastByte);

		uploadChunks.add(chunk);
	}

	private List<String> uploadChunks() throws ApiException
	{
		HttpRequest httpRequest;

		List<String> uploadedPartIds = new ArrayList<String>();

		// Each chunk is a separate PUT with a new authenticated request. uploadedPartIds fills in
		// chunk order.
		for (UploadChunk uploadChunk : uploadChunks)
		{
			httpRequest = new HttpRequest(params.getSettings(), AuthHelper.createAuthenticator(params));

			httpRequest.setContentType("application/octet-stream");
			httpRequest.setUrl(uploadChunk.url);

			InputStream requestStream;

			// The stream is never skipped or rewound, so chunks must cover it contiguously from
			// byte 0, in order.
			if (inputStream != null)
			{
				requestStream = new BoundedInputStream(inputStream,
				        uploadChunk.firstByte, uploadChunk.lastByte);
			}
			else
			{
				// Bounds are inclusive, so bytes 0 to 1023 give a byteCount of 1024.
				int byteCount = (int) (uploadChunk.lastByte
				        - uploadChunk.firstByte + 1);
				requestStream = new ByteArrayInputStream(fileData,
				        (int) uploadChunk.firstByte, byteCount);
			}

			httpRequest.setBodyStream(requestStream);

			// Create and execute the request.
			transfer = new ChunkPutRequest(httpRequest, params.getSettings(), null,
			        uploadedPartIds);

			transfer.setMethod("PUT");

			runCommand();
		}

		return uploadedPartIds;
	}

	private void finalizeUpload(List<String> uploadedPartIds) throws ApiException
	{
		// Setup the HTTP request.
		HttpRequest httpRequest = new HttpRequest(params.getSettings(), AuthHelper.createAuthenticator(params));

		httpRequest.setContentType("application/json");
		httpRequest.setUrl("https://api.linkedin.com/rest/videos?action=finalizeUpload");

		// Prepare the request payload.
		JsonRequestBuilder builder = new JsonRequestBuilder();

		builder.setTypeDetection(false);

		builder.add("/json/finalizeUploadRequest/video", videoUrn, JsonFieldType.STRING);
		builder.add("/json/finalizeUploadRequest/uploadToken", uploadToken,JsonFieldType.STRING);

		// Part IDs are indexed in the order the chunks were uploaded.
		for (int i = 0; i < uploadedPartIds.size(); i++)
		{
			builder.add("/json/finalizeUploadRequest/uploadedPartIds["+i+"]", uploadedPartIds.get(i), JsonFieldType.STRING);
		}

		String payload = builder.toString();

		// Create and execute the request.
		transfer = new HttpRequestTask(httpRequest, params.getSettings(), null);
		transfer.setBody(payload);
		transfer.setMethod("POST");

		runCommand();
	}

	/**
	 * Represents a single upload chunk.
	 */
	class UploadChunk
	{
		public final String url;
		public final long firstByte;
		public final long lastByte;

		public UploadChunk(String chunkUrl, long firstByte, long lastByte)
		        throws ApiException
		{
			// Bounds are inclusive, so firstByte equal to lastByte is a one-byte chunk.
			if (firstByte < 0 || lastByte < 0 || lastByte < firstByte
			        || StringUtils.isNullOrEmpty(chunkUrl))
			{
				throw ErrorFactory
				        .create("The chunk configuration provided by the server is not valid: UploadURL = '{0}', FirstByte = {1}, LastByte = {2}.",
				                chunkUrl, firstByte, lastByte);
			}

			this.url = chunkUrl;
			this.firstByte = firstByte;
			this.lastByte = lastByte;
		}
	}

	/**
	 * Collects the ETag header of each chunk upload response.
	 */
	class ChunkPutRequest extends HttpRequestTask
	{
		private final List<String> etags;

		public ChunkPutRequest(HttpRequest httpRequest, ParameterMap settings,ResponseHandler responseHandler, List<String> etags)
		        throws ApiException
		{
			super(httpRequest, settings, responseHandler);

			this.etags = etags;
		}

		/**
		 * Callback that receives each response header.
		 *
		 * @param headerName Name of the header.
		 * @param headerValue Value of the header.
		 */
		@Override
		public void onResponseHeader(String headerName, String headerValue)
		{
			// Matches the header name in any case. Every ETag header is added.
			if (StringUtils.equalsIgnoreCase(headerName, "ETag"))
			{
				etags.add(headerValue);
			}
		}
	}

	/**
	 * A derived InputStream that constrains the underlying stream.
	 */
	class BoundedInputStream extends ProxyInputStream
	{
		/**
		 * index is the absolute offset of the next byte. firstByte only sets its starting value.
		 */
		private final InputStream underlyingStream;
		private final long firstByte;
		private final long lastByte;
		private long index;

		public BoundedInputStream(InputStream stream, long firstByte,
		        long lastByte)
		{
			this.underlyingStream = stream;
			this.firstByte = firstByte;
			this.lastByte = lastByte;
			this.index = firstByte;
		}

		/**
		 * @see ProxyInputStream#read(byte[], int, int)
		 */
		@Override
		public int read(byte[] buf, int off, int len) throws IOException
		{
			if (buf == null)
			{
				throw new NullPointerException();
			}
			else if (off < 0 || len < 0 || len > buf.length - off)
			{
				throw new IndexOutOfBoundsException();
			}
			else if (len == 0)
			{
				return 0;
			}

			// Caps each read at the bytes left in the range. For example, range 0 to 1023 with
			// index 1000 reads at most 24.
			int effectiveReadSize = (int) Math.min(len, lastByte - index + 1);
			int bytesRead = underlyingStream.read(buf, off, effectiveReadSize);

			if (bytesRead > 0)
			{
				index += bytesRead;
				return bytesRead;
			}
			else
			{
				// Returns -1 once the range is used up, since the read length is then 0, or when
				// the underlying stream ends.
				return -1;
			}
		}

		/**
		 * @see InputStream#read()
		 */
		@Override
		public int read() throws IOException
		{
			if (index > lastByte)
			{
				return -1;
			}
			int data = underlyingStream.read();
			if (data != -1)
			{
				++index;
			}
			return data;
		}

		/**
		 * @see InputStream#available()
		 */
		@Override
		public int available()
		{
			// Counts the bytes left in the range, not what the underlying stream has ready.
			return (int) (lastByte - index + 1);
		}
	}
}
