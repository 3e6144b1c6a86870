/*
 * Runs a game applet with three modes: title, game and ending. init reads the page parameters and
 * builds the colours, fonts, offscreen buffer, helper objects, polygon shapes and preallocated
 * sprite pools, registering each pool with msm. start launches one thread whose run loop loads the
 * sound clips, enters the title, then each frame reads the key flags, updates the objects of the
 * current mode, repaints into the offscreen image and sleeps to keep a fixed frame period. AWT key
 * events only set flags that the loop reads later. Background music plays by loading a page into
 * the "bgm" target through showDocument.
 */
import java.applet.Applet;
import java.applet.AudioClip;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Polygon;
import java.net.URL;
import java.util.Date;

public class AreaFlat extends Applet implements Runnable {
      
	/**
	 * Index order matters: playBgm(0) is used for the title and playBgm(1) for the game, and the
	 * last entry serves as silence for pauseBgm, stopBgm and the starting svBgmNo, so it must stay
	 * last.
	 */
	private static final String [] URL_BGM = {
			"bgmTitle",		//タイトル
			"bgmMain",		//メインゲーム
			"bgmBoss",		//ボス戦
			"bgmEnding",	//エンディング
			"bgmGameover",	//ゲームオーバ
			"silent",		//silent
	};
	/**
	 * Filled by initBgm in the same order as URL_BGM; an entry stays null if building its URL
	 * throws, and playBgm and pauseBgm skip null entries.
	 */
	private static URL [] urlBgm = new URL [URL_BGM.length];	//BGM URL

    /**
     * Null means no loop thread is running; start checks it so only one thread is launched, and
     * stop resets it.
     */
    Thread  animation = null;
    /**
     * Every frame is drawn here and then copied to the screen with a single drawImage.
     */
    Graphics offscreen;
    Image offImage;

	// 文字列

	static final String strScore = "SCORE ";  //スコア
	static final String strLeft = "LEFT ";    //残り
	static final String strArea = "AREA ";    //面

	// メッセージ文字列
	static final String STR_PAUSE = " PAUSE";
	static final String STR_SOUNDON = "Sound:on  ";  //サウンドオン
	static final String STR_SOUNDOFF = "Sound:off ";  //サウンドオフ

    // モード
    static final int MODE_TITLE = 0;
    static final int MODE_GAME = 5;
    static final int MODE_ENDING = 9;
    /**
     * Negative so that run's test mode < MODE_TITLE is true only before the first title start.
     */
    static final int MODE_READY = -1;
    
    /**
     * Set from the "lang" parameter; a missing or non-numeric value gives 0.
     */
    public int lang;

    /**
     * left starts at 4 in startGame; the loop calls endGame once it drops below 0, and paintLeft
     * shows it clamped at 0.
     */
    int score,left;    //得点，残り
    int mode = MODE_READY;
    int itemKind,nowMaxTama,cntTama;

	/**
	 * Until run sets this, paint draws only a loading message.
	 */
	boolean loadedSound = false;  //サウンドをロードしたか
	boolean pause = false;        //一時停止

    // フォントとフォントメトリックス
    static Font smallFont, mediumFont, bigFont, tokutenFont, titleFont, lankingFont;
    static FontMetrics smallFm, mediumFm, bigFm, tokutenFm, titleFm, lankingFm;

	// 色定義
	static Color col_cyan,col_yellow,col_pink,col_white,col_lightGray,col_black,col_red,col_magenta,col_orange,col_green,col_darkGray,col_gray;

    /**
     * Starts true only when the "bgm" parameter is "1"; otherwise it is toggled by releasing S.
     */
    boolean  soundOn = false;

	// サウンド関連
    AudioClip soundShot = null;
    AudioClip soundBaku = null;
    AudioClip soundRefr = null;

    // ガン
    Polygon gun, homing; //多角形
    GunPMS gunPms;
    
    // 破片
	static final int KIND_MS_HAHEN = 203;  //MoveSprite のKind
	/**
	 * Each pool size is a fixed number of sprites created once in InitSprite and reused; no
	 * sprites are allocated during play.
	 */
	static final int fnlHahenPMSSuu = 24;  //片数
	MoveSprite [] hahenPms = new MoveSprite [fnlHahenPMSSuu];
    
