/*
 * Tests XLS2RichWriter and XLS2RichReader. One test writes strings, a number and a date through
 * the writer and reads them back with a title. The other builds a sheet directly with jxl to check
 * the cell types the reader returns and how it fills missing cells.
 */
package ncic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import jxl.Workbook;
import jxl.write.DateTime;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class XLS2RichTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void writesObjectsAndReadsThemWithATitle() throws Exception {
        String file = new File(dir.getRoot(), "fruit.xls").getPath();
        // A whole-second timestamp, so it can match the yyyy-MM-dd HH:mm:ss text expected after
        // the round trip.
        Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2026-12-17 10:30:00");
        XLS2RichWriter writer = new XLS2RichWriter();
        writer.open(file);
        writer.writeRowBegin();
        for (String title : new String[] { "name", "price", "sold" }) writer.writeField(title);
        writer.writeRowEnd();
        for (String name : new String[] { "apple", "pear", "kiwi" }) {
            writer.writeRowBegin();
            writer.writeField(name);
            // The number and date written here are expected back as the strings "1.5" and
            // "2026-12-17 10:30:00". The next test, reading cells jxl wrote as Number and
            // DateTime, expects a Double and a Date instead.
            writer.writeObject(1.5);
            writer.writeObject(date);
            writer.writeRowEnd();
        }
        writer.close();

        RichReaderTest.assertReadsBack(new XLS2RichReader(), file, new String[][] { { "name", "price", "sold" },
                { "apple", "1.5", "2026-12-17 10:30:00" }, { "pear", "1.5", "2026-12-17 10:30:00" },
                { "kiwi", "1.5", "2026-12-17 10:30:00" } });
    }

    @Test
    public void readsNumbersDatesAndShortRows() throws Exception {
        File file = new File(dir.getRoot(), "cells.xls");
        WritableWorkbook book = Workbook.createWorkbook(file);
        WritableSheet sheet = book.createSheet("cells", 0);
        // jxl cells take (column, row): row 0 is full, row 1 has only column 0, row 2 is never
        // written, and row 3 has columns 0 and 2.
        sheet.addCell(new jxl.write.Number(0, 0, 2.5));
        sheet.addCell(new DateTime(1, 0, new Date()));
        sheet.addCell(new Label(2, 0, "x"));
        sheet.addCell(new Label(0, 1, "y"));
        sheet.addCell(new Label(0, 3, "z"));
        sheet.addCell(new Label(2, 3, "w"));
        book.write();
        book.close();

        XLS2RichReader reader = new XLS2RichReader();
        reader.open(file.getPath());
        List<List<Object>> rows = RichReaderTest.readAll(reader, 10);

        // The unwritten row 2 still counts, and every row is padded with empty strings to three
        // columns, the widest written row.
        assertEquals(4, rows.size());
        assertEquals(2.5, rows.get(0).get(0));
        assertTrue(rows.get(0).get(1) instanceof Date);
        assertEquals("x", rows.get(0).get(2));
        assertEquals(Arrays.asList("y", "", ""), rows.get(1));
        assertEquals(Arrays.asList("", "", ""), rows.get(2));
        assertEquals(Arrays.asList("z", "", "w"), rows.get(3));
    }
}
