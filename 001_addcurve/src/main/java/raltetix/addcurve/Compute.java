package raltetix.addcurve;

import org.nfunk.jep.JEP;

public class Compute {
    /**
     * One JEP is shared and created lazily. getResult() reads the outcome of the latest
     * evaluateExpression() from any caller.
     */
    private static JEP jep;
    private static void initCompute(){
        jep = new JEP();
        jep.addStandardFunctions();
        jep.addStandardConstants();
        // With implicit multiplication, "2x" means 2*x.
        jep.setImplicitMul(true);
    }
/**
*Yet another JEP wrapper.
 * @param equation the equation, expressed like in a calculator
 * @param x the value for x, if there's no such variable in equation, x don't count
 * @return true if no error occur during the parsing
*/
    public static boolean evaluateExpression(String equation,double x) {
        if(jep == null)
            initCompute();
        // x is re-added on each call to update its value before parsing.
        jep.addVariable("x", x);
        jep.parseExpression(equation);
        return !jep.hasError();
    }
    /**
get the result from a previous call of evaluateExpression()
<i>i.e. i often call : <pre>
if(Compute.evaluateExpression("x*2", 1))
System.out.println(Compute.getResult());
</pre></i>
     */
    public static double getResult(){
        // Must follow an evaluateExpression() call. Before the first one jep is null.
        return jep.getValue();
    }

}
