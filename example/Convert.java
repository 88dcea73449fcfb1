import java.util.Arrays;
import java.util.List;

import ncic.AppException;
import ncic.CSVRichReader;
import ncic.CSVRichWriter;
import ncic.ColumnSetHolder;
import ncic.RichWriter;
import ncic.TXTRichWriter;
import ncic.XLSRichWriter;
import ncic.XMLRichWriter;

/**
 * Example: reads a CSV file with a title row in batches and writes the title row and the rows in
 * the format that the output file's extension names (.txt, .csv, .xml or .xls).
 */
public class Convert {

    public static void main(String[] args) throws AppException {
        String out = args[1];
        RichWriter writer;
        if (out.endsWith(".txt")) writer = new TXTRichWriter(",");
        else if (out.endsWith(".csv")) writer = new CSVRichWriter();
        else if (out.endsWith(".xml")) writer = new XMLRichWriter();
        else if (out.endsWith(".xls")) writer = new XLSRichWriter();
        else {
            System.out.println("The output file must end in .txt, .csv, .xml or .xls.");
            return;
        }

        CSVRichReader reader = new CSVRichReader();
        reader.setTitle(true);
        reader.open(args[0]);
        writer.open(out);
        ColumnSetHolder buf = new ColumnSetHolder();
        int rows = 0;
        while (!reader.isEOF()) {
            reader.readRowBuffer(buf, 100);
            // the title comes with the first batch
            if (rows == 0) writeRow(writer, Arrays.asList(reader.getTitle()));
            for (int r = 0; r < buf.getRowCount(); r++) writeRow(writer, buf.getRowVector(r));
            rows += buf.getRowCount();
        }
        reader.close();
        writer.flush();
        writer.close();
        System.out.println("Wrote the title row and " + rows + " rows to " + out);
    }

    private static void writeRow(RichWriter writer, List<?> fields) {
        writer.writeRowBegin();
        for (Object field : fields) writer.writeField(String.valueOf(field));
        writer.writeRowEnd();
    }
}
