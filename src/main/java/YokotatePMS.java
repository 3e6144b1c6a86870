/*
 * Enemy that enters from a random side at a random height, squashed to half height at first. It
 * then brakes, stretches back to full height and falls until it is below the bottom of the screen.
 * A gun hit makes debris, plays sound 1, stops it and adds 50 to the value returned by the
 * parent's AtariGun.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Polygon;

// Enemy that enters from the side, stops, stretches and falls down
//
public class YokotatePMS extends EnemyPMS{
  protected int movingMode;
  protected int modeTime;
  private static final int MVMD_GO = 1;
  private static final int MVMD_STOP = 0;
  private static final int MVMD_RETURN = -1;
  
  private static final int NX = 30;
  private static final int NY = 30;
  private AreaFlat main;


  YokotatePMS(Polygon p, Color c, Applet app) {
    super(p, c, NX, NY,app);
    main = (AreaFlat)app;
  }
  
  public void init() {
    super.init();
    Xspeed = 8;
    int iwari = ICHI_LEFT;
    if(Math.random() < 0.5){
      Xspeed = -Xspeed;
      iwari = ICHI_RIGHT;
    }
    StartIchi(iwari, (int)(Math.random()*20), main.width, main.height);
    y+=30;
    Yspeed = 0;
    zoomY = 0.5;
    ny = (int)(NY * zoomY);
    movingMode = MVMD_GO;
    // The moving phase lasts 15 to 24 frames, because modeTime is decremented before the phase
    // check.
    modeTime = 15 + (int)(Math.random()*10);
    setMatrix();
  }

  public void update() {
    if(enabled) {
      modeTime--;
      switch(movingMode){
      case MVMD_STOP:
	// Over the 20-frame stop phase, zoomY climbs by 0.025 a frame from 0.5 to about 1.0, and ny is
	// then set to exactly NY when the phase ends.
	if(zoomY < 1.0) {
          zoomY += 0.025;
          ny = (int)(NY * zoomY);
	}
	Xspeed /= 2;
	if(Yspeed < 20) Yspeed++;
	if(modeTime <= 0){
	  ny = NY;
	  movingMode = MVMD_RETURN;
	  modeTime = 20;
	}
	break;
      case MVMD_RETURN:
	if(y-15 > main.height) stop();
	break;
      case MVMD_GO:
	if(modeTime <= 0){
	  movingMode = MVMD_STOP;
	  modeTime = 20;
	}
      }
    }
    super.update();
  }

  public int AtariGun() {
    main.msm.makeHahen(x, y, nx, ny, col, 3);
    main.soundPlay(1);
    stop();
    return super.AtariGun()+50;
  }
  
}
