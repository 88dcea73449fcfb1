package ncic;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CSVRichTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void writesAndReadsCSVWithATitle() throws Exception {
        String file = new File(dir.getRoot(), "fruit.csv").getPath();
        String[][] lines = { { "name", "note" }, { "apple", "red, sweet" }, { "pear", "say \"ripe\"" },
                { "kiwi", "" } };
        RichReaderTest.write(new CSVRichWriter(), file, lines);
        RichReaderTest.assertReadsBack(new CSVRichReader(), file, lines);
    }
}
