/*
 * Builds a one-sheet spreadsheet with the jxl library, placing each value as a text cell at the
 * current row and column. writeRowBegin inserts the row, each writeField or writeObject fills the
 * next column, and writeRowEnd moves to the next row and resets the column. Its methods mirror
 * RichWriter, but writeField can throw AppException and writeObject takes any Object, so the class
 * is not declared as one. Nothing reaches the file until close.
 */
package ncic;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

public class XLS2RichWriter {

    public XLS2RichWriter() {
    }

    public void setColumNum(int num) {
    }

    public void open(String outputFile) throws AppException {
        try {
            wb = Workbook.createWorkbook(new File(outputFile));
        } catch (IOException e) {
            throw new AppException("Can't create the file", e.getCause());
        }
        // The sheet is named "First Sheet" and placed at position 0.
        sheet = wb.createSheet("First Sheet", 0);
    }

    public void writeRowBegin() {
        //create a new row
        sheet.insertRow(rowIndex);
    }

    public void writeObject(Object obj) throws AppException {
        String dateClassName = "java.util.Date";

        String text="";
        // Only an object whose class is exactly java.util.Date matches the name; subclasses go
        // through toString. obj must not be null.
        if (obj.getClass().getName().equalsIgnoreCase(dateClassName)) {
            SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            text=sdf.format((Date)obj);
        }
        else {
            text=obj.toString();
	}
        // Label takes the column before the row and stores the value as text, so numbers are
        // written as text too.
        Label label=new Label(colIndex,rowIndex,text);
                try {
                    sheet.addCell(label);
                } catch (RowsExceededException e) {
                    throw new AppException(e.getCause());
                } catch (WriteException e) {
                    throw new AppException(e.getCause());
        }
 	
        colIndex++;
    }

    public void writeField(String FieldValue) throws AppException {
        Label label=new Label(colIndex,rowIndex,FieldValue);
        try {
            sheet.addCell(label);
        } catch (RowsExceededException e) {
            throw new AppException(e.getCause());
        } catch (WriteException e) {
           throw new AppException(e.getCause());
        }
        colIndex++;

    }

    public void writeRowEnd() {
        rowIndex++;
        // Resetting colIndex here makes the next row start again at column 0.
        colIndex = 0;
    }

    public void flush() throws AppException {
    }

    /**
     * Nothing reaches the file before this point, since flush does nothing. wb.write writes the
     * whole workbook, then close releases it, also when the write fails.
     */
    public void close() throws AppException {
        try{
            if(wb!=null){
                try {
                    wb.write();
                } finally {
                    wb.close();
                }
            }
        }catch (WriteException e) {
            throw new AppException(e.getCause());
        }catch(IOException e){
            throw new AppException(e.getCause());
        }
    }

    private int rowIndex = 0;
    private int colIndex = 0;

    private WritableWorkbook wb;
    private WritableSheet sheet;
}
