/*
 * Round-trips CSV files through CSVRichWriter and CSVRichReader in a temporary folder, using the
 * shared helpers in RichReaderTest to write and to read back in batches.
 */
package ncic;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CSVRichTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void writesAndReadsCSVWithATitle() throws Exception {
        String file = new File(dir.getRoot(), "fruit.csv").getPath();
        // A comma, embedded quotes and an empty field must all come back unchanged after the round
        // trip.
        String[][] lines = { { "name", "note" }, { "apple", "red, sweet" }, { "pear", "say \"ripe\"" },
                { "kiwi", "" } };
        RichReaderTest.write(new CSVRichWriter(), file, lines);
        RichReaderTest.assertReadsBack(new CSVRichReader(), file, lines);
    }

    @Test
    public void keepsTheFirstLinesWidthForShortAndLongRows() throws Exception {
        String file = new File(dir.getRoot(), "ragged.csv").getPath();
        RichReaderTest.write(new CSVRichWriter(), file, new String[][] { { "a", "b" }, { "c" }, { "d", "e", "f" } });
        CSVRichReader reader = new CSVRichReader();
        reader.open(file);
        // Without setTitle the first line is a data row and sets the width, so "c" gains an empty
        // field and "f" is dropped.
        assertEquals(Arrays.asList(Arrays.asList("a", "b"), Arrays.asList("c", ""), Arrays.asList("d", "e")),
                RichReaderTest.readAll(reader, 5));
    }
}
