/*
 * Bundles a public item vector, a mode starting at zero, and two newly built byte buffers.
 */
package IxvaRo;

import java.util.Vector;

class ConfigHolder extends BaseKey {

	public Vector items;
	public int mode;
	public ByteBuffer leftBuffer;
	public ByteBuffer rightBuffer;

	public ConfigHolder() {
		items = new Vector();
		leftBuffer = new ByteBuffer();
		rightBuffer = new ByteBuffer();
		mode = 0;
	}
}
