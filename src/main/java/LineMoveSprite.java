/*
 * Sprite drawn as one line segment in colour col, with its ends given relative to the sprite's
 * position.
 */
import java.awt.Color;
import java.awt.Graphics;

class LineMoveSprite extends MoveSprite {
	// コンストラクタ
	public LineMoveSprite(int x1, int y1, int x2, int y2, Color col,
			int id_sprite, int id_mspm) {
		super(0, 0, 1, 1);

		this.col = col;
		this.x1 = x1;
		this.y1 = y1;
		this.x2 = x2;
		this.y2 = y2;
	}

	public void paint(Graphics g) {
		if (visible) {
			g.setColor(col);
			// Both ends move with the sprite's x and y.
			g.drawLine(x + x1, y + y1, x + x2, y + y2);
		}
	}

	protected Color col;
	// 線分の両端(相対座標)
	 int x1, y1;
	 int x2, y2;
}
