/*
 * Tests XLSRichWriter and XLSRichReader: round trips with a title, blank rows, a row count above
 * the range of a short, and column types passed to the constructor or to setTypes. One workbook
 * with two sheets is built directly with Apache POI's HSSF classes. Some tests change the writer's
 * public row_index and col_index fields to leave gaps.
 */
package ncic;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class XLSRichTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void writesAndReadsASheetWithATitle() throws Exception {
        String file = new File(dir.getRoot(), "fruit.xls").getPath();
        String[][] lines = { { "name", "qty" }, { "apple", "3" }, { "pear", "10" }, { "kiwi", "" } };
        RichReaderTest.write(new XLSRichWriter(), file, lines);
        XLSRichReader reader = new XLSRichReader();
        RichReaderTest.assertReadsBack(reader, file, lines);
        // The sheet the writer makes is expected to be named sheet1.
        assertEquals("sheet1", reader.getSheetName());
    }

    @Test
    public void readsABlankRowAsEmptyCells() throws Exception {
        String file = new File(dir.getRoot(), "gap.xls").getPath();
        XLSRichWriter writer = new XLSRichWriter();
        writer.open(file);
        writer.writeRowBegin();
        writer.writeField("a");
        writer.writeField("b");
        writer.writeRowEnd();
        // Skipping row_index past row 1 leaves it unwritten. The reader still counts three rows
        // and returns the gap as two empty strings.
        writer.row_index++;
        writer.writeRowBegin();
        writer.writeField("c");
        writer.writeField("d");
        writer.writeRowEnd();
        writer.close();

        XLSRichReader reader = new XLSRichReader();
        reader.open(file);
        assertEquals(3, reader.getRowCount());
        assertEquals(Arrays.asList(Arrays.asList("a", "b"), Arrays.asList("", ""), Arrays.asList("c", "d")),
                RichReaderTest.readAll(reader, 5));
    }

    @Test
    public void writesAndReadsMoreRowsThanAShortHolds() throws Exception {
        String file = new File(dir.getRoot(), "big.xls").getPath();
        // 40000 is above 32767, the largest short, so a row index kept in a short would wrap.
        // Batches of 1000 make 40 batches, within readAll's cap of 100.
        String[][] lines = new String[40000][];
        for (int i = 0; i < lines.length; i++) lines[i] = new String[] { "r" + i };
        RichReaderTest.write(new XLSRichWriter(), file, lines);
        XLSRichReader reader = new XLSRichReader();
        reader.open(file);
        List<List<Object>> rows = RichReaderTest.readAll(reader, 1000);
        assertEquals(40000, rows.size());
        assertEquals(Arrays.asList("r39999"), rows.get(39999));
    }

    @Test
    public void takesConstructorTypesAndABlankTitleCell() throws Exception {
        String file = new File(dir.getRoot(), "qty.xls").getPath();
        XLSRichWriter writer = new XLSRichWriter();
        writer.open(file);
        writer.writeRowBegin();
        // Starting at column 1 leaves the title's column 0 blank, which getTitle is expected to
        // return as an empty string.
        writer.col_index = 1;
        writer.writeField("name");
        writer.writeRowEnd();
        writer.writeRowBegin();
        writer.writeField("2.5");
        writer.writeField("apple");
        writer.writeRowEnd();
        writer.close();

        // One java.sql.Types code per column: NUMERIC makes the text "2.5" come back as the Double
        // 2.5, and VARCHAR keeps "apple" as text.
        XLSRichReader reader = new XLSRichReader(new int[] { Types.NUMERIC, Types.VARCHAR });
        reader.setTitle(true);
        reader.open(file);
        assertEquals(Arrays.asList("", "name"), Arrays.asList(reader.getTitle()));
        assertEquals(Arrays.asList(Arrays.asList(2.5, "apple")), RichReaderTest.readAll(reader, 5));
    }

    @Test
    public void convertsNumericAndDateColumnsOfAnOpenedSheet() throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        File file = new File(dir.getRoot(), "types.xls");
        HSSFWorkbook book = new HSSFWorkbook();
        // The first sheet holds a single cell, so the checks below pass only after openSheetAt(1)
        // switches to the second sheet.
        book.createSheet("first").createRow(0).createCell(0).setCellValue("x");
        HSSFSheet sheet = book.createSheet("second");
        HSSFRow row = sheet.createRow(0);
        row.createCell(0).setCellValue("qty");
        row.createCell(1).setCellValue("when");
        row = sheet.createRow(1);
        // The quantity is stored as text and the time as a date cell; row 2 has no quantity cell.
        row.createCell(0).setCellValue("2.5");
        row.createCell(1).setCellValue(format.parse("2026-12-17 10:30:00"));
        row = sheet.createRow(2);
        row.createCell(1).setCellValue(format.parse("2026-01-02 03:04:05"));
        FileOutputStream out = new FileOutputStream(file);
        book.write(out);
        out.close();

        XLSRichReader reader = new XLSRichReader();
        reader.setTitle(true);
        reader.open(file.getPath());
        assertEquals(2, reader.getNumOfSheet());
        reader.openSheetAt(1);
        // Set after openSheetAt. NUMERIC turns row 2's missing quantity into 0.0, and DATE returns
        // date cells as yyyy-MM-dd HH:mm:ss text.
        reader.setTypes(new int[] { Types.NUMERIC, Types.DATE });
        assertEquals("second", reader.getSheetName());
        // The count includes the title row, so three rows give two data rows.
        assertEquals(3, reader.getRowCount());
        assertEquals(2, reader.getColCount());
        assertEquals("when", reader.getTitleAt(1));
        assertEquals(Arrays.asList(Arrays.asList(2.5, "2026-12-17 10:30:00"), Arrays.asList(0.0, "2026-01-02 03:04:05")),
                RichReaderTest.readAll(reader, 1));
    }
}
