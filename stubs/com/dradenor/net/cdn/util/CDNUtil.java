/*
 * Stand-in for the file helper of the maker's multi-CDN SDK, which no registry serves.
 */
package com.dradenor.net.cdn.util;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class CDNUtil {
    private CDNUtil() {
    }

    public static String readFile(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}
