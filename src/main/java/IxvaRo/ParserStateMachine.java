package IxvaRo;

/**
 * Tokenizer driven one character at a time. State 0 collects the token name, 1 token text, 2 a
 * parameter name, 3 a parameter value. buffer holds only the current state's text.
 */
public class ParserStateMachine extends BaseKey
{
	private int state;
	private StringBuilder buffer;
	private DelimiterSet delimiters;
	private ParseResult currentToken;
	private ParseResult result;
	private boolean escaped;
	private ParseListener listener;
	private TokenHandler handler;
	
	public ParserStateMachine()
	{
		buffer = new StringBuilder();
		delimiters = new DelimiterSet();
		
		clearState();
		
		state = 0;
		escaped = false;
		currentToken = null;
		result = null;
		listener = null;
		handler = null;
	}
	
	/**
	 * Replacing the handler drops the open token, the last result and the listener, so the
	 * listener must be set again afterwards.
	 */
	public void setHandler(TokenHandler newHandler)
	{
		clearState();
		
		handler = newHandler;
		currentToken = null;
		result = null;
		listener = null;
	}
	
	public void setDelimiters(DelimiterSet newDelimiters)
	{
		delimiters.copyFrom(newDelimiters);
	}
	
	public void setListener(ParseListener newListener)
	{
		listener = newListener;
	}
	
	public ParseResult getResult()
	{
		return result;
	}
	
	public void reset()
	{
		setState(0);
		currentToken = null;
	}
	
	public void clearState()
	{
		reset();
	}
	
	/**
	 * Call at end of input: a token still open is reported even without a terminating delimiter.
	 */
	public void flush() throws CryptoException
	{
		// A token that is still being built is complete.
		if (currentToken != null)
		{
			setResult(currentToken);
			reset();
		}
	}
	
	public void processString(ParseLocation location, String text) throws CryptoException
	{
		for (int i=0; i < text.length(); i++)
		{
			processChar(location, text.charAt(i));
		}
	}
	
	public void processChar(ParseLocation location, char chr) throws CryptoException
	{
		// oldState lets the step below detect the move from 0 to 1, which opens the token's first
		// entry.
		int oldState = state;
		
		// The character after the escape char is buffered literally, even a delimiter, and skips
		// the state handlers. The escape char itself is dropped.
		if (escaped)
		{
			buffer.append(chr);
			escaped = false;
			return;
		}
		
		if (chr == delimiters.getEscapeChar())
		{
			escaped = true;
			return;
		}
		
		switch (state)
		{
			case 0: 
				handleInitialChar(location, chr);
				break;
			case 1:
				handleTextChar(chr);
				break;
			case 2:
				handleParameterNameChar(chr);
				break;
			case 3:
				handleParameterValueChar(chr);
				break;
		}
		
		if (currentToken != null)
		{
			// A token that has just started, or a marker or separator char, adds a new entry with
			// the current position. The close char marks the token closed instead.
			if (((oldState == 0) && (state == 1))
                || (chr == delimiters.getMarkerChar())
			    || (chr == delimiters.getSeparatorChar()))
			{
				currentToken.addEntry(new TokenEntry(location.line, location.column));
			}
			else if (chr == delimiters.getCloseChar())
			{
				currentToken.markClose();
			}
		}
		
		// A terminating delimiter completes the current token.
		if (isDelimiter(chr))
		{
			if (currentToken != null)
			{
				if ((state == 1) && buffer.length() > 0)
				{
					endToken(chr);
				}
				
				setResult(currentToken);
			}
			
			reset();
		}
	} // processChar
	
	/**
	 * Buffers an angle-bracketed section up to '>' and passes it whole to the given handler. A
	 * parsed token becomes the result, and a non-empty message throws code 1099. With neither, the
	 * text is discarded.
	 */
	public void processAngleChar(ParseLocation location, char chr,
                                 AngleBracketHandler handler)
		throws CryptoException
	{
		buffer.append(chr);
		
		if (chr == '>')
		{
			// Try to parse the contents of the angle bracketed section.
			String[] message = new String[1];
			
			ParseResult token = handler.parse(buffer.toString(), message);
			TextHelper.setLength(buffer, 0);
			
			if (token != null)
			{
				currentToken = token;
				setResult(currentToken);
				reset();
			}
			else if ((message[0] != null) && (message[0].length() > 0))
			{
				// Report the error message.
				throw new CryptoException(1099, message[0]);
			}
		}
	}
	
	/**
	 * Works like processAngleChar, for sections ending at '}'.
	 */
	public void processBraceChar(ParseLocation location, char chr,
                                 BraceHandler handler)
	{
		buffer.append(chr);
		
		if (chr == '}')
		{
			// Try to parse the contents of the brace delimited section.
			String[] message = new String[1];
			
			ParseResult token = handler.parse(buffer.toString(), message);
			TextHelper.setLength(buffer, 0);
			
			if (token != null)
			{
				currentToken = token;
				setResult(currentToken);
				reset();
			}
			else if ((message[0] != null) && (message[0].length() > 0))
			{
				// Report the error message.
				throw new CryptoException(1099, message[0]);
			}
		}
	}
	
	protected boolean isDelimiter(char chr)
	{
		return delimiters.isTerminator(chr);
	}
	
	protected boolean isTokenEnd(char chr)
	{
		return delimiters.isTokenEnd(chr);
	}
	