    // item
    static final int KIND_MS_ITEM = 204;  //MoveSprite のKind
    Polygon item; //多角形
	static final int fnlItemPMSSuu = 5;  //片数
	MoveSprite [] itemPms = new MoveSprite [fnlItemPMSSuu];
	
    // 弾
    static final int KIND_MS_TAMA = 211;  //MoveSprite のKind
    Polygon tama; //多角形
	static final int fnlTamaPMSSuu = 16;  //片数
	MoveSprite [] tamaPms = new MoveSprite [fnlTamaPMSSuu];
    
    // 大弾
	static final int KIND_MS_DEKA = 212;  //MoveSprite のKind
	static final int fnlDekaTamaPMSSuu = 8;  //片数
	MoveSprite [] dekaPms = new MoveSprite [fnlDekaTamaPMSSuu];
        
    // レーザー
	static final int KIND_MS_LASER = 213;  //MoveSprite のKind
	static final int fnlLaserPMSSuu = 4;  //片数
	MoveSprite [] laserPms = new MoveSprite [fnlLaserPMSSuu];

    // デモドリ
    static final int KIND_MS_DEMODORI = 111;  //MoveSprite のKind
    Polygon demodori; //多角形
	static final int fnlDemodoriPMSSuu = 8;  //片数
	MoveSprite [] demodoriPms = new MoveSprite [fnlDemodoriPMSSuu];
  
    // ブーメラン
    static final int KIND_MS_BOOMERANG = 112;  //MoveSprite のKind
    Polygon boomerang; //多角形
	static final int fnlBoomerangPMSSuu = 8;  //片数
	MoveSprite [] boomerangPms = new MoveSprite [fnlBoomerangPMSSuu];
    
    // center
    static final int KIND_MS_CENTER = 113;  //MoveSprite のKind
    Polygon leader; //多角形
	static final int fnlCenterPMSSuu = 1;  //片数
	MoveSprite [] centerPms = new MoveSprite [fnlCenterPMSSuu];

    // round
    static final int KIND_MS_ROUND = 114;  //MoveSprite のKind
    Polygon member; //多角形
	static final int fnlRoundPMSSuu = 8;  //片数
	MoveSprite [] roundPms = new MoveSprite [fnlRoundPMSSuu];
    
    // yokotate
    static final int KIND_MS_YOKOTATE = 115;  //MoveSprite のKind
    Polygon yokotate; //多角形
	static final int fnlYokotatePMSSuu = 8;  //片数
	MoveSprite [] yokotatePms = new MoveSprite [fnlYokotatePMSSuu];
 
    // drift
    static final int KIND_MS_DRIFT = 116;  //MoveSprite のKind
    Polygon drift; //多角形
	static final int fnlDriftPMSSuu = 8;  //片数
	MoveSprite [] driftPms = new MoveSprite [fnlDriftPMSSuu];
   
    // hart
    static final int KIND_MS_HART = 117;  //MoveSprite のKind
    Polygon hart; //多角形
	static final int fnlHartPMSSuu = 8;  //片数
	MoveSprite [] hartPms = new MoveSprite [fnlHartPMSSuu];
  
    // マルチhart
    static final int KIND_MS_MHARTS = 118;  //MoveSprite のKind
	static final int fnlMhartsMSSuu = 1;  //片数
	MoveSprite [] mhartsMs = new MoveSprite [fnlMhartsMSSuu];
    
    // leader
    static final int KIND_MS_LEADER = 119;  //MoveSprite のKind
	static final int fnlLeaderPMSSuu = 2;  //片数
	MoveSprite [] leaderPms = new MoveSprite [fnlLeaderPMSSuu];

    // member
    static final int KIND_MS_MEMBER = 120;  //MoveSprite のKind
	static final int fnlMemberPMSSuu = 8;  //片数
	MoveSprite [] memberPms = new MoveSprite [fnlMemberPMSSuu];
    
