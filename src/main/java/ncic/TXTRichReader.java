/*
 * Reads a delimited text file in batches into a ColumnSetHolder, splitting each line on a token.
 * open reads the first line ahead and takes its field count as the width. Each readRowBuffer call
 * places the waiting line and reads the next, as the CSV reader does. Lines whose field count
 * differs from that width are left out of the holder and recorded, and every call rewrites log.txt
 * with all such lines found so far.
 */
package ncic;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

public class TXTRichReader implements RichReader{
    public TXTRichReader(){};
    public TXTRichReader(String token){
        this.token=token;
    }

    public void setTypes(int[] types) {
    }

    public void open(String inputFile) throws AppException {
         try {
             streamin = new FileReader(inputFile);
             reader = new BufferedReader(streamin);
             // split treats token as a regular expression, so "|" or "." must be escaped; the
             // limit -1 keeps trailing empty fields, so "a,b," with token "," counts 3.
             if((line=reader.readLine()) != null) colnum=line.split(token,-1).length;
             else System.out.println("The file is empty.");
         } catch (FileNotFoundException e) {
             throw new AppException("Can't find the file",e.getCause());
         } catch (IOException ex) {
             Logger.getLogger(TXTRichReader.class.getName()).log(Level.SEVERE, null, ex);
         }
    }

    public void setToken(String token){ this.token=token;}

   public void readRowBuffer(ColumnSetHolder buf, int count) throws AppException {
       //get the wrong records' number and content
       {  try {
           // FileWriter empties log.txt on each call, but the recorded lines build up across
           // calls, so the log lists every bad line since open.
           PrintWriter writer=new PrintWriter(new FileWriter("log.txt"));
           int fetch_row = 0;
           if(buf.getColCount()!=colnum) buf.setColumnNum(colnum);
           else buf.clearColumns();

              try {
                  do{
                      if(isFirst){
                          if(hasTitle){
                              titles=line.split(token,-1);
                              line = reader.readLine();
                          }
                          isFirst=false;
                      }
                      if(line!=null){
                          String[] tokens=line.split(token,-1);
                          // A line with the wrong number of fields is not added, yet it still
                          // counts toward fetch_row, so a batch can hold fewer than count rows.
                          if(tokens.length==colnum)
                           {
                              for(int i=0;i<tokens.length;i++){
                                  String value=tokens[i];
                                buf.addColumnObject(i, value);
                              }
                          }
                          else{
                              //remember the malformed record and its number
                              int temp=fetch_row+batch*count+1;
                              // The number is 1-based among the data lines if every call used the
                              // same count: with count 100, on the third call (batch 2) the fifth
                              // line gives 4 + 200 + 1 = 205.
                              vecNum.add(temp);
                              vecStr.add(line);
                          }
                      }
                      fetch_row++;
                  }while((line=reader.readLine()) != null&&fetch_row<count);
                  // batch counts completed calls and feeds the line numbering above.
                  batch++;
              } catch (IOException ex) {
                  Logger.getLogger(TXTRichReader.class.getName()).log(Level.SEVERE, null, ex);
              }
           if(vecNum.size()!=0){
               writer.println("The wrong records' number and the records are as follows: ");
               for(int m=0;m<vecNum.size();m++)  writer.print(vecNum.get(m)+"  ");
               writer.println();
               for(int i=0;i<vecStr.size();i++) writer.println(vecStr.get(i));
           }
           else
            writer.println("All records are read successfully.");
           writer.close();
          } catch (IOException e) {
               Logger.getLogger(TXTRichReader.class.getName()).log(Level.SEVERE,  null, e);
          }
        }
   }


    public void readRowObjBuffer(ColumnSetHolder buf, int count) throws AppException {}

    public void setTitle(boolean bool) { hasTitle = bool; }

    public String[] getTitle() {if(hasTitle) return titles; else return null;}

    public boolean isEOF() {if (line == null) return true; else return false;}

    public void close() throws AppException {
         try {
             if (streamin != null) {
                 streamin.close();
                 reader.close();
             }
         } catch (IOException e) {
             throw new AppException(e.getCause());
         }
    }
    private FileReader streamin;
    private BufferedReader reader;
    /**
     * Delimiter, used as a regular expression when splitting.
     */
    private String token;
    private String line;
    private String[] titles;
    private int colnum;
    private int batch=0;
    /**
     * Bad lines and their numbers, kept side by side in the same order.
     */
    private Vector vecStr=new Vector();
    private Vector vecNum=new Vector();
    private boolean hasTitle=false;
    private boolean isFirst=true;
}
