/*
 * Boss enemy that drops in from the top, then alternates between a spinning phase and an attack
 * phase until its 400 points of defence run out. update runs a mode machine. initRotate and
 * initAtack switch between the phases and share ctr, angle and angleAtack. angleAtack flips
 * between π and 0, so attack phases alternate between a tracking laser and spread shots. AtariGun
 * counts hits and recolours the hull. On the final hit it starts a timed explosion that calls
 * main.endGame.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Polygon;

//----------------------------------------------------------------------
// Boss
//----------------------------------------------------------------------
public class BossPMS extends EnemyPMS {
    //private
    private static final int NX = 200;
    private static final int NY = 200;
    private static final int MAX_DEFENCE = 400;
    //protected
    protected int cntDefence;
    /**
     * This is the per-frame change of speedAngle while spinning. From π/300 it takes about 53
     * frames to reach π/11, and about as many to slow back down.
     */
    private static final double SPEED_ANGLE = Math.PI/600;
    private static final double MIN_SPEEDANGLE = Math.PI/300;
    private static final double MAX_SPEEDANGLE = Math.PI/11;
    private static final double MASK_ANGLE = Math.PI * 2;
    protected double speedAngle;
    protected double speedAngle2;
    /**
     * This offset is added to angle to get the firing direction, and a value of 0 selects the
     * laser attack.
     */
    protected double angleAtack;

    protected LaserPMS laser;
    private static final int MAX_CTREND = 30;
    private static final int MAX_CTRATACK = 90;
    private int ctr;

    private static final int MODE_START = 1;
    private static final int MODE_ROTATE = 2;
    private static final int MODE_ATACK = 3;
    private static final int MODE_END = 9;
    private int mode;
    private Color trueCol;
    private AreaFlat main;

    BossPMS(Polygon p, Color col, Applet apl) {
        super(p, col, NX, NY, apl);
        main = (AreaFlat) apl;
        col2 = main.col_white;
        trueCol = col;
    }

    public void init() {
        super.init();
        checked = true;
        StartIchi(ICHI_UP,50,main.width,main.height);
        Xspeed = 0;
        Yspeed = 8;
        cntDefence = MAX_DEFENCE;
        mode = MODE_START;
        angle = 0;
        angleAtack = Math.PI;
        laser = null;
        col = trueCol;
        setMatrix();
        main.playBgm(2);
    }

    public void update() {
        if (enabled) {
            flgCol = false;
            switch(mode) {
            case MODE_START:
                if (y>100)
                    initRotate();
                break;
            case MODE_ROTATE:
                ctr--;
                // Each speed changes by one per frame toward y = 100 and toward the middle of the
                // width, so the boss swings back and forth around that point instead of settling
                // on it.
                if (y>100) Yspeed--; else Yspeed++;
                if (x>main.width>>1) Xspeed--; else Xspeed++;
                // Below half defence, while the spin is faster than two thirds of its maximum, big
                // shots go out along angle every other frame in place of the random ones.
                if (cntDefence < (MAX_DEFENCE>>1) && speedAngle>MAX_SPEEDANGLE*2/3
                    && ctr%2 == 0 ) {
                    shootBig(angle,0,1,10,x,y,main);
                }
                else if (Math.random()>0.8)
                    shoot(main,x,y);
                angle += speedAngle;
                speedAngle += speedAngle2;
                // Reversing speedAngle2 at the peak makes the spin slow down. The phase ends once
                // the spin falls below the minimum.
                if (speedAngle>=MAX_SPEEDANGLE)
                    speedAngle2 = -speedAngle2;
                if (speedAngle<MIN_SPEEDANGLE)
                    initAtack();
                break;
            case MODE_ATACK:
                ctr--;
                if (ctr < 0) {
                    initRotate();
                    if (laser != null) {
                        laser.initEnd();
                        laser = null;
                    }
                }
                else {
                    angle = angleToTarget(angle+angleAtack,MIN_SPEEDANGLE,x,y,
                                           main.gunPms.x,main.gunPms.y)-angleAtack;
                    if (angleAtack == 0) {
                        if (laser==null) {
                            laser = shootLaser(main,x,y,100,100,360,angle+angleAtack);
                        }
                        if (laser!=null) {
                            laser.setAngleAndPos(x,y,angle+angleAtack);
                        }
                    }
                    else if (ctr<68 && ctr>22
                             && ctr%(MAX_CTREND/2) == MAX_CTREND/3){
                        shootBig(angle+angleAtack,Math.PI/3,4,14,x,y,main);
                   }
                }
                break;
            case MODE_END:
                ctr--;
                if (ctr<0) {
                    stop();
                    main.endGame();
                }
                else {
                    // There are six debris bursts at half size, at ctr 29, 24, 19, 14, 9 and 4,
                    // before the game ends.
                    if (ctr%5 == 4) {
                        main.msm.makeHahen(x,y,nx>>1,ny>>1,col,16);
                        main.soundPlay(1);
                    }
                }
                // Returning here skips super.update for the whole explosion sequence.
                return;
            }
        }
        super.update();
    }

    private void initRotate() {
        mode = MODE_ROTATE;
        Xspeed = 6;
        if (main.gunPms.x>x) Xspeed = -Xspeed;
        Yspeed = 8;
        speedAngle = MIN_SPEEDANGLE;
        speedAngle2 = SPEED_ANGLE;
        // (π + π) % 2π is 0 and (0 + π) % 2π is π. Since init starts it at π, the first attack
        // uses the laser and later attacks alternate.
        angleAtack = (angleAtack+Math.PI) % MASK_ANGLE;
    }

    public void initAtack() {
        mode = MODE_ATACK;
        Xspeed = 0;
        Yspeed = 0;
        ctr = MAX_CTRATACK;
    }

    public int AtariGun() {
        if (cntDefence>0) {
            cntDefence--;
            if (cntDefence == MAX_DEFENCE>>1) col = main.col_pink;
            else if (cntDefence == MAX_DEFENCE>>2) col = main.col_red;
            flgCol = true;
            main.soundPlay(2);
            return super.AtariGun();
        }
        // This is reached on the 401st hit, once cntDefence is 0. The boss is hidden and its laser
        // ended, while update keeps running the end countdown.
        main.msm.makeHahen(x,y,nx,ny,col,16);
        main.soundPlay(1);
        mode = MODE_END;
        ctr = MAX_CTREND;
        visible = false;
        checked = false;
        if (laser!=null) {
            laser.initEnd();
            laser = null;
        }
        main.stage.completeArea();
        return super.AtariGun()+10000;
    }
}