    // cruiser
    static final int KIND_MS_CRUISER = 121;  //MoveSprite のKind
    Polygon cruiser; //多角形
	static final int fnlCruiserPMSSuu = 4;  //片数
	MoveSprite [] cruiserPms = new MoveSprite [fnlCruiserPMSSuu];
  
    // destroyer
    static final int KIND_MS_DESTROYER = 122;  //MoveSprite のKind
    Polygon destroyer; //多角形
	static final int fnlDestroyerPMSSuu = 4;  //片数
	MoveSprite [] destroyerPms = new MoveSprite [fnlDestroyerPMSSuu];

    // boss
    static final int KIND_MS_BOSS = 129;  //MoveSprite のKind
    Polygon boss; //多角形
	MoveSprite bossPms;
	
	/**
	 * Target length of one loop pass in milliseconds; the loop sleeps for whatever is left after
	 * the frame's work.
	 */
	long WAIT_TIME; //スケジューラ待ち
      
	// クラス
	Stage stage;    //ステージ
	MSManager msm;  //MoveSpritesManagerクラス
	StarManager starM;  //貼り付きの星
	Title  title;   //タイトルクラス
	Ending ending;  //エンディングクラス
	ScoreList sl;   //スコアリンククラス

	/**
	 * Static so sprite classes can read AreaFlat.width and AreaFlat.height directly, as
	 * BoomerangPMS does; both are taken once in init.
	 */
	static int width, height;   //ウインドサイズ

    public void init() {
		showStatus("NOW LOADING ...");
		score   = 0;
		mode    = MODE_READY;
		soundBaku = null;
		soundShot = null;
		soundRefr = null;
		String s;  //文字列収納

		// Integer.valueOf throws on a missing (null) or non-numeric parameter, so each catch
		// supplies the default: 0 stars, 50 ms wait, -1 score, lang 0.
		s = getParameter("star");  //貼り付きの最大星数
		int starKosu; 
		try    { starKosu = (Integer.valueOf(s)).intValue(); }
		catch (Exception e) { starKosu = 0; }
		
		s = getParameter("wait");  //Thread schedule
		try    { WAIT_TIME = (Integer.valueOf(s)).intValue(); }
		catch (Exception e) { WAIT_TIME = 50; }

		// The -1 default is handed on to ending.MIN_SCORE below.
		s = getParameter("score");  //ネット最小スコア
		int scoreNet; 
		try    { scoreNet = (Integer.valueOf(s)).intValue(); }
		catch (Exception e) { scoreNet = -1; }

		s = getParameter("lang");  //lang_idx
		try    { lang = (Integer.valueOf(s)).intValue(); }
		catch (Exception e) { lang = 0; }  //Default is 0

		// Only the exact string "1" turns BGM on; any other value or no parameter leaves it off.
		s = getParameter("bgm");  //bgm
		if (s!=null && s.equals("1")) {
			bgmOn = true;
		} else {
			bgmOn = false;
		}
		// Enabling BGM also starts with sound on, so the title music plays straight away.
		if(bgmOn){
			soundOn = true;
		}

		// ウィンドサイズ作成
        width = bounds().width;
        height = bounds().height;

		// 色精製
		col_cyan      = new Color(0,255,255);
		col_yellow    = new Color(255,255,0);
		col_pink      = new Color(255,156,156);
		col_white     = new Color(255,255,255);
		col_lightGray = new Color(192,192,192);
		col_black     = new Color(0,0,0);
		col_red       = new Color(255,0,0);
		col_magenta   = new Color(255,0,255);
		col_orange    = new Color(255,198,0);
		col_green     = new Color(0,255,0);
		col_darkGray  = new Color(66,66,66);
		col_gray      = new Color(115,115,115);

		// オフスクリーン作成
        offImage = createImage(width, height);
        offscreen = offImage.getGraphics();

		// フォント作成
		smallFm  = getFontMetrics(smallFont  = new Font("TimesRoman", Font.BOLD, 14));
		mediumFm = getFontMetrics(mediumFont = new Font("TimesRoman", Font.BOLD, 16));
		bigFm    = getFontMetrics(bigFont    = new Font("TimesRoman", Font.BOLD, 20));
		tokutenFm= getFontMetrics(tokutenFont= new Font("Helvetica", Font.BOLD, 20));
		titleFm  = getFontMetrics(titleFont  = new Font("TimesRoman", Font.BOLD | Font.ITALIC, 50));
		lankingFm= getFontMetrics(lankingFont= new Font("Times New Roman", Font.ITALIC, 20));

		// 背景
		stage = new Stage(this);
		msm = new MSManager(this);   // MoveSpritesManager 作成
		starM   = new StarManager(width, height, starKosu, this);
		title   = new Title(this);
		ending  = new Ending(this);
		ending.MIN_SCORE = scoreNet;
		sl = new ScoreList(this);
		
		// Polygon のロード
		readPolygon();
		
		// スプライトの初期化
		InitSprite();
		
		// bgm init
		initBgm();
		
		requestFocus();
    }