	protected void handleInitialChar(ParseLocation location, char chr)
	{
		// Skip whitespace
		if (!TextHelper.isWhitespace(chr) || (chr == delimiters.getSeparatorChar()))
		{
			if (isTokenEnd(chr))
			{
				startToken(location, true);
			}
			else
			{
				if ((buffer.length() == 0) 
					&& ((chr == '\r') || (chr == '\n')))
				{
					return;
				}
				
				buffer.append(chr);
			}
		}
	}
	
	protected void startToken(ParseLocation location, boolean quote)
	{
		// location.column is at the current char, so the name length plus one is subtracted. For
		// example, column 10 with name "ab" gives 7, or 8 when quote is false.
		int pos = location.column - buffer.length() - 1;
		
		if (!quote)
		{
			pos++;
		}
		
		currentToken = new ParseResult(location.line, pos);
		currentToken.setName(buffer.toString());
		
		notifyText(currentToken.getName());
		
		if (listener != null)
		{
			currentToken.setListener(listener);
		}
		
		// Move on to reading the token value.
		setState(1);
	}
	
	protected void handleTextChar(char chr)
	{
		if (delimiters.isParameterStart(chr) || delimiters.isTokenEnd(chr))
		{
			endToken(chr);
		}
		else
		{
			buffer.append(chr);
		}
	}
	
	protected void endToken(char chr)
	{
		// Complete the current entry of the token.
	    boolean startParameters = false;
	    
	    TagInfo parent = currentToken.getTag(currentToken.getTagCount() - 1);
	    
	    // A parameter-start char always begins parameters. Otherwise the last tag decides whether
	    // parameters follow.
	    if (delimiters.isParameterStart(chr))
	    {
	    	startParameters = true;
	    }
	    else if (parent != null)
	    {
	    	startParameters = parent.hasParameters();
	    }
	    
	    TokenEntry token = currentToken.getCurrentEntry();
	    token.setTag(parent);
	    
	    if (startParameters)
	    {
	    	// Read the parameters, starting with this delimiter.
	    	token.setText(buffer.toString());
	    	setState(2);
	    }
	    else
	    {
	    	token.setText(buffer.toString());
	    	setState(1);
	    }
	}
	
	protected int getBufferLength()
	{
		return buffer.length();
	}
	
	protected String getBufferText()
	{
		return buffer.toString();
	}
	
	protected int getState()
	{
		return state;
	}
	
	protected ParseListener getListener()
	{
		return listener;
	}
	
	private void handleParameterNameChar(char chr)
	{
		// A value delimiter ends the name. A separator also ends the value, so the char goes
		// straight to the value handler. A token end closes the parameters and returns to state 1;
		// anything else reads the value in state 3.
		if (delimiters.isValueDelimiter(chr))
		{
			// We have finished the parameter name.
			ParameterItem item = new ParameterItem();
			item.setText(buffer.toString());
			
			currentToken.addParameterName(item, delimiters.isTokenEnd(chr));
					
			if (delimiters.isParameterSeparator(chr))
			{
				// The param delimiter also marked the end of the parameter value.
				item.setText("");
				handleParameterValueChar(chr);
			}
			else if (delimiters.isTokenEnd(chr))
			{
				// The token delimiter marked the end of the parameter value.
		    	currentToken.endParameters(delimiters);
		    	setState(1);
			}
			else
			{
				// The delimiter is the end of the parameter name.
		        // We can start reading the parameter value.
				setState(3);
			}
		}
		else
		{
			buffer.append(chr);
		}
	}
	  
	private void handleParameterValueChar(char chr)
	{
		if (delimiters.isValueDelimiter(chr))
		{
			// We have finished reading the param value.
			ParameterItem item = new ParameterItem();
			item.setText(buffer.toString());
			currentToken.addParameterValue(item);
					
			// A value-end char finishes the parameter. A token end returns to state 1; otherwise
			// the next parameter name is read in state 2.
			if (delimiters.isValueEnd(chr))
			{
				// The delimiter is the end of the param value.
				if (delimiters.isTokenEnd(chr))
				{
					// The token delimiter marked the end of the parameter value.
				    currentToken.endParameters(delimiters);
				    setState(1);
				}
				else
				{
					// The delimiter is the start to the next param value.
				    currentToken.nextParameter(delimiters);
				    setState(2);
				}
			}
			else
			{
				// The delimiter is not a terminating char, so we are now reading 
				// the param value.
				setState(3);
			}
		}
		else
		{
			buffer.append(chr);
		}
	}
	
	/**
	 * Every state change clears the buffer and any pending escape, so text never carries over
	 * between states.
	 */
	private void setState(int state)
	{
		this.state = state;
		escaped = false;
		TextHelper.setLength(buffer, 0);
	}
	  
	/**
	 * The handler receives tokenStarted and tokenCompleted back to back for the same result.
	 */
	protected void setResult(ParseResult result)
	{
		this.result = result;
		
		if (handler != null)
		{
			handler.tokenStarted(result);
			handler.tokenCompleted(result);
		}
	}
	
	protected void notifyText(String txt)
	{
		if (handler != null)
		{
			handler.textFound(txt);
		}
	}
	
	protected void notifyResult(ParseEvent theEvent)
	{
		if (handler != null)
		{
			// Needs currentToken to be non-null whenever a handler is set.
			handler.eventFound(theEvent, currentToken.getName());
			
			if (listener != null)
			{
				currentToken.setListener(listener);
			}
		}
	}
}
