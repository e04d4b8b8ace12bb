/*
 * Parses a space-separated header into a name plus quoted attributes, kept in two parallel vectors
 * that the accessors and truncate index together; toString rebuilds the bracketed form.
 */
package IxvaRo;

import java.util.Vector;

class HeaderParameters
{
  private String name = ""; 
  
  private Vector attributeNames = new Vector();
  
  private Vector attributeValues = new Vector();
  
  public HeaderParameters() {}
  
  /**
   * The name is set before any attribute is checked, and pairs accepted before a bad token stay
   * stored; input "-" returns true and leaves everything unchanged.
   */
  public boolean parse(String headerStr)
  {
    if ("-".equals(headerStr)) {
      return true;
    }
    // Consecutive spaces yield empty tokens, which have no '=' and make parsing fail.
    String[] paramParts = headerStr.split(" ");
    
    name = paramParts[0];
    
    for (int i = 1; i < paramParts.length; i++)
    {
      int equalsIndex = paramParts[i].indexOf("=");
      if ((equalsIndex <= 0) || (equalsIndex >= paramParts[i].length() - 1)) {
        return false;
      }
      String attrName = paramParts[i].substring(0, equalsIndex);
      String attrValue = paramParts[i].substring(equalsIndex + 1);
      int valueLen = attrValue.length();
      // The value needs surrounding quotes and at least one inner character: size="12" stores 12,
      // while size="" fails.
      if ((valueLen <= 2) || (attrValue.charAt(0) != '"') || 
        (attrValue.charAt(valueLen - 1) != '"')) {
        return false;
      }
      attributeNames.add(attrName);
      attributeValues.add(attrValue.substring(1, valueLen - 1));
    }
    
    return true;
  }
  
  @Override
  public String toString()
  {
    String retval = "[" + name;
    for (int i = 0; i < attributeNames.size(); i++)
    {
      retval = retval + " " + attributeNames.get(i) + "=\"" + 
        attributeValues.get(i) + "\"";
    }
    retval = retval + "]";
    return retval;
  }
  
  public String getAttributeName(int index)
  {
    return (String)attributeNames.get(index);
  }
  
  public void setAttributeName(String s, int index)
  {
    attributeNames.setElementAt(s, index);
  }
  
  public String getAttributeValue(int index)
  {
    return (String)attributeValues.get(index);
  }
  
  public void setAttributeValue(String s, int index)
  {
    attributeValues.setElementAt(s, index);
  }
  
  public String getName()
  {
    return name;
  }
  
  public void setName(String s)
  {
    name = s;
  }
  
  public int size()
  {
    return attributeNames.size();
  }
  
  /**
   * Growing past the current size pads both vectors with nulls.
   */
  public void truncate(int len)
  {
    attributeNames.setSize(len);
    attributeValues.setSize(len);
  }
}
