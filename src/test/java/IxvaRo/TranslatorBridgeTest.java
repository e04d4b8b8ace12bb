package IxvaRo;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TranslatorBridgeTest {

	@Test
	public void plainModeKeepsText() {
		assertEquals("Grüße 1", new TranslatorBridge().translate("Grüße 1"));
	}
}
