/*
 * Explosion fragment: init builds a small jittered triangle scaled to the given size and sets its
 * velocity, colour and random spin. Each update then spins and shrinks it until the zoom reaches
 * zero and it stops.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Polygon;

/*
	＜汎用破片 polyMS> 
  */ 
public class HahenPMS extends PolygonMoveSprite{
	protected Polygon model = new Polygon( new int[3], new int[3], 3);
	protected double speedAngle;
	protected double speedZoom;
	private AreaFlat main;

	//  コンストラクタ 
	HahenPMS(Applet parent){
		super(new Polygon( new int[3], new int[3], 3), Color.white, 1, 1);
		checked = false;
		main = (AreaFlat)parent;
		col2 = main.col_white; 
	}
	/*
	 	初期化 
	 */
	public void init(int ix,int iy, int iVX, int iVY,int sizeX, int sizeY, Color icol){
		x = ix; y = iy;
		Xspeed = iVX;	Yspeed = iVY;
		// The base triangle spans 16 by 16 units, so sizeX 20 gives magX 1.0; each vertex then
		// shifts randomly by up to two units times that scale.
		double magX = sizeX/20.0 ;	double magY = sizeY/20.0 ;
		col = icol; 
		
			angle = 0.0;
			zoomY = 1.0;	zoomX = 1.0;
			speedAngle = Math.PI * Math.random(); // random spin speed
			// Shrinking by 0.1 per update from 1.0 ends the fragment after about ten updates.
			speedZoom = -0.1; // vanish

		model.xpoints[0] =  0;					model.ypoints[0] =  (int)(-10.0*magY);
		model.xpoints[1] =  (int)(-8.0*magX);	model.ypoints[1] =  (int)(6.0*magY);
		model.xpoints[2] =  (int)(8.0*magX);		model.ypoints[2] = (int)(6.0*magY);
		for(int i= 0;i < model.npoints;i++) {
			model.xpoints[i] += (int)((Math.random()*4.0-2.0)*magX); model.ypoints[i] += (int)((Math.random()*4.0-2.0)*magY); }
		super.model = model;
		flgCol = false;
		// A random starting value keeps fragments from flickering in step, since paint flips
		// flgCol every frame while visible.
		if( Math.random() < 0.5 )	flgCol = true;
		super.setMatrix();
	}

	/*
		更新
	 */
	public void update(){
		if(enabled){
			angle += speedAngle;
			zoomX += speedZoom;
			zoomY += speedZoom;
			if(zoomX <= 0.0) stop();
		}
		super.update();
	}	

	/*
		描画
	 */
	public void paint(Graphics g){
		if( visible ){
			if( flgCol )	flgCol = false;
			else 	flgCol = true;
		}
		super.paint(g);
	}	
	
	public int AtariGun(){ return 0; }
}
