/*
 * Enemy that enters just outside the top, left or right edge and weaves along a curve at constant
 * speed. Each update adds speedAngle to the heading and speedAngle2 to speedAngle. It fires
 * whenever the turning rate reverses.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Polygon;

public class HartPMS extends EnemyPMS {
	// コンストラクタ
	HartPMS(Polygon p, Color col, Applet obj) {
		super(p, col, NX, NY, obj);
		main = (AreaFlat)obj;
	}

	// 初期化(12時、9時、3時から)
	public void init() {
		// Picks 0, 1 or 2 with equal odds. The side entries start in the top quarter of the
		// screen.
		int hKind = (int)(Math.random() * 3.0);
		switch (hKind) {
			case 0:
				// 12時
				init((int)(Math.random() * main.width), -15);
				break;
			case 1:
				// 9時
				init(-15, (int)(Math.random() * main.height / 4.0));
				break;
			case 2:
				// 3時
				init(main.width + 15, (int)(Math.random() * main.height / 4.0));
				break;
		}
	}

	// 初期化(スタート位置決め込み)
	public void init(int x, int y) {
		super.init();

		this.x = x;
		this.y = y;
		// The entry edge is read back from the coordinates: negative y means the top, otherwise
		// negative x means the left edge, and anything else the right edge.
		if (this.y < 0) {
			angle = 0;
			if (this.x < (main.width >> 1))
				speedAngle2 = -SPEED_ANGLE;
			else
				speedAngle2 = SPEED_ANGLE;
		} else if (this.x < 0) {
			angle = -ANGLE;
			speedAngle2 = SPEED_ANGLE;
		} else {
			angle = ANGLE;
			speedAngle2 = -SPEED_ANGLE;
		}
		angleToSpeed(angle, SPEED);
		speedAngle = 0.0;

		setMatrix();
	}

	// 更新
	public void update() {
		// The 15-pixel margin in the off-screen test matches the -15 and width+15 spawn points, so
		// a freshly placed enemy sits exactly on the limit and is not stopped at once.
		if (enabled) {
			// 速度変化
			angle += speedAngle;
			angleToSpeed(angle, SPEED);
			// 角度変化の加速
			speedAngle += speedAngle2;
			// speedAngle grows by PI/600 per update, so from zero it first exceeds PI/14 on the
			// 43rd update (43*14 = 602 > 600). Flipping the acceleration then swings it the other
			// way, giving one shot per reversal.
			if (Math.abs(speedAngle) > Math.PI / 14) {
				// 銃を撃つ。加速方向反転
				speedAngle2 = -speedAngle2;
				shoot(main, x, y);
			}

			// 画面外判定
			if (!(x + 15 >= 0 && y + 15 >= 0
					&& x - 15 <= main.width && y - 15 <= main.height))
				stop();
		}

		super.update();
	}

	// 衝突イベント
	public int AtariGun() {
		// 破片を生成
		main.msm.makeHahen(x, y, nx, ny, col, 3);
		main.soundPlay(1);
		stop();

		return super.AtariGun() + 30;
	}

	// 定数
	public static final int NX = 30;
	public static final int NY = 30;
	// 角度(終点)と、角度変化速度の初期値
	public static final double ANGLE = Math.PI / 2;
	public static final double SPEED_ANGLE = Math.PI / 600;
	// 速度(定数!!)
	public static final int SPEED = 10;
	// 角度の変化速度
	protected double speedAngle;
	// 角度変化の加速
	protected double speedAngle2;
	// メイン画面への参照
	private AreaFlat main;
}
