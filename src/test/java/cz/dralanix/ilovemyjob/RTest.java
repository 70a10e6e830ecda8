/*
 * Finds the R.java that aapt generated under target/aapt and checks, by reflection, every id it
 * declares against the R class compiled into the tests. One regex with three alternatives walks
 * the file: a class header sets the current nested type, an int field is compared as one value,
 * and an int array field is compared element by element.
 */
package cz.dralanix.ilovemyjob;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.junit.Test;

/** The build packs src/main/res with aapt; the ids it gives must be the ones the committed R.java holds. */
public class RTest {
	@Test
	public void aaptIdsMatchCommittedR() throws Exception {
		Path generated;
		try (Stream<Path> s = Files.walk(Paths.get("target/aapt"))) {
			// Takes the first R.java under target/aapt; get() throws if there is none.
			generated = s.filter(p -> p.endsWith("R.java")).findFirst().get();
		}
		Matcher m = Pattern.compile("class (\\w+) \\{|int (\\w+) ?= ?(\\w+);|int\\[\\] (\\w+) = \\{([^}]*)\\}")
				.matcher(Files.readString(generated));
		String type = null;
		int checked = 0;
		while (m.find()) {
			if (m.group(1) != null) {
				type = m.group(1);
				continue;
			}
			// The nested class comes from the nearest class header above the field, for example
			// R$attr.
			Class<?> c = Class.forName(R.class.getName() + "$" + type);
			if (m.group(2) != null) {
				// Integer.decode accepts the hex literals aapt writes.
				assertEquals(type + "." + m.group(2), (int)Integer.decode(m.group(3)), c.getField(m.group(2)).getInt(null));
			} else {
				int[] ids = Arrays.stream(m.group(5).split(",")).mapToInt(v -> Integer.decode(v.trim())).toArray();
				assertArrayEquals(type + "." + m.group(4), ids, (int[])c.getField(m.group(4)).get(null));
			}
			checked++;
		}
		// Without this a regex that matched nothing would pass.
		assertTrue(checked > 0);
	}
}
