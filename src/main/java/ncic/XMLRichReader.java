package ncic;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

/**
 * Reads an XML file as columns: the route in ancestors names one tag per level, with the first tag
 * standing for the root. The children of the deepest element become the columns.
 */
public class XMLRichReader implements RichReader {

    private int[] dtypes; //an array to store the data types
    private FileInputStream streamin;
    private Document doc;
    private Element element;
    private String ancestors;
    private String[] titles;
    private int col_num;
    private int levels;
    private int eof; //1 means the end has been reached

    public XMLRichReader() {
    }

    public XMLRichReader(String ancestors) { //constructor
        this.ancestors = ancestors;
    }

    public void setTypes(int[] types) { //if specified types for columns
        dtypes = types;
    }

    public void setRoute(String ancestors) { //specified the ancestor route of data
        this.ancestors = ancestors;
    }

    public void open(String inputFile) throws AppException { //open the XML file
        try {
            streamin = new FileInputStream(inputFile);
            try {
                // Reading one byte only tests whether the file is empty. The document itself is
                // parsed from the path, not from this stream.
                if (streamin.read() == -1) {
                    System.out.println("The file is empty.");
                } else {
                    hasContent = true;
                    SAXBuilder sb = new SAXBuilder();
                    //do not resolve external entities or DTDs
                    sb.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    sb.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                    sb.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
                    try {
                        doc = sb.build(inputFile);
                    } catch (IOException e) {
                        throw new AppException(e.getCause());
                    }
                }
            } catch (IOException e) {
                throw new AppException(e.getCause());
            }
        } catch (FileNotFoundException e) {
            throw new AppException("Can't find the file", e.getCause());
        } catch (JDOMException e) {
            throw new AppException(e.getCause());
        }
    }

    @Override
    public void readRowBuffer(ColumnSetHolder buf, int count) throws AppException {
        // For "records/row", trace is {"records", "row"} and level is 2. trace[0] is never
        // compared, since the root is taken as given.
        String[] trace = ancestors.split("/"); //separate the ancestor route to separate level tags
        int level = trace.length; //confirm how many level tags there are
        levels = level; //store the level number in case
        try {
            if (hasContent) {
                Element root = doc.getRootElement();
                element = root;
                List list = root.getChildren(); //get the down-level children of root element
                // Walks trace[1] to trace[level-1], each time following the first child whose name
                // matches, ignoring case.
                for (int num = level - 1;num!=0;num--) {
                    for (int i = 0; i < list.size(); i++) { //search the named child down the loop
                        String routeName = trace[level-num]; //keep the needed level tag here
                        Element ele = (Element) list.get(i);
                        String name = ele.getName();
                        if (name.equalsIgnoreCase(routeName)) { //compare the names to decide which route to go
                            list = ele.getChildren();
                            break;
                        }
                    }
                }
                // Column count and titles come from the first matching element at the deepest
                // level, so later rows are expected to have the same children.
                col_num = list.size(); //get the column number by check the length of last children array
                // Titles are taken on the first call only, even if a later call finds other
                // columns.
                if (isFirst) { //record the titles only once
                    titles = new String[col_num]; //store the column tag names
                    for (int i = 0; i < col_num; i++) {
                        Element temp = (Element) list.get(i);
                        titles[i] = temp.getName();
                    }
                    isFirst = false;
                }
                if (col_num == 0) { //confirm whether the column number is zero or not
                    System.out.println("The file is empty."); //if it's zero, there's probably a problem when inputting the ancestor route
                }
                // The buffer is resized only when the count changes; otherwise it is cleared and
                // reused.
                if (buf.getColCount() != col_num) { //initial the buffer
                    buf.setColumnNum(col_num);
                } else {
                    buf.clearColumns();
                }
                // Starts from the root with the full level count, so read() resolves the same tags
                // as the walk above.
                read(buf, count, element, trace, level); //read recursively down the route
            }
        } catch (NullPointerException e) {
            throw new AppException(e.getCause());
        }
        eof = 1; //the whole document is read in one call, so the end is reached
        if (error) {
            System.out.println("The ancestor route is wrong. Please check it over.");
        }
    }

    /**
     * Descends into every child matching the route, not just the first. Each matching element at
     * the deepest level appends its texts to columns 0, 1, 2 and so on in child order. A sibling
     * with any other name sets error, which nothing in this class clears.
     */
    public void read(ColumnSetHolder buf, int count, Element element, String[] trace, int level) {
        // eof ends at 1 once a bottom level is reached or a sibling mismatches; readRowBuffer
        // sets it to 1 in any case once read returns.
        eof = level; //give current level number to eof to make a change about if read is the bottom
        if (level != 1) { //if is above the last level 
            level--; //is to make sure that the trace[] got the correct routeName
            // With 3 levels, the first call uses trace[1] and the next uses trace[2].
            String routeName = trace[levels - level]; //keep the needed level tag here
            List line = element.getChildren();
            for (int i = 0; i < line.size(); i++) {
                Element temp = (Element) line.get(i);
                String strTemp = temp.getName();
                if (strTemp.equalsIgnoreCase(routeName)) { //compare the names to decide which route to go
                    element = temp;
                    read(buf, count, element, trace, level); //go one level deeper
                } else {
                    error = true;
                    eof = 1; //mark the end of reading
                }
            }
        } else {
            List set = element.getChildren();
            for (int j = 0; j < set.size(); j++) {
                Element member = (Element) set.get(j);
                String content = member.getText();
                buf.addColumnObject(j, content);
            }
        }
    }

    public boolean isError() {
        return error;
    }

    @Override
    public void readRowObjBuffer(ColumnSetHolder buf, int count) throws AppException {
    }

    public void setTitle(boolean title) {
        hasTitle = title;
    }

    /**
     * Null unless setTitle(true) was called, and also before the first readRowBuffer.
     */
    public String[] getTitle() {
        if (hasTitle) {
            return titles;
        }
        return null;
    }

    public boolean isEOF() { //check if reaches the end
        if (eof != 1) {
            return false;
        }
        return true;
    }

    /**
     * A failure to close is logged, not thrown.
     */
    public void close() throws AppException {
        try {
            if (streamin != null) {
                streamin.close();
            }
        } catch (IOException ex) {
            Logger.getLogger(XMLRichReader.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    private boolean hasContent = false; //if there are contents in the source file 
    private boolean hasTitle = false; //if the titles should be returned
    private boolean error = false; //if the ancestor route is wrong
    private boolean isFirst = true;
}