	/**
	 * Each block fills a fixed pool and registers it with msm under its kind code. The gun is not
	 * registered; run and paint call it separately. The laser, big-shot and shot pools share the
	 * tama shape, center and leader share leader, round and member share member, and the boss is a
	 * single sprite.
	 */
	public void InitSprite(){
		// ガン
		gunPms = new GunPMS(gun, homing, col_pink, this);
		
		// 破片
		{
			for (int i=0; i<fnlHahenPMSSuu; i++) {
				hahenPms[i] = new HahenPMS(this);
			}
			msm.addItem(hahenPms, KIND_MS_HAHEN);
		}
		
		// レーザー
		{
			for (int i=0; i<fnlLaserPMSSuu; i++) {
				laserPms[i] = new LaserPMS(tama, col_white, this);
			}
			msm.addItem(laserPms, KIND_MS_LASER);
		}
		
		// item
		{
			for (int i=0; i<fnlItemPMSSuu; i++) {
				itemPms[i] = new ItemPMS(item, this);
			}
			msm.addItem(itemPms, KIND_MS_ITEM);
		}
		
		// 大弾
		{
			for (int i=0; i<fnlDekaTamaPMSSuu; i++) {
				dekaPms[i] = new DekaTamaPMS(tama, col_cyan, this);
			}
			msm.addItem(dekaPms, KIND_MS_DEKA);
		}
		
		// 弾
		{
			for (int i=0; i<fnlTamaPMSSuu; i++) {
				tamaPms[i] = new TamaPMS(tama, col_cyan, this);
			}
			msm.addItem(tamaPms, KIND_MS_TAMA);
		}
		
		// デモドリ
		{
			for (int i=0; i<fnlDemodoriPMSSuu; i++) {
				demodoriPms[i] = new DemodoriPMS(demodori, col_yellow, this);
			}
			msm.addItem(demodoriPms, KIND_MS_DEMODORI);
		}
		
		// ブーメラン
		{
			for (int i=0; i<fnlBoomerangPMSSuu; i++) {
				boomerangPms[i] = new BoomerangPMS(boomerang, col_cyan, this);
			}
			msm.addItem(boomerangPms, KIND_MS_BOOMERANG);
		}
		
		// CenterPMS
		{
			for (int i=0; i<fnlCenterPMSSuu; i++) {
				centerPms[i] = new CenterPMS(leader, col_pink, this);
			}
			msm.addItem(centerPms, KIND_MS_CENTER);
		}
		
		// RoundPMS
		{
			for (int i=0; i<fnlRoundPMSSuu; i++) {
				roundPms[i] = new RoundPMS(member, col_lightGray, this);
			}
			msm.addItem(roundPms, KIND_MS_ROUND);
		}
		
		// YokotatePMS
		{
			for (int i=0; i<fnlYokotatePMSSuu; i++) {
				yokotatePms[i] = new YokotatePMS(yokotate, col_yellow, this);
			}
			msm.addItem(yokotatePms, KIND_MS_YOKOTATE);
		}
		
		// DriftPMS
		{
			for (int i=0; i<fnlDriftPMSSuu; i++) {
				driftPms[i] = new DriftPMS(drift, col_cyan, this);
			}
			msm.addItem(driftPms, KIND_MS_DRIFT);
		}
		
		// hart
		{
			for (int i=0; i<fnlHartPMSSuu; i++) {
				hartPms[i] = new HartPMS(hart, col_pink, this);
			}
			msm.addItem(hartPms, KIND_MS_HART);
		}

		// マルチhart
		{
			for (int i=0; i<fnlMhartsMSSuu; i++) {
				mhartsMs[i] = new MhartsMS(this);
			}
			msm.addItem(mhartsMs, KIND_MS_MHARTS);
		}
		
		// leader
		{
			for (int i=0; i<fnlLeaderPMSSuu; i++) {
				leaderPms[i] = new LeaderPMS(leader, col_pink, this);
			}
			msm.addItem(leaderPms, KIND_MS_LEADER);
		}
		
		// member
		{
			for (int i=0; i<fnlMemberPMSSuu; i++) {
				memberPms[i] = new MemberPMS(member, col_lightGray, this);
			}
			msm.addItem(memberPms, KIND_MS_MEMBER);
		}
		
		// cruiser
		{
			for (int i=0; i<fnlCruiserPMSSuu; i++) {
				cruiserPms[i] = new CruiserPMS(cruiser, col_pink, this);
			}
			msm.addItem(cruiserPms, KIND_MS_CRUISER);
		}
		
		// DestroyerPMS
		{
			for (int i=0; i<fnlDestroyerPMSSuu; i++) {
				destroyerPms[i] = new DestroyerPMS(destroyer, col_cyan, this);
			}
			msm.addItem(destroyerPms, KIND_MS_DESTROYER);
		}
		
		// BossPMS
		{
			bossPms = new BossPMS(boss, col_lightGray, this);
			msm.addItem(bossPms, KIND_MS_BOSS);
		}
	}

