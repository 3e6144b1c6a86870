/*
 * Long enemy ship that enters from a side, turns toward heading 0 and fires a laser on a fixed
 * cycle until it passes below the screen. Its hitbox is a rectangle rotated with the ship. Every
 * stop, whether from leaving the screen or from the eleventh hit, also ends its laser.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Polygon;

//----------------------------------------------------------------------
// Destroyer
//----------------------------------------------------------------------
public class DestroyerPMS extends EnemyPMS {
    //private
    private static final int NX = 36;
    private static final int NY = 112;
    private static final int MAX_DEFENCE = 10;
    protected int cntDefence;
    private static final double SPEED_ANGLE = Math.PI / 120;
    protected double speedAngle;

    protected LaserPMS laser;
    private int ctr;
    private AreaFlat main;

    DestroyerPMS(Polygon p, Color col, Applet apl) {
        super(p, col, NX, NY, apl);
        main = (AreaFlat) apl;
        col2 = main.col_white;
    }
    public void init() {
        super.init();
        int iwari = ICHI_LEFT;
        angle = - Math.PI*2/3;
        speedAngle = SPEED_ANGLE;
        if (Math.random()<0.5) {
            iwari = ICHI_RIGHT;
            angle = -angle;
            speedAngle = -speedAngle;
        }
        int posy = (int) (Math.random()*20) + 5;
        StartIchi(iwari,posy,main.width+ny,main.height);
        x -= (ny>>1);
        angleToSpeed(angle,4);                  //Yspeed
        cntDefence = MAX_DEFENCE;
        ctr = 0;
        laser = null;
        setMatrix();
    }
    public void update() {
        if (enabled) {
            flgCol = false;
            ctr ++;
            if (y > main.height + (NY>>1)) stop();
            else {
                // The ship turns by π/120 per frame from ±2π/3 toward 0 and stops turning within
                // 0.1 rad. That takes about 77 frames (2.094 − 77 × 0.0262 ≈ 0.079).
                if ( angle > 0.1 || angle < - 0.1) {
                    angle += speedAngle;
                    angleToSpeed(angle,4);                  //Yspeed
                }
                // In each 50-frame cycle the laser is requested at 10 and ended at 0, so it is
                // live for 40 frames. If shootLaser returns null, that cycle passes without a
                // laser.
                int tk = ctr % 50;
                if (tk==10) {
                    if (laser==null) {
                        // The laser's origin is offset by the current speed and it points opposite
                        // the heading.
                        laser = shootLaser(main,x+Xspeed,y+Yspeed,70,24,400,angle+Math.PI);
                    }
                }
                else if (tk == 0 && laser!=null) {
                    laser.initEnd();
                    laser = null;
                }
                if (laser!=null)
                    laser.setAngleAndPos(x+Xspeed,y+Yspeed,angle+Math.PI);
            }
        }
        super.update();
    }
    /**
     * Ending the laser here covers every path that stops the ship.
     */
    public void stop() {
        if (laser!=null) {
            laser.initEnd();
            laser = null;
        }
        super.stop();
    }

    private MatrixPolygon mat = new MatrixPolygon();
    public boolean AtariHantei(MoveSprite other) {
        if (other.isEnabled() && enabled) {
            // The other sprite's offset is rotated by −angle into the ship's frame. The box test
            // compares against x and y, so the ship's position is set on the matrix too.
            mat.initMatrix();
            mat.setHenkanAngle(-angle);
            mat.setHenkanPos(x,y);
            int dx = other.x - x;
            int dy = other.y - y;
            return AtariHantei((int)mat.henkanX(dx,dy),(int)mat.henkanY(dx,dy),other.nx,other.ny);
        }
        return false;
    }
    /**
     * Overlap requires the point to lie within the summed half-sizes on both axes. The comparisons
     * are strict, so touching edges do not count.
     */
    private boolean AtariHantei(int sx, int sy, int x2, int y2) {
        return (   sx > x - (x2 >>1) - (nx >>1)
                && sx < x + (x2 >>1) + (nx >>1)
                && sy > y - (y2 >>1) - (ny >>1)
                && sy < y + (y2 >>1) + (ny >>1)
                );
    }
    public int AtariGun() {
        if (cntDefence>0) {
            cntDefence--;
            flgCol = true;
            main.soundPlay(2);
            return super.AtariGun();
        }
        main.msm.makeHahen(x,y,nx,ny*2/3,col,5);
        main.soundPlay(1);
        stop();
        return super.AtariGun()+480;
    }
}
