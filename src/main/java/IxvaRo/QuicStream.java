/*
 * Tracks one QUIC stream in both directions. Outgoing bytes go from write into sendBuffer and
 * leave through nextFrame as StreamFrames kept in frameMap by offset. onFrameAcked removes an
 * acknowledged frame, and onFrameLost moves a lost one into pendingFrames for resending.
 * flowControl credit is consumed when a frame is built and given back when it is lost. Incoming
 * frames pass through receiveFrame into a reassembly buffer that returns the bytes that are ready.
 * The closing state set by write, onStopSending, onResetStream and closeWithError decides which
 * frames getPendingFrames produces and whether writes are refused.
 */
package IxvaRo;

import java.util.Hashtable;
import java.util.Vector;

public class QuicStream extends BaseKey
{
    /*
     * Unique identifier for each stream.
     */
    private long streamId = 0;
    
    /*
     * Stream Type: • 0x0: Client-Initiated, Bidirectional • 0x1: Server-Initiated, Bidirectional • 0x2: Client-Initiated, Unidirectional • 0x3:
     * Server-Initiated, Unidirectional
     */
    private int streamType = 0;
    
    /*
     * Indicates whether the stream is closed.
     */
    private boolean closed = false;
    
    /**
     * Number of bytes the most recent write accepted, readable through getWrittenLength even after
     * write threw.
     */
    private int writtenLength = 0;
    
    private boolean readCalled = false;
    
    private boolean blocked = false;
    
    private ByteQueue sendBuffer = new ByteQueue();
    
    private Vector pendingFrames = new Vector();

    private Hashtable frameMap = new Hashtable();

    /**
     * Bytes accepted by write and not yet acknowledged, checked against the 1 MiB limit in
     * availableWindow.
     */
    private int bufferedBytes = 0;

    /**
     * Stream offset of the next new byte; frames built from sendBuffer take their offset from it.
     */
    private long sendOffset = 0;

    private boolean stopSending = false;
    
    private boolean finRequested = false;
    
    // Receiving
    private ReassemblyBuffer reassembly = new ReassemblyBuffer();
    
    private boolean receiveAborted = false;
    
    private boolean finSeen = false;
    
    private long errorCode = 0;

    private FlowController flowControl = null;
    
    private QuicConnection connection = null;

    public QuicStream(QuicConnection connection, long streamId)
    {
        // The two low bits of the id give the type, e.g. id 6 gives 6 & 3 = 2, a client-initiated
        // unidirectional stream.
        streamType = (int)(streamId & 3);
        this.streamId = streamId;
        this.connection = connection;

        TransportParameters remoteParams = connection.getParameters().getRemote();

        long initial = remoteParams.uniStreamLimit;
        // Unidirectional streams use the remote uni limit. A bidirectional stream opened by this
        // endpoint (type 0 on a client, type 1 on a server) uses localBidiStreamLimit, and one
        // opened by the peer uses remoteBidiStreamLimit.
        if ((streamType == 0) || (streamType == 1))
        {
            if (((streamType == 0) && connection.isClient()) ||
                    ((streamType == 1) && !connection.isClient()))
            {
                initial = remoteParams.localBidiStreamLimit;
            }
            else
            {
                initial = remoteParams.remoteBidiStreamLimit;
            }
        }

        flowControl = new FlowController(connection, streamId, connection.getInitialWindow(),
                connection.getMaxWindow(), initial);
    }

    /**
     * Buffers up to length bytes of data from the supplied buffer, starting at offset, for sending. Returns the number of bytes taken;
     * throws when not all of them fit into the available window.
     */
    public int write(byte[] data, int offset, int length, boolean fin)
    {
        checkWritable();
        // The bytes that fit are buffered before the throw, so a caller that catches it should
        // resend only the part beyond getWrittenLength. blocked is set only while connected, so
        // onFrameAcked can signal that the stream is writable again. FIN is recorded only by a
        // write that took all its bytes.
        writtenLength = (int)Math.min(length, this.availableWindow());
        if (writtenLength > 0)
        {
            sendBuffer.write(data, offset, writtenLength);
        }
        this.bufferedBytes += writtenLength;
        if (writtenLength < length)
        {
            blocked = connection.isConnected();
            throw new CryptoException(135, "Operation would block.");
        }
        readCalled = true;
        this.finRequested = fin;
        return writtenLength;
    }

