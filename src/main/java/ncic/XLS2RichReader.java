/*
 * Reads the first sheet of a spreadsheet with the jxl library in batches into a ColumnSetHolder.
 * open loads the whole workbook and fixes the width and row count from the sheet. readRowBuffer
 * then walks rows from rowIndex, which persists across calls, and stops after count data rows.
 * Date cells are stored as Date objects, number cells as Double values, and any other cell as its
 * text.
 */
package ncic;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Date;

import jxl.Cell;
import jxl.CellType;
import jxl.DateCell;
import jxl.NumberCell;
import jxl.Sheet;
import jxl.Workbook;
import jxl.read.biff.BiffException;

public class XLS2RichReader implements RichReader{

    public XLS2RichReader(){}

    public XLS2RichReader(int[] types) { dtypes = types; }

    public void setTypes(int[] types) { dtypes = types; }

    public void open(String inputFile) throws AppException {
            try {
                File fileInput=new File(inputFile);
                workbook=Workbook.getWorkbook(fileInput);
            } catch (FileNotFoundException e) {
                throw new AppException("Can't find the file", e.getCause());
            } catch (IOException e) {
                throw new AppException(e.getCause());
            } catch (BiffException e) {
                throw new AppException(e.getCause());
            }
            // Only sheet 0 is read; colNum and rowNum cover the sheet's used range.
            sheet=workbook.getSheet(0);
            colNum=sheet.getColumns();
            rowNum=sheet.getRows();
            if(colNum==0) System.out.println("The file is empty.");
    }

    public void readRowBuffer(ColumnSetHolder buf, int count) throws AppException {
        String text="";

        // A reused holder of the same width is just emptied, keeping its column vectors.
        if(buf.getColCount()!=colNum){
            buf.setColumnNum(colNum);
        }
        else buf.clearColumns();

        int fetchRow=0;
        while(rowIndex<rowNum){
            // With count 0 nothing is read, not even the title row.
            if(fetchRow>=count) break;
            Cell[] cells=sheet.getRow(rowIndex);
            if(isFirst){
                isFirst=false;
                // The first row read by the first call becomes the titles and does not count
                // toward fetchRow, so a batch of 10 still gets 10 data rows.
                if(hasTitle){
                   titles=new String[colNum];
                   for(short i=0;i<cells.length;i++){
                       text=cells[i].getContents();
                       titles[i]=text;
                   }
                   // The title row is not data: go on with the next row.
                   rowIndex++;
                   continue;
                }
            }

            for(short i=0;i<cells.length;i++){
                if(cells[i].getType()==CellType.DATE){
                    DateCell dc=(DateCell)cells[i];
                    Date date=dc.getDate();
                    buf.addColumnObject(i, date);
                }
                else if(cells[i].getType()==CellType.NUMBER){
                    NumberCell nc=(NumberCell)cells[i];
                    double number=nc.getValue();
                    // The double is boxed, so the holder gets a Double.
                    buf.addColumnObject(i, number);
                }
                else{
                    text=cells[i].getContents();
                    buf.addColumnObject(i, text);
                }
            }
            // getRow stops at the last filled cell, so the columns after it get "".
            for(int i=cells.length;i<colNum;i++) buf.addColumnObject(i, "");
            // Only data rows count toward the batch size; rowIndex keeps the position for the next
            // call.
            fetchRow++;
            rowIndex++;
        }
    }

    public void readRowObjBuffer(ColumnSetHolder buf, int count) throws AppException {}

    public void setTitle(boolean bool) { hasTitle = bool; }

    public String[] getTitle() {if(hasTitle) return titles; else return null;}

    /**
     * True once every row up to rowNum has been visited, and at once for an empty sheet.
     */
    public boolean isEOF() {if (rowIndex>=rowNum)  return true; else return false;}

    public void close() throws AppException {
        if(workbook!=null) workbook.close();
    }

    private Workbook workbook;
    private Sheet sheet;
    private String[] titles;
    private int colNum = 0;
    private int rowNum = 0;
    private int rowIndex=0;
    private boolean hasTitle=false;
    private boolean isFirst=true;
    private int[] dtypes;
}
