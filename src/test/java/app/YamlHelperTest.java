/*
 * Reads sample data.yml both by name from the classpath and by file path. It expects nested keys
 * flattened into dotted names, with the YAML types of the values kept.
 */
package app;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Arrays;
import java.util.Date;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.melnovia.core.io.YamlHelper;

class YamlHelperTest {

    /**
     * The path is relative to the JVM's working directory, and the space in the file name shows
     * that such paths are accepted.
     */
    private static final String PATH = "src/test/resources/sample data.yml";

    @Test
    void flattensNestedKeysAndKeepsListsAndDatesUnderTheirKey() {
        Map<String, Object> map = YamlHelper.yamlName2map("sample data.yml");
        assertEquals(8080, map.get("server.port"));
        assertEquals(true, map.get("server.ssl.enabled"));
        assertEquals(Arrays.asList("alice", "bob"), map.get("names"));
        assertInstanceOf(Date.class, map.get("released"));
        // Exactly four keys are expected: nested maps contribute only their leaves, and the list
        // under names stays a single entry.
        assertEquals(4, map.size());
        assertEquals(map, YamlHelper.yamlPath2map(PATH));
        // The getValue methods return text, so the number comes back as "8080" and the list as its
        // toString with brackets and commas.
        assertEquals("8080", YamlHelper.getValueWitName("sample data.yml", "server.port"));
        assertEquals("[alice, bob]", YamlHelper.getValueWithPath(PATH, "names"));
    }

    @Test
    void missingFileOrKeyGivesNull() {
        // A missing file or a missing key gives null rather than an exception.
        assertNull(YamlHelper.yamlName2map("missing.yml"));
        assertNull(YamlHelper.getValueWithPath("missing.yml", "server.port"));
        assertNull(YamlHelper.getValueWitName("sample data.yml", "server.host"));
    }
}