    /**
     * Clips are resolved against the code base; run calls this once before the title, and
     * soundPlay skips any clip that is null.
     */
    public void loadSound() {
		soundShot = getAudioClip(getCodeBase(), "shot.au");
		soundBaku = getAudioClip(getCodeBase(), "baku.au");
		soundRefr = getAudioClip(getCodeBase(), "refr.au");
    }

	// Polygon をロードする
	protected void readPolygon(){
		ReadPolygon rp = new ReadPolygon();

		gun           = rp.read();
		homing        = rp.read();
		item          = rp.read();
		tama          = rp.read();
		demodori      = rp.read();
		boomerang     = rp.read();
		leader        = rp.read();
		member        = rp.read();
		yokotate      = rp.read();
		drift         = rp.read();
		hart          = rp.read();
		cruiser       = rp.read();
		destroyer     = rp.read();
		boss          = rp.read();
	}

	// **** モード別スタート ****

	// title
	public void startTitle(){
		title.Start();
		
		mode = MODE_TITLE;
		playBgm(0);
	}

    /**
     * Runs on the event thread from mouseDown. msm.StopItems clears sprites left from an earlier
     * round, and both the gun's key buffer and the flag buffer are cleared so keys held on the
     * title do not carry over; mode is switched last, after all state is reset.
     */
    public void startGame() {
		requestFocus();  //focusを移す
	
		msm.StopItems();
		score               = 0;
		left                = 4;
		itemKind            = 0;
		nowMaxTama          = 0;
		cntTama             = 0;

		stage.init();
		gunPms.init();
		gunPms.clearKeybuf();
		gunPms.start();

		pause = false;  //一時停止解除
		initKey();
		mode = MODE_GAME;
		playBgm(1);
	}

    /**
     * In ending mode the loop keeps updating msm and the gun, but not the stage or stars.
     */
    public void endGame() {
		ending.Start();
		mode = MODE_ENDING;
	}

