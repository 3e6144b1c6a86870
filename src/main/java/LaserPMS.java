/*
 * Laser beam anchored at an emission point and drawn as a box stretched along its firing angle;
 * nx, ny and the zoom factors change per mode. In MD_START it repeatedly grows to full width and
 * collapses as a warning blink. In MD_MAIN it extends to full length, then widens, until initEnd
 * moves it to MD_END, where it narrows and slides forward until its length runs out. After each
 * step setAnglePos recomputes the centre so the near end stays dLen from the emission point.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Polygon;

// レーザ
public class LaserPMS extends PolygonMoveSprite {
	// コンストラクタ
	LaserPMS(Polygon p, Color col, Applet obj) {
		super(p, col, NX, NY);
		main = (AreaFlat)obj;
		col2 = main.col_cyan;
	}

	// nx,nyは可変
	// centerX, centerY :レーザーの出発点
	// dLen	:出発点から中心までの距離
	// msnx, msny :nx,nyの最大値
	// rad :レーザの角度
	public void init(int centerX, int centerY,
			int dLen, int msnx, int msny, double rad) {
		// 一時保存
		maxWidth = msnx;
		maxHeight = msny;
		// 初期大きさ
		nx = 2;
		ny = 2;
		zoomX = 1.0;
		zoomY = 1.0;
		// 開始位置と終了場所、回転中心の位置
		this.dLen = dLen;
		// 回転せずに、だんだん大きくなる
		initStart();
		// 位置と角度更新
		setAngleAndPos(centerX, centerY, rad);
	}

	// 座標と射出角を設定
	public void setAngleAndPos(int centerX, int centerY, double rad) {
		this.centerX = centerX;
		this.centerY = centerY;
		this.angle = rad;
		setAnglePos();

		super.setMatrix();
	}

	// 射出角に沿って位置を設定
	protected void setAnglePos() {
		// Xspeed and Yspeed only hold the offset of dLen plus half the beam length along the
		// angle. They are cleared afterwards so the beam has no velocity of its own.
		angleToSpeed(angle, -(dLen + (ny >> 1)));
		x = centerX + Xspeed;
		y = centerY + Yspeed;
		Xspeed = 0;
		Yspeed = 0;
	}

	// 更新
	public void update() {
		if (enabled) {
			switch (mode) {
			case MD_START:
				// 拡大
				if (nx < maxWidth) {
					// Width doubles each step, clamped to maxWidth, while the length grows by
					// maxWidth/25. For example, maxWidth 40 gives widths 2, 4, 8, 16, 32, 40, with
					// the length rising by 1 each step.
					nx = nx << 1;
					if (nx > maxWidth) nx = maxWidth;
					ny += maxWidth / 25;
				} else {
					// Each time full width is reached, cnt drops and the beam shrinks back to 2x2.
					// Starting at 3, it reaches full width four times and switches to MD_MAIN on
					// the fourth.
					cnt--;
					if (cnt < 0) {
						initMain();
						return;
					}
					// 点滅時の大きさ
					nx = 2;
					ny = 2;
				}
				// Integer division: the zoom is half the size, e.g. nx 40 gives zoomX 20.
				zoomX = nx / 2;
				zoomY = ny / 2;
				break;
			case MD_MAIN:
				// Length doubles up to maxHeight first; only then does the width grow by 4 per
				// update.
				if (ny < maxHeight) {
					// 拡大（縦方向に）
					ny = ny << 1;
					if (ny > maxHeight) ny = maxHeight;
					zoomY = ny / 2;
				} else if (nx < maxWidth) {
					// 拡大（横方向に）
					nx = nx + 4;
					zoomX = nx / 2;
				}
				break;
			case MD_END:
				// 縮小
				if (nx > 2) {
					// 収縮
					nx = nx >> 1;
					if (nx < 2) nx = 2;
					zoomX = nx / 2;
				}
				// 前に飛ぶ
				dLen += (maxHeight >> 2);
				// dLen grows by exactly what the length loses, so the far end stays put while the
				// near end advances. From full length with maxHeight a multiple of 4, the beam
				// ends after four updates.
				ny -= (maxHeight >> 2);
				if (ny <= 0) {
					stop();
					return;
				}
				break;
			}

			// 位置と角度更新
			setAnglePos();
		}

		super.update();
	}

	// レーザ(その１)
	protected void initStart() {
		// 点滅回数は３回
		cnt = 3;
		mode = MD_START;
	}

	// レーザ(その２)
	protected void initMain() {
		nx = 2;
		ny = 2;
		zoomX = nx / 2;
		zoomY = ny / 2;
		mode = MD_MAIN;
	}

	// レーザ(その３)
	public void initEnd() {
		mode = MD_END;
	}

	// 描画
	public void paint(Graphics g) {
		if (visible) {
			// flgCol flips on every painted frame while the beam is visible.
			if (flgCol) {
				flgCol = false;
			} else {
				flgCol = true;
			}
		}

		super.paint(g);
	}

	private MatrixPolygon mat = new MatrixPolygon();

	// 衝突判定
	public boolean AtariHantei(MoveSprite item) {
		if (item instanceof GunPMS) {
			if (item.isEnabled() && enabled) {
				// 表示時には、ずっと、回転行列逆変換つきの衝突判定

				// 計算用行列
				mat.initMatrix();
				// Rotating the gun's offset from the emission point by -angle undoes the beam's
				// rotation. The beam can then be tested as an upright box centred dLen plus half
				// its length above the emission point.
				mat.setHenkanAngle(-angle);
				mat.setHenkanPos(centerX, centerY);
				// 変換後位置
				int x1 = (int)(mat.henkanX(item.x - centerX, item.y - centerY));
				int y1 = (int)(mat.henkanY(item.x - centerX, item.y - centerY));
				// 任意判定
				return AtariHantei(x1, y1, item.nx, item.ny,
						centerX, centerY - dLen - (ny >> 1), nx, ny);
			} else
				return false;
		} else
			return false;
	}

	// 矩形同士の衝突判定
	private boolean AtariHantei(int x1,int y1, int nx1, int ny1,
			int x2,int y2, int nx2, int ny2) {

		// A hit needs the centre distance on each axis to be strictly under the sum of the half
		// sizes. For widths 4 and 10 the x gap must be below 7, so touching edges do not count.
		if( x1 > x2 - (nx1 >> 1) - (nx2 >> 1) &&
				x1 < x2 + (nx1 >> 1) + (nx2 >> 1) &&
				y1 > y2 - (ny1 >> 1) - (ny2 >> 1) &&
				y1 < y2 + (ny1 >> 1) + (ny2 >> 1) ) {
			return true;
		} else {
			return false;
		}
	}

	// 衝突処理
	public int AtariGun() {
		// A hit on the beam scores nothing and leaves it running.
		return 0;
	}

	// 大きさ
	protected static final int NX = 1;
	protected static final int NY = 1;
	// 点滅処理
	protected int cnt;
	// nx,nyの最大値
	protected int maxWidth;
	protected int maxHeight;
	// 発射点からの距離
	protected int dLen;
	// レーザの発射点
	protected int centerX;
	protected int centerY;
	// 処理モード
	protected int mode;
	protected static final int MD_START = 1;
	protected static final int MD_MAIN = 3;
	protected static final int MD_END = 5;
	// メイン画面への参照
	private AreaFlat main;
}
