/*
 * Holds the helpers the format tests share, plus checks run over all readers and writers. write
 * drives a RichWriter through open, one writeRowBegin, writeField and writeRowEnd group per line,
 * then flush and close. readAll pulls batches through one reused ColumnSetHolder until isEOF, and
 * assertReadsBack adds the title check on top of it.
 */
package ncic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RichReaderTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    static void write(RichWriter writer, String file, String[][] lines) throws AppException {
        writer.open(file);
        for (String[] line : lines) {
            writer.writeRowBegin();
            for (String field : line) writer.writeField(field);
            writer.writeRowEnd();
        }
        writer.flush();
        writer.close();
    }

    /**
     * Reads the whole input in batches of count rows until isEOF, as a caller does.
     */
    static List<List<Object>> readAll(RichReader reader, int count) throws AppException {
        List<List<Object>> rows = new ArrayList<List<Object>>();
        ColumnSetHolder buf = new ColumnSetHolder();
        for (int batch = 0; !reader.isEOF(); batch++) {
            // The cap turns an isEOF that never becomes true into a failure instead of an endless
            // loop; it also limits input to 100 batches, for example 200 rows with count 2.
            assertTrue("isEOF never turns true", batch < 100);
            reader.readRowBuffer(buf, count);
            // Rows are copied out of buf after each call, before the next batch refills it.
            for (int r = 0; r < buf.getRowCount(); r++) rows.add(buf.getRowVector(r));
        }
        return rows;
    }

    /**
     * Reads file with a title line in batches of 2: lines[0] is the title, the rest the rows.
     */
    static void assertReadsBack(RichReader reader, String file, String[][] lines) throws AppException {
        // lines[0] is expected from getTitle and not among the rows; the three data rows the
        // callers use arrive as a batch of two and then one of one.
        reader.setTitle(true);
        reader.open(file);
        List<List<Object>> rows = readAll(reader, 2);
        reader.close();

        // Checked after close, so the title must stay readable once the reader is closed.
        assertArrayEquals(lines[0], reader.getTitle());
        List<List<String>> expected = new ArrayList<List<String>>();
        for (int i = 1; i < lines.length; i++) expected.add(Arrays.asList(lines[i]));
        assertEquals(expected, rows);
        assertTrue(reader.isEOF());
    }

    @Test
    public void everyReaderRefusesAMissingFile() {
        // All five readers, the XML one with a route, must throw AppException with the same
        // message for a path that doesn't exist.
        RichReader[] readers = { new TXTRichReader(","), new CSVRichReader(), new XMLRichReader("records/row"),
                new XLSRichReader(), new XLS2RichReader() };
        for (RichReader reader : readers) {
            try {
                reader.open(new File(dir.getRoot(), "missing").getPath());
                fail(reader.getClass().getSimpleName() + " opened a missing file");
            } catch (AppException e) {
                assertEquals("Can't find the file", e.getMessage());
            }
        }
    }

    @Test
    public void everyWriterThrowsWhenTheFileCantBeWritten() {
        RichWriter[] writers = { new TXTRichWriter(","), new CSVRichWriter(), new XMLRichWriter(), new XLSRichWriter() };
        for (RichWriter writer : writers) {
            try {
                // /dev/full opens but fails writes, so an AppException from open, a write, flush
                // or close all pass; this needs a Unix-like system with that device.
                write(writer, "/dev/full", new String[][] { { "apple" } });
                fail(writer.getClass().getSimpleName() + " wrote to a full device");
            } catch (AppException e) {
            }
        }
    }
}