	// *** イベント ***
	public boolean mouseMove(Event evt, int x, int y) {
		return false;
	}
	public boolean mouseDrag(Event evt, int x, int y) {
		return mouseMove(evt, x, y);
	}
	/**
	 * The meta modifier is passed to title.EndOk; in ending mode clicks go to ending.mouseDown,
	 * and during play clicks are ignored.
	 */
	public boolean mouseDown(Event evt, int x, int y){
		boolean meta = ((evt.modifiers & Event.META_MASK) != 0);

		switch(mode){
			case MODE_TITLE:{
				if(title.EndOk(meta)){    //モード変化
					startGame();
					return true;
				}
				break;
			}
			case MODE_ENDING:{
				return ending.mouseDown();
			}
		}
		return false;
	}
	public boolean mouseUp(Event evt, int x, int y) {
		return false;
	}
	/**
	 * Each key goes both to the gun and to the E/C/S/P flag buffer; in ending mode false is
	 * returned and neither sees the key.
	 */
	public boolean keyDown(Event e, int key){
		if(mode== MODE_ENDING){
			return false;
		}
		gunPms.keyboardEvent(key,true);
		keyboardEvent(e.key,true);
		return true;
	}
	public boolean keyUp(Event e, int key){
		if(mode== MODE_ENDING){
			return false;
		}
		gunPms.keyboardEvent(key,false);
		keyboardEvent(e.key,false);
		return true;
	}
	/**
	 * Only the ending receives AWT action events.
	 */
	public boolean action(Event event, Object what){
		if(mode== MODE_ENDING){
			return ending.action(event, what);
		}else{
			return false;
		}
	}

	// **** キーボード ****
	// キー
	final static int SUU_KEY = 20;             //キーのバッファの数
    
    // keyのバッファ (0:e 1:c 2:s 3:p)
    boolean [] key = new boolean[SUU_KEY];
	/**
	 * These hold each flag's value from the previous loop pass, so pause and sound react on key
	 * release: the flag was true last pass and is false now.
	 */
	boolean svKeyPause, svKeySound;

	protected void initKey(){
		int j;
		for(j=0; j<SUU_KEY; j++) key[j] = false;
		svKeyPause = svKeySound = false;
	}

	/**
	 * Case-insensitive mapping of E, C, S and P to flags; any other key is ignored. It runs on the
	 * event thread and the loop reads the flags.
	 */
	protected void keyboardEvent(int ch, boolean f){
		switch(ch){
			case 'e':
			case 'E': key[0] = f; break;
			case 's':
			case 'S': key[2] = f; break;
			case 'c':
			case 'C': key[1] = f; break;
			case 'p':
			case 'P': key[3] = f; break;
		}
	}

	/**
	 * Example with BGM on and sound on: on the pass where S is down, key[2] is true and svKeySound
	 * is false, so only the saved value changes; on the first pass after release, key[2] is false
	 * and svKeySound is true, so sound turns off, clips stop and the silent page loads. Without
	 * BGM, releasing S only flips soundOn.
	 */
	protected void handleKeyboard() {
		// サウンド
		if(!key[2]&& svKeySound){
			if(!bgmOn){
				soundOn = !soundOn;
			}else if(soundOn){
				soundOn = false;
				soundStop();
				pauseBgm();
			}else{
				soundOn = true;
				playBgm(svBgmNo);
			}
		}
		svKeySound = key[2];

		// モード
		switch(mode){
			case MODE_TITLE:{
				break;
			}
			case MODE_GAME:{
				// E returns to the title only while paused; the return skips the pause edge check,
				// so svKeyPause keeps its previous value.
				if(key[0]&&pause){   //e key->タイトルへ戻る
					pause = false;
					startTitle();
					return;
				}

				// 一時停止
				if (!key[3]&& svKeyPause){
					if(pause){
						pause = false;
					}else{
						pause = true;
					}
				}
				svKeyPause=key[3];
				break;
			}
		}
	}


    // スレッドでアニメーション

    public void start() {
		// Guard against starting a second loop thread when the applet is started again.
		if (animation != null)return;
		animation = new Thread(this);
		if (animation != null) {
			animation.start();
		} else System.out.println("Out of memory!");
    }

    /**
     * Calls paint without clearing the screen first, because each mode in paint fills the whole
     * offscreen image before drawing.
     */
    public void update(Graphics g) {
		paint(g);
    }

