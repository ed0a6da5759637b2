package raltetix.addcurve;

import java.awt.Color;
import java.awt.geom.Point2D;
import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.swing.JOptionPane;

import raltetix.addcurve.plot2D.DecoratedCurve2D;
import raltetix.addcurve.plot2D.DefaultCurve2D;
import raltetix.addcurve.plot2D.Plot2D;

/**
 * This class allows to display curves with data readed in multicolumns
 * files. There is many types of multicolumns files. They have
 * in common that the first column corresponds to the abscissa values,
 * and all the others column contains the coordinates of the curves given
 * by the previous abscissa values. The column are separated by 
 * semicolon, tabulations, colon, space or comma.
 * This plug-in will display a multicolumns file if the source is given
 * like: file:myfile+0,
 * where myfile is the name of your multicolumns file and
 * 0 the first curve in this file. If no curve number is given after
 * the + character, all the curves of the file are displayed.
 */
public class AddCurveByMulticolumnsFile {
    String fileName;
    int columnsNumber = 0;
    ArrayList columns;
    Plot2D plot2D;
    AddCurveManager acm;
    public AddCurveByMulticolumnsFile(AddCurveManager acm, Plot2D plot2D, String fileName) {
        this.fileName = fileName;
        this.plot2D = plot2D;
        this.acm = acm;
    }
    /**
     * To parse the multi columns file.
     *@return true if parsing was ok, false otherwise.
     */
    public boolean parseMultiColumns(){
        // Separators are tried in this order. The first one that gives at least two columns wins,
        // judged on the last line read.
        parseMultiColumns(";");
        if(getCurvesCount() == 0)
            parseMultiColumns("\t");
        if(getCurvesCount() == 0)
            parseMultiColumns(":");
        if(getCurvesCount() == 0)
            parseMultiColumns(" ");
        if(getCurvesCount() == 0)
            parseMultiColumns(",");
        return getCurvesCount() > 0;
    }

    /**
     * Each call starts a fresh column list. columnsNumber keeps the token count of the last
     * non-blank line only. Any read error is swallowed, which leaves whatever was parsed up to
     * that point.
     */
    private void parseMultiColumns(String separator) {
        columns = new ArrayList();
        // Only the first "file:" is removed, so "file:data.txt" opens "data.txt".
        try(BufferedReader br = new BufferedReader(new FileReader(fileName.replaceFirst("file:", "")))){
            String ligneLue = "";
            while ((ligneLue = br.readLine())!= null) {
                StringTokenizer parseLigneLue = new StringTokenizer(ligneLue, separator);
                // This is overwritten on every line that is not blank.
                if(parseLigneLue.countTokens() == 0)
                    continue;
                columnsNumber = parseLigneLue.countTokens();
                for(int i = 0; i < columnsNumber; i++){
                    // The list grows to the widest line seen. getCoordinates pairs the ith entries
                    // of each column, so every row is expected to have the same number of tokens.
                    if(columns.size() < columnsNumber )
                        columns.add(new ArrayList());
                    ((ArrayList)columns.get(i)).add(parseLigneLue.nextToken());
                }
            }
        }//try
        catch(Exception e){
        }
   }
   public int getPointsCount(){
       ArrayList abscisse = (ArrayList)columns.get(0);
       return abscisse.size();
   }
   /**
    * Column 0 holds the abscissae, so 3 columns give 2 curves. The result is -1 when nothing was
    * parsed.
    */
   public int getCurvesCount(){
       return columnsNumber - 1;
   }
   public Point2D getCoordinates(int ithcurve, int ithpoint){
       ArrayList abscisse = (ArrayList)columns.get(0);
       ArrayList ordonnee = (ArrayList)columns.get(ithcurve + 1);

       // A decimal comma becomes a point, so "1,5" reads as 1.5. With the comma separator, tokens
       // never contain one.
       String abs = ((String)abscisse.get(ithpoint)).replaceAll(",",".");
       String ord = ((String)ordonnee.get(ithpoint)).replaceAll(",",".");
       
       // A non-numeric token, such as a header line, gives a point that is not drawn.
       try{
           return new Point2D.Double(Double.parseDouble(abs), Double.parseDouble(ord));
       }
       catch(NumberFormatException e){
           return new Point2D.Double(Double.NaN, Double.NaN);
       }
   }
   
   /**
    * curveNumber is zero-based, and curve i is column i+1. -1 means every curve.
    */
   public void addThisCurve(int curveNumber, double xMin, double xMax, Color curveColor, int plotStyle){
       if(curveNumber == -1){//all curves
            for(int i = 0 ; i < getCurvesCount(); i++){
                DefaultCurve2D curve = new DefaultCurve2D();
                for(int j = 0; j < getPointsCount(); j++){
                    Point2D pt = getCoordinates(i, j);
                    // The bounds are inclusive. Points outside [xMin, xMax] are dropped.
                    if(pt.getX() <= xMax && pt.getX() >= xMin)
                        curve.addXY(pt.getX(),pt.getY());
                }
                // "fileName+i" is the identity of a curve, so a curve that is already plotted is
                // skipped.
                if(!plot2D.isAlreadyPlotted(fileName+"+"+i)){
                // In all-curves mode the curveColor argument is ignored, and colours cycle from
                // the palette instead.
                Color cc = getCurveColor();
                plot2D.addCurve(curve, fileName + "+" + i, 
                        cc, 
                        DecoratedCurve2D.PLOT_STYLES[plotStyle]);
                // A step of 0.0 marks a file curve in the stored record.
                StoredDataByPicEdt.addThisCurve(fileName+"+"+i, xMin, xMax, 0.0, cc,plotStyle);

                acm.addToCurvesList(fileName + "+" + i);
                plot2D.setWidthAndHeight(acm.getWidth(), acm.getHeight());
                }
            }
      }
      else if(curveNumber < getCurvesCount()){//a particular curve
                DefaultCurve2D curve = new DefaultCurve2D();
                for(int j = 0; j < getPointsCount(); j++){
                    Point2D pt = getCoordinates(curveNumber, j);
                    if(pt.getX() <= xMax && pt.getX() >= xMin)
                        curve.addXY(pt.getX(),pt.getY());
                }
                if(!plot2D.isAlreadyPlotted(fileName+"+"+curveNumber)){
                 plot2D.addCurve(curve, fileName + "+" + curveNumber, 
                                 curveColor,
                                 DecoratedCurve2D.PLOT_STYLES[plotStyle]);
                 StoredDataByPicEdt.addThisCurve(fileName+"+"+curveNumber, xMin, xMax, 0.0, curveColor,plotStyle);
                    acm.addToCurvesList(fileName + "+" + curveNumber);
                    plot2D.setWidthAndHeight(acm.getWidth(), acm.getHeight());
                }
      }
      else if(curveNumber >= getCurvesCount())
          JOptionPane.showMessageDialog(null, "This curve number doesn't exist !", "Add curve from multicolumns file", JOptionPane.ERROR_MESSAGE);
   }
   
    /**
     * Cycling starts at index 3 and wraps back to 3, so the first three colours are never picked
     * here. Dialog.COLORS needs at least four entries. Each instance restarts the cycle.
     */
    private int selection = 3;
   private Color getCurveColor(){
       Color c = Dialog.COLORS[selection];
       if(selection == Dialog.COLORS.length -1)
           selection = 3;
       else 
           selection++;
       return c;
   }
   
   public static void main(String[] argv){
  }

  
}
