/*
 * Builds an old-format Excel workbook in memory with Apache POI and writes all of it at close.
 * open creates the workbook, a sheet named "sheet1" and the output stream. Each row is made by
 * writeRowBegin, filled left to right by writeField, and ended by writeRowEnd.
 */
package ncic;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRichTextString;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

public class XLSRichWriter implements RichWriter {


    public XLSRichWriter() {
    }


    public void setColumNum(int num) {
    }

    public void open(String outputFile) throws AppException {
        try {
            wb = new HSSFWorkbook();
            //create the sheet
            sheet1 = wb.createSheet("sheet1");
            // Opening the stream here creates or empties the file at once, before any row is
            // written.
            stream_out = new FileOutputStream(outputFile);
        } catch (FileNotFoundException e) {
            throw new AppException("Can't find the file", e.getCause());
        }

    }

    public void writeRowBegin() {
        // writeRowBegin must come before writeField, which adds its cells to the row made here.
        rowObj = sheet1.createRow(row_index);
    }

    public void writeField(String FieldValue) {
        cellObj = rowObj.createCell(col_index);
        // Every value is stored as a string cell, whatever its text looks like.
        cellObj.setCellType(HSSFCell.CELL_TYPE_STRING);
        cellObj.setCellValue(new HSSFRichTextString(FieldValue));
        col_index++;
    }


    public void writeObject(String FieldValue) {
    }

    public void writeRowEnd() {
        row_index++;
        col_index = 0;
    }

    public void flush() throws AppException {
    }

    /**
     * Writes the whole workbook, then closes the stream, also when the write fails.
     */
    public void close() throws AppException {
        try (FileOutputStream out = stream_out) {
            if (out != null && wb != null) {
                wb.write(out);
            }
        } catch (IOException ex) {
            throw new AppException(ex);
        }
    }

    private FileOutputStream stream_out;
    private HSSFWorkbook wb;
    private HSSFSheet sheet1;
    private HSSFRow rowObj;
    private HSSFCell cellObj;
    /**
     * These are public, so callers can move the write position. row_index is an int, as a sheet
     * holds up to 65536 rows.
     */
    public int row_index = 0;
    public short col_index = 0;
}
