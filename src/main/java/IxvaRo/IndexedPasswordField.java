/*
 * Password field tagged with a public index, which re-applies '*' as its echo character after each
 * UI update.
 */
package IxvaRo;

import javax.swing.JPasswordField;

class IndexedPasswordField
  extends JPasswordField
{
  public int index;
  
  public IndexedPasswordField(int index)
  {
    this.index = index;
  }
  
  @Override
  public void updateUI()
  {
    super.updateUI();
    setEchoChar('*');
  }
}
