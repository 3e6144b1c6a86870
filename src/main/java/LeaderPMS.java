/*
 * Leader enemy that comes down from the top with four members from the manager's pool and turns
 * back upward once any of them is gone. It fires at random, with a one-in-ten chance per update.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Polygon;

// リーダー(ヤラレテしまう）
public class LeaderPMS extends EnemyPMS {
	// コンストラクタ
	LeaderPMS(Polygon p, Color col, Applet obj) {
		super(p, col, NX, NY, obj);
		main = (AreaFlat)obj;
	}

	// 初期化(上より、メンバーをつれておりてくる)
	public void init() {
		super.init();
		int ypos = (int)(Math.random() * 50.0);
		StartIchi(ICHI_UP, ypos, main.width, main.height);
		// Xspeed heads toward the horizontal centre: a leader starting right of the middle moves
		// left.
		x += main.width >> 2;
		Xspeed = 4;
		if (x > (main.width >> 1)) Xspeed = -Xspeed;
		Yspeed = 6;

		// メンバを出す
		for (int i = 0; i < SUU_MEMBER; i++) {
			// getStartItem returns an inactive member without starting it, so each one must be
			// started before the next call or the same member would come back. An empty pool
			// leaves the slot null, and null slots are skipped below.
			member[i] = main.msm.getStartItem(AreaFlat.KIND_MS_MEMBER);
			MemberPMS newer = (MemberPMS)member[i];
			if (newer != null) {
				newer.init(x, y, Xspeed, Yspeed, i);
				newer.start();
			}
		}

		super.setMatrix();
	}

	// 更新
	public void update() {
		if (enabled) {
			// メンバが一人でも倒されたら引き返す
			if (Yspeed > 0) {
				boolean bMemberAllAlive = true;
				// A member counts as lost once disabled, whether shot down or stopped off-screen.
				// The Yspeed of -12 turns the leader upward, after which this check no longer
				// runs.
				for (int i = 0; i < SUU_MEMBER; i++)
					if (member[i] != null)
						bMemberAllAlive &= member[i].isEnabled();
				// メンバを失ったときのブレーキ
				if (bMemberAllAlive == false)
					Yspeed = -12;
			}
			// 銃を撃つ
			if (Math.random() > 0.9)
				shoot(main, x, y);

			// 画面外判定
			if (!(y + ny >= 0 && y - ny <= main.height))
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

		return super.AtariGun() + 200;
	}

	// 定数
	private static final int NX = 30;
	private static final int NY = 30;
	// メンバー数
	public static final int SUU_MEMBER = 4;
	// メンバー
	private MoveSprite member[] = new MoveSprite[SUU_MEMBER];
	// メイン画面への参照
	private AreaFlat main;
}
