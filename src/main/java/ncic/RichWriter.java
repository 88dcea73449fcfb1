/*
 * Contract for writers that build each output row with writeRowBegin, one writeField per value,
 * and writeRowEnd, between open and close.
 */
package ncic;

public interface RichWriter {
    /**
     * Format codes 1 to 4, matching those in RichReader.
     */
    public final static int FTXT = 1;
    public final static int FCSV = 2;
    public final static int FXML = 3;
    public final static int FXLS = 4;

    public void open(String outputFile) throws AppException;

    public void setColumNum(int num);

    public void writeRowBegin();

    public void writeField(String FieldValue);

    public void writeObject(String FieldValue);

    public void writeRowEnd();

    public void flush() throws AppException;

    public void close() throws AppException;
}
