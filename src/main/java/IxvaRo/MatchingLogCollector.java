/*
 * Filters log messages against optional required name, type, host and content values, and collects
 * text lines into a buffer. checkMatch records the message details, then sets result[0] only when
 * every non-empty requirement equals the message's value. reset must run before appendLine, since
 * the buffer starts out null.
 */
package IxvaRo;

public class MatchingLogCollector implements LogFilter
{
	private StringBuffer buffer;
	  
	private byte[] data;
	
	private String name;
	
	private String type;
	
	private String host;
	
	private String requiredName;
	
	private String requiredType;
	
	private String requiredHost;
	
	private String requiredContent;
	
	public MatchingLogCollector(String requiredName, String requiredType,
			String requiredHost, String requiredContent)
	{
		this.requiredName = requiredName;
		this.requiredType = requiredType;
		this.requiredHost = requiredHost;
		this.requiredContent = requiredContent;
	}
	  
	public void reset()
	{
		this.buffer = new StringBuffer(); 
	}
	
	@Override
	public void checkMatch(byte[] data, String type, String name,
			String host, boolean[] result)
	{
	    this.data = data;
	    this.type = type;
	    this.name = name;
	    this.host = host;
	    
	    // A match found earlier is kept, because the shared flag is never cleared here.
	    if (result[0]) {
	      return;
	    }
	    // When no requirement is set, nothing matches and result[0] stays false.
	    if ((requiredName.length() == 0) && (requiredHost.length() == 0) && 
	      (requiredType.length() == 0) && (requiredContent.length() == 0)) {
	      return;
	    }
	    if ((requiredType.length() != 0) && 
	      (!requiredType.equals(type))) {
	      return;
	    }
	    if ((requiredName.length() != 0) && 
	      (!requiredName.equals(name))) {
	      return;
	    }
	    if ((requiredHost.length() != 0) && 
	      (!requiredHost.equals(host))) {
	      return;
	    }
	    if (requiredContent.length() != 0)
	    {
	      try
	      {
	        // Content is compared after decoding, and a message that fails to decode counts as no
	        // match.
	        MessageDecoder msgdec = new MessageDecoder(data);
	        if (!requiredContent.equals(msgdec.getContent())) {
	          return;
	        }
	      }
	      catch (CryptoException ignored) {
	        return;
	      }
	    }
	    result[0] = true;
	}
	  
	@Override
	public void appendLine(String line)
	{
		buffer.append(line + "\r\n");
	}
}
