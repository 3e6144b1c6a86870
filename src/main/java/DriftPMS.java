/*
 * Enemy that drops from the top, halts above the player or after a random time, spins while
 * slowing, then dashes off along its facing angle. update steps a three-mode machine on modeTime.
 * The ship stops itself once it is more than 15 pixels past any screen edge.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Polygon;

//----------------------------------------------------------------------
// Enemy Drift
//----------------------------------------------------------------------
public class DriftPMS extends EnemyPMS {
    //protected
    protected int movingMode;
    protected int modeTime;
    private static final int MVMD_GO =      1;
    private static final int MVMD_STOP =    0;
    private static final int MVMD_RETURN = -1;
    //private
    private static final int NX = 30;
    private static final int NY = 30;
    protected double speedAngle;
    private AreaFlat main;

    DriftPMS(Polygon p, Color col, Applet apl) {
        super(p, col, NX, NY, apl);
        main = (AreaFlat) apl;
    }
    public void init() {
        super.init();
        int pos = (int) (Math.random()*80);
        StartIchi(ICHI_UP,pos,main.width,main.height);
        x += main.width/10;
        Xspeed = 0;
        Yspeed = 10;
        angle = 0;
        speedAngle = Math.PI/20;
        // The spin direction is chosen by which half of the screen the ship starts in.
        if (x<(main.width>>1)) speedAngle = - speedAngle;
        movingMode = MVMD_GO;
        // The ship falls for 15 to 22 frames at most; the phase also ends early once the gun is
        // within 60 pixels horizontally.
        modeTime = 15+(int) (Math.random() * 8);
        setMatrix();
    }
    public void update() {
        if (enabled) {
            modeTime--;
            switch(movingMode) {
            case MVMD_RETURN:
                if(x+15<0 || y+15<0 || x-15 > main.width || y-15 > main.height)
                    stop();
                break;
            case MVMD_STOP:
                angle += speedAngle;
                // The 8 to 11 frames of this phase take Yspeed from 10 down to between 2 and 0
                // before angleToSpeed replaces it.
                if (Yspeed>0) Yspeed--;
                if (modeTime <= 0) {
                    movingMode = MVMD_RETURN;
                    modeTime = 20;
                    // The ship dashes at speed 24 along the angle it spun to.
                    angleToSpeed(angle,24);
                }
                break;
            case MVMD_GO:
                if (modeTime <= 0 || main.gunPms.x>x-60 && main.gunPms.x<x+60) {
                    movingMode = MVMD_STOP;
                    modeTime = 8+ (int) (Math.random() * 4);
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
