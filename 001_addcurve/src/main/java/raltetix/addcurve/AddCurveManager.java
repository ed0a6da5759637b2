package raltetix.addcurve;

import java.awt.Color;
import java.util.ArrayList;

import raltetix.addcurve.plot2D.Plot2D;

/**
 * This class is concerned by the graphical part. These Methods ask what to do to
 * the classes dedicated to the calculus part (<i>i.e</i> AddCurveByEquation and
 * AddCurveByMulticolumnsFile). Derived classes define the abstract method
 * drawAllThat() to specify how the curves are displayed graphically.
 * The curves displayed are kept between two openings of the plug-in in a
 * data structure:
ArrayList curvesList--> ArrayList curve--> "file:myfile+1" or an equation,
double xMin, double xMax, double step (0 for files), Color, int plot style
 */

public abstract class AddCurveManager extends Dialog{
    protected  Plot2D plot2D;
/** Build the plot2D, a structure for draw the curves in a window*/
    public AddCurveManager() {
        plot2D = new Plot2D();
        initCurvesList();
    }
    //utilities
    private String getFileName(String file){
        // lastIndexOf keeps any earlier "+" in the name: "file:a+b+2" gives "file:a+b". Without a
        // "+" this throws.
        return file.substring(0, file.lastIndexOf("+"));
    }
    
    private int getCurveNumber(String file){
        // "file:data.txt+2" gives 2. A non-numeric suffix throws NumberFormatException.
        return Integer.parseInt(file.substring(file.lastIndexOf("+") + 1, file.length()));
    }
    //end utilities
    /**
     * Restores the curves displayed when the plugin was loaded the last time,
     * from the stored data structure:
ArrayList curvesList--> ArrayList curve--> "file:myfile+1" or an equation,
                                           double xMin, double xMax,
                                           double step, Color, int plot style
     */
    private void initCurvesList() {
        ArrayList l = StoredDataByPicEdt.getCurvesList();
        if(l != null){
          for(int i = 0; i < l.size(); i++){
           ArrayList curve = (ArrayList)l.get(i);
           // Record layout: 0 name or equation, 1 xMin, 2 xMax, 3 step, 4 Color, 5 plot style. The
           // indices must match what StoredDataByPicEdt stores.
           if(((String)curve.get(0)).startsWith("file:")){//multi column file
                String curveName = (String)curve.get(0);
                String fileName = getFileName(curveName);
                int  curveNumber = getCurveNumber(curveName);
                double xMin = (Double)curve.get(1);
                double xMax = (Double)curve.get(2);
                Color curveColor = (Color)curve.get(4);
                int plotStyle = ((Integer)curve.get(5)).intValue();
                                // Stored names always carry "+i", so each file curve is restored
                                // one by one and the stored step is not used.
                                addThisCurveByMultiColumnFile(fileName,curveNumber,
                                                              xMin, xMax, 
                                                              curveColor, 
                                                              plotStyle);
            }
            else{//analytic curve
                String equation = (String)curve.get(0);
                double xMin = (Double)curve.get(1);
                double xMax = (Double)curve.get(2);
                double step = (Double)curve.get(3);
                Color curveColor = (Color)curve.get(4);
                int plotStyle = ((Integer)curve.get(5)).intValue();
                addThisCurveByEquation(equation, xMin, xMax, 
                                       step, curveColor, plotStyle);
           }
          }
       }
    }
  protected abstract void drawAllThat(); 
/**
 * Add a curve to the plot2D. If data is an empty string,
no data will be added, the previous will be drawn.
 */
  public void addThisCurve(String data){
      // An empty string only redraws. A null argument throws.
      if(data.equals("")){
          drawAllThat();
      }
      else if(data.startsWith("file:")){
              // The "+" must come after the "file:" prefix. "file:d.txt+2" plots curve 2, while
              // "file:d.txt" has no "+" (-1) and plots all curves.
              if(data.lastIndexOf("+") > "file:".length()){//particular curve
                addThisCurveByMultiColumnFile(getFileName(data),
                                              getCurveNumber(data),
                                              super.getXMin(), super.getXMax(), 
                                              super.getCurveColor(), 
                                              super.getStyle());
                 drawAllThat();
               }
               else{//all curves
                addThisCurveByMultiColumnFile(data, -1, 
                                              super.getXMin(), super.getXMax(), 
                                              super.getCurveColor(), 
                                              super.getStyle());
                drawAllThat();
              }
        }
        else{//analytic equation
            addThisCurveByEquation(data, super.getXMin(), super.getXMax(), 
                                   super.getStep(), super.getCurveColor(), 
                                   super.getStyle());
            drawAllThat();
        }
      
  }

/**
 * Add a curve to the plot2D, given source from a multicolumns file.
<br> For the syntax for this file, see AddCurveByMulticolumnsFile
* @param fileName the file name
* @param curveNumber the curve number in the file, -1 for all curves
* @param xMin the x minimum
* @param xMax the x maximum
* @param curveColor the curve color
* @param plotStyle the curve style
 */
    public void addThisCurveByMultiColumnFile(String fileName, int curveNumber,
                                              double xMin, double xMax, 
                                              Color curveColor, 
                                              int plotStyle){
        // For -1 the key is "...+-1", which no plotted curve has, so the file is always parsed.
        // Duplicates are then filtered per curve.
        if(!plot2D.isAlreadyPlotted(fileName +"+"+ curveNumber)){
            AddCurveByMulticolumnsFile addCurveByMulticolumnsFile = 
                    new AddCurveByMulticolumnsFile(this, plot2D, fileName);
           // When no separator yields two columns, or the file cannot be read, nothing is added
           // and no message is shown.
           if(addCurveByMulticolumnsFile.parseMultiColumns()){
            addCurveByMulticolumnsFile.addThisCurve(curveNumber, 
                                                    xMin, xMax, 
                                                    curveColor, plotStyle);
           }

        }
    }
/** Add a curve to the plot2D, given from its equation.
<br> See AddCurveByEquation
 * @param equation the equation
 * @param xMin the x minimum 
 * @param xMax the x maximum
 * @param step the step for the x
 * @param curveColor the curve color
 * @param plotStyle the curve style
 */
    public void addThisCurveByEquation(String equation,
                                              double xMin, double xMax,
                                              double step,
                                              Color curveColor, 
                                              int plotStyle){ 
        // The equation text is the key, so the same equation with another range or step is not
        // plotted again.
        if(!plot2D.isAlreadyPlotted(equation)){
            AddCurveByEquation addCurveByEquation = 
                    new AddCurveByEquation(this,plot2D, equation);
            addCurveByEquation.addThisCurve(xMin, xMax, step,curveColor,
                                            plotStyle);
        }
    }
    
/**
*remove a displayed curve from the plot2D.
 */
public void deleteThisCurve(String data){
       // Returns without redrawing.
       if(data.equals(""))//no data to delete
           return;
        // The curve is also removed from storage so it is not restored at the next opening.
        plot2D.removeCurve(data);
        deleteFromCurvesList(data);
        StoredDataByPicEdt.deleteThisCurve(data);
        drawAllThat();   
    }


}
