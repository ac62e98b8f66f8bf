/*
 * Samples a cubic Bezier curve from (0,0) to (1,1) into a flat list of x,y pairs once, in the
 * constructor, and then answers getValue by linear interpolation between neighbouring samples.
 * addPoints evaluates CalculateBezierPoint separately for the x and the y coordinate at each step.
 * The constructor derives the two control points from the angles and lengths. getAngle and
 * getDistance are helpers that the other methods do not call.
 */
package pl.evvinex.UIEngine.animations.ready;

import com.badlogic.gdx.utils.FloatArray;

import pl.evvinex.UIEngine.animations.Interpolator;

public class SmoothSettableInterpolator implements Interpolator{
       /**
        * Stored as x0,y0,x1,y1,..., so steps segments produce steps+1 pairs and 2*(steps+1)
        * floats.
        */
       FloatArray points = new FloatArray();
    
       /**
        * The angles are in radians. Control 1 lies length1 away from (0,0) along angle1, and
        * control 2 lies length2 back from (1,1) along angle2.
        */
       public SmoothSettableInterpolator(float angle1,float angle2,float length1,float length2,int steps) {
          addPoints(points, 0, 0,  (float)Math.cos(angle1)*length1,(float)Math.sin(angle1)*length1,1-(float)Math.cos(angle2)*length2,1-(float)Math.sin(angle2)*length2, 1, 1, steps);
    }
    public static void addPoints(FloatArray points, float x1, float y1, float c1x, float c1y, float c2x, float c2y, float x2, float y2,int segments)
    {
        // The bound is inclusive, so t runs through both ends; with segments=4, t is 0, 0.25, 0.5,
        // 0.75 and 1.
        for (int i = 0; i <= segments; i++) {
            float t = i / (float)segments;
            float x_next = CalculateBezierPoint(t, x1, c1x, c2x, x2);
            points.add(x_next);
            float y_next = CalculateBezierPoint(t, y1, c1y, c2y, y2);
            points.add(y_next);
        }
    }
   
    @Override
    public float getValue(float x) {
         float wynik=0;
    // The scan does not stop at a match, so if x lies in more than one segment (a shared sample,
    // or a curve whose x doubles back), the last segment wins; an x outside every segment returns
    // 0.
    for(int i=0;i<points.size-3;i+=2){
        float x1=points.get(i);
        float y1=points.get(i+1);
        float x2=points.get(i+2);
        float y2=points.get(i+3);
        if(x1<=x&&x2>=x){
            float x_=x-x1;
            float w=x2-x1;
            // Example: for the segment (0.2,0.1)-(0.4,0.5) and x=0.3, per=0.5 and the result is
            // 0.1+0.5*0.4=0.3.
            float per=x_/w;
            float h=y2-y1;
             wynik=y1+per*h;
        }
    }
    return wynik;
    }
      public float getAngle(float x1, float y1, float x2, float y2) {

    // atan2 returns -180..180 degrees after conversion; the step below moves negatives into
    // 0..360, so (0,0)->(0,-1) gives -90 and then 270.
    float angle = (float) Math.toDegrees(Math.atan2(y2 - y1, x2 - x1));


    if(angle < 0){
        angle += 360;
    }

    return angle;
}
      public float getDistance(float x,float y,float x2,float y2) {
          return (float)Math.sqrt(Math.pow((x2-x),2)+Math.pow((y2-y),2));
      }
      
      /**
       * Bernstein form of a cubic Bezier in one coordinate: t=0 returns p0 and t=1 returns p3, and
       * p1 and p2 only pull the curve between them.
       */
      public static float CalculateBezierPoint(float t,float p0,float p1,float p2,float p3) {
	float u = 1 - t;
	float tt = t * t;
	float uu = u * u;
	float uuu = uu * u;
	float ttt = tt * t;
 
	float p = uuu *p0;
	p += 3 * uu * t * p1;
	p += 3 * u * tt * p2;
	p += ttt * p3;
 
	return p;
}
}