    /**
     * Before sounds load, the message is drawn directly on g. Each mode then clears the buffer to
     * black, draws stars and its own layers, and copies the buffer once; for MODE_READY nothing is
     * drawn. On the title, the score shows only when title.Paint returns true.
     */
    public void paint(Graphics g) {
		if(!loadedSound){
			g.setColor(col_black);
			g.drawString("Loading... Sound data", 20, 20);
			return;
		}else{
			switch(mode){
				case MODE_TITLE:{
					offscreen.setColor(col_black);
					offscreen.fillRect(0,0,width,height);
					
					// star
					starM.Paint(offscreen);
					
					// Title
					if(title.Paint(offscreen)){
						paintScore();
					}
					
					// サウンド
					paintSound();

					g.drawImage(offImage, 0, 0, this);
					break;
				}
				case MODE_GAME:{
					offscreen.setColor(col_black);
					offscreen.fillRect(0,0,width,height);
					
					// star
					starM.Paint(offscreen);

					gunPms.paint(offscreen);
					msm.paint(offscreen);
					
					// スコア／レフト
					paintScore();
					paintLeft();
					//メッセージ 一時停止
					if(pause) paintPause();
					
					g.drawImage(offImage, 0, 0, this);
					break;
				}
				case MODE_ENDING: {
					offscreen.setColor(col_black);
					offscreen.fillRect(0,0,width,height);
					
					// star
					starM.Paint(offscreen);
					
					msm.paint(offscreen);
					ending.Paint(offscreen);
					// スコア／レフト／面
					paintScore();
					paintLeft();
					
					g.drawImage(offImage, 0, 0, this);
					break;
				}
			}
		}
    }
	// スコア
	private void paintScore(){
		offscreen.setColor(col_white);
		offscreen.setFont(smallFont);
		offscreen.drawString(strScore,16,smallFm.getHeight());
		offscreen.setColor(col_cyan);
		offscreen.setFont(bigFont);
		// The value's x is 16 plus the width of "SCORE " in the small font, so it follows the
		// label; both use the small font's height as baseline.
		offscreen.drawString(" "+score, 16+smallFm.stringWidth(strScore), smallFm.getHeight());
	}
	// 残り
	private void paintLeft(){
		offscreen.setColor(col_white);

		offscreen.setFont(smallFont);
		// LEFT starts at the horizontal centre at the top; AREA sits at the bottom left.
		offscreen.drawString(strLeft, (width)>>1, smallFm.getHeight());
		offscreen.drawString(strArea, 16, height-smallFm.getHeight());
		offscreen.setColor(col_cyan);
		offscreen.setFont(bigFont);
		int l=left;
		// left can be -1 on the frame that triggers endGame, and stays so through the ending, so
		// it is shown as 0.
		if(l<0) l=0;
		offscreen.drawString(" "+l, (width>>1)+smallFm.stringWidth(strLeft), smallFm.getHeight());
		offscreen.drawString(" "+stage.getArea()+" %", 16+smallFm.stringWidth(strArea), height-smallFm.getHeight());
	}
	// 一時停止
	private void paintPause(){
		offscreen.setColor(Color.white);
		offscreen.setFont(titleFont);
		// Centred horizontally using the title font width, with its baseline at half the height.
		offscreen.drawString(STR_PAUSE,(width-titleFm.stringWidth(STR_PAUSE))/2, height/2);
	}
	// サウンドオンオフ
	private void paintSound(){
		offscreen.setColor(Color.pink);
		offscreen.setFont(smallFont);
		if(soundOn){
			offscreen.drawString(STR_SOUNDON, width-smallFm.stringWidth(STR_SOUNDON), height-4);
		}else{
			offscreen.drawString(STR_SOUNDOFF, width-smallFm.stringWidth(STR_SOUNDOFF), height-4);
		}
	}

// repaintメソッド:その場で描画する
    public void repaint(){
		if (!isDisplayable()) return;
		Graphics g = getGraphics();
		if (g == null) return;
		Dimension d = size();
		if (d.width == 0 || d.height == 0) return;

		update(g);
		g.dispose();
    }
    
