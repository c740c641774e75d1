/*
 * Reads a file into a set of its lines, skipping lines that are blank once trimmed.
 */
package fingerprint.collect;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashSet;
import java.util.Set;

/**
 * Common line reader.
 */
public final class LineReader {

    /**
     * Kept lines are not trimmed and duplicates collapse, so "a" and " a" are two entries while a
     * repeated "a" is one. Line order is lost. Bytes are decoded with the platform default
     * charset.
     */
    public static Set readNonEmptyLines(final File file) throws IOException {
        final Set<String> result = new HashSet<>();
        try (final BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (!line.trim().isEmpty()) {
                    result.add(line);
                }
            }
        }
        return result;
    }
}
