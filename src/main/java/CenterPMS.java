/*
 * Small enemy that enters from the top moving left and bounces between x = 80 and width − 80. It
 * fires at random and stops itself 80 pixels below the screen. Each init also launches eight
 * RoundPMS items from the pool, passing each its index and this ship, and counts the launch in a
 * static counter.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Polygon;

//----------------------------------------------------------------------
// Center
//----------------------------------------------------------------------
public class CenterPMS extends EnemyPMS {
    //private
    private static final int NX = 30;
    private static final int NY = 30;
    //protected
    protected static final double SPEED_ANGLE = Math.PI/20;
    public static final int SUU_ROUND = 8;
    public MatrixPolygon roundMat;
    /**
     * This counter is shared by all instances: each init adds one, and every constructor sets it
     * back to 0.
     */
    public static int cntCenter;
    private AreaFlat main;

    CenterPMS(Polygon p, Color col, Applet apl) {
        super(p, col, NX, NY, apl);
        main = (AreaFlat) apl;
        roundMat = new MatrixPolygon();
        roundMat.setHenkanAngle(CenterPMS.SPEED_ANGLE);
        cntCenter = 0;
    }

    public void init() {
        super.init();
        int pos = (int) (Math.random()*100) ;
        // The start position is taken within half the width, then moved right by a quarter of the
        // width and up 80 pixels.
        StartIchi(ICHI_UP,pos,main.width>>1,main.height);
        x += main.width>>2;
        y -= 80;
        Xspeed = -8;
        Yspeed = 4;
        cntCenter++;
        for (int i = 0; i<SUU_ROUND; i++ ) {
            // getStartItem may return null when no item is free, in which case fewer than eight
            // are launched.
            RoundPMS round = (RoundPMS) main.msm.getStartItem(AreaFlat.KIND_MS_ROUND);
            if (round!=null) {
                round.init(i,this);
                round.start();
            }
        }
        setMatrix();
    }

    public void update() {
        if (enabled) {
            if (x<80) {
                x = 80;
                Xspeed = -Xspeed;
            }
            if (x>main.width-80) {
                x = main.width - 80;
                Xspeed = -Xspeed;
            }
            if (Math.random()>0.9) shoot(main,x,y);
            if (y>main.height + 80) stop();
        }
        super.update();
    }

    public int AtariGun() {
        main.msm.makeHahen(x,y,nx,ny,col,3);
        main.soundPlay(1);
        stop();
        return super.AtariGun()+200;
    }
}
