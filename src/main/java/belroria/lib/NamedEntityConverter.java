package belroria.lib;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.w3c.tidy.EntityTable;

/**
 * NamedEntityConverter converts named HTML entities to their numerical
 * representations, using the entity table of JTidy.
 * 
 * 
 */
public class NamedEntityConverter {

	private static final NamedEntityConverter instance = new NamedEntityConverter();

	/**
	 * Only names that start with a letter match, so numeric references like &#233; and a lone &
	 * are never touched.
	 */
	private static final Pattern NAMED_ENTITY = Pattern.compile("&([A-Za-z][A-Za-z0-9]*);");

	public static NamedEntityConverter getInstance() {
		return instance;
	}

	/**
	 * Replaces each named entity, e.g. &amp;nbsp; by its numerical one, e.g.
	 * &amp;#160; Unknown names and everything else stay as they are.
	 * 
	 * @param str
	 * @return str with numerical entities
	 */
	public String decode(String str) {
		EntityTable table = EntityTable.getDefaultEntityTable();
		Matcher m = NAMED_ENTITY.matcher(str);
		StringBuffer sb = new StringBuffer();
		while (m.find()) {
			// A code of 0 means the name is not in the table, so the match is kept as written.
			int code = table.entityCode("&" + m.group(1));
			m.appendReplacement(sb, Matcher.quoteReplacement(code == 0 ? m.group() : "&#" + code + ";"));
		}
		m.appendTail(sb);
		return sb.toString();
	}
}
