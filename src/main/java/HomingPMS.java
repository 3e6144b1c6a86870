/*
 * Homing shot that starts on a line tilted PI/6 from vertical, locks onto an enemy chosen by the
 * manager and bends toward it. Each update first lets the manager test it against hittable
 * sprites, then rebuilds the velocity by rotating (0, -speed) through the current angle, and only
 * then turns the angle toward the target. A collision releases the lock so other shots may prefer
 * that enemy again.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Polygon;

// ホーミング
public class HomingPMS extends PolygonMoveSprite {
	// コンストラクタ
	public HomingPMS(Polygon p, Color col, Applet obj) {
		super(p, col, NX, NY);
		main = (AreaFlat)obj;
		mat = new MatrixPolygon();
	}

	// 初期化
	public void init(int startX, int startY, boolean bRight) {
		x = startX;
		y = startY;
		target = null;
		speed = 12;
		Xspeed = (int)(XSPEED1 * speed);
		Yspeed = (int)(YSPEED1 * speed);
		// X軸に対してANGLE1だけ傾けた直線上を移動
		angle = ANGLE1;
		if (!bRight) {
			angle = -angle;
			Xspeed = -Xspeed;
		}
		// 一番近い敵発見
		setTarget();

		super.setMatrix();
	}

	// 描画
	public void paint(Graphics g) {
		super.paint(g);
	}

	// 更新
	public void update() {
		if (enabled) {
			// On a hit, Atari has already stopped the shot, and returning here skips super.update
			// for that frame.
			if (main.msm.atariCheck(this))
				return;
			// 敵が画面裏に隠れたら、新たにターゲット決める
			if (target == null || !(target.isVisible())) {
				// 画面外に出たら終了
				if (x < 0 || y < 0 || x > main.width || y > main.height) {
					// Only a shot without a visible target is stopped for leaving the screen; one
					// still chasing a visible enemy may fly outside it.
					stop();
					return;
				}
				setTarget();
			}
			// ベクトルの回転行列で、イメージ的にターゲットに向いていく
			mat.initMatrix();
			// The velocity uses the angle from the previous update; the turn toward the target
			// below only shows in the next update.
			mat.setHenkanAngle(angle);
			Xspeed = (int)mat.henkanX(0.0, -speed);
			Yspeed = (int)mat.henkanY(0.0, -speed);
			// ターゲットを見る
			if (target != null)
				angle = angleToTarget(angle, ANGLE1, x, y,
						target.x, target.y);
		}
		super.update();
	}

	// 一番近い敵を探す
	private void setTarget() {
		// 敵発見
		target = main.msm.nearEnemy(x, y);
		// ロック
		if (target != null)
			target.locked = true;
	}

	// 衝突イベント(ターゲットからロックをはずす)
	public void Atari(MoveSprite item) {
		// Clearing the lock lets nearEnemy treat this enemy as unlocked again. The red fragments
		// use twice the shot's size.
		if (target != null)
			target.locked = false;
		// 赤い破片
		main.msm.makeHahen(x, y, nx << 1, ny << 1, main.col_red, 3);
		stop();
	}

	// 大きさ
	protected static final int NX = 12;
	protected static final int NY = 12;
	// 角度1、それを変化させる角度
	protected static final double ANGLE1 = Math.PI / 6;
	private static final double MASK_ANGLE = Math.PI * 2;
	// 初期倍率X,Y
	private static final double XSPEED1 = Math.sin(ANGLE1);
	private static final double YSPEED1 = - Math.cos(ANGLE1);
	// ターゲット
	protected EnemyPMS target;
	// 速度
	protected int speed;
	// 回転行列
	protected MatrixPolygon mat;
	// メイン画面への参照
	private AreaFlat main;
}
