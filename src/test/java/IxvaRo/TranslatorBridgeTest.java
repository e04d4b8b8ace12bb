package IxvaRo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class TranslatorBridgeTest {

	@Test
	public void plainModeKeepsText() {
		assertEquals("Grüße 1", new TranslatorBridge().translate("Grüße 1"));
	}

	@Test
	public void encryptsWithoutIvUnderRandomIvAndBack() {
		TranslatorEngine engine = new TranslatorEngine(new TranslatorBridge(), null);
		engine.setMode(0);
		engine.setKey(new byte[16]);
		// 32 characters, two 16-byte blocks.
		String text = "sixteen byte blksixteen byte blk";
		String once = engine.translate(text);
		// Each encryption draws a fresh IV, so the same text never encrypts to the same output
		// twice.
		assertNotEquals(once, engine.translate(text));
		// Mode 1 turns the mode-0 output back into the text.
		engine.setMode(1);
		assertEquals(text, engine.translate(once));
	}
}
