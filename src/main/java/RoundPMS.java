/*
 * Enemy that orbits a CenterPMS at a fixed radius and turns with it, then flies off in a straight
 * line once that centre is disabled or replaced. AtariGun and flgCol give it a hit count and a
 * white flash.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Polygon;

//			回転スプライト
//			ベクトル移動スプライト
//****************************************************************************
public class RoundPMS extends EnemyPMS
{
	//------------------
	//	仕様変数
	//------------------
	private static final int NX = 30;
	private static final int NY = 30;
	public  static final int DIST = 80;
	protected static final double ANGLE1 = Math.PI /4.0;

	//------------------
	//	変化変数
	//------------------
	private double offsetX;
	private double offsetY;

	private static final int MAX_DEFENCE = 2;
	protected int cntDefence;

	private int centerNo;

	private MatrixPolygon mat = new MatrixPolygon();

	//------------------
	//	親オブジェクト
	//------------------
	private CenterPMS center;

	private AreaFlat main;

	//********************************
	//			コンストラクタ
	//********************************
	RoundPMS(Polygon ashape,Color acol,Applet app)
	{
		super(ashape,acol,NX,NY,app);

		main = (AreaFlat)app;
		col2 = main.col_white;
		mat = new MatrixPolygon();
	}
	//********************************
	//			初期化
	//********************************
	public void init(int no,CenterPMS parent)
	{
		super.init();
		center = parent;

		mat.initMatrix();
		// Slot no sets the start offset by rotating (0,-DIST) by no*PI/4, so slots sit 45 degrees
		// apart at 80 pixels.
		mat.setHenkanAngle(ANGLE1 * no);
		offsetX = mat.henkanX(0,-DIST);
		offsetY = mat.henkanY(0,-DIST);
		x = center.x + (int)offsetX; //※親のサイズ移動に対応
		y = center.y + (int)offsetY;
		cntDefence = MAX_DEFENCE;
		angle = -Math.PI /2.0 + ANGLE1 * no;
		Xspeed = 0;
		Yspeed = 0;
		// The stored count lets update notice when CenterPMS.cntCenter moves on, and then detach
		// this sprite.
		centerNo = CenterPMS.cntCenter;
		super.setMatrix();
	}

	//********************************
	//			動作
	//********************************
	public void update()
	{
		if(enabled) {
			flgCol = false;

			if(center.isEnabled() && CenterPMS.cntCenter==centerNo) {
				//------------------
				//	全体回転に合わせて移動
				//------------------
				double offsetXold = offsetX;
				offsetX = center.roundMat.henkanX(offsetX,offsetY);
				offsetY = center.roundMat.henkanY(offsetXold,offsetY);
				x = center.x + (int)offsetX;
				y = center.y + (int)offsetY;

				angle += CenterPMS.SPEED_ANGLE;
				super.update();
				// Returning here skips the launch and off-screen handling below.
				return;
			}

	        //------------------
	        //	画面外に出たら停止、
	        //	画面内で停止中なら発射
	        //------------------
			if(x+(NX>>1)>=0 && y+(NY>>1)>=0 &&
			   x-(NX>>1)<=main.width && y-(NY>>1)<=main.height) {
				// Zero speed marks a detached sprite that has not launched yet, so angleToSpeed
				// runs only once. The sprite counts as off-screen only when its whole 30 by 30 box
				// lies outside the area.
				if(Xspeed==0 && Yspeed==0) {
					angleToSpeed(angle,20);
				}
			}
			else {
				stop();
			}
		}//enabled
		super.update();
	}
	//********************************
	//	脱出口との当たり処理
	//********************************
	public int AtariGun()
	{
		// With MAX_DEFENCE=2, the first two hits flash and play sound 2; the third spawns
		// fragments, stops the sprite and adds 110.
		if(cntDefence>0) {
			cntDefence--;
			flgCol = true;
			main.soundPlay(2);
			return super.AtariGun();
		}
		else {
			main.msm.makeHahen(x,y,nx,ny,col,3);
			main.soundPlay(1);
			stop();
			return super.AtariGun()+110;
		}
	}
}
