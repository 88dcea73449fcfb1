/*
 * Holds a table column by column: each column is a Vector, and row r is the r-th entry of every
 * column. Readers fill it row by row by calling addColumnObject once per column, and getRowVector
 * reads a row back across the columns.
 */
package ncic;

import java.util.List;
import java.util.Vector;

public class ColumnSetHolder {

    public ColumnSetHolder(){}
    public ColumnSetHolder(int num)
    {
        setColumnNum(num);
    }

    
    public void setColumnNum(int columns)
    {
        colSet.clear();
        // Columns are appended in order 0, 1, 2 and so on, which matches the index test in
        // appendColumnArray.
        for(int i=0;i<columns;i++ ) appendColumnArray(i);
    }

    /**
     * Any other index is ignored: with 3 columns, index 3 adds a fourth column, but index 5 adds
     * nothing.
     */
    public void appendColumnArray(int index)
    {
        //add a new empty column when index is the next free position
        if(this.getColCount()==index){
            colSet.add(new Vector());
    }
  }

    //clear the contents of all columns, keeping the columns themselves
    public void clearColumns(){
        for(int i=0;i<colSet.size();i++){
            Vector column=colSet.get(i);
            column.clear();
        }
    }
      
    /**
     * Appends to the end of the column, so the value's row is the column's length before the call;
     * the columns stay aligned only if each row adds one value to every column.
     */
    public void addColumnObject(int index,Object obj){

        //add the obj to the column
        Vector columns=colSet.get(index);
        columns.add(obj);
    }


      public void setColumnObject(int row,int col,Object obj) {
        Vector columns = colSet.get(col);
        columns.set(row, obj);
      }

    public Object getColumnObject(int row, int col){
        Vector columns=colSet.get(col);
        return columns.get(row);
    }

    public void setColumnVector(int index,List <Object> colAry){
        // colAry must be a Vector, since it is cast to one and stored as it is.
        colSet.set(index, (Vector)colAry);
    }

    public List<Object> getColumnVector(int index){
        Vector<Object> columns=colSet.get(index);
        // Returns the stored vector, so changes to it change the holder.
        return columns;
    }
    
    public List<Object> getRowVector(int row){
        Vector <Object> record=new Vector<Object>();

        int col=0;
        for(col=0;col<this.getColCount();col++){
            record.add(this.getColumnObject(row, col));
        }

        return record;
    }

    /**
     * Counts the rows by the length of column 0, giving 0 when there are no columns.
     */
    public int getRowCount(){
        
        int size=0;

        if(colSet.size()>0){
            Vector columns=colSet.get(0);
            size =columns.size();
        }
             
        return size;
    }

    public int getColCount(){

        return colSet.size();
    }

    public List getAllCols(){
        return colSet;
    }

    private Vector<Vector<Object>> colSet = new Vector<Vector<Object>>();
}
