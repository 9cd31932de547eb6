/*
 * Known named entities turn numeric; numeric entities, unknown names and bare ampersands stay as
 * written.
 */
package belroria.lib;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class NamedEntityConverterTest {

	@Test
	public void namedEntitiesBecomeNumericOthersStay() {
		assertEquals("<p>a&#160;b &#169; &#8217; &#38; &#233; &bogus; & x</p>",
				NamedEntityConverter.getInstance().decode("<p>a&nbsp;b &copy; &rsquo; &amp; &#233; &bogus; & x</p>"));
	}
}
