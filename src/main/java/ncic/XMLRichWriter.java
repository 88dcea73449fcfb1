package ncic;

import java.io.FileOutputStream;
import java.io.IOException;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

/**
 * Builds the whole document in memory as records, row and column elements. Nothing reaches the
 * file until close.
 */
public class XMLRichWriter implements RichWriter {

    private Element root;
    private Element row;
    private Element col;
    private String fileName;

    @Override
    public void open(String outputFile) throws AppException { //initial root
        fileName = outputFile; //save the path
        root = new Element("records"); //use records element be the root element
    }

    @Override
    public void setColumNum(int num) { //do nothing in this program
    }

    @Override
    public void writeRowBegin() { //use row element to save one row
        row = new Element("row"); 
    }

    /**
     * writeRowBegin must come first, since the column is added to the current row.
     */
    @Override
    public void writeField(String FieldValue) { //use column element to save one column
        col = new Element("column"); 
        col.setText(FieldValue);
        row.addContent(col);
    }

    @Override
    public void writeObject(String FieldValue) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * A row joins the document only here, so a row begun but not ended is dropped.
     */
    @Override
    public void writeRowEnd() { //add row element to bottom
        root.addContent(row);
    }

    @Override
    public void flush() throws AppException {
    }

    @Override
    public void close() throws AppException {
        // The file is first created here, so an earlier failure leaves no output.
        try (FileOutputStream streamout = new FileOutputStream(fileName)) {
            Document doc = new Document(root);
            // Raw format keeps each column's text exactly as given.
            Format f = Format.getRawFormat();
            f.setIndent("  ");
            XMLOutputter XMLOut = new XMLOutputter(f);
            XMLOut.output(doc, streamout);
        } catch (IOException e) {
            throw new AppException(e);
        }
    }
}
