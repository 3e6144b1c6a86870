/*
 * Base for enemy sprites: it places a sprite just outside one edge of the play area, taken from a
 * spawn table, from a given side and percentage, or at random. Static helpers take plain, big and
 * laser bullets from main.msm's pools and start them. AtariGun reports zero damage.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Polygon;

/*
	  敵(汎用)  
 */
public class EnemyPMS extends PolygonMoveSprite{

	//  ＜定数> 
	//  スタート地点 
	protected static final int
		ICHI_UP = 0, ICHI_RIGHT = 1,
		ICHI_DOWN = 2, ICHI_LEFT = 3;

	public boolean locked;
	private AreaFlat main;

	//  ＜メソッド> 

	//  コンストラクタ 
	public EnemyPMS(Polygon ipol, Color icol, int inx, int iny, Applet parent){
		super(ipol, icol, inx, iny);
		main = (AreaFlat)parent;
	}

 	/*
		初期化
	  */
	public void init(){
		super.init();
		locked = false;
	}
	
 	/*
		出発地点 
	 */
	protected int StartIchi(int[] iwari, int iisuu, int areaWidth, int areaHeight){
		// Reads a side code and then a percentage from iwari at iisuu, and returns the index just
		// past them so callers can walk a table.
		int cnt = 0;
		StartIchi(iwari[iisuu + cnt++], iwari[iisuu + cnt++], areaWidth, areaHeight);
		return iisuu + cnt;
	}
	/**
	 * The position lies half the sprite's size past the edge; e.g. ICHI_UP with ichi 25 in a
	 * 400-wide area gives x=100, y=-ny/2.
	 */
	protected void StartIchi(int iwari, int ichi, int areaWidth, int areaHeight){
		switch(iwari){
		case ICHI_UP:
			x = ichi * areaWidth / 100;
			y = - (ny >> 1);
			break;
		case ICHI_RIGHT:
			x = areaWidth + (nx >> 1);
			y = ichi * areaHeight / 100;
			break;
		case ICHI_DOWN:
			x = ichi * areaWidth / 100;
			y = areaHeight + (ny >> 1);
			break;
		case ICHI_LEFT:
			x = - (nx >> 1);
			y = ichi * areaHeight / 100;
			break;
		default:
			x = 0; y = 0;
		}
	}
	protected int ichi4Area(int areaWidth, int areaHeight){
		int iwari = (int)(Math.random() * 4);
		int ichi =(int)(Math.random()*50);
		switch(iwari){
		case ICHI_LEFT:
			StartIchi(ICHI_LEFT, ichi, areaWidth, areaHeight);
			break;
		case ICHI_UP:
			StartIchi(ICHI_UP, ichi, areaWidth, areaHeight);
			break;
		case ICHI_DOWN:
			// A down pick also starts at the top edge, but at 50–99% of the width.
			StartIchi(ICHI_UP, ichi+50, areaWidth, areaHeight);
			break;
		case ICHI_RIGHT:
			StartIchi(ICHI_RIGHT, ichi, areaWidth, areaHeight);
			break;
		default:
			break;
		}
		return iwari;
	}	
	/*
		射撃
	 */
	public static void shoot(AreaFlat main, int iX, int iY){
		if(!main.gunPms.isVisible()) return;
		// Shooting stops once main.cntTama reaches nowMaxTama; the count is raised before a pooled
		// bullet is taken.
		if (main.cntTama >= main.nowMaxTama) return;
		main.cntTama++;
		TamaPMS tamaPms = (TamaPMS)(main.msm.getStartItem(AreaFlat.KIND_MS_TAMA));
		if (tamaPms != null){
			tamaPms.init(iX, iY, main.gunPms.x, main.gunPms.y, 6);
			tamaPms.start();
		}
	}
	public static void shootBig(double iangle, double istep, int isuu,
			int ispeed, int iX, int iY, AreaFlat main){
		// Spreads isuu bullets evenly over istep centred on iangle; e.g. iangle 1.0, istep 0.6,
		// isuu 3 gives 0.7, 1.0 and 1.3, while a single bullet goes at iangle.
		double angle = iangle - istep / 2 , step = 0;
		if(isuu == 1)	angle += istep / 2;
		else	step = istep / (isuu-1);
		
		for(int i=0;i < isuu;i++){
			DekaTamaPMS dekaTamaPms = (DekaTamaPMS)(main.msm.getStartItem(AreaFlat.KIND_MS_DEKA));
			if (dekaTamaPms != null){
				dekaTamaPms.init(angle, ispeed, iX, iY);
				dekaTamaPms.start();
			}
			angle += step;
		}
	}
	public static LaserPMS shootLaser(AreaFlat main, int X, int Y, int dLen, int maxNx, int maxNy, double rad){
		LaserPMS laserPms = (LaserPMS)(main.msm.getStartItem(AreaFlat.KIND_MS_LASER));
		if (laserPms != null){
			laserPms.init(X, Y, dLen, maxNx, maxNy, rad);
			laserPms.start();
		}
		return laserPms;
	}	
	
 	/*
		与えるダメージ 
	 */
	public int AtariGun(){
		return 0;
	}

}
