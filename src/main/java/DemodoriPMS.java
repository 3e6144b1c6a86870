/*
 * Enemy that dives in from one side, halts and spins, then flies back the way it came, firing once
 * as it turns. update runs a three-state machine timed by modeTime: 16 frames going, 30 stopped
 * and 20 returning, after which the ship stops itself.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Polygon;

//----------------------------------------------------------------------
// Enemy that flies in, stops, then returns
//----------------------------------------------------------------------
public class DemodoriPMS extends EnemyPMS {
    //protected
    protected int movingMode;
    protected int modeTime;
    private static final int MVMD_GO =      1;
    private static final int MVMD_STOP =    0;
    private static final int MVMD_RETURN = -1;
    //private
    private static final int NX = 30;
    private static final int NY = 30;
    protected int movex;
    protected int movey;
    private AreaFlat main;
    DemodoriPMS(Polygon p, Color col, Applet apl) {
        super(p, col, NX, NY, apl);
        main = (AreaFlat) apl;
        movex = movey = 0;
    }
    public void init() {
        super.init();
        int ichi = ichi4Area(main.width,main.height);
        Xspeed = 6 + (int) (Math.random() * 4);
        Yspeed = 7;
        // ichi4Area results below 2 tilt the ship one way and keep Xspeed positive; the other
        // results mirror both.
        if (ichi < 2) angle = - Math.PI/5;
        else {
            angle = Math.PI/5;
            Xspeed *= -1;
        }
        movex = Xspeed;                 // remembered for the return trip
        movey = Yspeed;
        movingMode = MVMD_GO;
        modeTime = 16;
        setMatrix();
    }
    public void update() {
        if (enabled) {
            // modeTime is decremented before the switch, so a phase set to 16 changes state on its
            // 16th update.
            modeTime--;
            switch(movingMode) {
            case MVMD_RETURN:
                // The ship spins at π/3 per frame while leaving, against π/20 while stopped.
                angle += Math.PI/3;
                if (modeTime <= 0) stop();
                break;
            case MVMD_STOP:
                angle += Math.PI/20;
                if (modeTime <= 0) {
                    movingMode = MVMD_RETURN;
                    modeTime = 20;
                    // Reversing the stored entry speeds retraces the incoming path.
                    Xspeed = -movex;
                    Yspeed = -movey;
                    shoot(main,x,y);            // shoot when turning back
                }
                break;
            case MVMD_GO:
                if (modeTime <= 0) {
                    movingMode = MVMD_STOP;
                    modeTime = 30;
                    Xspeed = 0;
                    Yspeed = 0;
                }
                break;
            }
        }
        super.update();
    }
    public int AtariGun() {
        main.msm.makeHahen(x,y,nx,ny,col,3);
        main.soundPlay(1);
        stop();
        return super.AtariGun()+50;
    }
}
