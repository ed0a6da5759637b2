package raltetix.addcurve;

import java.awt.Color;

import raltetix.addcurve.plot2D.DecoratedCurve2D;
import raltetix.addcurve.plot2D.DefaultCurve2D;
import raltetix.addcurve.plot2D.Plot2D;

public class AddCurveByEquation {
    DefaultCurve2D curve;
    Plot2D plot2D;
    AddCurveManager acm;
    String equation;
/** Add a curve given by its equation. The value of the 'x'
 variable increases step by step between xMin and xMax, and
 compute the value of the conresponding 'y'.
 */
    public AddCurveByEquation(AddCurveManager acm, Plot2D plot2D, String equation) {
        this.acm = acm;
        this.plot2D = plot2D;
        this.equation = equation;    
    }
    public void addThisCurve(double xMin, double xMax, double step, Color curveColor, int plotStyle){

            curve = new DefaultCurve2D();
            curve.setStep(step);
            // step must be positive or this loop never ends. x is accumulated by repeated
            // addition, so rounding can make the last sample fall just short of or past xMax.
            for(double x = xMin; x <= xMax; x += step){
                // x values where parsing fails add no point, so the curve may have gaps.
                if( Compute.evaluateExpression(equation, x))
                    curve.addXY(x, Compute.getResult());
            }
            plot2D.addCurve(curve, equation, curveColor, DecoratedCurve2D.PLOT_STYLES[plotStyle]);
            // Recorded so the curve is drawn again the next time the plug-in opens.
            StoredDataByPicEdt.addThisCurve(equation, xMin, xMax, step, curveColor,plotStyle);
            acm.addToCurvesList(equation);
            plot2D.setWidthAndHeight(acm.getWidth(), acm.getHeight());
    }
}
