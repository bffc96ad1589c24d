/*
 * Blends one ARGB colour into another over a fixed step count: both colours are split into alpha,
 * red, green and blue once, and each channel is interpolated linearly on every request.
 */
package colors;

import android.graphics.Color;

public class ColorInterpolator {

    private int[] startChannels;
    private int[] endChannels;
    private int steps;


    public ColorInterpolator(int startColor,int endColor,int steps){
        this.steps=steps;
        startChannels=splitChannels(startColor);
        endChannels=splitChannels(endColor);

    }

    private int[] splitChannels(int color){
        return new int[]{Color.alpha(color),Color.red(color),Color.green(color),Color.blue(color)};
    }

    public int colorAt(int step){
        int[] core={0,0,0,0};
        for(int i=0;i<endChannels.length;i++){
            // Truncates toward zero: going from 0 to 255 over 10 steps, step 5 gives 0 + 255 / 10
            // * 5 = 127.5, which is stored as 127.
            core[i]=(int)(startChannels[i]+(endChannels[i]-startChannels[i])*1.0/steps*step);
        }

        return Color.argb(core[0],core[1],core[2],core[3]);
    }

}
