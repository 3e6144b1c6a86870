/*
 * Player ship: keyboardEvent records key states in keybuf, and each update moves the ship, fires
 * shots and homings, and checks collisions through main.msm. Shot and homing sprites sit in fixed
 * arrays and are updated and painted with the ship. A hit starts a countdown that explodes the
 * ship, respawns it if lives remain, then blinks it while hits are ignored.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Polygon;

/*
	＜自機用のMoveSprite> 
 */	
public class GunPMS extends PolygonMoveSprite{

	/*  ＜定数> 
	  body */
	protected static final int NX = 24, NY = 24, MAX_SPEED = 17;
	protected int speed;
	/*  ＜フィールド> 
	  shot */
	protected static final int MAX_SUU_SHOT = 8;
	protected ShotMS[] shotMs;
	protected int shotLevel;
	protected boolean flgShot;
	/*  ＜フィールド> 
	  Homing */
	protected static final int MAX_SUU_HOMING = 4;
	protected HomingPMS[] homingPms;
	protected int suuHoming, cntHoming;
	
	// kill
	protected static final int MAX_CNT_FUKKATSU = 80, LIMIT_CNT_FUKKATSU = MAX_CNT_FUKKATSU-30;
	/**
	 * Counts 80 to 51 while exploding, respawns at 50, blinks from 49 to 1, and 0 means normal
	 * play.
	 */
	protected int cntFukkatsu;

	//  ＜キー入力> 
	private	static final int SUU_KEY_BUF = 20;
	/**
	 * In slots 0–15, the index modulo 4 gives the direction (0 up, 1 right, 2 down, 3 left) for
	 * four key groups; slots 16 and 17 fire.
	 */
	private boolean[] keybuf;
	private AreaFlat main;

	//  ＜メソッド> 

	//  コンストラクタ  
	public GunPMS(Polygon ipol, Polygon ipolHoming, Color icol, Applet parent){
		super(ipol, icol, NX, NY);
		shotMs = new ShotMS[MAX_SUU_SHOT];
		homingPms = new HomingPMS[MAX_SUU_HOMING];
		keybuf = new boolean[SUU_KEY_BUF];
		main = (AreaFlat)parent;
		for(int i=0; i<MAX_SUU_SHOT; i++) shotMs[i] = new ShotMS( main.col_white, parent);
		for(int i=0; i<MAX_SUU_HOMING; i++) homingPms[i] = new HomingPMS(ipolHoming, main.col_lightGray, parent );
	}
	/* 
	  初期化 
	 */
	public void init(){
		initBody();
		initShot();
	}
	public void initBody(){
		speed = 11;
		x = main.width >>1;
		y = main.height - NY ;
		cntFukkatsu = 0;
		shotLevel = 1;
		suuHoming = 0;
		cntHoming = 0;		
		flgShot = true;
		super.setMatrix();

	}
	public void initShot(){
		for(int i=0; i<MAX_SUU_SHOT; i++)  shotMs[i].stop();
		for(int i=0; i<MAX_SUU_HOMING; i++)  homingPms[i].stop();
	}

