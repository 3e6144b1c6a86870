/*
 * Draws a filled polygon model that a MatrixPolygon scales, rotates and moves. update moves the
 * sprite and rebuilds the matrix from zoom, angle and position. paint applies the matrix to model
 * once per rebuild and caches the result in poly. Helpers turn an angle into integer speeds and
 * steer an angle toward a target.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Polygon;

//			ベクトル移動スプライト
//****************************************************************************
class PolygonMoveSprite extends MoveSprite
{
	protected Polygon model;

	protected Polygon poly;
	protected Color col;
	protected Color col2;
	protected boolean flgCol;

	protected double angle;
	protected double zoomX;
	protected double zoomY;

	protected MatrixPolygon matrix;
	/**
	 * False while poly is out of date: setMatrix clears it, and paint sets it after transforming.
	 */
	protected boolean flgHenkan;

	//********************************
	//			コンストラクタ
	//********************************
	public PolygonMoveSprite(Polygon ashape,Color acol,int anx,int any)
	{
		super(0,0,1,1);

		model = ashape;
	
		col = acol;
		col2 = col;	
		flgCol = false;
		nx = anx;
		ny = any;

		int suu = model.npoints;
		// Scratch polygon of the same size that the transform writes into, so model itself is
		// never changed.
		poly = new Polygon(new int[suu],new int[suu],suu);

		matrix = new MatrixPolygon();
		angle = 0;
		zoomX = 1.0;
		zoomY = 1.0;
		flgHenkan = false;
	}
	//********************************
	//			動作
	//********************************
	public void update()
	{
		super.update();
		if(enabled) {
			setMatrix();			
		}
	}
	public void setMatrix() 
	{
		matrix.initMatrix();
		matrix.setHenkanSize(zoomX,zoomY);
		matrix.setHenkanAngle(angle);
		matrix.setHenkanPos(x,y);
				
		flgHenkan = false;
	}
	//********************************
	//			描画
	//********************************
	public void paint(Graphics g)
	{
		if(visible) {
			if(!flgHenkan) {
				matrix.henkan(model,poly);
				flgHenkan = true;
			}
			if(flgCol) {
				g.setColor(col2);
			}else{
				g.setColor(col);
			}
			g.fillPolygon(poly);
			
			super.paint(g);
		}
	}


	private MatrixPolygon mat = new MatrixPolygon();

	public void angleToSpeed(double angle,int speed)
	{
		mat.initMatrix();
		mat.setHenkanAngle(angle);
		// Rotates the vector (0,speed) by angle through a separate matrix, leaving the drawing
		// matrix alone; the casts truncate toward zero.
		Xspeed = (int)mat.henkanX(0,speed);
		Yspeed = (int)mat.henkanY(0,speed);
	}


	// 現在の角度から目標方向へ最大cang_pだけ回した角度を返す
	public static double angleToTarget(double angle,double cang_p,
									   int mx,int my,int tx,int ty)
	{
		double PI2 = Math.PI *2.0;
		// atan2(dx,-dy) measures clockwise from straight up on screen: a target above gives 0 and
		// one to the right gives PI/2. Both angles are then folded into [0,2PI).
		double rad = Math.atan2(tx-mx,-(ty-my));
		if(rad<0) rad += PI2;
		angle = angle % PI2;
		if(angle<0.0) angle += PI2;
		double diff = Math.abs(rad-angle);
		double ang_p = diff;
		if(ang_p>Math.PI) ang_p = PI2 - ang_p;	// 反対側が近い
		double ang_c;
		// Within cang_p of the target, the target angle is returned exactly; otherwise the angle
		// turns by cang_p the shorter way. For example, angle 5.5, target 0.5 and step 0.1 give
		// diff 5.0 > PI, so it turns to 5.6 through 2PI. The result is not wrapped back.
		if(ang_p <= cang_p) {
			ang_c = rad;
		}
		else if( (rad > Math.PI && angle > Math.PI) ||
			     (rad <=Math.PI && angle <=Math.PI) ) {
			if(rad >= angle) {
				ang_c = angle + cang_p;
			}else{
				ang_c = angle - cang_p;
			}
		}
		else if(angle > Math.PI) {
			if(diff > Math.PI) {
				ang_c = angle + cang_p;
			}
			else {
				ang_c = angle - cang_p;
			}
		}
		else {	// rad > Math.PI
			if(diff < Math.PI) {
				ang_c = angle + cang_p;
			}
			else {
				ang_c = angle - cang_p;
			}
		}

		return ang_c;
	}

	/**
	 * Raw atan2 value in (-PI, PI], not normalised.
	 */
	public static double angleToTarget(int mx,int my,int tx,int ty)
	{
		return Math.atan2(tx-mx,-(ty-my));
	}

}