    public byte[] receiveFrame(StreamFrame frame)
    {
        readCalled = true;
        this.finSeen |= frame.isFin();
        // A frame without an offset field starts at 0. Reassembly reports -1 for a duplicate and 1
        // for an out-of-order frame, which are only logged; drain returns whatever bytes are now
        // ready.
        long offset = frame.hasOffset() ? frame.offset : 0;
        switch (reassembly.add(offset, frame.data))
        {
        case -1:
            connection.log("Duplicated Stream Frame received: stream id: " + frame.streamId
                    + ", offset: " + offset + ", expected offset: " + reassembly.getExpectedOffset());
            break;
        case 1:
            connection.log("Out of order Stream Frame received: stream id: " + frame.streamId
                    + ", offset: " + offset + ", expected offset: " + reassembly.getExpectedOffset());
            break;
        }
        return reassembly.drain();
    }

    public void onStopSending(StopSendingFrame r)
    {
        // Unsent and unacknowledged data are dropped, and stopSending makes later writes throw in
        // checkWritable.
        sendBuffer = new ByteQueue();
        pendingFrames.clear();
        frameMap.clear();
        this.bufferedBytes = 0;
        this.stopSending = true;
    }

    public void onResetStream(ResetStreamFrame f)
    {
        reassembly.clear();
        this.receiveAborted = true;
    }

    /**
     * Marks both directions as ended. A nonzero code makes getPendingFrames send a reset instead
     * of a FIN, and nextFrame returns null from then on.
     */
    public void closeWithError(long errorCode)
    {
        this.receiveAborted = true;
        this.stopSending = true;
        this.closed = true;
        this.errorCode = errorCode;
    }

    /**
     * Get next stream frame to include in packet
     */
    public StreamFrame nextFrame(int maxLength)
    {
        if (isClosed() || !this.hasData())
        {
            return null;
        }

        // A frame never carries more than the flow-control credit left.
        if (maxLength > this.flowControl.getAvailable())
        {
            maxLength = (int)this.flowControl.getAvailable();
        }

        StreamFrame frame = null;

        // Try to find a suitable frame in the pendingFrames collection
        if (pendingFrames.size() > 0)
        {
            // Lost frames are resent whole: the first one that fits within maxLength is taken, and
            // larger ones wait for a later call.
            for (int x = 0; x < pendingFrames.size(); x++)
            {
                StreamFrame nextPending = (StreamFrame)pendingFrames.get(x);
                if (maxLength >= nextPending.data.length)
                {
                    pendingFrames.removeElementAt(x);
                    frame = nextPending;
                    break;
                }
            }
        }

        // A suitable pending frame wasn't found, so
        // create a new one from the buffer if there is enough room
        if (frame == null && sendBuffer.size() > 0)
        {
            // New data takes its offset from sendOffset, which then moves past it, so frames built
            // from the buffer follow one another without gaps.
            byte[] data = sendBuffer.read(maxLength);
            frame = new StreamFrame(streamId, this.sendOffset, data.length, data, false);
            this.sendOffset += data.length;
        }

        // Save the new frame in the frameMap until
        // an acknowledgement is received for it
        if (frame != null)
        {
            // Keyed by offset, so an acknowledgement or loss report for the frame finds it again.
            this.flowControl.consume(frame.data.length);
            MapUtils.put(this.frameMap, Long.valueOf(frame.offset), frame);
        }

        // End of stream? if returning last remaining buffer then finish = true
        if (this.finRequested && sendBuffer.size() == 0 && frame != null && frame.offset + frame.data.length == this.sendOffset)
        {
            // FIN goes only on a frame that ends at sendOffset once the buffer is empty. With
            // sendOffset 100, a frame at 80 of 20 bytes ends at 100 and gets it, while a resent
            // frame at 0 of 50 bytes does not.
            frame.setFin(true);
        }

        return frame;
    }

    /**
     * Whether any data is waiting to be sent
     */
    public boolean hasData()
    {
        return (sendBuffer.size() > 0 || pendingFrames.size() > 0);
    }

    /**
     * Get the number of pending bytes
     */
    public int pendingBytes()
    {
        int pendingBytes = sendBuffer.size();
        if (pendingFrames.size() > 0)
        {
            for (int x = 0; x < pendingFrames.size(); x++)
            {
                StreamFrame nextPending = (StreamFrame)pendingFrames.get(x);
                pendingBytes += nextPending.data.length;
            }
        }

        return pendingBytes;
    }

    // Frames that close the stream: a FIN or a reset for the sending side,
    // a stop-sending for the receiving side
    public Vector getPendingFrames()
    {

        // Builds fresh frames on every call without changing state. With errorCode 0 the FIN frame
        // is empty and sits at sendOffset; otherwise a reset reports sendOffset as the final size.
        Vector pf = new Vector();

        if (shouldSendFinOrReset())
        {
            if (errorCode == 0)
            {
                pf.add(new StreamFrame(streamId, this.sendOffset, 0,
                        Constants.EMPTY_BYTES, true));
            }
            else
            {
                pf.add(new ResetStreamFrame(streamId, this.errorCode, this.sendOffset));
            }
        }
        
        if (shouldSendStopSending())
        {
            pf.add(new StopSendingFrame(streamId, this.errorCode));
        }
        return pf;
    }

