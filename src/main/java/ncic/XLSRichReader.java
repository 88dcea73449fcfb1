/*
 * Reads an old-format Excel workbook with Apache POI in batches into a ColumnSetHolder, converting
 * each cell by a per-column java.sql.Types code. open loads the workbook from the stream and opens
 * sheet 0. openSheetAt sets the width from the first row, resets every column type to VARCHAR, and
 * reads titles when setTitle(true) came first. readRowBuffer then walks rows from row_index, which
 * persists across calls, and isEOF reports when row_num is reached.
 */
package ncic;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;

public class XLSRichReader  implements RichReader {

    public XLSRichReader() {}

    public XLSRichReader(int[] types) { given_types = types; }

    public int getRowCount() { return row_num; }

    public int getColCount() { return col_num; }

    public String getSheetName() { return sheetname; }

    public int getNumOfSheet() { return book.getNumberOfSheets(); }

    public String getTitleAt(int index) {
        String title = "";
        // index must be below the width of the first row.
        if (titles != null) title = titles[index];
        return title;
    }

    public void openSheetAt(int index) {

        sheet = book.getSheetAt(index);
        row_index = 0;
        // -1 makes isEOF true at once for a sheet with no rows.
        row_num = -1;
        if (sheet != null && sheet.getPhysicalNumberOfRows() > 0) {
            sheetname = book.getSheetName(index);
            // getLastRowNum is 0-based, so rows 0 to 9 give 10. Gaps between rows are still
            // counted, and read as blank rows.
            row_num = sheet.getLastRowNum()+1;
            HSSFRow first_row = sheet.getRow(0);
            // getLastCellNum is the last cell index plus one, so a first row with cells in columns
            // A to E gives 5.
            col_num = first_row.getLastCellNum();
            dtypes = new int[col_num];

            // Every column is reset to VARCHAR here, so setTypes only takes effect when called
            // after a sheet is opened. open then puts back the types given to the constructor.
            Arrays.fill(dtypes, Types.VARCHAR);

            if (hasTitle) {
               titles = new String[col_num];
               for (short i = 0; i < col_num; i++) {
                   HSSFCell cell = first_row.getCell(i);
                   titles[i] = cell == null ? "" : cell.toString();
               }
               // Data starts at row 1 when row 0 holds the titles.
               row_index = 1;
            }
        }
        if(col_num==0) System.out.println("The file is empty.");
    }

    public void setTypes(int[] types) { dtypes = types; }

    public void setTitle(boolean bool) { hasTitle = bool; }

    public String[] getTitle() { if (hasTitle) return titles; else return null; }

    public void open(String inputFile) throws AppException {

        try {
            stream_in = new FileInputStream(inputFile);
            try {
                book = new HSSFWorkbook(new POIFSFileSystem(stream_in));
            } catch (IOException e) {
                throw new AppException(e.getCause());
            }
            openSheetAt(0);
            // Types given to the constructor replace the VARCHAR defaults set by openSheetAt.
            if (given_types != null) dtypes = given_types;
        } catch (FileNotFoundException e) {
            throw new AppException("Can't find the file", e.getCause());
        }

    }

    public void readRowBuffer(ColumnSetHolder buf, int count) throws AppException {
        int fetch_row = 0;

        if (buf.getColCount() != col_num)
            buf.setColumnNum(col_num);
        else
            buf.clearColumns();

        while(row_index < row_num){
            if(fetch_row>=count) break;
            HSSFRow row=sheet.getRow(row_index);
            for(short i=0;i<col_num;i++){
                HSSFCell cell=row==null ? null : row.getCell(i);
                String value="";
                // A missing cell, or any cell of a blank row, is read as "".
                if (cell!=null) value = cell.toString();
                Object obj = null;
                // dtypes must have at least col_num entries; with types {Types.NUMERIC,
                // Types.VARCHAR}, a row reading "12.5" and "x" gives the Double 12.5 and the
                // String "x".
                switch (dtypes[i]) {
                    case Types.NUMERIC:
                        // An empty cell becomes 0.0, and text that is not a number makes
                        // Double.valueOf throw NumberFormatException.
                        if (value.equals("")) obj = 0.0;
                        else obj = Double.valueOf(value);
                        break;
                    case Types.DATE:
                        Date d=cell.getDateCellValue();
                        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        // The date is stored as text in the pattern year-month-day
                        // hours:minutes:seconds, not as a Date.
                        obj=sdf.format(d);
                        break;
                    default:
                        obj = value;
                        break;
                }
                buf.addColumnObject(i, obj);
            }
            fetch_row++;
            row_index++;
        }

    }

    public void readRowObjBuffer(ColumnSetHolder buf, int count) throws AppException {}

    public boolean isEOF() { if (row_index >= row_num) return true; else return false; }

    public void close() throws AppException {
        try {
           // Only the input stream is closed; the workbook stays in memory.
           if (stream_in != null) stream_in.close();
        } catch (IOException e) {
            throw new AppException(e.getCause());
        }

    }

    private FileInputStream stream_in= null;
    private HSSFWorkbook book = null;
    private HSSFSheet sheet = null;
    private String sheetname = "";
    private boolean hasTitle = false;
    private String[] titles = null;
    private int row_index = 0;
    private int row_num = 0;
    private short col_num = 0;
    private int[] dtypes;
    private int[] given_types = null;
}
