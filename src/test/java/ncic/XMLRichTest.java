/*
 * Reads files made by XMLRichWriter with XMLRichReader, choosing rows by a route given to the
 * constructor or to setRoute. A route that matches nothing is expected to set isError. An empty
 * file or a document without rows should end with no rows and no error.
 */
package ncic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class XMLRichTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    private String write(String[][] lines) throws Exception {
        String file = new File(dir.getRoot(), "rows.xml").getPath();
        RichReaderTest.write(new XMLRichWriter(), file, lines);
        return file;
    }

    @Test
    public void writesAndReadsXMLByItsRoute() throws Exception {
        // The title is built from element names, "column" per field, and all three written rows
        // still come back as rows. It does not take the first row as it does in the text formats.
        String file = write(new String[][] { { "apple", "3" }, { "pear", "10" }, { "kiwi", "" } });

        XMLRichReader reader = new XMLRichReader("records/row");
        reader.setTitle(true);
        reader.open(file);
        List<List<Object>> rows = RichReaderTest.readAll(reader, 2);
        reader.close();

        assertArrayEquals(new String[] { "column", "column" }, reader.getTitle());
        assertEquals(Arrays.asList(Arrays.asList("apple", "3"), Arrays.asList("pear", "10"),
                Arrays.asList("kiwi", "")), rows);
        assertFalse(reader.isError());
    }

    @Test
    public void aWrongRouteIsAnError() throws Exception {
        XMLRichReader reader = new XMLRichReader();
        // Unlike records/row, this route finds no rows; readAll still ends and isError turns true.
        reader.setRoute("records/line");
        reader.open(write(new String[][] { { "apple" } }));
        RichReaderTest.readAll(reader, 2);
        assertTrue(reader.isError());
    }

    @Test
    public void endsOnAnEmptyFileAndOnADocumentWithoutRows() throws Exception {
        String noRows = write(new String[0][]);
        // A zero-byte file is not well-formed XML, yet reading must end with no rows and no error.
        File empty = dir.newFile("empty.xml");
        for (String file : new String[] { noRows, empty.getPath() }) {
            XMLRichReader reader = new XMLRichReader("records/row");
            reader.open(file);
            assertTrue(RichReaderTest.readAll(reader, 2).isEmpty());
            assertFalse(reader.isError());
        }
    }
}
