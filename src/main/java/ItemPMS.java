/*
 * Power-up item that either falls from the top edge or is thrown upward from a point, spins, and
 * rebounds off the screen edges. Once the gun collects it, it shows the awarded points floating
 * upward. Its kind cycles P, S, M through a counter kept on the main screen, and the kind picks
 * the label, the colour and the gun upgrade.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Polygon;

// アイテム
public class ItemPMS extends PolygonMoveSprite {
	// コンストラクタ
	ItemPMS(Polygon p, Applet obj) {
		super(p, COL_KIND[0], NX, NY);
		main = (AreaFlat)obj;
		// アイテムの色をきめる
		COL_KIND[0] = main.col_magenta;
		COL_KIND[1] = main.col_orange;
		COL_KIND[2] = main.col_green;
	}

	// アイテム初期化
	public void init() {
		// 画面最上部からちらばる
		x = (int)(Math.random() * main.width);
		y = 0;

		Xspeed = 4;
		if (Math.random() < 0.5) Xspeed = -Xspeed;
		Yspeed = 4;

		init0();
		super.setMatrix();
	}

	// 座標とｘ方向を指定して初期化
	public void init(int X, int Y, int Direction) {
		x = X;
		y = Y;

		Xspeed = 6;
		if (Direction == 0) Xspeed = -Xspeed;
		Yspeed = -6;

		init0();
		// Moves the start three steps along the velocity, e.g. 18 pixels sideways and 18 upward,
		// so the item appears clear of its origin.
		x = x + Xspeed * 3;
		y = y + Yspeed * 3;
		super.setMatrix();
	}

	private void init0() {
		angle = 0.0;
		kind = main.itemKind;
		// Takes the current counter as this item's kind and advances it modulo 3, so a counter of
		// 2 gives kind 2 and resets to 0.
		main.itemKind = ++(main.itemKind) % SUU_KIND;

		// Minus half the label width centres the text on x; a quarter of the font height shifts
		// the baseline down.
		strX = - (main.smallFm.stringWidth(STR_KIND[kind]) >> 1);
		strY = main.smallFm.getHeight() >> 2;

		super.col = COL_KIND[kind];

		cntBound = MAX_CNT_BOUND;
		point = 0;
		mode = MD_NORMAL;

		checked = true;
	}

	// 更新
	public void update() {
		if (enabled) {
			switch (mode) {
			case MD_NORMAL:
				// アイテム回転
				angle += SPEED_ANGLE;
				// 画面境界判定
				if (x < 0 || y < 0 || x > main.width || y > main.height) {
					// Every update spent outside the screen uses one of the six rebounds. The
					// velocity component across each crossed edge is reversed.
					cntBound--;
					if (cntBound <= 0) stop();
					if (x < 0 || x > main.width)
						Xspeed = -Xspeed;
					if (y < 0 || y > main.height)
						Yspeed = -Yspeed;
				}
				break;
			case MD_POINT:
				// 点
				cntPoint--;
				// Starting from 16, the point display stops on the 17th update, when the count
				// reaches -1.
				if (cntPoint < 0) stop();
				break;
			}
		}

		super.update();
	}

	// 描画(アイテムは暗い色で、言葉が書いてある)
	public void paint(Graphics g) {
		switch (mode) {
		case MD_NORMAL:
			super.paint(g);
			if (visible) {
				// アイテムの中の言葉
				g.setColor(main.col_darkGray);
				g.setFont(main.smallFont);
				g.drawString(STR_KIND[kind], x + strX, y + strY);
			}
			break;
		case MD_POINT:
			if (visible) {
				g.setColor(main.col_white);
				g.setFont(main.smallFont);
				g.drawString(String.valueOf(point), x + strX, y + strY);
			}
			break;
		}
	}

	// 衝突判定
	public boolean AtariHantei(MoveSprite item) {
		if (item instanceof GunPMS && item.isVisible()) {
			return super.AtariHantei(item);
		} else
			return false;
	}

	// 衝突イベント(アイテムごとに、違う)
	public int AtariGun() {
		switch (kind) {
		case 0:
			point = main.gunPms.powerUp();
			break;
		case 1:
			point = main.gunPms.speedUp();
			break;
		case 2:
			point = main.gunPms.homingUp();
			break;
		}
		// A zero result stops the item with no point display. Otherwise the manager adds the
		// returned points to the score.
		if (point == 0)
			stop();
		else
			initTokuten();

		return point;
	}

	// 数値表示モードに
	protected void initTokuten() {
		mode = MD_POINT;
		// Clearing checked removes the item from the manager's collision pass, so the floating
		// number can't be collected again.
		checked = false;
		strX = - (main.smallFm.stringWidth(String.valueOf(point)) >> 1);
		Xspeed = 0;
		Yspeed = -1;
		cntPoint = 16;
	}

	protected static final int SUU_KIND = 3;
	// アイテムの種類 P,S,M
	protected int kind;
	protected static final String STR_KIND[] = {"P", "S", "M"};
	// アイテムの表示色 P,S,M
	protected static final Color COL_KIND[] = new Color[SUU_KIND];
	// アイテムの大きさ
	protected static final int NX = 24;
	protected static final int NY = 24;
	// 回転角度
	protected static final double SPEED_ANGLE = Math.PI / 10;
	// 文字列表示
	protected int strX;
	protected int strY;
	// 壁に跳ね返る回数
	protected static final int MAX_CNT_BOUND = 6;
	protected int cntBound;
	// 数値表示モードでの得点
	protected int point;
	// 数値表示モードでの消えるまでの時間
	protected int cntPoint;
	// 通常モードと数値表示モードの区別
	protected int mode;
	protected static final int MD_NORMAL = 0;
	protected static final int MD_POINT = 1;
	// メイン画面への参照
	private AreaFlat main;
}
