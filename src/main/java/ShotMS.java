/*
 * Player shot made of up to seven LineMoveSprites that move up together. init places the
 * controller and starts as many lines as the level allows. update moves the controller, asks
 * main.msm for collisions, and then moves or retires the lines.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Graphics;

//			ショット制御用スプライト
//****************************************************************************
public class ShotMS extends MoveSprite
{
	protected static final int MAX_LEVEL = 3;

	protected static final int MAX_SUU_LMS = 7;
	protected LineMoveSprite lms[] = new LineMoveSprite[MAX_SUU_LMS];

	protected static final int WIDE = 10;
	protected static final int LEN = 10;

	/**
	 * Line i is built from (X[i],Y[i]) and (X[i],Y[i]+LEN*3).
	 */
	protected static final int[] X = {0,-WIDE,WIDE,-WIDE*2,WIDE*2,-WIDE*3,WIDE*3};
	protected static final int[] Y = {-LEN*2,-LEN,-LEN,0,0,-LEN,-LEN};

	protected int level;

	private AreaFlat main;

	//********************************
	//			コンストラクタ
	//********************************
	ShotMS(Color col,Applet app)
	{
		super(0,0,1,1);
		for(int i=0; i<MAX_SUU_LMS; i++) {
			lms[i] = new LineMoveSprite(X[i],Y[i],X[i],Y[i]+LEN*3,col,1,1);
		}

		main = (AreaFlat)app;
	}
	//********************************
	//			初期化
	//********************************
	public void init(int ax,int ay,int alevel)
	{
		x = ax;
		y = ay;
		level = alevel;

		// Width grows with level: level 3 gives 60, while level 0 gives 0, so the shot adds
		// nothing to a box test.
		nx = level*WIDE*2;		//モデルの横サイズ
		ny = LEN*3;		//モデルの縦サイズ
		Xspeed = 0;
		// Moves up by its own height, 30 pixels, on each update.
		Yspeed = -ny;

		for(int i=0; i<MAX_SUU_LMS; i++) {
			// i<=level*2 starts 1, 3, 5 or 7 lines for levels 0 to 3 and stops the rest.
			if(i<=level*2) {
				lms[i].x = x;
				lms[i].y = y;
				lms[i].Xspeed = Xspeed;
				lms[i].Yspeed = Yspeed;
				lms[i].start();
			}
			else {
				lms[i].stop();
			}
		}
	}
	//********************************
	//			描画
	//********************************
	public void paint(Graphics g)
	{
		if(visible) {
			for(int i=0; i<MAX_SUU_LMS; i++) {
				lms[i].paint(g);
			}
			super.paint(g);
		}
	}
	//********************************
	//			動作
	//********************************
	public void update()
	{
		super.update();
		if(enabled) {

			// When a collision is reported, the lines are not moved on this update.
			if(main.msm.atariCheck(this)) {
				return;
			}
			else {
				for(int i=0; i<MAX_SUU_LMS; i++) {
					lms[i].update();
				}
				// Leaving the top stops every line as well as the controller.
				if(y<0) {
					for(int i=0; i<MAX_SUU_LMS; i++) {
						lms[i].stop();
					}
					stop();
				}
			}
		}
	}
	//********************************
	//	スプライトとの当たり処理
	//********************************
	public void Atari(MoveSprite obj)
	{
		stop();
	}
}
