/*
 * Oversized enemy bullet: a TamaPMS enlarged to 16 by 16 at zoom 12, placed at a given point and
 * sent along an angle at a given speed.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Polygon;

//----------------------------------------------------------------------
// Big Tama
//----------------------------------------------------------------------
public class DekaTamaPMS extends TamaPMS {
    protected static final int NX = 16;
    protected static final int NY = 16;
    DekaTamaPMS(Polygon p, Color col, Applet apl) {
        super(p, col, apl);
        nx = NX;
        ny = NY;
        zoomX = 12.0;
        zoomY = 12.0;
    }
    public void init(int[] param) {}
    public void init(double ang, int spd, int xpos, int ypos) {
        x = xpos;
        y = ypos;
        // The speed is passed negated, the same convention the cruiser uses with angleToSpeed for
        // its own motion.
        angleToSpeed(ang,-spd);
        speedAngle = Math.PI/3;
        super.setMatrix();
    }
}
