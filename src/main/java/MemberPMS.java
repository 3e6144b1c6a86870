/*
 * Enemy escorting a leader: it starts beside it, falls 2 faster, and drifts across the leader's
 * line. It survives two hits and breaks on the third.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Polygon;

// リーダーのメンバー(ヤラレテしまう)
public class MemberPMS extends EnemyPMS {
	// コンストラクタ
	MemberPMS(Polygon p, Color col, Applet obj) {
		super(p, col, NX, NY, obj);
		main = (AreaFlat)obj;
		col2 = main.col_white;
	}

	// 初期化(リーダーにそってくる）
	public void init(int startX, int startY, int Xs, int Ys, int kyoriInt) {
		super.init();

		// Indices 0 to 3 give offsets -75, -25, 25 and 75. Dividing by -10 adds sideways speeds of
		// 7, 2, -2 and -7, so the outer members drift inward.
		int kyori = kyoriInt * KANKAKU - WK_KANKAKU;
		x = startX + kyori;
		y = startY;
		Xspeed = Xs + (kyori / - 10);
		Yspeed = Ys + 2;

		cntDefence = MAX_DEFENCE;

		setMatrix();
	}

	// 更新
	public void update() {
		// The hit colour set by AtariGun lasts only until the next update.
		if (enabled) {
			// 被弾時の色を戻す
			flgCol = false;

			// 画面外判定
			if (!(y + ny >= 0 && y - ny <= main.height &&
					(Xspeed != 0 || Yspeed != 0)))
				stop();
		}

		super.update();
	}

	// 描画
	public void paint(Graphics g) {
		// A member with zero velocity is not drawn, and update stops it.
		if (Xspeed != 0 || Yspeed != 0)
			super.paint(g);
	}

	// 衝突イベント
	public int AtariGun() {
		// With cntDefence starting at 2, the first two hits only flash and give the base score.
		// The third destroys the member for 110 more.
		if (cntDefence > 0) {
			// まだ生きている
			cntDefence--;
			flgCol = true;
			main.soundPlay(2);
			return super.AtariGun();
		} else {
			// 破片を生成
			main.msm.makeHahen(x, y, nx, ny, col, 3);
			main.soundPlay(1);
			stop();

			return super.AtariGun() + 110;
		}
	}

	// 定数
	private static final int NX = 30;
	private static final int NY = 30;
	// リーダーからのメンバーの間隔
	private static final int KANKAKU = 50;
	private static final int WK_KANKAKU = 75;
	// 防御力
	private static final int MAX_DEFENCE = 2;
	protected int cntDefence;
	// メイン画面への参照
	private AreaFlat main;
}
