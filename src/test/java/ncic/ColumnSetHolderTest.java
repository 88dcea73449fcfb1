/*
 * Fills a two-column ColumnSetHolder column by column and checks that rows and columns read back
 * as two views of the same cells.
 */
package ncic;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class ColumnSetHolderTest {

    @Test
    public void holdsRowsByColumn() {
        ColumnSetHolder buf = new ColumnSetHolder();
        buf.setColumnNum(2);
        buf.addColumnObject(0, "a");
        buf.addColumnObject(1, 1);
        buf.addColumnObject(0, "b");
        buf.addColumnObject(1, 2);
        // Each addColumnObject appends to its column, so the second pair forms row 1; this then
        // replaces that row's 2 with 3.
        buf.setColumnObject(1, 1, 3);

        assertEquals(2, buf.getRowCount());
        assertEquals(2, buf.getColCount());
        assertEquals("b", buf.getColumnObject(1, 0));
        assertEquals(Arrays.asList("b", 3), buf.getRowVector(1));
        assertEquals(Arrays.asList(1, 3), buf.getColumnVector(1));
    }
}
