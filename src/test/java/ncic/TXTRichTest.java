/*
 * Checks TXTRichWriter and TXTRichReader with a chosen delimiter, and how the reader treats lines
 * whose field count differs from the first line. Files go to a temporary folder, but the record of
 * skipped lines is read from log.txt in the working directory.
 */
package ncic;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TXTRichTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void writesAndReadsDelimitedTextWithATitle() throws Exception {
        String file = new File(dir.getRoot(), "fruit.txt").getPath();
        String[][] lines = { { "name", "qty", "price" }, { "apple", "3", "1.5" }, { "pear", "10", "0.25" },
                { "kiwi", "", "7" } };
        RichReaderTest.write(new TXTRichWriter("|"), file, lines);
        // the reader's token is a regular expression, so "|" is escaped
        RichReaderTest.assertReadsBack(new TXTRichReader("\\|"), file, lines);
    }

    @Test
    public void skipsMalformedLinesAndLogsTheirRecordNumbers() throws Exception {
        File file = new File(dir.getRoot(), "bad.txt");
        // The first line sets three fields; "4,5" and "9" have fewer, so only four rows come back.
        Files.write(file.toPath(), Arrays.asList("a,b,c", "1,2,3", "4,5", "6,7,8", "9", "10,11,12"));
        TXTRichReader reader = new TXTRichReader(",");
        reader.open(file.getPath());

        assertEquals(Arrays.asList(Arrays.asList("a", "b", "c"), Arrays.asList("1", "2", "3"),
                Arrays.asList("6", "7", "8"), Arrays.asList("10", "11", "12")), RichReaderTest.readAll(reader, 2));
        reader.close();
        List<String> log = Files.readAllLines(new File("log.txt").toPath());
        // The second log line lists the skipped records counted from 1, here 3 and 5, and the next
        // two lines hold their text.
        assertEquals("3  5", log.get(1).trim());
        assertEquals(Arrays.asList("4,5", "9"), log.subList(2, 4));
    }
}
