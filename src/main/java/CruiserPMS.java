/*
 * Large enemy that enters from a random side and holds its entry speeds for 31 frames. After that
 * it sways its heading back and forth, firing spreads opposite its facing, until it passes y =
 * −20. update runs a two-mode machine timed by ctr. AtariGun absorbs ten hits and destroys the
 * ship on the eleventh.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Polygon;

//----------------------------------------------------------------------
// Cruiser
//----------------------------------------------------------------------
public class CruiserPMS extends EnemyPMS {
    //private
    private static final int NX = 128;
    private static final int NY = 40;
    private static final int MAX_DEFENCE = 10;
    protected int cntDefence;
    private static final double SPEED_ANGLE = Math.PI / 300;
    protected double speedAngle;
    protected double speedAngle2;

    private static final int MAX_CTRSTART = 30;
    private static final int MAX_CTRATACK = 300;
    private int ctr;

    private static final int MODE_START = 1;
    private static final int MODE_ATACK = 3;
    private int mode;
    private AreaFlat main;

    CruiserPMS(Polygon p, Color col, Applet apl) {
        super(p, col, NX, NY, apl);
        main = (AreaFlat) apl;
        col2 = main.col_white;
    }

    public void init() {
        super.init();
        int iwari = ICHI_LEFT;
        Xspeed = 8;
        if (Math.random()<0.5) {
            iwari = ICHI_RIGHT;
            Xspeed = -8;
        }
        Yspeed = -1;
        int posy = (int) (Math.random()*10) + 40;
        StartIchi(iwari,posy,main.width,main.height);
        cntDefence = MAX_DEFENCE;
        mode = MODE_START;
        ctr = MAX_CTRSTART ;
        angle = 0;
        speedAngle = 0;
        speedAngle2 = SPEED_ANGLE;
        // The pull on the heading starts in a random direction.
        if (Math.random()<0.5) speedAngle2 = -speedAngle2;
        setMatrix();
    }
    public void update() {
        if (enabled) {
            flgCol = false;
            switch(mode) {
            case MODE_START:
                ctr--;
                if (ctr<0) {
                    mode = MODE_ATACK;
                    ctr = MAX_CTRATACK ;
                }
                break;
            case MODE_ATACK:
                ctr--;
                if (y<-20) {
                    stop();
                    break;
                }
                // ctr counts down from 300, so this fires at 290, 260, …, 20, which is ten
                // volleys. Once ctr is negative, Java's remainder is never 20 and firing stops.
                if (ctr%30 == 20 ) {
                    shootBig(angle+Math.PI,Math.PI/3,3,12,x,y,main);
                }
                angle += speedAngle;
                angleToSpeed(angle,-4);
                speedAngle += speedAngle2;
                // speedAngle2 is flipped whenever it has the same sign as angle, so it pulls the
                // turn back toward 0 and the heading swings around 0 like a pendulum.
                if (angle>0 && speedAngle2>0 || angle < 0 && speedAngle2 < 0)
                    speedAngle2 = -speedAngle2;
                break;
            }
        }
        super.update();
    }
    public int AtariGun() {
        if (cntDefence>0) {
            cntDefence--;
            flgCol = true;
            main.soundPlay(2);
            return super.AtariGun();
        }
        main.msm.makeHahen(x,y,nx,ny,col,5);
        main.soundPlay(1);
        stop();
        return super.AtariGun()+360;
    }
}
