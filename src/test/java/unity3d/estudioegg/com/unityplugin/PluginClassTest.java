/*
 * Checks that PluginClass.GetTextFromPlugin turns 7 into the sentence about the number.
 */
package unity3d.estudioegg.com.unityplugin;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PluginClassTest {

	@Test
	public void GetTextFromPluginTellsTheNumber() {
		assertEquals("The number is 7", PluginClass.GetTextFromPlugin(7));
	}
}
