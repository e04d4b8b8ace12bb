/*
 * Base for stored procedures that move a file up or down. execute reads the connection and
 * operation name, then works out which single file source or target the caller gave and opens it.
 * It then hands off to the subclass's executeOperation. The source is recorded as bit flags in
 * shared fields. An upload ends with inputStream or fileData set, and a download with outputStream
 * set. Subclasses can call runCommand to run themselves through a CommandRunner, and must set
 * transfer before closeTransfer is called.
 */
package IxvaRo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public abstract class FileTransferProcedure implements StoredProcedure, ProcedureCallback
{
    
    protected final TransferDirection transferType;
    
    protected InputStream inputStream;
    
    protected OutputStream outputStream;
    
    protected byte[] fileData;
    
    protected DriverConnection connection;
    
    protected RestResponse params;
    
    // Bit flags: 1 = LocalFile, 2 = FileStream, 4 = FileData (or an in-memory download)
    protected int flags;
    
    protected String operationName;
    
    protected HttpRequestTask transfer;
    
    public enum TransferDirection
    {
        UPLOAD,
        DOWNLOAD
    }
    
    protected FileTransferProcedure(TransferDirection transferType)
    {
        this.inputStream = null;
        this.outputStream = null;
        this.transferType = transferType;
        flags = 0;
    }
    
    /**
     * The order matters: resolveFileSource reads the params and connection stored by
     * readParameters, and executeOperation relies on the streams or bytes it prepares.
     */
    @Override
    public void execute(RestResponse params) throws ApiException
    {
        readParameters(params);
        resolveFileSource();
        executeOperation();
    }
    
    protected void readParameters(RestResponse params) throws ApiException
    {
        this.params = params;
        connection = (DriverConnection)params.getObject("connection");
        operationName = params.getString("operationName");
    }
    
    private void resolveFileSource() throws ApiException
    {
        
        String localFile = params.getString("LocalFile");
        if (!StringUtils.isNullOrEmpty(localFile))
        {
            flags |= 1;
        }
        if (transferType == TransferDirection.UPLOAD)
        {
            inputStream = (InputStream)params.getObject("stream:FileStream");
        }
        else
        {
            outputStream = (OutputStream)params.getObject("stream:FileStream");
        }
        
        // On a download inputStream stays null, so only the stream taken from params can set this
        // bit.
        if (inputStream != null || outputStream != null)
        {
            flags |= 2;
        }
        
        String fileDataText = null;
        if (transferType == TransferDirection.UPLOAD)
        {
            fileDataText = params.getString("FileData");
            if (!StringUtils.isNullOrEmpty(fileDataText))
            {
                flags |= 4;
            }
        }
        
        // Clearing the lowest set bit leaves something only when two or more bits are set: flags 5
        // gives 5 & 4 = 4, multiple; flags 4 gives 4 & 3 = 0, single.
        boolean multipleInputs = ((flags & (flags - 1)) != 0);
        
        // An upload needs exactly one of the three sources.
        if (transferType == TransferDirection.UPLOAD && (flags == 0 || multipleInputs))
        {
            throw ErrorFactory.create("Either the 'LocalFile', 'FileStream', or 'FileData' parameter must be specified in order to execute the '{0}' stored procedure. Only 1 parameter at a time can be used.", operationName);
        }
        
        // FileData is never read for a download, so only bits 1 and 2 can be set; with neither,
        // the download falls back to an in-memory buffer.
        if (transferType == TransferDirection.DOWNLOAD)
        {
            if (multipleInputs)
            {
                throw ErrorFactory.create("The 'LocalFile' and 'FileStream' parameters can't be both specified at the same time when executing the '{0}' stored procedure.", operationName);
            }
            flags = flags == 0 ? 4 : flags;
        }
        
        // When only a stream was given (flags 2), nothing more is opened and the caller's stream
        // is used as is.
        if (flags == 1)
        {
            
            connection.trace("diskio", operationName);
            if (transferType == TransferDirection.UPLOAD)
            {
                if (!StringUtils.fileExists(localFile) || StringUtils.isDirectory(localFile))
                {
                    throw ErrorFactory.create("The path specified in the 'LocalFile' parameter: '{0}' is not valid. Either the path does not exist, or it's pointing to a folder instead of a file.", localFile);
                }
                inputStream = FileStreams.openInput(params, localFile, 2);
            }
            else
            {
                if (StringUtils.isDirectory(localFile))
                {
                    throw ErrorFactory.create("The path specified in the 'LocalFile' parameter: '{0}', is pointing to a folder instead of a file.", localFile);
                }
                
                // An existing file is replaced only when Overwrite reads as true; the default
                // passed here is false.
                if (StringUtils.fileExists(localFile) && !StringUtils.toBoolean(params.getString("Overwrite"), false))
                {
                    throw ErrorFactory.create("The file in the path specified in the 'LocalFile' parameter already exists. If you want to overwrite it, you must set the 'Overwrite' parameter to 'true'.", localFile);
                }
                
                outputStream = FileStreams.openOutput(params, localFile, 2);
            }
        }
        else if (flags == 4)
        {
            if (transferType == TransferDirection.UPLOAD)
            {
                fileData = StringUtils.decode(fileDataText);
            }
            else
            {
                outputStream = new ByteArrayOutputStream();
            }
        }
    }
    
    protected abstract void executeOperation() throws ApiException;
    
    /**
     * This object is handed to the CommandRunner as its ProcedureCallback, with false passed to
     * run.
     */
    protected void runCommand() throws ApiException
    {
        new CommandRunner(this.connection, this).run(false);
    }
    
    /**
     * The finally block closes transfer even when send throws; transfer is never assigned in this
     * class, so a subclass must set it first.
     */
    @Override
    public void closeTransfer() throws Exception
    {
        try
        {
            transfer.send();
        }
        finally
        {
            transfer.close();
        }
    }
    
    @Override
    public List<ParameterMap> getEvents() throws Exception
    {
        return null;
    }
    
    @Override
    public String getName()
    {
        return "";
    }
}
