/*
 * Enemy bullet aimed from its start point toward a target point. It spins by speedAngle each frame
 * and toggles flgCol on every visible paint. It stops once it is more than 2 pixels outside the
 * applet area, and each stop lowers main.cntTama. Hits register only against GunPMS sprites.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Polygon;

// Enemy bullet
//
public class TamaPMS extends PolygonMoveSprite{
  protected static final int NX = 4;
  protected static final int NY = 4;
  protected double speedAngle;

  private AreaFlat main;
  
  TamaPMS(Polygon p, Color c, Applet app){
    super(p, c, NX, NY);
    zoomX = 3.0;
    zoomY = 3.0;
    main = (AreaFlat)app;
    col2 = main.col_red;
  }
  
  // Fires from (ix, iy) toward (rx, ry)
  public void init(int ix, int iy, int rx, int ry, int sp){
    x = ix;
    y = iy;
    angle = angleToTarget(ix, iy, rx, ry);
    angleToSpeed(angle, -sp);
    // A turn of pi/3 per frame makes one full spin every six frames.
    speedAngle = Math.PI/3;
    super.setMatrix();
  }
  
  public void paint(Graphics g){
    if(visible){
      if(flgCol)  flgCol = false;
      else  flgCol = true;
    }
    super.paint(g);
  }
  
  public void update(){
    if(enabled){
      angle += speedAngle;
      
      if(x < -2 || y < -2 || x > main.width+2 || y > main.height+2){
        stop();
      }
    }
    super.update();
  }

  public void stop(){
    main.cntTama--;
    super.stop();
  }
  
  public boolean AtariHantei(MoveSprite m){
    if(m instanceof GunPMS){
      return super.AtariHantei(m);
    } else {
      return false;
    }
  }
  
  public int AtariGun(){
    return 0;
  }
  
}