	/*
	  更新
	 */
	public void update(){
		// shot
		for(int i=0; i<MAX_SUU_SHOT; i++)  shotMs[i].update();
		// Pooled shots keep moving even while the ship explodes or is disabled.
		for(int i=0; i<MAX_SUU_HOMING; i++)  homingPms[i].update();
		
		if(enabled){
			if(cntFukkatsu > 0){
				cntFukkatsu--;
				if(cntFukkatsu > LIMIT_CNT_FUKKATSU){
					// Fragments and sound come at 79, 74 … 54, and the early return skips movement
					// and collisions while the ship is exploding.
					if(cntFukkatsu % 5 == 4) { 
						main.msm.makeHahen(x, y, nx, ny, col, 5);
						main.soundPlay(1);  		// explosion
					}	
					return;
				}
				if(cntFukkatsu == LIMIT_CNT_FUKKATSU)	{
					// With no lives left, the ship is stopped instead of respawned.
					if(main.left < 0) { stop(); return; }
					initBody();
					// initBody zeroes the counter, so it is set back here to begin the blink
					// phase.
					cntFukkatsu = LIMIT_CNT_FUKKATSU ;
				}
				if(cntFukkatsu == 0)	visible = true;
				else if(visible)	visible = false;
				else	visible = true;
			}
			// Collisions are also checked during the blink, but Atari ignores them while
			// cntFukkatsu is above zero.
			main.msm.atariCheck(this);
			//  移動  
			if(keybuf[0] || keybuf[4] || keybuf[8] || keybuf[12]){ moveUp();	}
			if(keybuf[1] || keybuf[5] || keybuf[9] || keybuf[13]){ moveRight();	}
			if(keybuf[2] || keybuf[6] || keybuf[10] || keybuf[14]){		moveDown();	}
			if(keybuf[3] || keybuf[7] || keybuf[11] || keybuf[15]){		moveLeft();	}
			//  Shot  
			if( (keybuf[16] || keybuf[17]) && main.mode == AreaFlat.MODE_GAME) shot();
			shotHoming();
		}
		super.update();
	}
	public void paint(Graphics g){
		//  Shot  
		for(int i=0; i<MAX_SUU_SHOT; i++)  shotMs[i].paint(g);
		for(int i=0; i<MAX_SUU_HOMING; i++)  homingPms[i].paint(g);
		//  body  
		if(visible)		super.paint(g);
	}
	//  body move  
	protected void  moveUp(){
		y-=speed;
		if(y<12) y=12;
	}
	protected void  moveRight(){
		if((x+=speed) > main.width -12) x = main.width -12;
	}
	protected void  moveDown(){
		if((y+=speed) > main.height - 12) y = main.height -12;
	}
	protected void  moveLeft(){
		if((x-=speed)<12) x=12;
	}
	//  item   
	public int powerUp(){
		// Each upgrade returns 0, or 1000 instead once at its cap: shot level 3, four homings,
		// speed 17 (11, 14, 17).
		if(shotLevel >= 3)	return 1000;
		shotLevel++;
		return 0;
	}
	public int homingUp(){
		if(suuHoming >= MAX_SUU_HOMING)	return 1000;
		suuHoming++;
		return 0;
	}
	public int speedUp(){
		if(speed >= MAX_SPEED)	return 1000;
		speed+=3;
		return 0;
	}
	//  shot  
	protected void shot(){
		// flgShot flips while fire is held, so a shot is tried at most every other update, using
		// the first free of the eight slots.
		if(!(flgShot)){  flgShot = true;	return;	}
		flgShot = false;
		for(int i=0; i<MAX_SUU_SHOT; i++)
			if(!shotMs[i].isEnabled()){
				shotMs[i].init(x, y-ny, shotLevel);
				shotMs[i].start();
				main.soundPlay(0);
				return;
			}
	}
	//  Homing  
	protected void shotHoming(){
		boolean right = false;
		int hx;
		// cntHoming cycles 0–15; a homing launches from the right at 8 and from the left at 0,
		// using the first idle one among the first suuHoming.
		cntHoming = (++cntHoming) % 16;
		switch(cntHoming){
		case 8: right = true; hx = x + nx ;
			break;
		case 0: hx = x - nx;
			break;
		default: return;
		}
		for(int i=0; i < suuHoming; i++)
			if(!homingPms[i].enabled ) {
				homingPms[i].init(hx, y, right);
				homingPms[i].start();
				return;
			}
		// If none is idle, stepping the counter back retries the same launch on the next update.
		cntHoming--;
	}
	public boolean getFukkatsu(){ return cntFukkatsu > 0; }
	
	// Atari(main)
	public void Atari(MoveSprite mo){
		// Items never hurt the ship, and hits during revival or outside game mode are ignored.
		if(mo instanceof ItemPMS || cntFukkatsu > 0 || main.mode != AreaFlat.MODE_GAME)	return;
		main.msm.makeHahen(x, y, nx<<1, ny<<1, col, 5);
		main.soundPlay(1);  			// explosion
		// 2 items
		for (int i=0;i<2;i++){
			ItemPMS itemPms = (ItemPMS)(main.msm.getStartItem(AreaFlat.KIND_MS_ITEM));
			if (itemPms != null){
				itemPms.init(x, y, i);
				itemPms.start();
			}
		}
		visible = false;
		cntFukkatsu = MAX_CNT_FUKKATSU;
		// Lives drop first, and the stage gets backAndStop only while the count stays at zero or
		// above.
		if( --main.left >= 0 ) main.stage.backAndStop();
	}

	public int AtariGun(){  return 0; }

	//  key event  
	protected void keyboardEvent(int iKey, boolean ikeyDown){
		switch( iKey){
		case Event.UP: 			keybuf[0] =  ikeyDown; break;
		case Event.RIGHT: 		keybuf[1] =  ikeyDown; break;
		case Event.DOWN: 		keybuf[2] =  ikeyDown; break;
		case Event.LEFT: 		keybuf[3] =  ikeyDown; break;
		case 'i':				keybuf[8] =  ikeyDown; break;
		case 'I':				keybuf[12] =  ikeyDown; break;
		case 'j':				keybuf[11] = ikeyDown; break;
		case 'J':				keybuf[15] = ikeyDown; break;
		case 'l':				keybuf[9] = ikeyDown; break;
		case 'L':				keybuf[13] = ikeyDown; break;
		case 'm':				keybuf[10] = ikeyDown; break;
		case 'M':				keybuf[14] = ikeyDown; break;
		case '8':				keybuf[4] =  ikeyDown; break;
		case '6':				keybuf[5] =  ikeyDown; break;
		case '2':				keybuf[6]  =  ikeyDown; break;
		case '4':				keybuf[7] =  ikeyDown; break;
		case ' ':				keybuf[17] =  ikeyDown; break;
		case 'c':				keybuf[18] =  ikeyDown; break;
		case 'z': case 'Z':		keybuf[16] =  ikeyDown; break;
		default: 
			break;
		}
	 }
	 //  key event me  
	protected void paintKeybuf(Graphics g){
		g.setColor(main.col_cyan);
		g.setFont(main.smallFont);
		// Builds one line with each pressed slot's index or a dot for each of the 20 slots.
		String s = new String("key:");
		for(int i=0;i< SUU_KEY_BUF;i++)
			if(keybuf[i]) s += i;
			else	s += ".";
		g.drawString(s, 0, main.height - main.smallFm.getHeight());	
	 }
	 public void clearKeybuf(){
	 	for(int i=0;i < keybuf.length;i++){	keybuf[i]=false;	}
	 }
}
