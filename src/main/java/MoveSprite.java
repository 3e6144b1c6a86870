/*
 * Base class for moving sprites. It holds a centre position, a size nx by ny and a per-update
 * speed, and it provides a box collision test plus hooks that subclasses override for hits and
 * painting.
 */
import java.awt.Graphics;

//			移動スプライト
//****************************************************************************
public class MoveSprite extends Sprite
{
	protected int x;
	protected int y;
	protected int nx;
	protected int ny;
	protected int Xspeed;
	protected int Yspeed;
	protected boolean checked;
	//********************************
	//			コンストラクタ
	//********************************
	MoveSprite(int ax,int ay,int anx,int any)
	{
		x = ax;
		y = ay;
		nx = anx;
		ny = any;
		checked = true;
	}
	public void init() {
		Xspeed = 0;
		Yspeed = 0;
	}
	public void init(int pars[]) {
		Xspeed = 0;
		Yspeed = 0;
	}
	//********************************
	//			動作
	//********************************
	public void update()
	{
		// Speeds are whole pixels, added once per update and only while enabled.
		if(enabled) {
			y += Yspeed;
			x += Xspeed;
		}
	}
	//********************************
	//			描画
	//********************************
	public void paint(Graphics g)
	{
	}
	//********************************
	//	スプライトとの当たりチェック
	//********************************
	public boolean AtariHantei(MoveSprite obj)
	{
		// Centre-based box test with strict bounds. With nx=30 and obj.nx=10 the halves sum to
		// 15+5=20, so obj.x must lie strictly between x-20 and x+20; >>1 drops the odd pixel of
		// odd sizes.
		if(enabled && obj.enabled &&
		   obj.x > (x-(obj.nx>>1)-(nx>>1)) && obj.x < (x+(obj.nx>>1)+(nx>>1)) &&
		   obj.y > (y-(obj.ny>>1)-(ny>>1)) && obj.y < (y+(obj.ny>>1)+(ny>>1))) {
			return true;
		}
		else {
			return false;
		}
	}
	//********************************
	//	スプライトとの当たり処理
	//********************************
	public void Atari(MoveSprite obj)
	{
	}
	//********************************
	//	脱出口との当たり処理
	//********************************
	public int AtariGun()
	{
		// By default a hit by the escape gate stops the sprite and yields 0, to which RoundPMS
		// adds its own value.
		stop();
		return 0;
	}
}