    /**
     * Handle acknowledgement
     */
    public void onFrameAcked(StreamFrame frame)
    {
        frameMap.remove(Long.valueOf(frame.offset));
        bufferedBytes -= frame.data.length;
        // Notify writers waiting for the stream
        if (blocked)
        {
            // Waking the writer here pairs with write, which set blocked when it could not take
            // all its bytes.
            blocked = false;
            connection.onStreamWritable(streamId);
        }
    }
    
    /**
     * Handle lost packet
     */
    public void onFrameLost(StreamFrame frame)
    {
        frameMap.remove(Long.valueOf(frame.offset));
        pendingFrames.add(frame);
        // A negative amount returns the credit, so the resend can consume it again in nextFrame.
        this.flowControl.consume(-frame.data.length);
    }

    public FlowController getFlowControl()
    {
        return this.flowControl;
    }

    private boolean shouldSendFinOrReset()
    {
        // Once a write asked for FIN, nextFrame marks it on the data frames, so no extra frame is
        // made here. Otherwise bidirectional streams always qualify, and unidirectional ones only
        // on the side that may send: client for type 2, server for type 3.
        if (this.finRequested)
        {
            return false;
        }
        if ((streamType == 0) || (streamType == 1))
        {
            return true;
        }
        else if (streamType == 2)
        {
            return connection.isClient();
        }
        else if (streamType == 3)
        {
            return !connection.isClient();
        }
        else
        {
            return false;
        }
    }

    private boolean shouldSendStopSending()
    {
        // Picks the receiving side of each stream type: both ends of a bidirectional stream, the
        // server for type 2 and the client for type 3.
        if ((streamType == 0) || (streamType == 1))
        {
            return true;
        }
        else if (streamType == 2)
        {
            return !connection.isClient();
        }
        else if (streamType == 3)
        {
            return connection.isClient();
        }
        else
        {
            return false;
        }
    }

    private void checkWritable()
    {
        if (closed)
        {
            throw new CryptoException(1003,
                    "Cannot write to a closed stream");
        }
        if (stopSending)
        {
            throw new CryptoException(1003,
                    "Cannot write to a stop sending stream");
        }

        // Mirrors shouldSendFinOrReset: a unidirectional stream may be written only by the
        // endpoint that opened it.
        switch (streamType)
        {
        case 2:
            if (!connection.isClient())
            {
                throw new CryptoException(1003,
                        "Server cannot write to a Client-Initiated "
                        + "Unidirectional Stream");
            }
            break;
        case 3:
            if (connection.isClient())
            {
                throw new CryptoException(1003,
                        "Client cannot write to a Server-Initiated "
                        + "Unidirectional Stream");
            }
            break;
        case 0:
        case 1:
        default:
            break;
        }
    }

    public long availableWindow()
    {
        // Takes the smaller of stream flow credit and connection send window, subtracts bytes
        // waiting to be sent or resent, caps the result by what is left of 1 MiB of unacknowledged
        // data, and floors it at 0. E.g. credit 5000, window 3000 and 1000 pending give 2000; with
        // 1,047,576 bytes buffered only 1000 remain, so the result is 1000.
        long flowAvailable = this.flowControl.getAvailable();
        int pending = this.pendingBytes();
        int bufferLimit = 1024 * 1024;
        int remaining = bufferLimit - this.bufferedBytes;
        long available = Math.min(flowAvailable, connection.getSendWindow());
        available -= pending;
        available = Math.max(Math.min(available, remaining), 0);
        return available;
    }

    /**
     * Leaves connection and flowControl null; only the constructor taking a connection sets them
     * up.
     */
    public QuicStream() { }

    public long getStreamId()
    {
        return streamId;
    }
    
    public int getStreamType()
    {
        return streamType;
    }
    
    public int getWrittenLength()
    {
        return writtenLength;
    }

    public boolean isClosed()
    {
        return closed;
    }

    public boolean canSend()
    {
        if (!connection.isConnected())
        {
            return false;
        }
        return this.availableWindow() > 0;
    }

    public boolean isReadCalled()
    {
        return readCalled;
    }

    public boolean hasBufferedData()
    {
        return this.bufferedBytes > 0;
    }
    
    public boolean isFinSeen()
    {
        return this.finSeen;
    }
}
