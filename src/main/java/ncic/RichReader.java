/*
 * Contract for readers that load a file in batches of rows into a ColumnSetHolder: open, setTitle
 * where needed, then readRowBuffer until isEOF, then close.
 */
package ncic;

public interface RichReader {

 /**
  * Format codes 1 to 4, one per file kind.
  */
 public final static int FTXT=1;
 public final static int FCSV=2;
 public final static int FXML=3;
 public final static int FXLS=4;

 public void open(String inputFile) throws AppException;
 public void readRowBuffer(ColumnSetHolder buf,int count) throws AppException;
 public void readRowObjBuffer(ColumnSetHolder buf, int count) throws AppException;
 public void setTitle(boolean bool);
 public String[] getTitle();
 public void setTypes(int[] types);
 public boolean isEOF();
 public void close() throws AppException;

}
