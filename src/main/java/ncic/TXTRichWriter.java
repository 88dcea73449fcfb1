/*
 * Writes rows as text lines, joining each row's fields with the token and ending the row with the
 * platform line separator; output goes through a PrintWriter opened by open.
 */
package ncic;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

public class TXTRichWriter implements RichWriter {

    public TXTRichWriter() {
    }

    public TXTRichWriter(String token) {
        this.token = token;
    }

    public void open(String outputFile) throws AppException {

        try {
            writer = new PrintWriter(new FileWriter(outputFile));
        } catch (IOException e) {
            throw new AppException("Can't create the file", e.getCause());
        }
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setColumNum(int num) {
    }

    public void writeRowBegin() {
        isFirstCol = true;
    }

    public void writeField(String FieldValue) {
        // The first field of a row is printed bare and each later one with the token in front, so
        // "a", "b", "c" with token ";" give "a;b;c".
        if (isFirstCol) {
            writer.print(FieldValue);
            isFirstCol = false;
        } else {
            writer.print(token + FieldValue);
        }
    }

    public void writeObject(String FieldValue) {
    }

    public void writeRowEnd() {
        writer.println();
    }

    public void flush() {
        writer.flush();
    }

    public void close() throws AppException {
        if (writer != null) {
            writer.close();
            // PrintWriter keeps write errors to itself, so they are asked for here.
            if (writer.checkError()) throw new AppException("Can't write the file", null);
        }
    }
    /**
     * Starts false, so writeRowBegin must come before the first field for that field to be printed
     * without a token.
     */
    private boolean isFirstCol = false;
    private PrintWriter writer;
    private String token;
}
