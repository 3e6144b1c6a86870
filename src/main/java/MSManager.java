/*
 * Fixed pool of up to 200 moving sprites, each stored with a kind number in a parallel array.
 * Sprites are registered once and then reused: a caller takes an inactive one of a given kind,
 * initialises it and starts it. paint and update walk the pool in registration order. atariCheck,
 * nearEnemy and the fragment helpers search the same pool.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Graphics;

// 動くものの管理
public class MSManager {
	// コンストラクタ
	public MSManager(Applet obj) {
		main = (AreaFlat)obj;
		msCount = 0;
	}

	// 動くものの登録（可能ならば）
	public void addItem(MoveSprite[] itemList, int itemID_sprite) {
		// Registration stops silently at 200 sprites, and the rest of the list is dropped.
		for (int i = 0; i < itemList.length && msCount < fnlMSSuu; i++) {
			ms[msCount] = itemList[i];
			msKind[msCount] = itemID_sprite;
			msCount++;
		}
	}

	// 動くものの登録（可能ならば）
	public void addItem(MoveSprite item, int itemID_sprite) {
		if (msCount < fnlMSSuu) {
			ms[msCount] = item;
			msKind[msCount] = itemID_sprite;
			msCount++;
		}
	}

	// すべてのアイテムをストップさせる
	public void StopItems() {
		for (int i = 0; i < msCount; i++) {
			if (ms[i].isEnabled())
				ms[i].stop();
		}
	}

	// 活動していないアイテムを取得
	public MoveSprite getStartItem(int itemID_mspm) {
		// Returns the first inactive sprite of the kind in registration order, or null when all
		// are busy. Repeated calls return the same sprite until it is started.
		for (int i = 0; i < msCount; i++) {
			if (msKind[i] == itemID_mspm &&
					!ms[i].isEnabled()) {
				return ms[i];
			}
		}
		return null;
	}

	// 活動していないアイテムを一つ起動させる
	public void StartItem(int itemID_mspm) {
		for (int i = 0; i < msCount; i++) {
			if (msKind[i] == itemID_mspm &&
					!ms[i].isEnabled()) {
				ms[i].init();
				ms[i].start();
				// 一つだけ起動
				break;
			}
		}
	}

	// 描画
	public void paint(Graphics g) {
		for (int i = 0; i < msCount; i++)
			ms[i].paint(g);
	}

	// 更新
	public void update() {
		for (int i = 0; i < msCount; i++)
			ms[i].update();
	}

	// 衝突判定(自機銃のみと判定）
	public boolean atariCheck(MoveSprite item) {
		boolean rtn = false;
		// Walks from the newest registration back, testing only sprites with checked set. The loop
		// does not stop at the first hit, so one gun sprite can hit several, each adding its score
		// and calling Atari once.
		for (int i = msCount - 1; i >= 0; i--) {
			if (ms[i].checked) {
				// item 自機銃 , ms[i] 敵 or アイテム or 火線
				if (ms[i].AtariHantei(item)) {
					// 衝突処理
					main.score += ms[i].AtariGun();
					rtn = true;
					// 自機銃へのはね返り
					item.Atari(ms[i]);
				}
			}
		}
		return rtn;
	}

	// 最も近い敵を探す(ロックしていない敵から優先的に)
	public EnemyPMS nearEnemy(int x, int y) {
		EnemyPMS rtn = null;
		// Distances are Manhattan, and only those below 1000 count. dist stays 1000 until an
		// unlocked enemy is found, so a locked enemy is chosen only when no unlocked one is in
		// range. With an unlocked enemy at 300 and a locked one at 50, the unlocked one wins.
		int dist = 1000;
		int dist1 = 1000;

		for (int i = msCount - 1; i >= 0; i--) {
			if (ms[i] instanceof EnemyPMS) {
				EnemyPMS ms0 = (EnemyPMS)ms[i];
				if (ms0.isEnabled()) {
					// 距離
					int n = Math.abs(ms0.x - x) + Math.abs(ms0.y - y);
					if (!ms0.locked) {
						// 非ロック敵
						if (n < dist) {
							dist = n;
							rtn = ms0;
						}
					} else {
						if (dist == 1000 && n < dist1) {
							dist1 = n;
							rtn = ms0;
						}
					}
				}
			}
		}

		return rtn;
	}

	// 破片を各所に生成
	public void makeHahen(int sx, int sy, int sNx, int sNy, Color col, int unit) {
		// 生成！
		mat.initMatrix();
		// The start angle is random in [0, PI), and the first direction is (0, sNy/4) rotated by
		// it. Each later one is the previous one rotated by 2*PI/unit, e.g. 120 degrees apart for
		// 3.
		mat.setHenkanAngle(Math.PI * Math.random());
		double x = mat.henkanX(0.0, sNy >> 2);
		double y = mat.henkanY(0.0, sNy >> 2);
		makeHahen1((int)x, (int)y, sx, sy, sNx, sNy, col);
		mat.initMatrix();
		mat.setHenkanAngle(Math.PI * 2 / unit);
		for (int i = 1; i < unit; i++) {
			double x1 = mat.henkanX(x, y);
			double y1 = mat.henkanY(x, y);
			x = x1;
			y = y1;
			makeHahen1((int)x, (int)y, sx, sy, sNx, sNy, col);
		}
	}

	// 破片を(x,y)方向に生成
	private void makeHahen1(int x, int y, int sx, int sy, int sNx, int sNy, Color col) {
		// 位置を乱数で少しずらす
		x = x + sx + (int)(Math.random() * 4) - 2;
		y = y + sy + (int)(Math.random() * 4) - 2;
		// 移動速度
		int ax = (x - sx) / 2;
		int ay = (y - sy) / 2;
		HahenPMS item = (HahenPMS)getStartItem(AreaFlat.KIND_MS_HAHEN);
		// With no free fragment in the pool, this fragment is skipped.
		if (item != null) {
			item.init(sx, sy, ax, ay, sNx, sNy, col);
			item.start();
		}
	}

	// 計算用行列
	protected MatrixPolygon mat = new MatrixPolygon();
	// 動くものの最大数
	protected static final int fnlMSSuu = 200;
	// 動くものを管理
	protected MoveSprite ms[] = new MoveSprite[fnlMSSuu];
	protected int msKind[] = new int[fnlMSSuu];
	protected int msCount;
	// メイン画面への参照
	private AreaFlat main;
}
