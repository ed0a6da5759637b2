package raltetix.addcurve;

import java.awt.Color;
import java.util.ArrayList;

/**
 * The curves on show, kept between two openings of the plug-in for as long as the program runs.
 * One record per name: 0 name or equation, 1 xMin, 2 xMax, 3 step (0 for files), 4 Color,
 * 5 plot style.
 */
public class StoredDataByPicEdt {
    /**
     * Static, so every window of the plug-in shares it and it outlives the disposal of one; the
     * tests clear it before each run.
     */
    private static ArrayList curvesList = new ArrayList();

    /**
     * The live list, not a copy: changes made through it change the store.
     */
    public static ArrayList getCurvesList(){
        return curvesList;
    }
    private static int indexOf(String name){
        for(int i = 0; i < curvesList.size(); i++)
            if(((ArrayList)curvesList.get(i)).get(0).equals(name))
                return i;
        return -1;
    }
    /** A record that has this name already is replaced in place, so restoring adds none. */
    public static void addThisCurve(String name, double xMin, double xMax, double step,
                                    Color color, int plotStyle){
        ArrayList curve = new ArrayList();
        curve.add(name);
        curve.add(Double.valueOf(xMin));
        curve.add(Double.valueOf(xMax));
        curve.add(Double.valueOf(step));
        curve.add(color);
        curve.add(Integer.valueOf(plotStyle));
        int i = indexOf(name);
        if(i == -1)
            curvesList.add(curve);
        else
            curvesList.set(i, curve);
    }
    /**
     * A name that is not stored changes nothing.
     */
    public static void deleteThisCurve(String name){
        int i = indexOf(name);
        if(i != -1)
            curvesList.remove(i);
    }
}
