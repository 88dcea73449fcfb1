/*
 * Writes rows to a CSV file one field at a time. writeRowBegin empties the row buffer, writeField
 * appends values, and writeRowEnd hands the collected row to the CSV writer as one record. open
 * must come first, and flush or close push buffered output to the file.
 */
package ncic;

import au.com.bytecode.opencsv.CSVWriter;

import java.io.FileWriter;
import java.io.IOException;
import java.util.Vector;

public class CSVRichWriter implements RichWriter {

    public CSVRichWriter() {
    }

    public void open(String outputFile) throws AppException {
        try {
            // FileWriter creates the file or empties an existing one.
            fwriter = new FileWriter(outputFile);
            writer = new CSVWriter(fwriter);
        } catch (IOException e) {
            throw new AppException("Can't create the file", e.getCause());
        }
    }

    public void setColumNum(int num) {
    }

    public void writeRowBegin() {
        line.clear();
    }

    public void writeField(String FieldValue) {
        line.add(FieldValue);

    }


    public void writeObject(String FieldValue) {
    }

    public void writeRowEnd() {
        int num = line.size();
        // The buffered values are copied into a fresh array sized to the row, so a row of 3 fields
        // gives a 3-element record and an empty row gives an empty one.
        record = new String[num];
        for (int i = 0; i < num; i++) {
            record[i] = (String) line.get(i);
        }

        writer.writeNext(record);
    }

    public void flush() throws AppException {
        try {
            writer.flush();
            // CSVWriter writes through a PrintWriter, which keeps write errors to itself.
            if (writer.checkError()) throw new AppException("Can't write the file", null);
        } catch (IOException e) {
            throw new AppException("Can't write the file", e.getCause());
        }
    }

    public void close() throws AppException {
        try {
            fwriter.flush();
            fwriter.close();
            writer.flush();
            writer.close();
        } catch (IOException e) {
            throw new AppException("Can't close the file. Maybe the file is not created, so please check it over.", e.getCause());
        }
    }

    private FileWriter fwriter;
    private CSVWriter writer;
    /**
     * Values of the row being built, in field order; cleared by writeRowBegin.
     */
    private Vector line = new Vector();
    private String[] record;

}
