/*
 * Spawns a short chain of HartPMS sprites from one of three randomly chosen entry points, taking
 * each sprite from the pool in main.msm. init picks the entry point and resets the counters. Each
 * enabled update counts interval down and, when it expires, launches one sprite and shifts the
 * entry point.
 */
import java.applet.Applet;

//			敵制御用スプライト
//****************************************************************************
public class MhartsMS extends MoveSprite
{
	protected static final int SUU_MEMBER = 8;
	protected int member;

	protected static final int MAX_INTERVAL = 2+2;
	protected int interval;
	
	private int x0;
	private int y0;

	private AreaFlat main;

	//********************************
	//			コンストラクタ
	//********************************
	MhartsMS(Applet app)
	{
		super(0,0,1,1);
		checked = false;
		main = (AreaFlat)app;
	}
	//********************************
	//			初期化
	//********************************
	public void init()
	{
		super.init();
		member = 0;
		interval = 0;
		// Truncating Math.random()*3.0 gives 0, 1 or 2 with equal chance; a top entry's x is
		// width/2 minus 0 or 1.
		switch((int)(Math.random()*3.0)) {
		case 0:	//上
			x0 = (main.width>>1)+(int)(Math.random()*2.0)-1;
			y0 = -15;
			break;
		case 1:	//左
			x0 = -15;
			y0 = (main.height>>2);
			break;
		case 2:	//右
			x0 = main.width+15;
			y0 = (main.height>>2);
			break;
		}
	}
	//********************************
	//			動作
	//********************************
	public void update()
	{
		if(enabled) {

			// interval starts at 0, so the first update launches at once, and MAX_INTERVAL=4 then
			// gives a launch every fifth update. member is raised before the test, so members 1 to
			// 7 launch and the eighth expiry stops the spawner: seven sprites in all.
			interval--;
			if(interval<0) {
				member++;
				if(member>=SUU_MEMBER) {
					stop();
				}else{
					interval = MAX_INTERVAL;
					HartPMS hart = (HartPMS)main.msm.getStartItem(AreaFlat.KIND_MS_HART);
					if(hart!=null) {
						hart.init(x0,y0);
						hart.start();
						// Top entries move 16 pixels per launch away from the middle, and side
						// entries move 16 pixels up. A null from the pool still uses up a member.
						if(y0<0) {
							if(x0<(main.width>>1)) {
								x0 -= 16;
							}else{
								x0 += 16;
							}
						}else{
							y0 -= 16;
						}
					}
				}
			}
		}//enabled
		super.update();
	}
}
