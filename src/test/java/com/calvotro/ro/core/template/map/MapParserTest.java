/*
 * Checks MapParser on gzip-compressed map text. A map without its begin marker is refused with an
 * IOException, one without a name section reads as "Unknown Map", and a map with a blank line
 * after the name and a background section after the world still has each section read.
 */
package com.calvotro.ro.core.template.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

import org.junit.Test;

public class MapParserTest {

    /**
     * The parser reads gzip input, so each test's map text is compressed first; try-with-resources
     * finishes the gzip stream before its bytes are taken.
     */
    private static ByteArrayInputStream gzip(String text) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (GZIPOutputStream out = new GZIPOutputStream(bytes)) {
            out.write(text.getBytes("UTF-8"));
        }
        return new ByteArrayInputStream(bytes.toByteArray());
    }

    @Test
    public void aMapWithoutItsSectionsIsRefusedOrUnnamed() throws IOException {
        try {
            MapParser.parseMap(gzip("#NAME#\nNo Begin\n##CCMAPEND##\n"));
            fail("a map without its begin marker was read");
        } catch (IOException expected) {
            // The message is checked as well as the type, so another IOException from the parser
            // would not pass.
            assertEquals("Not a valid map file", expected.getMessage());
        }
        assertEquals("Unknown Map", MapParser.parseMapName(gzip("##CCMAPBEGIN##\n#W#\nw.scale:8\n##CCMAPEND##\n")));
    }

    /**
     * The timeout fails the test if parsing this layout never returns.
     */
    @Test(timeout = 10000)
    public void aBlankLineBetweenSectionsAndABackgroundAfterTheWorldAreRead() throws IOException {
        MapData map = MapParser.parseMap(gzip("##CCMAPBEGIN##\n#NAME#\nLate Background\n\n#W#\nw.scale:8\n"
                + "#B#\nbrickwall_blur\n#BT#\ntrue\n#E#\ne.type:6\n##CCMAPEND##\n"));
        // Each section must reach its own field: the world's scale, the background name, its tiled
        // flag, and one element.
        assertEquals("8", map.worldData.get("w.scale"));
        assertEquals("brickwall_blur", map.background);
        assertEquals("true", map.backgroundTiled);
        assertEquals(1, map.elementData.size());
    }
}
