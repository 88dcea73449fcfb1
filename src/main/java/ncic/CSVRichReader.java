/*
 * Reads a comma-separated file in batches into a ColumnSetHolder, with one value per column for
 * each row. open reads the first line ahead, and its field count fixes the width for the whole
 * file. Each readRowBuffer call places the waiting line and reads the next one, so a line waits in
 * nextLine between calls until the file ends. setTitle must be called before the first
 * readRowBuffer for the first line to be taken as titles.
 */
package ncic;

import au.com.bytecode.opencsv.CSVReader;

import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class CSVRichReader  implements RichReader {
    private int[] dtypes;

    public CSVRichReader() {}

    public CSVRichReader(int[] types) { dtypes = types; }

    public void setTypes(int[] types) { dtypes = types; }

    public void open(String inputFile) throws AppException {

        try {

            stream_in = new FileReader(inputFile);

            //the default delimiter is ","
            reader = new CSVReader(stream_in);
            // The first line is read here so that col_num is known before any batch; it stays in
            // nextLine for the first readRowBuffer.
            if (reader != null) nextLine = reader.readNext();
            if (nextLine != null) col_num = nextLine.length;
            else System.out.println("The file is empty.");
        } catch (FileNotFoundException e) {
            throw new AppException("Can't find the file",e.getCause());
        } catch (IOException e) {
            throw new AppException("The file is empty.",e.getCause());
        }
    }

    public void readRowBuffer(ColumnSetHolder buf, int count) throws AppException {
        int fetch_row = 0;
         // Resizing only when the width differs lets a reused holder keep its column vectors and
         // just be emptied.
         if (buf.getColCount() != col_num)
            buf.setColumnNum(col_num);
        else
            buf.clearColumns();
        try {
            do {
                if(isFirst){
                    // With a title, the line read by open becomes the titles, and the line after
                    // it becomes the first data row.
                    if(hasTitle){
                        titles=nextLine;
                        nextLine = reader.readNext();
                    }
                    isFirst=false;
                }
                if (nextLine != null) {
                    // A row longer than col_num keeps only its first col_num fields.
                    for (int i = 0; i < col_num; i++) {
                        // A short row gives "" for its missing fields.
                        String value=i < nextLine.length ? nextLine[i] : "";
                        buf.addColumnObject(i, value);
                    }
                }
                // The loop condition reads the next line before testing the count, so when a batch
                // is full that line waits in nextLine and starts the next call; with count 10, the
                // eleventh line waits.
                fetch_row++;
            } while ((nextLine = reader.readNext()) != null && fetch_row < count);
        } catch (IOException ex) {
            // A read error is logged, and the holder keeps the rows added so far.
            Logger.getLogger(CSVRichReader.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public void readRowObjBuffer(ColumnSetHolder buf, int count) throws AppException {}

    public void setTitle(boolean bool) { hasTitle = bool; }

    public String[] getTitle() {if(hasTitle) return titles; else return null;}

    public boolean isEOF() {if (nextLine == null) return true; else return false;}

    public void close() throws AppException {
        try {
            if (stream_in != null) {
                stream_in.close();
                reader.close();
            }
        } catch (IOException ex) {
            Logger.getLogger(CSVRichReader.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    private int col_num = 0;
    private FileReader stream_in;
    private CSVReader reader;
    /**
     * Line read ahead but not yet placed; null once the file is used up.
     */
    private String[] nextLine = null;
    private String[] titles;
    private boolean hasTitle=false;
    /**
     * Makes the title check run on the first readRowBuffer call only.
     */
    private boolean isFirst=true;
}
