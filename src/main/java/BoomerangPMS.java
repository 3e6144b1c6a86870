/*
 * Enemy sprite that appears at a screen position chosen by ichi4Area and flies away fast, while a
 * constant push on one axis slows it and then turns it back. It fires on the frame a speed
 * component reaches zero and disappears once fully off screen. When the gun hits it, it spawns
 * fragments, plays a sound and adds 70 to the base return value.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Polygon;

public class BoomerangPMS extends EnemyPMS {
	
	private static final int NX=30;  //size
	private static final int NY=30;

    protected int movex, movey;
	// AreaFlat
	private AreaFlat main;

	// コンストラクタ
    BoomerangPMS(Polygon pol, Color color, Applet app) {
        super(pol, color, NX, NY, app);
        main = (AreaFlat) app;
        movex = movey = 0;
    }

	// 中心座標の設定
    public void init() {
		super.init();
		int m = (int) (Math.random()*2); //0 or 1

        // 出現座標の設定
        int kaku = ichi4Area(AreaFlat.width, AreaFlat.height);
        
        Yspeed = 8;				// -- yspeed up
        if(kaku<2){
            Xspeed = 10;
            if (m==0) {
                movex = -1; movey = 0;
            } else {
                movex = 0; movey = -1;
            }
        }else{
            Xspeed = -10;
            if (m==0) {
                movex = 1; movey = 0;
            } else {
                movex = 0; movey = -1;
            }
        }
        Xspeed -= movex*10 ; Yspeed -= movey*8 ;		// -- Xspeed up & leave y-speed
        super.setMatrix();
    }

	// 移動
    public void update() {
		if(enabled){
			angle += Math.PI*0.2;
			Xspeed += movex;
			Yspeed += movey;

			// Speeds change by exactly 1 per frame, so a component passes through 0 on one frame
			// and the shot fires once per turn.
			if (Xspeed == 0 || Yspeed == 0) { //折り返し!
					shoot(main, x, y);
			}

			// 画面からはみ出したら消える
			if((x+NX/2<0 || y+NY/2<0) || (x-NX/2>AreaFlat.width || (y-NY/2)>AreaFlat.height)){
				stop();
			}
		}
		super.update();
    }

	// ガンとあたった
    public int AtariGun() {
		main.msm.makeHahen(x, y, nx, ny, col, 3);
		main.soundPlay(1);
        stop();
        return super.AtariGun()+70;
    }
}