    /**
     * The first repaint shows the loading message while the clips load; the second shows the first
     * real frame.
     */
    public void run() {
		repaint();
		// サウンドファイルのロード
		if(!loadedSound){
			loadSound();
			loadedSound = true;
			repaint();
		}

		showStatus(" ");
		// Only MODE_READY is below MODE_TITLE, so a thread restarted after stop resumes the
		// current mode instead of returning to the title.
		if(mode < MODE_TITLE) startTitle();  //初回起動
    	for (;;) {
			// Frame timing example: with WAIT_TIME 50 and 12 ms of work, wt is 38 and the thread
			// sleeps 38 ms; with 70 ms of work, wt is -20 and the sleep is 0.
			long time = (new Date()).getTime();
			handleKeyboard();

			switch(mode){
				case MODE_TITLE:{
					starM.Move(0,100);

					title.Update();
					break;
				}
				case MODE_GAME:{
		        	// Pause freezes the stage, stars, sprites and gun, but keys are still read and
		        	// frames still painted, so the pause message shows and P can resume.
		        	if(!pause){
						//アップデート
						stage.update();
						
						// star 移動
						starM.Move(0,100);

						msm.update();    //spriteの移動
						gunPms.update();  //gun
						// Checked after the frame's updates, so the ending starts on the same pass
						// that left drops below 0.
						if(left<0) endGame();
					}
					break;
				}
				case MODE_ENDING:{
					msm.update();
					gunPms.update();
					ending.Update();
					break;
				}
			}

			repaint();
			Thread.yield();
			long time2 = (new Date()).getTime();
			long wt = WAIT_TIME - (time2-time);
   			try { 
				Thread.sleep(wt<0? 0 : wt);
	    	}
   			catch (Exception e) {
				System.out.println("AreaFlat: Thread Sleep Error ");
			}
		}
    }

	public void stop() {
		if (animation != null) {
			animation.stop();
			animation = null;
		}
	}

	// **** Sound ****

	public void soundPlay(int n){
		if(soundOn){
			switch(n){
				case 0: if(soundShot != null) soundShot.play(); break;
				case 1: if(soundBaku != null) soundBaku.play(); break;
				case 2: if(soundRefr != null) soundRefr.play(); break;
			}
		}
	}

	/**
	 * Stops all three clips whether or not sound is on.
	 */
	public void soundStop(){
		if(soundShot != null) soundShot.stop();
		if(soundBaku != null) soundBaku.stop();
		if(soundRefr != null) soundRefr.stop();
	}
	
	/**
	 * Last requested track, starting at the silent entry; handleKeyboard restarts it when sound is
	 * switched back on.
	 */
	private int svBgmNo = URL_BGM.length-1;	//今の音楽
	private boolean bgmOn;	//BGMオンオフ

	/**
	 * Each URL is bgm/<name>.html under the code base; an exception ends the loop, so the entries
	 * after the failing one stay null.
	 */
	public void initBgm(){	//BGM初期化
		try{
			for(int i=0; i<URL_BGM.length; i++){
				urlBgm[i] = new URL(getCodeBase(), "bgm/"+URL_BGM[i]+".html");
			}
		} catch (Exception e) {
			System.out.println(e.toString());
		}
	}
	
	//BGMスタート
	public void playBgm(int n){	
		if(!bgmOn){	//BGMオフ
			return;
		}
		if(soundOn&&urlBgm[n]!=null){
			getAppletContext().showDocument(urlBgm[n],"bgm");
			requestFocus();
		}
		svBgmNo = n;
	}

	//BGMストップ…無音をスタートさせる
	public void stopBgm(){
		if(!bgmOn){	//BGMオフ
			return;
		}
		pauseBgm();
		svBgmNo = URL_BGM.length-1;	//無音
	}
	
	//BGMポーズ…無音をスタートさせる
	public void pauseBgm(){
		if(!bgmOn){	//BGMオフ
			return;
		}
		if(urlBgm[URL_BGM.length-1]!=null){	//無音
			getAppletContext().showDocument(urlBgm[URL_BGM.length-1],"bgm");
			requestFocus();
		}
	}
}
